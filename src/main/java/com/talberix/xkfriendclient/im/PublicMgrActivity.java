/*
 * Shows a fixed list of three public channels built in code, each opening its own activity when
 * tapped. onCreate must run initData before initView, because initView hands mList to the adapter.
 */
package com.talberix.xkfriendclient.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talberix.R;
import com.talberix.datastructure.IMGroupInfo;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.xkfriendclient.adapter.GroupListAdapter;
import com.talberix.xkfriendclient.communitynews.CommunityNewsActivity;
import com.talberix.xkfriendclient.propertynotice.activity.PropertyNoticeActivity;
import com.talberix.xkfriendclient.pushsystemmessage.PushSystemMessageActivity;

import java.util.ArrayList;
import java.util.List;

public class PublicMgrActivity extends BaseTabItemActivity implements AdapterView.OnItemClickListener {
	private ListView mLv;
	private GroupListAdapter mAdapter;
	private List<IMGroupInfo> mList;

	/**
	 * All three entries have null icons; add order is display order, and mGroupId alone picks the
	 * target in onItemClick.
	 */
	private void initData() {
		mList = new ArrayList<IMGroupInfo>();
		IMGroupInfo townTeam = new IMGroupInfo();
		townTeam.mGroupIcon = null;
		townTeam.mGroupId = 6;
		townTeam.mGroupName = "左邻右里团队";
		IMGroupInfo villageNews = new IMGroupInfo();
		villageNews.mGroupIcon = null;
		villageNews.mGroupId = 5;
		villageNews.mGroupName = "小区新闻";
		IMGroupInfo notice = new IMGroupInfo();
		notice.mGroupIcon = null;
		notice.mGroupId = 8;
		notice.mGroupName = "物业小喇叭";
		mList.add(townTeam);
		mList.add(villageNews);
		mList.add(notice);
	}

	private void initView() {
		setTitleLabel("邻里通");
		mAdapter = new GroupListAdapter(this);
		mAdapter.setData(mList);
		mLv = (ListView) findViewById(R.id.grouplist_listview);
		mLv.setOnItemClickListener(this);
		mLv.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grouplist_activity);
		// initData must come first, or the adapter would receive a null list.
		initData();
		initView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mList == null || mList.size() <= position) {
			return;
		}
		Intent i = new Intent();
		// Id 5 opens CommunityNewsActivity and 8 opens PropertyNoticeActivity. Any other id, here
		// only 6, opens PushSystemMessageActivity with that id passed as the "tag_publicroletype"
		// extra.
		if ((int) mList.get(position).mGroupId == 5) {
			i.setClass(this, CommunityNewsActivity.class);
		} else if ((int) mList.get(position).mGroupId == 8) {
			i.setClass(this, PropertyNoticeActivity.class);
		} else {
			i.setClass(this, PushSystemMessageActivity.class);
			i.putExtra("tag_publicroletype", (int) mList.get(position).mGroupId);
		}
		startActivity(i);
	}
}
