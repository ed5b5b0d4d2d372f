/*
 * Shows a community's new-house and second-hand-house web pages on two swipeable pages. The
 * community is either the signed-in user's or the one whose id arrives in the intent. initView
 * builds both WebViews from one layout and gives them a shared WebViewClient and a page listener.
 * It then calls requestUrlInfo, which fills the urlInfo field from the local preference cache or
 * from a server request and loads the new-house page. The second-hand page loads only when it is
 * first selected, from that same urlInfo. Links tapped inside either page open other activities
 * instead of navigating in place.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.HouseDetailUrlInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.HouseDetailUrlRequestJson;
import com.talberix.http.response.HouseDetailUrlResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.StringUtil;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.widget.MyViewPager;
import com.talberix.xkfriendclient.fragment.LifeQuzeActivity.MyPagerAdapter;
import com.talberix.xkfrienddiag.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class MyPlotInfoActivity extends BaseTabItemActivity {
	private static final String TAG = "webView";
	private MyViewPager viewPager;
	private MyPagerAdapter adapter;
	private TextView tvNewHouse, tvOldHouse, tvNewHouseTips, tvOldHouseTips;
	/**
	 * True until page 1 is first selected. Clearing it stops onPageSelected from loading the
	 * second-hand page again on later swipes.
	 */
	private boolean isOldHouseFirstLoading = true;
	private WebView webViewNewHouse, webViewOldHouse;
	/**
	 * Page addresses from requestUrlInfo. This stays null until the cache or the server supplies
	 * them.
	 */
	private HouseDetailUrlInfo urlInfo;
	/**
	 * Community id sent with the request. -1 means the intent carried none, and initView replaces
	 * it with the login's id.
	 */
	private long vagId;
	private LinearLayout newWebViewParent, oldWebViewParent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_plot_info_activity);
		initView();
	}

	public void initView() {
		viewPager = (MyViewPager) findViewById(R.id.viewpager);
		tvNewHouse = (TextView) findViewById(R.id.tv_newhouse);
		tvNewHouse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(0);
			}
		});
		tvOldHouse = (TextView) findViewById(R.id.tv_oldhouse);
		tvOldHouse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(1);
			}
		});
		vagId = getIntent().getLongExtra("vagId", -1); // 参数值得两种情况一种是传的vagId，另一种是没有传后面的intent的功能是查询自己的社区信息
		if (vagId == -1) {
			setTitleLabel("我的小区");
			vagId = App.getUserLoginInfo().getmVagId(); 
		} else {
			// A sex of 0, or a missing extra, picks the "his" title; any other value picks the
			// "hers" title.
			if (getIntent().getIntExtra("sex", 0) == 0) {
				setTitleLabel("他的小区");
			} else {
				setTitleLabel("她的小区");
			}
		}
		// Both pages inflate the same layout, so each one finds its own tip, WebView and parent
		// through the same ids.
		View newHouseView = LayoutInflater.from(this).inflate(R.layout.new_old_house_layout, null);
		tvNewHouseTips = (TextView) newHouseView.findViewById(R.id.tv_tips);
		webViewNewHouse = (WebView) newHouseView.findViewById(R.id.webView1);
		// Only the new-house WebView gets this tag. shouldOverrideUrlLoading tells the two views
		// apart by it, so without it new-house links would open the second-hand detail screen.
		webViewNewHouse.setTag(TAG);
		newWebViewParent =  (LinearLayout) newHouseView.findViewById(R.id.webview_parent);
		webViewNewHouse.getSettings().setJavaScriptEnabled(true);
		webViewNewHouse.getSettings().setDefaultTextEncodingName("utf-8");
		webViewNewHouse.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 设置网页自适应屏幕
		View oldHouseView = LayoutInflater.from(this).inflate(R.layout.new_old_house_layout, null);
		tvOldHouseTips = (TextView) oldHouseView.findViewById(R.id.tv_tips);
		webViewOldHouse = (WebView) oldHouseView.findViewById(R.id.webView1);
		oldWebViewParent =  (LinearLayout) oldHouseView.findViewById(R.id.webview_parent);
		webViewOldHouse.getSettings().setJavaScriptEnabled(true);
		webViewOldHouse.getSettings().setDefaultTextEncodingName("utf-8");
		webViewOldHouse.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 设置网页自适应屏幕
		// One client serves both views and branches on the view's tag.
		webViewNewHouse.setWebViewClient(webViewClient);
		webViewOldHouse.setWebViewClient(webViewClient);
		// The list order sets the page index: 0 is new-house and 1 is second-hand, which matches
		// the tab clicks and onPageSelected.
		List<View> viewLists = new ArrayList<View>();
		viewLists.add(newHouseView);
		viewLists.add(oldHouseView);
		adapter = new MyPagerAdapter(viewLists);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
		requestUrlInfo(); // 访问网络查询html网址
	}

	/**
	 * Recolours the two tab labels for the selected page. On the first selection of page 1 it also
	 * loads the second-hand address or shows its tip.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			if (position == 0) {
				tvNewHouse.setTextColor(getResources().getColor(R.color.basetitle_bg));
				tvOldHouse.setTextColor(getResources().getColor(R.color.gray));
			} else if (position == 1) {
				if (isOldHouseFirstLoading) {
					// 有二手房网址时加载，否则隐藏webView并显示提示
					if (urlInfo != null && webViewOldHouse != null && !StringUtil.isNullOrWhiteSpace(urlInfo.getOldHouseUrl())) {
						webViewOldHouse.loadUrl(StringUtil.getMobileUrl(urlInfo.getOldHouseUrl()));
					} else {
						webViewOldHouse.setVisibility(View.GONE);
						tvOldHouseTips.setVisibility(View.VISIBLE);
					}
					isOldHouseFirstLoading = false;// 二手房页只在第一次进入时加载
				}
				tvOldHouse.setTextColor(getResources().getColor(R.color.basetitle_bg));
				tvNewHouse.setTextColor(getResources().getColor(R.color.gray));
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};

	private WebViewClient webViewClient = new WebViewClient() {
		// 页面内的链接不在当前webView中打开，而是交给对应的Activity处理
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Intent intent = new Intent();
			if (url.startsWith("tel")) { // tel 协议是一个dial action 拨打电话
				intent.setAction(Intent.ACTION_DIAL);
				intent.setData(Uri.parse(url));
			} else {
				// The tag is set only on the new-house view, so a null tag here means the
				// second-hand view.
				if (TAG.equals((String) view.getTag())) { // 根据tag区分是哪一个webView，新房页打开相册页
					intent.setClass(MyPlotInfoActivity.this, MyPlotInfoAlbumActivity.class);
				} else { // 二手房页打开二手房详情页
					intent.setClass(MyPlotInfoActivity.this, OldHouseDetailsActivity.class);
				}
				// The target activities receive the rewritten address in the "url" extra.
				intent.putExtra("url", StringUtil.getMobileUrl(url));
			}
			startActivity(intent);
			// Returning true stops the WebView from loading the link itself.
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Hides the loading dialog that the request's start callback showed, once either page
			// finishes.
			lodingDialog.dismiss();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// A load error ends the dialog as well, so a failing page does not leave it on screen.
			lodingDialog.dismiss();
		}
	};

	private void requestUrlInfo() {
		// The cached pair is used only if both entries are non-empty. Index 0 is the new-house
		// address and index 1 the second-hand one, the same order setPlotUrlInfo writes below. If
		// the view is null or the cache is incomplete, execution falls through to the server
		// request.
		if (vagId == -1) { 	// vagId 为 -1 时先从本地缓存读取网址，取不到再从网络请求
			String[] urlArray = InfoSharedPreferences.getSharedPreferences(this).getPlotUrlInfo();
			if (urlArray != null && !StringUtil.isNullOrEmpty(urlArray[0]) && !StringUtil.isNullOrEmpty(urlArray[1])) {
				urlInfo = new HouseDetailUrlInfo(urlArray[0], urlArray[1]);// 直接用本地缓存的url加载webview
				if (webViewNewHouse != null) {
					webViewNewHouse.loadUrl(StringUtil.getMobileUrl(urlInfo.getNewHouseUrl()));
					return;
				}
			}
		}
		IHttpInvokeListener listener = new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(BaseHttpRequest baseHttpRequest, String httpmessage) {
				// Shows the loading dialog; onPageFinished, onReceivedError or the callbacks below
				// dismiss it.
				onCreateDialog();
			}

			@Override
			public void requestError(BaseHttpRequest baseHttpRequest, String httpmessage) {
				loadingDismiss();
			}

			@Override
			public void completeRequest(BaseHttpRequest baseHttpRequest, ByteArrayOutputStream arrayStream) {
				loadingDismiss();
				HouseDetailUrlResponseJson json = new HouseDetailUrlResponseJson(arrayStream.toString());
				// Only code 200 with a non-null urlInfo changes anything. Any other reply leaves
				// both pages unloaded.
				if (json.mReturnCode == 200) {
					HouseDetailUrlInfo info = json.urlInfo;
					if (info != null) {
						urlInfo = info;
						// Stores both addresses so that a later visit with vagId -1 can skip the
						// request.
						InfoSharedPreferences.getSharedPreferences(MyPlotInfoActivity.this).setPlotUrlInfo(urlInfo.getNewHouseUrl(), urlInfo.getOldHouseUrl());
						// The view is null after onDestroy, so a reply that arrives late does no
						// work on a destroyed WebView.
						if (webViewNewHouse != null) {
							if (StringUtil.isNullOrWhiteSpace(urlInfo.getNewHouseUrl())) { 
								// 没有新房网址时隐藏webView并显示提示
								lodingDialog.dismiss();
								tvNewHouseTips.setVisibility(View.VISIBLE);
								webViewNewHouse.setVisibility(View.GONE);
							} else {   // 有新房网址则加载
								webViewNewHouse.loadUrl(StringUtil.getMobileUrl(urlInfo.getNewHouseUrl())); 
							}
						}
					}
				}
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest baseHttpRequest) {
				loadingDismiss();
			}
		};
		// vagId here is already resolved by initView, either to the passed id or to the login's
		// id.
		HttpRequestHelper.startRequest(new HouseDetailUrlRequestJson(vagId), URLManger.getHouseDetailUrl(), listener);
	}

	/**
	 * Cancelling the loading dialog stops both page loads and closes the screen.
	 */
	@Override
	public void onCancelProgressBar(LoadingDialog dialog) {
		if (webViewNewHouse != null) {
			webViewNewHouse.stopLoading();
		}
		if (webViewOldHouse != null) {
			webViewOldHouse.stopLoading();
		}
		finish();
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webViewNewHouse != null) {
			// Each WebView is detached from its parent before destroy. Its field is then nulled so
			// the null checks in the callbacks skip it.
			newWebViewParent.removeAllViews();
			webViewNewHouse.destroy();
			webViewNewHouse = null;
		}
		if (webViewOldHouse != null) {
			oldWebViewParent.removeAllViews();
			webViewOldHouse.destroy();
			webViewOldHouse = null;
		}
	}
}
