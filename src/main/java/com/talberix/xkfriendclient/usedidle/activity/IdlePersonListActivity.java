/*
 * Shows one user's list of goods, loaded page by page from the server into a pull-to-refresh list,
 * and opens a detail screen when an item is tapped. onCreate reads the intent before building the
 * view, because the title and the release button depend on the type and gender read there. Each
 * pull calls getIdleData, whose callback passes the decoded data to setGetDataView, which replaces
 * or appends items and advances pageIndex. onResume reloads from page one when IdleDetailActivity
 * has raised its static isRefresh flag, clearing the flag first.
 */
package com.talberix.xkfriendclient.usedidle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.usedidle.adapter.IdlePersonListAdapter;
import com.talberix.xkfriendclient.usedidle.httpjson.IdlePersonListRequestJson;
import com.talberix.xkfriendclient.usedidle.model.IdleGoodsDetail;
import com.talberix.xkfriendclient.usedidle.model.IdleGoodsPage;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class IdlePersonListActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>,AdapterView.OnItemClickListener{
	
	@Bind(R.id.titleTv)
	TextView titleTv ;
	@Bind(R.id.rightIv)
	ImageView rightIv;
	
	@Bind(R.id.idleListView)
	PullToRefreshListView idleListView;

	@Bind(R.id.noDataLayout)
	RelativeLayout noDataLayout ;
	
	private IdlePersonListActivity mActivity;
	private IdlePersonListAdapter mAdapter;

	private long userId = 0;
    /**
     * Type 0 means the signed-in user's own list; any other value, including the default of -1,
     * takes the user id and gender from the intent.
     */
    private int type = -1;
	private String gender = "" ;
    
	//标志
	private final int pullDown = 0; // 下拉
	private final int pullUp = 1; // 上拉

	/**
	 * Holds the next page to request, and is incremented only after a non-empty page arrives, so
	 * an empty or failed pull-up asks for the same page again.
	 */
	private int pageIndex = 1;
	private final int pageSize = 10;
	private ArrayList<IdleGoodsDetail> idleDatas;
    
	@Override
	protected int getLayoutId() {
		return R.layout.activity_idle_person_layout;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so the anonymous HTTP callback can use the activity as its context, and so the
		// activity itself can serve as the click, item and refresh listener.
		mActivity = this;
		getIntentData();
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//刷新数据
		if(IdleDetailActivity.isRefresh){
			IdleDetailActivity.isRefresh = false;
			// 0 is the pullDown value, so this reloads from page one and replaces the current
			// items.
			getIdleData(0);
		}
	}
	private void getIntentData() {
		type = getIntent().getExtras().getInt("type",-1);
		if(type == 0){
			userId = App.mUsrInfo.mUserID;
		}else{
			userId = getIntent().getExtras().getLong("UserId");
			gender = getIntent().getExtras().getString("Gender");
		}
	}
	private void initView() {
		if(type == 0){
			titleTv.setText("我的闲置");
			rightIv.setVisibility(View.VISIBLE);
			rightIv.setBackgroundResource(R.drawable.icon_release);
			rightIv.setOnClickListener(mActivity);
		}else{
			// Any gender other than the exact male string, including an empty one, gives the
			// female pronoun.
			String gen = gender.equals("男") ? "他" : "她" ;
			titleTv.setText(gen+"的闲置");
			rightIv.setVisibility(View.GONE);
		}
		
		//根据接口获取数据
		idleDatas = new ArrayList<IdleGoodsDetail>();
		mAdapter = new IdlePersonListAdapter(mActivity);
		mAdapter.setData(idleDatas);
		idleListView.setAdapter(mAdapter);
		idleListView.setOnRefreshListener(mActivity);
		// Puts the list into its refreshing state without scrolling; the refresh listener
		// registered just above handles the resulting load, so it has to be set first.
		idleListView.setRefreshing(false);
		idleListView.setOnItemClickListener(mActivity);
	}

	
	// 获取数据，下拉时从第一页重新加载
	private void getIdleData(final int pullType) {
		// Pull-up keeps the current index, which already points one past the last page loaded.
		pageIndex = (pullType == pullDown ? 1 : pageIndex);

		String url = URLManger.getLinLigetMyLinliXzListUrl();
		IdlePersonListRequestJson request = new IdlePersonListRequestJson(userId,pageIndex,pageSize);
		HttpRequestHelper.startRequest(request, url,
				new IHttpInvokeListener() {

					@Override
					public void startHttpRequest(
							BaseHttpRequest baseHttpRequest, String url) {
					}
					
					@Override
					public void completeRequest(
							BaseHttpRequest baseHttpRequest, ByteArrayOutputStream baos) {
						// Every callback ends the refresh indicator, whether the request
						// succeeded, was cancelled or failed.
						idleListView.onRefreshComplete();
						// 获取返回的内容
						
						CommonBase commonBase = JSON.parseObject(baos.toString(),CommonBase.class);
						// Only result code 200 passes the data on; any other code shows the
						// server's message and leaves the list unchanged.
						if (commonBase.getMessage().getResultCode() == 200) {
							setGetDataView(pullType, commonBase.getMessage().getData());
						} else {
							ToastManger.showLongToastOfDefault(mActivity, commonBase.getMessage().getResultMessage());
						}
						
					}

					@Override
					public void cancelHttpRequest(
							BaseHttpRequest baseHttpRequest) {
						idleListView.onRefreshComplete();
					}

					@Override
					public void requestError(BaseHttpRequest baseHttpRequest,
                                             String errorMsg) {
						idleListView.onRefreshComplete();
						ToastManger.showLongToastOfDefault(mActivity, errorMsg);
					}
				});
	}

	private void setGetDataView(int pullType, String baos) {

		IdleGoodsPage goodsPage = JSON.parseObject(baos,IdleGoodsPage.class);
		// Example: pull-down returns 10 items, so the list is cleared, refilled and pageIndex
		// becomes 2; a later pull-up that returns nothing shows the no-more-data toast and
		// pageIndex stays 2.
		if(goodsPage.getLinliTongXzList() != null && goodsPage.getLinliTongXzList().size() > 0){
			idleListView.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.GONE);
			if (pullType == pullDown) {
				idleDatas.clear();
			}
			idleDatas.addAll(goodsPage.getLinliTongXzList());
			mAdapter.notifyDataSetChanged();
			pageIndex++;
			
		}else if (pullType == pullDown) {
			//界面无数据，直接显示空布局
			idleListView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
		}else{
			ToastManger.showLongToastOfDefault(mActivity, "暂无更多数据");
		}
		
	}

	@Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
		getIdleData(pullDown);
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
    	getIdleData(pullUp);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		Intent intent = new Intent(mActivity,IdleDetailActivity .class);
		// The position is reduced by one because the pull-to-refresh list counts its header view
		// as position 0, so position 1 is the first item.
		intent.putExtra("goodsId", idleDatas.get(position-1).getId());
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// This branch is reachable only for type 0, since the click listener is set on rightIv in
		// that case alone.
		if(v.getId() == R.id.rightIv){//点击跳转到发布界面
			Intent intent = new Intent(mActivity, IdleReleaseActivity.class);
			startActivity(intent);
		}
	}
}
