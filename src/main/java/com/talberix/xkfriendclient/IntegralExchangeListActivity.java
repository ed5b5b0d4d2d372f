/*
 * Shows the points exchange record list in a pull-to-refresh list and loads it once, for the
 * current user, from the community list endpoint when the screen is created. onCreate builds and
 * attaches the adapter before the request starts, and the request callback then appends the
 * returned entries to it.
 */
package com.talberix.xkfriendclient;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.util.MusicLog;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.adapter.IntegralExchangeListAdapter;
import com.talberix.xkfriendclient.community.httpjson.GetMyCommunityListDataJson;
import com.talberix.xkfriendclient.community.model.MyCommunityListEntity;

import java.io.ByteArrayOutputStream;

/**
 * 积分兑换记录列表
 */
public class IntegralExchangeListActivity extends PullToRefreshListViewActivity
		implements AdapterView.OnItemClickListener {
	
	/**
	 * Must exist before requestyCommunityListInfo runs, because completeRequest appends to it.
	 */
	private IntegralExchangeListAdapter integralExchangeListAdapter;


	
	
	/**
	 * 获取积分商品信息
	 * @param UserId
	 */
	private void requestyCommunityListInfo (long UserId) {
		onCreateDialog();
		HttpRequestHelper.startRequest(
				new GetMyCommunityListDataJson(UserId),
				URLManger.getMyCommunityListData(),
				new IHttpInvokeListener() {

					
					@SuppressLint("InflateParams")
					@Override
					public void completeRequest(BaseHttpRequest request,
							ByteArrayOutputStream result) {
						lodingDialog.dismiss();
						// An empty body changes nothing except closing the dialog; a non-empty
						// body is logged and parsed with Gson into a MyCommunityListEntity.
						if (!TextUtils.isEmpty(result.toString())) {
							MusicLog.printLog("huameng", result.toString());
							MyCommunityListEntity myCommunityListEntity = new Gson().fromJson(result.toString(), MyCommunityListEntity.class);
							// Only resultCode 200 fills the list; any other code shows
							// resultMessage as a long toast.
							if (myCommunityListEntity.message.resultCode == 200) {

								integralExchangeListAdapter
										.appendToList(myCommunityListEntity.message.data.baseVillageInfo);
								integralExchangeListAdapter.notifyDataSetChanged();
							} else {
								ToastManger
								.showLongToastOfDefault(
										IntegralExchangeListActivity.this,
										myCommunityListEntity.message.resultMessage);
							}
						}
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {

					}

					@Override
					public void startHttpRequest(BaseHttpRequest request,
							String id) {
					}

					@Override
					public void requestError(BaseHttpRequest request, String error) {
						// A failed request closes the loading dialog and shows no message.
						lodingDialog.dismiss();
					}
				});
	}


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_integral_exchange_list);
		setHeaderTitle("兑换记录");
		// Runs after setContentView and before listView is given the adapter below.
		initListView();
		integralExchangeListAdapter = new IntegralExchangeListAdapter(this);
		listView.setAdapter(integralExchangeListAdapter);
		// Reads the user id from App.mUsrInfo, so a user must be set before this screen starts.
		requestyCommunityListInfo(App.mUsrInfo.mUserID);

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// Builds a Bundle that holds the tapped entry under the key CommunityInfo.
		MyCommunityListEntity.CommunityInfo communityInfo = integralExchangeListAdapter.getItem(position);
		Bundle bundle = new Bundle();
		bundle.putSerializable("CommunityInfo", communityInfo);
	}
}
