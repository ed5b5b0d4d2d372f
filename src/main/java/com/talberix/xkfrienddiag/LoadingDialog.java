/*
 * Builds loading dialogs in several styles chosen by an integer type, and tracks the latest one in
 * a static field. showLoadingMessage stores the context for a validity check, builds a dialog
 * through createDialog, applies message and cancel flags, then clears the stored context. dismiss
 * undoes the shared static state this dialog owns: the latest-dialog reference and, for the
 * round-progress style, the static progress bar that setProgress updates. The looping frame
 * animation built by initLoading starts in show and stops in dismiss.
 */
package com.talberix.xkfrienddiag;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.widget.RoundProgressBar;

/*
 * <h1>请求数据等待框</h1>
 */
public class LoadingDialog extends Dialog implements
		DialogInterface.OnCancelListener {
	/**
	 * Static fields hold the context while a dialog is built and the most recent dialog until it
	 * is dismissed, so each showLoadingMessage call replaces the ones before it.
	 */
	private static Context context;
	private static LoadingDialog dialog;
	private AnimationDrawable loadDrawable;
	/**
	 * Called only after setProgressBarCancelListener has registered this dialog as its own cancel
	 * listener.
	 */
	private IProgressBarCancelListener mListener;
	private Resources resources;
	/**
	 * Only a type 3 dialog assigns this; it keeps pointing at the last type 3 bar until another
	 * one is created or that bar's dialog is dismissed.
	 */
	private static RoundProgressBar roundProgressBar;

	public interface IProgressBarCancelListener {
		void onCancelProgressBar(LoadingDialog loadingDialog);
	}

	public LoadingDialog(Context ctx) {
		super(ctx);
	}

	public LoadingDialog(Context ctx, int theme) {
		super(ctx, theme);
	}

	/**
	 * Type 1 is turned into 5 before the switch, so callers passing 1 get the style-5 frame
	 * animation layout; any type not listed falls to default, the plain layout with no animation.
	 */
	public static LoadingDialog createDialog(Context ctx, int type) {
		if (type == 1) {
			type = 5;
		}
		LoadingDialog loadingDialog;
		switch (type) {
		default:
			LoadingDialog loadingDialog0 = new LoadingDialog(ctx,
					R.style.LoadingDialog);
			loadingDialog0.setContentView(R.layout.commom_diloag_loading);
			loadingDialog = loadingDialog0;
			break;

		case 1:
			LoadingDialog loadingDialog1 = new LoadingDialog(ctx,
					R.style.LoadingDialog);
			loadingDialog1.setContentView(R.layout.commom_diloag_loading);
			Animation animation = AnimationUtils.loadAnimation(ctx,
					R.anim.rotate_anim);
			loadingDialog1.findViewById(R.id.loadingIv).startAnimation(
					animation);
			loadingDialog = loadingDialog1;
			break;

		// The spinner is the ImageView's background AnimationDrawable and is started as soon as
		// the layout is set.
		case 2:
			LoadingDialog loadingDialog2 = new LoadingDialog(ctx,
					R.style.NoBgDialog);
			loadingDialog2.setContentView(R.layout.shopping_diloag_loading);
			AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) loadingDialog2
					.findViewById(R.id.loadingIv)).getBackground();
			animationDrawable.start();
			loadingDialog = loadingDialog2;
			break;

		// The bar found here is shared through the static field, so setProgress reaches only the
		// most recently built type 3 dialog.
		case 3:
			LoadingDialog loadingDialog3 = new LoadingDialog(ctx,
					R.style.LoadingDialog);
			loadingDialog3.setContentView(R.layout.round_progress_dialog);
			LoadingDialog.roundProgressBar = (RoundProgressBar) loadingDialog3
					.findViewById(R.id.roundProgressBar);
			loadingDialog = loadingDialog3;
			break;

		// initLoading must run after setContentView, because it looks up R.id.loadingIv in this
		// layout; the cancel flags set here are overwritten by setDialog afterwards.
		case 5:
			LoadingDialog loadingDialog4 = new LoadingDialog(ctx,
					R.style.LoadingDialog_aloha);
			loadingDialog4
					.setContentView(R.layout.commom_diloag_loading_animation);
			loadingDialog4.initLoading();
			loadingDialog4.setCancelable(true);
			loadingDialog4.setCanceledOnTouchOutside(true);
			loadingDialog = loadingDialog4;
			break;
		}
		loadingDialog.getWindow().getAttributes().gravity = 17;
		return loadingDialog;
	}

	/**
	 * Reads the dialog's own context.
	 */
	private Resources getResources() {
		// Looked up once and reused for each frame that initLoading loads.
		if (resources == null) {
			resources = getContext().getResources();
		}
		return resources;
	}

	private static boolean isContextValid() {
		if (context == null)
			return false;
		// A finishing Activity counts as invalid, so no dialog is built for a screen that is
		// closing.
		if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
			return false;
		} else {
			return true;
		}
	}

	private static void setDialog(Context ctx, String message, boolean cancelable, int type) {
		setDialog(ctx, message, cancelable, false, type);
	}

	private static void setDialog(Context ctx, String message, boolean cancelable,
			boolean canceledOnTouchOutside, int type) {
		// The context is held only for the validity check and cleared at the end, so the static
		// field does not keep the Activity after this call.
		LoadingDialog.context = ctx;
		// When the check fails, no dialog is built and the static dialog keeps its earlier value,
		// which showLoadingMessage then returns, possibly null.
		if (isContextValid()) {
			dialog = createDialog(ctx, type);

			dialog.setMessage(message);
			dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
			dialog.setCancelable(cancelable);
		}
		LoadingDialog.context = null;
	}

	/**
	 * Does nothing unless a type 3 dialog has been built and not yet dismissed.
	 */
	public static void setProgress(int progress) {
		if (roundProgressBar != null)
			roundProgressBar.setProgress(progress);
	}

	/**
	 * The two-flag form leaves touch-outside cancelling off; use the five-argument overload to
	 * enable it.
	 */
	public static Dialog showLoadingMessage(Context ctx, String message,
			boolean cancelable, int type) {
		setDialog(ctx, message, cancelable, type);
		return dialog;
	}

	public static Dialog showLoadingMessage(Context ctx, String message,
			boolean cancelable, boolean canceledOnTouchOutside, int type) {
		setDialog(ctx, message, cancelable, canceledOnTouchOutside, type);
		return dialog;
	}

	public void dismiss() {
		if (loadDrawable != null && loadDrawable.isRunning())
			loadDrawable.stop();
		// Only the dialog currently tracked clears the static reference, so dismissing an older
		// dialog does not forget a newer one.
		if (dialog == this)
			dialog = null;
		// The bar is cleared only when it belongs to this dialog's layout, so dismissing another
		// dialog leaves a live type 3 bar in place.
		if (roundProgressBar != null && findViewById(R.id.roundProgressBar) == roundProgressBar)
			roundProgressBar = null;
		super.dismiss();
	}

	/**
	 * Three frames at 120 ms each loop endlessly, one cycle lasting 360 ms; the drawable is
	 * started in show, not here.
	 */
	public void initLoading() {
		loadDrawable = new AnimationDrawable();
		loadDrawable.addFrame(getResources().getDrawable(R.drawable.loading_one), 120);
		loadDrawable.addFrame(getResources().getDrawable(R.drawable.loading_two), 120);
		loadDrawable.addFrame(getResources().getDrawable(R.drawable.loading_three), 120);
		loadDrawable.setOneShot(false);
		((ImageView) findViewById(R.id.loadingIv))
				.setImageDrawable(loadDrawable);
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		if (mListener != null) {
			mListener.onCancelProgressBar(this);
		}
	}

	public void setMessage(String message) {
		// Null or empty text leaves the layout's default label in place.
		if (!TextUtils.isEmpty(message))
			((TextView) findViewById(R.id.tv_loding_text)).setText(message);
	}

	public void setProgressBarCancelListener(
			IProgressBarCancelListener listener) {
		mListener = listener;
		// Registering this dialog as its own cancel listener is what routes back-press and
		// outside-touch cancels to the listener.
		setOnCancelListener(this);
	}

	/**
	 * Same as the static setProgress: it updates the shared bar, not necessarily one inside this
	 * instance.
	 */
	public void setProgressForKotlin(int progress) {
		if (roundProgressBar != null)
			roundProgressBar.setProgress(progress);
	}

	public void show() {
		super.show();
		// Only dialogs that ran initLoading have a drawable to start; other types animate at build
		// time or not at all.
		if (loadDrawable != null)
			loadDrawable.start();
	}
}
