/*
 * Shows search results for the search text and city passed in the intent as two pull-to-refresh
 * lists, businesses and products, switched by two tab buttons. initView reads the extras and
 * stored coordinates, wires the adapters, then starts a product search through initData. initData
 * pages by the id of the last loaded item and appends each response to the list for the current
 * type. The type field is shared by change(), initData and the response callback, so an empty or
 * failed product search switches to the business tab and starts a business search. isFirstInit and
 * isDropDown decide whether switching tabs requests again and whether the empty view appears.
 */
package com.talberix.xkfriendclient.dispatch;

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
import com.talberix.datastructure.DispatchBusinessInfo;
import com.talberix.datastructure.GroupPurchaseInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.DispatchBusinessSearchRequestJson;
import com.talberix.http.response.DispatchBusinessResponseJson;
import com.talberix.http.response.DispatchProductSearchResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.adapter.DispatchBusinessListAdapter;
import com.talberix.xkfriendclient.adapter.DispatchBusinessProductAdapter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class DispatchBusinessSearchActivity extends BaseTabItemActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

	/**
	 * Values of the type field, also sent as the request's type.
	 */
	private static final String BUSINESS_TYPE = "business";
	private static final String PRODUCT_TYPE = "product";

	/**
	 * Starts on products, so the first request from initView is a product search.
	 */
	private String type = PRODUCT_TYPE;
	/**
	 * Built once on the first initData call with the city, coordinates, distance, search text and
	 * a page size of 10. Later calls change only type and lastId.
	 */
	private DispatchBusinessSearchRequestJson request;
	private TextView tvSearchContent;
	private String searchContent;
	private Button btnBusiness;
	/**
	 * btn_group_purchase and btnGroupPurchase are bound to the same view id in initView.
	 */
	private Button btnGroupPurchase, btn_group_purchase;
	private PullToRefreshListView businessListView;
	private PullToRefreshListView groupPurchaseListView;
	private DispatchBusinessListAdapter businessAdapter;
	private DispatchBusinessProductAdapter groupPurchaseAdapter;
	/**
	 * Both lists are handed to their adapters and only ever appended to here, so every page loaded
	 * stays in the list.
	 */
	private List<DispatchBusinessInfo> businessSearchList = new ArrayList<DispatchBusinessInfo>();
	private List<GroupPurchaseInfo> groupPurchaseList = new ArrayList<GroupPurchaseInfo>();
	private double mapX, mapY;
	private float distance;
	private String mCityName;
	private LinearLayout lyemptyview;
	/**
	 * Stays true until the first product response arrives, whatever its return code. While true,
	 * opening the product tab sends a new request.
	 */
	private boolean isFirstInit = true; //第一次进来
	/**
	 * Set true when initData asks for the page after items already loaded. An empty page then
	 * leaves the empty view hidden.
	 */
	private boolean isDropDown = false; //滚动的时候

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_search_activity);
		initView();
	}
	
	/**
	 * 1 selects businesses and 2 selects products. Any other value does nothing.
	 */
	private void change(int tabindex) {
		switch (tabindex) {
		case 1:
			type = "business";
			btnBusiness.setBackgroundResource(R.drawable.navtab_l_pressed);
			btnBusiness.setTextColor(getResources().getColor(R.color.white));
			btnGroupPurchase.setBackgroundResource(R.drawable.navtab_r);
			btnGroupPurchase.setTextColor(getResources().getColor(
					R.color.light_red));
			lyemptyview.setVisibility(View.GONE);
			// Each tap on the business tab requests the next business page. With 10 businesses
			// loaded, lastId is the id of the tenth one.
			initData();
			// The request is asynchronous, so this checks the list before the response arrives.
			// The callback hides the empty view once items come in.
			if (businessSearchList.size() == 0) {
				isDropDown = false;
				lyemptyview.setVisibility(View.VISIBLE);
			}
			businessListView.setVisibility(View.VISIBLE);
			groupPurchaseListView.setVisibility(View.GONE);
			break;
		case 2:
			type = "product";
			// Only before the first product response. After that the tab shows the cached list
			// without a request.
			if (isFirstInit) {
				onCreateDialog();
				initData();
			}
			btnGroupPurchase.setBackgroundResource(R.drawable.navtab_r_pressed);
			btnGroupPurchase.setTextColor(getResources().getColor(R.color.white));
			btnBusiness.setBackgroundResource(R.drawable.navtab_l);
			btnBusiness.setTextColor(getResources().getColor(
					R.color.light_red));
			lyemptyview.setVisibility(View.GONE);
			if (groupPurchaseList.size() == 0) {
				isDropDown = false;
				lyemptyview.setVisibility(View.VISIBLE);
			}
			groupPurchaseListView.setVisibility(View.VISIBLE);
			businessListView.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	/**
	 * A lastId of 0 asks for the first page. The request goes out with this activity's listener,
	 * whose completeRequest parses the reply by the current type.
	 */
	public void initData() {
		long lastId = 0;

		String url = URLManger.dispatchBusinessSearch();
		// Paging key: the id of the last business or last product, depending on the current tab.
		if (type.equals(BUSINESS_TYPE) && businessSearchList.size() > 0) {
			lastId = businessSearchList.get(businessSearchList.size() - 1)
					.getBusinessId();
			isDropDown = true;
		} else if (type.equals(PRODUCT_TYPE) && groupPurchaseList.size() > 0) {
			lastId = groupPurchaseList.get(groupPurchaseList.size() - 1)
					.getProductId();
			isDropDown = true;
		}
		if (request == null) {
			request = new DispatchBusinessSearchRequestJson(mCityName, mapX, mapY, 
					distance, searchContent, type, 10L, lastId);
		}
		// The request object is reused, so both fields must be reset on every call.
		request.setType(type);
		request.setLastId(lastId);
		HttpRequestHelper.startRequest(request, url,
				new IHttpInvokeListener() {

					@Override
					public void startHttpRequest(BaseHttpRequest request,
							String URL) {

					}

					@Override
					public void completeRequest(BaseHttpRequest request,
							ByteArrayOutputStream stream) {
						// Dismissed on every completion, cancel and error.
						BaseActivity.lodingDialog.dismiss();
						// The type is read when the response arrives, not when the request was
						// sent.
						if (type.equals(BUSINESS_TYPE)) {
							businessListView.onRefreshComplete();
							DispatchBusinessResponseJson responseJson = new DispatchBusinessResponseJson(
									stream.toString());						
							// For businesses, a non-200 code only stops the refresh indicator.
							if (responseJson.mReturnCode == 200) {
								if (responseJson.getBusinessList() != null && responseJson.getBusinessList().size()!=0){
									if (type.equals(BUSINESS_TYPE)) {
										businessSearchList.addAll(responseJson
												.getBusinessList());
										businessAdapter.notifyDataSetChanged();
										
										businessListView.setVisibility(View.VISIBLE);
										groupPurchaseListView.setVisibility(View.GONE);		
										lyemptyview.setVisibility(View.GONE);
									}							
								} else {
									//当前页是否是滚动时第二次请求
									if(!isDropDown) {
										// Shown only when an initial load is empty, not when a
										// later page comes back empty.
										lyemptyview.setVisibility(View.VISIBLE);
									}								
								}
							}
						} else if (type.equals(PRODUCT_TYPE)) {
							groupPurchaseListView.onRefreshComplete();
							// Cleared before change(2) below, so that call only updates the tabs
							// and does not send another request.
							isFirstInit = false;
							DispatchProductSearchResponseJson responseJson = new DispatchProductSearchResponseJson(
									stream.toString());
						
							int rc = responseJson.mReturnCode;
							switch (rc) {
								case 200: {
									if (responseJson.getProductList() != null && responseJson.getProductList().size()!=0) {
										change(2);	
										groupPurchaseList.addAll(responseJson
												.getProductList());
										groupPurchaseAdapter.notifyDataSetChanged();
										
										groupPurchaseListView.setVisibility(View.VISIBLE);
										businessListView.setVisibility(View.GONE);		
										lyemptyview.setVisibility(View.GONE);
									} else {
										// An empty product result falls back to businesses:
										// change(1) sets the type to business and starts a
										// business search.
										change(1);
										//当前页是否是滚动时第二次请求
										if(!isDropDown) {
											lyemptyview.setVisibility(View.VISIBLE);
										}										
									}
									
									
								}break;
								
								// 48009 and every other non-200 code fall back to the business
								// tab, just like an empty product list.
								case 48009: {
									change(1);
								}break;
								
								default: {
									change(1);
								}break;
							}
						}

					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {
						// Both lists are stopped because cancel and error do not say which list
						// issued the request.
						businessListView.onRefreshComplete();
						groupPurchaseListView.onRefreshComplete();
						BaseActivity.lodingDialog.dismiss();
					}

					@Override
					public void requestError(BaseHttpRequest request,
							String errMsg) {
						businessListView.onRefreshComplete();
						groupPurchaseListView.onRefreshComplete();
						BaseActivity.lodingDialog.dismiss();
					}

				});
	}

	public void initView() {
		// The search text and city come from the launching intent. The coordinates come from
		// stored preferences.
		searchContent = this.getIntent().getStringExtra("searchResult");
		mCityName = this.getIntent().getStringExtra("cityName");
		lyemptyview = (LinearLayout) findViewById(R.id.ly_empty_view);
		mapX = InfoSharedPreferences.getSharedPreferences(this)
				.getGroupPurchaseX();
		mapY = InfoSharedPreferences.getSharedPreferences(this)
				.getGroupPurchaseY();
		ImageView title_left = (ImageView) findViewById(R.id.leftback_title_btn);
		title_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DispatchBusinessSearchActivity.this.finish();
			}
		});
		tvSearchContent = (TextView) findViewById(R.id.tv_search_content);
		tvSearchContent.setText(searchContent);
		btn_group_purchase = (Button) findViewById(R.id.btn_group_purchase);
		// Relabels the product tab, which is the same view as btnGroupPurchase.
		btn_group_purchase.setText("配送");
		btnBusiness = (Button) findViewById(R.id.btn_business);
		btnGroupPurchase = (Button) findViewById(R.id.btn_group_purchase);
		btnBusiness.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				change(1);
			}
		});
		btnGroupPurchase.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				change(2);
			}
		});
		businessListView = (PullToRefreshListView) findViewById(R.id.listview_business);		
		groupPurchaseListView = (PullToRefreshListView) findViewById(R.id.listview_group_purchase);
		businessAdapter = new DispatchBusinessListAdapter(businessSearchList, this);
		businessAdapter.setDistanceVisible(true);
		groupPurchaseAdapter = new DispatchBusinessProductAdapter(groupPurchaseList,
				this);
		businessListView.setAdapter(businessAdapter);
		groupPurchaseListView.setAdapter(groupPurchaseAdapter);
		businessListView.setOnRefreshListener(this);
		groupPurchaseListView.setOnRefreshListener(this);
		// The first load is a product search, since type starts as product.
		onCreateDialog();
		initData();
		groupPurchaseListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(DispatchBusinessSearchActivity.this,DistributionProductActivity.class);
				// position - 1 treats row 0 of the inner ListView as a header, not a product. Only
				// the product list handles item clicks.
				long pId =groupPurchaseList.get(position-1).getProductId();
				intent.putExtra("productId", pId);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull on either list fetches the page after the last loaded item for the current type
		// and appends it. It does not reload from the start.
		initData();
	}

}
