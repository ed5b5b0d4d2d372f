/*
 * Shows one delivery order and lets the user act on it. initView reads the order id, product ids,
 * price and business id from the launching intent, then requests the order details behind a
 * loading dialog. On a reply with code 200 and details present, the details go into orderDetails,
 * and setViewData maps the order status string onto the step icons, the status texts and the two
 * buttons. Those buttons lead to payment, cancellation or refund, confirming receipt, or
 * commenting. Confirming receipt sends a second request; on success it reopens the order list and
 * closes this screen.
 */
package com.talberix.xkfriendclient.dispatch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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
import com.talberix.xkfriendclient.order.MyOrderListActivity;
import com.talberix.xkfrienddiag.MyDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Each status branch in setViewData changes only the widgets it names and leaves the rest in their
 * layout state. A status outside the listed strings changes none of them before the shared contact
 * and time fields are filled.
 */
public class DispatchingOrderDetailActivity extends BaseTabItemActivity
{

    private TextView tvStatus, tvRemark, tvPhone, tvAddress, tvOrderNum, tvSubmitTime, tvPayTime;
    private View payTimeView;
    private View commentView;
    private ListView commentListView;
    private Button btn_red;
    private Button btnCancle;
    private ArrayList<String> productIds;
    /**
     * Only forwarded to the comment screen; -1 when the intent lacks it.
     */
    private int businessId;// 商家ID
    private int orderId;
	/**
	 * Read from the launching intent in onCreate and only forwarded unchanged to the payment
	 * screen; 0.0f and null when the extras are absent.
	 */
	private float bocPrice;
	private String bocDesc;

    /**
     * Null until the details request succeeds. getCommentInfo and setViewData read it without a
     * null check, so they may only run after that, while the phone button checks it itself.
     */
    private DispatchOrderDetailsInfo orderDetails;

    /**
     * normalStatus holds the four-step progress and refundStatus the refund path; the refund and
     * cancel statuses hide the first and show the second.
     */
    private View normalStatus, refundStatus;
    private ImageView ivNormalStep1, ivNormalStep2, ivNormalStep3, ivNormalStep4, ivRefundStep3, ivRefundStep4;

    /**
     * -1 when the intent has no price extra; the pay button then ignores clicks.
     */
    private float actualPrice;

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this screen, so an
     * older instance being destroyed does not wipe out a newer one that already replaced it.
     */
    public static DispatchingOrderDetailActivity mInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_dispatch_order_detail);
        // initView also reads the intent and starts the details request, so the request is already
        // in flight before mInstance and the boc fields are set; those are only read later, when a
        // button is clicked.
        initView();
        mInstance = this;
        bocPrice=getIntent().getFloatExtra("bocPrice", 0.0f);
        bocDesc=getIntent().getStringExtra("bocDesc");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (mInstance == this)
        {
            mInstance = null;
        }
    }

    private void initView()
    {
        findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener()
        {

             @Override
             public void onClick(View arg0)
             {
                 // Without loaded details or a business number, a toast is shown instead of
                 // dialing.
                 if (orderDetails == null || StringUtil.isNullOrEmpty(orderDetails.getBusinessContactNumber()))
                 {
                     ToastManger.showToastInUiThread(DispatchingOrderDetailActivity.this, "该商家暂无电话");
                 }
                 else
                 {
                     Intent intent = new Intent();
                     // ACTION_CALL dials straight away instead of opening the dialer, which on
                     // Android needs the CALL_PHONE permission.
                     intent.setAction(Intent.ACTION_CALL);
                     intent.setData(Uri.parse("tel:" + orderDetails.getBusinessContactNumber()));
                     startActivity(intent);
                 }
             }
        });
        // Defaults of -1 mark missing extras. orderId must be read here, before
        // initOrderDetailsInfo at the end of this method sends it.
        orderId = getIntent().getIntExtra("orderId", -1);
        productIds = getIntent().getStringArrayListExtra("productId");
        actualPrice = getIntent().getFloatExtra("price", -1);
        businessId = getIntent().getIntExtra("businessId", -1);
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
        btn_red = (Button) findViewById(R.id.btn_pay);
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
        initOrderDetailsInfo();
    }

    /**
     * Confirms receipt of a dispatching order by posting the order id and the logged-in user id to
     * the dispatched-query URL, using the delete-order request and response shapes. Only a reply
     * with code 200 that also reports success leads on; any other reply just closes the loading
     * dialog.
     */
    public void dispatchQuery()
    {
        String url = URLManger.dispatchedQuery();
        BusinessOrderDeleteRequestJson json = new BusinessOrderDeleteRequestJson(orderId, App.mUsrInfo.mUserID);
        HttpRequestHelper.startRequest(json, url, new IHttpInvokeListener()
        {

            @Override
            public void startHttpRequest(BaseHttpRequest request, String keyWord)
            {
                // The loading dialog opens here, when the helper reports the start, and is closed
                // in each of the other three callbacks.
                onCreateDialog();
            }

            @Override
            public void requestError(BaseHttpRequest request, String exception)
            {
                lodingDialog.dismiss();
            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream stream)
            {
                lodingDialog.dismiss();
                DeleteOrderResponseJson response = new DeleteOrderResponseJson(stream.toString());
                if (response.mReturnCode == 200 && response.isSucess())
                {
                    ToastManger.showToastInUiThread(DispatchingOrderDetailActivity.this, "确认收货成功!");
                    // An open order list is finished first, so the new one started below replaces
                    // it instead of stacking a second copy.
                    BaseActivity activity = MyOrderListActivity.mInstance;
                    if (activity != null)
                    {
                        activity.finish();
                    }
                    Intent intent = new Intent(DispatchingOrderDetailActivity.this, MyOrderListActivity.class);
                    intent.putExtra("from", 4);
                    intent.putExtra("index", 1);
                    startActivity(intent);
                    // This screen closes as well, leaving the refreshed list on top.
                    finish();
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request)
            {
                lodingDialog.dismiss();
            }
        });
    }

    /**
     * Turns the order's single comment, if there is one, into a list of zero or one
     * GroupCommentInfo for the shared comment adapter. The name and avatar come from the logged-in
     * user, not from the order. Must not be called before orderDetails is set.
     */
    public List<GroupCommentInfo> getCommentInfo()
    {
        List<GroupCommentInfo> data = new ArrayList<GroupCommentInfo>();
        if (orderDetails.getCommentInfo() != null)
        {
            DispatchCommentInfo info = orderDetails.getCommentInfo();

            GroupCommentInfo gInfo = new GroupCommentInfo();
            gInfo.userName = App.mUsrInfo.mUserName;
            gInfo.profileUrl = App.mUsrInfo.mPicPath;
            gInfo.content = info.getCommentContent();
            gInfo.point = StringUtil.parseIntStr(info.getPoint());
            // The comment time goes through StringUtil.parseLongStr, as the score goes through
            // StringUtil.parseIntStr.
            gInfo.createTime = StringUtil.parseLongStr(info.getCommentTime());
            gInfo.illustrateUrlList = new ArrayList<PicUrlInfo>();
            // A picture is kept only when both its full URL and its thumbnail URL are non-empty.
            // For example, three pictures where one lacks a thumbnail give a list of two.
            for (int k = 0; k < info.getIllustrateUrlList().size(); k++)
            {
                PicUrlInfo pInfo = new PicUrlInfo();
                pInfo.mPicUrl = info.getIllustrateUrlList().get(k).getIllustrateUrl();
                pInfo.mSmallPicUrl = info.getIllustrateUrlList().get(k).getIllustrateThumbUrl();
                if (!TextUtils.isEmpty(pInfo.mPicUrl) && !TextUtils.isEmpty(pInfo.mSmallPicUrl))
                {
                    gInfo.illustrateUrlList.add(pInfo);
                }
            }
            data.add(gInfo);
        }

        return data;
    }

    /**
     * Fetches the details for orderId. Unlike dispatchQuery, it opens the dialog before starting
     * the request and leaves startHttpRequest empty. Only code 200 with non-null info stores the
     * details and fills the views; otherwise the screen keeps its layout state and orderDetails
     * stays null.
     */
    public void initOrderDetailsInfo()
    {
        String url = URLManger.dispatchOrderDetails();
        BusinessOrderDetailsRequestJson json = new BusinessOrderDetailsRequestJson(orderId);
        onCreateDialog(null, 2);
        HttpRequestHelper.startRequest(json, url, new IHttpInvokeListener()
        {

            @Override
            public void startHttpRequest(BaseHttpRequest request, String keyWord)
            {

            }

            @Override
            public void requestError(BaseHttpRequest request, String exception)
            {
                lodingDialog.dismiss();
            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream stream)
            {
                lodingDialog.dismiss();
                DispatchOrderDetailsResponse response = new DispatchOrderDetailsResponse(stream.toString());
                if (response.mReturnCode == 200 && response.getInfo() != null)
                {
                    orderDetails = response.getInfo();
                    setViewData();
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request)
            {
                lodingDialog.dismiss();
            }
        });
    }

    /**
     * Picks one branch by the order status string. It then fills the contact number, order number,
     * address and both times for every status.
     */
    public void setViewData()
    {
        boolean isPayed = orderDetails.getPaymentFlg();
        String status = orderDetails.getOrderStatus();

        // Both "unpaid" and "nopay" are treated as awaiting payment.
        if ("unpaid".equals(status) || "nopay".equals(status))
        {
            tvStatus.setText("等待付款");
            tvRemark.setText("嘿,付款之后就可以享受配送啦!");
            TextView tvHint = (TextView) findViewById(R.id.tv_hint);
            tvHint.setVisibility(View.GONE);
            // The payment flag decides whether the pay button is wired up or hidden behind the
            // hint.
            if (isPayed)
            {
                btn_red.setOnClickListener(new View.OnClickListener()
                {

                     @Override
                     public void onClick(View arg0)
                     {
                         // -1 is the default for a missing price extra, so a screen opened without
                         // a price ignores the click.
                         if (actualPrice == -1)
                         {
                             return;
                         }
                         // mInstance serves as the context here; while this screen is alive it
                         // points at this screen.
                         Intent intent = new Intent(mInstance, GroupBuyConfirmOrdersActivity.class);
                         intent.putExtra("from", 4);
                         // The id goes out as a string here, while the cancel and comment screens
                         // receive it as an int.
                         intent.putExtra("orderId", orderId + "");
                         intent.putExtra("price", actualPrice);
                         intent.putExtra("isOrderList", true);
                         intent.putExtra("bocPrice", bocPrice);
                         intent.putExtra("bocDesc", bocDesc);
                         startActivity(intent);
                         // This screen finishes once the payment screen takes over.
                         finish();
                     }
                });
            }
            else
            {
                tvHint.setVisibility(View.VISIBLE);
                btn_red.setVisibility(View.GONE);
            }
            // An unpaid order shows no pay-time row.
            payTimeView.setVisibility(View.GONE);
        }
        else if ("approve".equals(status))
        {
            // Each later status marks one more step icon as done: approve marks one, wait two,
            // dispatching three, and dispatched and complete all four.
            ivNormalStep1.setImageResource(R.drawable.icon_dispatch_statusa_ok);
            btn_red.setVisibility(View.GONE);
            btnCancle.setVisibility(View.VISIBLE);
            // The cancel button is shown only here and in businessCancel; both open the same
            // cancel screen with the order id.
            btnCancle.setOnClickListener(new View.OnClickListener()
            {

                 @Override
                 public void onClick(View arg0)
                 {
                     Intent intent = new Intent(DispatchingOrderDetailActivity.this, DispatchingOrderCancelActivity.class);
                     intent.putExtra("orderId", orderId);
                     intent.putExtra("from", 4);
                     startActivity(intent);
                 }
            });
            tvStatus.setText("订单提交");
            tvRemark.setText("等待商家接单中,请不要着急哦~");
        }
        else if ("wait".equals(status))
        {
            ivNormalStep1.setImageResource(R.drawable.icon_dispatch_statusa_ok);
            ivNormalStep2.setImageResource(R.drawable.icon_dispatch_statusb_ok);
            btn_red.setVisibility(View.GONE);
            tvStatus.setText("商家接单");
            tvRemark.setText("商家已经接单啦，很快将为你准备配送~");
        }
        else if ("dispatching".equals(status))
        {
            ivNormalStep1.setImageResource(R.drawable.icon_dispatch_statusa_ok);
            ivNormalStep2.setImageResource(R.drawable.icon_dispatch_statusb_ok);
            ivNormalStep3.setImageResource(R.drawable.icon_dispatch_statusc_ok);
            btn_red.setText("确认收货");
            btn_red.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    // The receipt request is sent only when the dialog reports flag 1; any other
                    // flag just hides the dialog.
                    myDialog.dialogshow(DispatchingOrderDetailActivity.this, "", "确认配送的商品已经收到", true, false, new MyDialog.DialogOnClick()
                    {
                        @Override
                        public void onClick(View arg0, int flag)
                        {
                            myDialog.hideDialog();
                            if (flag == 1)
                            {
                                dispatchQuery();
                            }
                        }
                    });
                }
            });
            tvStatus.setText("配送中");
            tvRemark.setText("货物正在路上哦，请保持手机畅通");
        }
        else if ("dispatched".equals(status))
        {
            // A dispatched order that already has a comment changes nothing here and keeps the
            // layout's state.
            if (!orderDetails.isCommentFlg())
            {
                ivNormalStep1.setImageResource(R.drawable.icon_dispatch_statusa_ok);
                ivNormalStep2.setImageResource(R.drawable.icon_dispatch_statusb_ok);
                ivNormalStep3.setImageResource(R.drawable.icon_dispatch_statusc_ok);
                ivNormalStep4.setImageResource(R.drawable.icon_dispatch_statusd_ok);
                btn_red.setText("评价");
                btn_red.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View arg0)
                    {
                        Intent intent = new Intent(DispatchingOrderDetailActivity.this, PublishBusinessCommentActivity.class);
                        intent.putExtra("from", 4);
                        Bundle bundle = new Bundle();
                        // productIds go in as a list extra while orderId and businessId go in a
                        // bundle; all end up in the same intent extras.
                        intent.putStringArrayListExtra("productId", productIds);
                        bundle.putInt("orderId", orderId);
                        bundle.putInt("businessId", businessId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                tvStatus.setText("待评价");
                tvRemark.setText("请给商家的货物以及服务进行评价");
            }
        }
        else if ("complete".equals(status))
        {
            ivNormalStep1.setImageResource(R.drawable.icon_dispatch_statusa_ok);
            ivNormalStep2.setImageResource(R.drawable.icon_dispatch_statusb_ok);
            ivNormalStep3.setImageResource(R.drawable.icon_dispatch_statusc_ok);
            ivNormalStep4.setImageResource(R.drawable.icon_dispatch_statusd_ok);
            btn_red.setVisibility(View.GONE);
            tvStatus.setText("订单完成");
            tvRemark.setText("");
            commentView.setVisibility(View.VISIBLE);
            // The comment list shows at most one entry, the one built by getCommentInfo.
            GroupBuyCommentAdapter adapter = new GroupBuyCommentAdapter(this);
            adapter.setData(getCommentInfo());
            commentListView.setAdapter(adapter);
        }
        else if ("refunding".equals(status))
        {
            // Refund and cancel statuses swap the step bar for the refund path.
            normalStatus.setVisibility(View.GONE);
            refundStatus.setVisibility(View.VISIBLE);
            ivRefundStep3.setImageResource(R.drawable.icon_dispatch_statusf_ok);
            btn_red.setVisibility(View.GONE);
            tvStatus.setText("退款中");
            tvRemark.setText("退款申请中，等待审核");
        }
        else if ("refunded".equals(status))
        {
            normalStatus.setVisibility(View.GONE);
            refundStatus.setVisibility(View.VISIBLE);
            // Refunded marks steps three and four of the refund path, while refunding marks only
            // step three.
            ivRefundStep3.setImageResource(R.drawable.icon_dispatch_statusf_ok);
            ivRefundStep4.setImageResource(R.drawable.icon_dispatch_statusd_ok);
            btn_red.setVisibility(View.GONE);
            tvStatus.setText("退款成功");
            tvRemark.setText("退款申请成功，等待到账");
        }
        else if ("cancel".equals(status))
        {
            // A cancelled order shows the refund path with no step marked.
            normalStatus.setVisibility(View.GONE);
            refundStatus.setVisibility(View.VISIBLE);
            btn_red.setVisibility(View.GONE);
            tvStatus.setText("订单取消了");
            tvRemark.setText("订单已取消，欢迎选择其他配送服务");
        }
        else if ("businessCancel".equals(status))
        {
            normalStatus.setVisibility(View.GONE);
            refundStatus.setVisibility(View.VISIBLE);
            tvStatus.setText("商家取消订单");
            tvRemark.setText("订单已取消，欢迎选择其他配送服务");
            btn_red.setVisibility(View.GONE);
            btnCancle.setVisibility(View.VISIBLE);
            // For a business-cancelled order the cancel button is relabelled and opens the same
            // cancel screen, here as a refund request.
            btnCancle.setText("申请退款");
            btnCancle.setOnClickListener(new View.OnClickListener()
            {

                 @Override
                 public void onClick(View arg0)
                 {
                     Intent intent = new Intent(DispatchingOrderDetailActivity.this, DispatchingOrderCancelActivity.class);
                     intent.putExtra("orderId", orderId);
                     intent.putExtra("from", 4);
                     startActivity(intent);
                 }
            });
        }
        tvPhone.setText(orderDetails.getContactNumber());
        tvOrderNum.setText(orderDetails.getOrderNo());
        tvAddress.setText(orderDetails.getAddress());
        // The server times are treated as seconds and scaled to milliseconds for
        // DateUtil.getMinute; for example, 1000 becomes 1000000.
        tvSubmitTime.setText(DateUtil.getMinute(StringUtil.parseLongStr(orderDetails.getPlaceTime()) * 1000));
        // The pay time is filled for every status, even when the unpaid branch has hidden its row.
        tvPayTime.setText(DateUtil.getMinute(StringUtil.parseLongStr(orderDetails.getPaidTime()) * 1000));
    }

    private View.OnClickListener orderStatusClick = new View.OnClickListener()
    {

         @Override
         public void onClick(View arg0)
         {
         }
    };

}
