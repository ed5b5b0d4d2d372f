/*
 * Dialog with resend, delete and cancel actions for one item, identified by a position set with
 * setPositon. Resend and delete pass that position to the listener and then dismiss; cancel only
 * dismisses.
 */
package com.talberix.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.FriendApplication;
import com.talberix.util.Util;

public class ResendDialog extends AlertDialog implements View.OnClickListener {

	public interface OnResendDialogClickListener {
		void onResend(int position);
		void onDelete(int position);
	}
	
	private Context mContext;
	private View mRootView;
	private Button mCancel;
	private TextView mResend;
	private TextView mDelete;
	private OnResendDialogClickListener mListener;
	/**
	 * Defaults to 0 until setPositon is called; set it before the dialog is shown so clicks report
	 * the right item.
	 */
	private int mPosition;
	
	/**
	 * The listener is called without a null check, so it must not be null.
	 */
	public ResendDialog(Context context, OnResendDialogClickListener listener) {
		super(context);
		mContext = context;
		mListener = listener;
	}
	
	private void initView() {
		
		 mRootView = findViewById(R.id.root);
		 // Width is the screen width less Util.dip2px(mContext, 60) pixels.
		 mRootView.getLayoutParams().width = FriendApplication.mScreenWidth - Util.dip2px(mContext, 60.0F);
		 mResend = (TextView)findViewById(R.id.resend);
		 mDelete = (TextView)findViewById(R.id.delete);
		 mCancel = (Button)findViewById(R.id.cancel);
		 
		 mResend.setOnClickListener(this);
		 mDelete.setOnClickListener(this);
		 mCancel.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
		case R.id.resend:
			// The listener runs before dismiss(), with the position read at click time.
			mListener.onResend(mPosition);
			dismiss();
			break;
		case R.id.delete:
			mListener.onDelete(mPosition);
			dismiss();
			break;
		case R.id.cancel:
			dismiss();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resend_dialog);
		initView();
	}
	
	public void setPositon(int positon) {
		
		mPosition = positon;
	}
}
