/*
 * Runs a points recharge screen: the user picks one of six fixed amounts and a pay type, and the
 * fragment then drives a chain of HTTP requests that ends in a third-party payment SDK.
 * createOrder(payType) posts a score-order request, and completeRequest sends each response to a
 * handler chosen by its URL. A successful order response stores orderId and triggers a native-pay
 * request. That response's orderInfo is handed to Alipay, WeChat or UnionPay according to the
 * payType carried in the request's local params. Alongside this, a location callback sets
 * cityName, and the city's activity text is fetched once per view creation through lazyLoad.
 */
package com.talberix.xkfriendclient.wallet.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.bean.ResponseResult;
import com.talberix.datastructure.CommonBase;
import com.talberix.datastructure.LocationData;
import com.talberix.datastructure.PayResult;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.BaseRequestJson;
import com.talberix.util.BaiduLocalUtil;
import com.talberix.util.NetUtils;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.PayLinearLayout;
import com.talberix.xkfriendclient.callback.GetLocationCallBack;
import com.talberix.xkfriendclient.wallet.activity.WalletOverViewActivity;
import com.talberix.xkfriendclient.wallet.httpjson.AnyPayOfNativeHttpJson;
import com.talberix.xkfriendclient.wallet.httpjson.CreateScoreOrderHttpJson;
import com.talberix.xkfriendclient.wallet.httpjson.WalletSearchActivityHttpJson;
import com.talberix.xkfriendclient.wallet.modle.WalletActivityData;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Serves as both the pay-button listener and the HTTP callback for all three of its requests, so
 * completeRequest has to tell responses apart by URL rather than by which listener received them.
 */
public class WalletIntegralRechargeIntnetFragment extends LazyFragment
        implements PayLinearLayout.PayLinearLayoutListener,
        OkHttpListener {
    private TextView showInfoTv;
    private ArrayList<TextView> moneyTvList;
    private TextView moneyX0Y0;
    private TextView moneyX1Y0;
    private TextView moneyX2Y0;
    private TextView moneyX0Y1;
    private TextView moneyX1Y1;
    private TextView moneyX2Y1;
    private PayLinearLayout payLayout;
    /**
     * Indexes match the order in which initMoneyData fills moneyTvList, so tag 3 (moneyX0Y1)
     * selects 100.
     */
    private int[] payMoney    = new int[]{10, 20, 50, 100, 200, 500};
    private String    money;
    /**
     * Fallback city used in order and activity requests until the location callback replaces it.
     */
    private String    cityName = "上海";
    /**
     * Written by createOrder(ResponseResult) and read by payOrder(String), so it links the order
     * step to the payment step.
     */
    private String    orderId  = "";
    private Context   mContext;
    /**
     * Set once the view is built and cleared after the first successful lazyLoad, so the activity
     * name is requested only once per onCreateView.
     */
    private boolean isPrepared;
    private       IWXAPI msgApi;
    private       PayReq req;
    /**
     * Sentinel meaning no WeChat result is pending; onResume ignores App.WeChatType while it holds
     * this value.
     */
    private final int WechatStartPay = -10;
    /**
     * Leaves mContext and msgApi null; onCreateView fills both in from the host activity.
     */
    public WalletIntegralRechargeIntnetFragment(){
    }

    /**
     * Creates the WeChat API handle right away and resets the shared WeChat result flag, so a
     * stale result is not shown on the next onResume.
     */
    public WalletIntegralRechargeIntnetFragment(Context mContext){
        this.mContext = mContext;
        msgApi =  WXAPIFactory.createWXAPI(this.mContext,null);
        App.WeChatType = WechatStartPay;
    }

    @Override
    protected void lazyLoad() {
        // Both the view must be ready and the fragment visible; whichever of onCreateView or a
        // visibility change comes second performs the fetch.
        if(!isPrepared || !isVisible) return;
        getActivityName();
        isPrepared = false;
    }


    /**
     * Receives message 200 from wechatPay and sends the PayReq built there to the WeChat app.
     */
    private Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 200: WeChat pay request is ready to be sent
                case 200:

                    try{
                        // Shows a toast and stops if WeChat is missing or cannot handle the pay
                        // API.
                        if( msgApi!=null&&!msgApi.isWXAppInstalled() ){
                            ToastManger.showLongToastOfDefault(getActivity(),"对不起！您的设备没有安装微信或微信版本不支持该功能");
                            return;
                        }
                        if( msgApi != null && !msgApi.isWXAppSupportAPI() ){
                            ToastManger.showLongToastOfDefault(getActivity(), "对不起！您的设备没有安装微信或微信版本不支持该功能");
                            return;
                        }
                        // The app id comes from the server's pay parameters and is registered just
                        // before the request is sent.
                        msgApi.registerApp(req.appId);
                        msgApi.sendReq(req);
                    }catch(Exception ex){
                    }
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public String getFragmentName() {
        return "WalletIntegralRechargeIntnetFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Covers the no-arg constructor path, where no context or WeChat handle exists yet.
        if (mContext == null) {
            mContext = getActivity();
            msgApi = WXAPIFactory.createWXAPI(mContext, null);
        }
        View view = inflater.inflate(R.layout.activity_wallet_integralr_echarge_intent_fragment, null);
        initView(view);
        initMoneyData();
        // The location lookup runs asynchronously, so the activity request from lazyLoad below may
        // still use the default city.
        getCityeName();
        isPrepared = true;
        lazyLoad();
        return view;
    }


    private void initView(View view){
        showInfoTv=(TextView)view.findViewById(R.id.showInfoTv);
        moneyX0Y0 = (TextView)view.findViewById(R.id.moneyX0Y0);
        moneyX1Y0 = (TextView)view.findViewById(R.id.moneyX1Y0);
        moneyX2Y0 = (TextView)view.findViewById(R.id.moneyX2Y0);
        moneyX0Y1 = (TextView)view.findViewById(R.id.moneyX0Y1);
        moneyX1Y1 = (TextView)view.findViewById(R.id.moneyX1Y1);
        moneyX2Y1 = (TextView)view.findViewById(R.id.moneyX2Y1);
        payLayout = (PayLinearLayout) view.findViewById(R.id.payLayout);
        payLayout.setListener(this);
        payLayout.setBtnColor("确认充值",R.drawable.shape_homepage_add);
    }

    private void initMoneyData(){
        moneyTvList = new ArrayList<TextView>();
        moneyTvList.add(moneyX0Y0);
        moneyTvList.add(moneyX1Y0);
        moneyTvList.add(moneyX2Y0);
        moneyTvList.add(moneyX0Y1);
        moneyTvList.add(moneyX1Y1);
        moneyTvList.add(moneyX2Y1);
        // The tag stores the index, which lets onClick map a tapped cell back to payMoney.
        for(int i=0;i<moneyTvList.size();i++){
            moneyTvList.get(i).setText(""+payMoney[i]);
            moneyTvList.get(i).setTag(i);
            moneyTvList.get(i).setOnClickListener(this);
        }
        // The first amount, 10, is selected by default, so money is never null when createOrder
        // runs.
        setSelectMoney(0);
    }

    /**
     * Stores the chosen amount as a string for the order request and highlights only that cell,
     * restyling the other five.
     */
    private void setSelectMoney(int index){
        money = String.valueOf(payMoney[index]);
        for(int i=0;i<moneyTvList.size();i++){
            if(i==index){
                moneyTvList.get(i).setTextColor(Color.rgb(255, 255, 255));
                moneyTvList.get(i).setBackgroundResource(R.drawable.shape_homepage_add);
            }else{
                moneyTvList.get(i).setTextColor(Color.rgb(51, 51, 51));
                moneyTvList.get(i).setBackgroundResource(R.drawable.shape_select_settings);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // showInfoTv becomes clickable only after an activity fetch fails; any other click comes
        // from an amount cell.
        switch (v.getId()){
            case R.id.showInfoTv:
                getActivityName();
                break;
            default:
                int index=(Integer)v.getTag();
                setSelectMoney(index);
                break;
        }
    }

    /**
     * First step of payment. The payType is saved as a local param so the response handler can
     * recover it without keeping extra fields.
     */
    @Override
    public void createOrder(String payType) {
        // Shows the loading dialog; the matching branch of completeRequest dismisses it.
        onCreateDialog(null, 2);
        String url = URLManger.createScoreOrder();
        BaseRequestJson baseRequestJson = new CreateScoreOrderHttpJson(mContext, cityName, payType,money);
        JSONObject paramJson = new JSONObject();
        paramJson.put("payType", payType);
        baseRequestJson.setLocalParam(paramJson);
        OkHttpUtils.request(baseRequestJson, url, this);
    }


    @Override
    public void completeRequest(ResponseResult result) {
        // Every branch dismisses the dialog first, then treats a complete result as success and an
        // error result as a failure toast.
        if(result.isUrlRequest(URLManger.anyPayOfNative())){
            if(lodingDialog!=null&&lodingDialog.isShowing())
                lodingDialog.dismiss();
            if(result.isComplete()){
                payOrder(result);
            }else if(result.isError()){
                ToastManger.showLongToastOfDefault(mContext, getString(R.string.request_error));
            }
        }else if(result.isUrlRequest(URLManger.createScoreOrder())){
            if(lodingDialog!=null&&lodingDialog.isShowing())
                lodingDialog.dismiss();
            if(result.isComplete()){
                createOrder(result);
            }else if(result.isError()){
                ToastManger.showLongToastOfDefault(mContext, getString(R.string.request_error));
            }
        }else if(result.isUrlRequest(URLManger.getScoreActivity())){
            if(lodingDialog!=null&&lodingDialog.isShowing())
                lodingDialog.dismiss();
            if(result.isComplete()){
                CommonBase commonBase= JSON.parseObject(result.getResult(),CommonBase.class);
                // Only result code 200 shows the activity name; any other code, or a request
                // error, shows a retry prompt that fetches again on click.
                if(commonBase.getMessage().getResultCode()==200){
                    WalletActivityData walletActivityData=JSON.parseObject(commonBase.getMessage().getData().toString(),WalletActivityData.class);
                    showInfoTv.setText(walletActivityData.getActivityName());
                }else{
                    showInfoTv.setText("获取'"+cityName+"'积分活动失败，点击此处重新获取活动");
                    showInfoTv.setOnClickListener(this);
                }
            }else if(result.isError()){
                showInfoTv.setText("获取'"+cityName+"'积分活动失败，点击此处重新获取活动");
                showInfoTv.setOnClickListener(this);
            }
        }
    }

    /**
     * Second step: reads the order id from the server data and moves on to payment only when it is
     * non-empty.
     */
    private void createOrder(ResponseResult result){
        String payType = result.getLocalParams().getString("payType");
        CommonBase commonBase = JSON.parseObject(result.getResult(), CommonBase.class);
        if (commonBase.getMessage().getResultCode()==200) {
            JSONObject jsonObject = JSON.parseObject(commonBase.getMessage().getData().toString());
            orderId = jsonObject.getString("orderid");
            if (TextUtils.isEmpty(orderId))
                ToastManger.showLongToastOfDefault(mContext, "您的订单走丢了...");
            else
                payOrder(payType);
        } else
            ToastManger.showLongToastOfDefault(mContext,commonBase.getMessage().getResultMessage().toString());
    }

    /**
     * Third step. It requests native pay parameters for orderId together with the device's local
     * IP and again carries payType as a local param.
     */
    private void payOrder(String payType) {
        onCreateDialog(null, 2);
        String url = URLManger.anyPayOfNative();
        BaseRequestJson baseRequestJson = new AnyPayOfNativeHttpJson(payType,2, orderId, NetUtils.getLocalHostIp() );
        JSONObject paramJson = new JSONObject();
        paramJson.put("payType", payType);
        baseRequestJson.setLocalParam(paramJson);
        OkHttpUtils.request(baseRequestJson, url, this);
    }

    /**
     * Fourth step: picks the SDK by payType using a case-insensitive match; an empty orderInfo
     * stops with a toast.
     */
    private void payOrder(ResponseResult result){
        String payType = result.getLocalParams().getString("payType");
        CommonBase commonBase= JSON.parseObject(result.getResult(), CommonBase.class);
        if (commonBase.getMessage().getResultCode()==200){
            JSONObject jsonObject = JSON.parseObject(commonBase.getMessage().getData().toString());
            String paramInfo = jsonObject.getString("orderInfo");
            if (TextUtils.isEmpty(paramInfo)) {
                Toast.makeText(mContext, "付款出现错误", Toast.LENGTH_SHORT).show();
                return;
            }
            // A pay type that matches none of these branches falls through without any feedback.
            if(payType.equalsIgnoreCase("alipay")) {
                aliPay(paramInfo);
            }else if(payType.equalsIgnoreCase("wechat")){
                wechatPay(paramInfo);
            }else if(payType.equalsIgnoreCase("unionpay")){
                bankPay(paramInfo);
            }else if(payType.equalsIgnoreCase("bankofchina")){
                chinaPay();
            }
        }else {
            ToastManger.showLongToastOfDefault(mContext, commonBase.getMessage().getResultMessage().toString());
        }
    }

    private void aliPay(String orderInfo){
        new AliPayThread(orderInfo).start();
    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread. Only status
     * 9000 flags the overview for refresh and closes the activity; every other status leaves the
     * screen as it is.
     */
    class AliPayThread extends Thread {
        private String payInfo;
        public AliPayThread(String payInfo) {
            this.payInfo = payInfo;
        }
        @Override
        public void run() {
            PayTask alipay = new PayTask(getActivity());
            String result = alipay.pay(payInfo);
            PayResult payResult = new PayResult(result);
            String statusCode=payResult.getResultStatus();
            if (TextUtils.equals(statusCode, "9000")) {
                WalletOverViewActivity.isRefresh = true;
                getActivity().finish();
            }
        }
    }

    private void spdPay(JSONObject orderInfo){
    }
    private void chinaPay(){

    }



    private void bankPay(String orderInfo) {
        // Passes the server's orderInfo string to the UnionPay plugin activity together with this
        // mode value.
        String mode = "00";
        UPPayAssistEx.startPayByJAR(getActivity(), PayActivity.class, null, null, orderInfo,mode);
    }

    /**
     * Checks the shared WeChat result when the user returns from WeChat. A value of 0 shows
     * success, flags the overview for refresh and finishes. A value of -1 or -2 shows an error or
     * cancel toast, and any other value is reset to the sentinel without a message.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(App.WeChatType!=WechatStartPay){
            if(App.WeChatType==0){
                ToastManger.showLongToastOfDefault(mContext,"恭喜,支付成功,积分可能会有延迟!");
                WalletOverViewActivity.isRefresh = true;
                getActivity().finish();
                return;
            }else if(App.WeChatType==-1){
                ToastManger.showLongToastOfDefault(mContext, "抱歉,支付错误!");
            }else if(App.WeChatType==-2){
                ToastManger.showLongToastOfDefault(mContext,"您取消了此次支付!");
            }
            App.WeChatType = WechatStartPay;
        }
    }

    /**
     * The orderInfo is JSON whose "paramInfo" field holds a second JSON string with the WeChat
     * fields. These fill req, and message 200 hands req to the handler.
     */
    private void wechatPay(String paramInfo){
        App.WeChatType = WechatStartPay;
        req = new PayReq();
        try{
            JSONObject jsonObject = JSON.parseObject(paramInfo);
            String orderInfo = jsonObject.getString("paramInfo");
            org.json.JSONObject json = new org.json.JSONObject(orderInfo);
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
            myHandler.sendMessage(myHandler.obtainMessage(200));
        }catch (JSONException e){
            e.printStackTrace();
            myHandler.sendMessage(myHandler.obtainMessage(200));
        }
    }

    /**
     * Asks for the score activity of cityName, signed with values from string resources. The
     * getScoreActivity branch of completeRequest handles the reply.
     */
    private void getActivityName(){
        onCreateDialog(null, 2);
        String url= URLManger.getScoreActivity();
        BaseRequestJson baseRequestJson=new WalletSearchActivityHttpJson(cityName,mContext.getString(R.string.walletEncodedData),mContext.getString(R.string.walletEncodedData),mContext.getString(R.string.walletSign));
        OkHttpUtils.request(baseRequestJson, url, WalletIntegralRechargeIntnetFragment.this);
    }

    /**
     * The callback ignores the location it receives and reads the area name from App, so cityName
     * changes only when the callback fires.
     */
    private void getCityeName(){
        BaiduLocalUtil.getInstance().startLocal();
        BaiduLocalUtil.setResultCallBack(new GetLocationCallBack() {
            @Override
            public void getLocationInfo(LocationData mapLocation) {
                cityName = App.getAreaName(1);
            }
        });
    }
}
