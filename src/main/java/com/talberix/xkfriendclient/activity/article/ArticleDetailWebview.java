/*
 * Shows an article page in a Tencent X5 WebView, with a native bottom bar for like, comment and
 * share. onCreate reads the article id, share fields and page URL from the Intent, sets up the
 * WebView, client and JavaScript bridge, and then loads the page. The page and the native side
 * share the like state isPraise. The page sets it through the bridge, a successful like request
 * flips it, and switchIcon shows it. Login and comment screens are opened with request code 200,
 * and onActivityResult reloads the page depending on which one returned.
 */
package com.talberix.xkfriendclient.activity.article;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.bean.ResponseResult;
import com.talberix.datastructure.ShareData;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.URLManger;
import com.talberix.util.ShareUtil;
import com.talberix.util.StringUtil;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.activity.request.EssayListRequest;
import com.talberix.xkfriendclient.usermanager.activity.LoginNewActivity;

public class ArticleDetailWebview extends BaseActivity {
    private static final String TAG = "ArticleDetailWebview";
    private com.tencent.smtt.sdk.WebView mWebView;
    private TextView titleTv;
    private String url;
    /**
     * rlBottom is the bottom bar that the page can hide. praiseBtn, commendBtn and sendBtn are its
     * like, comment and share buttons.
     */
    private RelativeLayout rlBottom, praiseBtn, sendBtn, commendBtn;
    private TextView tvPraise;

    private String essayId;
    private String userId;
    private String titleEssay; //分享时的标题
    private String subEssay; //分享时的副标题
    private String shareUrl;
    private String picPath;

    /**
     * Whether the article is liked. The like request reply flips it, the page can only set it to
     * true, and switchIcon turns it into the label text.
     */
    private boolean isPraise;


    /**
     * 网页加载的监听
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Each finished load dismisses the dialog shown in onPageStarted and refreshes the
            // like label from isPraise.
            loadingDismiss();
            switchIcon();
            String title = mWebView.getTitle();

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            onCreateDialog(true);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlLoad) {
            // For tel links, the digits are pulled out and passed to call(). Returning true stops
            // the WebView from loading the link.
            if (urlLoad.startsWith("tel")) {
                String stringNumber = StringUtil.getStringNumber(urlLoad);
                //带有tel直接拨号
                call(stringNumber);
                return true;
            } else if (urlLoad.startsWith("http") || urlLoad.startsWith("https")) {
                return super.shouldOverrideUrlLoading(view, urlLoad);
            } else {
                // Any other scheme is reported as handled, so the WebView never loads it.
                return true;
            }
        }


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_detail_webview);
        essayId = getIntent().getStringExtra("essayId");
        titleEssay = getIntent().getStringExtra("title");
        subEssay = getIntent().getStringExtra("orderDetail");
        shareUrl = getIntent().getStringExtra("shareUrl");
        picPath = getIntent().getStringExtra("pic_path");
        rlBottom = (RelativeLayout) findViewById(R.id.rl_bottom_layout_article_detail_webview);
        praiseBtn = (RelativeLayout) findViewById(R.id.rl_praise_btn);
        tvPraise = (TextView) findViewById(R.id.tv_praise_article_detail_webview);
        commendBtn = (RelativeLayout) findViewById(R.id.rl_commend_btn);
        sendBtn = (RelativeLayout) findViewById(R.id.rl_send_btn);
        praiseBtn.setOnClickListener(this);
        commendBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        mWebView = (com.tencent.smtt.sdk.WebView) findViewById(R.id.webview_article);
        findViewById(R.id.leftBackIv).setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.titleTv);
        titleTv.setText("文章详情");
        // The page URL comes from the tag_webviewurl extra. initWebView runs before loadUrl, so
        // the client and bridge are in place for the first page.
        url = getIntent().getStringExtra("tag_webviewurl");
        initWebView();
        mWebView.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftBackIv:
                finish();
                break;
            case R.id.rl_praise_btn:
                praiseClick();
                break;
            case R.id.rl_commend_btn:
                // Commenting needs a login. Both the login screen and the comment list use request
                // code 200, and onActivityResult tells them apart by result code.
                if (App.getUserLoginInfo() == null) {
                    Intent intent = new Intent();
                    intent.setClass(ArticleDetailWebview.this, LoginNewActivity.class);
                    startActivityForResult(intent, 200);
                    return;
                }
                Intent intent = new Intent(ArticleDetailWebview.this, CommentArticleListActivity.class);
                intent.putExtra("essayId", essayId);
                startActivityForResult(intent, 200);
                break;
            case R.id.rl_send_btn:
                // getBannerShareData always returns an object. When there is no share URL, that
                // object is empty and is still passed to ShareUtil.
                ShareData shareData = getBannerShareData();
                if (shareData != null) {
                    ShareUtil.share(ArticleDetailWebview.this, shareData);
                }
                break;
        }
    }


    /**
     * Builds the share payload from the Intent extras. The image path gets "_thumb" inserted
     * before its last dot, so "a/pic.jpg" becomes "a/pic_thumb.jpg". The URL is shareUrl with
     * essayId appended.
     */
    private ShareData getBannerShareData() {
        ShareData shareData = new ShareData();
        if (TextUtils.isEmpty(shareUrl)) {
            return shareData;
        }

        try {
            shareData.setTitle(titleEssay);
            shareData.setContent(subEssay);
            if (!TextUtils.isEmpty(picPath)) {
                shareData.setImgPath(picPath.substring(0, picPath.lastIndexOf("."))+"_thumb" + picPath.substring(picPath.lastIndexOf("."), picPath.length()));
            }
            shareData.setUrl(shareUrl + essayId);
        } catch (Exception e) {
            return shareData;
        }
        return shareData;
    }

    /**
     * 点赞功能
     */
    private void praiseClick() {
        // Liking needs a login. Without one, the login screen opens with request code 200 and
        // nothing is sent.
        if (App.getUserLoginInfo() == null) {
            Intent intent = new Intent();
            intent.setClass(ArticleDetailWebview.this, LoginNewActivity.class);
            startActivityForResult(intent, 200);
            return;
        }
        userId = String.valueOf(App.getUserLoginInfo().getmUserID());
        EssayListRequest essayListRequest = new EssayListRequest(userId, essayId);
        OkHttpUtils.request(essayListRequest, URLManger.essayLike(), new OkHttpListener() {
            @Override
            public void completeRequest(ResponseResult responseResult) {
                if (responseResult.isComplete()) {
                    // Only a complete reply with code 200 flips the like state. The page is then
                    // reloaded with "&flag=1" appended to the original URL.
                    if (responseResult.getCode() == 200) {
                        isPraise = !isPraise;
                        switchIcon();
                        mWebView.loadUrl(url + "&flag=1");

                    }
                }
            }
        });
    }

    /**
     * Sets the label to "liked" or "like" from isPraise. It is called after each page load and
     * after each successful like request.
     */
    public void switchIcon() {
        if (isPraise) {
            tvPraise.setText("已赞");
        } else {
            tvPraise.setText("点赞");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to the Umeng share SDK, whatever its request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            Log.d(TAG, "onActivityResult: 登录成功返回2");

            // Result code 300 comes back when commenting is done, and the page reloads with
            // "&flag=1".
            if (resultCode == 300) {
                //评论时返回的状态
                mWebView.loadUrl(url + "&flag=1");
            } else if (resultCode == LoginNewActivity.LOGIN_RESULTCODE) {
                // 登录成功返回3
                Log.d(TAG, "onActivityResult: 登录成功返回3");
                if (App.getUserLoginInfo() != null) {
                    // After a login, the page reloads with the user id appended directly to the
                    // original URL.
                    mWebView.loadUrl(url + App.getUserLoginInfo().mUserID);
                    Log.d(TAG, "onActivityResult: " + url + App.getUserLoginInfo().mUserID);
                }
            }
        }
    }

    /**
     * 返回键直接关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen instead of going back through WebView history. The event
        // is still passed to the base class afterwards.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Turns on JavaScript and registers the bridge under the name "article", so page scripts call
     * its methods as article.name(...). The user agent gets "XKAPP" appended. Pages are loaded
     * with LOAD_NO_CACHE. The geolocation database lives in the app's private "database"
     * directory. The client is attached last.
     */
    private void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.setDrawingCacheEnabled(true);
        mWebView.addJavascriptInterface(new JavaScriptinterface(this), "article");
        mWebView.getSettings().setAllowContentAccess(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setUseWideViewPort(true);

        mWebView.getSettings().setLoadWithOverviewMode(true);

        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setAppCacheEnabled(true);

        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + "XKAPP");

        mWebView.getSettings().setUseWideViewPort(true);

        mWebView.getSettings().setLoadWithOverviewMode(true);

        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//自适应屏幕

        mWebView.getSettings().setSaveFormData(true);//自动保存表单数据
        mWebView.setSaveEnabled(true);
        mWebView.getSettings().setSavePassword(true);

        mWebView.getSettings().setSupportMultipleWindows(true);

        String cacheDirPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        mWebView.getSettings().setGeolocationEnabled(true);//获取地理位置权限
        mWebView.getSettings().setGeolocationDatabasePath(cacheDirPath);
        mWebView.setWebViewClient(webViewClient);

    }

    /**
     * Methods the page script can call, through the bridge registered as "article". Most start
     * activities through the outer activity. c is the activity passed in from initWebView.
     */
    public class JavaScriptinterface {

        Context c;

        public JavaScriptinterface(Context c) {
            this.c = c;
        }

        @JavascriptInterface
        public void clickHeaderIcon(String userId) {
            // 用户头像
            Log.d("share", "comfireBtn: " + userId);
            // An empty user id is ignored. Any other id opens the user profile screen with that id
            // as the essay_userId extra.
            if (userId.length() > 0) {
                Intent intent = new Intent(ArticleDetailWebview.this, UserInformation.class);
                intent.putExtra("essay_userId", String.valueOf(userId));
                startActivity(intent);
            }

        }

        @JavascriptInterface
        public void clickTribe(int tribeId) {
            //部落
            Intent intent = new Intent(c, ArticleTopicList.class);
            // The numeric tribe id is sent to the topic list as a string extra.
            intent.putExtra("tribeId", String.valueOf(tribeId));
            startActivity(intent);

        }

        @JavascriptInterface
        public void praiseButton(boolean isPraise) {
            // Only true is copied into isPraise, so the page can mark the article as liked but
            // cannot clear it. The label updates at the next switchIcon call.
            if (isPraise) {
                ArticleDetailWebview.this.isPraise = isPraise;
            }
        }

        @JavascriptInterface
        public void hideBottomLayout(boolean isHide) {
            // 隐藏底部布局
            if (isHide) {
                // called on the WebView's bridge thread: the layout is hidden on the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rlBottom.setVisibility(View.GONE);
                    }
                });
            }

        }

        @JavascriptInterface
        public void isAttention(boolean isAttention) {
            //关注的时候
            if (isAttention) {
                // Does nothing when the user is already logged in. Otherwise it opens the login
                // screen with request code 200, so a successful login reloads the page with the
                // user id.
                if (App.getUserLoginInfo() != null) {
                    // 已经登录了
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(c, LoginNewActivity.class);
                startActivityForResult(intent, 200);
            }

        }

        @JavascriptInterface
        public void openAndroidPicture() {
            Log.d("share", "openAndroidPicture: openAndroidPicture");

            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Opens the system image picker with request code 2. That code is not matched in
            // onActivityResult apart from being forwarded to the share SDK.
            startActivityForResult(intent, 2);

        }
    }

}
