/*
 * Shows, in a configured WebView, the page whose URL arrives in the "tag_webviewurl" extra, under
 * a title for posting an article. initWebView applies the settings, a JavaScript bridge named
 * "article" and the two shared clients. The same method prepares the child WebViews that wvcc
 * creates when a page opens a new window. When the page asks for a file, wvcc stores its callback
 * in uploadMessage and opens the image picker; onActivityResult later answers or cancels that
 * callback under REQUEST_SELECT_FILE. A dialog is shown when a page starts loading and dismissed
 * when it finishes, after which the page's share() function is called.
 */
package com.talberix.xkfriendclient.activity.article;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.util.StringUtil;
import com.talberix.widget.SelectPhotoPopWindow;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.WebViewActivity;

/**
 * 发表文章WebView
 */
public class ArticleWebview extends BaseActivity {
    private static final String TAG = "ArticleWebview";
    private WebView mWebView;
    private String url;
    private TextView titleTv;
    private SelectPhotoPopWindow mPopWindow;
    private Intent mSourceIntent;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private ValueCallback<Uri> mUploadMsg;
    private ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * 选择图片返回码
     */
    public final static int REQUEST_SELECT_FILE = 100;
    /**
     * Pending file-chooser callback from the page; it is non-null only while a pick is open and is
     * cleared after each answer.
     */
    public android.webkit.ValueCallback<Uri[]> uploadMessage;

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every page load, including pages reached by navigation: the loading
            // dialog is dismissed, then the page's own share() JavaScript function is invoked.
            loadingDismiss();
            mWebView.loadUrl("javascript:share()");
            mWebView.getTitle();


        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Paired with loadingDismiss in onPageFinished.
            onCreateDialog(true);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel links are turned into a call with the digits StringUtil extracts and are
            // consumed. http(s) links get the default handling. Any other scheme returns true, so
            // it is never loaded.
            if (url.startsWith("tel")) {
                call(StringUtil.getStringNumber(url));
                return true;
            } else if (url.startsWith("http") || url.startsWith("https")) {
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                return true;
            }

        }
    };

    /**
     * 初始化WebView的方法
     */
    private void initWebView(WebView wv) {
        // JavaScript must be on for both the "article" bridge and the share() call after each
        // load.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv.setDrawingCacheEnabled(true);
        // JS调用Android时设置
        wv.addJavascriptInterface(new JavaScriptinterface(this), "article");
        wv.getSettings().setAllowContentAccess(true);
        wv.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH); // 设置请求级别
        wv.getSettings().setDefaultTextEncodingName("UTF-8");

        // 支持H5的localStorage
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setDatabaseEnabled(true);
        wv.getSettings().setSupportZoom(true);//支持缩放
        wv.getSettings().setBuiltInZoomControls(true);//显示放大缩小 controler按钮
        wv.getSettings().setUseWideViewPort(true);//可以让webview自动调整到适合webview的大小
        wv.getSettings().setLoadWithOverviewMode(true);//设置webview是否使用预览模式加载界面

        // Pages are loaded with LOAD_NO_CACHE.
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 支持app缓存
        wv.getSettings().setAppCacheEnabled(true);
        String userAgent = wv.getSettings().getUserAgentString();
        // "XKAPP" is appended straight after the default user agent, with no separator.
        userAgent = userAgent + "XKAPP";
        wv.getSettings().setUserAgentString(userAgent);

        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        wv.getSettings().setSaveFormData(true);
        wv.setSaveEnabled(true);
        // 保存密码
        wv.getSettings().setSavePassword(true);
        //多窗口开启
        wv.getSettings().setSupportMultipleWindows(true);


        // 支持地理供位置
        String dbPath = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // Geolocation data is kept under the app-private "database" directory.
        wv.getSettings().setGeolocationEnabled(true);
        wv.getSettings().setGeolocationDatabasePath(dbPath);

        // Every WebView set up here, including child windows, shares these two client instances.
        wv.setWebViewClient(webViewClient);
        wv.setWebChromeClient(wvcc);
    }

    private WebChromeClient wvcc = new WebChromeClient() {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // For a window-open request, a new WebView is configured by the same initWebView,
            // added as a child of the requesting view and handed back through WebViewTransport;
            // sendToTarget then completes the request.
            WebView newWebView = new WebView(ArticleWebview.this);
            initWebView(newWebView);
            view.addView(newWebView);
            WebView.WebViewTransport webViewTransport = (WebView.WebViewTransport) resultMsg.obj;
            webViewTransport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissionsCallback callback) {
            // Delegates the location prompt to WebViewActivity.askLocation, then also calls the
            // superclass handler.
            WebViewActivity.askLocation(ArticleWebview.this, origin, callback);
            super.onGeolocationPermissionsShowPrompt(origin, callback);

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // If a previous request is still pending, it is answered with null and this one
            // returns false without opening a picker.
            if (uploadMessage != null) {
                Log.d("share", "onShowFileChooser: 不为空");
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
                return false;

            }
            Log.d("share", "onShowFileChooser: 为空");
            uploadMessage = filePathCallback;
            // Opens a chooser for images in the external media store; the result arrives in
            // onActivityResult under REQUEST_SELECT_FILE.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(Intent.createChooser(intent, "File Browser"), REQUEST_SELECT_FILE);
            return true;
        }
    };

    /**
     * Exposed to page scripts as "article"; getUserCenter opens the logged-in user's profile and
     * does nothing when logged out.
     */
    public class JavaScriptinterface {
        Context context;

        public JavaScriptinterface(Context c) {
            context = c;
        }

        //跳转到用户中心
        @JavascriptInterface
        public void getUserCenter() {
            if (App.getUserLoginInfo() != null) {
                Intent intent = new Intent(ArticleWebview.this, UserInformation.class);
                intent.putExtra("essay_userId", String.valueOf(App.getUserLoginInfo().getmUserID()));
                startActivity(intent);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI first, whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // File-chooser results are handled only on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (resultCode == RESULT_OK) {

                    if (uploadMessage == null) {
                        return;
                    }
                    Log.d("share", "onActivityResult3: " + data.getData());
                    // A pick whose data string contains "file:" is answered with null instead of a
                    // URI.
                    if (data.getDataString().contains("file:")) {
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                        return;
                    }
                    // Get the file chooser prompt results
                    uploadMessage.onReceiveValue(android.webkit.WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    uploadMessage = null;
                } else {
                    /***回调为空*/
                    Log.d("share", "onActivityResult: 取消回调");
                    // A cancelled pick is answered with null, and uploadMessage is cleared.
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBackIv:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_webview);
        mWebView = (WebView) findViewById(R.id.webview_article);
        View back = findViewById(R.id.leftBackIv);
        back.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.titleTv);
        titleTv.setText("文章发表");
        // The page URL comes entirely from the launching intent.
        url = getIntent().getStringExtra("tag_webviewurl");
        initWebView(mWebView);
        mWebView.loadUrl(url);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key closes the activity; it never steps back through the WebView's
                // history.
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


}
