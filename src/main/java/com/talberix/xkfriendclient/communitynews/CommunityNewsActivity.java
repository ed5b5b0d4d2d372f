/*
 * Shows a paged list of community news with pull-to-refresh, plus a property phone number that can
 * be dialed. Pulling down reloads the first page and replaces the list. Pulling up requests
 * pageIndex and appends the results. The reply is first read as a CommonBase, and its data is read
 * again as CommunityNewsData.
 */
package com.talberix.xkfriendclient.communitynews;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.CommonBase;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.communitynews.adapter.CommunityNewsAdapter;
import com.talberix.xkfriendclient.communitynews.httpjson.CommunityNewsHttpJson;
import com.talberix.xkfriendclient.communitynews.model.CommunityNewsData;
import com.talberix.xkfriendclient.communitynews.model.CommunityNewsInfoItem;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class CommunityNewsActivity extends BaseActivity
		implements
			PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * pullType records which gesture started the current request, so the shared reply handler can
	 * tell a reload from an append. Its default is PULLDOWN.
	 */
	private final int PULLUP = 1;
	private final int PULLDOWN = 0;
	private final int PAGESIZE = 5;

	private CommunityNewsActivity mActivity;
	private PullToRefreshListView mListView;
	private ArrayList<CommunityNewsInfoItem> mListData;
	private CommunityNewsAdapter mAdapter;
	private int pullType;
	/**
	 * Next page to fetch on pull-up. It is reset to 2 after every successful reload.
	 */
	private int pageIndex = 1;
	private String userId;
	@Bind(R.id.titleTv)
	TextView titleTv;

	@Override
	protected int getLayoutId() {
		return R.layout.pushsystemmsg_activity;
	}

	/**
	 * Builds the request from the current pullType and starts it. The list is only updated when
	 * the result code is 200.
	 */
	private void getNewsListData() {
		// If there is no user info, userId keeps its earlier value, which is null before the first
		// login.
		if (App.mUsrInfo != null) {
			userId = String.valueOf(App.mUsrInfo.mUserID);
		}
		CommunityNewsHttpJson httpJson;
		if (pullType == PULLDOWN) {
			httpJson = new CommunityNewsHttpJson(userId, 1, PAGESIZE);
		} else {
			httpJson = new CommunityNewsHttpJson(userId, pageIndex, PAGESIZE);
		}
		HttpRequestHelper.startRequest(httpJson,
				URLManger.getCommunityNewsUrl(), new IHttpInvokeListener() {
					@Override
					public void startHttpRequest(BaseHttpRequest req,
							String postData) {

					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest req) {
						// Every outcome ends the refresh animation. Without this, the list would
						// stay stuck showing that it is loading.
						mListView.onRefreshComplete();
					}

					@Override
					public void requestError(BaseHttpRequest req,
							String strMsg) {
						mListView.onRefreshComplete();
					}

					@Override
					public void completeRequest(BaseHttpRequest req,
							ByteArrayOutputStream out) {
						mListView.onRefreshComplete();
						CommonBase resultBase = JSON.parseObject(
								out.toString(), CommonBase.class);
						if (resultBase.getMessage().getResultCode() == 200) {
							CommunityNewsData data = JSON.parseObject(
									resultBase.getMessage().getData()
											.toString(),
									CommunityNewsData.class);
							// An empty page leaves the list and pageIndex unchanged. A pull-down
							// that returns nothing also leaves the old items in place.
							if (data.getNewsList().size() == 0) {
								Toast.makeText(mActivity, "没有更早的新闻了...",
										Toast.LENGTH_SHORT).show();
								return;
							}
							if (pullType == PULLDOWN) {
								mListData.clear();
							}
							mListData.addAll(data.getNewsList());
							mAdapter.notifyDataSetChanged();
							// Example: a pull-down fetches page 1 and sets pageIndex to 2. The
							// next pull-up fetches page 2 and raises pageIndex to 3.
							if (pullType == PULLDOWN) {
								pageIndex = 2;
							}
							if (pullType == PULLUP
									&& data.getNewsList().size() > 0) {
								pageIndex++;
							}
						} else {
							Toast.makeText(mActivity,
									resultBase.getMessage().getResultMessage(),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	private void initView() {
		titleTv.setText("小区新闻");
		mListView = (PullToRefreshListView) findViewById(R.id.pushsystemmsg_lv);
		// The list is handed to the adapter once. Later updates change this same list in place and
		// then notify the adapter.
		mListData = new ArrayList<CommunityNewsInfoItem>();
		mAdapter = new CommunityNewsAdapter(mActivity);
		mListView.setAdapter(mAdapter);
		mAdapter.setData(mListData);

		mListView.setOnRefreshListener(mActivity);
		// Puts the list into its refreshing state as soon as the screen opens.
		mListView.setRefreshing(false);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mActivity must be set before initView, which passes it to the adapter and uses it as the
		// refresh listener.
		mActivity = this;
		initView();
		TextView phoneNumber = (TextView) findViewById(R.id.phone_number);
		if (App.getUserLoginInfo() != null) {
			// The phone number is shown only when the property flag is exactly "true" and a phone
			// number is present. Otherwise the flag's own text is shown.
			if ("true".equals(App.getUserLoginInfo().getPropertyFlag())) {
				if (!TextUtils.isEmpty(App.getUserLoginInfo()
						.getPropertyPhone())) {
					phoneNumber
							.setText(App.getUserLoginInfo().getPropertyPhone());
				}
			} else {
				phoneNumber.setText(App.getUserLoginInfo().getPropertyFlag());
			}
		}

		// The number text and the call button both call the same number. They do nothing when
		// there is no login info.
		phoneNumber.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (App.getUserLoginInfo() != null) {
					call(App.getUserLoginInfo().getPropertyPhone());
				}

			}
		});

		findViewById(R.id.call_number).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (App.getUserLoginInfo() != null) {
					call(App.getUserLoginInfo().getPropertyPhone());
				}

			}
		});

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pullType = PULLDOWN;
		getNewsListData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		pullType = PULLUP;
		getNewsListData();
	}
}
