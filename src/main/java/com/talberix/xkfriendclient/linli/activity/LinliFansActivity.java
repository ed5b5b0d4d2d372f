/*
 * Shows the fans of one user in a pull-to-refresh list, loaded from the server a page at a time.
 * The user id comes from the launching intent. Each pull calls getData, which builds a request and
 * updates the shared dataList, the adapter, pageIndex and the empty-state layout in its completion
 * callback. Tapping a row opens that fan's homepage.
 */
package com.talberix.xkfriendclient.linli.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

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
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.xkfriendclient.linli.adapter.LinliFansAdapter;
import com.talberix.xkfriendclient.linli.model.Fans;
import com.talberix.xkfriendclient.linli.model.FansListInfo;
import com.talberix.xkfriendclient.linlinews.httpjson.LinliFansJson;
import com.talberix.xkfriendclient.userhomepage.OtherUserHomepageActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 
 * @Title: 邻里粉丝界面
 * @Package com.talberix.xkfriendclient.linli.activity
 */
public class LinliFansActivity extends BaseTabItemActivity  implements AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2<ListView>{
	/**
	 * Keeps the activity itself so it can be used as the context, click listener and refresh
	 * listener.
	 */
	private LinliFansActivity mActivity;
	private PullToRefreshListView mListView;
	private LinliFansAdapter mAdapter;
	/**
	 * Comes from the "userId" extra and is -1 when the extra is absent; it is compared with the
	 * logged-in user only to choose the title.
	 */
	private long userId;
	private Fans data;
	/**
	 * The page a pull-up will request next. It starts at 1 and moves forward only after a
	 * non-empty page arrives.
	 */
	private int pageIndex=1;
	private int pageCounts=10;
	/**
	 * The same list instance is handed to the adapter, so changes made here show up after
	 * notifyDataSetChanged.
	 */
	private ArrayList<FansListInfo> dataList;
	private LinearLayout noFansLl;
	/**
	 * These are the two pullType codes that getData accepts.
	 */
	private int pullDown=0,pullUp=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_linli_fans);
		userId=this.getIntent().getLongExtra("userId", -1);
		mActivity=this;
		initView();
	}
	
	private void initView(){
		// If userId matches the logged-in user, the title reads "mine"; for anyone else it reads
		// "Ta's".
		if(userId==App.mUsrInfo.mUserID){
			setTitleLabel("我的粉丝");
		}else{
			setTitleLabel("Ta的粉丝");
		}
		mListView = (PullToRefreshListView) findViewById(R.id.listView);
		dataList=new ArrayList<FansListInfo>();
		mAdapter = new LinliFansAdapter(mActivity);
		mListView.setAdapter(mAdapter);
		mAdapter.setData(dataList);
		mListView.setOnItemClickListener(mActivity);
		mListView.setOnRefreshListener(mActivity);
		// The refresh listener is already set, so starting a refresh here leads to the first page
		// load without scrolling.
		mListView.setRefreshing(false);
		noFansLl=(LinearLayout) findViewById(R.id.noFansLl);
	}
	
	private void getData(final int pullType) {
		final int requestPage;
		if(pullType==pullDown){
			// A pull-down reload always asks for page 1. pageIndex itself is only updated
			// once that page has arrived, so a failed reload keeps paging where it was.
			requestPage=1;
		}else{
			requestPage=pageIndex;
		}
		String urlSrc = URLManger.getLinliFansUrl();
		HttpRequestHelper.startRequest(new LinliFansJson(userId, pageCounts, requestPage), urlSrc,
				new IHttpInvokeListener() {
					@Override
					public void startHttpRequest(BaseHttpRequest currRequest,
							String result) {
						
					}

					@Override
					public void requestError(BaseHttpRequest currRequest,
							String errorMsg) {
						mListView.onRefreshComplete();
					}

					@Override
					public void completeRequest(BaseHttpRequest currRequest,
							ByteArrayOutputStream data) {
						// Each callback that ends the request calls onRefreshComplete, so the
						// refresh indicator always stops.
						mListView.onRefreshComplete();
						CommonBase jsonData=JSON.parseObject(data.toString(), CommonBase.class);
						if(jsonData.getMessage().getResultCode()==200){
							LinliFansActivity.this.data=JSON.parseObject(jsonData.getMessage().getData(), Fans.class);
							if(LinliFansActivity.this.data.getFansListInfo()!=null&&LinliFansActivity.this.data.getFansListInfo().size()>0){
								mListView.setVisibility(View.VISIBLE);
								noFansLl.setVisibility(View.GONE);
								// Only a pull-down clears the list, so that a reload replaces it;
								// a pull-up appends to it.
								if(pullType==pullDown)dataList.clear();
								dataList.addAll(LinliFansActivity.this.data.getFansListInfo());
								mAdapter.notifyDataSetChanged();
								// For example, a pull-up that requests page 3 and gets rows sets
								// pageIndex to 4.
								pageIndex=requestPage+1;
							}else{
								// An empty first page shows the no-fans layout. An empty later
								// page just keeps the list, and pageIndex stays the same so the
								// next pull-up asks again.
								if(requestPage==1){
									noFansLl.setVisibility(View.VISIBLE);
									mListView.setVisibility(View.GONE);
								}else{
									noFansLl.setVisibility(View.GONE);
									mListView.setVisibility(View.VISIBLE);
								}
								
							}
						}else{
							// For a non-200 result the server message is shown, and the list and
							// pageIndex are left unchanged.
							Toast.makeText(mActivity, jsonData.getMessage().getResultMessage(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest currRequest) {
						mListView.onRefreshComplete();
					}
				});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent(mActivity,OtherUserHomepageActivity.class);
		// The click position is taken as one past the dataList index, so the first fan is read at
		// position 1.
		intent.putExtra("tag_userid",dataList.get(position-1).getUserId());
		startActivity(intent);
		
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(pullDown);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(pullUp);
		
	}

}
