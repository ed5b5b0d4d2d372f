/*
 * Tab group screen that, on creation, sets up the group layout with its child root and flipper
 * views and adds one child screen running LifeService.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.os.Bundle;

import com.talberix.R;
import com.talberix.tabframe.tabActivityGroup.BaseTitleActivityGroup;

public class SquareActivityGroup extends BaseTitleActivityGroup {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(R.layout.tabitem_grouplayout, R.id.child_rootlayout,
				R.id.childflipper);
		addActivity("DispatchTagsActivity", "全部分类",
				new Intent(this, LifeService.class), -1, -1);
	}

}
