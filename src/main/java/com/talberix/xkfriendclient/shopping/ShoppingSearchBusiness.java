/*
 * Shows businesses matching a search keyword near a given area in a pull-to-refresh list, and
 * opens a business's detail screen on tap. onCreate reads the keyword and area from the intent and
 * builds the views. Each pull calls getData, which posts a cached request for the current page and
 * records the pull type. The reply reaches completeRequest, which stops the refresh animation and
 * passes successful replies to doData to replace or append rows, reading the pageIndex and
 * currentPull values set by getData.
 */
package com.talberix.xkfriendclient.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.bean.ResponseResult;
import com.talberix.datastructure.CommonBase;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.URLManger;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.xkfriendclient.shopping.adapter.ShoppingSearchBusinessAdapter;
import com.talberix.xkfriendclient.shopping.httpjson.ShoppingSearchBusinessJson;
import com.talberix.xkfriendclient.surroundbusiness.model.SurroundBusinessListInfo;
import com.talberix.xkfriendclient.shopping.model.ShoppingSearchBusinessListData;
import com.talberix.xkfriendclient.surroundbusiness.activity.SurroundBusinessDetailActivity;

import java.util.ArrayList;

/**
 * Description: 商家搜索详情页面
 */
public class ShoppingSearchBusiness extends BaseTabItemActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,AdapterView.OnItemClickListener
,OkHttpListener{
	private ShoppingSearchBusiness mActivity;
	
	/**返回按钮*/
	private ImageView leftbackTitleBtn;
	/**title text*/
	private TextView leftbackTitleTv;
	/**带背景红色搜索关键字*/
	private TextView businessKeyName;
	/**第一次进入没有商家,就显示此布局*/
	private LinearLayout businessNothingLayout;
	/**没有商家关键字*/
	private TextView businessNothingName;
	
	
	private ShoppingSearchBusinessAdapter mAdapter;
	private ArrayList<SurroundBusinessListInfo> mDataList;
	private PullToRefreshListView businessListView;
	
	/**
	 * Rows requested per page; pageIndex is the 1-based page sent next, and currentPull tells
	 * doData whether to clear the list before appending.
	 */
	private final int PAGESIZE=10;
	private int pageIndex=1;
	/** 下拉刷新*/
	private int PULLDOWN=0;
	/** 上拉刷新 */
	private int PULLUP=1;
	/** 当前正在执行哪种类型的刷新动作（下拉刷新，上拉刷新，默认进页面自动加载 默认为PULLUP ）*/
	private int currentPull= PULLUP;
	
	/** 关键字*/
	private String keyName;
	/** 当前定位的地址*/
	private String areaName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_search_business);
		mActivity=this;
		
		//接收关键字
		keyName=getIntent().getExtras().getString("keyName");
		areaName=getIntent().getExtras().getString("areaName");
		
		// An empty keyword ends the activity before initView, so no views, listeners or requests
		// are set up.
		if(keyName.isEmpty()){
			Toast.makeText(mActivity, "参数传递失败!", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		initView();

	}
	
	/**
	 * 调接口 拿数据<br/>
	 * @param pullType  0下拉刷新，1上拉获取更多
	 */
	private void getData(int pullType){
		//只要重新获取数据  默认pageIndex=1
		if(pullType==PULLDOWN){
			// A pull-down always restarts from page 1, while a pull-up keeps the page that the
			// last non-empty reply advanced to.
			pageIndex=1;
		}
		/**正在执行的参数类型*/
		currentPull=pullType;
		String httpUrl= URLManger.getBusinessVagSurroundSearch();
		// The request carries areaName, keyName and the current page, and its reply arrives
		// asynchronously in completeRequest with this activity as the listener.
		ShoppingSearchBusinessJson json=new ShoppingSearchBusinessJson(areaName,keyName,  pageIndex, PAGESIZE);
		OkHttpUtils.requestCache(json, httpUrl, this);
	}
	
	private void initView(){
		businessNothingLayout = (LinearLayout) findViewById(R.id.businessNothingLayout);
		businessNothingName = (TextView) findViewById(R.id.businessNothingName);
		leftbackTitleBtn=(ImageView) findViewById(R.id.leftbackTitleBtn);
		leftbackTitleBtn.setOnClickListener(mActivity);
		leftbackTitleTv=(TextView) findViewById(R.id.leftbackTitleTv);
		leftbackTitleTv.setText("周边商家");
		businessKeyName=(TextView) findViewById(R.id.businessKeyName);
		businessKeyName.setText(keyName);
		businessListView=(PullToRefreshListView) findViewById(R.id.businessListView);
		
		mAdapter=new ShoppingSearchBusinessAdapter(mActivity);
		mDataList=new ArrayList<SurroundBusinessListInfo>();
		businessListView.setAdapter(mAdapter);
		businessListView.setOnRefreshListener(this);
		// The adapter holds the same list that doData fills, so notifyDataSetChanged alone redraws
		// the rows.
		mAdapter.setData(mDataList);
		// getData is reached only through the two refresh callbacks, so the first page load
		// depends on starting the list in its refreshing state here.
		businessListView.setRefreshing(false);
		businessListView.setOnItemClickListener(this);
	}
	
	@Override
	public void completeRequest(ResponseResult response) {
		// Only replies for the search URL are handled, and the indicator stops before the
		// completion check so it also ends on an unsuccessful reply.
		if(response.isUrlRequest(URLManger.getBusinessVagSurroundSearch())){
			businessListView.onRefreshComplete();
			if(response.isComplete()){
				doData(response);
			}	
		}
	}
	
	/***
	 * 解析数据，并展示,如果数据为0，显示页面默认无结果
	 * @param response
	 */
	private void doData(ResponseResult response){
		CommonBase json=JSON.parseObject(response.getResult(), CommonBase.class);
		if(json!=null&&json.getMessage().getResultCode()==200){
			// The data field is turned back into a string and parsed again as one page of results.
			ShoppingSearchBusinessListData mResult=JSON.parseObject(json.getMessage().getData().toString(), ShoppingSearchBusinessListData.class);
			/*如果是第一次请求,返回来的List.size为0,处理页面默认展示无结果布局*/
			if(mResult.getBuss58List().size()==0&&pageIndex==1){
				businessListView.setVisibility(View.GONE);
				businessNothingLayout.setVisibility(View.VISIBLE);
				businessNothingName.setText(keyName);
			}else{
				businessListView.setVisibility(View.VISIBLE);
				businessNothingLayout.setVisibility(View.GONE);
			}
			
			// An empty later page, such as page 3 after two full pages, only shows a toast and
			// keeps the existing rows.
			if(mResult.getBuss58List().size()==0&&pageIndex!=1){
				Toast.makeText(mActivity, "没有更多了!", Toast.LENGTH_SHORT).show();
			}
			/**正在执行下拉刷新*/
			if(currentPull==PULLDOWN){
				mDataList.clear();
			} 
			/**当前pageIndex无数据,不让pageIndex++*/
			if(mResult.getBuss58List().size()>0){
				// pageIndex stays the same after an empty page, so the next pull-up asks for that
				// page again.
				pageIndex++;
			}
			for(SurroundBusinessListInfo data:mResult.getBuss58List()){
				mDataList.add(data);
			}
			mAdapter.notifyDataSetChanged();
		}else if(json!=null){
			// Non-200 codes show the server's message, and a reply that parses to null is ignored.
			Toast.makeText(mActivity, json.getMessage().getResultMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.leftbackTitleBtn:
				finish();
			break;
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(PULLDOWN);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(PULLUP);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent(mActivity, SurroundBusinessDetailActivity.class);
		// Row positions run one ahead of mDataList indices, so position 1 maps to the first
		// business; the detail screen receives its service_id and a fixed type of 12.
		intent.putExtra("service_id",mDataList.get(position-1).getService_id());
		intent.putExtra("type", 12);
		startActivity(intent);
	}

}
