/*
 * Shows a full-screen picture whose address arrives as the picture intent extra, loading it into
 * the WebView from com.tencent.smtt.sdk with zoom enabled. Taps on the outer layout, the
 * PinchImageView or the web view all close the activity. An empty or missing address closes it at
 * once, before the web view is looked up, and onDestroy then stops and destroys the web view only
 * if one was set.
 */
package com.talberix.xkfriendclient.bigpicture;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.talberix.R;
import com.talberix.util.MusicLog;
import com.talberix.xkfriendclient.BaseActivity;

/**
 * Description：梦想家人大图高清显示，点击关闭
 */
public class BigPictureDefineActivity extends BaseActivity {
    /**
     * Tag passed to MusicLog for the click logs below.
     */
    private final static String TAG = "BigPictureDefineActivity";
    private PinchImageView bigpicture;
    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bigpicture_define);
        bigpicture = (PinchImageView) findViewById(R.id.bigpicture_imag_define);
        // These two listeners are set before the address check, so they exist even when the
        // activity closes early.
        findViewById(R.id.ll_bigpicture_define).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MusicLog.printLog(TAG, "dianjile");
                finish();
            }
        });
        bigpicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MusicLog.printLog(TAG, "图片点击了");
                finish();
            }
        });
        String imageUrl = getIntent().getStringExtra("picture");
        // finish() does not end this method, so return right after it to skip the web view setup.
        if (TextUtils.isEmpty(imageUrl)) {
            finish();
            return;
        }
        webview = (WebView) findViewById(R.id.webview_show_image);
        webview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MusicLog.printLog(TAG, "图片点击了");
                finish();
            }
        });
        //显示放大缩小按钮
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        //开启可以自适应部分手机的不兼容宽度
        webview.getSettings().setUseWideViewPort(true);
        //是否缓存
        webview.getSettings().setAppCacheEnabled(true);
        //是否普通图片布局
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        //是否调整显示到合适size
        webview.getSettings().setLoadWithOverviewMode(true);
        //是否垂直滚动条
        webview.setVerticalScrollBarEnabled(false);
        //是否水平滚动条
        webview.setHorizontalScrollBarEnabled(false);
        webview.setScrollbarFadingEnabled(false);
        // The address goes straight to loadUrl, so the web view renders the image itself and the
        // zoom and overview settings above apply to it.
        webview.loadUrl(imageUrl);
    }

    @Override
    protected void onDestroy() {
        // webview is assigned only after the address check, so it is still null when the activity
        // finished early, which the guard below handles.
        super.onDestroy();
        // The web view is stopped and destroyed, then the field is cleared.
        if (webview != null) {
            webview.stopLoading();
            webview.destroy();
            webview = null;
        }
    }
}
