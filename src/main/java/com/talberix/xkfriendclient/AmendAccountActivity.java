/*
 * Shows the account-change screen: onCreate inflates its layout and then sets the title label.
 */
package com.talberix.xkfriendclient;

import android.os.Bundle;

import com.talberix.R;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;

public class AmendAccountActivity extends BaseTabItemActivity{
	private void initView() {
		setTitleLabel("修改账号");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.amendaccount_activity);
		initView();
	}
}
