/*
 * A Dialog that inflates a layout given by the caller, optionally fixes its window size, and
 * intercepts the back and search keys. getView returns null until createCommonDlg has run. Back
 * goes first to the per-instance download listener. If none is set, a dismiss listener shared by
 * every instance dismisses the dialog and is notified. If neither is set, back is still consumed.
 * The title, message and button setters only store text and listeners in fields.
 */
package com.talberix.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talberix.R;

/**
 * Dialog
 */
public class CustomDialog extends Dialog {
	protected CustomDialog mCustomDialog;
	protected View contentView;
	private String title;
	private String message;
	private String positiveButtonText;
	private String negativeButtonText;
	private DialogInterface.OnClickListener positiveButtonClickListener;
	private DialogInterface.OnClickListener negativeButtonClickListener;
	/**
	 * Mirrors the last value given to setCancelable so that createCommonDlg can apply it again
	 * after setting the content view.
	 */
	private boolean mCancelable = true;
	public interface IDismissListener {
		public void onDismiss();
	}

	public interface IDownloadDialogListener {
		public void onKeyBack();
	}

	/**
	 * Static, so a single listener is shared by all instances and set for every dialog at once.
	 */
	private static IDismissListener mIDismissListener = null;
	private IDownloadDialogListener mListener = null;
	private Context context;

	public CustomDialog(Context context, int theme) {
		super(context, theme);
		this.init(context);
	}

	/**
	 * Without an explicit theme, R.style.Theme_dialog is used.
	 */
	public CustomDialog(Context context) {
		super(context, R.style.Theme_dialog);
		this.init(context);
	}

	private void init(Context context) {
		this.context = context;
	}

	public static void setIDismissListener(IDismissListener listener) {
		mIDismissListener = listener;
	}

	/**
	 * Inflates resId with no parent and centers the window. The size is applied only when both
	 * width and height are nonzero: (id, 300, 0) keeps the theme's size. Returns this so calls can
	 * be chained.
	 */
	public CustomDialog createCommonDlg(int resId, int width, int height) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(resId, null);
		this.setContentView(contentView);
		this.setCancelable(this.mCancelable);
		Window window = this.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(android.view.Gravity.CENTER);
		if ((width != 0) && (height != 0)) {
			params.width = width;
			params.height = height;
			window.setAttributes(params);
		}
		return this;
	}

	public View getView() {
		return contentView;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here, so Dialog's own cancel-on-back never runs, even when the
		// dialog is cancelable.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mListener != null) {
				mListener.onKeyBack();
			} else if (mIDismissListener != null) {
				this.dismiss();
				mIDismissListener.onDismiss();
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void setCancelable(boolean flag) {
		this.mCancelable = flag;
		super.setCancelable(flag);
	}

	public void setDownloadDialogListener(IDownloadDialogListener listener) {
		this.mListener = listener;
	}

	public void setMessage(String message) {
		this.message =  message;
	}

	public void setNegativeButton(int negativeButtonText,
			android.content.DialogInterface.OnClickListener listener) {
		// Resolves the resource id through the context stored by init.
		this.negativeButtonText = (String) context
				.getText(negativeButtonText);
		this.negativeButtonClickListener = listener;
	}

	public void setPositiveButton(int positiveButtonText,
			android.content.DialogInterface.OnClickListener listener) {
		this.positiveButtonText = (String) context
				.getText(positiveButtonText);
		this.positiveButtonClickListener = listener;
	}

	@Override
	public void setTitle(int titleId) {
		this.title = (String) context.getText(titleId);
	}
	
	public void setMessage(int messageId) {
		this.message = (String) context.getText(messageId);
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	public void setNegativeButton(String negativeButtonText,
			android.content.DialogInterface.OnClickListener listener) {
		this.negativeButtonText = negativeButtonText;
		this.negativeButtonClickListener = listener;
	}
	
	public void setPositiveButton(String positiveButtonText,
			android.content.DialogInterface.OnClickListener listener) {
		this.positiveButtonText = positiveButtonText;
		this.positiveButtonClickListener = listener;
	}
}
