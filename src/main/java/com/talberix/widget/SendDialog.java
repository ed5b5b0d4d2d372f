/*
 * Presents an alert dialog with send, delete and cancel actions, its root sized to the screen
 * width less a margin. onCreate sets the layout and then initView binds the views, so view access
 * must wait until the dialog has been created. onClick forwards send and delete to the listener
 * before dismissing.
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

public class SendDialog extends AlertDialog implements View.OnClickListener {
	private Context mContext;
	private TextView mSend;
	private TextView mDelete;
	private Button mCancel;
	private View mRootView;
	private OnSendDialogClickListener mListener;
	
	public interface OnSendDialogClickListener {
		void onSendDialogDelete();
		void onSend();
	}

	public SendDialog(Context context, OnSendDialogClickListener listener) {
		super(context);
		mContext = context;
		mListener = listener;
	}
	
	private void initView() {
		mRootView = findViewById(R.id.root);
		// The width is FriendApplication.mScreenWidth minus Util.dip2px(mContext, 60), written
		// into the root's existing layout params.
		mRootView.getLayoutParams().width  = FriendApplication.mScreenWidth -  Util.dip2px(mContext, 60);
		
		mSend = (TextView) findViewById(R.id.send);
		mDelete = (TextView)findViewById(R.id.delete);
		mCancel = (Button)findViewById(R.id.cancel);
		
		mSend.setOnClickListener(this);
		mDelete.setOnClickListener(this);
		mCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send:
			mListener.onSend();
			dismiss();
			break;
		case R.id.delete:
			mListener.onSendDialogDelete();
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
		setContentView(R.layout.send_dialog);
		initView();
	}
	
	/**
	 * mSend is assigned in initView during onCreate, so a call before the dialog is first shown
	 * finds a null field.
	 */
	public void setSendText(String text) {
		mSend.setText(text);
	}
	
}
