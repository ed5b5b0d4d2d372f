/*
 * Shows a titled dialog whose copy action puts the given content text on the system clipboard and
 * then closes. The title and content are fixed at construction. The views are bound and the title
 * is applied in onCreate. The clipboard service is fetched on the first click and reused after
 * that.
 */
package com.talberix.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.FriendApplication;
import com.talberix.util.Util;

/**
 * 复制对话框
 */
public class CopyDialog extends AlertDialog implements View.OnClickListener {

	private Context mContext;
	private String mTitle;
	private String mContent;
	private ClipboardManager mClipboardManager;

	private TextView mTitleTv;
	private View mCopyTv;

	private View mRootView;

	public CopyDialog(Context context, String title, String content) {
		super(context);
		mContext = context;
		mTitle = title;
		mContent = content;
	}

	private void initView() {
		mRootView = findViewById(R.id.root);
		// The root width is the screen width minus 60dp, converted to pixels.
		mRootView.getLayoutParams().width = FriendApplication.mScreenWidth
				- Util.dip2px(mContext, 60);
		mTitleTv = (TextView) findViewById(R.id.name);
		mTitleTv.setText(mTitle);
		mCopyTv = findViewById(R.id.copy);
		mCopyTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the copy view gets this listener, so every click copies. The manager is looked up
		// once and then cached.
		if (mClipboardManager == null) {
			mClipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
		}
		mClipboardManager.setText(mContent);
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.copy_dialog);
		initView();
	}
}
