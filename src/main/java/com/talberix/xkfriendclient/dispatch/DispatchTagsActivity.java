/*
 * Loads the dispatch service categories for the current city and shows them in a RecyclerView with
 * pull-to-refresh. initData sends the category request with this activity as the listener.
 * completeRequest refills the shared array, drops categories that have no children and passes the
 * result to the adapter. A tap routes by the item's req_type and cateName to a category listing, a
 * web page or the nearby business screen. The refresh header follows the pull callbacks, and a
 * GoogleApiClient reports an app-indexing view between onStart and onStop.
 */
package com.talberix.xkfriendclient.dispatch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.bean.BaseRequest;
import com.talberix.bean.ResponseResult;
import com.talberix.datastructure.eunm.QuanMinFuType;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.URLManger;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.util.QuanMinFuUtil;
import com.talberix.util.ToastManger;
import com.talberix.widget.refresh.RefreshView;
import com.talberix.widget.refresh.SuperSwipeRefreshLayout;
import com.talberix.xkfriendclient.WebViewActivity;
import com.talberix.xkfriendclient.surroundbusiness.activity.SurroundBusinessActivity;
import com.talberix.xkfriendclient.wuye.WebViewPhpActivity;

public class DispatchTagsActivity extends BaseTabItemActivity implements
		MyChoiceGroup.CheckedChangeListener, TagsAdapter.OnItemClickListener, OkHttpListener,
		SuperSwipeRefreshLayout.OnPullRefreshListener {
	/**
	 * Sent as the "resource" extra when opening a category listing.
	 */
	public static final int INTENT_RESOURCE = 1001;
	public static final String INTENT_EXTRA_BACK = "intent_extra_back";
	
    private FragmentManager supportFragmentManager;
	
	private MyChoiceGroup group = null;// 顶部tab控制
	private RecyclerView recyclerView;//内部tab控制
	private TagsAdapter adapter;//适配器
	/**
	 * One array reused for every load and handed to the adapter.
	 */
	private JSONArray array = new JSONArray();
	private LayoutInflater inflater = null;//布局容器
	private SuperSwipeRefreshLayout refresh;
	private RefreshView headerView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tags_selector);
		initView();
		initData();
		// Built here but connected only in onStart.
		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}

	private void initData() {
		// Cleared when a successful response arrives, so a refresh replaces the categories instead
		// of appending to them.
		String url = URLManger.getQueryHomeBusCate1();
		// Parameters: the city's area name, type "dispatch", requestType 1 and api_version 2. The
		// reply comes back in completeRequest.
		BaseRequest map = new BaseRequest();
		map.put("cityName", App.getAreaName());
		map.put("type", "dispatch");
		map.put("requestType", 1);
		map.put("api_version", 2);
		OkHttpUtils.requestCache(map, url, this);
	}

	private void initView() {
		refresh =  (SuperSwipeRefreshLayout) findViewById(R.id.refresh);
		inflater = LayoutInflater.from(this);
		recyclerView = (RecyclerView) findViewById(R.id.tag_list);
		adapter = new TagsAdapter(this);
		adapter.setListener(this);//设置listener
		recyclerView.setAdapter(adapter);
		LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(lm);
		refresh.setOnPullRefreshListener(this);
		//手动添加控制
		refresh.setTargetScrollWithLayout(true);
		//pre header
		createHearderView();
	}
	/**
	 * Reuses an existing header view, so repeated calls do not create a new one.
	 */
	private void createHearderView(){
		if(headerView == null){
			headerView = new RefreshView(this);
		}
		refresh.setHeaderView(headerView.getRootView());
	}

	/**
	 * The checked view's id is used as a list position. Ids outside 0 to itemCount-1 are ignored.
	 */
	@Override
	public void checkedChange(boolean isChecked, View v) {
		if (isChecked) {
			Integer tag = (Integer) v.getId();
			if (tag >= 0 && tag < adapter.getItemCount()) {
				recyclerView.scrollToPosition(tag);
			}
		}
	}

	/**
	 * Reads the category from the clicked view's tag, not from the item argument, and ignores taps
	 * on views without a tag. A req_type of "0" opens a category listing and "1" opens a web page.
	 * Any other value does nothing.
	 */
	@Override
	public void onItemClick(View v, int first, JSONObject item) {
		JSONObject obj = (JSONObject) v.getTag();
		if (obj == null) return;

		String reqType = (String) obj.get("req_type");
		if (TextUtils.equals(reqType, "0")) {
			Intent intent = new Intent();
			intent.setClass(this, BaseGroupPurchaseListActivity.class);
			intent.putExtra("isCategory", true);//默认点击进入分类
			intent.putExtra("classification", true);//默认点击进入分类
			intent.putExtra("firstCateId", "dispatch");
			intent.putExtra("resource",INTENT_RESOURCE);
			// cateId is sent as a string and parent_id as an int. fastjson's getIntValue gives 0
			// when a key is missing.
			intent.putExtra("DeptLowId", obj.getIntValue("cateId")+"");
			intent.putExtra("first_cate_id", obj.getIntValue("parent_id"));
			startActivity(intent);
		} else if (TextUtils.equals(reqType, "1")) {
			Intent intent = new Intent();
			intent.setClass(this, WebViewActivity.class);
			// With a req_url, the property fee category opens WebViewPhpActivity with just the
			// URL. Every other category opens the shareable detail page.
			if (!TextUtils.isEmpty(obj.getString("req_url"))) {
				if (TextUtils.equals(obj.getString("cateName"), "物业费")) {
					intent.setClass(this, WebViewPhpActivity.class);
					intent.putExtra("tag_webviewurl", obj.getString("req_url"));
					startActivity(intent);
				} else {
					intent.putExtra("tag_webviewtitle", "详情");
					intent.putExtra("tag_webviewurl", obj.getString("req_url"));
					intent.putExtra("tag_needshare", true);
					intent.putExtra("hb", true);
					startActivity(intent);
				}
			} else {
				// Without a req_url, only the listed names lead anywhere. An unknown name does
				// nothing.
				if (TextUtils.equals(obj.getString("cateName"), "水费")) {
					intent.putExtra("tag_webviewtitle", "水费");
					intent.putExtra("tag_webviewurl", QuanMinFuUtil.getUrl(QuanMinFuType.Water));
					startActivity(intent);
				} else if (TextUtils.equals(obj.getString("cateName"), "燃气费")) {
					intent.putExtra("tag_webviewtitle", "燃气费");
					intent.putExtra("tag_webviewurl", QuanMinFuUtil.getUrl(QuanMinFuType.Gas));
					startActivity(intent);
				} else if (TextUtils.equals(obj.getString("cateName"), "手机充值")) {
					intent.putExtra("tag_webviewtitle", "手机充值");
					intent.putExtra("tag_webviewurl", QuanMinFuUtil.getUrl(QuanMinFuType.PhoneRecharge));
					startActivity(intent);
				} else if (TextUtils.equals(obj.getString("cateName"), "信用卡还款")) {
					intent.putExtra("tag_webviewtitle", "信用卡还款");
					intent.putExtra("tag_webviewurl", QuanMinFuUtil.getUrl(QuanMinFuType.CreditCard));
					startActivity(intent);
				} else if (TextUtils.equals(obj.getString("cateName"), "同城服务")) {
					// Uses a separate intent because the target is not a web page.
					Intent intent2 = new Intent();
					intent2.setClass(this, SurroundBusinessActivity.class);
					intent2.putExtra("cityName",App.getAreaName());
					startActivity(intent2);
				}
			}

		}
	}

	@Override
	public void completeRequest(ResponseResult result) {
		// Ignores results for any other URL sent through the same listener.
		if(result.isUrlRequest(URLManger.getQueryHomeBusCate1())){
			// The header animation and spinner stop whether the load succeeded or failed.
			headerView.stopAnimation();
			refresh.setRefreshing(false);
			if (result.isComplete()) {
				JSONObject res = result.getResultJSON().getJSONObject("message");
				// Only a resultCode of 200 with a data.list replaces the categories.
				if (res != null && res.getIntValue("resultCode") == 200) {
					if (res.containsKey("data")) {
						JSONObject data = res.getJSONObject("data");
						if (data != null && data.containsKey("list")) {
							MusicLog.printLog("data" + data.toJSONString());
							if (array != null) {
								array.clear();
								array.addAll(data.getJSONArray("list"));
							}
							// Edits array in place before it reaches the adapter.
							filter(array);
						}

					}
				}
			} else if (result.isError()) {
				ToastManger.showToastOfDefault(this, "刷新失败");
			}
			// Runs on failure too. A failed refresh keeps the previously loaded categories.
			adapter.setList(array, true);
		}
	}

	/**
	 * Removes, in place, each entry whose childList is missing or empty. Example: for [A(2
	 * children), B(empty), C(empty), D(1)], B is removed at index 1 and i steps back, so C is then
	 * tested at index 1 and removed too, leaving [A, D].
	 */
	private void filter(JSONArray array) {
		if (array != null && array.size() > 0) {
			for (int i = 0; i < array.size(); i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				if (jsonObject.getJSONArray("childList") == null
						|| jsonObject.getJSONArray("childList").size() <= 0) {
					array.remove(i);
					// stay on the same index, the next entry has moved into it
					i--;
				}
			}
		}
	}

	private GoogleApiClient client;

	/**
	 * Describes this screen as a completed view action. onStart and onStop each build a new one.
	 */
	public Action getIndexApiAction() {
		Thing object = new Thing.Builder()
				.setName("DispatchTags Page")
				.setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
				.build();
		return new Action.Builder("http://schema.org/ViewAction")
				.setObject(object)
				.setActionStatus("http://schema.org/CompletedActionStatus")
				.build();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Connects before starting the indexing call.
		client.connect();
		AppIndex.AppIndexApi.start(client, getIndexApiAction());
	}

	@Override
	public void onStop() {
		super.onStop();
		// Ends the indexing call while the client is still connected, then disconnects.
		AppIndex.AppIndexApi.end(client, getIndexApiAction());
		client.disconnect();
	}

	@Override
	public void onRefresh() {
		headerView.startAmination();
		headerView.setTitle("正在刷新……");
		initData();
	}

	@Override
	public void onPullDistance(int distance) {
		// The header's rotation follows the current pull distance, converted by the header itself.
		headerView.setRotation(headerView.getRotationValue(distance));
	}

	@Override
	public void onPullEnable(boolean enable) {
		// true means the pull is far enough to refresh on release ("放开刷新"). Otherwise the label
		// reads "下拉刷新".
		if(enable){
			headerView.setTitle("放开刷新");
		}else{
			headerView.setTitle("下拉刷新");
		}
	}
}
