/*
 * Shows the last payment step for an order, lets the user pick one of five payment channels, and
 * sends the order down the route that channel needs. Order data arrives as intent extras.
 * Confirming asks the server for payment info through one request type at one URL. Alipay,
 * UnionPay and WeChat are then paid in-app through their SDKs, while the two bank-web channels
 * open ThirdPayWebviewActivity. A successful payment is reported in one of three ways: the Alipay
 * worker thread, onActivityResult, or the App.WeChatType value read in onResume. Each of these
 * routes on mFromDistribution, so source 0 fetches group-buy tickets and sources 4 and 5 close
 * their submit page and open their own success page.
 */
package com.talberix.xkfriendclient;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.PayResult;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.AlipayGenerateRequestJson;
import com.talberix.http.request.json.GetOrderTicket;
import com.talberix.http.response.AlipayGenerateResponseJson;
import com.talberix.http.response.GetOrderTicketResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.util.NetUtils;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.dispatch.DistributionBuySuccessActivity;
import com.talberix.xkfriendclient.dispatch.DistributionSubmitOrdersActivity;
import com.talberix.xkfriendclient.group.GroupBuySubmitOrdersActivity;
import com.talberix.xkfriendclient.group.GroupBuySuccessActivity;
import com.talberix.xkfriendclient.order.MyOrderListActivity;
import com.talberix.xkfriendclient.shopping.ShoppingBuySuccessActivity;
import com.talberix.xkfriendclient.shopping.ShoppingSubmitOrderActivity;
import com.talberix.xkfrienddiag.MyDialog;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * HandlerLeak is suppressed because the handler field below is an anonymous Handler subclass that
 * holds a reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class GroupBuyConfirmOrdersActivity extends BaseTabItemActivity implements View.OnClickListener {
    private static final String TAG = "GroupBuyConfirmOrdersActivity";
    /**
     * Channel codes: the selected code is sent to the server as payType, and it also picks the
     * client-side route in onClick and requestAlipayGenerate.
     */
    public static final String TYPE_WEIXINPAY = "wechat";
    public static final String TYPE_ALIPAY = "alipay";
    public static final String TYPE_BANKPAY = "unionpay";
    public static final String TYPE_SPD = "bankofspd";
    public static final String TYPE_CHINAPAY ="bankofchina";
    private int mFromDistribution = 0;// 订单来源  0:拼购  4:配送  5:商城
    /**
     * Not read for any decision here; it is only forwarded to the success pages and the web pay
     * page.
     */
    private boolean isOrderList = false;
    /**
     * Static pointer to the live instance. It is set in onCreate before initView, because initView
     * registers it as a click listener, and onDestroy clears it only while it still points to this
     * instance.
     */
    public static GroupBuyConfirmOrdersActivity mActivity = null;
    /**
     * Read from the "service_type" extra and forwarded to the distribution success page, the web
     * pay page and the order list.
     */
    private String type_service;

    private TextView mPriceTv;
    private ImageView mAlipayBtn;
    private ImageView mWeixinpayBtn;
    private ImageView mBankpayBtn;
    private ImageView mChinaPayBtn;
    private ImageView mSpdPayBtn;
    private View mConfirmBtn;
    private TextView mBuyDiscountTv;
    /**
     * Starts as alipay and onCreate selects it again; after that, only the channel rows in onClick
     * change it.
     */
    private String mPayType = TYPE_ALIPAY;
    private float mPrice;
    /**
     * Defaults to 0 when the extra is missing, and its sign drives the display. A negative value
     * hides the discount line. Zero shows the description but keeps the full price. A positive
     * value replaces the price while the bankofchina channel is selected.
     */
    private float mBocPrice;
    private String mBocDesc;

    private String mProductName;
    private String mOrderId;
    private long mProductId;
    private String mBusinessName;
    /**
     * The list order is the index that selectPayType uses: 0 alipay, 1 wechat, 2 unionpay, 3
     * bankofchina, 4 bankofspd.
     */
    private ArrayList<ImageView> mPayBtnList;
    private ImageView leftback_title_btn;

    /**
     * Created while the activity is constructed with no app id; the id is registered only just
     * before a request is sent, using req.appId.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    /**
     * Filled from the server reply in the WeChat branch and read later by the handler, so it must
     * be set before message 1992 is sent.
     */
    private PayReq req;


    @SuppressLint("LongLogTag")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, which passes mActivity as the listener for the bankofchina
        // row; if it were still null, that row would get no listener.
        mActivity = this;
        setContentView(R.layout.groupbuy_confirmorder_activity);
        type_service=getIntent().getStringExtra("service_type");
        Log.d(TAG, "getIntentData: "+type_service);
        // initView has to run first because getIntentData changes the visibility of
        // mBuyDiscountTv, which initView looks up.
        initView();
        getIntentData();

        // selectPayType reads mBocPrice and mBocDesc, so it must run after getIntentData has
        // loaded them.
        mPayType = TYPE_ALIPAY;
        selectPayType(0);
        // Written again here because initView ran while mPrice was still 0 and showed "￥0.00";
        // with a price extra of 25.5 this line shows "￥25.50".
        mPriceTv.setText("￥" + decimalFormat.format(mPrice));

    }

    @SuppressLint("LongLogTag")
    private void getIntentData() {
        Intent intent = getIntent();
        // A missing "from" extra gives 0, which later takes the group-buy ticket route after a
        // successful payment.
        mFromDistribution = intent.getIntExtra("from", 0);
        isOrderList = intent.getBooleanExtra("isOrderList",false);
        mPrice = intent.getFloatExtra("price", 0);
        mProductName = intent.getStringExtra("productName");
        mProductId = intent.getLongExtra("productId", 0);
        mOrderId = intent.getStringExtra("orderId");
        mBusinessName = intent.getStringExtra("businessName");

        // A missing bocPrice gives 0, which passes the >= 0 test below, so the discount line is
        // shown.
        mBocPrice = intent.getFloatExtra("bocPrice", 0);
        mBocDesc = intent.getStringExtra("bocDesc");
        
        if (mBocPrice >= 0) {
            mBuyDiscountTv.setVisibility(View.VISIBLE);
        } else {
            mBuyDiscountTv.setVisibility(View.INVISIBLE);
        }

        if (mPayType.equals(TYPE_CHINAPAY)) {
        }

    }
  
    /**
     * Binds the views. Each channel row layout receives the clicks, while the select icons only
     * show which row is selected.
     */
    private void initView() {
        setHeaderTitle("确认付款");
        mPriceTv = (TextView) findViewById(R.id.total_price);
        mBuyDiscountTv = (TextView) findViewById(R.id.buyDiscount);
        mConfirmBtn = findViewById(R.id.confirm_order_btn);
        mConfirmBtn.setOnClickListener(this);

        findViewById(R.id.alipay_layout).setOnClickListener(this);
        mAlipayBtn = (ImageView) findViewById(R.id.alipay_select_btn);

        findViewById(R.id.weixinpay_layout).setOnClickListener(this);
        mWeixinpayBtn = (ImageView) findViewById(R.id.weixinpay_select_btn);

        findViewById(R.id.bankpay_layout).setOnClickListener(this);
        mBankpayBtn = (ImageView) findViewById(R.id.bankpay_select_btn);

        mChinaPayBtn = (ImageView) findViewById(R.id.chinapay_select_btn);
        mSpdPayBtn = (ImageView) findViewById(R.id.spdpay_select_btn);

        findViewById(R.id.spdpay_layout).setOnClickListener(this);
        findViewById(R.id.chinapay_layout).setOnClickListener(mActivity);

        mPayBtnList = new ArrayList<ImageView>();
        mPayBtnList.add(mAlipayBtn);
        mPayBtnList.add(mWeixinpayBtn);
        mPayBtnList.add(mBankpayBtn);
        mPayBtnList.add(mChinaPayBtn);
        mPayBtnList.add(mSpdPayBtn);

        mPriceTv.setText("￥" + decimalFormat.format(mPrice));
        
        leftback_title_btn = (ImageView) findViewById(R.id.leftback_title_btn);
        leftback_title_btn.setOnClickListener(this);
    }


    @SuppressLint("LongLogTag")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dismissed before the null check so a result with no data does not leave the loading
        // dialog on screen.
        loadingDismiss();
        // No data means no message is shown and nothing is routed.
        if (null == data) {
            return;
        }
        // The result extra is a string compared without regard to case against success, fail and
        // cancel; any other value is ignored.
        String str = data.getExtras().getString("pay_result");
        if (str.equalsIgnoreCase("success")) {
            // Routes on the order source the same way as the Alipay and WeChat success paths do.
            if (mFromDistribution == 0) {
                requestGetOrderTicket(mOrderId);
            } else if (mFromDistribution == 4) {
                // This screen is closed before the success page opens, so Back from the success
                // page does not return to an already paid order.
                finish();
                // 关闭配送确认订单页面
                if(DistributionSubmitOrdersActivity.mInstance != null){
                    DistributionSubmitOrdersActivity.mInstance.finish();
                }
                Intent i = new Intent(this, DistributionBuySuccessActivity.class);
                i.putExtra("service_type",type_service);
                startActivity(i);
            } else if (mFromDistribution == 5) {
                finish();
                // 关闭商城确认订单页面
                if(ShoppingSubmitOrderActivity.mInstance != null){
                    ShoppingSubmitOrderActivity.mInstance.finish();
                }
                Intent i = new Intent(this, ShoppingBuySuccessActivity.class);
                i.putExtra("orderId", mOrderId);
                i.putExtra("isOrderList", isOrderList);
                startActivity(i);
            }

        } else if (str.equalsIgnoreCase("fail")) {
            ToastManger.showToastOfDefault(this, "支付失败");
        } else if (str.equalsIgnoreCase("cancel")) {
            ToastManger.showToastOfDefault(this, "您已取消了本次订单的支付！ ");
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onClick(View view) {
        // Resets the shared WeChat result on every click, so the next onResume reacts only to a
        // result written after this point.
        App.WeChatType = 99999999;
        // The local pattern matches the decimalFormat field: two fixed decimals, so 12.5 shows as
        // "12.50".
        DecimalFormat df = new DecimalFormat("0.00");
        switch (view.getId()) {
            case R.id.confirm_order_btn:

                // The two bank-web channels go to requestProduct, and the alipay, wechat and
                // unionpay channels go to requestAlipayGenerate. Both send the same request to the
                // same URL.
                if (mPayType.equals(TYPE_CHINAPAY)||mPayType.equals(TYPE_SPD)) {
                    requestProduct("" + mProductId, "" + mOrderId, mPayType, NetUtils.getLocalHostIp());
                } else {// 是其他支付跳转到普通支付界面
                    requestAlipayGenerate("" + mProductId, "" + mOrderId, mPayType, NetUtils.getLocalHostIp());
                }
                break;
            case R.id.alipay_layout:
                mPayType = TYPE_ALIPAY;
                selectPayType(0);
                mPriceTv.setText("￥" + df.format(mPrice));
                break;
            case R.id.weixinpay_layout:
                mPayType = TYPE_WEIXINPAY;
                selectPayType(1);
                mPriceTv.setText("￥" + df.format(mPrice));
                break;
            case R.id.bankpay_layout:
                mPayType = TYPE_BANKPAY;
                selectPayType(2);
                mPriceTv.setText("￥" + df.format(mPrice));

                break;
            case R.id.chinapay_layout:
                // The price text is not set in this case: mPayType is already bankofchina, so
                // selectPayType sets it. With price 100 and bocPrice 88, it shows "￥88.00".
                mPayType = TYPE_CHINAPAY;
                selectPayType(3);
                break;
            case R.id.spdpay_layout:
                mPayType = TYPE_SPD;
                selectPayType(4);
                // Switching to any other channel resets the text to mPrice, which undoes the
                // bankofchina price.
                mPriceTv.setText("￥" + df.format(mPrice));
                break;
            // The title back arrow opens the same confirm dialog as the hardware Back key.
            case R.id.leftback_title_btn:
                createQueryDialog();
                break;

            default:
                break;
        }
    }

    /**
     * Opens the loading dialog and requests payment info. On code 200 with a non-empty orderInfo,
     * it opens the web pay page, which receives the order identifiers and mPayType rather than the
     * payment info itself. Both bank channels are tagged "BOC".
     */
    private void requestProduct(String productId, String orderId, final String payType, String IP) {
        onCreateDialog(null, 2);
        HttpRequestHelper.startRequest(new AlipayGenerateRequestJson(productId, orderId, payType, mFromDistribution, IP),
                URLManger.getAlipayGenerateUrl(), new IHttpInvokeListener() {
                    @Override
                    public void startHttpRequest(BaseHttpRequest request, String generatedId) {
                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest request) {
                    }

                    @Override
                    public void requestError(BaseHttpRequest request, String error) {
                        ToastManger.showToastInUiThread(GroupBuyConfirmOrdersActivity.this, "网络请求失败，请稍后重试");
                    }

                    @Override
                    public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream baos) {
                        final AlipayGenerateResponseJson json = new AlipayGenerateResponseJson(baos.toString());
                        // Any code other than 200 closes the dialog and shows the server's own
                        // description text.
                        if (json.mReturnCode != 200) {
                            lodingDialog.dismiss();
                            ToastManger.showLongToastOfDefault(GroupBuyConfirmOrdersActivity.this, json.mDesc);
                        } else {
                            final String payInfo = json.mOrderInfo;
                            MusicLog.printLog("paylog", payInfo);
                            // A 200 reply with empty payment info is treated as a payment error.
                            if (TextUtils.isEmpty(payInfo)) {
                                lodingDialog.dismiss();
                                Toast.makeText(GroupBuyConfirmOrdersActivity.this, "付款出现错误", Toast.LENGTH_SHORT).show();
                            } else {
                                lodingDialog.dismiss();
                                // 银行支付跳转到网页支付界面
                                Intent intent = new Intent(GroupBuyConfirmOrdersActivity.this, ThirdPayWebviewActivity.class);
                                Bundle bundle = new Bundle();
                                // Both bank channels are labelled "BOC" here; the web page tells
                                // them apart by payType.
                                bundle.putString("FromType", "BOC");
                                bundle.putString("orderId", mOrderId);
                                bundle.putString("payType", mPayType);
                                bundle.putLong("productId", mProductId);
                                bundle.putString("productName", mProductName);
                                bundle.putString("businessName", mBusinessName);
                                bundle.putInt("type", mFromDistribution);
                                bundle.putBoolean("isOrderList", isOrderList);
                                intent.putExtras(bundle);
                                intent.putExtra("service_type", type_service);
                                startActivity(intent);
                            }
                        }
                    }
                });
    }

    /**
     * Opens the loading dialog and asks the server for channel-specific payment info, then starts
     * the in-app payment for alipay, unionpay or wechat. A payType outside these three gets no
     * payment step.
     */
    private void requestAlipayGenerate(String productId, String orderId, final String payType, String IP) {
        onCreateDialog(null, 2);
        HttpRequestHelper.startRequest(new AlipayGenerateRequestJson(productId, orderId, payType, mFromDistribution,IP),

                URLManger.getAlipayGenerateUrl(), new IHttpInvokeListener() {
                    @Override
                    public void startHttpRequest(BaseHttpRequest request, String generatedId) {
                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest request) {
                    }

                    @Override
                    public void requestError(BaseHttpRequest request, String error) {
                        ToastManger.showToastInUiThread(GroupBuyConfirmOrdersActivity.this, "网络请求失败，请稍后重试");
                    }

                    @Override
                    public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream baos) {
                        final AlipayGenerateResponseJson json = new AlipayGenerateResponseJson(baos.toString());
                        if (json.mReturnCode != 200) {
                            lodingDialog.dismiss();
                            ToastManger.showLongToastOfDefault(GroupBuyConfirmOrdersActivity.this, json.mDesc);
                        } else {
                            final String payInfo = json.mOrderInfo;
                            MusicLog.printLog("paylog", payInfo);
                            if (TextUtils.isEmpty(payInfo)) {
                                lodingDialog.dismiss();
                                Toast.makeText(GroupBuyConfirmOrdersActivity.this, "付款出现错误", Toast.LENGTH_SHORT).show();
                            } else {
                                // Branches on the payType captured when the request was made, not
                                // on the current mPayType, so changing the selected row while the
                                // request is in flight does not change the route.
                                if (payType.equalsIgnoreCase(TYPE_ALIPAY)) {
                                    // PayTask.pay blocks until Alipay returns, so it runs on a new
                                    // thread, and the success routing is moved back to the UI
                                    // thread through runOnUiThread.
                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            // 构造 PayTask 对象
                                            PayTask alipay = new PayTask(GroupBuyConfirmOrdersActivity.this);
                                            // 调用支付接口，获取支付结果
                                            String result = alipay.pay(payInfo);

                                            PayResult payResult = new PayResult(result);
                                            payResult.getResult();
                                            // 状态码
                                            String resultStatus = payResult.getResultStatus();

                                            // The status comes from the PayResult parsed from the
                                            // raw Alipay result string.
                                            if (TextUtils.equals(resultStatus, "9000")) {
                                                runOnUiThread(new Runnable() {
                                                    @SuppressLint("LongLogTag")
                                                    @Override
                                                    public void run() {
                                                        // In the group-buy branch the loading dialog stays
                                                        // open until the ticket request completes and
                                                        // dismisses it.
                                                        if (mFromDistribution == 0) {
                                                            requestGetOrderTicket(mOrderId);
                                                        } else if (mFromDistribution == 4) {
                                                            lodingDialog.dismiss();
                                                            finish();
                                                            if (DistributionSubmitOrdersActivity.mInstance != null) {
                                                                DistributionSubmitOrdersActivity.mInstance.finish();
                                                            }
                                                            Intent i = new Intent(mActivity, DistributionBuySuccessActivity.class);
                                                            // Unlike the UnionPay path in onActivityResult, this
                                                            // success intent also carries isOrderList.
                                                            i.putExtra("isOrderList", isOrderList);
                                                            i.putExtra("service_type",type_service);
                                                            Log.d(TAG, "run: "+ type_service);
                                                            startActivity(i);
                                                        } else if (mFromDistribution == 5) {
                                                            lodingDialog.dismiss();
                                                            finish();
                                                            if (ShoppingSubmitOrderActivity.mInstance != null) {
                                                                ShoppingSubmitOrderActivity.mInstance.finish();
                                                            }
                                                            Intent i = new Intent(mActivity, ShoppingBuySuccessActivity.class);
                                                            i.putExtra("isOrderList", isOrderList);
                                                            i.putExtra("orderId", mOrderId);
                                                            startActivity(i);
                                                        }
                                                    }
                                                });
                                            } else {
                                                lodingDialog.dismiss();
                                                // 判断resultStatus 为非"9000"则代表可能支付失败
                                                // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                                                if (TextUtils.equals(resultStatus, "8000")) {
                                                    ToastManger.showToastInUiThread(
                                                            GroupBuyConfirmOrdersActivity.this, "支付结果确认中");

                                                } else {
                                                    // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                                                    ToastManger.showToastInUiThread(
                                                            GroupBuyConfirmOrdersActivity.this, "支付失败");
                                                }
                                                MusicLog.printLog("paylog", "result: " + result);
                                            }
                                        }
                                    };
                                    new Thread(payRunnable).start();
                                } else if (payType.equalsIgnoreCase(TYPE_BANKPAY)) {
                                    // The loading dialog stays open here; the UnionPay outcome
                                    // comes back through onActivityResult, which dismisses it and
                                    // reads "pay_result".
                                    UPPayAssistEx.startPayByJAR(GroupBuyConfirmOrdersActivity.this,
                                            PayActivity.class, null, null, payInfo, "00");
                                } else if (payType.equalsIgnoreCase(TYPE_WEIXINPAY)) {
                                    // payInfo is a JSON object whose "paramInfo" value is itself a
                                    // JSON string, and that inner object holds the seven fields
                                    // copied into the request.
                                    req = new PayReq();
                                    try {
                                        // 解析字符串
                                        JSONObject object = new JSONObject(payInfo);
                                        String paramInfo = object.getString("paramInfo");
                                        JSONObject object1 = new JSONObject(paramInfo);
                                        req.appId = object1.getString("appid");
                                        req.partnerId = object1.getString("partnerid");
                                        req.prepayId = object1.getString("prepayid");
                                        req.packageValue = object1.getString("package");
                                        req.nonceStr = object1.getString("noncestr");
                                        req.timeStamp = object1.getString("timestamp");
                                        req.sign = object1.getString("sign");
                                    } catch (Exception e) {
                                    }
                                    // Sending through the handler runs the WeChat checks and the
                                    // send on the thread that built the activity.
                                    handler.sendMessage(handler.obtainMessage(1992));
                                }
                            }
                        }
                    }
                });
    }

    /**
     * The handler is created in a field initializer while the activity is constructed, so it is
     * bound to the main thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1992:
                    // Both checks show the same message and close the loading dialog. On success
                    // the dialog stays open until onResume dismisses it when the user returns from
                    // WeChat.
                    boolean bool = msgApi.isWXAppInstalled();
                    if (bool == false) {
                        ToastManger.showLongToastOfDefault(GroupBuyConfirmOrdersActivity.this, "对不起！此设备没有安装微信或者微信版本不支持支付功能");
                        loadingDismiss();
                        return;
                    }
                    bool = msgApi.isWXAppSupportAPI();
                    if (bool == false) {
                        ToastManger.showLongToastOfDefault(GroupBuyConfirmOrdersActivity.this, "对不起！此设备没有安装微信或者微信版本不支持支付功能");
                        loadingDismiss();
                        return;
                    }
                    // The app id that came with the server's payment info is registered
                    // immediately before sendReq.
                    msgApi.registerApp(req.appId);
                    msgApi.sendReq(req);
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressLint("LongLogTag")
    private void requestGetOrderTicket(String orderId) {
        App.WeChatType = 9999999;
        HttpRequestHelper.startRequest(new GetOrderTicket("" + orderId), URLManger.getTicketrUrl(),
                new IHttpInvokeListener() {

                    @Override
                    public void startHttpRequest(BaseHttpRequest request, String generatedId) {

                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest request) {

                    }

                    @Override
                    public void requestError(BaseHttpRequest request, String error) {
                        // A transport error gives up without retrying; the order may still be
                        // paid, so the message points the user to the order list.
                        ToastManger.showToastInUiThread(GroupBuyConfirmOrdersActivity.this, "网络请求失败，订单状态更新可能会有延迟，请稍后至我的订单查看");
                    }

                    @Override
                    public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream baos) {
                        String result = baos.toString();
                        GetOrderTicketResponseJson json = new GetOrderTicketResponseJson(result);
                        // Dismissed on every completed response, including each 201 reply that
                        // triggers a retry.
                        lodingDialog.dismiss();
                        switch (json.mReturnCode) {
                            case 200:
                                // Resets the retry counter so a later ticket fetch starts counting
                                // from 1 again.
                                number = 1;
                                finish();
                                if (GroupBuySubmitOrdersActivity.mInstance != null) {
                                    GroupBuySubmitOrdersActivity.mInstance.finish();
                                }


                                Intent intent = new Intent(mActivity, GroupBuySuccessActivity.class);
                                intent.putExtra("tag_message_title", json.mProductName);
                                intent.putStringArrayListExtra("tag_data", json.mTicketList);
                                intent.putExtra("isOrderList", isOrderList);
                                startActivity(intent);
                                break;
                            case 201:
                                // 系统繁忙时重试，最多3次
                                if (number < 4) {
                                    requestGetOrderTicket("" + mOrderId);
                                    ToastManger.showToastInUiThread(GroupBuyConfirmOrdersActivity.this, "非常抱歉，系统繁忙,正在为您进行第" + number + "次重试");

                                } else {
                                    myDialog.dialogshow(GroupBuyConfirmOrdersActivity.this, "非常抱歉", "系统繁忙，订单状态更新可能会有延迟，请稍后至我的订单查看", false, false, true,
                                            new MyDialog.DialogOnClick() {
                                                @Override
                                                public void onClick(View v, int index) {
                                                    myDialog.hideDialog();
                                                    finish();
                                                }
                                            });
                                }
                                // Incremented on both branches, after the toast, so the toast
                                // shows the count before this increment.
                                number++;
                                break;
                            // Codes other than 200 and 201 end the flow silently, with the dialog
                            // already dismissed.
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Retry counter for requestGetOrderTicket. It starts at 1 and is reset to 1 on success.
     */
    private int number = 1;

    // 选择支付类型后更新UI
    private void selectPayType(int position) {
        // Exactly one icon is shown as pressed: the one at the given index, which must match the
        // mPayBtnList order.
        for (int i = 0; i < mPayBtnList.size(); i++) {
            if (i == position) {
                mPayBtnList.get(i).setBackgroundResource(R.drawable.icon_radio_pressed);
            } else {
                mPayBtnList.get(i).setBackgroundResource(R.drawable.icon_radio);
            }
        }
        // The discount line is refreshed on every selection, not only for bankofchina.
        if (mBocPrice >= 0) {
            mBuyDiscountTv.setVisibility(View.VISIBLE);
            mBuyDiscountTv.setText(mBocDesc);
        } else {
            mBuyDiscountTv.setVisibility(View.INVISIBLE);
        }

        // For bankofchina, a positive bocPrice replaces the price (100 becomes "￥88.00" when
        // bocPrice is 88). Zero keeps the full price but shows the description, and a negative
        // value keeps the full price with the line hidden.
        if (mPayType.equals(TYPE_CHINAPAY)) {
            DecimalFormat df = new DecimalFormat("0.00");
            if (mBocPrice > 0) {
                mPriceTv.setText("￥" + df.format(mBocPrice));
                mBuyDiscountTv.setText(mBocDesc);
            } else if (mBocPrice == 0) {
                mBuyDiscountTv.setText(mBocDesc);
                mPriceTv.setText("￥" + df.format(mPrice));
            } else {
                mPriceTv.setText("￥" + df.format(mPrice));
            }
        }

    }

    /**
     * Handles the WeChat outcome, which comes back as the value left in App.WeChatType rather than
     * as an activity result. The loading dialog is dismissed on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();


            lodingDialog.dismiss();
            int wechatType = App.WeChatType;
            String strRet = null;
            // The codes handled are 0 success, -1 failure, -2 cancel, -3 server request failure
            // and -4 authorisation failure. The reset values used in this class fall to default,
            // which leaves strRet null.
            switch (wechatType) {//微信回调返回值
                case 0:
                    strRet = "支付成功";
                    runOnUiThread(new Runnable() {
                        @SuppressLint("LongLogTag")
                        @Override
                        public void run() {
                            // Routes on the order source the same way as the Alipay and UnionPay
                            // success paths do.
                            if (mFromDistribution == 0) {
                                requestGetOrderTicket(mOrderId);
                            } else if (mFromDistribution == 4) {
                                finish();
                                if (DistributionSubmitOrdersActivity.mInstance != null) {
                                    DistributionSubmitOrdersActivity.mInstance.finish();
                                }
                                Intent i = new Intent(GroupBuyConfirmOrdersActivity.this, DistributionBuySuccessActivity.class);
                                i.putExtra("isOrderList", isOrderList);
                                i.putExtra("service_type",type_service);
                                startActivity(i);
                            } else if (mFromDistribution == 5) {
                                finish();
                                if (ShoppingSubmitOrderActivity.mInstance != null) {
                                    ShoppingSubmitOrderActivity.mInstance.finish();
                                }
                                Intent i = new Intent(GroupBuyConfirmOrdersActivity.this, ShoppingBuySuccessActivity.class);
                                i.putExtra("isOrderList", isOrderList);
                                i.putExtra("orderId", mOrderId);
                                startActivity(i);
                            }
                        }
                    });
                    break;
                case -1:
                    strRet = "支付失败";
                    break;
                case -2:
                    strRet = "取消支付";
                    break;
                case -3:
                    strRet = "服务器请求失败";
                    break;
                case -4:
                    strRet = "授权失败";
                    break;
                default:
                    break;
            }

            // A null strRet from the default case shows no message.
            if (!TextUtils.isEmpty(strRet)) {
                ToastManger.showToastInUiThread(this,strRet);
            }

            // Reset after reading, so the same WeChat result is not handled a second time on the
            // next resume.
            App.WeChatType = 99999999;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pointer is cleared only if it still refers to this instance, so destroying an older
        // instance does not null the newer one's reference.
        if (mActivity == this) {
            mActivity = null;
        }
    }

    /**
     * Asks whether to abandon payment. Only choice index 1 leaves, opening the order list with the
     * same source, index 0 and service type, and then closing this page.
     */
    public void createQueryDialog() {
        myDialog.dialogshow(this, "", "确定放弃付款吗?", true,
                new MyDialog.DialogOnClick() {
                    @Override
                    public void onClick(View v, int index) {
                        myDialog.hideDialog();
                        if (index == 1) {
                            Intent intent = new Intent(GroupBuyConfirmOrdersActivity.this, MyOrderListActivity.class);
                            intent.putExtra("from", mFromDistribution);
                            intent.putExtra("index", 0);
                            intent.putExtra("service_type",type_service);
                            startActivity(intent);
                            finish(1);
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The action check makes the dialog open once per key press rather than once for each key
        // event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            createQueryDialog();

        }
        // Back key events are reported as handled, so the default Back behaviour never runs on this
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 价格保留两位小数
    DecimalFormat decimalFormat = new DecimalFormat("0.00");

}
