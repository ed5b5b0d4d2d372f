/*
 * Reuses the group-purchase list screen unchanged and only sets its own title.
 */
package com.talberix.xkfriendclient.dispatch;

import android.os.Bundle;

public class DispatchingBusinessListActivity extends BaseGroupPurchaseListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleLabel("左邻到家");

	}
}
