/*
 * A tab item screen that only runs BaseTabItemActivity's onCreate and adds no layout or behavior
 * of its own.
 */
package com.talberix.xkfriendclient;

import android.os.Bundle;

import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;

/*
 * 插入话题
 * */
public class InsertTopicActivity extends BaseTabItemActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
