/*
 * Shows one shopping order: it reads an order id and a merge-pay flag from the launching intent,
 * fetches the order's details from the server and fills the screen from the returned
 * ShoppingOrderDetailsInfo. Control flows through onCreate, initView and initOrderDetailsInfo,
 * then setViewData once the response arrives; the button and list callbacks afterwards read the
 * orderDetails field that setViewData drew from. The confirm-receipt query and a successful
 * after-sale request both end by calling initOrderDetailsInfo again, so the whole screen is
 * redrawn from a fresh response. A public static mInstance holds the current screen, and the
 * non-merge pay path uses it as the intent's context.
 */
package com.talberix.xkfriendclient.shopping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talberix.R;
import com.talberix.datastructure.ShoppingOrderDetailsInfo;
import com.talberix.datastructure.ShoppingOrderproductList;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.BusinessOrderDetailsRequestJson;
import com.talberix.http.request.json.ShoppingOrderDeleteRequestJson;
import com.talberix.http.response.DeleteShoppingOrderResponseJson;
import com.talberix.http.response.ShoppingOrderDetailsResponse;
import com.talberix.im.DateUtil;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.GroupBuyConfirmOrdersActivity;
import com.talberix.xkfriendclient.activity.custom.MergePayPopupWindow;
import com.talberix.xkfriendclient.adapter.ShoppingOrderProductAdapter;
import com.talberix.xkfrienddiag.MyDialog;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * As the adapter's ChooseBtnClickListener it receives row button taps in onRight, onApply and
 * onApplyDetail with the tapped row's position, and it takes the screen's own button taps in
 * onClick.
 */
public class ShoppingOrderDetailActivity extends BaseTabItemActivity implements ShoppingOrderProductAdapter.ChooseBtnClickListener {

    @Bind(R.id.layout_boc_price)
    RelativeLayout layout_boc_price;
    @Bind(R.id.tv_boc_price)
    TextView tv_boc_price;

    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.tv_shopping_name)
    TextView tv_shopping_name;
    @Bind(R.id.tv_song_type)
    TextView tv_song_type;
    @Bind(R.id.tv_message)
    TextView tv_message;

    @Bind(R.id.shop_name_layout)
    RelativeLayout shop_name_layout;

    @Bind(R.id.tv_ommodity_price)
    TextView tv_ommodity_price;

    @Bind(R.id.tv_instead_point_titel)
    TextView tv_instead_point_titel;
    @Bind(R.id.tv_instead_point)
    TextView tv_instead_point;
    @Bind(R.id.tv_transport_price)
    TextView tv_transport_price;
    @Bind(R.id.tv_actual_price)
    TextView tv_actual_price;
    @Bind(R.id.tv_order_num)
    TextView tv_order_num;
    @Bind(R.id.tv_place_order_time)
    TextView tv_place_order_time;
    @Bind(R.id.tv_pay_order_time)
    TextView tv_pay_order_time;

    @Bind(R.id.listview)
    ListView listview;

    @Bind(R.id.btn_check)
    Button btn_check;
    @Bind(R.id.btn_command)
    Button btn_command;
    @Bind(R.id.btn_pay)
    Button btn_pay;
    @Bind(R.id.btn_finish)
    Button btn_finish;

    @Bind(R.id.tv_pay_order_time_layout)
    RelativeLayout tv_pay_order_time_layout;

    @Bind(R.id.funtion_layout)
    RelativeLayout funtion_layout;

    @Bind(R.id.express_layout)
    RelativeLayout express_layout;
    @Bind(R.id.message_layout)
    RelativeLayout message_layout;
    @Bind(R.id.point_layout)
    RelativeLayout point_layout;
    @Bind(R.id.status_explain_layout)
    LinearLayout status_explain_layout;
    @Bind(R.id.tv_status_explain)
    TextView tv_status_explain;
    @Bind(R.id.fullCut)
    TextView fullCut;

    @Bind(R.id.fullCutRl)
    RelativeLayout fullCutRl;
    /**
     * These three views are looked up by hand in initView rather than bound; bootm_view anchors
     * the merge-pay popup at the bottom of the screen.
     */
    private RelativeLayout bootm_view;
    private TextView coupon;
    private RelativeLayout couponLayout;

    private ShoppingOrderProductAdapter shoppingOrderAdapter;
    /**
     * Backing list of the adapter; setViewData clears and refills it in place, so the adapter
     * keeps the same list object.
     */
    private List<ShoppingOrderproductList> shoppingOrderList;
    /**
     * Intent extra "mergepay", default 0; only the value 1 sends the pay button to the popup
     * instead of the confirm-orders screen.
     */
    private int mergepay;
    /**
     * Intent extra "orderId", default 0. It keys the detail, query and merge-pay requests, while
     * the other screens receive orderDetails.orderId from the response.
     */
    private int orderId;

    private MergePayPopupWindow mPopWindow;
    public static ShoppingOrderDetailActivity mInstance;
    /**
     * Null until the first successful detail response, and replaced on each later successful
     * reload.
     */
    private ShoppingOrderDetailsInfo orderDetails;
    public static int REQUEST_APPLY = 0x01;
    /**
     * Pattern "0.00" always gives two decimals: 12.5 prints as 12.50 and 3 as 3.00.
     */
    private DecimalFormat mDecimalFormat;

    @Override
    protected int getLayoutId() {
        return R.layout.shopping_order_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes after super.onCreate and before initView, because initView registers
        // listeners on the bound buttons and gives the bound ListView its adapter.
        ButterKnife.bind(this);
        mDecimalFormat = new DecimalFormat("0.00");
        orderId = getIntent().getIntExtra("orderId", 0);
        mergepay = getIntent().getIntExtra("mergepay", 0);
        initView();
        mInstance  = this;
    }
    @Override
    protected void onDestroy() {
        // The static reference is cleared only while it still points at this screen, so a newer
        // instance that has already replaced it is left alone.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }
    private void initView() {
        setTitleLabel("订单详情");
        bootm_view= (RelativeLayout) findViewById(R.id.rl_bottom_shopping_order_details);
        btn_check.setOnClickListener(this);
        btn_command.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
        shop_name_layout.setOnClickListener(this);
        couponLayout=(RelativeLayout)findViewById(R.id.coupon_layout);
        coupon= (TextView) findViewById(R.id.tv_instead_coupon);

        // The adapter is created empty and attached before the request is sent; rows appear once
        // setViewData copies the response's products in.
        shoppingOrderList = new ArrayList<ShoppingOrderproductList>();
        shoppingOrderAdapter = new ShoppingOrderProductAdapter(this, shoppingOrderList,this);
        listview.setAdapter(shoppingOrderAdapter);
        initOrderDetailsInfo();
        // Row positions map straight onto orderDetails.productList, because the adapter's list is
        // filled from that same list; the product's productId goes to the product screen.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ShoppingOrderDetailActivity.this, ShoppingInfoActivity.class);
                intent.putExtra("productId",orderDetails.productList.get(position).productId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shop_name_layout:
                // Before the first detail response there is no businessId, so a tap on the shop
                // row does nothing.
                if (orderDetails == null) {
                    break;
                }
                Intent intent1 = new Intent(this, ShoppingShopListActivity.class);
                // The extra key is spelled bussinessId here and in onRight but businessId for the
                // comment screen; each key must match what its receiving screen reads.
                intent1.putExtra("bussinessId",orderDetails.businessId);
                startActivity(intent1);
                break;

            case R.id.btn_check:
                Intent intent2 = new Intent(this, ShoppingOrderLogisticsDetailActivity.class);
                intent2.putExtra("orderId",orderDetails.orderId);
                startActivity(intent2);
                break;

            case R.id.btn_command:
                Intent intent3 = new Intent(this, ShoppingCommentActivity.class);
                intent3.putExtra("orderId",orderDetails.orderId);
                intent3.putExtra("businessId",orderDetails.businessId);
                startActivity(intent3);
                break;

            case R.id.btn_pay:
                // Merge pay shows a popup loaded with the intent's orderId plus bocPrice and
                // bocDesc from the response. Otherwise the confirm-orders screen is started with
                // from set to 5 and orderId passed as a String.
                if(mergepay == 1){
                    if(mPopWindow == null){
                        mPopWindow = new MergePayPopupWindow(this);
                    }
                    mPopWindow.questData(orderId, orderDetails.bocPrice, orderDetails.bocDesc, 0);
                    mPopWindow.showAtLocation(bootm_view, Gravity.BOTTOM, 0, 0);
                    mPopWindow.setFocusable(true);
                    mPopWindow.setOutsideTouchable(true);
                }else{
                    Intent intent4 = new Intent(mInstance, GroupBuyConfirmOrdersActivity.class);
                    intent4.putExtra("from", 5);
                    intent4.putExtra("orderId",  orderDetails.orderId + "");
                    intent4.putExtra("price",orderDetails.paymentPrice);
                    intent4.putExtra("isOrderList",true);
                    intent4.putExtra("bocPrice",orderDetails.bocPrice);
                    intent4.putExtra("bocDesc",orderDetails.bocDesc);
                    startActivity(intent4);
                    // This screen finishes after launching the confirm-orders screen, so it is not
                    // left on the back stack behind it.
                    finish();
                }
                break;
            case R.id.btn_finish:
                createQueryDialog();
                break;
        }
    }

    /**
     * Shows orderDetails.warningMessage in a dialog. completeFlg picks the variant: with it, a
     * callback of type 1 runs initQueryInfo and any other type only hides the dialog; without it,
     * every callback just hides the dialog.
     */
    public void createQueryDialog()
    {
        if(orderDetails.completeFlg){
            myDialog.dialogshow(this, "", orderDetails.warningMessage, true,false,new MyDialog.DialogOnClick() {
                @Override
                public void onClick(View v, int type) {
                    myDialog.hideDialog();
                    switch (type) {
                        case 1:
                            initQueryInfo();
                            break;
                        default:
                            break;
                    }
                }
            });
        }else{
            myDialog.dialogshow(this, "", orderDetails.warningMessage, false,false,new MyDialog.DialogOnClick() {
                @Override
                public void onClick(View v, int type) {
                    myDialog.hideDialog();
                }
            });
        }
    }

    /**
     * Posts orderId to the order-details URL and, on return code 200 with a non-null info object,
     * stores it in orderDetails and redraws through setViewData; any other outcome leaves the
     * previous data and views as they were. A loading dialog is opened first, and both the
     * completion and error callbacks dismiss BaseActivity.lodingDialog.
     */
    public void initOrderDetailsInfo(){
        String url = URLManger.ShoppingOrderDetails();
        BusinessOrderDetailsRequestJson requestJson = new BusinessOrderDetailsRequestJson(orderId);
        onCreateDialog(null, 2);
        HttpRequestHelper.startRequest(requestJson, url, new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest request, String url) {

            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream outputStream) {

                BaseActivity.lodingDialog.dismiss();
                ShoppingOrderDetailsResponse response = new ShoppingOrderDetailsResponse(outputStream.toString());
                if(HttpURLConnection.HTTP_OK == response.mReturnCode)
                {
                    ShoppingOrderDetailsInfo orderDetailsInfo = response.mShoppingOrderDetailsInfo;
                    if(orderDetailsInfo != null){
                        orderDetails = orderDetailsInfo;
                        setViewData();
                    }

                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {

            }

            @Override
            public void requestError(BaseHttpRequest request, String error) {
                BaseActivity.lodingDialog.dismiss();
            }
        });
    }
    /**
     * Sends orderId to the ShoppingQuery URL using the delete-order request and response types.
     * Only a reply with return code 200 and successFlg set reloads the details, so that the screen
     * then shows the order's new status and buttons.
     */
    public void initQueryInfo(){
        String url = URLManger.ShoppingQuery();
        ShoppingOrderDeleteRequestJson requestJson = new ShoppingOrderDeleteRequestJson(orderId);
        onCreateDialog(null, 2);
        HttpRequestHelper.startRequest(requestJson, url, new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest request, String url) {

            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream outputStream) {
                BaseActivity.lodingDialog.dismiss();
                DeleteShoppingOrderResponseJson responseJson = new DeleteShoppingOrderResponseJson(outputStream.toString());
                if(HttpURLConnection.HTTP_OK == responseJson.mReturnCode)
                {
                    if(responseJson.successFlg){
                        initOrderDetailsInfo();
                    }
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {

            }

            @Override
            public void requestError(BaseHttpRequest request, String error) {
                BaseActivity.lodingDialog.dismiss();
            }
        });
    }

    /**
     * Copies orderDetails into the views: products, consignee and shop, optional rows, price
     * lines, times, status text, then the action buttons. It does nothing while orderDetails is
     * null and runs again after every successful detail load.
     */
    public void setViewData(){
        if(orderDetails != null){
            // The adapter list is replaced only when the response lists at least one product;
            // notifyDataSetChanged then redraws the rows.
            if(orderDetails.productList.size() > 0){
                shoppingOrderList.clear();
                shoppingOrderList.addAll(orderDetails.productList);
                shoppingOrderAdapter.notifyDataSetChanged();
            }
            tv_name.setText(orderDetails.consignee);
            tv_phone.setText(orderDetails.consigneeContact);
            tv_address.setText(orderDetails.consigneeAddress);
            tv_shopping_name.setText(orderDetails.businessName);
            if(orderDetails.expressName.length() == 0){
                express_layout.setVisibility(View.GONE);
            }else{
                tv_song_type.setText(orderDetails.expressName);
            }
            if(orderDetails.message.length() == 0){
                message_layout.setVisibility(View.GONE);
            }else{
                tv_message.setText(orderDetails.message);
            }
            // The row for getBocReduceAmount is shown only when the order no longer needs payment
            // and that amount is non-zero; while paymentFlg is set this block leaves the row
            // untouched.
            if(!orderDetails.paymentFlg){
                if (orderDetails.getBocReduceAmount()!=0.0){
                    layout_boc_price.setVisibility(View.VISIBLE);
                    tv_boc_price.setText("￥ "+mDecimalFormat.format(orderDetails.getBocReduceAmount()));
                }else {
                    layout_boc_price.setVisibility(View.GONE);
                }
            }

            tv_ommodity_price.setText("￥ " + mDecimalFormat.format(orderDetails.productPrice));
            if(orderDetails.fullCut==0.0f){
                fullCutRl.setVisibility(View.GONE);
            }else {
                fullCutRl.setVisibility(View.VISIBLE);
                fullCut.setText("-￥ " + orderDetails.fullCut);
            }

            // consumePoint is shown as a count and converted to money at 100 points per currency
            // unit: 250 points gives 250/100f = 2.5, printed as 2.50.
            if(orderDetails.consumePoint == 0){
                point_layout.setVisibility(View.GONE);
            }else{
                tv_instead_point_titel.setText(orderDetails.consumePoint+" 左邻币抵用");
                tv_instead_point.setText("-￥ "+mDecimalFormat.format(orderDetails.consumePoint/100f));
            }
            if(TextUtils.isEmpty(""+orderDetails.couponMoney) || orderDetails.couponMoney==0.0f){
                couponLayout.setVisibility(View.GONE);

            }else {
                coupon.setText("-￥ "+ orderDetails.couponMoney);

            }
            tv_order_num.setText("订单号："+orderDetails.orderNumber);
            tv_transport_price.setText("+￥ " + mDecimalFormat.format(orderDetails.expressPrice));
            tv_actual_price.setText("￥ " + mDecimalFormat.format(orderDetails.paymentPrice));
            // Multiplying by a long 1000 forces long arithmetic before DateUtil.getMinute, so an
            // int value such as 1500000000 times 1000 cannot wrap.
            tv_place_order_time.setText("下单时间："+ DateUtil.getMinute(orderDetails.placeTime*(long)1000));
            // An unpaid order has no payment time, so the payment-time row is hidden; every other
            // status shows it.
            if("unpaid".equals(orderDetails.orderStatus)){
                tv_pay_order_time_layout.setVisibility(View.GONE);
            }else{
                tv_pay_order_time_layout.setVisibility(View.VISIBLE);
                tv_pay_order_time.setText("付款时间："+DateUtil.getMinute(orderDetails.paymentTime*(long)1000));
            }
            if ("".equals(orderDetails.StatusExplain)){
                status_explain_layout.setVisibility(View.GONE);
            }else{
                tv_status_explain.setText(orderDetails.StatusExplain);
            }
            // Status strings only adjust the adapter and the comment label: wait, expressing and
            // complete turn on the adapter's apply mode, commented sets isCommit, and unpaid,
            // close or any other value change nothing here.
            boolean isCommit = false;
            MusicLog.printLog(orderDetails.orderStatus);
            if("unpaid".equals(orderDetails.orderStatus)){

            }else if("wait".equals(orderDetails.orderStatus)){
                shoppingOrderAdapter.setApply(true);

            } else if("expressing".equals(orderDetails.orderStatus)){
                shoppingOrderAdapter.setApply(true);
            } else if("complete".equals(orderDetails.orderStatus)){
                shoppingOrderAdapter.setApply(true);
            } else if("commented".equals(orderDetails.orderStatus)){
                isCommit = true;
            } else if("close".equals(orderDetails.orderStatus)){

            }


            // The container and all four action buttons are hidden first and then shown one by one
            // from the response flags, so a reload after a status change drops buttons that no
            // longer apply. Example: with only paymentFlg true, the container and the pay button
            // end up visible and the rest stay hidden.
            funtion_layout.setVisibility(View.GONE);
            btn_pay.setVisibility(View.GONE);
            btn_check.setVisibility(View.GONE);
            btn_finish.setVisibility(View.GONE);
            btn_command.setVisibility(View.GONE);

            if(orderDetails.paymentFlg || orderDetails.expressViewFlg || orderDetails.canCommentFlg || orderDetails.completeFlg || orderDetails.warningFlg){
                funtion_layout.setVisibility(View.VISIBLE);
                if(orderDetails.paymentFlg){
                    btn_pay.setVisibility(View.VISIBLE);
                }
                if(orderDetails.expressViewFlg){
                    btn_check.setVisibility(View.VISIBLE);
                }
                // Finish appears for completeFlg or warningFlg; createQueryDialog then uses
                // completeFlg to decide whether confirming sends the query.
                if(orderDetails.completeFlg || orderDetails.warningFlg){
                    btn_finish.setVisibility(View.VISIBLE);
                }
            }else{
                funtion_layout.setVisibility(View.GONE);
            }

            // Comment visibility follows canCommentFlg alone, while its label comes from isCommit:
            // the view-review text for commented orders and the go-review text otherwise.
            btn_command.setVisibility(orderDetails.canCommentFlg ? View.VISIBLE : View.GONE);
            if(isCommit){
                btn_command.setText("查看评价");
            }else{
                btn_command.setText("去评价");
            }


        }
    }
    /**
     * The position is not used; the screen opened depends only on the order's businessId.
     */
    @Override
    public void onRight(int position) {
        Intent intent = new Intent(this, ShoppingOrderRightActivity.class);
        intent.putExtra("bussinessId",orderDetails.businessId);
        startActivity(intent);
    }

    /**
     * Opens the after-sale request screen for the tapped product, with type 1 when the order
     * status is wait and 2 otherwise. It is started for a result so that a RESULT_OK return
     * reloads the details.
     */
    @Override
    public void onApply(int position) {
        Intent intent = new Intent(this, ShoppingOrderCustomerServiceActivity.class);
        intent.putExtra("orderId",orderDetails.orderId);
        intent.putExtra("productId",orderDetails.productList.get(position).productId);
        intent.putExtra("busProductCustomizationPropertyId",orderDetails.productList.get(position).PropertyId);
        if("wait".equals(orderDetails.orderStatus)){
            intent.putExtra("type",1);

        }else{
            intent.putExtra("type",2);
        }
        startActivityForResult(intent, REQUEST_APPLY);
    }

    /**
     * Same extras and type rule as onApply, but this screen is started without waiting for a
     * result, so nothing reloads afterwards.
     */
    @Override
    public void onApplyDetail(int position) {
        Intent intent = new Intent(this, ShoppingOrderCustomerServiceDetailActivity.class);
        intent.putExtra("orderId",orderDetails.orderId);
        intent.putExtra("productId",orderDetails.productList.get(position).productId);
        intent.putExtra("busProductCustomizationPropertyId",orderDetails.productList.get(position).PropertyId);
        if("wait".equals(orderDetails.orderStatus)){
            intent.putExtra("type",1);

        }else{
            intent.putExtra("type",2);
        }
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the after-sale request code combined with RESULT_OK triggers a reload; every other
        // result is ignored.
        if(requestCode == REQUEST_APPLY && resultCode == Activity.RESULT_OK){
            initOrderDetailsInfo();
        }
    }
}
