/*
 * Shows the URL passed as "tag_webviewurl" in a heavily configured WebView and exposes a
 * JavaScript bridge named "shares". After each page load it calls the page's share() function, and
 * a page that supports sharing answers through getShareInfo with a JSON string, which is stored,
 * sets needShare and reveals the share button. A tap on that button parses the stored JSON into
 * ShareData, titled with the last non-empty page title, and passes it to ShareUtil. Back
 * navigation walks the web history first; once it is empty, both the back key and the back icon
 * open MainFrameActivity and finish, while close only finishes.
 */
package com.talberix.xkfriendclient.activity.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.talberix.R;
import com.talberix.datastructure.ShareData;
import com.talberix.util.ShareUtil;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.activity.main.MainFrameActivity;
import com.talberix.xkfriendclient.shopping.ShoppingInfoActivity;

public class SplashWebView extends BaseActivity {
	private WebView mWebView;
	private TextView titleTv;
	private View leftBackiV;
	private TextView close;
	private TextView mTitleRightTv;

	private String url;
	/**
	 * Set to true only by getShareInfo; the share button checks it before it builds any share
	 * data.
	 */
	private boolean needShare;
    /**
     * Raw JSON sent by the page through getShareInfo; getBannerShareData parses it on each share
     * tap.
     */
    private String mBannerShareContent;
    /**
     * Keeps the last non-empty page title, so a later page without a title still shares under the
     * earlier one.
     */
    private String mNewsTitle;
	
	private WebViewClient webViewClient = new WebViewClient() {
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Phone links are not loaded: StringUtil.getStringNumber pulls the number out of the
			// URL and call() handles it.
			if (url.startsWith("tel")) {
				call(StringUtil.getStringNumber(url));
				return true;
			} else if (url.startsWith("http") || url.startsWith("https")) {
				return super.shouldOverrideUrlLoading(view, url);
			}
			// Any scheme other than tel and http is consumed here and never loaded.
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			onCreateDialog(true);
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			loadingDismiss();
			// Calls the page's share() function; a page that defines it can reply through
			// shares.getShareInfo.
			mWebView.loadUrl("javascript:share()");

            String newsTitle = mWebView.getTitle();
            // The bar falls back to a fixed app title, but mNewsTitle is left unchanged, so
            // sharing still uses the last real title.
            if (TextUtils.isEmpty(newsTitle)) {
                newsTitle = "左邻右里";
            } else {
                mNewsTitle = newsTitle;
            }
            titleTv.setText(newsTitle);
			if (mWebView.canGoBack()) {
				close.setVisibility(View.VISIBLE);
			} else {
				close.setVisibility(View.GONE);
			}
		}
	};

    /**
     * Returns null when no share JSON has arrived or it fails to parse; if a field read fails, the
     * partly filled data is still returned. For example,
     * {"shareInfo":"a","shareImgUrl":"b","shareUrl":"c"} gives content "a", image path "b", URL
     * "c" and the title mNewsTitle.
     */
    private ShareData getBannerShareData() {
        if (TextUtils.isEmpty(mBannerShareContent)) {
            return null;
        }

        JSONObject json = null;
        ShareData data = null;
        try {
            json = JSON.parseObject(mBannerShareContent);
            data = new ShareData();
        } catch (Exception e) {
            return null;
        }

        try {
            data.setTitle(mNewsTitle);
            data.setContent(json.getString("shareInfo"));
            data.setImgPath(json.getString("shareImgUrl"));
            data.setUrl(json.getString("shareUrl"));
        } catch (Exception e) {
        }

        return data;
    }

	private void initWebView() {
		mWebView.getSettings().setJavaScriptEnabled(true);// 设定webview可执行js
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 设定webview可执行js打开窗口
		mWebView.setDrawingCacheEnabled(true); // 设置支持画图缓存
		// Each @JavascriptInterface method of this object becomes callable from page script as
		// shares.<method>.
		mWebView.addJavascriptInterface(new JavaScriptinterface(SplashWebView.this), "shares");// AndroidtoJS类对象映射到js的shares对象
		mWebView.getSettings().setAllowContentAccess(true);
		mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setDatabaseEnabled(true);
		mWebView.getSettings().setSupportZoom(true);//是否支持缩放
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings()
				.setUseWideViewPort(true);// 设置webview推荐使用的窗口
		mWebView.getSettings().setLoadWithOverviewMode(true);// 设置webview加载的页面的模式
		// Pages are fetched from the network rather than served from the HTTP cache.
		mWebView.getSettings().setCacheMode(
				WebSettings.LOAD_NO_CACHE);// 缓存模式
		mWebView.getSettings().setAppCacheEnabled(true);// 开启缓存机制
		// 指定链接用户代理
		mWebView.getSettings().setUserAgentString(
				mWebView.getSettings().getUserAgentString() + "XKAPP");
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		mWebView.getSettings().setSaveFormData(true);
		mWebView.setSaveEnabled(true);
		mWebView.getSettings().setSavePassword(true);
		mWebView.getSettings().setSupportMultipleWindows(true);

		// 地理位置数据库的存储路径
		String databasePath = getApplicationContext().getDir("database", 0)
				.getPath();

		// The geolocation store lives in the app-private "database" directory resolved just above.
		mWebView.getSettings().setGeolocationEnabled(true);
		mWebView.getSettings().setGeolocationDatabasePath(databasePath);
		mWebView.setWebViewClient(webViewClient);
	}
	
	// 页面后退
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		// With no history left, back opens MainFrameActivity before finishing; the event then
		// still reaches super.onKeyDown.
		if ((keyCode == KeyEvent.KEYCODE_BACK) ) {
			startActivity(new Intent(this, MainFrameActivity.class));
			finish(1);	
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_webview);
		mWebView = (WebView) findViewById(R.id.webview_splash);
		leftBackiV = findViewById(R.id.leftBackIv);
		leftBackiV.setOnClickListener(this);
		titleTv = (TextView) findViewById(R.id.titleTv);
		close = (TextView) findViewById(R.id.close);
		close.setOnClickListener(this);

        // The label is set here, and getShareInfo makes the button visible once a page supplies
        // share data.
        mTitleRightTv = (TextView) findViewById(R.id.rightTv);
        mTitleRightTv.setOnClickListener(this);
        mTitleRightTv.setText("分享");

		url = getIntent().getStringExtra("tag_webviewurl");
		// initWebView installs the client and the "shares" bridge, so it must run before the first
		// loadUrl.
		initWebView();//初始化Webview
		mWebView.loadUrl(url);
	}
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Unlike the back key, the back icon ignores web history and always returns to
            // MainFrameActivity.
            case R.id.leftBackIv://退出
                startActivity(new Intent(this, MainFrameActivity.class));
                finish(1);
                break;
            case R.id.close:
                finish(1);
                break;
            // Without share data a toast tells the user that this page cannot be shared yet; if
            // the stored JSON fails to parse, the tap does nothing.
            case R.id.rightTv:
                Log.d("share", "rightTv: " + needShare);
                if (!needShare) {
                    ToastManger.showToastOfDefault(this, "此页面暂时不能分享");
                } else {
                    ShareData data = getBannerShareData();
                    if (data != null) {
                        ShareUtil.share(this, data);
                    }
                }
                break;
            default:
                break;
        }
    }

	/**
	 * Bridge object that page script reaches as "shares"; its methods are called from script, not
	 * from the UI.
	 */
	public class JavaScriptinterface {

		Context context;

		/**
		 * Instantiate the interface and set the context
		 */
		public JavaScriptinterface(Context c) {
			context = c;
		}

		/**
		 * 获取商品id
		 *
		 * @param productId
		 */
		@JavascriptInterface
		public void zlylgetShoppingInfo(int productId) {
			Log.d("share", "getShoppingInfo: " + productId);
			Intent intent = new Intent(context, ShoppingInfoActivity.class);
			intent.putExtra("productId", (long) productId);
			startActivity(intent);
		}

        @JavascriptInterface
        public void getShareInfo(final String json) {
            Log.d("share", "comfireBtn: " + json);
            if (json.length() > 0) {
                // called on the WebView's bridge thread: the button and the fields it reads are set on the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBannerShareContent = json;
                        needShare = true;
                        mTitleRightTv.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        @JavascriptInterface
        public void openAndroidPicture() {
            Log.d("share", "openAndroidPicture: openAndroidPicture");
            Intent intentPhoto = new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intentPhoto, 2);
        }
	}
}
