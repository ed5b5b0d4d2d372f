/*
 * Shows a server-rendered product filter page over the current screen and returns the user's
 * choice as an event. onCreate reads category and filter extras from the intent. It then sets up
 * the WebView with a transparent background and a JavaScript bridge named "android" before loading
 * the page. The page's confirm call posts its data string as a SelectShoppingEventBus event and
 * closes the activity; its hide call only closes it.
 */
package com.talberix.xkfriendclient.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.eventbus.SelectShoppingEventBus;

import org.greenrobot.eventbus.EventBus;

/**
 * 这个webview页面是用来加载 筛选 webview的，
 * 点击确定后通过EventBus把选择结果传回。
 */
public class SelectWebView extends BaseActivity{
	private static final String TAG = "SelectWebView";
	private WebView webView;
	private String oneCateId;
	private String twoCateId;
	private String showFilter;
	private RelativeLayout frontView;
	
	/**
	 * Loads the filter page from App.BaseUrl, appending twoCateId and showFilter as query
	 * parameters without any encoding.
	 */
	private void initData() {
		if (TextUtils.isEmpty(showFilter)) {
			webView.loadUrl("http://"+App.BaseUrl+"/sjServer1/appui/product/filter?twoCateId="+twoCateId+"&showFilter="+showFilter);
		} else {
			webView.loadUrl("http://"+App.BaseUrl+"/sjServer1/appui/product/filter?twoCateId="+twoCateId+"&showFilter="+showFilter);
		}
	}
	
	private void initView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		// Registered in initView, which onCreate runs before initData, so the bridge exists before
		// the page is loaded and its script can reach window.android.
		webView.addJavascriptInterface(new JavaScriptinterface(SelectWebView.this), "android");
		webView.setBackgroundColor(0); // 背景透明
		webView.getBackground().setAlpha(0); // 背景颜色的透明度
	}
	
	public class JavaScriptinterface {
		Context c;
		
		public JavaScriptinterface(Context c) {
			this.c = c;
		}
		
		//点击确定按钮
		@JavascriptInterface
		public void comfireBtn(String data) {
			EventBus.getDefault().post(new SelectShoppingEventBus(data));
			finish();
		}
		
		@JavascriptInterface
		public void screenHide() {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.select_webview);
		webView = (WebView) findViewById(R.id.webview_select);
		
		Intent intent = getIntent();
		oneCateId = intent.getStringExtra("oneCateId");
		twoCateId = intent.getStringExtra("twoCateId");
		showFilter = intent.getStringExtra("showFilter");
		
		initView();
		initData();
		
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the page's own history; only when no history remains does the
		// default handling close the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
