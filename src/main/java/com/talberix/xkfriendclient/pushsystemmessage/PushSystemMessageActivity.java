/*
 * Shows a paged pull-to-refresh list of public-account messages for the role type passed in the
 * starting Intent, and opens a web page when a single-news item is tapped. onCreate reads
 * tag_publicroletype into mType, then initView sets the title, list, adapter and listeners. Each
 * pull calls requestGetPublicMgrInfo, which parses the reply with PublicMgrInfoResponseJson and
 * adds the messages to mInfoList. mPageId carries the last message's news id from one request to
 * the next, and onItemClick reads the tapped item back from the adapter's list.
 */
package com.talberix.xkfriendclient.pushsystemmessage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.WebViewActivity;
import com.talberix.xkfriendclient.pushsystemmessage.adapter.PushSystemMessageAdapter;
import com.talberix.xkfriendclient.pushsystemmessage.httpjson.PublicMgrInfoResponseJson;
import com.talberix.xkfriendclient.pushsystemmessage.httpjson.PublicMgrListRequestJson;
import com.talberix.xkfriendclient.pushsystemmessage.model.PushSystemMessageItem;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统推送消息列表界面
 */
public class PushSystemMessageActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Used as the Context when building the WebViewActivity Intent in onItemClick.
	 */
	private PushSystemMessageActivity 		mActivity;
	/**
	 * 公共角色类型(6:左邻右里团队, 7:促销活动)
	 */
	private int								mType;
	@Bind(R.id.titleTv)
	TextView titleTv;
	/**
	 * 固定标记
	 */
	private final int PULLDOWN =0;
	private final int PULLUP=1;
	/**
	 * Sent as the number of messages to ask for per request.
	 */
	private final int PAGESIZE=5;

	/**
	 * 0 asks for the first page; otherwise it holds the news id of the last loaded message.
	 */
	private long 							mPageId;
	/**
	 * Accumulates every loaded page and is passed to the adapter after each non-empty reply.
	 */
	private List<PushSystemMessageItem>	 	mInfoList;
	/**
	 * Looked up with findViewById in initView, not by the binder.
	 */
	private PullToRefreshListView			mLv;
	private PushSystemMessageAdapter        mAdapter;
	/**
	 * Recomputed on every request, so a login or logout between pulls takes effect on the next
	 * request.
	 */
	private String  						userId;

	@Override
	protected int getLayoutId() {
		return R.layout.pushsystemmsg_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = PushSystemMessageActivity.this;
		initGetIntent();
		initView();
	}

	/**
	 * 接收消息
	 */
	private void initGetIntent() {
		// Defaults to -1 when the extra is absent, and requestGetPublicMgrInfo then returns
		// without sending anything.
		mType = getIntent().getIntExtra("tag_publicroletype", -1);
	}


	private void initView(){
		findViewById(R.id.pushsystem_layout).setBackgroundColor(getResources().getColor(R.color.layout_detail_bg2));
		String title=null;
		// Only 6 and 7 get a title; any other value leaves title null when it is passed to
		// setText.
		switch(mType){
			 case 6:
				 title="左邻右里团队";
				 break;
			 case 7:
				 title="促销活动";
				 break;

		}
		titleTv.setText(title);
		mInfoList=new ArrayList<PushSystemMessageItem>();
		mLv=(PullToRefreshListView)findViewById(R.id.pushsystemmsg_lv);
		mLv.setOnItemClickListener(this);
		mLv.setOnRefreshListener(this);
		//初始没有完成刷新动作
		mLv.setRefreshing(false);
		// The adapter receives mType as well as the Context.
		mAdapter=new PushSystemMessageAdapter(PushSystemMessageActivity.this,mType);
		mLv.setAdapter(mAdapter);
	}

	/**
	 * 请求系统推送的所有消息列表
	 * @param type 0下拉刷新, 1上拉加载
	 */
	private void requestGetPublicMgrInfo(final  int type){
		//未设置type返回
		if(mType==-1){
			return;
		}
		if(type == PULLDOWN){
			mPageId = 0;//加载第一页
		}
		// Without login info, an empty user id is sent.
		if(App.getUserLoginInfo()!=null)
			userId=String.valueOf(App.getUserLoginInfo().mUserID);
		else
			userId="";
		String url = URLManger.getPublicMgrInfoListUrl();
		// The request carries mType as a string, PAGESIZE, the cursor mPageId and the user id.
		HttpRequestHelper.startRequest(new PublicMgrListRequestJson(String.valueOf(mType), PAGESIZE, mPageId, userId), url,new IHttpInvokeListener() {
			@Override
			public void startHttpRequest(BaseHttpRequest request, String url) {}
			@Override
			public void completeRequest(BaseHttpRequest request,ByteArrayOutputStream resultdata) {
				mLv.onRefreshComplete();
				PublicMgrInfoResponseJson response = new PublicMgrInfoResponseJson(resultdata.toString());
				// Only code 200 updates the list; other codes leave it unchanged and show no
				// message.
				if(response.mReturnCode == 200){
					List<PushSystemMessageItem> list = response.mInfoList;
					if(list != null && list.size()>0){
						// A pull-down replaces the old messages, while a pull-up appends to them.
						if(type == PULLDOWN) mInfoList.clear();
						mInfoList.addAll(response.mInfoList);
						// Example: if the last message in a reply has news id 120, the next
						// pull-up sends 120 as the cursor.
						mPageId = response.mInfoList.get(response.mInfoList.size() -1).mNewsInfo.mNewsId;
						//根据返回的数据刷新adapter
						mAdapter.setData(mInfoList);
						mAdapter.notifyDataSetChanged();
					}
				}
			}
			@Override
			public void requestError(BaseHttpRequest request, String errorInfo) {
				// A failed request only stops the refresh indicator; the current list stays as it
				// is.
				mLv.onRefreshComplete();
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest request) {}

		});
	}

	/**
	 * listView 点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads from the adapter's list rather than from mInfoList.
		List<PushSystemMessageItem> list = mAdapter.getDataList();
		// Click position 1 maps to index 0; for example, position 3 reads the item at index 2.
		if(list != null && list.size() >position -1){
			//根据点击的item项获取对应的item消息对象
			PushSystemMessageItem item = list.get(position -1);
			// Only SINGLENEWS items open a page; taps on any other type are ignored.
			switch(item.mType){
				case SINGLENEWS:
					Intent intent = new Intent(mActivity, WebViewActivity.class);
					//打开一个新页面存放信息(在intent上输入webviewUrl信息)
					intent.putExtra("tag_webviewurl", item.mNewsInfo.mWebUrl);
					//打开一个新页面存放信息(在intent上输入webviewTitle信息)
					intent.putExtra("tag_webviewtitle", item.mNewsInfo.mMsgTitle);

					// For type 7, sharing is enabled and the message summary and icon are added as
					// extras.
					if(7==mType){
						intent.putExtra("tag_needshare", true);
						intent.putExtra("tag_newsinfo",item.mNewsInfo.mMsgSummary);
						intent.putExtra("tag_userpicurl",item.mNewsInfo.mMsgIcon);
					}
					startActivity(intent);
					break;
				default:
					break;
			}
		}
	}


	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Restarts from the first page, because the request resets mPageId to 0.
		requestGetPublicMgrInfo(PULLDOWN);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Continues after the last loaded message, using the current mPageId.
		requestGetPublicMgrInfo(PULLUP);
	}

}
