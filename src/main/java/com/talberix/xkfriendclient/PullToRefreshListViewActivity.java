package com.talberix.xkfriendclient;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;

/**
 * Base of the points-mall lists: a BaseActivity whose layout holds a pull-to-refresh list
 * (R.id.listview), found by initListView() after setContentView. Row clicks go to onItemClick.
 */
public class PullToRefreshListViewActivity extends BaseActivity {

	protected PullToRefreshListView listView;

	protected void initListView() {
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
	}
}
