/*
 * Dialog offering save and send actions for a picture; a click on either calls the matching
 * listener method and then dismisses. Views are found in onCreate once the save_pic_dialog layout
 * is set.
 */
package com.talberix.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.FriendApplication;
import com.talberix.util.Util;

public class SavePictureDialog extends AlertDialog implements View.OnClickListener {

	public interface OnSavePicClickListener {
		void onSave();
		void onSend();
	}
	
	private Context mContext;
	private View mRootView;
	private View mSendToFriends;
	private View mSavePic;
	
	private OnSavePicClickListener mListener;
	
	/**
	 * The listener is called without a null check, so it must not be null.
	 */
	public SavePictureDialog(Context context, OnSavePicClickListener l) {
		super(context);
		mContext = context;
		mListener = l;
	} 
	
	private void initView() {
		
		 mRootView = findViewById(R.id.root);
		 // Width is the screen width less Util.dip2px(mContext, 60) pixels.
		 mRootView.getLayoutParams().width = FriendApplication.mScreenWidth - Util.dip2px(mContext, 60.0F);
		 mSendToFriends = (TextView)findViewById(R.id.send);
		 mSavePic = findViewById(R.id.save);
		
		 mSendToFriends.setOnClickListener(this);
		 mSavePic.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		
		// Clicks from any other view id do nothing and leave the dialog open.
		switch(v.getId()) {
		case R.id.save:
			mListener.onSave();
			dismiss();
			break;
		case R.id.send:
			mListener.onSend();
			dismiss();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.save_pic_dialog);
		initView();
	}
}
