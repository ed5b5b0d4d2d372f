/*
 * Hosts a web page in a Tencent X5 WebView and bridges it to native features: photo picking for
 * file inputs, payment through Alipay, WeChat or UnionPay, sharing, and phone links. The page
 * calls handler.payMoney, which is also injected automatically on the create-orders page; that
 * call posts the order to the server, and the returned orderInfo is routed by pay type to a
 * payment SDK. Results come back three ways: Alipay through a background thread posting to
 * myHandler, UnionPay through the pay_result extra in onActivityResult, and WeChat through the
 * static App.WeChatType read in onResume. File-chooser callbacks from ReWebChomeClient wait in
 * fields until a picked image or a cancel answers them.
 */
package com.talberix.xkfriendclient.wuye;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.CommonBase;
import com.talberix.datastructure.PayResult;
import com.talberix.datastructure.ShareData;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.util.NetUtils;
import com.talberix.util.ShareUtil;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.widget.SelectPhotoPopWindow;
import com.talberix.xkfriendclient.wallet.httpjson.AnyPayOfNativeHttpJson;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONException;

/*-----------------------------------------------
 * @功能描述：  webview访问网址
 -----------------------------------------------*/
public class WebViewPhpActivity extends BaseTabItemActivity implements ReWebChomeClient.OpenFileChooserCallBack ,View.OnClickListener, SelectPhotoPopWindow.SelectPhotoBtnClickListener {
    private static final String TAG = "WebViewPhpActivity";
    /**
     * Request codes passed to startActivityForResult; onActivityResult handles the album code and
     * the camera code through the same path.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    private static final int REQUEST_CODE_PICK_IMAGE_ANDROID5 = 2;
    private static final int REQUEST_CODE_IMAGE_CAPTURE_ANDROID5 = 3;

    /**
     * Keeps the page's single-Uri callback and shows the photo popup at the bottom of the main
     * view. The popup is created lazily and reused. The user's choice arrives in onAlbumClick,
     * onCamaraClick or onCancelClick.
     */
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        Log.d(TAG, "openFileChooserCallBack: 数据1");
        mUploadMsg = uploadMsg;
        if (mPopWindow == null) {
            mPopWindow = new SelectPhotoPopWindow(this, this);
        }
        mPopWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same flow as above, but for the callback form that expects a Uri array.
     */
    @Override
    public void openFileChooserCallBackForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        Log.d(TAG, "openFileChooserCallBack: 数据2");
        mUploadMessageForAndroid5 = uploadMsg;
        if (mPopWindow == null) {
            mPopWindow = new SelectPhotoPopWindow(this, this);
        }
        mPopWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onAlbumClick() {
        // The intent is kept in mSourceIntent because ImageUtil.retrievePath needs it later,
        // together with the returned intent, to find the image path.
        mSourceIntent = ImageUtil.choosePicture();
        startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
    }

    @Override
    public void onCamaraClick() {
        mSourceIntent = ImageUtil.takeBigPicture();
        startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
    }

    /**
     * Answers every pending callback with null so the page's file input is not left waiting, then
     * clears each one so it is answered only once.
     */
    @Override
    public void onCancelClick() {
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        }
        if (mUploadMessageForAndroid5 != null) {
            mUploadMessageForAndroid5.onReceiveValue(null);
            mUploadMessageForAndroid5 = null;
        }
    }

    /**
     * Runs the Alipay PayTask off the main thread and reports the outcome to myHandler as message
     * 0 or 1.
     */
    class AliPayThread extends Thread {
        private String payInfo;

        public AliPayThread(String payInfo) {
            this.payInfo = payInfo;
        }

        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(mActivity);
            // 调用支付接口
            String result = alipay.pay(payInfo);
            // 解析支付状态
            PayResult payResult = new PayResult(result);
            String resultInfo = payResult.getResultStatus();
            Message message = new Message();
            // Only the result status "9000" becomes message 0, which shows the success toast and
            // finishes; every other status becomes message 1, which shows the failure toast and
            // goes back.
            if (TextUtils.equals(resultInfo, "9000")) {
                message.what = 0;
            } else {
                message.what = 1;
            }
            myHandler.sendMessage(message);
        }
    }

    private ValueCallback<Uri> mUploadMsg;
    private ValueCallback<Uri[]> mUploadMessageForAndroid5;
    private SelectPhotoPopWindow mPopWindow;
    private Intent mSourceIntent;
    private RelativeLayout ryLodingView;
    private TextView close;
    private WebView mWebView;
    private IWXAPI msgApi;
    // 微信支付的请求对象
    private PayReq req;
    /**
     * 分享按钮
     */
    private TextView rightTv;
    private WebViewPhpActivity mActivity;

    /**
     * Created on the thread that builds the activity, so payment results from the Alipay thread
     * and share requests from the JavaScript bridge reach the UI here. Codes: 0 and 1 are Alipay
     * results, 200 sends the prepared WeChat request, 2001 shares.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ToastManger.showLongToastOfDefault(mActivity, "支付成功!");
                    finish();
                    break;
                case 1:
                    ToastManger.showLongToastOfDefault(mActivity, "支付失败!");
                    mWebView.goBack();
                    break;
                case 200:
                    try {

                        // 判断是否安装了微信App
                        if (!(msgApi == null) && !msgApi.isWXAppInstalled()) {
                            ToastManger.showLongToastOfDefault(WebViewPhpActivity.this, "对不起！您的设备没有安装微信或微信版本不支持该功能");
                            onClick(findViewById(R.id.leftBackIv));
                            break;
                        }
                        // 判断微信App是否支持支付
                        if (!(msgApi == null) && !msgApi.isWXAppSupportAPI()) {
                            ToastManger.showLongToastOfDefault(WebViewPhpActivity.this, "对不起！您的设备没有安装微信或微信版本不支持该功能");
                            onClick(findViewById(R.id.leftBackIv));
                            break;
                        }
                        // The API object is created without an app id in onCreate, so it is
                        // registered here with the id from the server's pay parameters before the
                        // request is sent.
                        boolean registerApp = msgApi.registerApp(req.appId);
                        MusicLog.printLog(registerApp + "");
                        if (registerApp) {
                            msgApi.sendReq(req);
                        }
                    } catch (Exception e) {
                        MusicLog.printLog("异常");
                    }
                    break;
                // msg.obj is the JSON string the page passed to shares.getShareInfo; this case
                // runs on into default, which only breaks.
                case 2001:
                    ShareUtil.share(WebViewPhpActivity.this, getShareData((String) msg.obj));
                default:
                    break;
            }
        }
    };

    /**
     * Both title and content come from "shareInfo"; the link comes from "shareUrl" and the image
     * from "shareImgUrl". Missing keys give null fields.
     */
    private ShareData getShareData(String data) {
        com.alibaba.fastjson.JSONObject parseObject = JSON.parseObject(data);
        ShareData shareData = new ShareData();
        shareData.setTitle(parseObject.getString("shareInfo"));
        shareData.setContent(parseObject.getString("shareInfo"));
        shareData.setUrl(parseObject.getString("shareUrl"));
        shareData.setImgPath(parseObject.getString("shareImgUrl"));
        return shareData;
    }

    private TextView titleTv;
    private String mNewsUrl;

    /**
     * Creates the image directory from ImageUtil when it does not exist, so later picture paths
     * inside it can be used.
     */
    private void fixDirPath() {
        String path = ImageUtil.getDirPath();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result other than OK, including UnionPay's, clears both pending file callbacks with
        // null and returns, so the pay_result check below runs only for OK results.
        if (resultCode != RESULT_OK) {// 未成功返回
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
            if (mUploadMessageForAndroid5 != null) {
                mUploadMessageForAndroid5.onReceiveValue(null);
                mUploadMessageForAndroid5 = null;
            }
            return;
        }
        if (requestCode == REQUEST_CODE_PICK_IMAGE || requestCode == REQUEST_CODE_IMAGE_CAPTURE) {
            try {
                Uri result = null;
                // With no callback waiting, this return also skips the pay_result handling further
                // down.
                if (mUploadMsg == null && mUploadMessageForAndroid5 == null) {
                    return;
                }
                String sourcePath = ImageUtil.retrievePath(this, mSourceIntent, intent);
                // The path must be non-empty and point to an existing file. For example, a camera
                // capture that never wrote its file falls to onCancelClick, which answers the page
                // with null.
                if (!TextUtils.isEmpty(sourcePath) && new File(sourcePath).exists()) {
                    result = Uri.fromFile(new File(sourcePath));
                    if (mUploadMsg != null) {
                        mUploadMsg.onReceiveValue(result);
                        mUploadMsg = null;
                    }
                    if (mUploadMessageForAndroid5 != null) {
                        mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
                        mUploadMessageForAndroid5 = null;
                    }
                } else {
                    Log.w(TAG, "sourcePath empty or not exists.");
                    onCancelClick();
                }
            } catch (Exception e) {
                onCancelClick();
            }
        }
        // Checked for every OK result whatever the request code; it picks up the pay_result extra
        // that the UnionPay plugin started in bankPay returns. Success finishes; fail and cancel
        // step back in the page.
        if (intent != null && intent.getExtras() != null) {
            String result = intent.getExtras().getString("pay_result");
            if (result != null && !result.isEmpty()) {
                if (result.equalsIgnoreCase("success")) {
                    ToastManger.showLongToastOfDefault(mActivity, "恭喜,支付成功!");
                    finish();
                } else if (result.equalsIgnoreCase("fail")) {
                    ToastManger.showToastOfDefault(mActivity, "抱歉,支付错误!");
                    mWebView.goBack();
                } else if (result.equalsIgnoreCase("cancel")) {
                    ToastManger.showToastOfDefault(mActivity, "您取消了此次支付!");
                    mWebView.goBack();
                }
            }
        }
    }

    /**
     * Shows the loading dialog, then posts the order code, pay type, amount and local IP to the
     * any-pay endpoint. The listener turns a code-200 reply into an SDK call chosen by payType.
     */
    private void pay(String oreder_code, String payType, int freeValue) {
        onCreateDialog(null, 2);
        String url = URLManger.anyPayOfNative();
        AnyPayOfNativeHttpJson payJson = new AnyPayOfNativeHttpJson(payType, freeValue, oreder_code, NetUtils.getLocalHostIp());
        IHttpInvokeListener listener = new IHttpInvokeListener() {

            @Override
            public void cancelHttpRequest(BaseHttpRequest s) {
                lodingDialog.dismiss();

            }

            @Override
            public void completeRequest(BaseHttpRequest s, ByteArrayOutputStream json) {
                loadingDismiss();
                MusicLog.printLog(json.toString());
                CommonBase base = JSON.parseObject(json.toString(), CommonBase.class);
                // A null body or message ends here with only the dialog dismissed and no message
                // to the user.
                if (base != null) {
                    if (base.getMessage() != null) {
                        if (base.getMessage().getResultCode() == 200) {

                            // The data field is turned to text and parsed again as JSON to read
                            // orderInfo. An empty orderInfo stops the flow with an error toast.
                            com.alibaba.fastjson.JSONObject parseObject = JSON.parseObject(base.getMessage().getData().toString());
                            String orderInfo = parseObject.getString("orderInfo");
                            if (TextUtils.isEmpty(orderInfo)) {
                                ToastManger.showLongToastOfDefault(mActivity, "付款出现错误");
                                return;
                            }
                            // payType is matched without regard to case. A value outside these
                            // four does nothing, and "bankofchina" calls chinaPay, whose body is
                            // empty.
                            if (payType.equalsIgnoreCase("alipay")) {
                                aliPay(orderInfo);

                            } else if (payType.equalsIgnoreCase("wechat")) {
                                wechatPay(orderInfo);

                            } else if (payType.equalsIgnoreCase("unionpay")) {
                                bankPay(orderInfo);

                            } else if (payType.equalsIgnoreCase("bankofchina")) {
                                chinaPay();// 中国银行
                            }
                        } else {

                            ToastManger.showLongToastOfDefault(mActivity, base.getMessage().getResultMessage().toString());
                        }
                    }
                }
            }

            @Override
            public void requestError(BaseHttpRequest s, String errorReason) {
                lodingDialog.dismiss();
            }

            @Override
            public void startHttpRequest(BaseHttpRequest s, String url) {

            }

        };
        HttpRequestHelper.startRequest(payJson, url, listener);
    }

    private void chinaPay() {

    }

    private void bankPay(String orderInfo) {
        // 通过银联工具类启动支付插件
        UPPayAssistEx.startPayByJAR(mActivity, PayActivity.class, null, null, orderInfo, "00");
    }

    /**
     * orderInfo is JSON whose "paramInfo" field is itself a JSON string holding the WeChat fields.
     * Each field is copied into a new PayReq, then message 200 makes myHandler check WeChat and
     * send it.
     */
    private void wechatPay(String orderInfo) {
        req = new PayReq();
        try {
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(orderInfo);
            String paramInfo = jsonObject.getString("paramInfo");

            org.json.JSONObject j = new org.json.JSONObject(paramInfo);
            MusicLog.printLog(orderInfo);
            req.appId = j.getString("appid");

            req.partnerId = j.getString("partnerid");

            req.prepayId = j.getString("prepayid");

            req.packageValue = j.getString("package");

            req.nonceStr = j.getString("noncestr");

            req.timeStamp = j.getString("timestamp");

            req.sign = j.getString("sign");

            myHandler.sendMessage(myHandler.obtainMessage(200));
        } catch (JSONException e) {
            e.printStackTrace();
            myHandler.sendMessage(myHandler.obtainMessage(200));
        }

    }

    private void aliPay(String orderInfo) {
        AliPayThread payThread = new AliPayThread(orderInfo);
        payThread.start();
    }

    /**
     * Wires up the title bar, settings, client callbacks and two JavaScript bridges, then loads
     * the URL from the "tag_webviewurl" extra.
     */
    @SuppressLint("JavascriptInterface")
    private void initView() {
        Intent intent = getIntent();
        titleTv = ((TextView) findViewById(R.id.titleTv));
        rightTv = (TextView) findViewById(R.id.rightTv);
        close = (TextView) findViewById(R.id.close);
        close.setOnClickListener(this);
        mNewsUrl = intent.getStringExtra("tag_webviewurl");
        findViewById(R.id.leftBackIv).setOnClickListener(this);
        mWebView = (WebView) findViewById(R.id.webview);
        ryLodingView = (RelativeLayout) findViewById(R.id.ry_lodingView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");//设置编码
        mWebView.getSettings().setDomStorageEnabled(true);
        //开启数据库
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setSupportZoom(true);// 设置放大缩小
        mWebView.getSettings().setBuiltInZoomControls(true); // 设置出现放大缩小图标
        // 页面自适应屏幕宽度
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        //不使用缓存
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setAppCacheEnabled(true);

        // Appends " XKAPP userId=" plus the logged-in user's id to the default user agent, so the
        // page can identify the user from each request.
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + " XKAPP userId=" + App.getUserLoginInfo().mUserID);//将userId传给H5页面
        fixDirPath();
        mWebView.setWebChromeClient(new ReWebChomeClient(this));
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        mWebView.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MusicLog.printLog(url);
                // Only an exact match of this address, trailing slash included, shows the share
                // button; every other page hides it.
                if ("http://topic.example/2015/12/jifen/".equals(url)) {
                    rightShare(1);
                } else {
                    rightShare(0);
                }
                ryLodingView.setVisibility(View.GONE);
                loadingDismiss();
                titleTv.setText(view.getTitle());

                // On the create-orders page, the text inside element 'qingqiu' is passed to
                // handler.payMoney. The page itself therefore starts native payment without a
                // click.
                if (url.contains("feeWap/createOrders.html")) {

                    view.loadUrl("javascript:window.handler.payMoney(document.getElementById('qingqiu').innerHTML);");
                }
                // The close button is shown only when there is history to go back through, since
                // the back arrow then steps back instead of leaving.
                if (mWebView.canGoBack()) {
                    close.setVisibility(View.VISIBLE);
                } else {
                    close.setVisibility(View.GONE);
                }
            }

            @Override
            @SuppressWarnings("deprecation")
            @JavascriptInterface
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links are handed to the system through ACTION_VIEW, which opens the dialer;
                // returning false lets the WebView load every other URL itself.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ryLodingView.setVisibility(View.GONE);
                // Each page start shows the loading dialog with its rotating icon; onPageFinished
                // dismisses it.
                onCreateDialog(true);
                Animation shake_anmiation = AnimationUtils.loadAnimation(WebViewPhpActivity.this, R.anim.rotate_anim);// 加载动画
                findViewById(R.id.loadingIv).startAnimation(shake_anmiation);
            }
        });

        // 添加js可以调用的对象，原生代码与js代码实现交互
        mWebView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            // 提供给 js调用，
            public void payMoney(String paramString) {
                // 支付的参数信息
                String[] split = paramString.split(",");
                String oreder_code = split[0];
                String payType = split[1];
                String freeValue = split[2];
                pay(oreder_code, payType, Integer.valueOf(freeValue));
            }
        }, "handler");

        // 物业 原生 与 h5 进行交互的类
        mWebView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            // 提供给 js调用，
            public void getShareInfo(String sharecontent) {
                // Hands the share JSON to myHandler as message 2001, so the share runs on the
                // handler's thread instead of the bridge call.
                myHandler.sendMessage(myHandler.obtainMessage(2001, 0, 0, sharecontent));
            }
        }, "shares");

        if (!StringUtil.isNullOrEmpty(mNewsUrl)) {
            if (!mNewsUrl.startsWith("http")) {
                mNewsUrl = "http://" + mNewsUrl;
            }
            mWebView.loadUrl(mNewsUrl);
        }
    }

    /**
     * Type 1 shows a black "分享" button that routes to onClick; any other type hides it.
     */
    private void rightShare(int type) {
        if (type == 1) {
            rightTv.setOnClickListener(this);
            rightTv.setVisibility(View.VISIBLE);
            rightTv.setText("分享 ");
            rightTv.setTextColor(Color.BLACK);
        } else {
            rightTv.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through history; with none left, it finishes and still passes the key to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                this.finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.webview_activity);
        // mActivity must be set before initView, because later toasts and the Alipay PayTask use
        // it.
        mActivity = this;
        mWebView = (WebView) findViewById(R.id.webview);
        msgApi = WXAPIFactory.createWXAPI(mActivity, null);

        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBackIv:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();//返回上一页面
                } else {
                    finish();
                }
                break;
            case R.id.rightTv://分享
                // Calls the page's share() function; the button only exists on the page that
                // rightShare(1) enables.
                mWebView.loadUrl("javascript:share()");
                break;

            case R.id.close:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // App.WeChatType is shared static state that the WeChat result sets; 9999999 means there
        // is no result to handle, since each pass resets it to that value.
        if (App.WeChatType == 9999999) {
            return;
        }
        // 0 shows success and finishes, -1 shows an error and -2 a cancel, and both of those go
        // back. Any other value is only reset, with no message.
        if (App.WeChatType == 0) {
            ToastManger.showLongToastOfDefault(mActivity, "微信支付成功");
            finish();
        } else if (App.WeChatType == -1) {
            ToastManger.showLongToastOfDefault(mActivity, "微信支付出错");
            mWebView.goBack();
        } else if (App.WeChatType == -2) {
            ToastManger.showLongToastOfDefault(mActivity, "您取消了此次支付");
            mWebView.goBack();
        }
        App.WeChatType = 9999999;
    }
}
