/*
 * A tab activity group whose only setup is passing its layout, child root and flipper ids to the
 * base class's initLayout.
 */
package com.talberix.xkfriendclient;

import android.os.Bundle;

import com.talberix.R;
import com.talberix.tabframe.tabActivityGroup.BaseTitleActivityGroup;

public class HouseServiceActivityGroup extends BaseTitleActivityGroup{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(R.layout.tabitem_grouplayout, R.id.child_rootlayout, R.id.childflipper);
	}
}
