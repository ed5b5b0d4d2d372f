package com.talberix.xkfriendclient;

import android.os.Bundle;

import com.tencent.smtt.sdk.WebView;
import com.talberix.R;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;

/** The new-house page's links (the community's album), opened from my plot info. The page's address comes as "url". */
public class MyPlotInfoAlbumActivity extends BaseTabItemActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plot_web_page);
		setTitleLabel("小区相册");
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
