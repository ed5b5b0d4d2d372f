/*
 * Shows a dialog offering copy, delete and resend for one chat item. It forwards the chosen
 * action, with the stored position, to an OnChatDialogClickListener and then dismisses. Views are
 * looked up only in onCreate, so setCopyBtnVisible, setResendBtnVisiBle and setTitleAndPosition
 * need the dialog to have been created first. The width is the screen width less Util.dip2px of
 * 60.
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

/**  
 * ClassName:ChatDeleteDialog 
 * Description:聊天复制、重发、删除对话框 
 *  
 */
public class ChatDeleteDialog extends AlertDialog implements View.OnClickListener
{
	private Context mContext ;
	private OnChatDialogClickListener mListener ;
	private TextView mTitleTv;
	private View mCopyTv;
	private View mDeleteTv;
	private View mReSendTv;
	private View mDividerLine;
	private View mDividerLine2;
	/**
	 * Index handed back to the listener; setTitleAndPosition lets one instance serve different
	 * items.
	 */
	private int mPosition;
	private String mTitle;
	private View mRootView;

	@Override
	public void onClick(View view) {
		// Each known action calls the listener first and then dismisses; other ids do nothing.
		switch (view.getId()) {
		case R.id.copy:
			mListener.onCopy(mPosition);
			dismiss();
			break;
		case R.id.delete:
			mListener.onDelete(mPosition);
			dismiss();
			break;
		case R.id.resend:
			mListener.onResend(mPosition);
			dismiss();
			break;

		default:
			break;
		}
		
	}

	 public  ChatDeleteDialog(final Context context,OnChatDialogClickListener listener,String title,int position) {
        super(context);
        mContext = context ;
        mListener = listener ;
        mTitle = title;
        mPosition = position;
    }
    
    private  void  initView()
    {
    	mRootView = findViewById(R.id.root);
    	// Width is set on the root before display, so the dialog does not take the default width.
    	mRootView.getLayoutParams().width = FriendApplication.mScreenWidth - Util.dip2px(mContext, 60);
    	mTitleTv = (TextView)findViewById(R.id.name);
    	mTitleTv.setText(mTitle);
    	mCopyTv = findViewById(R.id.copy);
    	mDeleteTv = findViewById(R.id.delete);
    	mDividerLine = findViewById(R.id.divider_line);
    	mReSendTv = findViewById(R.id.resend);
    	mDividerLine2 = findViewById(R.id.divider_line2);
    	
    	mCopyTv.setOnClickListener(this);
    	mDeleteTv.setOnClickListener(this);
    	mReSendTv.setOnClickListener(this);
    	
    }
    
    @Override
    protected  void  onCreate(final  Bundle savedInstanceState)
    {
    	  super.onCreate(savedInstanceState);
    	  setContentView(R.layout.chat_delete_dialog);
    	  initView();
    }
    
    /**
     * The divider is hidden along with its button so no stray line is left.
     */
    public void setCopyBtnVisible(boolean visible){
    	if(visible){
    		mCopyTv.setVisibility(View.VISIBLE);
    		mDividerLine.setVisibility(View.VISIBLE);
    	} else {
    		mCopyTv.setVisibility(View.GONE);
    		mDividerLine.setVisibility(View.GONE);
    	}
    }
    
    public void setResendBtnVisiBle(boolean visible){
    	if(visible){
    		mReSendTv.setVisibility(View.VISIBLE);
    		mDividerLine2.setVisibility(View.VISIBLE);
    	} else {
    		mReSendTv.setVisibility(View.GONE);
    		mDividerLine2.setVisibility(View.GONE);
    	}
    }

    
    public interface OnChatDialogClickListener{
    	void onDelete(int position);
    	void onCopy(int position);
    	void onResend(int position);
    }

	/**
	 * Updates the title text at once, so mTitleTv must already be found, i.e. onCreate must have
	 * run.
	 */
	public void setTitleAndPosition(String title, int position) {
		mTitle = title ;
		mPosition = position ;
		mTitleTv.setText(mTitle);
	}
}
