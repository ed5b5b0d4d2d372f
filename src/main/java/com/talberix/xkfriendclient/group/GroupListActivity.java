/*
 * Shows a pull-to-refresh list of group-purchase businesses for a city, loaded page by page from
 * the server with a shared request object. The city comes from the launching intent, and device
 * location from a location callback fills in coordinates and may replace an empty city before the
 * first refresh starts. Pull-down resets to the first page and replaces the list; pull-up appends
 * the next page. Screens for choosing an area, a category type or a search are started from here,
 * and an area chosen in one of them reloads the list.
 */
package com.talberix.xkfriendclient.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.BusinessGroupPurchaseInfo;
import com.talberix.datastructure.LocationData;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.BusinessGroupPurchaseRequestJson;
import com.talberix.http.response.BusinessGroupPurchaseResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.BaiduLocalUtil;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.xkfriendclient.adapter.BusinessGroupPurchaseListAdapter;
import com.talberix.xkfriendclient.callback.GetLocationCallBack;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class GroupListActivity extends BaseTabItemActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private Button btnType;
	private TextView shopAddress;
	PullToRefreshListView listView;
	/**
	 * Backing data for the adapter: cleared on pull-down reloads and appended to on every
	 * successful page, so its size decides whether the no-data footer is shown.
	 */
	private List<BusinessGroupPurchaseInfo> list;
	private BusinessGroupPurchaseListAdapter adapter;
	private EditText etSearch;
	private View relNoData ;

	private String mCity ;
	/**
	 * Single request reused for every page load; coordinates, city, area and page index are
	 * changed on it in place, so each load sends whatever the last setter left.
	 */
	private BusinessGroupPurchaseRequestJson request;
	private LinearLayout surroundView;
	private RelativeLayout titleView;
	private RelativeLayout searchView;
	private TextView tvSearchContent;
	/**
	 * Time of the last accepted tap on the address view; it starts at zero, so the first tap
	 * always passes the 500 ms check.
	 */
	private long preTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_purchase_list_activity);
		mCity = getIntent().getStringExtra("cityName");
		initView();
	}

	public void initView() {  
		surroundView = (LinearLayout) findViewById(R.id.rel_surround);
		titleView = (RelativeLayout) findViewById(R.id.title_view);
		shopAddress = (TextView) findViewById(R.id.shop_address);
		// Inflated without a parent so it can be attached to and removed from the list as a footer
		// when no results come back.
		relNoData = LayoutInflater.from(this).inflate(R.layout.business_no_data_layout, null);
		searchView = (RelativeLayout) findViewById(R.id.search_view);
		tvSearchContent = (TextView) findViewById(R.id.tv_search_content);
		// Tapping the search placeholder switches to search mode by hiding the title and
		// surrounding views and showing the search bar.
		tvSearchContent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				searchView.setVisibility(View.VISIBLE);
				surroundView.setVisibility(View.GONE);
				titleView.setVisibility(View.GONE);
			}
		});
		btnType = (Button) findViewById(R.id.btn_type);
		btnType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GroupListActivity.this, 
						GroupDispatchTypeActivity.class); 
				intent.putExtra("cityName", shopAddress.getText().toString());
				intent.putExtra("City", mCity);
				intent.putExtra("Type", "group");
				// Started with request code 200, but the result is only acted on when its result
				// code is 100.
				startActivityForResult(intent,200);
				
			}
		});
		// When opened from a category, the screen starts in search mode with the title bar hidden.
		if(getIntent().getBooleanExtra("isCategory", false)){
			titleView.setVisibility(View.GONE);
			searchView.setVisibility(View.VISIBLE);
		}
		shopAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long curTime = System.currentTimeMillis();
				// Ignore repeated taps within 500 ms
				if(curTime - preTime > 500){
					preTime = curTime;
					Intent intent = new Intent(GroupListActivity.this,
							SwitchingPositionActivity.class);
					intent.putExtra("cityName", shopAddress.getText().toString());
					intent.putExtra("mCity", mCity);
					intent.putExtra("type", "groupon");
					startActivityForResult(intent, 100);
				}
			}
		});
		etSearch = (EditText) findViewById(R.id.et_search_content);
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the Done action triggers a search; returning false still leaves the
				// editor's default handling in place.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					String content = etSearch.getText().toString();
					if(StringUtil.isNullOrEmpty(content)){
						ToastManger.showToastInUiThread(GroupListActivity.this, "搜索内容不能为空");
					} else {
						Intent intent = new Intent(GroupListActivity.this,
								BusinessSearchActivity.class);
						intent.putExtra("searchResult", content);
						intent.putExtra("cityName", mCity);
						startActivity(intent);
						
					}
				}
				return false;
			}
		});
		findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In category mode there is no title view to return to, so this button closes the
				// screen instead of leaving search mode.
				if(getIntent().getBooleanExtra("isCategory", false)){
					finish();
				} else {
					searchView.setVisibility(View.GONE);
					surroundView.setVisibility(View.VISIBLE);
					titleView.setVisibility(View.VISIBLE);
				}
			}
		});
		findViewById(R.id.leftback_title_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Built with the current city, fixed default values and the "group" type; later setters
		// change it instead of building a new one.
		request = new BusinessGroupPurchaseRequestJson(mCity,
				"0", "0", "0", "0", 0, "0", 0, 10,"group");
		if (getIntent().getBooleanExtra("classification", false)) {
			request.setFirstCateId(getIntent().getIntExtra("firstCateId", 0));
			request.setCateId(getIntent().getStringExtra("DeptLowId"));
		}
		setTitleLabel("团购商家");
		listView = (PullToRefreshListView) findViewById(R.id.group_purchase_listview);
		// The callback must be registered before startLocal is called below so the location result
		// reaches this screen.
		BaiduLocalUtil.setResultCallBack(new GetLocationCallBack() {
			@Override
			public void getLocationInfo(LocationData data) {
				if (data != null) {
					shopAddress.setText(App.getmLocationData().getAddress());
					request.setMapX(String.valueOf(App.getmLocationData()
							.getX()));
					request.setMapY(String.valueOf(App.getmLocationData()
							.getY()));
					InfoSharedPreferences
							.getSharedPreferences(GroupListActivity.this)
							.setGroupPurchaseX(
									App.getmLocationData().getX());
					InfoSharedPreferences
							.getSharedPreferences(GroupListActivity.this)
							.setGroupPurchaseY(
									App.getmLocationData().getY());
					// The city is replaced only when it is empty and differs from the located
					// city, so a city passed in by the caller is kept.
					if(!data.getCity().equals(mCity)&&TextUtils.isEmpty(mCity)){
						mCity = App.getAreaName(1);
					}
					request.setCityName(mCity);
				} else {
					shopAddress.setText(mCity);
				}
					// Runs whether or not a location arrived; putting the list into its refreshing
					// state calls the refresh listener and so starts the first page load.
					listView.setRefreshing(false);
				}
		});
		BaiduLocalUtil.getInstance().startLocal();
		list = new ArrayList<BusinessGroupPurchaseInfo>();
		adapter = new BusinessGroupPurchaseListAdapter(list, this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		adapter.setCityName(mCity);
	}

	/**
	 * Sends the shared request; isPullDown decides whether the current list is replaced or
	 * appended to.
	 */
	public void initGroupPurchaseInfoList(final boolean isPullDown) {
		String centerString = URLManger.getGroupPurchaseList();
		HttpRequestHelper.startRequest(request, centerString,
				new IHttpInvokeListener() {
					@Override
					public void startHttpRequest(BaseHttpRequest request,
							String cacheKey) {
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {
						// Cancel, error and success all end the refresh indicator, so the list
						// never stays stuck in its loading state.
						listView.onRefreshComplete();
					}

					@Override
					public void completeRequest(BaseHttpRequest request,
							ByteArrayOutputStream outputStream) {
						listView.onRefreshComplete();
						BusinessGroupPurchaseResponseJson response = new BusinessGroupPurchaseResponseJson(
								outputStream.toString());
						if (response.mReturnCode == 200) {
							if (response.getmList() != null) {

								if (isPullDown) {
									list.clear();
								}
								// The page index moves forward only when the page had items; for
								// example index 1 with results becomes 2, so the next pull-up asks
								// for page 2, while an empty page keeps the index and shows a
								// no-more toast.
								if (response.getmList().size()> 0) {
									GroupListActivity.this.request.setIndexSize(GroupListActivity.this.request.getIndexSize()+ 1);
									
								} else {
									ToastManger.showLongToastOfDefault(GroupListActivity.this, "亲，没有更多了！");
								}
								list.addAll(response.getmList());
								adapter.notifyDataSetChanged();

							}
							// Runs even when the response list is null; the no-data footer is
							// added only when exactly one footer is present and removed only when
							// more than one is, so it is never attached twice.
							int listCount = listView.getRefreshableView().getFooterViewsCount() ;
							if(list.size() == 0){
								if(listCount == 1){
									listView.getRefreshableView().addFooterView(relNoData);
								}
							} else {
								if(listCount > 1){
									listView.getRefreshableView().removeFooterView(relNoData) ;
								}

							}
						}

					}

					@Override
					public void requestError(BaseHttpRequest request,
							String errorMessage) {
						listView.onRefreshComplete();
					}
				});


	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down always restarts from the first page and clears the list when the response
		// comes back.
		request.setIndexSize(1);
		initGroupPurchaseInfoList(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// With an empty list the index is reset to 1 so paging starts over; otherwise the index
		// already moved forward by the last non-empty page is used.
		if (list.size() <= 0) {
			request.setIndexSize(1);
			initGroupPurchaseInfoList(false);
		} else {
			initGroupPurchaseInfoList(false);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Checks the result code, not the request code, so any started screen returning 100
		// applies its areaId and reloads from page 1.
		if(resultCode == 100){
			request.setAreaId(data.getStringExtra("areaId"));
			request.setCityName(mCity);
			request.setIndexSize(1);
			initGroupPurchaseInfoList(true);
		}
	}

}
