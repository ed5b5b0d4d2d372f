/*
 * Shows the skill square: a pull-to-refresh list of skill users, with a header grid of hot skills
 * read from cached JSON in preferences. Pulling down reloads from the first page. Pulling up asks
 * for the next page, using mFriendId as the cursor. Each reply arrives in the listener inside
 * getSkillFriendsList, which merges it into mSkillUserDataList and refreshes the adapter. Clicking
 * a user row opens either the own or another user's homepage. Clicking a hot skill opens that
 * skill's square.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.SkillData;
import com.talberix.datastructure.SkillUserData;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.GetSkillFriendsRequestJson;
import com.talberix.http.response.GetSkillFriendsListRequest;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.util.Util;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.widget.SkillListView.OnSkillItemClickListener;
import com.talberix.widget.SkillListView.SkillListView;
import com.talberix.xkfriendclient.adapter.HotSkillListAdapter;
import com.talberix.xkfriendclient.adapter.SkillSquareAdapter;
import com.talberix.xkfriendclient.userhomepage.MyUserHomepageActivity;
import com.talberix.xkfriendclient.userhomepage.OtherUserHomepageActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SkillSquareActivity extends BaseTabItemActivity implements OnSkillItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>,
		AdapterView.OnItemClickListener {

	private PullToRefreshListView mSkillListView;
	/**
	 * Header row holding the hot-skill grid, placed above the user rows of the pull-to-refresh
	 * list.
	 */
	private View mHeadView;

	private SkillSquareAdapter mSkillSquareAdapter;

	/**
	 * Rows gathered across pages: a pull-down reply replaces them and a pull-up reply appends. Row
	 * clicks index into this list, so it must match what the adapter shows.
	 */
	private List<SkillUserData> mSkillUserDataList = new ArrayList<>();

	private SkillListView mHotSkillListView;

	private HotSkillListAdapter mHotAdapter;

	/**
	 * Paging cursor: the user id of the last row received, or 0 to ask for the first page.
	 */
	private long mFriendId = 0;

	private final int PAGESIZE = 10;
	private final int PULLDOWN = 0;
	private final int PULLUP = 1;
	/**
	 * Stays null when preferences hold no cached skills, so it is only filled when the adapter
	 * gets data.
	 */
	private List<SkillData> mHotSkillDataList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skill_square_activity);
		initView();
	}

	private void initView () {
		setTitleLabel("技能广场");
		mHeadView = LayoutInflater.from(this).inflate(R.layout.skill_square_headview, null);
		mHotSkillListView = (SkillListView) mHeadView.findViewById(R.id.hot_skill_lv);
		mHotSkillListView.setDividerHeight(Util.dip2px(this, 10));
		mHotSkillListView.setDividerWidth(Util.dip2px(this, 10));
		mHotSkillListView.setMargin(Util.dip2px(this, 10));
		mHotAdapter = new HotSkillListAdapter(this);
		mHotSkillListView.setAdapter(mHotAdapter);
		mHotSkillListView.setOnItemClickListener(this);
		// Hot skills come only from this cached string; an empty string, or JSON that parses to no
		// items, leaves the grid empty.
		String allSkill = InfoSharedPreferences.getSharedPreferences(getApplicationContext()).getAllSkill();
		if (!TextUtils.isEmpty(allSkill)) {
			mHotSkillDataList = JSON.parseArray(allSkill, SkillData.class);
			if (null != mHotSkillDataList && mHotSkillDataList.size() > 0) {
				mHotAdapter.setData(mHotSkillDataList);
				mHotAdapter.notifyDataSetChanged();
			}
		}

		mSkillListView = (PullToRefreshListView) findViewById(R.id.skill_listview);

		mSkillSquareAdapter = new SkillSquareAdapter(this);
		// The header goes in before setAdapter, which older ListView versions require. Passing
		// false keeps the header row from being selectable.
		mSkillListView.getRefreshableView().addHeaderView(mHeadView, null, false);
		mSkillListView.setAdapter(mSkillSquareAdapter);
		mSkillListView.setOnItemClickListener(this);
		mSkillListView.setOnRefreshListener(this);
		// Starts the first load by putting the list into refreshing state without the scroll
		// animation.
		mSkillListView.setRefreshing(false);
	}

	@Override
	public void onItemClick(SkillListView parent, View view, int position) {
		Intent intent = new Intent(this, HotSkillSquareActivity.class);
		// The grid position indexes mHotSkillDataList, the same list the hot adapter was given.
		intent.putExtra("hot_skill", mHotSkillDataList.get(position));
		startActivity(intent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getSkillFriendsList(PULLDOWN);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getSkillFriendsList(PULLUP);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The shift of 2 skips the rows ahead of the first user, mHeadView among them. For
		// example, position 2 maps to index 0, and header positions give a negative index and are
		// ignored.
		int index = position - 2;
		if (index >= 0) {
			SkillUserData userData = mSkillUserDataList.get(index);
			// A row for the logged-in user opens the own homepage with its title shown; any other
			// row passes that user's id to the other-user page.
			if (userData.mUserId != App.mUsrInfo.mUserID) {
				Intent intent = new Intent(this, OtherUserHomepageActivity.class);
				intent.putExtra("tag_userid", userData.mUserId);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, MyUserHomepageActivity.class);
				intent.putExtra("tag_needtitle", true);
				startActivity(intent);
			}
		}

	}

	private void getSkillFriendsList(final int type) {
		if (type == PULLDOWN) {
			// A pull-down resets the cursor so the reply replaces the list instead of extending
			// it.
			mFriendId = 0;
		}
		// Asks for PAGESIZE users after the cursor for the current user.
		GetSkillFriendsRequestJson getSkillFriendsRequestJson = new GetSkillFriendsRequestJson(App
				.getUserLoginInfo().mUserID, PAGESIZE, mFriendId, -1);
		Log.d("skill", "getSkillFriendsList: " + App.getUserLoginInfo().mUserID + "/" + PAGESIZE + "/" + mFriendId);
		HttpRequestHelper.startRequest(getSkillFriendsRequestJson, URLManger.getSkillFriendsUrl(),
				new IHttpInvokeListener() {

					@Override
					public void startHttpRequest(BaseHttpRequest request, String url) {

					}

					@Override
					public void requestError(BaseHttpRequest request, String url) {
						// On failure or cancel only the spinner stops; the list and cursor stay as
						// they were.
						mSkillListView.onRefreshComplete();
					}

					@Override
					public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream baos) {
						MusicLog.printLog("sstang", baos.toString());
						mSkillListView.onRefreshComplete();
						GetSkillFriendsListRequest getConfigRequest = new GetSkillFriendsListRequest(baos.toString());
						if (getConfigRequest.mReturnCode == 200) {
							List<SkillUserData> mSkillUserList = getConfigRequest.mSkillUserList;
							// A successful but empty page changes nothing, so repeated pull-ups
							// keep sending the same cursor.
							if (null != mSkillUserList && mSkillUserList.size() > 0) {
							if (type == PULLDOWN) {
								mSkillUserDataList.clear();
							}
							mSkillUserDataList.addAll(getConfigRequest.mSkillUserList);
							// The cursor moves to the last received user, e.g. a page ending with
							// user 57 makes the next pull-up ask after 57.
							mFriendId = getConfigRequest.mSkillUserList.get(getConfigRequest.mSkillUserList.size() - 1).mUserId;
							mSkillSquareAdapter.setData(mSkillUserDataList);
							mSkillSquareAdapter.notifyDataSetChanged();
							}
						}
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {
						mSkillListView.onRefreshComplete();
					}

				});
	}
}
