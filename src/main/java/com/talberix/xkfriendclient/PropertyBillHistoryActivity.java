/*
 * Sets the bill-history layout and the tab title and does nothing else, so any content shown comes
 * from the layout itself.
 */
package com.talberix.xkfriendclient;

import android.os.Bundle;

import com.talberix.R;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;

public class PropertyBillHistoryActivity extends BaseTabItemActivity {

	private void initView() {

		setTitleLabel("缴费详情");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.property_bill_history_activity);

		initView();
	}

}
