/*
 * Shows a dialog with one action button, which either replies to or deletes the comment at a
 * stored position depending on the type, and a cancel button. The views are looked up only in
 * onCreate, so the dialog must be created, for example by show(), before setPositon is called.
 * setPositon stores the position and type and relabels the action button. onClick passes the
 * stored position to the listener and then dismisses.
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

public class CommentReplayDialog extends AlertDialog implements View.OnClickListener {
	private Context mContext;
	private OnCommentDialogClickListener mListener;
	private int mPosition;
	private TextView mReplay;
	private Button mCancel;
	private View mRootView;
	private int mType=0;//选择的类型  0 回复   1删除
	public CommentReplayDialog(Context context, OnCommentDialogClickListener listener) {
		super(context);
		mContext = context;
		mListener = listener;
	}

	private void initView() {
		mRootView = findViewById(R.id.root);
		// The root is as wide as the screen minus 60dp, with the 60dp converted to pixels for this
		// display.
		mRootView.getLayoutParams().width = FriendApplication.mScreenWidth - Util.dip2px(mContext, 60);
		mReplay = (TextView) findViewById(R.id.replay);
		mCancel = (Button) findViewById(R.id.cancel);
		mReplay.setOnClickListener(this);
		mCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.replay:
			// A type other than 0 or 1 only dismisses and never notifies the listener.
			if(mType==0){
				mListener.onReplay(mPosition);
			}else if(1==mType){
				mListener.onDelete(mPosition);
			}
			dismiss();
			break;
		case R.id.cancel:
			dismiss();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_replay_dialog);
		initView();
	}
	
	/**
	 * Needs initView to have run, because mReplay is null until then. For a type other than 0 or 1
	 * the position and type are still stored, but the button text is left unchanged.
	 */
	public void setPositon(int position,int type){
		mPosition = position;
		mType = type;
		if(mType==0){
			mReplay.setText("回复");
		}else if(1==mType){
			mReplay.setText("删除");
		}
	}
	
	public interface OnCommentDialogClickListener{
		void onReplay(int position);
		void onDelete(int position);
	}

}
