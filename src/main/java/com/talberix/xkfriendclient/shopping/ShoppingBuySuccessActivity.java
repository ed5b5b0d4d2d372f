/*
 * Shows the summary of a just-placed shop order. It reads the order id and an isOrderList flag
 * from the intent, requests the order details, and fills the receiver, address, order number and
 * price views once a valid reply arrives. The back key and the back icon share one path: when
 * isOrderList is set, they close any live order list through its static instance and open a new
 * one with from 5 and index 1, then finish. The check-order and continue-shopping buttons lead to
 * the order list or the shop main page.
 */
package com.talberix.xkfriendclient.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.fb.util.Log;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.ShoppingOrderDetailsInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.BusinessOrderDetailsRequestJson;
import com.talberix.http.response.ShoppingOrderDetailsResponse;
import com.talberix.util.MusicLog;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.order.MyOrderListActivity;

import java.io.ByteArrayOutputStream;

/**
 * 商城购买成功页面。
 * 
 */
public class ShoppingBuySuccessActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView receiverTv, addressTv, orderIdTv, priceTv; //收货人，收货地址，订单号，价格
    private ShoppingOrderDetailsInfo orderDetails;
    private String mOrderId;
    private ImageView backImg;
    /**
     * Defaults to false when the intent carries no flag, in which case back simply finishes this
     * page.
     */
    private boolean isOrderList = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_buy_success_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOrderList = this.getIntent().getBooleanExtra("isOrderList", false);
        mOrderId = this.getIntent().getStringExtra("orderId");
        initView();
        initData();
    }


    /**
     * 服务器获取数据。
     */
    private void getDataFromServer() {
        final String url = URLManger.ShoppingOrderDetails();
        // mOrderId must be a decimal integer string; Integer.parseInt throws on null or
        // non-numeric text before any request is sent.
        HttpRequestHelper.startRequest(new BusinessOrderDetailsRequestJson(Integer.parseInt(mOrderId)),
                url, new IHttpInvokeListener() {

                    @Override
                    public void startHttpRequest(BaseHttpRequest p_request, String p_url) {

                    }

                    @Override
                    public void completeRequest(BaseHttpRequest p_request, ByteArrayOutputStream p_datas) {
                        ShoppingOrderDetailsResponse response  =new  ShoppingOrderDetailsResponse(p_datas.toString());
                        // Views are filled only for return code 200 with non-null details; other
                        // codes, cancellation and errors leave the views as laid out.
                        if (response.mReturnCode == 200){
                            ShoppingOrderDetailsInfo info = response.mShoppingOrderDetailsInfo;
                            if (info != null){
                                orderDetails = info;
                                setData();
                            }
                        }


                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest p_request) {

                    }

                    @Override
                    public void requestError(BaseHttpRequest p_request, String p_message) {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Writes a fixed value into the shared static App.WeChatType each time the page comes to
        // the foreground.
        App.WeChatType = 9999999;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back on key down and returns true so the framework does not also process it; the
        // steps mirror the back_iv case in onClick.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            MusicLog.printLog("huameng", "-------DistributionBuySuccessActivity-----onKeyDown------"+isOrderList);
            if (isOrderList) {
                // Any live order list is finished before a new one is started with the same extras
                // used on the other paths.
                if (MyOrderListActivity.mInstance != null)
                    MyOrderListActivity.mInstance.finish();
                Log.v("huameng", "跳到待付款订单界面");
                Intent intent = new Intent(this, MyOrderListActivity.class);
                intent.putExtra("from", 5);
                intent.putExtra("index", 1);
                startActivity(intent);

            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 
     * 初始化数据。
     */
    private void initData() {
        getDataFromServer();
    }

    /**
     * 
     * 初始化视图。
     */
    private void initView() {
        // The activity itself handles clicks for the two buttons and the back icon. setData relies
        // on the four text views found here, so initView must run before the fetch in initData.
        findViewById(R.id.distribution_check_order).setOnClickListener(this);
        findViewById(R.id.distribution_continue_shopping).setOnClickListener(
                this);
        receiverTv = (TextView) findViewById(R.id.receiver_content_tv);
        addressTv = (TextView) findViewById(R.id.receive_address_content_tv);
        orderIdTv = (TextView) findViewById(R.id.order_id_content_tv);
        priceTv = (TextView) findViewById(R.id.price_content_tv);
        backImg  = (ImageView)findViewById(R.id.back_iv);
        backImg.setOnClickListener(this);
    }


    /**
     * 设置视图。
     */
    private void setData() {
        orderIdTv.setText(orderDetails.orderNumber);
        receiverTv.setText(orderDetails.consignee);
        addressTv.setText(orderDetails.consigneeAddress);
        // Prefixes the price with a yuan sign; orderPrice is shown exactly as received.
        priceTv.setText("￥" + orderDetails.orderPrice);
    }

    /**
     *
     * 设置视图点击事件。
     * 
     * @param v
     *            视图
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                if (isOrderList) {
                    if (MyOrderListActivity.mInstance != null)
                        MyOrderListActivity.mInstance.finish();
                    Log.v("huameng", "跳到待付款订单界面");
                    Intent intent = new Intent(this, MyOrderListActivity.class);
                    intent.putExtra("from", 5);
                    intent.putExtra("index", 1);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.distribution_check_order: //查看订单
                // Unlike the back path, this opens the order list whatever isOrderList holds.
                if (MyOrderListActivity.mInstance != null)
                    MyOrderListActivity.mInstance.finish();
                Intent intent = new Intent(this, MyOrderListActivity.class);
                intent.putExtra("from", 5);
                intent.putExtra("index", 1);
                startActivity(intent);
                finish(1);
                break;
            case R.id.distribution_continue_shopping: //继续购物
                // Opens the shop main page and closes this one.
                startActivity(ShopingMainActivity.class);
                finish();
                break;
            default:
                break;
        }

    }

}
