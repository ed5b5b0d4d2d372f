/*
 * Dialog showing a fixed success layout with a bold title and a confirm button that dismisses it.
 * Views are looked up in onCreate after setContentView, since findViewById finds nothing before
 * the content is set.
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

public class PayFeeSuccessDialog extends AlertDialog implements
		View.OnClickListener {

	private Context mContext;
	private View mRootView;
	private TextView mTitle;

	private TextView mConfirmTv;
	
	public PayFeeSuccessDialog(Context context) {
		super(context);
		mContext = context;
	}

	private void initView() {

		mRootView = findViewById(R.id.root);
		// Width is the screen width less Util.dip2px(mContext, 60) pixels.
		mRootView.getLayoutParams().width = FriendApplication.mScreenWidth
				- Util.dip2px(mContext, 60.0F);

		mTitle = (TextView) findViewById(R.id.title);
		mTitle.getPaint().setFakeBoldText(true);

		mConfirmTv = (TextView) findViewById(R.id.confirm_btn);
		mConfirmTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_fee_success_dialog);
		initView();
	}

}
