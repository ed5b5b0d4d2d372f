/*
 * Shows the order-confirmation screen for a service product and submits the order. onCreate reads
 * the product list from the intent extras and fills the product card through initView. It then
 * requests the server price, default address and coupons through getCurrentPrice, and the user's
 * point balance separately through getMyPoint. A point switch and a coupon switch share
 * pointSwitchOn, couponSwitchOn, paymentPrice, couponPrice, pointLimitTotal and myPointIntegral,
 * and they recompute only the displayed total, working in hundredths so points subtract directly.
 * New address or coupon choices come back through onActivityResult, and the buy button sends the
 * order and then opens GroupBuyConfirmOrdersActivity with the returned order id and prices.
 */
package com.talberix.xkfriendclient.activity.lifeservice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.AddressListEntity;
import com.talberix.datastructure.CommonBase;
import com.talberix.datastructure.CurrentPriceData;
import com.talberix.datastructure.ShoppingConfirmOrderInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.BaseRequestJson;
import com.talberix.http.request.json.GetCurrentPriceRequestJson;
import com.talberix.http.request.json.GetUserPointRequestJson;
import com.talberix.http.request.json.SubmitDistributionOrderRequestJson;
import com.talberix.http.response.GetUserPointResponseJson;
import com.talberix.datastructure.ShoppingSubmittOrderInfo;
import com.talberix.util.GlideUtils;
import com.talberix.util.MusicLog;
import com.talberix.util.ToastManger;
import com.talberix.widget.SwitchButton;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.GroupBuyConfirmOrdersActivity;
import com.talberix.xkfriendclient.activity.shopping.SelectWalletCoupon;
import com.talberix.xkfriendclient.adapter.ShoppingConfirmOrderShopAdapter;
import com.talberix.xkfriendclient.bean.WalletCouponListBean;
import com.talberix.xkfriendclient.shopping.ShoppingAddressActivity;
import com.talberix.xkfrienddiag.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ServiceSubmitOrderActivity extends BaseActivity implements LoadingDialog.IProgressBarCancelListener {

    /**
     * Request code for SelectWalletCoupon; onActivityResult matches it to read the chosen coupon
     * id and amount.
     */
    public static final int REQUEST_WalletCoupon = 1250;
    /**
     * Request code for ShoppingAddressActivity; onActivityResult matches it to read the serialized
     * address entity.
     */
    public static final int REQUEST_SELECT = 1011;
    private static final String TAG = "ServiceSubmitOrderActivity";
    @Bind(R.id.ry_shopping_address)
    RelativeLayout ryShoppingAddress;
    @Bind(R.id.leftback_rightbtn_tv)
    TextView leftbackRightbtnTv;
    @Bind(R.id.leftback_rightbtn_iv)
    ImageView leftbackRightbtnIv;
    @Bind(R.id.btn_add_cart)
    TextView btnAddCart;
    @Bind(R.id.btn_buy_now)
    Button btnBuyNow;
    @Bind(R.id.leftback_title_tv)
    TextView leftbackTitleTv;
    @Bind(R.id.leftback_title_btn)
    ImageView leftbackTitleBtn;
    @Bind(R.id.buy_layout_float)
    LinearLayout buyLayoutFloat;
    /**
     * Static handle to the live screen, set in onCreate. onDestroy clears it only while it still
     * points at the instance being destroyed, so an older instance does not clear a newer one.
     */
    public static ServiceSubmitOrderActivity mInstance;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.ry_integral)
    RelativeLayout ryIntegral;
    @Bind(R.id.tv_no_address)
    TextView tvNoAddress;
    @Bind(R.id.sb_integral)
    SwitchButton sbIntegral;
    @Bind(R.id.tv_my_integral)
    TextView tvMyIntegral;
    @Bind(R.id.tv_max_integral)
    TextView tvMaxIntegral;

    /**
     * 积分抵扣开关状态
     */
    private boolean pointSwitchOn = false;
    /**
     * submitOrder attaches couponId only while this is true. onClick sets it false before opening
     * the coupon picker, and the end of onCreate also sets it false.
     */
    private boolean couponSwitchOn = false;//优惠券
    /**
     * These four views are found with findViewById rather than bound: tv_price in initView, and
     * the other three in onCreate.
     */
    private TextView walletCouponPrice;
    private TextView tv_price;
    private RelativeLayout walletCouponRl;
    private SwitchButton walletCheck;
    /**
     * These mirror the switch states as "on" or "off". submitOrder builds its own value from
     * pointSwitchOn.
     */
    private String consumePointBtn = "off";
    private String consumeWalletCoupinBtn = "off";
    /**
     * Quantity of the first product, taken in onCreate. Every point formula subtracts it from the
     * hundredths amount before comparing that amount with the point cap.
     */
    private int sumMood;
    /**
     * Set to 0 in onCreate. The point formulas scale it by 100 and subtract it.
     */
    private float expressPrice;
    private float fullCut;
    private String levingMessage;
    private EditText words;
    private int mBusinessId;
    /**
     * Server price from getCurrentPrice, in currency units. The switch listeners multiply it by
     * 100 so it is in the same unit as points.
     */
    private float paymentPrice;
    /**
     * Maximum number of points the server allows for this order, taken from orderPoint. It is 0
     * until getCurrentPrice succeeds, and while it is 0 the point switch flips itself back.
     */
    private int pointLimitTotal;
    private List<GetServiceOrderInfo> productList = new ArrayList<>();
    /**
     * Stays -1 until a default address or a picked address is applied.
     */
    private int addressId = -1;
    private boolean isEntrance_local;
    /**
     * Id and amount of the selected coupon, held as strings. initCoupon first sets them from the
     * first coupon and the coupon picker replaces them. Every coupon formula parses couponPrice
     * with Float.parseFloat.
     */
    private String walletCouponId;
    /**
     * Coupons offered by the server, as converted by initCoupon, and also the list handed to the
     * picker. When it is empty, the coupon row shows a toast and the coupon switch flips itself
     * back.
     */
    private ArrayList<WalletCouponListBean> arrayList = new ArrayList<>();
    private String couponPrice;
    /**
     * Stays 0 when the balance is zero or negative, or when the point request gives no 200 reply.
     */
    private int myPointIntegral;//我的积分
    /**
     * Card id of the picked address. It is an empty string when the address has no card id or
     * carries the literal text null.
     */
    public String iscard_id;
    private ShoppingConfirmOrderInfo.MessageEntity.DataEntity mDataEntity;
    /**
     * Rebuilt from productList, one quantity and product id per item, before both the price
     * request and the order request.
     */
    private List<CurrentPriceData> CurrentPriceDataList = new ArrayList();
    private ShoppingConfirmOrderShopAdapter mShoppingConfirmOrderShopAdapter;
    /**
     * Parts of the chosen address. submitOrder sends cityName on its own and all three parts
     * joined without separators.
     */
    private String cityName;
    private String provinceName;
    private String addressName;

    /**
     * Shows the loading dialog, asks the server to price the items, and fills the address, coupon,
     * price and point-cap views from the reply. Each callback except the start callback dismisses
     * the dialog. A result code other than 200, or a null data block, leaves the views unchanged.
     */
    private void getCurrentPrice() {
        onCreateDialog();
        CurrentPriceDataList.clear();
        for (int i = 0; i < productList.size(); i++) {
            CurrentPriceData currentData=new CurrentPriceData();
            currentData.number=productList.get(i).getNumber();
            currentData.productId=productList.get(i).getProductId();
            CurrentPriceDataList.add(currentData);
        }
        GetCurrentPriceRequestJson json= new GetCurrentPriceRequestJson(App.getUserLoginInfo().mUserID,"service","on",CurrentPriceDataList);
        HttpRequestHelper.startRequest(json, URLManger.getCurrentPriceUrl(), new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest request, String message) {

            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {
                lodingDialog.dismiss();
            }

            @SuppressLint("LongLogTag")
            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream message) {
                Log.v("devtrace",message.toString());
                lodingDialog.dismiss();
               // fastjson maps the body onto ServiceSubmitOrderBean. message_data is the envelope
               // that holds resultCode and data.
               ServiceSubmitOrderBean  mServiceSubmitOrderBean = JSON.parseObject(message.toString(), ServiceSubmitOrderBean.class);
                ServiceSubmitOrderBean.MessageIndexEntity message_data = mServiceSubmitOrderBean.message;
                if (200 == message_data.resultCode) {
                    if(message_data.data!=null){
                    //初始化收货地址
                    if(!(null==message_data.data.defaultAddress)){
                        initAddressData(message_data);
                    }
                        //设置优惠券
                    if(!(null==mServiceSubmitOrderBean.message.data.couponMapList) && (mServiceSubmitOrderBean.message.data.couponMapList.size())>0){
                        initCoupon(mServiceSubmitOrderBean.message.data.couponMapList);
                    }else{
                        walletCouponPrice.setText("暂无可用的优惠券");
                        walletCouponRl.setEnabled(false);
                    }
                    // paymentPrice becomes the base for all later client-side totals. Here both
                    // the button and tv_price show it with nothing deducted.
                    paymentPrice=mServiceSubmitOrderBean.message.data.paymentPrice;
                    btnAddCart.setText("￥" + mServiceSubmitOrderBean.message.data.paymentPrice);
                    tv_price.setText(paymentPrice+"");
                        // orderPoint becomes the point cap that both switch listeners and the cap
                        // label use.
                        pointLimitTotal = mServiceSubmitOrderBean.message.data.orderPoint;
                        tvMaxIntegral.setText("此订单最多可用" + pointLimitTotal + "左邻币");
                }
                }
            }

            @Override
            public void requestError(BaseHttpRequest request, String message) {
                lodingDialog.dismiss();
            }
        });
    }


    /**
     * 获取我的积分
     */
    private void getMyPoint() {
        // Fetches the user's point balance independently of the price request. Every callback
        // except the start callback calls loadingDismiss.
        HttpRequestHelper.startRequest(new GetUserPointRequestJson(App.mUsrInfo.mUserID), URLManger.getMyPointUrl(), new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest request, String message) {

            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {
                loadingDismiss();
            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream message) {
                loadingDismiss();
                GetUserPointResponseJson __responseJson = new GetUserPointResponseJson(message.toString());
                if (200 == __responseJson.mReturnCode) {
                    int myPoint = __responseJson.mPoint;
                    // A zero or negative balance hides the point switch with INVISIBLE, which
                    // keeps its space in the layout.
                    if (myPoint <= 0) {
                        sbIntegral.setVisibility(View.INVISIBLE);
                    } else {
                        myPointIntegral = __responseJson.mPoint;
                        tvMyIntegral.setText("您有" + __responseJson.mPoint + "左邻币(100左邻币可抵1元)");
                    }
                }
            }

            @Override
            public void requestError(BaseHttpRequest request, String message) {
                loadingDismiss();
            }
        });
    }


    /**
     * 设置默认地址信息
     */
    private void initAddressData(ServiceSubmitOrderBean.MessageIndexEntity message_data) {
        // The default address is applied only when the envelope, its data, the address and its
        // street text are all non-null; otherwise nothing changes.
        if(!(null==message_data)){
            if(!(null==message_data.data)){

                // Besides filling the labels, this stores addressId and the province, city and
                // street that submitOrder later sends.
                if(!(null==message_data.data.defaultAddress) && !(null==message_data.data.defaultAddress.address)){
                    addressId = message_data.data.defaultAddress.addressId;
                    tvName.setText(message_data.data.defaultAddress.name);
                    tvPhone.setText(message_data.data.defaultAddress.contact);
                    tvAddress.setText(message_data.data.defaultAddress.provinceName + " " + message_data.data.defaultAddress.cityName + " " + message_data.data.defaultAddress.address);
                    tvNoAddress.setVisibility(View.GONE);
                    tvName.setVisibility(View.VISIBLE);
                    tvAddress.setVisibility(View.VISIBLE);
                    tvPhone.setVisibility(View.VISIBLE);
                    cityName=message_data.data.defaultAddress.cityName;
                    provinceName=message_data.data.defaultAddress.provinceName;
                    addressName=message_data.data.defaultAddress.address;
            }
        }
    }
    }
    /**
     * 设置优惠券数据
     */
    private void initCoupon(List<ServiceSubmitOrderBean.MessageIndexEntity.DataIndexEntity.CouponMapListIndexEntity> data) {
            for (int i = 0; i < data.size(); i++) {
                String coupon_id = data.get(i).coupon_id+"";
                String coupon_money = data.get(i).coupon_money+"";
                String coupon_name = data.get(i).coupon_name;
                String coupon_title = data.get(i).coupon_title;
                String coupon_type = data.get(i).coupon_type;
                String effective_time = data.get(i).effective_time+"";
                String end_time = data.get(i).end_time+"";
                String get_time = data.get(i).get_time+"";
                String minimum_price = data.get(i).minimum_price+"";
                String num =  data.get(i).num+"";
                String status = data.get(i).status;
                //拿到这些优惠券数据
                Log.d("TAG", "completeRequest444: "+coupon_id);
                WalletCouponListBean walletCouponListBean =new WalletCouponListBean();
                walletCouponListBean.setCoupon_id(coupon_id);
                walletCouponListBean.setCoupon_money(coupon_money);
                walletCouponListBean.setCoupon_name(coupon_name);
                walletCouponListBean.setCoupon_title(coupon_title);
                walletCouponListBean.setCoupon_type(coupon_type);
                walletCouponListBean.setEffective_time(effective_time);
                walletCouponListBean.setEnd_time(end_time);
                walletCouponListBean.setGet_time(get_time);
                walletCouponListBean.setMinimum_price(minimum_price);
                walletCouponListBean.setNum(num);
                walletCouponListBean.setStatus(status);
                arrayList.add(walletCouponListBean);
            }
            //设置默认的优惠券，默认选择第一个
            if (arrayList.size()>0){
                walletCouponPrice.setText("此优惠券可以抵扣"+(arrayList.get(0).getCoupon_money())+"元");
                walletCouponId = arrayList.get(0).getCoupon_id();
                couponPrice = arrayList.get(0).getCoupon_money();
            }
    }



    /**
     * Fills the product card from the intent extras and productList. It must run after productList
     * is assigned, because it reads the first item's quantity for the count label.
     */
    private void initView() {
        tv_price = (TextView) findViewById(R.id.tv_amount_service_submit);
        TextView tv_number_sum = (TextView) findViewById(R.id.tv_number_sum_service_submit);
        ImageView iv_mood = (ImageView) findViewById(R.id.iv_mood_service_submit_order);
        TextView tv_shop_name = (TextView) findViewById(R.id.tv_shop_name_service_submit);
        TextView tv_product_name = (TextView) findViewById(R.id.tv_product_name_service_submit);
        words = (EditText) findViewById(R.id.etd_message);

        Bundle extras = getIntent().getExtras();
        String bussinessId = extras.getString("bussinessId");
        String productImage = extras.getString("productImage");
        String bussinessName = extras.getString("bussinessName");
        extras.getString("productPrice");
        String productName = extras.getString("productName");
        tv_product_name.setText(productName);
        tv_shop_name.setText(bussinessName);
        tv_number_sum.setText("共" + productList.get(0).getNumber() + "件");
        // mBusinessId stays 0 when the extra is missing or empty. A non-numeric value makes
        // Integer.parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(bussinessId)) {
            mBusinessId = Integer.parseInt(bussinessId);
        }

        if (!TextUtils.isEmpty(productImage)) {
            GlideUtils.load(this, iv_mood, productImage, R.drawable.rank_list_item_icon);
        }
    }

    /**
     * Sends the order with the current address, the buyer message, the point flag and the item
     * list. The total shown on the button is not part of the request.
     */
    @SuppressLint("LongLogTag")
    private void submitOrder() {
        onCreateDialog();
        String mxcash;
        if (pointSwitchOn) {
            mxcash = "on";
        } else {
            mxcash = "off";
        }


        CurrentPriceDataList.clear();
        for (int i = 0; i < productList.size(); i++) {
            CurrentPriceData currentData=new CurrentPriceData();
            currentData.number=productList.get(i).getNumber();
            currentData.productId=productList.get(i).getProductId();
            CurrentPriceDataList.add(currentData);
        }
        // The buyer message is trimmed, so an empty field or a field of only spaces sends an empty
        // string.
        levingMessage = words.getText().toString().trim();
        Log.d(TAG, "submitOrder: "+levingMessage);
        // The full address joins provinceName, cityName and addressName with no separator, so A, B
        // and 12 Road become AB12 Road. Name and phone are read back from their labels.
        BaseRequestJson requestJson = new SubmitDistributionOrderRequestJson(App.getUserLoginInfo().mUserID, App.getUserLoginInfo().mUserName, App.getUserLoginInfo().mLoginName, mBusinessId, cityName, provinceName+cityName + addressName, tvPhone.getText().toString(), levingMessage, mxcash, CurrentPriceDataList,tvName.getText().toString());
        // couponId is attached only while the coupon switch is on; a preselected coupon on its own
        // is not sent.
        if (couponSwitchOn) {
            requestJson.putParams("couponId", walletCouponId);
            Log.d("TAG", "setShoppingOrderData: " + walletCouponId);
        }
        HttpRequestHelper.startRequest(requestJson, URLManger.getServiceOrderUrl(), new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest request, String message) {

            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {
                loadingDismiss();
            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream message) {
                loadingDismiss();
                MusicLog.printLog(message.toString());
                // The envelope is parsed first, and its data part is parsed again as
                // ShoppingSubmittOrderInfo. Any exception in the try block, such as a null message
                // or data, ends in the generic failure toast.
                CommonBase base = JSON.parseObject(message.toString(),CommonBase.class);
                try {
                    if (base.getMessage().getResultCode() == 200) {

                        ShoppingSubmittOrderInfo json = JSON.parseObject(base.getMessage
                                ().getData().toString(),ShoppingSubmittOrderInfo.class);
                        // On success this opens GroupBuyConfirmOrdersActivity with from set to 4
                        // and service_type set to service. It also passes the order id, the total
                        // and both boc values from the reply, then closes this screen.
                        Intent intent = new Intent(ServiceSubmitOrderActivity.this, GroupBuyConfirmOrdersActivity.class);
                        intent.putExtra("from", 4);
                        intent.putExtra("service_type", "service");
                        intent.putExtra("orderId", json.getOrderId()+"");
                        intent.putExtra("price", json.getPaymentPriceTotal());
                        intent.putExtra("bocPrice", json.getBocPrice());
                        intent.putExtra("bocDesc", json.getBocDesc());
                        startActivity(intent);
                        finish(1);
                    }else{
                        ToastManger.showToastOfDefault(ServiceSubmitOrderActivity.this, base.getMessage().getResultMessage());

                    }
                }catch (Exception e){
                    ToastManger.showLongToastOfDefault(ServiceSubmitOrderActivity.this,"对不起！下单失败！");
                }
            }

            @Override
            public void requestError(BaseHttpRequest request, String message) {
                loadingDismiss();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_submit_order;
    }

    /**
     * Handles the results from both pickers. Results whose code is not RESULT_OK leave the screen
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SELECT && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            AddressListEntity addressListEntity = (AddressListEntity) bundle.getSerializable("address");
            // The labels are cleared first, so a null address leaves them empty, and onClick then
            // refuses to submit.
            tvName.setText("");
            tvPhone.setText("");
            tvAddress.setText("");
            if (addressListEntity == null) {
                tvNoAddress.setVisibility(View.VISIBLE);
                tvName.setVisibility(View.GONE);
                tvAddress.setVisibility(View.GONE);
                tvPhone.setVisibility(View.GONE);
            } else {
                addressId = addressListEntity.getAddressId();
                tvName.setText(addressListEntity.getName());
                tvPhone.setText(addressListEntity.getContact());
                tvAddress.setText(addressListEntity.getProvinceName() + " " + addressListEntity.getCityName()
                        + " " + addressListEntity.getAddress());
                tvNoAddress.setVisibility(View.GONE);
                tvName.setVisibility(View.VISIBLE);
                tvAddress.setVisibility(View.VISIBLE);
                tvPhone.setVisibility(View.VISIBLE);
                cityName=addressListEntity.getCityName();
                provinceName=addressListEntity.getProvinceName();
                addressName=addressListEntity.getAddress();
                // The card id is kept only when it is non-empty and not the literal text null.
                if(!TextUtils.isEmpty(addressListEntity.getCard_id()) && !TextUtils.equals(addressListEntity.getCard_id(),"null")){
                    iscard_id =addressListEntity.getCard_id();

                }else{
                    iscard_id ="";
                }

            }
        }else if (requestCode == REQUEST_WalletCoupon && resultCode == RESULT_OK) {
            // Stores the picked coupon. onClick turned the coupon switch off before the picker
            // opened, so the new amount enters the total only when the user switches it on again.
            walletCouponId = data.getStringExtra("couponId");
            String money = data.getStringExtra("money");
            walletCouponPrice.setText("此优惠券可以抵扣" + money + "元");
            couponPrice = money;
            Log.d("TAG", "onActivityResult: coupon :"+walletCouponId +"金额："+couponPrice);
        }
    }

    /**
     * onCreate sets this listener on the address row, the buy button and the coupon row.
     * super.onClick runs before the switch.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ry_shopping_address:
                startActivityForResult(ShoppingAddressActivity.class, REQUEST_SELECT);
                break;
            case R.id.ry_waller_coupon:
                // With no coupons this only shows a toast. Otherwise it turns coupon deduction off
                // and passes the list to the picker as a parcelable extra.
                if (arrayList.size() == 0) {
                    ToastManger.showToastInUiThread(this, "暂无可用优惠券");
                    return;
                } else {
                    Intent intent = new Intent(this, SelectWalletCoupon.class);
                    intent.putParcelableArrayListExtra("arraylist", arrayList);
                    walletCheck.setChecked(false);
                    couponSwitchOn = false;
                    startActivityForResult(intent, REQUEST_WalletCoupon);
                    Log.d("TAG", "onClick: 优惠券点击了");
                }
                break;
            case R.id.btn_buy_now:
                // The order is submitted only when the name and address labels have text, which
                // happens once a default or picked address is shown.
                if (!TextUtils.isEmpty(tvName.getText().toString()) &&
                        !TextUtils.isEmpty(tvAddress.getText().toString()) &&
                        !TextUtils.isEmpty(tvAddress.getText().toString())) {
                    submitOrder();
                } else {
                    ToastManger.showLongToastOfDefault(ServiceSubmitOrderActivity.this, "请选择或添加地址");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    /**
     * The order of steps matters here. productList is read from the extras before initView and
     * getCurrentPrice use it. An empty or missing list shows a toast and closes the screen before
     * any listener is attached.
     */
    @SuppressLint("LongLogTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle("提交订单");
        mInstance = this;
        // getMyPoint runs before the product check, so the balance is requested even when the
        // screen then closes.
        getMyPoint();
        Bundle extras = getIntent().getExtras();
        productList = (List<GetServiceOrderInfo>) extras.getSerializable("productList");
        if (productList != null && productList.size() > 0) {
            Log.d(TAG, "onCreate: "+productList.get(0).getProductId());
            sumMood = productList.get(0).getNumber();
            expressPrice = 0;
            initView();
            getCurrentPrice();
            ryShoppingAddress.setOnClickListener(this);
            btnBuyNow.setOnClickListener(this);

        } else {
            ToastManger.showLongToastOfDefault(this, "对不起！订单商品为空，无法进行下单操作");
            finish();
            return;
        }

        // The point switch recomputes the displayed total in hundredths. amount is what is left
        // after subtracting the coupon (when it is on), sumMood and expressPrice. When amount is
        // positive, the deduction is the smallest of amount, pointLimitTotal and myPointIntegral,
        // and it is subtracted from the price minus the coupon.
        sbIntegral.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 可用积分上限为0时，恢复开关状态
                if (pointLimitTotal == 0) {
                    // A zero cap means no points can be used, so the switch is flipped back and
                    // nothing else changes.
                    sbIntegral.setChecked(!isChecked);
                    return;
                }
                if (isChecked) {
                    consumePointBtn = "on";
                    pointSwitchOn = true;
                    if (couponSwitchOn) {
                        // Example: paymentPrice 50.0, coupon 5, sumMood 2 and expressPrice 0 give
                        // 5000 - 500 - 2 = 4498. With a cap of 1000 and a balance of 3000 the
                        // deduction is 1000, and the button shows (5000 - 500 - 1000) / 100 =
                        // 35.0.
                        double amo = paymentPrice*100-Float.parseFloat(couponPrice.trim())*100 - sumMood - expressPrice*100;
                        Log.d(TAG, "onCheckedChanged:"+amo+"/"+Float.parseFloat(couponPrice.trim())*100);
                        int amount = (int) amo;
                        Log.d(TAG, "onCheckedChanged: "+amount);
                        if (amount > 0) {
                            //判断积分是否够用
                            if (myPointIntegral >= amount) {
                                //判断积分是否大于最多能用多少积分
                                if (amount >= pointLimitTotal) {
                                    btnAddCart.setText("\uffe5" + ((int) (paymentPrice*100) - Float.parseFloat(couponPrice.trim())*100-pointLimitTotal)/ 100f);
                                } else {
                                    btnAddCart.setText("\uffe5" + ((int) (paymentPrice*100)-Float.parseFloat(couponPrice.trim())*100 - amount) / 100f);
                                }
                            } else if(myPointIntegral >= pointLimitTotal) {
                                btnAddCart.setText("\uffe5" + ((int)(paymentPrice*100) - Float.parseFloat(couponPrice.trim())*100-pointLimitTotal) / 100f);
                            }else {
                                btnAddCart.setText("\uffe5" + ((int)(paymentPrice*100) - Float.parseFloat(couponPrice.trim())*100-myPointIntegral) / 100f);
                                Log.d(TAG, "onCheckedChanged: "+myPointIntegral);
                            }
                        } else {
                            // When nothing is left after the coupon, no points are deducted and
                            // the cap label reads 0. This total adds expressPrice back, and
                            // expressPrice is 0 as set in onCreate.
                            btnAddCart.setText("\uffe5" + ((int) (paymentPrice*100)  - Float.parseFloat(couponPrice.trim())*100 + (int) (expressPrice*100)) / 100f);
                            tvMaxIntegral.setText("此订单最多可用0左邻币");
                        }
                    } else {
                        // Without a coupon, 50.0 and sumMood 2 give 4998. A cap of 1000 and a
                        // balance of 3000 deduct 1000, so the button shows 40.0.
                        int amount = (int) (paymentPrice*100 - sumMood - expressPrice*100);
                        Log.d(TAG, "onCheckedChanged: " + fullCut);
                        Log.d(TAG, "onCheckedChanged: " + amount + pointLimitTotal);
                        if (amount > 0) {
                            if (amount >= pointLimitTotal) {
                                if (myPointIntegral >= pointLimitTotal){
                                    btnAddCart.setText("\uffe5" + ((int) (paymentPrice*100) - pointLimitTotal)/ 100f);
                                }else {
                                    btnAddCart.setText("\uffe5" + ((int) (paymentPrice*100)- myPointIntegral) / 100f);
                                }
                            }
                            else {
                                if (myPointIntegral >= amount) {
                                    btnAddCart.setText("\uffe5" + ((int) (paymentPrice*100) -amount)/ 100f);
                                }else {
                                    btnAddCart.setText("\uffe5" + ((int) (paymentPrice*100)- myPointIntegral) / 100f);
                                }
                                Log.d(TAG, "onCheckedChanged: " + ((int) (paymentPrice*100)) + "/" + 0);
                            }
                        } else {
                            // Nothing is left to cover, so the undeducted price is shown.
                            btnAddCart.setText("\uffe5" + ((int) (paymentPrice*100)) / 100f);
                        }
                    }
                } else {
                    //积分开关关闭时
                    pointSwitchOn = false;
                    consumePointBtn = "off";
                    // Turning points off shows the price minus the coupon when the coupon switch
                    // is on, and the plain price otherwise.
                    if (couponSwitchOn) {
                        btnAddCart.setText("\uffe5" + ((int) (paymentPrice*100)  - Float.parseFloat(couponPrice.trim())*100 )/ 100f);
                    } else {
                        btnAddCart.setText("\uffe5" + ((int) (paymentPrice*100)) / 100f);
                    }
                }
            }
        });
        // The coupon views are looked up here, after getCurrentPrice has been started. Its reply
        // handler and initCoupon write to walletCouponPrice and walletCouponRl.
        walletCouponRl = (RelativeLayout) findViewById(R.id.ry_waller_coupon);
        walletCouponRl.setOnClickListener(this);
        walletCheck = (SwitchButton) findViewById(R.id.ui_waller_coupon);
        walletCouponPrice = (TextView) findViewById(R.id.tv_wallet_Coupon);
        // The coupon switch flips itself back when there are no coupons. Otherwise it updates the
        // cap label and the total. The label shows the smaller of pointLimitTotal and the amount
        // left after the coupon, sumMood and expressPrice, or 0 when nothing is left.
        walletCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //判断优惠券数据是否为空，如果为空则重置状态
                if (arrayList == null || arrayList.size() == 0) {
                    walletCheck.setChecked(!isChecked);
                    return;
                }
                if (isChecked) {
                    consumeWalletCoupinBtn = "on";
                    couponSwitchOn = true;
                    // Example: 5000 - 500 - 2 - 0 = 4498, so a cap of 1000 puts 1000 on the label.
                    int amount = (int) (paymentPrice*100  - Float.parseFloat(couponPrice.trim())*100  - sumMood - expressPrice*100);
                    if (amount > 0) {
                        if (amount >= pointLimitTotal) {
                            tvMaxIntegral.setText("此订单最多可用" + pointLimitTotal + "左邻币");
                        } else {
                            tvMaxIntegral.setText("此订单最多可用" + amount + "左邻币");
                        }
                    } else {
                        tvMaxIntegral.setText("此订单最多可用0左邻币");
                    }
                    //积分开关被选中
                    if (pointSwitchOn) {
                        //计算出抵扣后价格
                        if (amount > 0) {
                            // This takes the same deduction as the point listener, the smallest of
                            // amount, cap and balance. A balance of 3000, a cap of 1000 and an
                            // amount of 4498 show 35.0.
                            if (myPointIntegral > amount) {
                                if (amount >= pointLimitTotal) {
                                    btnAddCart.setText("\uffe5" + ((int) (paymentPrice*100)   - Float.parseFloat(couponPrice.trim())*100 - pointLimitTotal)/ 100f);
                                    Log.d(TAG, "onCheckedChanged1: " + (paymentPrice*100) + "/:" + (Float.parseFloat(couponPrice.trim())*100));
                                    Log.d(TAG, "onCheckedChanged2: " + (paymentPrice*100) + "/:" + (Float.parseFloat(couponPrice.trim())*100) + "/" + pointLimitTotal);
                                } else {
                                    btnAddCart.setText("\uffe5" + ((int) (paymentPrice*100)
                                      - Float.parseFloat(couponPrice.trim())*100 - amount)/ 100f);
                                    Log.d(TAG, "onCheckedChanged3: " + (int) (paymentPrice*100) + "/:" + Float.parseFloat(couponPrice.trim())*100 + "/" + amount);
                                    Log.d(TAG, "onCheckedChanged4: " + (paymentPrice*100) + "/:" + (Float.parseFloat(couponPrice.trim())*100) + "/" + pointLimitTotal);
                                }
                            } else  if (myPointIntegral>=pointLimitTotal){
                                btnAddCart.setText("\uffe5" + ((int)(paymentPrice*100 ) - Float.parseFloat(couponPrice.trim())*100- pointLimitTotal) / 100f);
                            }else {
                                btnAddCart.setText("\uffe5" + ((int)(paymentPrice*100)  - Float.parseFloat(couponPrice.trim())*100-myPointIntegral) / 100f);
                            }
                        } else {
                            // When nothing is left, only the coupon is subtracted.
                            btnAddCart.setText("\uffe5" + ((int) (paymentPrice*100) - Float.parseFloat(couponPrice.trim())*100) / 100f);
                        }
                    } else {
                        //只有优惠券抵扣
                        btnAddCart.setText("\uffe5" + ((int) (paymentPrice*100) - Float.parseFloat(couponPrice.trim())*100)/100f);
                    }
                } else {
                    // Turning the coupon off restores the cap label to pointLimitTotal. If points
                    // are on, the total is recomputed from the price without the coupon, using the
                    // same smallest-of-three rule.
                    tvMaxIntegral.setText("此订单最多可用" + pointLimitTotal + "左邻币");
                    //优惠券抵扣开关关闭时
                    consumeWalletCoupinBtn = "off";
                    couponSwitchOn = false;
                    //如果积分还是打开状态
                    int amount = (int) (paymentPrice*100  - sumMood  - expressPrice*100 );
                    //积分开关打开时
                    if (pointSwitchOn) {
                        if (amount > 0) {
                            if (amount >= pointLimitTotal) {
                                if (myPointIntegral >= pointLimitTotal){
                                    btnAddCart.setText("\uffe5" + ((int) (paymentPrice*100)- pointLimitTotal)/ 100f);
                                }else {
                                    btnAddCart.setText("\uffe5" + ((int) (paymentPrice*100)- myPointIntegral) / 100f);
                                }

                            } else {
                                if (myPointIntegral >= amount) {
                                    btnAddCart.setText("\uffe5" + ((int)(paymentPrice*100)- amount)/ 100f);
                                }else {
                                    btnAddCart.setText("\uffe5" + ((int) (paymentPrice*100)- myPointIntegral) / 100f);
                                }
                            }
                        } else {
                            // With nothing left to cover, the plain server price is shown as its
                            // float text, for example 50.0.
                            btnAddCart.setText("\uffe5" + paymentPrice);
                        }
                    } else {
                        //无任何抵扣
                        btnAddCart.setText("\uffe5" + paymentPrice);
                    }

                }
            }
        });
        // Coupon deduction starts off each time the screen is created.
        couponSwitchOn = false;
    }
}
