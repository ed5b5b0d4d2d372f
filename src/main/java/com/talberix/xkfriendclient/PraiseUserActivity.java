/*
 * Shows a paged grid of the users who praised one resource, fetched from the server in pages of
 * 20. onCreate reads the resource id and a type from the intent, and initView wires the
 * pull-to-refresh grid. Each pull-down or pull-up calls requestGetClickPraiseUserList, whose
 * callback stops the refresh animation and merges the returned users into mUserDataList. That
 * list, the adapter and the mLastUserId cursor are shared state: a pull-down restarts from cursor
 * 0 and replaces the list, while a pull-up appends after the last id. Tapping a cell opens the
 * tapped user's home page or the viewer's own.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.PraiseUserSimpleInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.QzoneUserListRequest;
import com.talberix.http.response.GetPraiseUserListResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.xkfriendclient.adapter.PraiseUserAdapter;
import com.talberix.xkfriendclient.userhomepage.MyUserHomepageActivity;
import com.talberix.xkfriendclient.userhomepage.OtherUserHomepageActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PraiseUserActivity extends BaseTabItemActivity implements
		PullToRefreshBase.OnRefreshListener2<GridView>, AdapterView.OnItemClickListener {

	private static final int PAGESIZE = 20;
	private static final int PULLDOWN = 0;
	private static final int PULLUP = 1;
	/**
	 * Id of the resource whose praisers are listed, taken from the "quanId" extra (0 if absent)
	 * and sent with every request.
	 */
	private long mResourceId;
	private TextView mTitleTv;
	/**
	 * Sent as the request's type; this is separate from the PULLDOWN/PULLUP code passed to
	 * requestGetClickPraiseUserList.
	 */
	private int mType;
	private PullToRefreshGridView mPullRefreshGridView;
	private PraiseUserAdapter mAdapter;
	private List<PraiseUserSimpleInfo> mUserDataList = new ArrayList<PraiseUserSimpleInfo>();
	/**
	 * Paging cursor holding the id of the last user received; after a page ending with user 57,
	 * the next pull-up asks for users after 57.
	 */
	private long mLastUserId = 0;
	private int mTotalNum;

	private void initView() {

		setTitleLabel("点赞的人");

		mTitleTv = (TextView) findViewById(R.id.midTv);

		mPullRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
		mAdapter = new PraiseUserAdapter(this);
		mPullRefreshGridView.setAdapter(mAdapter);
		mPullRefreshGridView.setOnRefreshListener(this);
		mPullRefreshGridView.setOnItemClickListener(this);
		// Shows the grid as refreshing as soon as the screen opens.
		mPullRefreshGridView.setRefreshing(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		mResourceId = intent.getLongExtra("quanId", 0);
		mType = intent.getIntExtra("type", 0);

		setContentView(R.layout.praise_user_activity);

		initView();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

		requestGetClickPraiseUserList(PULLDOWN);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

		requestGetClickPraiseUserList(PULLUP);
	}

	/**
	 * The callback captures the type argument, so each response is applied as a reload or an
	 * append according to the gesture that started it.
	 */
	private void requestGetClickPraiseUserList(final int type) {

		long lastUserId = mLastUserId;
		if (type == PULLDOWN) {

			// A pull-down starts again from the first page, so the request below asks with a
			// cursor of 0. The stored cursor changes only when users arrive.
			lastUserId = 0;
		}

		HttpRequestHelper.startRequest(new QzoneUserListRequest(lastUserId,
				mResourceId, PAGESIZE, mType), URLManger
				.getClickPraiseUserListUrl(), new IHttpInvokeListener() {

			@Override
			public void cancelHttpRequest(BaseHttpRequest httpRequest) {

				// Cancel and error only end the refresh animation; the list, cursor and title stay
				// as they were.
				mPullRefreshGridView.onRefreshComplete();
			}

			@Override
			public void startHttpRequest(BaseHttpRequest httpRequest,
					String message) {

			}

			@Override
			public void requestError(BaseHttpRequest httpRequest, String message) {

				mPullRefreshGridView.onRefreshComplete();
			}

			@Override
			public void completeRequest(BaseHttpRequest httpRequest,
					ByteArrayOutputStream outputBuffer) {

				MusicLog.printLog("zzwang", outputBuffer.toString());

				// The animation ends before parsing, so it stops whatever the return code turns
				// out to be.
				mPullRefreshGridView.onRefreshComplete();

				GetPraiseUserListResponseJson responseJson = new GetPraiseUserListResponseJson(
						outputBuffer.toString());
				// Any code other than 200 leaves the screen unchanged.
				if (responseJson.mReturnCode == 200) {
					mTotalNum = responseJson.mPageInfo.mTotalRecord;
					mTitleTv.setText(String.format(
							getString(R.string.praise_user), mTotalNum));

					List<PraiseUserSimpleInfo> userList = responseJson.mUserList;
					// An empty or missing page changes nothing. A pull-up past the end keeps the
					// cursor and the shown list, and a pull-down that returns nothing does not
					// clear the grid.
					if (userList != null && userList.size() > 0) {
						if (type == PULLDOWN) {
							mUserDataList.clear();
						}
						mUserDataList.addAll(responseJson.mUserList);
						// The cursor comes from the last element, so the server's ordering decides
						// where the next page starts.
						mLastUserId = responseJson.mUserList.get(
								responseJson.mUserList.size() - 1).mUserid;

						mAdapter.setData(mUserDataList);
						mAdapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The position indexes mUserDataList directly; this matches the grid because the adapter
		// was given this same list.
		PraiseUserSimpleInfo userInfo = mUserDataList.get(position);
		// Only another user's page is given the tapped id; the viewer's own page is opened with
		// the title flag instead.
		if (userInfo.mUserid != App.getUserLoginInfo().mUserID) {
			// 他人的个人主页
			Intent intent = new Intent(this, OtherUserHomepageActivity.class);
			intent.putExtra("tag_userid", userInfo.mUserid);
			startActivity(intent);

		} else {
			// 自己的个人主页
			Intent intent = new Intent(this, MyUserHomepageActivity.class);
			intent.putExtra("tag_needtitle", true);
			startActivity(intent);
		}
	}
}
