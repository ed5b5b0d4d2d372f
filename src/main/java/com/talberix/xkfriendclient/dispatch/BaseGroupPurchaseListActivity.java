/*
 * Shows a paged, pull-to-refresh list of dispatch businesses around the user's located position,
 * with a search box, a position switcher and a category button. onCreate reads the city and
 * entry-source extras, then initView wires the views, builds one shared request object and starts
 * location. The location callback writes coordinates into that request and starts the list
 * refresh. Pull-down, pull-up and a returned position all lead to initGroupPurchaseInfoList, which
 * picks an endpoint and sends the shared request. Its response callback replaces or appends rows
 * in the adapter's backing list and advances the request's page index, so the request and the row
 * list are the state every callback shares.
 */
package com.talberix.xkfriendclient.dispatch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.DispatchBusinessInfo;
import com.talberix.datastructure.LocationData;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.BusinessGroupPurchaseRequestJson;
import com.talberix.http.response.DispatchBusinessResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.BaiduLocalUtil;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.adapter.DispatchBusinessListAdapter;
import com.talberix.xkfriendclient.callback.GetLocationCallBack;
import com.talberix.xkfriendclient.group.SwitchingPositionActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnRefreshListener2 so pulling down and pulling up reach separate handlers, which
 * share the paging index kept inside request.
 */
public class BaseGroupPurchaseListActivity extends BaseTabItemActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private DispatchBusinessListAdapter adapter;
	private BusinessGroupPurchaseRequestJson request;
	private String type;
	private String cate_id;
	/**
	 * Backing list handed to the adapter; a successful pull-down response clears it and every
	 * successful response appends the returned rows.
	 */
	private List<DispatchBusinessInfo> list = new ArrayList<>();
	PullToRefreshListView listView;
	private long lastRequest = 0;
	private LinearLayout surroundView;
	private View titleView;
	private View searchView;
	private TextView tvSearchContent;
	private TextView shopAddress;
	private TextView btnType;
	private View relNoData;
	private EditText etSearch;
	/** 用于判断是从那个页面进入的 */
	private int resource;
	private String cateId;
	private String mCity;
	/**
	 * Time of the last accepted tap on the address view, compared with CIRCLE_TIME to drop
	 * repeated taps.
	 */
	private long preTime;
	/**
	 * Debounce window in milliseconds: with an accepted tap at 1000 and another at 1300, the gap
	 * of 300 is not over 500, so the second tap is ignored.
	 */
	private static final long CIRCLE_TIME = 500;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCity = getIntent().getStringExtra("cityName");
		// An empty or absent cityName extra falls back to App.getAreaName(2), so mCity is normally
		// set before location returns.
		if (TextUtils.isEmpty(mCity)) {
			mCity = App.getAreaName(2);
		}
		// Defaults to -1 when the extra is absent; only the value 1001 switches requests to the
		// nearby-product endpoint.
		resource = getIntent().getIntExtra("resource", -1);
		setContentView(R.layout.group_purchase_list_activity);
		type = getIntent().getStringExtra("firstCateId");
		cate_id = getIntent().getStringExtra("BundleTags.TAG_TDEPTLOWID");
		initView();
	}

	public void initView() {
		surroundView = (LinearLayout) findViewById(R.id.rel_surround);
		titleView = findViewById(R.id.title_view);
		searchView = findViewById(R.id.search_view);

		tvSearchContent = (TextView) findViewById(R.id.tv_search_content);

		// Tapping the search hint swaps the title and surround bars for the search bar; btn_right
		// below swaps them back.
		tvSearchContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchView.setVisibility(View.VISIBLE);
				surroundView.setVisibility(View.GONE);
				titleView.setVisibility(View.GONE);
			}
		});

		shopAddress = (TextView) findViewById(R.id.shop_address);
		shopAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long time = System.currentTimeMillis();

				// Accepts the tap only when more than CIRCLE_TIME has passed since the last
				// accepted one, so a double tap cannot open two position screens.
				if (time - preTime > CIRCLE_TIME) {
					preTime = time;
				} else {
					return;
				}
				Intent intent = new Intent(BaseGroupPurchaseListActivity.this,
						SwitchingPositionActivity.class);
				intent.putExtra("cityName", shopAddress.getText()
						.toString());
				intent.putExtra("mCity", mCity);
				intent.putExtra("type",
						"dispatch");
				// onActivityResult reacts to result code 100 from this screen, not to this request
				// code.
				startActivityForResult(intent, 100);
			}
		});

		btnType = (TextView) findViewById(R.id.btn_type);
		btnType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(BaseGroupPurchaseListActivity.this,
						DispatchTagsActivity.class).putExtra(
						"intent_extra_back", true));
			}
		});

		// Inflated without a parent, so it only appears once it is added as a list footer.
		relNoData = LayoutInflater.from(this).inflate(
				R.layout.business_no_data_layout, null);
		etSearch = (EditText) findViewById(R.id.et_search_content);
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the Done action starts a search; returning false leaves the event
				// unconsumed for the editor's default handling.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					String searchString = etSearch.getText().toString();
					if (StringUtil.isNullOrEmpty(searchString)) {
						ToastManger.showToastInUiThread(
								BaseGroupPurchaseListActivity.this, "搜索内容不能为空");
					} else {
						Intent intentGroupPurchase = new Intent(
								BaseGroupPurchaseListActivity.this,
								DispatchBusinessSearchActivity.class);
						intentGroupPurchase.putExtra(
								"searchResult", searchString);
						intentGroupPurchase.putExtra("cityName", mCity);
						startActivity(intentGroupPurchase);
					}
				}
				return false;
			}
		});

		findViewById(R.id.leftback_title_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// Category entry opens straight into search mode, and btn_right then closes the screen
		// instead of restoring the title bar.
		if (getIntent().getBooleanExtra("isCategory", false)) {
			titleView.setVisibility(View.GONE);
			searchView.setVisibility(View.VISIBLE);
		}

		findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getIntent().getBooleanExtra("isCategory", false)) {
					finish();
				} else {
					searchView.setVisibility(View.GONE);
					surroundView.setVisibility(View.VISIBLE);
					titleView.setVisibility(View.VISIBLE);
				}
			}
		});

		cateId = getIntent().getStringExtra("cateId");
		// A null or empty cateId extra becomes "0" before it goes into the request.
		if (cateId == null || cateId.equals("")) {
			cateId = "0";
		}
		// This single request instance is reused for every page load; later steps change its
		// fields in place rather than building a new one.
		request = new BusinessGroupPurchaseRequestJson(mCity, "0", "0", "0", "0",
				0, cateId, 0, 10, "dispatch");
		// Classification entry overrides the first category and category ids with values from the
		// intent extras.
		if (getIntent().getBooleanExtra("classification", false)) {
			request.setFirstCateId(getIntent().getIntExtra("firstCateId", 0));
			request.setCateId(getIntent().getStringExtra("DeptLowId"));
		}
		listView = (PullToRefreshListView) findViewById(R.id.group_purchase_listview);
		// The callback is registered before startLocal so the first location result has a
		// receiver.
		BaiduLocalUtil.setResultCallBack(new GetLocationCallBack() {
			@Override
			public void getLocationInfo(LocationData mLocation) {
				if (App.getmLocationData() != null) {
					shopAddress.setText(App.getmLocationData().getAddress());
					request.setMapX(String.valueOf(App.getmLocationData()
							.getX()));
					request.setMapY(String.valueOf(App.getmLocationData()
							.getY()));
					// The located city replaces mCity and the request's city only when mCity is
					// still empty.
					if (!mLocation.getCity().equals(mCity)&&TextUtils.isEmpty(mCity)) {
						mCity = mLocation.getCity();
						request.setCityName(mLocation.getCity());
					}
				} else {
					shopAddress.setText("定位失败");
				}
				// Starting the refresh only after the coordinates are stored means any load it
				// triggers already carries the located position.
				listView.setRefreshing(false);
			}
		});
		BaiduLocalUtil.getInstance().startLocal();
		adapter = new DispatchBusinessListAdapter(list, this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// A returned position sets the area, resets to page 1 and reloads as a pull-down, so old
		// rows are cleared when the response succeeds.
		if (resultCode == 100) {
			request.setAreaId(data.getStringExtra("areaId"));
			request.setCityName(mCity);
			request.setIndexSize(1);
			initGroupPurchaseInfoList(true);
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down always restarts from page 1.
		request.setIndexSize(1);
		initGroupPurchaseInfoList(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up keeps the current page index unless no rows are shown yet, in which case it also
		// starts from page 1.
		if (list.size() <= 0) {
			request.setIndexSize(1);
		}
		initGroupPurchaseInfoList(false);
	}

	public void initGroupPurchaseInfoList(boolean isPullDown) {
		// Reuses any productName already stored in the request, so a keyword search stays applied
		// across refreshes.
		if (TextUtils.isEmpty(request.get("productName"))) {
			initGroupPurchaseInfoList(null,isPullDown);
		} else {
			initGroupPurchaseInfoList(request.get("productName"),isPullDown);
		}

	}

	public void initGroupPurchaseInfoList(String businessClassName,
			final boolean isPullDown) {
		String requestUrl;
		if (!TextUtils.isEmpty(businessClassName)) {
			request.put("productName", businessClassName);
		}

		// Only the dispatch type entered with resource 1001 sends first_cate_id, taken from the
		// extra of the same name, and uses the nearby-product URL; every other case uses the
		// dispatch business list URL.
		if (request.type.equalsIgnoreCase("dispatch") && resource == 1001) {
			request.put("first_cate_id",getIntent().getIntExtra("first_cate_id", 0));
			if (!TextUtils.isEmpty(businessClassName)) {
				request.put("productName", businessClassName);
			} else {
				// Without a keyword, a leftover productName is removed so the nearby query is not
				// filtered by it.
				request.removeKey("productName");
			}
			requestUrl = URLManger.getNearBusinessProduct();
		} else {
			requestUrl = URLManger.getDispatchBusinessList();
		}
		Log.d("TAG22222", "productName: "+request.get("productName")+"/mapX" + this.request.getMapX()
						+ "/mapY" + this.request.getMapY() + "/distance"
						+ this.request.getDistance() + "/areaId"
						+ this.request.getAreaId() + "/firstCateId"
						+ this.request.getFirstCateId() + "/cateId"
						+ this.request.getCateId() + "/type"
						+ this.request.getType());
		// Every finishing callback calls onRefreshComplete, so the pull indicator stops on
		// success, error or cancel.
		HttpRequestHelper.startRequest(request, requestUrl,
				new IHttpInvokeListener() {

					@Override
					public void startHttpRequest(BaseHttpRequest request,
							String url) {
					}

					@Override
					public void requestError(BaseHttpRequest request,
							String exception) {
						loadingDismiss();
						listView.onRefreshComplete();
					}

					@Override
					public void completeRequest(BaseHttpRequest request,
							ByteArrayOutputStream out) {
						loadingDismiss();
						listView.onRefreshComplete();
						DispatchBusinessResponseJson json = new DispatchBusinessResponseJson(
								out.toString());
						// Rows and footer change only on return code 200; an error code leaves the
						// shown list as it was.
						if (json.mReturnCode == 200) {
							if (json.getBusinessList() != null) {
								if (isPullDown) {
									list.clear();
								}

								// A non-empty page moves the index on: after page 1 returns rows,
								// indexSize becomes 2, and the next pull-up asks for page 2.
								if (json.getBusinessList().size() > 0) {
									BaseGroupPurchaseListActivity.this.request
											.setIndexSize(BaseGroupPurchaseListActivity.this.request
													.getIndexSize() + 1);
								} else {
									// With no keyword, an empty page shows "我们正在努力中！", and on a
									// pull-up over existing rows it also shows the no-more-data
									// toast first.
									if (!isPullDown && list.size() != 0&&TextUtils.isEmpty(BaseGroupPurchaseListActivity.this.request.get("productName"))) {
										ToastManger.showLongToastOfDefault(
												BaseGroupPurchaseListActivity.this,
												"亲，没有更多数据了！");
									}
									if (TextUtils.isEmpty(BaseGroupPurchaseListActivity.this.request.get("productName"))) {
										ToastManger.showLongToastOfDefault(BaseGroupPurchaseListActivity.this,
												"我们正在努力中！");
									}
								}

								list.addAll(json.getBusinessList());
								adapter.notifyDataSetChanged();
							}

						// show the empty-state footer only when the list has no items
						int count = listView.getRefreshableView()
								.getFooterViewsCount();
						// One footer is treated as the baseline count: relNoData is added only
						// when exactly one is present and removed only when more exist, so
						// repeated empty responses never add it twice.
						if (list.size() == 0) {
							if (count == 1) {
								listView.getRefreshableView().addFooterView(
										relNoData);
							}
						} else {
							if (count > 1) {
								listView.getRefreshableView().removeFooterView(
										relNoData);
							}
						}
						}
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {
						loadingDismiss();
						listView.onRefreshComplete();
					}

				});
	}
}
