/*
 * Tab group screen that sets up its child container layout and then opens MyUserHomepageActivity
 * as its first child under the id MyInfoActivity.
 */
package com.talberix.xkfriendclient.userhomepage;

import android.content.Intent;
import android.os.Bundle;

import com.talberix.R;
import com.talberix.tabframe.tabActivityGroup.BaseTitleActivityGroup;

public class MyUserInfoActivityGroup extends BaseTitleActivityGroup {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initLayout(R.layout.tabitem_grouplayout, R.id.child_rootlayout,
		R.id.childflipper);
		addActivity("MyInfoActivity", null,new Intent(MyUserInfoActivityGroup.this, MyUserHomepageActivity.class), -1, -1);
	}
	
	
}
