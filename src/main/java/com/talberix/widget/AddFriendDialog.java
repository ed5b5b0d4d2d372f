/*
 * A dialog with a name label, one text field and cancel and ok buttons; on ok it hands the field's
 * text to the caller's OnAddFriendDialogClickListener and closes. Views are looked up only after
 * onCreate sets the layout, so setModifyGroupName, which switches the title and preloads the field
 * with a group name, works only once the dialog has been shown.
 */
package com.talberix.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.FriendApplication;
import com.talberix.util.Util;

public class AddFriendDialog extends Dialog implements android.view.View.OnClickListener {

	private OnAddFriendDialogClickListener mListener;
	private View mCancelTv;
	private View mOkTv;
	private View mRootView;
	private TextView mNameTv;
	private EditText mEditText;
	private Context mContext;
	private String mName;
	private View mAddFriendTitle;
	private View mModifyGroupTitle;
	
	public AddFriendDialog(Context context, OnAddFriendDialogClickListener listener , String name) {
		super(context);
		mContext = context;
		mListener = listener;
		mName = name;
	}

	private void initView() {
		mRootView = findViewById(R.id.root);
		// The width is FriendApplication.mScreenWidth minus Util.dip2px(mContext, 60), written
		// into the root's existing layout params before the first layout pass.
		mRootView.getLayoutParams().width = FriendApplication.mScreenWidth - Util.dip2px(mContext, 60);
		
		mNameTv = (TextView) findViewById(R.id.friend_name);
		mNameTv.setText(mName);
		mEditText = (EditText) findViewById(R.id.edittext);
		mCancelTv = findViewById(R.id.cancel);
		mOkTv = findViewById(R.id.ok);
		mAddFriendTitle = findViewById(R.id.add_friend_title_layout);
		mModifyGroupTitle = findViewById(R.id.modify_group_name_title);

		mCancelTv.setOnClickListener(this);
		mOkTv.setOnClickListener(this);

	}

	public interface OnAddFriendDialogClickListener {
		void onAdd(String text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			dismiss();
			break;
		case R.id.ok:
			// The listener gets the raw text, which may be empty; it runs before dismiss, so the
			// dialog is still showing during the callback.
			mListener.onAdd(mEditText.getText().toString());
			dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_friend_dialog);
		initView();
	}
	
	public void setModifyGroupName(String name) {
		// A null or empty name leaves the dialog in its add-friend form.
		if (!TextUtils.isEmpty(name)) {
			mAddFriendTitle.setVisibility(View.GONE);
			mModifyGroupTitle.setVisibility(View.VISIBLE);
			mEditText.setHint("");
			// The 10-character filter is installed before setText, and TextView applies it to the
			// preloaded name too: a 14-character name is cut to its first 10.
			mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
			mEditText.setText(name);
			// Puts the cursor at the end of the text actually kept, after any truncation.
			mEditText.setSelection(mEditText.getText().length());
		}
	}
}
