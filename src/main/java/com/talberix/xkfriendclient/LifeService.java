/*
 * Shows a tab screen that requests the current area's service categories, lists each category as a
 * row with up to four sub-category tiles, and opens a matching screen when a row or tile is
 * tapped. onCreate wires the views and the pull-to-refresh header, then initData sends a cached
 * request whose reply arrives in completeRequest. On success completeRequest refills listData in
 * place and then creates or refreshes the adapter. Each click listener carries its row position;
 * tile clicks go through filetSelect, which picks the target activity and its extras from the
 * child's req_type, cateName and req_url. Pulling down calls initData again, so the list is
 * rebuilt on every reply for that URL.
 */
package com.talberix.xkfriendclient;

import com.zhy.adapter.recyclerview.CommonAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.bean.BaseRequest;
import com.talberix.bean.ResponseResult;
import com.talberix.datastructure.eunm.QuanMinFuType;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.URLManger;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.GlideUtils;
import com.talberix.util.QuanMinFuUtil;
import com.talberix.widget.refresh.RefreshView;
import com.talberix.widget.refresh.SuperSwipeRefreshLayout;
import com.talberix.xkfriendclient.activity.NearbyExpressListActivity;
import com.talberix.xkfriendclient.activity.lifeservice.LifeServiceList;
import com.talberix.xkfriendclient.activity.lifeservice.LifeServiceListDisplay;
import com.talberix.xkfriendclient.activity.webview.CityLifeWebView;
import com.talberix.xkfriendclient.bean.LifeServiceHomeBean;
import com.talberix.xkfriendclient.communitynews.CommunityNewsActivity;
import com.talberix.xkfriendclient.haoma.activity.HaomaMainActivity;
import com.talberix.xkfriendclient.propertynotice.activity.PropertyNoticeActivity;
import com.talberix.xkfriendclient.surroundbusiness.activity.SurroundBusinessActivity;
import com.talberix.xkfriendclient.wuye.WebViewPhpActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务页面
 */
public class LifeService extends BaseTabItemActivity implements OkHttpListener,
		SuperSwipeRefreshLayout.OnPullRefreshListener {
	private JSONArray array = new JSONArray();;
	private boolean flag;
	/**
	 * Passed as the "resource" extra when filetSelect opens LifeServiceListDisplay.
	 */
	public static final int INTENT_RESOURCE = 1001;

	private RecyclerView recycle;
	private List<String> list = new ArrayList<>();
	/**
	 * Backing list that the adapter holds by reference; rows here are indexed by the adapter
	 * position captured in MyOnclick and used again in filetSelect.
	 */
	private List<LifeServiceHomeBean.MessageIndexEntity.DataIndexEntity.ListIndexEntity> listData = new ArrayList<>();

	/**
	 * Built lazily on the first reply to the category request, not in onCreate.
	 */
	private CommonAdapter<LifeServiceHomeBean.MessageIndexEntity.DataIndexEntity.ListIndexEntity> commonAdapter;
	private static final String TAG = "LifeService";
	/**
	 * Created once in creatView and shared by the refresh callbacks and completeRequest, which
	 * starts and stops its animation.
	 */
	private RefreshView headerView;
	private SuperSwipeRefreshLayout superRefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.life_service_tap);
		initView();
		initData();

	}

	/**
	 * Reuses an existing header instead of making a new one; superRefresh must already be looked
	 * up, which is why initView calls this last.
	 */
	private void creatView() {
		if (headerView == null) {
			headerView = new RefreshView(this);
		}
		superRefresh.setHeaderView(headerView.getRootView());
	}

	private void initAdapter() {

		// The first call builds the adapter over listData and attaches it; later calls only
		// notify, because the adapter already sees the refilled list.
		if (null == commonAdapter) {
			commonAdapter = new CommonAdapter<LifeServiceHomeBean.MessageIndexEntity.DataIndexEntity.ListIndexEntity>(this,
					R.layout.item_life_service_tab, listData) {

				@Override
				protected void convert(ViewHolder holder, LifeServiceHomeBean.MessageIndexEntity.DataIndexEntity.ListIndexEntity message, int position) {
					Log.d(TAG, "convert: " + position);
					RelativeLayout title1Layout = (RelativeLayout) holder.getView(R.id.rl_title1_item_life_service_tab);
					RelativeLayout title2Layout = (RelativeLayout) holder.getView(R.id.rl_title2_item_life_service_tab);
					RelativeLayout title3Layout = (RelativeLayout) holder.getView(R.id.rl_title3_item_life_service_tab);
					RelativeLayout title4Layout = (RelativeLayout) holder.getView(R.id.rl_title4_item_life_service_tab);

					// Holders are recycled, so all four tiles are hidden first; otherwise a holder
					// that showed four tiles, reused for a row with one child, would keep three
					// stale tiles. INVISIBLE keeps their space in the layout.
					title1Layout.setVisibility(View.INVISIBLE);
					title2Layout.setVisibility(View.INVISIBLE);
					title3Layout.setVisibility(View.INVISIBLE);
					title4Layout.setVisibility(View.INVISIBLE);


					RelativeLayout rl = (RelativeLayout) holder.getView(R.id.rl_item_serviec_tab);
					// Tapping the row itself opens the whole category; the position is fixed at
					// bind time.
					rl.setOnClickListener(new MyOnclick(rl, position));
					ImageView pic = (ImageView) holder.getView(R.id.iv_image_item_life_service);
					GlideUtils.load(LifeService.this, pic, message.indexPic, 0);
					holder.setText(R.id.tv_title0_item_life_service_tab, message.cateName);
					Log.d(TAG, "convert: " + message.childList.size());
					// Visible tiles equal the child count capped at four: with 3 children tiles 1
					// to 3 show and tile 4 stays hidden, with 6 children only the first four show,
					// and with 0 children every tile stays hidden.
					if (message.childList.size() == 1) {
						title1Layout.setVisibility(View.VISIBLE);
						// Every tile listener gets the row position only; MyOnclick works out the
						// child index from the tile's view id.
						title1Layout.setOnClickListener(new MyOnclick(title1Layout, position));
						ImageView item1image = (ImageView) holder.getView(R.id.iv_title1_item_life_service_tab);
						GlideUtils.load(LifeService.this, item1image, message.childList.get(0).indexPic, 0);
						holder.setText(R.id.tv_title1_item_life_service_tab, message.childList.get(0).cateName);
					} else if (message.childList.size() == 2) {
						title1Layout.setVisibility(View.VISIBLE);
						title2Layout.setVisibility(View.VISIBLE);
						title1Layout.setOnClickListener(new MyOnclick(title1Layout, position));
						ImageView item1image = (ImageView) holder.getView(R.id.iv_title1_item_life_service_tab);
						GlideUtils.load(LifeService.this, item1image, message.childList.get(0).indexPic, 0);
						holder.setText(R.id.tv_title1_item_life_service_tab, message.childList.get(0).cateName);

						title2Layout.setOnClickListener(new MyOnclick(title2Layout, position));
						ImageView item2image = (ImageView) holder.getView(R.id.iv_title2_item_life_service_tab);
						GlideUtils.load(LifeService.this, item2image, message.childList.get(1).indexPic, 0);
						holder.setText(R.id.tv_title2_item_life_service_tab, message.childList.get(1).cateName);

					} else if (message.childList.size() == 3) {
						title1Layout.setVisibility(View.VISIBLE);
						title2Layout.setVisibility(View.VISIBLE);
						title3Layout.setVisibility(View.VISIBLE);
						title1Layout.setOnClickListener(new MyOnclick(title1Layout, position));
						ImageView item1image = (ImageView) holder.getView(R.id.iv_title1_item_life_service_tab);
						GlideUtils.load(LifeService.this, item1image, message.childList.get(0).indexPic, 0);
						holder.setText(R.id.tv_title1_item_life_service_tab, message.childList.get(0).cateName);

						title2Layout.setOnClickListener(new MyOnclick(title2Layout, position));
						ImageView item2image = (ImageView) holder.getView(R.id.iv_title2_item_life_service_tab);
						GlideUtils.load(LifeService.this, item2image, message.childList.get(1).indexPic, 0);
						holder.setText(R.id.tv_title2_item_life_service_tab, message.childList.get(1).cateName);

						title3Layout.setOnClickListener(new MyOnclick(title3Layout, position));
						ImageView item3image = (ImageView) holder.getView(R.id.iv_title3_item_life_service_tab);
						GlideUtils.load(LifeService.this, item3image, message.childList.get(2).indexPic, 0);
						holder.setText(R.id.tv_title3_item_life_service_tab, message.childList.get(2).cateName);

					} else if (message.childList.size() >= 4) {
						title1Layout.setVisibility(View.VISIBLE);
						title2Layout.setVisibility(View.VISIBLE);
						title3Layout.setVisibility(View.VISIBLE);
						title4Layout.setVisibility(View.VISIBLE);
						title1Layout.setOnClickListener(new MyOnclick(title1Layout, position));
						ImageView item1image = (ImageView) holder.getView(R.id.iv_title1_item_life_service_tab);
						GlideUtils.load(LifeService.this, item1image, message.childList.get(0).indexPic, 0);
						holder.setText(R.id.tv_title1_item_life_service_tab, message.childList.get(0).cateName);

						title2Layout.setOnClickListener(new MyOnclick(title2Layout, position));
						ImageView item2image = (ImageView) holder.getView(R.id.iv_title2_item_life_service_tab);
						GlideUtils.load(LifeService.this, item2image, message.childList.get(1).indexPic, 0);
						holder.setText(R.id.tv_title2_item_life_service_tab, message.childList.get(1).cateName);

						title3Layout.setOnClickListener(new MyOnclick(title3Layout, position));
						ImageView item3image = (ImageView) holder.getView(R.id.iv_title3_item_life_service_tab);
						GlideUtils.load(LifeService.this, item3image, message.childList.get(2).indexPic, 0);
						holder.setText(R.id.tv_title3_item_life_service_tab, message.childList.get(2).cateName);

						title4Layout.setOnClickListener(new MyOnclick(title4Layout, position));
						ImageView item4image = (ImageView) holder.getView(R.id.iv_title4_item_life_service_tab);
						GlideUtils.load(LifeService.this, item4image, message.childList.get(3).indexPic, 0);
						holder.setText(R.id.tv_title4_item_life_service_tab, message.childList.get(3).cateName);
					}

				}


			};
			// Attached once; later replies reach the RecyclerView through notifyDataSetChanged in
			// the else branch.
			recycle.setAdapter(commonAdapter);
		} else {
			commonAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Sends the area name under two keys plus fixed filter values, using the cached request helper
	 * with this activity as listener. Called from onCreate and from onRefresh.
	 */
	private void initData() {
		String url = URLManger.getQueryHomeBusCate1();
		BaseRequest request = new BaseRequest();
		request.put("cityName", App.getAreaName());
		request.put("v_cityname", App.getAreaName());
		request.put("type", "dispatch");
		request.put("requestType", 1);
		request.put("api_version", 2);
		request.put("servicePage", "true");
		OkHttpUtils.requestCache(request, url, this);
	}

	/**
	 * Must run before initData, since completeRequest uses headerView and superRefresh. Hides the
	 * back button, sets the title and gives the list a vertical layout.
	 */
	private void initView() {
		findViewById(R.id.leftback_title_btn).setVisibility(View.GONE);
		TextView title = (TextView) findViewById(R.id.leftback_title_tv);
		title.setText("服务");

		recycle = (RecyclerView) findViewById(R.id.recycle_life_service_tab);
		superRefresh = (SuperSwipeRefreshLayout) findViewById(R.id.super_life_service_tap);
		superRefresh.setOnPullRefreshListener(this);//设置下拉刷新监听器
		LinearLayoutManager layout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recycle.setLayoutManager(layout);
		creatView();
	}

	/**
	 * The listener is matched by URL, so replies for any other URL are ignored.
	 */
	@Override
	public void completeRequest(ResponseResult response) {
		if (response.isUrlRequest(URLManger.getQueryHomeBusCate1())) {
			//隐藏加载View
			headerView.stopAnimation();
			//关闭SuperSwipeRefreshLayout的刷新状态
			superRefresh.setRefreshing(false);
			// The refresh header is stopped above, before this check, so it ends on failure too.
			// Rows are replaced only when resultCode is 200 and a "data" key exists; otherwise the
			// previous rows stay.
			if (response.isComplete()) {
				JSONObject message = response.getResultJSON().getJSONObject("message");
				if (message != null) {
					if (message.getIntValue("resultCode") == 200 && message.containsKey("data")) {
						Log.d(TAG, "completeRequest: " + response.getResult().toString());
						// Parses the full result string into LifeServiceHomeBean and takes
						// message.data.list as the new rows.
						LifeServiceHomeBean homeBean = JSON.parseObject(response.getResult().toString(), LifeServiceHomeBean.class);
						List<LifeServiceHomeBean.MessageIndexEntity.DataIndexEntity.ListIndexEntity> lists = homeBean.message.data.list;
						// Cleared and refilled rather than reassigned, because the adapter keeps
						// this same list object.
						listData.clear();
						listData.addAll(lists);
					}
				}
			} else {
				response.isError();
				// The toast asks the user to pull down to retry; initAdapter below still runs, so
				// the first failure attaches an adapter with an empty list.
				Toast.makeText(LifeService.this, "加载失败，请下拉刷新重试", Toast.LENGTH_SHORT).show();
			}
			// Runs on both paths, creating the adapter the first time and refreshing it after
			// that.
			initAdapter();
		}
	}

	/**
	 * Routes by the clicked view's id: the row id opens LifeServiceList, and each of the four tile
	 * ids maps to child index 0 to 3.
	 */
	class MyOnclick implements View.OnClickListener {
		private View target;
		private int position;

		public MyOnclick(View target, int position) {
			this.target = target;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.rl_item_serviec_tab:
					Intent intent = new Intent(LifeService.this, LifeServiceList.class);
					// The row's whole category bean is sent as a Serializable extra under "data".
					LifeServiceHomeBean.MessageIndexEntity.DataIndexEntity.ListIndexEntity data = listData.get(position);
					Bundle bundle = new Bundle();
					bundle.putSerializable("data", data);
					intent.putExtras(bundle);
					startActivity(intent);
					break;
				// Tile n maps to child index n - 1; for example tile 3 in row 5 calls
				// filetSelect(5, 2).
				case R.id.rl_title1_item_life_service_tab:
					LifeServiceHomeBean.MessageIndexEntity.DataIndexEntity.ListIndexEntity.ChildListIndexEntity childListIndexEntity1 = listData.get(position).childList.get(0);
					filetSelect(position, 0);
					break;
				case R.id.rl_title2_item_life_service_tab:
					LifeServiceHomeBean.MessageIndexEntity.DataIndexEntity.ListIndexEntity.ChildListIndexEntity childListIndexEntity2 = listData.get(position).childList.get(1);
					filetSelect(position, 1);
					break;
				case R.id.rl_title3_item_life_service_tab:
					LifeServiceHomeBean.MessageIndexEntity.DataIndexEntity.ListIndexEntity.ChildListIndexEntity childListIndexEntity3 = listData.get(position).childList.get(2);
					filetSelect(position, 2);
					break;
				case R.id.rl_title4_item_life_service_tab:
					LifeServiceHomeBean.MessageIndexEntity.DataIndexEntity.ListIndexEntity.ChildListIndexEntity childListIndexEntity4 = listData.get(position).childList.get(3);
					filetSelect(position, 3);
					break;
			}
		}
	}

	/**
	 * position is the row in listData and pos the child index. req_type "0" opens native list
	 * screens and "1" opens web or native screens by name; any other value starts nothing.
	 * String.valueOf turns a null req_type into "null", which matches neither branch.
	 */
	public void filetSelect(int position, int pos) {
		LifeServiceHomeBean.MessageIndexEntity.DataIndexEntity.ListIndexEntity.ChildListIndexEntity result = listData.get(position).childList.get(pos);
		String result_type = result.req_type;
		Log.d(TAG, "filetSelect: " + result_type);
		String type = String.valueOf(result_type);
		Log.d(TAG, "filetSelect: " + result_type + "名字" + result.cateName);
		if (TextUtils.equals(type, "0")) {
			Intent intent = new Intent();
			// An exact name match goes to NearbyExpressListActivity with no extras.
			if (TextUtils.equals(result.cateName, "附近快送")) {
				intent.setClass(LifeService.this, NearbyExpressListActivity.class);
			} else {
				intent.setClass(LifeService.this, LifeServiceListDisplay.class);
				intent.putExtra("isCategory", true);
				intent.putExtra("classification", true);
				intent.putExtra("firstCateId", "dispatch");
				intent.putExtra("resource", INTENT_RESOURCE);
				// The child cateId is sent as a string under two keys. first_cate_id comes from
				// Integer.parseInt on the row's cateId, which throws NumberFormatException if that
				// id is not numeric.
				intent.putExtra("DeptLowId", result.cateId + "");
				intent.putExtra("cateId", result.cateId + "");
				intent.putExtra("title_name", result.cateName);
				intent.putExtra("first_cate_id", Integer.parseInt(listData.get(position).cateId));
				Log.d(TAG, "first_cate_id: " + listData.get(position).cateId);
			}
			startActivity(intent);
		} else if (TextUtils.equals(type, "1")) {
			Intent intent = new Intent();
			// WebViewActivity is the default target; some branches below change the class on this
			// same intent.
			intent.setClass(LifeService.this, WebViewActivity.class);
			// With a server URL the name only picks the screen; with an empty URL the names below
			// map to built-in URLs or native screens.
			if (!TextUtils.isEmpty(result.req_url)) {
				// 物业费, 投诉 and 报修 all open WebViewPhpActivity with the same extras.
				if (TextUtils.equals(result.cateName, "物业费")) {
					Log.d(TAG, "filetSelect: " + result.cateName);
					intent.setClass(LifeService.this, WebViewPhpActivity.class);
					intent.putExtra("tag_webviewurl", result.req_url);
					intent.putExtra("type", "lifeservice");
					intent.putExtra("tag_webviewtitle", result.cateName);
					startActivity(intent);
				} else if (TextUtils.equals(result.cateName, "投诉")) {
					intent.setClass(LifeService.this, WebViewPhpActivity.class);
					intent.putExtra("tag_webviewurl", result.req_url);
					intent.putExtra("type", "lifeservice");
					intent.putExtra("tag_webviewtitle", result.cateName);
					startActivity(intent);
				} else if (TextUtils.equals(result.cateName, "报修")) {
					intent.setClass(LifeService.this, WebViewPhpActivity.class);
					intent.putExtra("tag_webviewurl", result.req_url);
					intent.putExtra("type", "lifeservice");
					intent.putExtra("tag_webviewtitle", result.cateName);
					startActivity(intent);
				} else if (TextUtils.equals(result.cateName, "星空荟")) {
					intent.putExtra("type", "lifeservice");
					intent.putExtra("tag_webviewtitle", result.cateName);
					// Adds the logged-in user's id as a query parameter; for example, a req_url
					// ending in "/club" with user id 42 becomes "/club?userId=42".
					intent.putExtra("tag_webviewurl", result.req_url + "?userId=" + App.getUserLoginInfo().mUserID);
					intent.putExtra("isshare", false);
					intent.putExtra("tag_needshare", true);
					intent.putExtra("hb", true);
					startActivity(intent);
				} else if (TextUtils.equals(result.cateName, "城市服务")) {
					// Uses its own intent to open CityLifeWebView, with only the URL and title
					// extras.
					Intent intent1 = new Intent(this, CityLifeWebView.class);
					intent1.putExtra("tag_webviewurl", result.req_url);
					intent1.putExtra("tag_webviewtitle", result.cateName);
					startActivity(intent1);
				} else {
					// Any other named entry with a URL opens the default web view with the sharing
					// flags set.
					intent.putExtra("tag_webviewurl", result.req_url);
					intent.putExtra("isshare", false);
					intent.putExtra("tag_needshare", true);
					intent.putExtra("type", "lifeservice");
					intent.putExtra("tag_webviewtitle", result.cateName);
					intent.putExtra("hb", true);
					startActivity(intent);
				}
			} else {
				// With no URL, only the names listed below launch anything; any other name leaves
				// the tap with no effect.
				if (TextUtils.equals(result.cateName, "水费")) {
					intent.putExtra("tag_webviewtitle", "水费");
					// QuanMinFuUtil supplies the page URL for each bill type; the same pattern
					// repeats for gas, phone top-up, credit card and electricity.
					intent.putExtra("tag_webviewurl", QuanMinFuUtil.getUrl(QuanMinFuType.Water));
					intent.putExtra("type", "lifeservice");
					intent.putExtra("tag_webviewtitle", result.cateName);
					startActivity(intent);
				} else if (TextUtils.equals(result.cateName, "燃气费")) {
					intent.putExtra("tag_webviewtitle", "燃气费");
					intent.putExtra("tag_webviewurl", QuanMinFuUtil.getUrl(QuanMinFuType.Gas));
					intent.putExtra("type", "lifeservice");
					intent.putExtra("tag_webviewtitle", result.cateName);
					startActivity(intent);
				} else if (TextUtils.equals(result.cateName, "手机充值")) {
					intent.putExtra("tag_webviewtitle", "手机充值");
					intent.putExtra("tag_webviewurl", QuanMinFuUtil.getUrl(QuanMinFuType.PhoneRecharge));
					intent.putExtra("type", "lifeservice");
					startActivity(intent);
				} else if (TextUtils.equals(result.cateName, "信用卡还款")) {
					intent.putExtra("tag_webviewtitle", "信用卡还款");
					intent.putExtra("tag_webviewurl", QuanMinFuUtil.getUrl(QuanMinFuType.CreditCard));
					intent.putExtra("type", "lifeservice");
					startActivity(intent);

				} else if (TextUtils.equals(result.cateName, "同城服务")) {
					Intent intent1 = new Intent();
					// Uses a separate intent that passes the current area name to
					// SurroundBusinessActivity.
					intent1.setClass(LifeService.this, SurroundBusinessActivity.class);
					intent1.putExtra("cityName", App.getAreaName());
					startActivity(intent1);
				} else if (TextUtils.equals(result.cateName, "电费")) {
					intent.putExtra("tag_webviewtitle", "电费");
					intent.putExtra("tag_webviewurl", QuanMinFuUtil.getUrl(QuanMinFuType.Power));
					intent.putExtra("type", "lifeservice");
					intent.putExtra("tag_webviewtitle", result.cateName);
					startActivity(intent);
				} else if (TextUtils.equals(result.cateName, "小区新闻")) {
					// Reuses the prepared intent and replaces its web view target with the native
					// news screen.
					intent.setClass(LifeService.this, CommunityNewsActivity.class);
					startActivity(intent);
				} else if (TextUtils.equals(result.cateName, "号码通")) {
					intent.setClass(LifeService.this, HaomaMainActivity.class);
					startActivity(intent);
				} else if (TextUtils.equals(result.cateName, "天气查询")) {
					intent.setClass(LifeService.this, WeatherActivity.class);
					startActivity(intent);

				} else if (TextUtils.equals(result.cateName, "物业公告")) {
					intent.setClass(LifeService.this, PropertyNoticeActivity.class);
					startActivity(intent);

				}

			}
		}
	}

	//刷新的距离
	@Override
	public void onPullDistance(int distance) {
		// The header's own mapping turns the pull distance into a rotation.
		headerView.setRotation(headerView.getRotationValue(distance));
	}

	//是否到达刷新距离
	@Override
	public void onPullEnable(boolean enable) {
		// enable turns true once the pull passes the refresh threshold, and the prompt changes to
		// match.
		if (enable) {
			headerView.setTitle("放开刷新");
		} else {
			headerView.setTitle("下拉刷新");
		}
	}

	//开始刷新
	@Override
	public void onRefresh() {
		// Starts the header animation and resends the request; completeRequest stops the animation
		// when the reply arrives.
		headerView.startAmination();
		headerView.setTitle("正在刷新……");
		initData();
	}
}
