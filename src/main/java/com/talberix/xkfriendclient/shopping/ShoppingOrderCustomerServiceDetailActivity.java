/*
 * Shows the after-sales details of one ordered product and lets the user file a further claim on
 * it. onCreate reads the order, product and property ids and the service type from the intent.
 * initView then wires the adapter and click handlers, and initDetailsInfo fetches the details; its
 * success callback stores them in orderDetails, and setViewData fills the screen from them.
 * Clicking the logistics bar opens the return-logistics screen for a result, and coming back from
 * it triggers a fresh fetch. The submit button posts the same three ids to a second endpoint and
 * closes the screen when the server reports success.
 */
package com.talberix.xkfriendclient.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talberix.R;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.datastructure.ShoppingApplyInfo;
import com.talberix.datastructure.ShoppingCustomerServiceDetailsInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.ShoppingOrderCustomerServiceRequestJson;
import com.talberix.http.response.DeleteShoppingOrderResponseJson;
import com.talberix.http.response.ShoppingOrderCustomerServiceResponse;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.ToastManger;
import com.talberix.widget.TextViewFixTouchConsume;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.BigPictureActivity;
import com.talberix.xkfriendclient.adapter.ShoppingApplyAdapter;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class ShoppingOrderCustomerServiceDetailActivity extends BaseTabItemActivity implements View.OnClickListener {
    @Bind(R.id.lv_product)
    ListView lv_product;
    /**
     * Backs lv_product. initView creates the list once, and setViewData replaces its contents in
     * place, so the adapter keeps holding the same list object.
     */
    private ShoppingApplyAdapter shoppingApplyAdapter;
    private List<ShoppingApplyInfo> ShoppingApplyInfoList;
    private DisplayImageOptions options;
    @Bind(R.id.btn_submit_order)
    Button btn_submit_order;
    @Bind(R.id.title_la)
    RelativeLayout title_la;
    @Bind(R.id.logistics_name)
    TextView logistics_name;
    @Bind(R.id.logistics_number)
    TextView logistics_number;
    @Bind(R.id.logistics_notice)
    TextView logistics_notice;
    @Bind(R.id.group_icon)
    ImageView group_icon;
    /**
     * Looked up by id in initView rather than bound. It is scrolled back to the top after setup
     * and after each data refresh.
     */
    private ScrollView scroolView;
    /**
     * orderId, productId and propertyId key both the details request and the submit request. They
     * are read once from the intent, and each falls back to 0 when its extra is missing.
     */
    private int orderId;
    private long productId;
    private long propertyId;
    /**
     * Set at the end of onCreate. onDestroy clears it only while it still points at this instance,
     * so destroying an older screen cannot wipe the reference to a newer one.
     */
    public static ShoppingOrderCustomerServiceDetailActivity mInstance;
    /**
     * tv_name, tv_money and tv_num are found with findViewById rather than bound, so each is null
     * if the layout lacks its id.
     */
    private TextView tv_name;
    private TextView tv_money;
    private TextView tv_num;
    /**
     * Null until the first details response succeeds with data. onClick checks it before reading
     * it, and each successful refresh replaces it as a whole.
     */
    private ShoppingCustomerServiceDetailsInfo orderDetails;
    @Bind(R.id.tv_customer_service_name)
    TextView tv_customer_service_name;
    @Bind(R.id.tv_customer_service)
    TextView tv_customer_service;
    @Bind(R.id.tv_customer_service_point)
    TextView tv_customer_service_point;
    @Bind(R.id.tv_customer_service_price_name)
    TextView tv_customer_service_price_name;
    @Bind(R.id.tv_customer_service_price)
    TextView tv_customer_service_price;
    @Bind(R.id.customer_content)
    TextViewFixTouchConsume customer_content;
    @Bind(R.id.pic_layout)
    LinearLayout pic_layout;
    @Bind(R.id.shop_order_image_one)
    ImageView shop_order_image_one;
    @Bind(R.id.shop_order_image_two)
    ImageView shop_order_image_two;
    @Bind(R.id.shop_order_image_three)
    ImageView shop_order_image_three;
    @Bind(R.id.btn_submit_order_layout)
    LinearLayout btn_submit_order_layout;

    private int type;//1.退款  2.退货退款
    /**
     * Uses the pattern 0.00, so prices always show two decimals; for example, 12.5 is displayed as
     * 12.50.
     */
    private DecimalFormat mDecimalFormat;// 格式化输出文本

    @Override
    protected int getLayoutId() {
        return R.layout.shopping_order_customer_service_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound fields are used by initView, so binding must happen before initView runs.
        ButterKnife.bind(this);
        mDecimalFormat = new DecimalFormat("0.00");
        // A missing type extra gives 0, which matches neither service type. In that case
        // setViewData leaves the logistics bar and the service labels as the layout defines them.
        orderId = this.getIntent().getIntExtra("orderId", 0);
        productId = this.getIntent().getLongExtra("productId", 0);
        propertyId = this.getIntent().getLongExtra("busProductCustomizationPropertyId", 0);
        type = this.getIntent().getIntExtra("type", 0);

        initView();
        // Assigned after initView, so the details request has already started by the time other
        // code can reach this instance.
        mInstance = this;
    }

    @Override
    protected void onDestroy() {
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    /**
     * 返回pictureUrl list.
     */
    private List<PicUrlInfo> getPicUrlList(ArrayList<String> imgs) {
        if (imgs != null) {
            List<PicUrlInfo> picUrls = new ArrayList<>();
            for (String siginImg : imgs) {
                PicUrlInfo urlInfo = new PicUrlInfo();
                urlInfo.mPicUrl = siginImg;
                urlInfo.mSmallPicUrl = siginImg;
                picUrls.add(urlInfo);
            }
            return picUrls;
        }
        return null;
    }

    /**
     * The adapter and listeners are attached before initDetailsInfo starts the asynchronous
     * request, so the response callback finds them ready.
     */
    private void initView() {
        setTitleLabel("售后详情");
        scroolView = (ScrollView) findViewById(R.id.sv1_distribution_product);


        title_la.setOnClickListener(this);
        btn_submit_order.setOnClickListener(this);
        ShoppingApplyInfoList = new ArrayList<ShoppingApplyInfo>();
        shoppingApplyAdapter = new ShoppingApplyAdapter(ShoppingApplyInfoList, ShoppingOrderCustomerServiceDetailActivity.this);
        lv_product.setAdapter(shoppingApplyAdapter);


        tv_name = (TextView) findViewById(R.id.tv_product_name_item_shopping_order_list_item);
        tv_money = (TextView) findViewById(R.id.tv_product_money_item_shopping_order_list_item);
        tv_num = (TextView) findViewById(R.id.tv_product_num_item_shopping_order_list_item);

        initDetailsInfo();

        // Scrolls to the top at once. setViewData repeats the scroll after the response arrives,
        // because the content changes then.
        scroolView.scrollTo(0, 0);

    }

    /**
     * Posts orderId, productId and propertyId to the details endpoint while a loading dialog is
     * shown. The dialog is dismissed on both completion and error. The screen is updated only when
     * the code is 200 and the response carries details, so a failed or empty reply leaves the
     * previous data on screen.
     */
    public void initDetailsInfo() {
        String url = URLManger.shoppingOrderCustomerServiceOrderDetails();
        ShoppingOrderCustomerServiceRequestJson json = new ShoppingOrderCustomerServiceRequestJson(orderId, productId, propertyId);
        onCreateDialog(null, 2);
        HttpRequestHelper.startRequest(json, url, new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest httpRequest, String requestUrl) {

            }

            @Override
            public void completeRequest(BaseHttpRequest httpRequest,
                                        ByteArrayOutputStream bos) {
                BaseActivity.lodingDialog.dismiss();
                ShoppingOrderCustomerServiceResponse response = new ShoppingOrderCustomerServiceResponse(bos.toString());
                if (response.mReturnCode == 200) {
                    ShoppingCustomerServiceDetailsInfo info = response.mShoppingCustomerServiceDetailsInfo;
                    if (info != null) {
                        orderDetails = info;
                        setViewData();
                    }
                }
            }

            @Override
            public void requestError(BaseHttpRequest httpRequest, String error) {
                BaseActivity.lodingDialog.dismiss();
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest httpRequest) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //更新数据
        initDetailsInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit_order://提交信息
                submitInfo();
                break;
            case R.id.title_la://物流信息
                // Opens only after details have loaded and the return-logistics flag is set. The
                // extras come from the loaded details, not from the values this screen received in
                // its intent.
                if (orderDetails != null && orderDetails.returnExpressFlg) {
                    Intent myIntent = new Intent(ShoppingOrderCustomerServiceDetailActivity.this, ShoppingOrderCustomerServiceLogisticsDetailActivity.class);
                    myIntent.putExtra("expressName", orderDetails.expressName);
                    myIntent.putExtra("expressNo", orderDetails.expressNo);
                    myIntent.putExtra("productId", orderDetails.productId);
                    myIntent.putExtra("orderId", orderDetails.orderId);
                    myIntent.putExtra("busProductCustomizationPropertyId", orderDetails.propertyId);
                    startActivityForResult(myIntent, 11);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills the screen from orderDetails. For type 2, the logistics bar has three states. An empty
     * express number with the flag set shows only the notice. An empty number with the flag clear
     * hides the bar. Any other number shows the carrier name and the number.
     */
    public void setViewData() {
        if (orderDetails != null) {
            if (type == 1) {//退款，没有物流信息
                title_la.setVisibility(View.GONE);
            }
            if (type == 2) {//退货退款
                title_la.setVisibility(View.VISIBLE);
                // Writing the comparison as "".equals keeps a null expressNo out of this branch. A
                // null number therefore goes to the else branch and is shown as if it were filled.
                if ("".equals(orderDetails.expressNo)) {
                    if (orderDetails.returnExpressFlg) {//是否录入退货物流信息
                        logistics_notice.setVisibility(View.VISIBLE);
                        logistics_name.setVisibility(View.GONE);
                        logistics_number.setVisibility(View.GONE);
                    } else {
                        title_la.setVisibility(View.GONE);
                    }
                } else {
                    logistics_notice.setVisibility(View.GONE);
                    logistics_name.setVisibility(View.VISIBLE);
                    logistics_number.setVisibility(View.VISIBLE);
                    logistics_name.setText(orderDetails.expressName);
                    logistics_number.setText("物流单号：" + orderDetails.expressNo);
                }
            }

            if (type == 1) {//退款
                tv_customer_service_name.setText("申请服务：");
                tv_customer_service.setText("退款");
                tv_customer_service_price_name.setText("退款金额：");
                // For example, a paymentPrice of 99 is displayed as ￥ 99.00. The two service types
                // differ only in the service label text.
                tv_customer_service_price.setText("￥ " + mDecimalFormat.format(orderDetails.paymentPrice));
            } else if (type == 2) {
                tv_customer_service_name.setText("申请服务：");
                tv_customer_service.setText("退货退款");
                tv_customer_service_price_name.setText("退款金额：");
                tv_customer_service_price.setText("￥ " + mDecimalFormat.format(orderDetails.paymentPrice));
            }
            // The points line is made visible here but never hidden. A zero or negative value
            // therefore leaves whatever visibility the layout or an earlier refresh gave it.
            if (orderDetails.consumePoint > 0) {
                tv_customer_service_point.setVisibility(View.VISIBLE);
                tv_customer_service_point.setText("(返还 " + orderDetails.consumePoint + " 左邻币)");
            }
            tv_money.setText("￥ " + mDecimalFormat.format(orderDetails.currentPrice));
            tv_name.setText(orderDetails.productName);

            // For example, a placeNumber of 2 is displayed as ×2.
            tv_num.setText("×" + orderDetails.placeNumber);


            ImageLoader.getInstance().displayImage(orderDetails.indexPicThumb, group_icon, options);

            if (orderDetails.applyInfo != null) {
                if (orderDetails.applyInfo.message != null) {
                    customer_content.setText(orderDetails.applyInfo.message);
                }
                // One to three evidence images fill the image views in order. Zero images, or more
                // than three, hide the whole picture row instead of showing only the first three.
                if (orderDetails.applyInfo.evidenceImgs.size() == 1) {
                    ImageLoader.getInstance().displayImage(orderDetails.applyInfo.evidenceImgs.get(0), shop_order_image_one, options);
                } else if (orderDetails.applyInfo.evidenceImgs.size() == 2) {
                    ImageLoader.getInstance().displayImage(orderDetails.applyInfo.evidenceImgs.get(0), shop_order_image_one, options);
                    ImageLoader.getInstance().displayImage(orderDetails.applyInfo.evidenceImgs.get(1), shop_order_image_two, options);
                } else if (orderDetails.applyInfo.evidenceImgs.size() == 3) {
                    ImageLoader.getInstance().displayImage(orderDetails.applyInfo.evidenceImgs.get(0), shop_order_image_one, options);
                    ImageLoader.getInstance().displayImage(orderDetails.applyInfo.evidenceImgs.get(1), shop_order_image_two, options);
                    ImageLoader.getInstance().displayImage(orderDetails.applyInfo.evidenceImgs.get(2), shop_order_image_three, options);
                } else {
                    pic_layout.setVisibility(View.GONE);
                }
            }
            // A new listener is attached on every refresh. It opens the viewer at index 0 with all
            // evidence URLs, marked as remote images.
            pic_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderDetails.applyInfo == null) {
                        return;
                    }
                    Intent intent = new Intent(ShoppingOrderCustomerServiceDetailActivity.this,
                            BigPictureActivity.class);
                    intent.putExtra("image_urls",
                            (Serializable) getPicUrlList(orderDetails.applyInfo.evidenceImgs));
                    intent.putExtra("is_local", false);
                    intent.putExtra("image_index", 0);
                    intent.putExtra("intent_need_pichead", false);
                    startActivity(intent);
                }
            });


            // An empty applyList leaves the earlier items in the list instead of clearing them.
            if (orderDetails.applyList.size() > 0) {
                ShoppingApplyInfoList.clear();
                ShoppingApplyInfoList.addAll(orderDetails.applyList);
                shoppingApplyAdapter.notifyDataSetChanged();
            }


            // The submit area appears only while the details say a further claim may be filed.
            if (orderDetails.allegeFlg) {
                btn_submit_order_layout.setVisibility(View.VISIBLE);
            } else {
                btn_submit_order_layout.setVisibility(View.GONE);
            }
        }

        if (orderDetails.applyList.size() > 0) {
            // Runs after the allegeFlg check, so a first apply entry with status refundAgree hides
            // the submit area even when allegeFlg is set.
            if (orderDetails.applyList.get(0).status.equals("refundAgree")) {
                btn_submit_order_layout.setVisibility(View.GONE);
            }
        }


        scroolView.scrollTo(0, 0);
    }


    /**
     * 提交
     */
    public void submitInfo() {
        // Hidden for the duration of the request, so the claim cannot be sent twice. It is shown
        // again on a 200 reply, on a transport error and on cancel, but stays hidden when the
        // reply code is not 200.
        btn_submit_order_layout.setVisibility(View.GONE);
        String url = URLManger.shoppingAllegeingOrderDetails();
        ShoppingOrderCustomerServiceRequestJson json = new ShoppingOrderCustomerServiceRequestJson(orderId, productId, propertyId);
        onCreateDialog(null, 2);
        HttpRequestHelper.startRequest(json, url, new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest httpRequest, String requestUrl) {

            }

            @Override
            public void completeRequest(BaseHttpRequest httpRequest,
                                        ByteArrayOutputStream bos) {
                BaseActivity.lodingDialog.dismiss();
                // The reply is parsed with the delete-order response type, which supplies
                // successFlg and mDesc. A 200 code with successFlg false shows the server's
                // description and keeps the screen open.
                DeleteShoppingOrderResponseJson response = new DeleteShoppingOrderResponseJson(bos.toString());
                if (response.mReturnCode == 200) {
                    btn_submit_order_layout.setVisibility(View.VISIBLE);
                    if (response.successFlg) {
                        ToastManger.showLongToastOfDefault(ShoppingOrderCustomerServiceDetailActivity.this, "提交成功");
                        ShoppingOrderCustomerServiceDetailActivity.this.finish();

                    } else {
                        ToastManger.showLongToastOfDefault(ShoppingOrderCustomerServiceDetailActivity.this, response.mDesc);
                    }
                } else {
                    ToastManger.showLongToastOfDefault(ShoppingOrderCustomerServiceDetailActivity.this, response.mDesc);
                }
            }

            @Override
            public void requestError(BaseHttpRequest httpRequest, String error) {
                BaseActivity.lodingDialog.dismiss();
                btn_submit_order_layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest httpRequest) {
                btn_submit_order_layout.setVisibility(View.VISIBLE);
            }
        });
    }

}
