/*
 * Shows a web page passed in by intent extras inside an in-app browser, with a share button and
 * back navigation through the page history. Long-pressing an image posts a message to a handler,
 * which downloads the image; the download result arrives in completeRequest, which fills and shows
 * a list dialog of image actions. Picking an entry comes back through onItemClickCallback, which
 * saves the image, opens a URL, sends the file to other apps or starts the in-app picture post
 * screen. The activity itself is the listener for share-dialog clicks, download results and
 * list-item clicks.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.utils.BitmapUtils;
import com.talberix.R;
import com.talberix.bean.ResponseResult;
import com.talberix.bean.WebOperationObject;
import com.talberix.datastructure.ShareData;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.BitmapUtil;
import com.talberix.util.ShareUtil;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.widget.ShareDialog;
import com.talberix.xkfriendclient.im.FriendHomePageActivity;
import com.talberix.xkfriendclient.qzone.activity.QzoneReleasePicActivity;
import com.talberix.xkfrienddiag.ListDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public class WebViewJavaActivity extends BaseTabItemActivity implements com.talberix.widget.ShareDialog.OnShareDialogClickListener, OkHttpListener, ListDialog.DiaLogOnItemClick {
    /**
     * Alias of this, used as the context and click listener where an inner class would otherwise
     * need the qualified outer reference.
     */
    private WebViewJavaActivity mActivity;
    private TextView mTitleRightTv, close, titleTv;
    private WebView mWebView;
    private ShareDialog mDialog;
    private RelativeLayout mRyLodingView;
    private String shareContent, shareUrl, pictrueUrl, shareTitle;
    private StringBuffer mShareContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mActivity = this;
        setContentView(R.layout.webview_activity);
        getIntentData();
        initView();
    }

    /**
     * Volatile and built lazily in initListDialog, then reused for every later download; its
     * entries are cleared each time.
     */
    private volatile ListDialog listDialog;


    /**
     * An empty URL is ignored; otherwise the file is downloaded with this activity as the
     * listener, so the result is handled in completeRequest.
     */
    private void getBitmap(String url) {
        if (!TextUtils.isEmpty(url)) {
            OkHttpUtils.downloadFile(url, this);
        }
    }

    /**
     * Created in initView during onCreate, so it is bound to the main thread's looper; messages
     * posted from the long-click listener are handled there.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Only the message code posted by the long-click listener is handled, and its payload
            // is the image URL from the hit test.
            if (msg.what == 1993) {
                getBitmap((String) msg.obj);
            }
        }
    }

    private MyHandler myHandler;

    /**
     * Depends on getIntentData having already run, because the title and the start URL are read
     * from fields it sets.
     */
    private void initView() {
        myHandler = new MyHandler();
        setHeaderTitle(shareTitle);
        titleTv = ((TextView) findViewById(R.id.titleTv));
        close = (TextView) findViewById(R.id.close);
        close.setOnClickListener(this);
        mTitleRightTv = (TextView) findViewById(R.id.rightTv);
        mTitleRightTv.setText("分享");
        mTitleRightTv.setVisibility(View.VISIBLE);
        mTitleRightTv.setOnClickListener(mActivity);
        findViewById(R.id.leftBackIv).setOnClickListener(mActivity);
        mRyLodingView = (RelativeLayout) findViewById(R.id.ry_lodingView);
        mRyLodingView.setVisibility(View.GONE);
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setSupportZoom(true); //支持缩放
        mWebView.getSettings().setBuiltInZoomControls(true); //启用内置缩放装置
        mWebView.getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小
        mWebView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        //设置cache模式（不使用缓存）
        mWebView.getSettings().setCacheMode(2);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setUserAgentString("XKAPP");
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false below leaves the long press unconsumed, so the web view's own
                // long-press handling still runs after the download is queued.
                WebView.HitTestResult result = mWebView.getHitTestResult();

                // 长按图片时下载该图片
                if (result.getType() == 5) {
                    myHandler.sendMessage(myHandler.obtainMessage(1993, result.getExtra()));
                }
                return false;
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the loading view that onPageStarted showed, and shows the close button
                // only when there is history to go back through.
                super.onPageFinished(view, url);
                loadingDismiss();
                titleTv.setText("左邻右里");
                if (mWebView.canGoBack()) {
                    close.setVisibility(View.VISIBLE);
                } else {
                    close.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shows the loading view at the start of every page load, including navigations
                // inside the page.
                onCreateDialog(true);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same web view instead of being handed to another app.
                view.loadUrl(url);
                return true;
            }
        });

        if (!StringUtil.isNullOrEmpty(shareUrl)) {
            if (!shareUrl.startsWith("http")) {
                shareUrl = "http://" + shareUrl;
            }

            mWebView.loadUrl(shareUrl);
        }
    }

    /**
     * Builds a new object on each call from the intent extras; when no picture URL was passed, a
     * fixed default image path is used instead.
     */
    public ShareData getShareData() {
        ShareData shareData = new ShareData();
        shareData.setTitle(shareTitle);
        shareData.setContent(shareContent);
        if (pictrueUrl == null || pictrueUrl.isEmpty()) {
            shareData.setImgPath("http://www.sample-app.example/images/f1.gif");
        } else {
            shareData.setImgPath(pictrueUrl);
        }
        shareData.setUrl(shareUrl);
        return shareData;
    }

    /**
     * Each share callback sets up the share configuration before building the data, then hands
     * both to the matching ShareUtil target.
     */
    @Override
    public void onShareWx(int resourceTye) {
        ShareUtil.initShareConfig(mActivity);
        ShareData shareData = getShareData();
        ShareUtil.shareToWeiXin(shareData, mActivity);
    }

    @Override
    public void onShareQzone(int resourceType) {
        ShareUtil.initShareConfig(mActivity);
        ShareData shareData = getShareData();
        ShareUtil.shareToQzone(shareData, mActivity);
    }

    @Override
    public void onShareTx(int resourceType) {
        ShareUtil.initShareConfig(mActivity);
        ShareData shareData = getShareData();
        ShareUtil.shareToWeiXinCircle(shareData, mActivity);
    }

    @Override
    public void onShareQq(int resourceType) {
        ShareUtil.initShareConfig(mActivity);
        ShareData shareData = getShareData();
        ShareUtil.shareToQq(shareData, mActivity);
    }

    @Override
    public void onShareSina(int resourceType) {
        ShareUtil.initShareConfig(mActivity);
        ShareData shareData = getShareData();
        ShareUtil.shareToSina(shareData, mActivity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every result to the share SDK so it can finish a share that returned from another
        // app; super is not called.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The three checks are independent, so exactly the branch matching the clicked view's id
        // runs.
        if (v.getId() == R.id.close) {
            finish();
        }
        if (v.getId() == R.id.rightTv) {
            ShareUtil.share(WebViewJavaActivity.this, getShareData());
        }
        if (v.getId() == R.id.leftBackIv) {
            // Back first steps through the page history and closes the activity only when there is
            // none left.
            if (mWebView.canGoBack()) {
                mWebView.goBack(); //goBack()表示返回WebView的上一页面
            } else {
                finish();
            }
        }
    }

    /**
     * The extra keys read here must match those set by whoever starts this activity; any missing
     * extra leaves its field null.
     */
    private void getIntentData() {
        shareUrl = getIntent().getStringExtra("tag_webviewurl");
        pictrueUrl = getIntent().getStringExtra("tag_userpicurl");
        shareTitle = getIntent().getStringExtra("tag_webviewtitle");
        shareContent = getIntent().getStringExtra("tag_newsinfo");
    }

    @Override
    public void onClickFriendsList() {
        Intent intent = new Intent();
        intent.setClass(mActivity, FriendHomePageActivity.class);
        // The value 0 is passed to the friends screen under "from_where".
        intent.putExtra("from_where", 0);
        startActivity(intent);
    }

    @Override
    public void onClickGroupList() {

    }

    private void shareQzone(String filename) {
        // The single image path is wrapped in a list, the form the post screen reads under
        // "image_list".
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(filename);

        Intent intent = new Intent(WebViewJavaActivity.this, QzoneReleasePicActivity.class);
        intent.putStringArrayListExtra("image_list", arrayList);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void initListDialog() {
        // A dialog that is still showing is dismissed before being reused, so new entries never
        // appear inside an open list.
        if (listDialog != null && listDialog.isShowing()) {
            listDialog.dismiss();
        }
        if (listDialog == null) {
            // Double-checked creation locked on the ListDialog class; the dialog is created once
            // and registers this activity as its item callback.
            synchronized (ListDialog.class) {
                if (listDialog == null) {
                    listDialog = new ListDialog(WebViewJavaActivity.this);
                    listDialog.setCallback(WebViewJavaActivity.this);
                }
            }
        }
        listDialog.clearAll();
    }

    private void showListDialog() {
        if (listDialog != null && !listDialog.isShowing()) {
            listDialog.show();
        }
    }

    @Override
    public void onItemClickCallback(WebOperationObject webOperation) {
        // Types match those added in completeRequest: 0 save, 1 open URL, 2 system share, 3 in-app
        // picture post.
        switch (webOperation.getType()) {
            case 0:
                // 保存图片到相册，扩展名取自 Content-Type
                String[] types = webOperation.getContentType().split("/");
                File file;
                if (types != null && types.length > 1) {
                    file = BitmapUtil.saveBitmap2Camera(UUID.randomUUID().toString() + "." + types[types.length - 1], webOperation.getPath());
                } else if (types != null && types.length == 1) {
                    file = BitmapUtil.saveBitmap2Camera(UUID.randomUUID().toString() + "." + types[0], new File(webOperation.getPath()));
                } else {
                    file = BitmapUtil.saveBitmap2Camera(UUID.randomUUID().toString(), new File(webOperation.getPath()));
                }
                if (file.exists()) {
                    ToastManger.showLongToastOfDefault(WebViewJavaActivity.this, "图片保存成功");
                }
                break;
            case 1:
                // Opens the decoded QR text with any app that can view that URI.
                Uri uri = Uri.parse(webOperation.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            case 2:
                Intent intent2Share = new Intent(Intent.ACTION_SEND);
                // The downloaded file is sent as a file URI stream to a chooser titled with this
                // activity's title.
                Uri uri_share = Uri.fromFile(new File(webOperation.getPath()));
                intent2Share.setType("image/*");
                intent2Share.putExtra(Intent.EXTRA_STREAM, uri_share);
                intent2Share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(intent2Share, getTitle()));
                break;
            case 3:
                shareQzone(webOperation.getPath());
                break;
            default:
                break;
        }
    }

    @Override
    public void completeRequest(ResponseResult responseResult) {
        // A result arriving while the list is already on screen is dropped, so one open list is
        // never replaced by another download.
        if (listDialog != null && listDialog.isShowing()) {
            return;
        }
        // 图片下载完成后弹出操作列表
        if (responseResult.getResultType() == 1 && responseResult.isComplete()) {
            initListDialog();
            // The server's Content-Type decides the saved file's extension and whether the post
            // entry is offered; "image/jpg" is used when the header is empty.
            String mime = responseResult.getHeaders().getString("Content-Type");
            if (TextUtils.isEmpty(mime)) {
                mime = "image/jpg";
            }
            listDialog.addWebOperation(new WebOperationObject(responseResult.getResult(), responseResult.getResult(), 0, null, mime));
            listDialog.addWebOperation(new WebOperationObject(responseResult.getResult(), responseResult.getResult(), 2, null, mime));
            if (!TextUtils.isEmpty(mime)) {
                if (!mime.equalsIgnoreCase("image/gif")) {
                    // GIF images are not offered for the in-app picture post; every other type is.
                    listDialog.addWebOperation(new WebOperationObject(responseResult.getUrl(), responseResult.getResult(), 3, null, mime));
                }
            }
            // The downloaded file is decoded as a bitmap and scanned for a QR code; an "open"
            // entry with the decoded text is added only when a code is found.
            Result result = BitmapUtil.handleQRCodeFormBitmap(BitmapUtils.getBitmapFromFile(responseResult.getResult()));
            if (result != null && listDialog != null) {
                listDialog.addWebOperation(new WebOperationObject(result.getText(), null, 1, null));
            }
            showListDialog();
        }
    }
}
