/*
 * Builds and shows a second, styled RoundProgressDialog that holds a RoundProgressBar, rather than
 * showing itself. show(boolean) builds that inner dialog once and reuses it. close dismisses the
 * inner dialog and drops it, so the next show builds a new one. setProgress forwards to the bar
 * once it exists, and each dismissal calls the optional listener.
 */
package com.talberix.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import com.talberix.R;

public class RoundProgressDialog extends Dialog {

	
	
	/**
	 * The context this instance was built with; show uses it to create the loading dialog.
	 */
	private Context mContext;
	private Dialog loadingDialog = null;
	private RoundProgressBar mBar;
	
	/**
	 * False for a null context or a finishing Activity; show then does nothing.
	 */
	private boolean isContextValid(){
		if(mContext == null) {
			return false;
		} else {
			if(mContext instanceof Activity && ((Activity)mContext).isFinishing()) {
				return false;
			} 
		}
		return true;
	}
	public interface OnDialogDismissListener {
		void onDismiss();
	}
	
	/**
	 * Set only by the constructor that takes a listener; the other constructors leave it null.
	 */
	private OnDialogDismissListener mListener;
	
	public RoundProgressDialog(Context context, OnDialogDismissListener l) {
		super(context);
		mContext = context;
		mListener = l;
	}

	public RoundProgressDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	public RoundProgressDialog(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * 显示进度对话框
	 * 
	 * @param cancelable 是否可以点击cancel关闭
	 */
	public void show(boolean cancelable) {
		// 如果Context无效，则直接返回
		if (!isContextValid()) {
			return;
		}

		// 对话框只创建一次，之后复用
		if (loadingDialog == null) {
			loadingDialog = new RoundProgressDialog(mContext,
					R.style.LoadingDialog);
			loadingDialog.setContentView(R.layout.round_progress_dialog);
			mBar = (RoundProgressBar)loadingDialog.findViewById(R.id.roundProgressBar);

			// Applied only when the inner dialog is built, so later show calls keep the first
			// cancelable value until close.
			loadingDialog.setCancelable(cancelable);
		}

		loadingDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		// 开始显示对话框
		loadingDialog.show();


		// Set again on every show, replacing the previous listener on the same inner dialog.
		loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				
				if(mListener != null) {
					mListener.onDismiss();
				}
			}
		});
	}

	public boolean isShow() {
		if (loadingDialog != null) {
			return loadingDialog.isShowing();
		}
		return false;
	}

	/**
	 * 关闭对话框
	 */
	public void close() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			// Dropping the reference makes isShow return false and makes the next show rebuild the
			// dialog and mBar.
			loadingDialog = null;
		}
	}
	
	public void setProgress(int progress) {
		// Does nothing before the first show, while mBar is still null.
		if(mBar != null) {
			mBar.setProgress(progress);
		}
	}
}
