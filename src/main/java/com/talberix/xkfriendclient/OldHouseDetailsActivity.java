package com.talberix.xkfriendclient;

import android.os.Bundle;

import com.tencent.smtt.sdk.WebView;
import com.talberix.R;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;

/** The second-hand-house page's links (a house's details), opened from my plot info. The page's address comes as "url". */
public class OldHouseDetailsActivity extends BaseTabItemActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plot_web_page);
		setTitleLabel("二手房详情");
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
