/*
 * Shows a web page in a com.tencent.smtt WebView with a title bar, back and close buttons and a
 * share button, and links the page to native screens. initView reads the address, title and share
 * texts from the launching Intent, sets up the WebView through initWebView and loads the page;
 * webViewClient then sets the title and close button and runs scripts each time a page finishes.
 * The page calls back through the JavaScriptinterface object registered as "shares" to open a
 * product, turn sharing on with a JSON payload or pick a picture, and picked files come back
 * through onActivityResult. Downloaded images reach completeRequest, which fills a ListDialog
 * whose choices onItemClickCallback carries out. Share-dialog callbacks build ShareData either
 * from the Intent fields or from the page's JSON.
 */
package com.talberix.xkfriendclient;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.Result;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.utils.BitmapUtils;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.bean.ResponseResult;
import com.talberix.bean.WebOperationObject;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.datastructure.ShareData;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.BitmapUtil;
import com.talberix.util.DownloadUtils;
import com.talberix.util.MusicLog;
import com.talberix.util.ShareUtil;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.widget.HbShareDialog;
import com.talberix.widget.ShareDialog;
import com.talberix.xkfriendclient.im.FriendHomePageActivity;
import com.talberix.xkfriendclient.qzone.activity.QzoneReleasePicActivity;
import com.talberix.xkfriendclient.shopping.ShoppingInfoActivity;
import com.talberix.xkfriendclient.wuye.ImageUtil;
import com.talberix.xkfrienddiag.ListDialog;
import com.talberix.xkfrienddiag.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The activity is its own listener for button clicks, both share dialogs, OkHttp download results
 * and ListDialog item clicks, so all of these callbacks read and write the fields below.
 */
public class WebViewActivity extends BaseTabItemActivity implements View.OnClickListener, ShareDialog.OnShareDialogClickListener, HbShareDialog.OnHBShareDialogClickListener, OkHttpListener,  ListDialog.DiaLogOnItemClick {
    /**
     * Request code for the file chooser opened by onShowFileChooser; onActivityResult tests the
     * literal 100 rather than this constant, so the two must be kept equal.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    /**
     * Script run after every page finishes: for each anchor whose target is "_blank" it sets the
     * target to "_self" and prefixes the href with "newtab:". shouldOverrideUrlLoading returns
     * true for any such non-http address, so the WebView does not load it itself.
     */
    private static String target_url = "javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank'&& link.toString().subString(0,7) != 'newtab:') {link.setAttribute('target','_self');link.href = 'newtab:'+link.href;}}}  ";
    /**
     * The page's pending file-chooser callback, set in onShowFileChooser and answered and cleared
     * in onActivityResult; at most one is held at a time.
     */
    public android.webkit.ValueCallback<android.net.Uri[]> uploadMessage;

    private LinearLayout llRoot;
    private TextView titleTv;
    private String mNewsContent;
    private String mNewsIcon;
    private String mNewsTitle;
    private RelativeLayout ryLodingView;
    private String mNewsUrl;
    private WebView mWebView;
    /**
     * Read from "tag_needtitle" with a default of true; when false, onPageFinished hides the title
     * text.
     */
    private boolean isNeedTitle;
    private WebViewActivity mActivity;
    /**
     * Its text is sent as the "share_content" extra by onClickFriendsList.
     */
    private StringBuffer mShareContent = new StringBuffer();
    private String type;
    private String home;
    private MyHandler myHandler;
    /**
     * Created lazily by initListDialog and reused for every download result; volatile because it
     * is checked outside the lock in that method.
     */
    private volatile ListDialog listDialog;
    private TextView close;
    /**
     * Set by getShareInfo or showShare; onClick on the right button shares only when it is true
     * and otherwise shows a toast.
     */
    private boolean needShare = false;
    private TextView mTitleRightTv;
    /**
     * JSON text sent by the page through getShareInfo; getBannerShareData reads the keys
     * "shareInfo", "shareImgUrl" and "shareUrl" from it.
     */
    private String mBannerShareContent;
    private HbShareDialog mHbShareDialog;

    /**
     * One chrome client shared by the main WebView and every popup WebView, because initWebView
     * installs this same field on each view it configures.
     */
    private WebChromeClient wvcc = new WebChromeClient() {

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The popup view gets the same settings, bridge object and clients as the main view,
            // and is added inside the view that asked for it.
            WebView newWebView = new WebView(WebViewActivity.this);       //  创建新的WebView
            initWebView(newWebView);

            view.addView(newWebView);                                 //  动态添加新的WebView
            // Handing the new view to the transport and sending resultMsg lets the engine load the
            // popup's address into it; returning true reports that a window was created.
            WebView.WebViewTransport wvt = (WebView.WebViewTransport)resultMsg.obj;
            wvt.setWebView(newWebView);                               //  将WebView对象关联到WebViewTransport中
            resultMsg.sendToTarget();                                 //  发送消息，这里默认实现了根据子WebView连接动态跳转URL
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissionsCallback callback) {
            // The answer is given later from the dialog built by askLocation, which invokes the
            // same callback.
            askLocation(WebViewActivity.this, origin, callback);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }


        @Override
        public void onReceivedTitle(com.tencent.smtt.sdk.WebView webView, String title) {
            super.onReceivedTitle(webView, title);
        }


        @Override
        public boolean onShowFileChooser(
                WebView webView,
                ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {

            // A callback still pending from an earlier request is answered with null and dropped;
            // returning false means the new filePathCallback is not kept, so the page has to open
            // the chooser again.
            if (uploadMessage != null) {
                Log.d("share", "onShowFileChooser: 不为空");
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
                return false;
            }
            Log.d("share", "onShowFileChooser: 为空");

            // Store Callback function & call it in onActivityResult.
            uploadMessage = filePathCallback;

            // Only images from external media storage are offered, wrapped in a system chooser.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(Intent.createChooser(intent, "File Browser"), REQUEST_SELECT_FILE);

            return true;
        }


    };

    /**
     * Message code 199203 loads the HTML string in msg.obj with mNewsUrl as both base and history
     * address; code 19920302 loads mNewsUrl again; other codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 199203:
                    mWebView.loadDataWithBaseURL(mNewsUrl, (String) msg.obj, "text/html", "UTF-8", mNewsUrl);
                    break;
                case 19920302:
                    mWebView.loadUrl(mNewsUrl);
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressWarnings("unused")
    public class JavaScriptinterface {

        Context context;

        public JavaScriptinterface(Context c)
        {
            context = c;
        }

        @JavascriptInterface
        public void zlylgetShoppingInfo(int productId) {
            Log.d("share", "getShoppingInfo: " + productId);
            Intent intent = new Intent(context, ShoppingInfoActivity.class);
            intent.putExtra("productId", (long)productId);
            startActivity(intent);
        }



        @JavascriptInterface
        public void getShareInfo(final String info){
            Log.d("share", "comfireBtn: " + info);
            if (info.length() > 0) {
                // called on the WebView's bridge thread: the button and the fields it reads are set on the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBannerShareContent =  info;
                        needShare = true;
                        mTitleRightTv.setVisibility(View.VISIBLE);
                    }
                });

            }

        }

        @JavascriptInterface
        public void openAndroidPicture() {
            Log.d("share", "openAndroidPicture: openAndroidPicture");

            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 2);
        }



    }

    @SuppressLint("HandlerLeak")
    class MyHandler extends Handler {
        public MyHandler() {
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1992:
                    try {
                        if (!isDestroyed()) {
                            showShare();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1993:
                    getBitmap((String)msg.obj);

                    break;

            }
        }
    }

    /**
     * Decodes the file, re-encodes it as PNG and sends it to the page as Base64 text. NO_WRAP
     * keeps line breaks out of the JavaScript string literal, and the Base64 alphabet has no quote
     * marks, so the text fits inside single quotes. Size grows by 4/3: a 300,000-byte PNG becomes
     * 400,000 characters in the script URL. If the file cannot be decoded, decodeFile returns null
     * and compress throws.
     */
    private void encode(String path) {

        Bitmap bit = BitmapFactory.decodeFile(path);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.PNG,100,byteArrayOutputStream);
        byte[]bytes=byteArrayOutputStream.toByteArray();

        byte[] encode = Base64.encode(bytes, Base64.NO_WRAP);
        String encodeString=new String(encode);
        Log.d("share", "encode: " + encode.length + "//:" + encodeString.length()/3);
        mWebView.loadUrl("javascript:getcallpic('" + encodeString + "')");


    }

    /**
     * A null or empty address is ignored; otherwise the file is downloaded with this activity as
     * listener, and the result arrives in completeRequest.
     */
    private void getBitmap(String path) {

        if (!TextUtils.isEmpty(path)) {
            OkHttpUtils.downloadFile(path, this);
        }
    }


    private boolean flag;
    /**
     * Opens the Qzone release screen with a one-item "image_list" holding the local file path;
     * CLEAR_TOP removes any activities above an existing instance of it.
     */
    private void shareQzone(String filePath) {
        ArrayList<String> imageUrlList = new ArrayList<String>();
        imageUrlList.add(filePath);
        //启动分享界面
        Intent releaseQzoneIntent = new Intent(this, QzoneReleasePicActivity.class);
        releaseQzoneIntent.putStringArrayListExtra("image_list", imageUrlList);
        releaseQzoneIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        releaseQzoneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(releaseQzoneIntent);
    }



    public ShareData getShareData() {
        ShareData shareData = new ShareData();
        shareData.setTitle(mNewsTitle);
        shareData.setContent(mNewsContent);
        shareData.setImgPath(mNewsIcon);
        shareData.setUrl(mNewsUrl + "&type=1");
        return shareData;
    }

    /**
     * Carries only the title and the page address, with no text or image.
     */
    public ShareData getHomeShareData() {
        ShareData shareData = new ShareData();
        shareData.setTitle(mNewsTitle);
        shareData.setUrl(mNewsUrl);
        return shareData;
    }

    /**
     * Returns null when the page sent no payload. If parseObject throws, shareData is still null
     * and null is returned; if an exception comes after shareData is created, the partly filled
     * object is returned. A missing key leaves that field null.
     */
    private ShareData getBannerShareData() {
        if (TextUtils.isEmpty(mBannerShareContent)) {
            return null;
        }

        ShareData shareData = null;
        JSONObject jsonObject = null;
        try {
            jsonObject =  JSON.parseObject(mBannerShareContent);
            shareData = new ShareData();
            shareData.setTitle(mNewsTitle);
            shareData.setContent(jsonObject.getString("shareInfo"));
            shareData.setImgPath(jsonObject.getString("shareImgUrl"));
            shareData.setUrl(jsonObject.getString("shareUrl"));
        } catch (Exception e) {
            return shareData;
        }

        return shareData;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2 && resultCode == RESULT_OK) {
            // Request 2 comes from openAndroidPicture; ImageUtil.retrievePath turns the chosen Uri
            // into a file path for encode.
            encode(ImageUtil.retrievePath(this, null, data));
        }

        // FileChooserParams.parseResult needs API 21, so the chooser result is only handled from
        // Lollipop on.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            if (requestCode == 100) {
                if (RESULT_OK == resultCode) {
                    // Nothing is pending, so there is no callback to answer.
                    if (null == uploadMessage) {
                        return ;
                    }
                    Log.d("share", "onActivityResult3: " + data.getData());

                    String dataString = data.getDataString();

                    if (dataString.contains("file:")) {
                        // file: URIs are not passed to the page
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;

                    } else {

                        // parseResult turns the result Intent into a Uri array for the page;
                        // clearing the field lets the next onShowFileChooser call be accepted
                        // instead of taking its discard branch.
                        uploadMessage.onReceiveValue(android.webkit.WebChromeClient.FileChooserParams.parseResult(resultCode, data));

                        uploadMessage = null;
                    }


                } else  {
                    // On cancel the page still gets null, and clearing the field keeps the next
                    // chooser request from being refused.
                    Log.d("share", "onActivityResult: 取消回调");
                    if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                    }
                }
            }

        }
    }

    @SuppressLint("JavascriptInterface")
    private void initView() {

        Intent intent = getIntent();


        // The right-hand title button is the share button; onClick decides whether it shares.
        mTitleRightTv = (TextView) findViewById(R.id.rightTv);
        mTitleRightTv.setOnClickListener(this);
        mTitleRightTv.setText("分享");
        myHandler = new MyHandler();
        llRoot = (LinearLayout) findViewById(R.id.main);

        this.titleTv = findViewById(R.id.titleTv);

        close = findViewById(R.id.close);
        close.setOnClickListener(this);


        this.mNewsTitle = intent.getStringExtra("tag_webviewtitle");
        this.type = intent.getStringExtra("type");
        this.mNewsContent = intent.getStringExtra("tag_newsinfo");
        this.mNewsIcon = intent.getStringExtra("tag_userpicurl");
        this.mNewsUrl = intent.getStringExtra("tag_webviewurl");
        this.isNeedTitle = intent.getBooleanExtra("tag_needtitle", true);
        this.home = intent.getStringExtra("home");


        if (isNeedTitle) {

            findViewById(R.id.leftBackIv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                }
            });
        }

        // Back arrow goes to onClick, which steps back in page history or finishes the activity.
        findViewById(R.id.leftBackIv).setOnClickListener(this);
        mWebView = (WebView) findViewById(R.id.webview);
        ryLodingView = (RelativeLayout) findViewById(R.id.ry_lodingView);
        // The loading view starts hidden; onCancelProgressBar hides it too.
        ryLodingView.setVisibility(View.GONE);
        initWebView(mWebView);
        // With no address nothing is loaded and the WebView stays blank.
        if (!StringUtil.isNullOrEmpty(mNewsUrl)) {
            if (!mNewsUrl.startsWith("http")) {
                mNewsUrl = "http://" + mNewsUrl;
            }
            // For one fixed guide page, compared without case, a cityId query built from the
            // current area name is appended before loading.
            if (mNewsUrl.equalsIgnoreCase("http://portal.example/Service/ZlylWap/tongGuide")) {
                mNewsUrl += "?cityId=" + getCityId(App.getAreaName());
            }
            mWebView.loadUrl(mNewsUrl);
        }
    }

    /**
     * Used for the main view and for each popup made in onCreateWindow, so every view gets the
     * same bridge, settings and clients.
     */
    private void initWebView(final WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);// 设置支持js
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setDrawingCacheEnabled(true);
        // Page scripts reach the methods of JavaScriptinterface as window.shares.
        webView.addJavascriptInterface(new JavaScriptinterface(this),"shares");//设置js调用Android
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);// 设置渲染优先级
        // 设置编码格式
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setSupportZoom(true);// 设置可以支持缩放
        webView.getSettings().setBuiltInZoomControls(true);// 设置出现缩放工具
        webView.getSettings().setUseWideViewPort(true);// 自适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes every load go to the network regardless of the app-cache setting
        // below.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 管理缓存
        webView.getSettings().setAppCacheEnabled(true);// 设置是否支持离线加载

        //设置UA
        String GF_USER_AGENT = webView.getSettings().getUserAgentString() + "XKAPP";
        webView.getSettings().setUserAgentString(GF_USER_AGENT);

        //设置自适应屏幕，两者合用
        webView.getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小
        webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        //设置布局算法
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webView.getSettings().setSaveFormData(true);
        webView.setSaveEnabled(true);
        webView.getSettings().setSavePassword(true);
        // Returning false lets the default long-press handling still run.
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                webView.getHitTestResult().getType();
                return false;
            }
        });

        // Each download asks for confirmation first; on "确定" the file is handed to DownloadUtils
        // with the application context, only on Honeycomb or later, and "取消" does nothing.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, final String contentDisposition, final String mimetype, long contentLength) {

                AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
                builder.setMessage("确定下载该文件么？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
                            DownloadUtils.downloadFile(url, getApplicationContext());
                        }
                    }
                }).setNegativeButton("取消", null).create().show();

            }
        });


        //        支持多窗口
        webView.getSettings().setSupportMultipleWindows(true);
        // Location data is kept in the app-private "database" directory; each page's request still
        // goes through onGeolocationPermissionsShowPrompt and askLocation.
        String dbPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setGeolocationEnabled(true);
        // 设置定位的数据库路径
        webView.getSettings().setGeolocationDatabasePath(dbPath);

        // Both clients are activity fields that work on mWebView, so callbacks from a popup view
        // also update the main view and title bar.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(wvcc);//设置支持多窗口 wvcc



    }

    private WebViewClient webViewClient = new WebViewClient() {





        @Override
        public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String s) {
            super.onPageFinished(webView, s);
            loadingDismiss();
            mWebView.loadUrl(target_url);

            mWebView.loadUrl("javascript:share()");


            // For "lifeservice" pages the Intent title is kept; an empty page title falls back to
            // the "tag_webviewtitle" extra; otherwise the page title is shown and also stored in
            // mNewsTitle for sharing.
            if (isNeedTitle) {
                String title = mWebView.getTitle();
                Log.d("TAG1232", "onPageFinished: " + title + "/" + type + mNewsTitle);
                if (TextUtils.equals(type, "lifeservice")) {
                    titleTv.setText(mNewsTitle);
                } else if (TextUtils.isEmpty(title)) {
                    String webViewTitle = WebViewActivity.this.getIntent().getStringExtra("tag_webviewtitle");
                    titleTv.setText(webViewTitle);
                } else {
                    mNewsTitle = title;
                    titleTv.setText(title);
                }


            } else {
                titleTv.setVisibility(View.GONE);
            }

            // The close button only appears once there is history to go back through, giving a way
            // out without stepping back page by page.
            if (mWebView.canGoBack()) {
                close.setVisibility(View.VISIBLE);
            } else {
                close.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            MusicLog.printLog("page start " + s);
            super.onPageStarted(webView, s, bitmap);
            if (s.equals("http://m.ctrip.com/html5/")) {
                webView.stopLoading();
                finish();
            } else if (!s.startsWith("http") && !s.startsWith("https")) {
                webView.stopLoading();
            }
            onCreateDialog(true);
        }



        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            MusicLog.printLog("onReceivedError");
            super.onReceivedError(webView, i, s, s1);
        }

        @Override
        public void onReceivedLoginRequest(WebView webView, String s, String s1, String s2) {
            MusicLog.printLog("onReceivedLoginRequest");
            super.onReceivedLoginRequest(webView, s, s1, s2);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            MusicLog.printLog("onReceivedSslError");
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
            MusicLog.printLog("keyEvent  " + keyEvent.getKeyCode());
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String s) {
            MusicLog.printLog(s);
            if (s.startsWith("tel")) {
                call(StringUtil.getStringNumber(s));
            } else if (s.startsWith("http") || s.startsWith("https")) {
                return super.shouldOverrideUrlLoading(view, s);
            } else {
                return true;
            }
            return true;
        }
    };

    @Override
    public void onCancelProgressBar(LoadingDialog loadingDialog) {
        mWebView.stopLoading();
        ryLodingView.setVisibility(View.GONE);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftBackIv:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;

            case R.id.rightTv:
                Log.d("share", "rightTv: " + needShare);
                // Shares the page's JSON payload; if getBannerShareData returns null nothing
                // happens, and without needShare a "cannot share" toast appears.
                if (needShare) {
                    ShareData bannerShareData = getBannerShareData();
                    if (bannerShareData != null) {
                        ShareUtil.share(this, bannerShareData );
                    }
                } else {
                    ToastManger.showToastOfDefault(this, "此页面暂时不能分享");
                }

                break;

            case R.id.close:
                finish();
                break;
            default:
                break;
        }
    }


    private void jsoup3g(String s) {
    }
    /**
     * Each address is used for both the large and small picture; a null list gives null and an
     * empty list gives an empty list.
     */
    private List<PicUrlInfo> getPicUrlList(ArrayList<String> picUlrList) {
        if (picUlrList == null) {
            return null;
        }
        List<PicUrlInfo> picUlrInfoList = new ArrayList<PicUrlInfo>();
        for (String picUlr : picUlrList) {
            PicUrlInfo picUrlInfo = new PicUrlInfo();
            picUrlInfo.mPicUrl = picUlr;
            picUrlInfo.mSmallPicUrl = picUlr;
            picUlrInfoList.add(picUrlInfo);
        }
        return picUlrInfoList;
    }


    @Override
    public void onClickFriendsList() {

        Intent intent = new Intent(WebViewActivity.this, FriendHomePageActivity.class);
        intent.putExtra("from_where", 0);
        intent.putExtra("share_content", mShareContent.toString());
        startActivity(intent);
    }

    @Override
    public void onClickGroupList() {

    }

    /**
     * Asks the user before a page gets the device location; the answer goes back to the page.
     */
    public static void askLocation(Context context, final String origin, final GeolocationPermissionsCallback callback) {
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel is off, so one of the two buttons always answers; the third argument
                // false means the choice is not remembered and the page asks again next time.
                callback.invoke(origin, which == DialogInterface.BUTTON_POSITIVE, false);
            }
        };
        new AlertDialog.Builder(context)
                .setMessage("是否允许 " + origin + " 获取您的位置？")
                .setCancelable(false)
                .setPositiveButton("允许", answer)
                .setNegativeButton("拒绝", answer)
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置背景透明
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mActivity = this;


        setContentView(R.layout.webview_activity);

        // 设置背景透明
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mWebView != null){
            mWebView.stopLoading();
            llRoot.removeView(mWebView);
            mWebView.destroy();
        }
    }

    /**
     * The five Hb share callbacks all share the page's JSON payload and skip sharing when
     * getBannerShareData returns null.
     */
    @Override
    public void onHbShareSina() {
        ShareData bannerShareData = getBannerShareData();
        if (bannerShareData != null) {
            ShareUtil.initShareConfig(this);
            ShareUtil.shareToSina(bannerShareData, this);
        }
    }

    @Override
    public void onHbShareTx() {
        ShareData bannerShareData = getBannerShareData();
        if (bannerShareData != null) {
            ShareUtil.initShareConfig(this);
            ShareUtil.shareToWeiXinCircle(bannerShareData, this);
        }
    }

    @Override
    public void onHbShareWx() {
        ShareData bannerShareData = getBannerShareData();
        if (bannerShareData != null) {
            ShareUtil.initShareConfig(this);
            ShareUtil.shareToWeiXin(bannerShareData, this);
        }
    }

    @Override
    public void onHbshareQq() {
        ShareData bannerShareData = getBannerShareData();
        if (bannerShareData != null) {
            ShareUtil.initShareConfig(this);
            ShareUtil.shareToQq(bannerShareData, this);
        }
    }

    @Override
    public void onHbshareQzone() {
        ShareData bannerShareData = getBannerShareData();
        if (bannerShareData != null) {
            ShareUtil.initShareConfig(this);
            ShareUtil.shareToQzone(bannerShareData, this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    /**
     * The ShareDialog callbacks share getShareData, built from the Intent fields, rather than the
     * page's JSON.
     */
    @Override
    public void onShareQq(int flag) {

        ShareUtil.initShareConfig(this);
        ShareUtil.shareToQq(getShareData(), this);
    }

    @Override
    public void onShareQzone(int flag) {
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToQzone(getShareData(), this);
    }

    @Override
    public void onShareSina(int flag) {
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToSina(getShareData(), this);
    }

    @Override
    public void onShareTx(int flag) {
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToWeiXinCircle(getShareData(), this);
    }

    @Override
    public void onShareWx(int flag) {
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToWeiXin(getShareData(), this);
    }

    /**
     * Asks the page to run its share() function, as onPageFinished also does.
     */
    public void requestShare() {
        mWebView.loadUrl("javascript:share()");
    }

    /**
     * Only shows the button and sets needShare; a click still needs mBannerShareContent from
     * getShareInfo to share anything.
     */
    public void showShare() {
        try {

            mTitleRightTv.setText("分享");
            mTitleRightTv.setVisibility(View.VISIBLE);
            needShare = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void completeRequest(ResponseResult responseResult) {
        if (listDialog != null && listDialog.isShowing()) {
            return;
        }
        if (responseResult.getResultType() == 1 && responseResult.isComplete()) {
            initListDialog();
            String contentType = responseResult.getHeaders().getString("Content-Type");

            // A missing Content-Type is treated as "image/jpg", which later gives saved files a
            // ".jpg" name.
            if (TextUtils.isEmpty(contentType)) {
                contentType = "image/jpg";
            }
            // Operation 0 saves the file and operation 2 sends it through the system share sheet;
            // operation 3 goes to Qzone and is skipped for GIFs.
            listDialog.addWebOperation(new WebOperationObject(responseResult.getResult(), responseResult.getResult(), 0, null, contentType));
            listDialog.addWebOperation(new WebOperationObject(responseResult.getResult(), responseResult.getResult(), 2, null, contentType));
            if (!TextUtils.isEmpty(contentType) && !contentType.equalsIgnoreCase("image/gif")) {
                listDialog.addWebOperation(new WebOperationObject(responseResult.getUrl(), responseResult.getResult(), 3, null, contentType));

            }


            // The image is scanned for a QR code; if one is found, operation 1 opens its text as a
            // link.
            Bitmap bitmap = BitmapUtils.getBitmapFromFile(responseResult.getResult());

            Result result = BitmapUtil.handleQRCodeFormBitmap(bitmap);


            if (result != null && listDialog != null) {
                listDialog.addWebOperation(new WebOperationObject(result.getText(), null, 1, null));
            }

            showListDialog();
        }
    }



    /**
     * Shows the dialog only when it exists and is not already showing.
     */
    private void showListDialog() {
        if (listDialog != null && !listDialog.isShowing()) {
            listDialog.show();
        }
    }

    /**
     * A showing dialog is dismissed, a new one is made once under the class lock, and clearAll
     * drops the previous download's operations so entries do not pile up.
     */
    private void initListDialog() {
        if (listDialog != null && listDialog.isShowing()) {
            listDialog.dismiss();
        }
        if (listDialog == null) {
            synchronized (ListDialog.class) {
                if (listDialog == null) {
                    listDialog = new ListDialog(this);
                    listDialog.setCallback(this);
                }
            }
        }
        listDialog.clearAll();
    }
    @Override
    public void onItemClickCallback(WebOperationObject webOperationObject) {
        switch (webOperationObject.getType()) {
            case 0:
                String[] contentType = webOperationObject.getContentType().split("/");
                File saveFile = null;
                if (contentType != null && contentType.length > 1) {
                    saveFile = BitmapUtil.saveBitmap2Camera(UUID.randomUUID().toString() + "." + contentType[contentType.length - 1], webOperationObject.getPath());
                } else if (contentType != null && contentType.length == 1) {

                    saveFile = BitmapUtil.saveBitmap2Camera(UUID.randomUUID().toString() + "." + contentType[0], new File(webOperationObject.getPath()));
                } else {
                    saveFile = BitmapUtil.saveBitmap2Camera(UUID.randomUUID().toString(), new File(webOperationObject.getPath()));
                }

                if (saveFile.exists()) {
                    ToastManger.showLongToastOfDefault(WebViewActivity.this, "图片保存成功");
                }
                break;
            // Type 1 opens the decoded QR text with ACTION_VIEW.
            case 1:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webOperationObject.getUrl()));
                startActivity(intent);
                break;
            // Type 2 shares the local file as a file Uri through a chooser titled with the
            // activity title.
            case 2:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                Uri uri = Uri.fromFile(new File(webOperationObject.getPath()));
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(shareIntent, getTitle()));
                break;
            // Type 3 passes the operation's path to shareQzone.
            case 3:

                shareQzone(webOperationObject.getPath());

                break;
            default:
                break;
        }
    }



}
