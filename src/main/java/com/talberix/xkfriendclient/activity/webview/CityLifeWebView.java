/*
 * Shows one web page whose URL and title arrive as the intent extras "tag_webviewurl" and
 * "tag_webviewtitle". onCreate binds the title bar, registers this activity as the click listener,
 * configures the WebView and only then loads the URL. The inner client keeps every link inside
 * this WebView, shows a loading dialog while a page loads, and shows the close button only when
 * there is history to go back through. The back key and the back icon both step back through page
 * history before they finish the activity, and onDestroy tears the WebView down.
 */
package com.talberix.xkfriendclient.activity.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.talberix.R;
import com.talberix.xkfriendclient.BaseActivity;

public class CityLifeWebView extends BaseActivity {
	
	private ImageView leftBackiV;
	private TextView titleTv;
	private WebView webview;
	private TextView close;

	private void initWebview() {

		webview.setWebViewClient(new myWebViewClient());
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setUseWideViewPort(true);
		webview.getSettings().setLoadWithOverviewMode(true);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Going back one page at a time means the activity finishes only once the history is
		// empty.
		case R.id.leftBackIv_city_life_webview://退出
			if (webview.canGoBack()) {
				webview.goBack();
			}else {
				finish();
			}
			break;
		// Close skips the history and leaves at once, which is why it is shown only when history
		// exists.
		case R.id.close_city_life_webview:
			finish();
			break;
		default:
			break;
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_life_webview);
		
		webview = (WebView)findViewById(R.id.webview_city_life_webview);
		close = (TextView)findViewById(R.id.close_city_life_webview);
		close.setOnClickListener(this);
		titleTv = (TextView)findViewById(R.id.titleTv_city_life_webview);
		leftBackiV = (ImageView)findViewById(R.id.leftBackIv_city_life_webview);
		leftBackiV.setOnClickListener(this);
		String url = getIntent().getStringExtra("tag_webviewurl");
		String title = getIntent().getStringExtra("tag_webviewtitle");
		titleTv.setText(title);
		// Settings and the client must be in place before loadUrl, or the first page would load
		// without JavaScript or without the loading dialog.
		initWebview();
		webview.loadUrl(url);
	}

	public class myWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps navigation in this WebView instead of
			// handing it to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			onCreateDialog(true);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			loadingDismiss();
			// With history present the back icon would only go back one page, so close offers a
			// one-tap exit.
			if (view.canGoBack()) {
				close.setVisibility(View.VISIBLE);
			}else {
				close.setVisibility(View.GONE);
			}
			
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the load before destroy keeps in-flight page work off a released view; the
		// field is then cleared so a second pass skips the teardown.
		if (webview != null) {
			webview.stopLoading();
			webview.destroy();
			webview = null;
		}
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			webview.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
