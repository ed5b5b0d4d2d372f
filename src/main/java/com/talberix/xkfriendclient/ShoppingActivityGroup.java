/*
 * Hosts the shopping tab: it sets up the group layout with its child root and flipper ids, then
 * pushes the shopping index screen as the group's first child activity.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.os.Bundle;

import com.talberix.R;
import com.talberix.tabframe.tabActivityGroup.BaseTitleActivityGroup;
import com.talberix.xkfriendclient.shopping.ShoppingIndexActivity;

public class ShoppingActivityGroup extends BaseTitleActivityGroup {

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(R.layout.tabitem_grouplayout, R.id.child_rootlayout,R.id.childflipper);
		addActivity("ShoppingActivity", null,new Intent(this, ShoppingIndexActivity.class), -1,-1);
	}
	

}
