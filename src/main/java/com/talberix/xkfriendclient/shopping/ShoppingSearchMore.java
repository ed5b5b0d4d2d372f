/*
 * Lists search results for one product category near an area, with pull-to-refresh paging and a
 * tap that opens that category's product detail screen. onCreate checks the category, keyword and
 * area extras, then initView builds the list. Each pull calls getData, which posts the query
 * through HttpRequestHelper and handles the reply in an anonymous listener. setData wraps each
 * successful page into rows tagged with the category label. TYPE is set once in onCreate and then
 * drives the title, the row label and which detail screen onItemClick opens.
 */
package com.talberix.xkfriendclient.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.datastructure.CommonBase;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.xkfriendclient.activity.lifeservice.LifeServiceDetail;
import com.talberix.xkfriendclient.dispatch.DistributionProductActivity;
import com.talberix.xkfriendclient.group.GroupProductActivity;
import com.talberix.xkfriendclient.shopping.adapter.ShoppingSearchAdapter;
import com.talberix.xkfriendclient.shopping.httpjson.ShoppingSearchMoreJson;
import com.talberix.xkfriendclient.shopping.model.ShoppingData;
import com.talberix.xkfriendclient.shopping.model.ShoppingDataType;
import com.talberix.xkfriendclient.shopping.model.ShoppingSearchMoreData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Description: 附近搜索更多页面
 */
public class ShoppingSearchMore extends BaseTabItemActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,AdapterView.OnItemClickListener{
	private ShoppingSearchMore mActivity;
	
	/** 分页，每页数量*/
	private final int PAGESIZE=10;
	/** page索引*/
	private int pageIndex=1;
	
	/** 地址*/
	private String areaName;
	
	/** 下拉刷新*/
	private int PULLDOWN=0;
	/** 上拉刷新 */
	private int PULLUP=1;
	
	/** type 2：团购   4：附近快送  5：购物  6：服务*/
	private int TYPE;
	/** 搜索关键字*/
	private String keyName;
	
	/**返回按钮*/
	private ImageView leftbackTitleBtn;
	/**title text*/
	private TextView leftbackTitleTv;
	
	/**匹配关键字*/
	private TextView moreKeyName;
	
	/**
	 * This array is indexed directly by TYPE for the title and the row label, so TYPE must lie in
	 * 0–6; only slots 2, 4, 5 and 6 hold category names.
	 */
	private String[] typeNames={"0","1","团购","3","附近快送","购物","服务"};
	
	private ArrayList<ShoppingDataType> mListData;
	private PullToRefreshListView moreListView;
	private ShoppingSearchAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_search_more);
		mActivity=this;

		TYPE=getIntent().getIntExtra("type", -1);
		keyName=getIntent().getStringExtra("keyName");
		areaName=getIntent().getStringExtra("areaName");
		
		// A missing type arrives as -1, and a missing or empty keyword arrives as null or an empty
		// string; either one ends the activity before any view is set up.
		if(TYPE==-1||keyName==null||keyName.isEmpty()){
			Toast.makeText(mActivity, "参数传递失败!", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		initView();
	}
	
	private void initView(){
		
		leftbackTitleBtn=(ImageView) findViewById(R.id.leftbackTitleBtn);
		leftbackTitleBtn.setOnClickListener(mActivity);
		
		leftbackTitleTv=(TextView) findViewById(R.id.leftbackTitleTv);
		leftbackTitleTv.setText(typeNames[TYPE]);
		
		moreKeyName = (TextView) findViewById(R.id.moreKeyName);
		moreKeyName.setText(keyName);
		
		moreListView=(PullToRefreshListView) findViewById(R.id.moreListView);
		mListData=new ArrayList<ShoppingDataType>();
		mAdapter=new ShoppingSearchAdapter(mActivity);
		moreListView.setAdapter(mAdapter);
		mAdapter.setData(mListData);
		moreListView.setOnRefreshListener(this);
		moreListView.setRefreshing(false);
		moreListView.setOnItemClickListener(this);
	}
	
	private void getData(final int pullType){
		/*只要重新获取数据  默认pageIndex=1*/
		if(pullType==PULLDOWN){
			// A pull-down always restarts from page 1, while a pull-up reuses the page left by the
			// last non-empty reply.
			pageIndex=1;
		}
		String PostUrl=URLManger.getBusinessGoodsListMoreSearchUrl();
		// pullType is final so that the anonymous listener can check it when the reply arrives and
		// decide whether to clear the list.
		HttpRequestHelper.startRequest(new ShoppingSearchMoreJson(areaName,keyName,  TYPE, pageIndex, PAGESIZE), PostUrl, new IHttpInvokeListener() {
			
			@Override
			public void startHttpRequest(BaseHttpRequest request, String httpUrl) {							
			}
			
			@Override
			public void requestError(BaseHttpRequest request, String error) {
				// Errors, completions and cancellations all stop the refresh indicator, so every
				// pull animation ends whatever the outcome.
				moreListView.onRefreshComplete();
			}
			
			@Override
			public void completeRequest(BaseHttpRequest request,
					ByteArrayOutputStream result) {
				moreListView.onRefreshComplete();
				CommonBase json=JSON.parseObject(result.toString(), CommonBase.class);
				if(json!=null&&json.getMessage().getResultCode()==200){
					ShoppingSearchMoreData mResult=JSON.parseObject(json.getMessage().getData(), ShoppingSearchMoreData.class);	
					/*如果是下拉刷新 清空集合*/
					if(pullType==PULLDOWN){
						// The list is cleared before the empty check, so a pull-down with no
						// results leaves an empty list along with the toast.
						mListData.clear();
						mAdapter.notifyDataSetChanged();
					}
					
					/*如果总条数已经全部抓取完成*/
					if(mResult.getProductList().size()==0){
						Toast.makeText(mActivity, "没有更多了!", Toast.LENGTH_SHORT).show();
						return;
					}
					pageIndex++;
					
					setData(mResult);
				}else if(json!=null){
					Toast.makeText(mActivity, json.getMessage().getResultMessage(), Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void cancelHttpRequest(BaseHttpRequest request) {
				moreListView.onRefreshComplete();
			}
		});
	}
	
	private void setData(ShoppingSearchMoreData mResult){
		for(ShoppingData data:mResult.getProductList()){
			// Each product is wrapped with its category label and a fixed 2, and the adapter is
			// notified once for the whole page.
			ShoppingDataType mType=new ShoppingDataType(data,typeNames[TYPE],2);
			mListData.add(mType);
		}
		mAdapter.notifyDataSetChanged();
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
		
		// List positions run one ahead of mListData indices, so position 1 is the first product.
		ShoppingDataType mtType=mListData.get(position-1);
		Intent intent=new Intent();
		
		// Group purchase also passes the product's city text; the service screen gets productId
		// cast to int, while the other screens get the getter's value unchanged.
		switch(TYPE){
		case 2:
			/*团购*/
			intent.setClass(mActivity, GroupProductActivity.class);
			intent.putExtra("productId", mtType.getData().getProductId());
			intent.putExtra("cityName", mtType.getData().getCityText());
			break;
		case 4:
			/*附近快送*/
			intent.setClass(mActivity, DistributionProductActivity.class);
			intent.putExtra("productId", mtType.getData().getProductId());
			break;
		case 5:
			/*购物*/
			intent.setClass(mActivity, ShoppingInfoActivity.class);
			intent.putExtra("productId", mtType.getData().getProductId());
			break;
		case 6:
			/*服务*/
			intent.setClass(mActivity, LifeServiceDetail.class);
			intent.putExtra("productId", (int)mtType.getData().getProductId());
			break;
		}
		
		startActivity(intent);
	}

}
