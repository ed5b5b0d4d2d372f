/*
 * Shows search results for the text passed in searchResult, split into a group-purchase tab and a
 * business tab, each a pull-to-refresh list with its own adapter and data list. initData sends one
 * shared request object for whichever tab type names, paging from the last loaded id, and its
 * callback appends results and switches tabs through change. The group-purchase search runs first;
 * if it returns nothing the screen falls back to the business tab. Pulling a list calls initData
 * again, which loads the next page for the current type.
 */
package com.talberix.xkfriendclient.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.datastructure.BusinessGroupPurchaseInfo;
import com.talberix.datastructure.GroupPurchaseInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.DispatchBusinessSearchRequestJson;
import com.talberix.http.response.BusinessGroupPurchaseResponseJson;
import com.talberix.http.response.BusinessSearchResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.adapter.BusinessGroupPurchaseListAdapter;
import com.talberix.xkfriendclient.adapter.GroupPurchaseListAdapter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**商户搜索页面*/
public class BusinessSearchActivity extends BaseTabItemActivity implements PullToRefreshBase.OnRefreshListener<ListView>{
	private Button btnBusiness,btnGroupPurchase; //商户 and 团购
	private Button btn_group_purchase;

	private static final String PRODUCT_TYPE = "product"; //团购
	private static final String BUSINESS_TYPE = "business"; //商户
	/**
	 * Decides which tab is shown, which search initData sends and how the reply is parsed; change
	 * and the reply handler switch it.
	 */
	private String type = PRODUCT_TYPE; // 默认状态为产品，也就是团购search.
	private float distance;   //当前位置离商户之间的距离
	private String searchContent; // 搜索内容
	private double mapX,mapY; //经纬度
	private String mCityName ; //城市

	private TextView tvSearchContent;
	private LinearLayout lyemptyview; //无数据显示

	//列表
	private PullToRefreshListView businessListView; //商户 listview
	private PullToRefreshListView groupPurchaseListView;//团购 listview
    private BusinessGroupPurchaseListAdapter businessAdapter; //商户列表适配器
    private GroupPurchaseListAdapter groupPurchaseAdapter; //团购列表适配器
    private List<BusinessGroupPurchaseInfo> businessSearchList = new ArrayList<BusinessGroupPurchaseInfo>();//商户搜索 数据 集合
    private List<GroupPurchaseInfo> groupPurchaseList =new ArrayList<GroupPurchaseInfo>(); //团购搜索 数据 集合
    
    /**
     * Stays true until a group-purchase reply is handled; while true, choosing the group-purchase
     * tab starts a new request.
     */
    private boolean isFirstInit = true; //是否是第一次初始化进入
    /**
     * Set true whenever initData loads a later page of a non-empty list; while true, an empty
     * reply does not show the empty view. change resets it only when the chosen tab's list is
     * empty.
     */
    private boolean isDropDown = false; //是否是下拉刷新

    /**
     * Built on the first initData only; later calls change just the type and last id, so city,
     * coordinates, distance and search text keep their first values.
     */
    private DispatchBusinessSearchRequestJson request;
    
	@Override
      protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.business_search_activity);
          initView();
      }

  	public void initView() {
  		searchContent = getIntent().getStringExtra("searchResult");
  		mCityName = getIntent().getStringExtra("cityName");
  		// Coordinates come from saved preferences rather than from the intent.
  		mapX = InfoSharedPreferences.getSharedPreferences(this).getGroupPurchaseX();
  		mapY = InfoSharedPreferences.getSharedPreferences(this).getGroupPurchaseY();
  		
  		lyemptyview = (LinearLayout)findViewById(R.id.ly_empty_view);

  		ImageView leftbackBtn = (ImageView)findViewById(R.id.leftback_title_btn);
    	leftbackBtn.setOnClickListener(new android.view.View.OnClickListener() {

              @Override
              public void onClick(View v) {
            	  finish();
              }
          });
  		tvSearchContent = (TextView)findViewById(R.id.tv_search_content);
  		tvSearchContent.setText(searchContent);

  		btn_group_purchase = (Button)findViewById(R.id.btn_group_purchase);
  		btn_group_purchase.setText("团购");
  		
  		btnBusiness = (Button)findViewById(R.id.btn_business);
  		btnGroupPurchase = (Button)findViewById(R.id.btn_group_purchase);
  		btnBusiness.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				change(1);
			}
		});

  		btnGroupPurchase.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				change(2);
			}
		});

  		businessListView = (PullToRefreshListView)findViewById(R.id.listview_business);
  		groupPurchaseListView = (PullToRefreshListView)findViewById(R.id.listview_group_purchase);
  		businessAdapter = new BusinessGroupPurchaseListAdapter(businessSearchList, this);
  		groupPurchaseAdapter = new GroupPurchaseListAdapter(groupPurchaseList, this);
  		businessListView.setAdapter(businessAdapter);
  		groupPurchaseListView.setAdapter(groupPurchaseAdapter);
  		businessListView.setOnRefreshListener(this);
  		groupPurchaseListView.setOnRefreshListener(this);
  		
  		//请求数据：商户，团购
  		initData();
  		// The loading dialog is opened after the request is started; the reply callbacks close it.
  		onCreateDialog();
  		
  		groupPurchaseListView
		.getRefreshableView()
		.setOnItemClickListener(
				new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Tapping a group-purchase row opens GroupProductActivity for that row's
						// product id with the search city.
						Intent iGroupProduct = new Intent(BusinessSearchActivity.this,GroupProductActivity.class);
						iGroupProduct.putExtra("productId", 
								groupPurchaseList.get(arg2-1).getProductId()); /**arg2-1 : 列表上方多了一个headView*/
						iGroupProduct.putExtra("cityName", mCityName);
						startActivity(iGroupProduct);
					}
				});
  	}
  	
    /**
     * 1 selects the business tab and 2 the group-purchase tab; other values do nothing. Both cases
     * restyle the two buttons, swap which list is visible and show the empty view when that tab's
     * list is empty.
     */
    private void change(int type){
		switch (type) {
		case 1:
			// Choosing the business tab starts no request; business rows arrive only when initData
			// runs while type is BUSINESS_TYPE, as on a pull of that list.
			this.type = BUSINESS_TYPE;
			btnBusiness.setBackgroundResource(R.drawable.navtab_l_pressed);
			btnBusiness.setTextColor(this.getResources().getColor(R.color.white));
			btnGroupPurchase.setBackgroundResource(R.drawable.navtab_r);
			btnGroupPurchase.setTextColor(this.getResources().getColor(R.color.light_red));
			lyemptyview.setVisibility(View.GONE);
			if(businessSearchList.size() == 0){
	  			this.isDropDown = false;
	  			lyemptyview.setVisibility(View.VISIBLE);
	  		}
			businessListView.setVisibility(View.VISIBLE);
			groupPurchaseListView.setVisibility(View.GONE);
			break;

		case 2:
			this.type = PRODUCT_TYPE;
			// Before the first group-purchase reply has been handled this sends another request;
			// afterwards the tab just shows what is already loaded.
			if(isFirstInit){
				onCreateDialog();
				initData();
			}
			btnGroupPurchase.setBackgroundResource(R.drawable.navtab_r_pressed);
			btnGroupPurchase.setTextColor(this.getResources().getColor(R.color.white));
			btnBusiness.setBackgroundResource(R.drawable.navtab_l);
			btnBusiness.setTextColor(this.getResources().getColor(R.color.light_red));
			lyemptyview.setVisibility(View.GONE);
			if(groupPurchaseList.size() == 0){
	  			this.isDropDown = false;
	  			lyemptyview.setVisibility(View.VISIBLE);
	  		}
			groupPurchaseListView.setVisibility(View.VISIBLE);
			businessListView.setVisibility(View.GONE);
			break;

		default:
			break;
		}
		
	}
  	
  	//数据请求
  	public void initData(){
  		// Both tabs use the same URL; the type set on the request tells the searches apart.
  		String url = URLManger.getBusinessSearchList(); //获取商家或者团购信息地址
  		long id = 0;
  		//列表已有数据时，以最后一条的id继续加载；第一次进来时id为0
  		if(this.type.equals(BUSINESS_TYPE) && businessSearchList.size() > 0){
  			// E.g. if the last loaded business has id 57, the request asks from 57 and the reply
  			// is treated as a later page.
  			id = businessSearchList.get(businessSearchList.size() - 1).getBusinessId();
  			this.isDropDown = true;
  		}else if(this.type.equals(PRODUCT_TYPE) && groupPurchaseList.size() > 0){
  			id = groupPurchaseList.get(groupPurchaseList.size() - 1).getProductId();
  			this.isDropDown = true;
  		}

  		if(request==null){
  			request = new DispatchBusinessSearchRequestJson(mCityName, mapX, mapY, distance, searchContent,
  	  				type, 10, id);
  		}
  		request.setType(type);
  		request.setLastId(id);
  		
  		// The callback reads type when the reply arrives, not when the request was sent, so the
  		// parser and the list it fills follow the tab selected at that moment.
  		HttpRequestHelper.startRequest(request,url, new IHttpInvokeListener() {
			
			@Override
			public void startHttpRequest(BaseHttpRequest request, String url) {
				
			}
			@Override
			public void requestError(BaseHttpRequest request, String error) {
				// Stops both refresh indicators whichever list was pulled, and closes the dialog
				// through lodingDialog directly, while the other callbacks use loadingDismiss.
				businessListView.onRefreshComplete();
				groupPurchaseListView.onRefreshComplete();
				BaseActivity.lodingDialog.dismiss();
			}
			@Override
			public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream responseData) {

			    loadingDismiss();
				if(type.equals(BUSINESS_TYPE)){
					businessListView.onRefreshComplete();
					BusinessGroupPurchaseResponseJson mResponseJson = new BusinessGroupPurchaseResponseJson(responseData.toString());
					// A non-200 reply leaves the business list unchanged apart from ending the
					// refresh.
					if(mResponseJson.mReturnCode == 200){
						if(mResponseJson.getmList() != null && mResponseJson.getmList().size() != 0
								&& BUSINESS_TYPE.equals(type)){
							businessSearchList.addAll(mResponseJson.getmList());
							businessAdapter.notifyDataSetChanged();
							businessListView.setVisibility(View.VISIBLE);
							groupPurchaseListView.setVisibility(View.GONE);
							lyemptyview.setVisibility(View.GONE);
						}else if(!isDropDown){
							lyemptyview.setVisibility(View.VISIBLE);
						}
					}
				}else if(type.equals(PRODUCT_TYPE)){
					groupPurchaseListView.onRefreshComplete();
					// Cleared before change(2) below runs; otherwise change(2) would still see
					// isFirstInit true and send the request again.
					isFirstInit = false;
					BusinessSearchResponseJson mResponseJson = new BusinessSearchResponseJson(responseData.toString());
					switch (mResponseJson.mReturnCode) {
					case 200:
						if((mResponseJson.getGroupPurchaseList() == null || mResponseJson.getGroupPurchaseList().size() == 0)){
							// With no group-purchase results the screen moves to the business tab;
							// change(1) already shows the empty view when no business rows are
							// loaded.
							change(1);
							if(!isDropDown)
								lyemptyview.setVisibility(View.VISIBLE);
						}else{
							// change(2) runs before the rows are added, so on a first load it sees
							// an empty list and shows the empty view; setting it to GONE below
							// undoes that.
							change(2);
							groupPurchaseList.addAll(mResponseJson.getGroupPurchaseList());
							groupPurchaseAdapter.notifyDataSetChanged();
							groupPurchaseListView.setVisibility(View.VISIBLE);
							businessListView.setVisibility(View.GONE);
							lyemptyview.setVisibility(View.GONE);
						}
						break;
					case 48009://没有相关的数据
						change(1);
						break;
					
					// Code 48009 and any other code both fall back to the business tab without
					// touching the group-purchase list.
					default:
						change(1);
						break;
					}
				}
			}
			@Override
			public void cancelHttpRequest(BaseHttpRequest request) {
				// A cancelled request also stops both refresh indicators and closes the loading
				// dialog.
				businessListView.onRefreshComplete();
				groupPurchaseListView.onRefreshComplete();
				loadingDismiss();
			}
		});
  		
  	}

  	@Override
  	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
  		// Loads the next page for the tab in type, using the last id of that tab's list.
  		initData();
  	}
  	

}
