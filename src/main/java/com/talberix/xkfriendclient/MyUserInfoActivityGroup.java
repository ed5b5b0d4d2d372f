/*
 * Hosts the user's homepage as the only child of a tab activity group. It lays out the group
 * container, then adds MyUserHomepageActivity under the key "MyInfoActivity".
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.os.Bundle;

import com.talberix.R;
import com.talberix.tabframe.tabActivityGroup.BaseTitleActivityGroup;
import com.talberix.xkfriendclient.userhomepage.MyUserHomepageActivity;

public class MyUserInfoActivityGroup extends  BaseTitleActivityGroup{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(R.layout.tabitem_grouplayout, R.id.child_rootlayout, R.id.childflipper); 
		addActivity("MyInfoActivity", null, new Intent(this, MyUserHomepageActivity.class), -1, -1);
	}
	
	
}
