/*
 * Shows a paged, pull-to-refresh list of the users in the same community as the logged-in user. On
 * creation it fills the list from a JSON cache keyed by the current user's id, then requests the
 * first page. Pulling the header reloads from the start, and pulling the footer loads more. Each
 * successful response is merged through PullViewHelper, the current user is dropped from the
 * result, the cache is rewritten and the adapter is rebound. Tapping a row opens that user's
 * homepage.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.VagUserRequestJson;
import com.talberix.http.response.GetRoomUserResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.util.PullViewHelper;
import com.talberix.util.ToastManger;
import com.talberix.widget.PullToRefreshView;
import com.talberix.xkfriendclient.adapter.VagUserListAdapter;
import com.talberix.xkfriendclient.userhomepage.OtherUserHomepageActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class VagUserListActivity extends BaseTabItemActivity implements
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener,
		AdapterView.OnItemClickListener {
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Tracks the refresh state and gathers pages of PAGESIZE users; after each successful load its
	 * data list becomes mUserList.
	 */
	private PullViewHelper<UserLoginInfo> mPullViewHelper;

	private ListView mListView;
	private VagUserListAdapter mAdapter;
	
	private TextView mTitleTv;
	
	/**
	 * Users currently bound to the adapter. It stays null until the cache or a first response
	 * supplies data, and its last element gives the id used for footer paging.
	 */
	private ArrayList<UserLoginInfo> mUserList;
	private final int PAGESIZE = 20;
	private final String TAG = "VagUserListActivity";

	/**
	 * Returns the cached list for the current user, or null when nothing parses. Any exception
	 * while reading or parsing is swallowed, so a missing or corrupt cache only leaves the screen
	 * unfilled until the network answers.
	 */
	private List<UserLoginInfo> getCacheInfo() {
		String cacheKey = TAG + App.getUserLoginInfo().mUserID;
		List<UserLoginInfo> data = null;
		try {
			String cacheStr = FriendApplication.pageStorage.getFile(cacheKey);
			data = JSON.parseArray(cacheStr, UserLoginInfo.class);
		} catch (Exception e) {

		}
		return data;
	}

	private void initView() {
		setTitleLabel("同小区的人");
		mTitleTv = (TextView) findViewById(R.id.samevag_titletv);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.vaguser_list_refresh);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullViewHelper = new PullViewHelper<UserLoginInfo>(
				mPullToRefreshView, PAGESIZE);

		mListView = (ListView) findViewById(R.id.vaguser_listview);
		mAdapter = new VagUserListAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		// Cached data is shown at once, and the title counts the cached entries (12 cached users
		// show 12), until the request started in onCreate replaces them.
		mUserList = (ArrayList<UserLoginInfo>) getCacheInfo();
		if (null != mUserList) {
			mAdapter.setData(mUserList);
			mAdapter.notifyDataSetChanged();
			mTitleTv.setText(String.format("共有%s名同小区的友邻", mUserList.size()));
		}

	}

	// fetchType 0: first page, 1: next page after the last loaded user
	private void requestRoomUserList(final int fetchType) {
		// Marks the fetch as started before the request is built; every listener branch except
		// startHttpRequest calls fetchDataStop to end it.
		mPullViewHelper.fetchDataStart(fetchType, true);
		VagUserRequestJson roomUsrJson = null;
		if (fetchType == 0) {
			roomUsrJson = new VagUserRequestJson(App.mUsrInfo.mVagId, 0, 1,
					PAGESIZE);
		} else if (fetchType == 1 && null != mUserList && !mUserList.isEmpty()) {
			roomUsrJson = new VagUserRequestJson(App.mUsrInfo.mVagId,
					mUserList.get(mUserList.size() - 1).mUserID, 0, PAGESIZE);
		} else {
			// Reached for a footer pull while no users are loaded, or for any other fetchType; it
			// sends zero for both the id argument and the third argument.
			roomUsrJson = new VagUserRequestJson(App.mUsrInfo.mVagId, 0, 0,
					PAGESIZE);
		}

		HttpRequestHelper.startRequest(roomUsrJson,
				URLManger.getRoomUserListUrl(), new IHttpInvokeListener() {

					@Override
					public void startHttpRequest(BaseHttpRequest request,
							String strBuf) {

					}

					@Override
					public void completeRequest(BaseHttpRequest request,
							ByteArrayOutputStream baos) {
						mPullViewHelper.fetchDataStop();
						MusicLog.printLog(baos.toString());
						GetRoomUserResponseJson usrList = new GetRoomUserResponseJson(
								baos.toString());
						if (usrList.mReturnCode == 200) {
							// Shows the server total minus one, and the prefix decrement also
							// lowers mTotalRecord itself; for example, a total of 21 displays 20.
							mTitleTv.setText(String.format("共有%s名同小区的友邻",   --usrList.mPageInfo.mTotalRecord));
							List<UserLoginInfo> list =  usrList.mUserList;
							// An empty or null page leaves the list, the cache and the adapter as
							// they were.
							if ( null !=list  && list.size() > 0) {
								mPullViewHelper.inputNewData(usrList.mUserList);
								mPullViewHelper
										.setOffset(usrList.mUserList
												.get(usrList.mUserList.size() - 1).mUserID);
								mUserList = (ArrayList<UserLoginInfo>) mPullViewHelper
										.getDataList();
								// Removes the logged-in user at most once. The break right after
								// remove ends the loop before the iterator is advanced over the
								// changed list.
								for (UserLoginInfo usr : mUserList) {
									if (usr.mUserID == App.mUsrInfo.mUserID) {
										mUserList.remove(usr);
										break;
									}

								}
								// The cache is written after the removal, so the stored list
								// matches what the adapter shows and what getCacheInfo loads next
								// time.
								FriendApplication.pageStorage
										.saveFile(
												TAG
														+ App.getUserLoginInfo().mUserID,
												JSON.toJSONString(mUserList));
								
								mAdapter.setData(mUserList);

								mAdapter.notifyDataSetChanged();
							}
						}
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {
						mPullViewHelper.fetchDataStop();
					}

					@Override
					public void requestError(BaseHttpRequest request, String errorStr) {
						mPullViewHelper.fetchDataStop();
						ToastManger.showToastInUiThread(VagUserListActivity.this, errorStr);
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vaguserlist_layout);
		initView();
		requestRoomUserList(0);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		requestRoomUserList(1);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		requestRoomUserList(0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Intent intent = new Intent(this, OtherUserHomepageActivity.class);
		intent.putExtra("from", true);
		// Expects each row view to carry the user's id as a Long under R.id.tag_userid, and passes
		// it on to OtherUserHomepageActivity.
		intent.putExtra("tag_userid", (Long) v.getTag(R.id.tag_userid));
		startActivity(intent);
	}

}
