/*
 * Shows the detail screen of a life-service order. On creation it reads the order id, price,
 * product ids and business id from the launching intent and fetches the order from the server.
 * When a response with code 200 carries an info object, it is stored in orderDetails and rendered
 * by setViewData. setViewData picks the status text, progress icons and button actions from the
 * order's status string, leading to payment, cancellation or refund, confirming the service, or
 * writing a comment. Confirming posts a request through dispatchQuery, and App Indexing is started
 * and ended around onStart and onStop.
 */
package com.talberix.xkfriendclient.activity.lifeservice;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.DispatchCommentInfo;
import com.talberix.datastructure.DispatchOrderDetailsInfo;
import com.talberix.datastructure.GroupCommentInfo;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.BusinessOrderDeleteRequestJson;
import com.talberix.http.request.json.BusinessOrderDetailsRequestJson;
import com.talberix.http.response.DeleteOrderResponseJson;
import com.talberix.http.response.DispatchOrderDetailsResponse;
import com.talberix.im.DateUtil;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.GroupBuyConfirmOrdersActivity;
import com.talberix.xkfriendclient.PublishBusinessCommentActivity;
import com.talberix.xkfriendclient.adapter.GroupBuyCommentAdapter;
import com.talberix.xkfriendclient.dispatch.DispatchingOrderCancelActivity;
import com.talberix.xkfriendclient.order.MyOrderListActivity;
import com.talberix.xkfrienddiag.MyDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务订单详情界面
 */
public class ServiceingOrderDetailActivity extends BaseTabItemActivity {

    /**
     * Two alternative progress bars, the four-step normal one and the refund one; setViewData
     * hides normalStatus and shows refundStatus for the refunding, refunded, cancel and
     * businessCancel states.
     */
    private View normalStatus,refundStatus;

    /**
     * Step icons of the normal progress bar; each reached step is switched to its *_ok drawable,
     * so a serviceIng order lights steps 1 to 3 and a complete order lights all four.
     */
    private ImageView ivNormalStep1,ivNormalStep2,ivNormalStep3,ivNormalStep4;
    /**
     * Icons of steps 3 and 4 on the refund progress bar; refunding lights step 3, refunded lights
     * both.
     */
    private ImageView ivRefundStep3,ivRefundStep4;
    /**
     * btn_red is the main action button (pay, confirm service or comment, depending on state);
     * btnCancle is the secondary one, used to cancel an approved order or to ask a refund for a
     * business-cancelled one.
     */
    private Button btn_red,btnCancle;
    private TextView tvAddress,tvOrderNum,tvSubmitTime,tvPayTime,tvPhone,tvStatus,tvRemark;
    /**
     * payTimeView is hidden for unpaid orders; commentView is made visible only for a complete
     * order.
     */
    private View payTimeView,commentView;
    /**
     * Read from the launching intent in initView, -1 when the extra is missing; orderId keys both
     * server requests and is forwarded to the next screens.
     */
    private int orderId,businessId;
    /**
     * Set in onCreate and cleared in onDestroy only when it still points at this instance, so
     * destroying an older screen does not wipe a newer one's reference; the pay click also uses it
     * as the Intent context.
     */
    public static ServiceingOrderDetailActivity mInstance;
    private ListView commentListView;
    /**
     * Price extra, -1 when absent; the pay button returns without doing anything in that case.
     */
    private float actualPrice;
    /**
     * bocPrice (default 0) and bocDesc are not used here except to be forwarded unchanged to the
     * payment confirmation screen.
     */
    private float bocPrice;
    private String bocDesc;
    /**
     * Null until a detail response with code 200 and a non-null info arrives; in this class
     * setViewData and getCommentInfo run only after it is set, and the call button checks it for
     * null.
     */
    private DispatchOrderDetailsInfo orderDetails;
    /**
     * Product ids from the launching intent, passed on to the comment screen.
     */
    private ArrayList<String> productIds;

    // App Indexing API client
    private GoogleApiClient client;

    private View.OnClickListener orderStatusClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Binds every view, reads the intent extras and relabels progress steps, then starts the
     * detail request; it must run after setContentView because it looks the views up.
     */
    private void initView() {
        // The right title button places a call to the business contact number, or shows a toast
        // saying the business has no phone when the details are not loaded yet or the number is
        // empty.
        findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(orderDetails!=null&&
                        !StringUtil.isNullOrEmpty(orderDetails.getBusinessContactNumber())){
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:"+orderDetails.getBusinessContactNumber()));
                    startActivity(intent);
                }else{
                    ToastManger.showToastInUiThread(ServiceingOrderDetailActivity.this, "该商家暂无电话");
                }
            }
        });

        // Missing extras fall back to -1 for the numbers and null for productIds.
        orderId = getIntent().getIntExtra("orderId",-1);
        productIds = getIntent().getStringArrayListExtra("productId");
        actualPrice = getIntent().getFloatExtra("price",-1);
        businessId = getIntent().getIntExtra("businessId",-1);
        normalStatus = findViewById(R.id.lv_status_normal);
        refundStatus = findViewById(R.id.lv_status_refund);
        normalStatus.setOnClickListener(orderStatusClick);
        refundStatus.setOnClickListener(orderStatusClick);

        ivNormalStep1 = (ImageView) findViewById(R.id.iv_normal_step1);
        ivNormalStep2 = (ImageView) findViewById(R.id.iv_normal_step2);
        ivNormalStep3 = (ImageView) findViewById(R.id.iv_normal_step3);
        ivNormalStep4 = (ImageView) findViewById(R.id.iv_normal_step4);
        ivRefundStep3 = (ImageView) findViewById(R.id.iv_refund_step3);
        ivRefundStep4 = (ImageView) findViewById(R.id.iv_refund_step4);
        btn_red =  (Button) findViewById(R.id.btn_pay);
        btnCancle = (Button) findViewById(R.id.btn_cancle);

        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        tvSubmitTime = (TextView) findViewById(R.id.tv_time);
        tvPayTime = (TextView) findViewById(R.id.tv_pay_time);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        payTimeView = findViewById(R.id.pay_time);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvRemark = (TextView) findViewById(R.id.tv_remarks);
        commentView = findViewById(R.id.rel_comment);
        commentListView = (ListView) findViewById(R.id.lv_comment);
        // Steps 3 and 4 are relabelled in code, to in-service and served, after the layout is
        // inflated.
        TextView tvStep3 = (TextView) findViewById(R.id.tv_step3);
        tvStep3.setText("服务中");
        TextView tvStep4 = (TextView) findViewById(R.id.tv_step4);
        tvStep4.setText("已服务");

        // Called last, after every view field is bound, because the response handler writes into
        // these views through setViewData.
        initOrderDetailsInfo();
    }

    /**
     * Confirms that the service was done; on success it reopens the order list and closes this
     * screen, on any other result it just closes the loading dialog.
     */
    public void dispatchQuery(){

        String url = URLManger.dispatchedQuery();

        // The payload is the order-delete request body (order id plus current user id), sent to
        // the confirm-service URL.
        HttpRequestHelper.startRequest(new BusinessOrderDeleteRequestJson(this.orderId, App.mUsrInfo.mUserID),
                url, new IHttpInvokeListener() {
                    @Override
                    public void requestError(BaseHttpRequest bhr, String sError) {
                        lodingDialog.dismiss();
                    }

                    @Override
                    public void completeRequest(BaseHttpRequest bhr, ByteArrayOutputStream outstream) {
                        lodingDialog.dismiss();
                        DeleteOrderResponseJson responseJson = new DeleteOrderResponseJson(outstream.toString());
                        // Both the HTTP return code 200 and the response's own success flag must
                        // hold before navigating away.
                        if(responseJson.mReturnCode == 200 && responseJson.isSucess()){
                            ToastManger.showToastInUiThread(ServiceingOrderDetailActivity.this,"确认收货成功!");
                            // Any existing order list screen is finished before a new one is
                            // started on tab index 1 with the service type, so no second copy of
                            // the list is left behind.
                            if(MyOrderListActivity.mInstance != null)
                                MyOrderListActivity.mInstance.finish();
                            Intent intent = new Intent(ServiceingOrderDetailActivity.this, MyOrderListActivity.class);
                            intent.putExtra("from", 4);
                            intent.putExtra("index",1);
                            intent.putExtra("service_type", "service");
                            startActivity(intent);
                            finish();
                        }
                    }

                    // Shows the loading dialog when the request begins; requestError,
                    // completeRequest and cancelHttpRequest each dismiss it.
                    public void startHttpRequest(BaseHttpRequest bhr, String sMsg) {
                        onCreateDialog();
                    }

                    @SuppressWarnings("deprecation")
                    public void cancelHttpRequest(BaseHttpRequest bhr) {
                        lodingDialog.dismiss();
                    }
                }
        );

    }

    /**
     * Converts the order's single comment, if any, into the list shape GroupBuyCommentAdapter
     * takes, so the result holds zero or one entry.
     */
    public List<GroupCommentInfo> getCommentInfo(){

        List<GroupCommentInfo> commentInfos = new ArrayList<>();

        // With no comment the empty list is returned and the comment list shows nothing.
        if(orderDetails.getCommentInfo() !=null){
            DispatchCommentInfo dispatchCommentInfo = orderDetails.getCommentInfo();

            GroupCommentInfo commentInfo = new GroupCommentInfo();
            // Name and avatar come from the logged-in user, not from the comment data.
            commentInfo.userName = App.mUsrInfo.mUserName;
            commentInfo.profileUrl = App.mUsrInfo.mPicPath;
            commentInfo.content = dispatchCommentInfo.getCommentContent();
            commentInfo.point = StringUtil.parseIntStr(dispatchCommentInfo.getPoint());
            // An empty or non-numeric comment time gives 0, as StringUtil.parseLongStr does.
            commentInfo.createTime = StringUtil.parseLongStr(dispatchCommentInfo.getCommentTime());
            commentInfo.illustrateUrlList = new ArrayList<>();

            // Expects getIllustrateUrlList to return a list whenever a comment exists.
            for(int i=0 ; i<dispatchCommentInfo.getIllustrateUrlList().size(); i++ ){

                PicUrlInfo picUrlInfo = new PicUrlInfo();
                picUrlInfo.mPicUrl = dispatchCommentInfo.getIllustrateUrlList().get(i).getIllustrateUrl();
                picUrlInfo.mSmallPicUrl = dispatchCommentInfo.getIllustrateUrlList().get(i).getIllustrateThumbUrl();
                // A picture is kept only when both the full and the thumbnail URL are non-empty;
                // an entry with a thumbnail but no full URL is dropped.
                if(!TextUtils.isEmpty(picUrlInfo.mPicUrl) && !TextUtils.isEmpty(picUrlInfo.mSmallPicUrl)){
                    commentInfo.illustrateUrlList.add(picUrlInfo);
                }
            }
            commentInfos.add(commentInfo);
        }

        return commentInfos;

    }

    /**
     * Builds a fresh view action on each call with the same name and URL, so the start in onStart
     * and the end in onStop describe equal content.
     */
    public Action getIndexApiAction(){

        Thing object = new Thing.Builder()
                .setName("ServiceingOrderDetail Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();

        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    /**
     * Fetches the order by orderId and, on a 200 response with info, stores it and renders it.
     */
    public void initOrderDetailsInfo() {
        String url = URLManger.dispatchOrderDetails();

        String sString = url;


        BusinessOrderDetailsRequestJson httpRequest = new BusinessOrderDetailsRequestJson(this.orderId);

        // The loading dialog is shown here because this listener's startHttpRequest does nothing;
        // requestError and completeRequest dismiss it.
        onCreateDialog(null, 2);

        HttpRequestHelper.startRequest(httpRequest, sString,
                new IHttpInvokeListener() {
                    @Override
                    public void requestError(BaseHttpRequest bhr, String sError) {
                        lodingDialog.dismiss();
                    }

                    @SuppressWarnings("deprecation")
					@Override
                    public void completeRequest(BaseHttpRequest bhr, ByteArrayOutputStream outstream) {
                        lodingDialog.dismiss();

                        DispatchOrderDetailsResponse responseJson = new DispatchOrderDetailsResponse(outstream.toString());
                        // Any other return code, or a null info, leaves orderDetails and the views
                        // untouched.
                        if (responseJson.mReturnCode == 200) {
                            if(responseJson.getInfo()!=null){
                                orderDetails = responseJson.getInfo();
                                setViewData();

                            }
                        }
                    }

                    public void startHttpRequest(BaseHttpRequest bhr, String sMsg) {

                    }

                    public void cancelHttpRequest(BaseHttpRequest bhr) {

                    }
                }
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initView, whose findViewById calls need it.
        super.setContentView(R.layout.activity_dispatch_order_detail);
        initView();
        mInstance = this;
        // These extras are only read in click handlers, so reading them after initView has started
        // the request is enough.
        bocPrice = getIntent().getFloatExtra("bocPrice",0f);
        bocDesc = getIntent().getStringExtra("bocDesc");
        // Built here and connected in onStart; onStop ends indexing and then disconnects,
        // mirroring the start order.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    @Override
    protected void onDestroy() {
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    /**
     * Renders orderDetails, which must be non-null: the status string picks one branch that sets
     * progress icons, title, remark and button behaviour, then the common fields are filled in for
     * every state.
     */
    public void setViewData() {
        boolean paymentFlg = orderDetails.getPaymentFlg();
        String state = orderDetails.getOrderStatus();

        // Both "unpaid" and "nopay" are treated as waiting for payment, with the payment time row
        // hidden.
        if ("unpaid".equals(state)||"nopay".equals(state)) {//未支付状态
            tvStatus.setText("等待付款");
            tvRemark.setText("嘿,付款之后就可以享受服务啦!");
            TextView hint = (TextView) findViewById(R.id.tv_hint);
            hint.setVisibility(View.GONE);
            // When payment is allowed the red button opens payment; otherwise the hint is shown
            // and the button hidden.
            if (paymentFlg) {
                btn_red.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (actualPrice == -1) {
                            return;
                        }
                        Intent intent = new Intent(mInstance,GroupBuyConfirmOrdersActivity.class);
                        intent.putExtra("from",4);
                        // orderId travels as a String here, so 57 arrives as "57", while the
                        // cancel screen receives it as an int.
                        intent.putExtra("orderId",""+ orderId);
                        intent.putExtra("service_type","service");
                        intent.putExtra("price", actualPrice);
                        intent.putExtra("isOrderList", true);
                        intent.putExtra("bocPrice", bocPrice);
                        intent.putExtra("bocDesc", bocDesc);
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                hint.setVisibility(View.VISIBLE);
                btn_red.setVisibility(View.GONE);
            }
            payTimeView.setVisibility(View.GONE);
        } else {
            // After payment only cancelling is offered: the red button hides and btnCancle opens
            // the cancel screen.
            if ("approve".equals(state)) {//已支付状态，界面显示“取消订单”
                ivNormalStep1.setImageResource(R.drawable.icon_dispatch_statusa_ok);
                btn_red.setVisibility(View.GONE);
                btnCancle.setVisibility(View.VISIBLE);
                btnCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ServiceingOrderDetailActivity.this, DispatchingOrderCancelActivity.class);
                        intent.putExtra("orderId",orderId);
                        intent.putExtra("from",4);
                        intent.putExtra("service_type", "service");
                        startActivity(intent);
                    }
                });
                tvStatus.setText("订单提交");
                tvRemark.setText("等待商家接单中,请不要着急哦~");
            } else if ("wait".equals(state)) {//商家已接单状态
                ivNormalStep1.setImageResource(R.drawable.icon_dispatch_statusa_ok);
                ivNormalStep2.setImageResource(R.drawable.icon_dispatch_statusb_ok);
                btn_red.setVisibility(View.GONE);
                tvStatus.setText("商家接单");
                tvRemark.setText("商家已经接单啦，很快将为您提供服务~");
            } else if ("serviceIng".equals(state)) {//服务中状态，界面显示“确认服务”
                ivNormalStep1.setImageResource(R.drawable.icon_dispatch_statusa_ok);
                ivNormalStep2.setImageResource(R.drawable.icon_dispatch_statusb_ok);
                ivNormalStep3.setImageResource(R.drawable.icon_dispatch_statusc_ok);
                btn_red.setText("确认服务");
                btn_red.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        myDialog.dialogshow(ServiceingOrderDetailActivity.this, "",
                                "确认服务人员已经服务", true, false, new MyDialog.DialogOnClick() {

                                    @Override
                                    public void onClick(View v, int status) {
                                        myDialog.hideDialog();
                                        if (status == 1) {
                                            dispatchQuery();
                                        }
                                    }
                                });
                    }
                });
                tvStatus.setText("服务中");
                tvRemark.setText("服务人员正在路上哦，请保持手机畅通");
            }
            else if ("serviceed".equals(state) && !orderDetails.isCommentFlg()) {//已服务未评价状态，界面显示“评价”
                ivNormalStep1.setImageResource(R.drawable.icon_dispatch_statusa_ok);
                ivNormalStep2.setImageResource(R.drawable.icon_dispatch_statusb_ok);
                ivNormalStep3.setImageResource(R.drawable.icon_dispatch_statusc_ok);
                ivNormalStep4.setImageResource(R.drawable.icon_dispatch_statusd_ok);
                btn_red.setText("评价");
                btn_red.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(ServiceingOrderDetailActivity.this, PublishBusinessCommentActivity.class);
                        intent.putExtra("from", 4);
                        intent.putExtra("service_type", "service");
                        // orderId and businessId go in through a Bundle and productId directly,
                        // but putExtras merges them, so the comment screen reads all three as
                        // plain extras.
                        Bundle bundle = new Bundle();
                        intent.putStringArrayListExtra("productId", productIds);
                        bundle.putInt("orderId", orderId);
                        bundle.putInt("businessId", businessId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                tvStatus.setText("待评价");
                tvRemark.setText("请给商家服务进行评价");
            }  else if ("complete".equals(state)) {//已完成状态，界面不显示按钮。
                ivNormalStep1.setImageResource(R.drawable.icon_dispatch_statusa_ok);
                ivNormalStep2.setImageResource(R.drawable.icon_dispatch_statusb_ok);
                ivNormalStep3.setImageResource(R.drawable.icon_dispatch_statusc_ok);
                ivNormalStep4.setImageResource(R.drawable.icon_dispatch_statusd_ok);
                btn_red.setVisibility(View.GONE);
                tvStatus.setText("订单完成");
                tvRemark.setText("");

                commentView.setVisibility(View.VISIBLE);
                GroupBuyCommentAdapter adapter = new GroupBuyCommentAdapter(this);
                adapter.setData(getCommentInfo());
                commentListView.setAdapter(adapter);

            } else if ("refunding".equals(state)) {//退款中状态，显示单独的状态界面
                normalStatus.setVisibility(View.GONE);
                refundStatus.setVisibility(View.VISIBLE);
                ivRefundStep3.setImageResource(R.drawable.icon_dispatch_statusf_ok);
                btn_red.setVisibility(View.GONE);
                tvStatus.setText("退款中");
                tvRemark.setText("退款申请中，等待审核");
            } else if ("refunded".equals(state)) {//已退款状态，显示单独的状态界面
                normalStatus.setVisibility(View.GONE);
                refundStatus.setVisibility(View.VISIBLE);
                ivRefundStep3.setImageResource(R.drawable.icon_dispatch_statusf_ok);
                ivRefundStep4.setImageResource(R.drawable.icon_dispatch_statusd_ok);
                btn_red.setVisibility(View.GONE);
                tvStatus.setText("退款成功");
                tvRemark.setText("退款申请成功，等待到账");
            } else if ("cancel".equals(state)) {//订单已取消状态，显示单独的状态界面。
                normalStatus.setVisibility(View.GONE);
                refundStatus.setVisibility(View.VISIBLE);
                btn_red.setVisibility(View.GONE);
                tvStatus.setText("订单取消了");
                tvRemark.setText("订单已取消，欢迎选择其他配送服务");
            }
            else if("businessCancel".equals(state)){//商家取消订单
                normalStatus.setVisibility(View.GONE);
                refundStatus.setVisibility(View.VISIBLE);
                tvStatus.setText("商家取消订单");
                tvRemark.setText("订单已取消，欢迎选择其他配送服务");
                btn_red.setVisibility(View.GONE);

                btnCancle.setVisibility(View.VISIBLE);
                btnCancle.setText("申请退款");
                btnCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ServiceingOrderDetailActivity.this, DispatchingOrderCancelActivity.class);
                        intent.putExtra("orderId",orderId);
                        intent.putExtra("from",4);
                        intent.putExtra("service_type", "service");
                        startActivity(intent);
                    }
                });
            }
        }
        // These fields are filled for every state, after the branch above.
        tvPhone.setText(orderDetails.getContactNumber());
        tvOrderNum.setText(orderDetails.getOrderNo());
        tvAddress.setText(orderDetails.getAddress());
        // The parsed time is multiplied by 1000 before formatting, so a value of 90 reaches
        // DateUtil.getMinute as 90000; an unparsable value gives 0.
        tvSubmitTime.setText(DateUtil.getMinute(StringUtil.parseLongStr( orderDetails.getPlaceTime())*1000));
        tvPayTime.setText(DateUtil.getMinute(StringUtil.parseLongStr( orderDetails.getPaidTime())*1000));
    }

}
