/*
 * Runs the order confirmation screen for a product list passed in the launching intent. It starts
 * the point balance request and the order preview request together, then fills the address, shop
 * list, points and coupon sections from the preview. The preview sets mDataEntity and the running
 * totals, and both the points switch and the coupon switch read them. Each switch keeps its own
 * flag and recomputes the payable amount in btnAddCart, taking the other switch into account.
 * Address and coupon choices come back through onActivityResult. The buy button sends the
 * confirmed products, the per-shop messages, the address, the points flag and an optional coupon
 * id, and on success opens GroupBuyConfirmOrdersActivity.
 */
package com.talberix.xkfriendclient.shopping;

import com.zhy.adapter.recyclerview.CommonAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.AddressListEntity;
import com.talberix.datastructure.CommonBase;
import com.talberix.datastructure.GetShoppingOrderInfo;
import com.talberix.datastructure.ShoppingConfirmOrderInfo;
import com.talberix.datastructure.ShoppingSubmittOrderInfo;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.BaseRequestJson;
import com.talberix.http.request.json.GetShoppingConfirmOrderDataJson;
import com.talberix.http.request.json.GetUserPointRequestJson;
import com.talberix.http.request.json.ShoppingSubmitOrderRequestJson;
import com.talberix.http.response.GetUserPointResponseJson;
import com.talberix.util.ToastManger;
import com.talberix.xkfrienddiag.ClearEditText;
import com.talberix.widget.MyListView;
import com.talberix.widget.SwitchButton;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.GroupBuyConfirmOrdersActivity;
import com.talberix.xkfriendclient.activity.custom.FullyLinearLayoutManager;
import com.talberix.xkfriendclient.activity.shopping.SelectWalletCoupon;
import com.talberix.xkfriendclient.adapter.BaseAdapters;
import com.talberix.xkfriendclient.adapter.CommodityOutOfListAdapter;
import com.talberix.xkfriendclient.adapter.ShoppingConfirmOrderShopAdapter;
import com.talberix.xkfriendclient.bean.WalletCouponListBean;
import com.talberix.xkfrienddiag.LoadingDialog;
import com.talberix.xkfrienddiag.MyDialog;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物订单提交
 */
public class ShoppingSubmitOrderActivity extends BaseActivity implements LoadingDialog.IProgressBarCancelListener {

    private static final String TAG = ShoppingSubmitOrderActivity.class.getSimpleName();
    /**
     * These view fields are package-visible so the generated binder can assign them from the
     * layout. They are null before binding and after unbind.
     */
    @Bind(R.id.leftback_title_btn)
    ImageView leftbackTitleBtn;
    @Bind(R.id.leftback_rightbtn_tv)
    TextView leftbackRightbtnTv;
    @Bind(R.id.leftback_rightbtn_iv)
    ImageView leftbackRightbtnIv;
    @Bind(R.id.leftback_title_tv)
    TextView leftbackTitleTv;
    @Bind(R.id.btn_add_cart)
    TextView btnAddCart;
    @Bind(R.id.btn_buy_now)
    Button btnBuyNow;
    @Bind(R.id.buy_layout_float)
    LinearLayout buyLayoutFloat;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_no_address)
    TextView tvNoAddress;
    @Bind(R.id.ry_shopping_address)
    RelativeLayout ryShoppingAddress;
    /**
     * Holds one row per shop order. getMessages reads each shop's typed message out of these child
     * rows by position.
     */
    @Bind(R.id.noScrollListView)
    MyListView noScrollListView;
    /**
     * Points switch. Its listener in initSwitch sets consumePointBtn and flagStatus and recomputes
     * the payable amount.
     */
    @Bind(R.id.sb_integral)
    SwitchButton sbIntegral;
    @Bind(R.id.tv_max_integral)
    TextView tvMaxIntegral;
    @Bind(R.id.tv_my_integral)
    TextView tvMyIntegral;
    /**
     * Points row. It is hidden when the preview's order total is 0 or less.
     */
    @Bind(R.id.ry_integral)
    RelativeLayout ryIntegral;
    /**
     * Address container. It is made invisible when no address exists, and it receives focus in
     * onResume.
     */
    @Bind(R.id.rl_address_layout_shopping_submit_no_address)
    RelativeLayout rlAddress;
    private RecyclerView recycleView;
    /**
     * Points at the most recently created instance and is cleared when that instance is destroyed.
     */
    public static ShoppingSubmitOrderActivity mInstance;
    private CommonAdapter<ShoppingConfirmOrderInfo.MessageEntity.DataEntity.OrderListEntity> orderAdapter;
    private List<ShoppingConfirmOrderInfo.MessageEntity.DataEntity.OrderListEntity> listOrderData = new ArrayList<>();
    /**
     * Replaced in onCreate by the list from the intent. getProducts serialises it for the preview
     * request only.
     */
    private List<GetShoppingOrderInfo> productList = new ArrayList<>();
    /**
     * User's point balance. It stays 0 when the balance request fails or returns 0 or less, and
     * every branch of the points switch then deducts nothing.
     */
    private int myPointIntegral;
    /**
     * Request code for the address picker, matched in onActivityResult.
     */
    public static final int REQUEST_SELECT = 1011;
    private ShoppingConfirmOrderShopAdapter mShoppingConfirmOrderShopAdapter;
    /**
     * -1 means no address has been chosen yet. initAddressData then takes the first default
     * address from the preview. The value is sent as-is with the order.
     */
    private int addressId = -1;
    /**
     * Sent as-is in the order request. The points switch toggles it between "on" and "off".
     */
    private String consumePointBtn = "off";
    /**
     * Preview data from the server. It is null until a successful preview, and the points switch
     * flips itself back while it is null.
     */
    private ShoppingConfirmOrderInfo.MessageEntity.DataEntity mDataEntity;
    private FullyLinearLayoutManager layoutManager;
    /**
     * True while the coupon switch is on. It is also cleared when the coupon row is tapped, and it
     * decides whether couponId is added to the submitted order.
     */
    private boolean flagStatus2;
    /**
     * True while the points switch is on. The coupon listener reads it to decide whether to also
     * deduct points.
     */
    private boolean flagStatus;
    private float fullCut;
    /**
     * Sum of every shop's express price in currency units. The switches multiply it by 100 before
     * subtracting, so it stays out of the amount that points may cover.
     */
    private float expressPrice;
    /**
     * Sum of getProductTotal over every shop. It is subtracted from the hundredfold order total
     * without scaling, so it is used in the same units as points.
     */
    private int sumMood;
    /**
     * Server's cap on points for this order, copied from the preview.
     */
    private int pointLimitTotal;
    /**
     * 订单中含有进口商品
     */
    private boolean isEntrance_local;
    /**
     * Card id of the chosen address. While isEntrance_local is set and this is empty,
     * setShoppingOrderData refuses to submit.
     */
    public String iscard_id;

    //	----------优惠券的
    private String consumeWalletCoupinBtn = "off";
    /**
     * Request code for the coupon picker, matched in onActivityResult.
     */
    public static final int REQUEST_WalletCoupon = 1250;
    private RelativeLayout walletCouponRl;
    private SwitchButton walletCheck;
    private TextView walletCouponPrice;
    /**
     * Coupon sent with the order when the coupon switch is on. It is preset to the first coupon in
     * the preview and replaced by the picker's result.
     */
    private String walletCouponId;
    /**
     * Coupons offered by the preview. While it is empty, the coupon switch refuses to turn on and
     * tapping the coupon row only shows a toast.
     */
    private ArrayList<WalletCouponListBean> arrayList = new ArrayList<>();
    /**
     * Coupon amount as text in currency units. Both switches parse it with Float.parseFloat on
     * every recompute, so it must hold a number once the coupon switch is used.
     */
    private String couponPrice;
    private ScrollView srcollview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle("提交订单");
        mInstance = this;
        // The balance request starts before the product list is checked, so it runs even when the
        // screen then finishes for lack of products.
        getMyPoint();
        // getExtras() is read without a null check, so the launching intent must carry extras
        // containing a serializable productList.
        productList = (List<GetShoppingOrderInfo>) getIntent().getExtras().getSerializable("productList");
        if (productList != null && productList.size() > 0) {
            // A null address id requests the preview without a chosen address. initAddressData
            // then uses the first default address from the response.
            GetShoppingOrderData(null, getProducts());
            ryShoppingAddress.setOnClickListener(this);
            btnBuyNow.setOnClickListener(this);
            // initSwitchCoupon looks up walletCouponRl and walletCouponPrice, and the preview
            // callback writes to both. It therefore has to run before that callback arrives.
            initSwitch();
            initSwitchCoupon();//----------优惠券的
            flagStatus2 = false;
            // The scroll view is looked up only on this path, and onResume scrolls it.
            srcollview = (ScrollView) findViewById(R.id.scroll_activity_shopping_submit_order);
        } else {
            ToastManger.showLongToastOfDefault(this, "对不起！订单商品为空，无法进行下单操作");
            finish();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen returns, it scrolls to the top. The address container is made
        // focusable so that it can take the focus.
        srcollview.scrollTo(0, 0);
        rlAddress.setFocusable(true);
        rlAddress.setFocusableInTouchMode(true);
        rlAddress.requestFocus();
    }

    @Override
    protected void onDestroy() {
        // Clear the shared reference only if it still points at this instance, because a newer
        // instance may already have replaced it.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_submit_order;
    }


    /**
     * Serialises productList as a JSON array in list order, one object per product with productId,
     * number and busProductCustomizationPropertyId. Two products give an array of two such
     * objects.
     */
    private String getProducts() {
        JSONArray array = new JSONArray();
        for (int i = 0; i < productList.size(); i++) {
            GetShoppingOrderInfo info = productList.get(i);
            JSONObject object = new JSONObject();
            object.put("productId", info.getProductId());
            object.put("number", info.getNumber());
            object.put("busProductCustomizationPropertyId", info.getBusProductCustomizationPropertyId());
            array.add(object);
        }
        return array.toJSONString();
    }

    /**
     * With -1, shows the first entry of the preview's default address list and also copies its
     * card id. With any other id, shows the entry whose id matches and leaves iscard_id unchanged;
     * if nothing matches, the display is left as it was. An empty or missing list shows the
     * no-address text and hides the container. Callers wrap this in try/catch and fall back to the
     * no-address view on any exception.
     */
    private void initAddressData(int addressIds) {
        if (mDataEntity != null) {
            if (mDataEntity.getDefaultAddress() != null && mDataEntity.getDefaultAddress().size() > 0) {
                if (addressIds == -1) {
                    addressId = mDataEntity.getDefaultAddress().get(0).getAddressId();
                    tvName.setText(mDataEntity.getDefaultAddress().get(0).getName());
                    tvPhone.setText(mDataEntity.getDefaultAddress().get(0).getContact());
                    tvAddress.setText(mDataEntity.getDefaultAddress().get(0).getProvinceName() + " " + mDataEntity.getDefaultAddress().get(0).getCityName() + " " + mDataEntity.getDefaultAddress().get(0).getAddress());
                    tvNoAddress.setVisibility(View.GONE);
                    tvName.setVisibility(View.VISIBLE);
                    tvAddress.setVisibility(View.VISIBLE);
                    tvPhone.setVisibility(View.VISIBLE);
                    iscard_id = mDataEntity.getDefaultAddress().get(0).getCard_id();
                } else {
                    for (int i = 0; i < mDataEntity.getDefaultAddress().size(); i++) {
                        if (mDataEntity.getDefaultAddress().get(i).getAddressId() == addressIds) {
                            addressId = mDataEntity.getDefaultAddress().get(i).getAddressId();
                            tvName.setText(mDataEntity.getDefaultAddress().get(i).getName());
                            tvPhone.setText(mDataEntity.getDefaultAddress().get(i).getContact());
                            tvAddress.setText(mDataEntity.getDefaultAddress().get(i).getProvinceName() + " " + mDataEntity.getDefaultAddress().get(i).getCityName() + " " + mDataEntity.getDefaultAddress().get(i).getAddress());
                            tvNoAddress.setVisibility(View.GONE);
                            tvName.setVisibility(View.VISIBLE);
                            tvAddress.setVisibility(View.VISIBLE);
                            tvPhone.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                tvNoAddress.setVisibility(View.VISIBLE);
                rlAddress.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Builds a fresh shop adapter for the list and scans every product for the entrance flag. It
     * also adds each shop's fullCut, product total and express price to the running totals that
     * the switches use. Click handling for the shop rows is attached at the end.
     */
    private void initShopsData(List<ShoppingConfirmOrderInfo.MessageEntity.DataEntity.OrderListEntity> orderList) {
        mShoppingConfirmOrderShopAdapter = new ShoppingConfirmOrderShopAdapter(this);
        noScrollListView.setAdapter(mShoppingConfirmOrderShopAdapter);


        for (int i = 0; i < orderList.size(); i++) {
            int j;
            for (j = 0; j < orderList.get(i).getProductList().size(); j++) {
                // One product whose getIsEntrance equals "true" marks the whole order. The flag is
                // only ever set here, never cleared.
                if (TextUtils.equals(orderList.get(i).getProductList().get(j).getIsEntrance(), "true")) {
                    isEntrance_local = true;
                }
                orderList.get(i).getProductList().get(j).getCartNum();
            }
            // Example: two shops with express prices 5 and 8 leave expressPrice at 13, and the
            // switches then subtract 1300 from the hundredfold order total.
            fullCut += orderList.get(i).getFullCut();
            sumMood += orderList.get(i).getProductTotal();
            expressPrice += orderList.get(i).getExpressPrice();
        }
        mShoppingConfirmOrderShopAdapter.appendToTopList(orderList);
        // Checked after appending so that a preview with no shops closes the screen instead of
        // leaving an empty order.
        if (mShoppingConfirmOrderShopAdapter.getCount() <= 0) {
            finish();
            return;
        }
        // A row click reports the adapter position and the id of the clicked view. The product
        // strip opens the commodity list with that shop's products, and the shop name opens that
        // shop's list page with its business id.
        mShoppingConfirmOrderShopAdapter.listener = new ShoppingConfirmOrderShopAdapter.BtnOnClickListener() {
            @Override
            public void onClick(int position, int index) {
                switch (index) {
                    case R.id.ry_horizontalScrollView:
                        Bundle data = new Bundle();
                        data.putSerializable("productList", (Serializable) mShoppingConfirmOrderShopAdapter.getItem(position).getProductList());
                        startActivity(ShoppingCommodityListActivity.class, data);
                        break;

                    case R.id.tv_shop_name:
                        Intent intent = new Intent();
                        intent.setClass(ShoppingSubmitOrderActivity.this, ShoppingShopListActivity.class);
                        intent.putExtra("bussinessId", mShoppingConfirmOrderShopAdapter.getItem(position).getBusinessInfo().getBusinessId());
                        startActivity(intent);
                        break;

                    default:
                        break;
                }
            }
        };
    }

    /**
     * Fetches the user's point balance. A positive balance is stored and shown in the points text.
     * A balance of 0 or less hides the points switch and leaves myPointIntegral at 0. Every
     * outcome dismisses the loading dialog.
     */
    private void getMyPoint() {

        HttpRequestHelper.startRequest(new GetUserPointRequestJson(App.mUsrInfo.mUserID), URLManger.getMyPointUrl(),
                new IHttpInvokeListener() {

                    @Override
                    public void startHttpRequest(BaseHttpRequest request,
                                                 String requestUrl) {
                    }

                    @Override
                    public void requestError(BaseHttpRequest request, String info) {
                        loadingDismiss();
                    }

                    @Override
                    public void completeRequest(BaseHttpRequest request,
                                                ByteArrayOutputStream outputStream) {
                        loadingDismiss();
                        GetUserPointResponseJson json = new GetUserPointResponseJson(outputStream
                                .toString());
                        // A return code other than 200 changes nothing, so the switch stays
                        // visible while the balance stays 0.
                        if (200 == json.mReturnCode) {
                            int point = json.mPoint;
                            if (point <= 0) {
                                sbIntegral.setVisibility(View.INVISIBLE);
                            } else {
                                myPointIntegral = point;
                                tvMyIntegral.setText("您有" + json.mPoint + "左邻币(100左邻币可抵1元)");
                            }

                        }
                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest request) {
                        loadingDismiss();
                    }
                });
    }

    /**
     * Loads the order preview for the given products and optional address id. A request error, a
     * cancel, an empty body or a result code other than 200 ends the screen. On success it fills
     * the coupon list and stores mDataEntity. It then either shows the out-of-stock dialog first
     * or fills in the address, the totals and the shops right away.
     */
    private void GetShoppingOrderData(String selectedAddressId, String products) {

        onCreateDialog("", 2);
        HttpRequestHelper.startRequest(new GetShoppingConfirmOrderDataJson(App.mUsrInfo.mUserID, selectedAddressId, products),
                URLManger.getShoppingConfirmOrderData(), new IHttpInvokeListener() {

                    @Override
                    public void startHttpRequest(BaseHttpRequest request,
                                                 String requestUrl) {
                    }

                    @Override
                    public void requestError(BaseHttpRequest request, String info) {
                        loadingDismiss();
                        ToastManger.showLongToastOfDefault(ShoppingSubmitOrderActivity.this, "对不起！未知错误导致您暂时无法完成当前订单，请稍后重试");
                        finish();
                    }

                    @SuppressLint({"InflateParams", "LongLogTag"})
                    @Override
                    public void completeRequest(BaseHttpRequest request,
                                                ByteArrayOutputStream outputStream) {
                        loadingDismiss();
                        // An empty body cannot be parsed into a preview, so the user is told and
                        // the screen closes.
                        if (TextUtils.isEmpty(outputStream.toString())) {
                            ToastManger.showLongToastOfDefault(ShoppingSubmitOrderActivity.this, "对不起！未知错误导致您暂时无法完成当前订单，请稍后重试");
                            finish();
                            return;
                        }
                        // The body is parsed twice. Gson builds the typed preview, and fastjson
                        // reads the raw couponMapList array from message.data.
                        ShoppingConfirmOrderInfo mShoppingConfirmOrderInfo = new Gson().fromJson(outputStream.toString(), ShoppingConfirmOrderInfo.class);// 转化为整体类


                        if (mShoppingConfirmOrderInfo.getMessage().getResultCode() == 200) {

                            // This reaches into message.data directly, so on a 200 result the body
                            // must contain both objects.
                            JSONObject dataJson = JSON.parseObject(outputStream.toString()).getJSONObject("message").getJSONObject("data");
                            //---优惠券集合
                            if (dataJson.containsKey("couponMapList")) {
                                JSONArray couponMapListArray = dataJson.getJSONArray("couponMapList");
                                initCouponList(couponMapListArray);
                            } else {
                                walletCouponPrice.setText("暂无可用的优惠券");
                                walletCouponRl.setEnabled(false);
                            }


                            mDataEntity = mShoppingConfirmOrderInfo.getMessage().getData();

                            // When some items are short of stock, the rest of the setup waits
                            // until the dialog's cancel button is pressed. The go-back button
                            // closes the screen instead.
                            if (mDataEntity.isSoldLessFlg()) {

                                final View vv = LayoutInflater.from(ShoppingSubmitOrderActivity.this).inflate(R.layout.list_commodity_out_of_stock, null);
                                ListView listView = (ListView) vv.findViewById(R.id.list_out_of);
                                Button goback = (Button) vv.findViewById(R.id.btn_goback);
                                Button cancle = (Button) vv.findViewById(R.id.btn_cancle);

                                goback.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                });
                                cancle.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        myDialog.hideDialog();
                                        try {
                                            initAddressData(addressId);
                                        } catch (Exception e) {
                                            tvNoAddress.setVisibility(View.VISIBLE);
                                            tvName.setVisibility(View.GONE);
                                            tvAddress.setVisibility(View.GONE);
                                            tvPhone.setVisibility(View.GONE);
                                        }

                                        // Same setup as the in-stock path below, except that a
                                        // zero total makes the points row INVISIBLE here and GONE
                                        // there. INVISIBLE keeps the row's space in the layout,
                                        // GONE frees it.
                                        pointLimitTotal = mDataEntity.getPointLimitTotal();
                                        if (mDataEntity.getOrderPriceTotal() <= 0) {
                                            ryIntegral.setVisibility(View.INVISIBLE);
                                        }
                                        tvMaxIntegral.setText("此订单最多可用" + mDataEntity.getPointLimitTotal() + "左邻币");
                                        btnAddCart.setText("￥" + mDataEntity.getOrderPriceTotal());
                                        initShopsData(mDataEntity.getOrderList());
                                    }
                                });

                                BaseAdapters adapter = new CommodityOutOfListAdapter(ShoppingSubmitOrderActivity.this);
                                adapter.appendToList(mDataEntity.getSoldLessList());
                                listView.setAdapter(adapter);
                                myDialog.setContentView(vv, false);
                                // The callback passed here does nothing. The two buttons inside
                                // the inflated layout carry all the handling.
                                myDialog.dialogshow(ShoppingSubmitOrderActivity.this, "以下商品无货", "", false, true, new MyDialog.DialogOnClick() {

                                    @Override
                                    public void onClick(View tag, int value) {

                                    }
                                });
                            } else {

                                try {
                                    initAddressData(addressId);
                                } catch (Exception e) {
                                    tvNoAddress.setVisibility(View.VISIBLE);
                                    tvName.setVisibility(View.GONE);
                                    tvAddress.setVisibility(View.GONE);
                                    tvPhone.setVisibility(View.GONE);
                                }

                                // A total of 0 or less leaves nothing for points to cover, so the
                                // points row is removed.
                                if (mDataEntity.getOrderPriceTotal() <= 0) {
                                    ryIntegral.setVisibility(View.GONE);
                                }
                                pointLimitTotal = mDataEntity.getPointLimitTotal();
                                Log.d("TAG", "onClick: " + pointLimitTotal);
                                tvMaxIntegral.setText("此订单最多可用" + mDataEntity.getPointLimitTotal() + "左邻币");
                                btnAddCart.setText("￥" + mDataEntity.getOrderPriceTotal());
                                initShopsData(mDataEntity.getOrderList());

                            }
                        } else {
                            // The server's own result message is shown before the screen closes.
                            ToastManger.showLongToastOfDefault(ShoppingSubmitOrderActivity.this, mShoppingConfirmOrderInfo.getMessage().getResultMessage());
                            finish();
                            return;
                        }

                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest request) {
                        // A cancelled preview also closes the screen, because nothing on it can
                        // work without mDataEntity.
                        loadingDismiss();
                        finish();
                    }
                });
    }

    /**
     * Copies each coupon object into a WalletCouponListBean, reading every field as a string, and
     * appends it to arrayList. The first coupon becomes the preselected one: its amount is shown
     * and its id and amount are stored, but the coupon switch stays off. A null or empty array
     * disables the coupon row.
     */
    private void initCouponList(JSONArray jsonArray) {
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                String coupon_id = jsonArray.getJSONObject(i).getString("coupon_id");
                String coupon_money = jsonArray.getJSONObject(i).getString("coupon_money");
                String coupon_name = jsonArray.getJSONObject(i).getString("coupon_name");
                String coupon_title = jsonArray.getJSONObject(i).getString("coupon_title");
                String coupon_type = jsonArray.getJSONObject(i).getString("coupon_type");
                String effective_time = jsonArray.getJSONObject(i).getString("effective_time");
                String end_time = jsonArray.getJSONObject(i).getString("end_time");
                String get_time = jsonArray.getJSONObject(i).getString("get_time");
                String minimum_price = jsonArray.getJSONObject(i).getString("minimum_price");
                String num = jsonArray.getJSONObject(i).getString("num");
                String status = jsonArray.getJSONObject(i).getString("status");
                Log.d("TAG", "completeRequest444: " + coupon_id);
                WalletCouponListBean walletCouponListBean = new WalletCouponListBean();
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
            if (arrayList.size() > 0) {
                // Example: a first coupon with coupon_money "5" shows an offset of 5 and sets
                // couponPrice to "5". The switches later subtract 500 hundredths for it.
                walletCouponPrice.setText("此优惠券可以抵扣" + arrayList.get(0).getCoupon_money() + "元");
                walletCouponId = arrayList.get(0).getCoupon_id();
                couponPrice = arrayList.get(0).getCoupon_money();
            }
        } else {
            walletCouponPrice.setText("暂无可用的优惠券");
            walletCouponRl.setEnabled(false);
        }
    }

    /**
     * Recomputes the payable amount when points are switched. Amounts are worked in hundredths.
     * noTpsMood is the most points the order can absorb: the total times 100, minus the coupon
     * times 100 when the coupon switch is on, minus sumMood, minus expressPrice times 100. The
     * points used are the smallest of noTpsMood, pointLimitTotal and the balance, and none are
     * used when noTpsMood is 0 or less. The button then shows the total minus coupon minus points,
     * divided by 100.
     */
    private void initSwitch() {
        sbIntegral.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //-- - - - - - - - - - - 获取订单价格，减去该减去的钱
                if (mDataEntity == null) {
                    // Without preview data there is nothing to compute, so the switch is put back
                    // to its previous state.
                    sbIntegral.setChecked(!isChecked);
                    return;
                }
                if (isChecked) {

                    consumePointBtn = "on";
                    flagStatus = true;
                    if (flagStatus2) {
                        /*已选用优惠券*/
                        double moo = mDataEntity.getOrderPriceTotal() * 100 - Float.parseFloat(couponPrice.trim()) * 100 - sumMood - expressPrice * 100;
                        Log.d(TAG, "onCheckedChanged:" + moo + "/" + Float.parseFloat(couponPrice.trim()) * 100);
                        int noTpsMood = (int) moo;
                        Log.d(TAG, "onCheckedChanged: " + noTpsMood);
                        if (noTpsMood > 0) {
                            if (myPointIntegral >= noTpsMood) {
                                if (noTpsMood >= pointLimitTotal) {
                                    // The expression contains a float, so dividing by 100 here is
                                    // float division and keeps the cents.
                                    btnAddCart.setText("￥" + ((int) (mDataEntity.getOrderPriceTotal() * 100) - Float.parseFloat(couponPrice.trim()) * 100 - pointLimitTotal) / 100);

                                    Log.d(TAG, "onCheckedChanged: " + mDataEntity.getOrderPriceTotal() * 100 + "/:" + Float.parseFloat(couponPrice.trim()) * 100 + "/" + pointLimitTotal);
                                } else {
                                    btnAddCart.setText("￥" + ((int) (mDataEntity.getOrderPriceTotal() * 100) - Float.parseFloat(couponPrice.trim()) * 100 - noTpsMood) / 100);

                                }
                            } else {
                                if (myPointIntegral >= pointLimitTotal) {
                                    btnAddCart.setText("￥" + ((int) (mDataEntity.getOrderPriceTotal() * 100) - Float.parseFloat(couponPrice.trim()) * 100 - pointLimitTotal) / 100);
                                } else {
                                    btnAddCart.setText("￥" + ((int) (mDataEntity.getOrderPriceTotal() * 100) - Float.parseFloat(couponPrice.trim()) * 100 - myPointIntegral) / 100);
                                    Log.d(TAG, "onCheckedChanged: " + myPointIntegral);
                                }
                            }
                        } else {

                            btnAddCart.setText("￥" + ((int) (mDataEntity.getOrderPriceTotal() * 100) - Float.parseFloat(couponPrice.trim()) * 100) / 100);
                            // When the coupon already covers the part points could pay, the
                            // max-points text drops to 0 and no points are deducted.
                            tvMaxIntegral.setText("此订单最多可用" + 0 + "左邻币");
                        }
                    } else {
                        /*未选用优惠券*/
                        double moo = ((int) (mDataEntity.getOrderPriceTotal() * 100 - sumMood - expressPrice * 100));
                        Log.d(TAG, "onCheckedChanged: " + fullCut);
                        int noTpsMood = (int) moo;
                        Log.d(TAG, "onCheckedChanged: " + noTpsMood + pointLimitTotal);
                        if (noTpsMood > 0) {
                            if (noTpsMood >= pointLimitTotal) {
                                if (myPointIntegral >= pointLimitTotal) {
                                    btnAddCart.setText("￥" + ((int) (mDataEntity.getOrderPriceTotal() * 100) - pointLimitTotal) / 100.0F);
                                } else {
                                    btnAddCart.setText("￥" + ((int) (mDataEntity.getOrderPriceTotal() * 100) - myPointIntegral) / 100.0F);
                                }

                            } else {
                                if (myPointIntegral >= noTpsMood) {
                                    btnAddCart.setText("￥" + ((int) (mDataEntity.getOrderPriceTotal() * 100) - noTpsMood) / 100.0F);
                                } else {
                                    btnAddCart.setText("￥" + ((int) (mDataEntity.getOrderPriceTotal() * 100) - myPointIntegral) / 100.0F);
                                }
                                Log.d(TAG, "onCheckedChanged: " + (int) (mDataEntity.getOrderPriceTotal() * 100) + "/0");
                            }
                        } else {
                            // No room for points: the total is shown after truncation to whole
                            // hundredths.
                            btnAddCart.setText("￥" + (int) (mDataEntity.getOrderPriceTotal() * 100) / 100.0F);
                        }
                    }
                } else {
                    // Turning points off restores the total, minus the coupon when the coupon
                    // switch is on.
                    flagStatus = false;
                    consumePointBtn = "off";
                    if (flagStatus2) {
                        btnAddCart.setText("￥" + ((int) (mDataEntity.getOrderPriceTotal() * 100) - Float.parseFloat(couponPrice.trim()) * 100) / 100);
                    } else {
                        btnAddCart.setText("￥" + (int) (mDataEntity.getOrderPriceTotal() * 100) / 100.0F);
                    }
                }
            }
        });
    }

    /**
     * Looks up the coupon row, switch and label, then recomputes the amount whenever the coupon is
     * switched. Turning the coupon on subtracts the selected coupon, works out how many points the
     * order can still take, rewrites the max-points text, and deducts points as initSwitch does if
     * the points switch is on. Turning it off resets the max-points text to pointLimitTotal and
     * recomputes without the coupon. With no coupons offered, the switch is set back.
     */
    private void initSwitchCoupon() {
        walletCouponRl = (RelativeLayout) findViewById(R.id.ry_waller_coupon);
        walletCouponRl.setOnClickListener(this);
        walletCheck = (SwitchButton) findViewById(R.id.ui_waller_coupon);
        walletCouponPrice = (TextView) findViewById(R.id.tv_wallet_Coupon);
        walletCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                /*
                 * 抵扣的金额重新计算
                 */
                if (arrayList != null && arrayList.size() != 0) {
                    if (isChecked) {
                        consumeWalletCoupinBtn = "on";
                        flagStatus2 = true;
                        double tempMood = 0;
                        /*抵扣价格重算*/
                        tempMood = ((int) (mDataEntity.getOrderPriceTotal() * 100 - Float.parseFloat(couponPrice.trim()) * 100 - sumMood - expressPrice * 100));
                        int noTpsMood = (int) tempMood;


                        if (noTpsMood > 0) {
                            if (noTpsMood >= pointLimitTotal) {
                                tvMaxIntegral.setText("此订单最多可用" + pointLimitTotal + "左邻币");

                            } else {
                                tvMaxIntegral.setText("此订单最多可用" + noTpsMood + "左邻币");
                            }
                        } else {
                            tvMaxIntegral.setText("此订单最多可用" + 0 + "左邻币");
                        }

                        if (flagStatus) {
                            if (noTpsMood > 0) {
                                // This test is strict where initSwitch uses >=. When the balance
                                // equals noTpsMood, the two paths still deduct the same number of
                                // points.
                                if (myPointIntegral > noTpsMood) {
                                    if (noTpsMood >= pointLimitTotal) {
                                        btnAddCart.setText("￥" + ((int) (mDataEntity.getOrderPriceTotal() * 100) - Float.parseFloat(couponPrice.trim()) * 100 - pointLimitTotal) / 100);
                                        Log.d(TAG, "onCheckedChanged1: " + mDataEntity.getOrderPriceTotal() * 100 + "/:" + Float.parseFloat(couponPrice.trim()) * 100);
                                        Log.d(TAG, "onCheckedChanged2: " + mDataEntity.getOrderPriceTotal() * 100 + "/:" + Float.parseFloat(couponPrice.trim()) * 100 + "/" + pointLimitTotal);

                                    } else {
                                        btnAddCart.setText("￥" + ((int) (mDataEntity.getOrderPriceTotal() * 100) - Float.parseFloat(couponPrice.trim()) * 100 - noTpsMood) / 100);
                                        Log.d(TAG, "onCheckedChanged3: " + (int) (mDataEntity.getOrderPriceTotal() * 100) + "/:" + Float.parseFloat(couponPrice.trim()) * 100 + "/" + noTpsMood);
                                        Log.d(TAG, "onCheckedChanged4: " + mDataEntity.getOrderPriceTotal() * 100 + "/:" + Float.parseFloat(couponPrice.trim()) * 100 + "/" + pointLimitTotal);

                                    }
                                } else {
                                    if (myPointIntegral >= pointLimitTotal) {
                                        btnAddCart.setText("￥" + ((int) (mDataEntity.getOrderPriceTotal() * 100) - Float.parseFloat(couponPrice.trim()) * 100 - pointLimitTotal) / 100);

                                    } else {
                                        btnAddCart.setText("￥" + ((int) (mDataEntity.getOrderPriceTotal() * 100) - Float.parseFloat(couponPrice.trim()) * 100 - myPointIntegral) / 100);

                                    }
                                }

                            } else {

                                btnAddCart.setText("￥" + ((int) (mDataEntity.getOrderPriceTotal() * 100) - Float.parseFloat(couponPrice.trim()) * 100) / 100);

                            }
                        } else {
                            btnAddCart.setText("￥" + ((int) (mDataEntity.getOrderPriceTotal() * 100) - Float.parseFloat(couponPrice.trim()) * 100) / 100);

                        }
                    } else {
                        tvMaxIntegral.setText("此订单最多可用" + pointLimitTotal + "左邻币");
                        consumeWalletCoupinBtn = "off";
                        flagStatus2 = false;
                        int tempMood2 = 0;
                        /*抵扣价格重算*/
                        tempMood2 = (int) (mDataEntity.getOrderPriceTotal() * 100 - sumMood - expressPrice * 100);

                        if (flagStatus) {
                            if (tempMood2 > 0) {
                                if (tempMood2 >= pointLimitTotal) {
                                    if (myPointIntegral >= pointLimitTotal) {
                                        // The points switch is on, so the smallest of the cap, the
                                        // limit and the balance is taken off, as in initSwitch's
                                        // no-coupon case.
                                        btnAddCart.setText("￥" + ((int) (mDataEntity.getOrderPriceTotal() * 100) - pointLimitTotal) / 100.0F);
                                    } else {
                                        btnAddCart.setText("￥" + ((int) (mDataEntity.getOrderPriceTotal() * 100) - myPointIntegral) / 100.0F);
                                    }

                                } else {
                                    if (myPointIntegral >= tempMood2) {
                                        btnAddCart.setText("￥" + ((int) (mDataEntity.getOrderPriceTotal() * 100) - tempMood2) / 100.0F);
                                    } else {
                                        btnAddCart.setText("￥" + ((int) (mDataEntity.getOrderPriceTotal() * 100) - myPointIntegral) / 100.0F);
                                    }

                                }
                            } else {
                                // Here the total is shown as its own float text, without the
                                // hundredths round trip used in the other branches.
                                btnAddCart.setText("￥" + mDataEntity.getOrderPriceTotal());

                            }
                        } else {

                            btnAddCart.setText("￥" + mDataEntity.getOrderPriceTotal());

                        }
                    }
                } else {
                    // With no coupons offered, the switch is put back to its previous state.
                    walletCheck.setChecked(!isChecked);
                }
            }
        });
    }

    /**
     * Builds the per-shop message array for submission, one object per entry of the adapter's
     * hashMap. Each object pairs item i's business id with the text typed in the i-th child row of
     * the list. It requires row i to be a RelativeLayout that holds a ClearEditText with id
     * etd_message, and it requires getChildAt(i) to match adapter position i.
     */
    private String getMessages() {
        JSONArray array = new JSONArray();
        for (int i = 0; i < mShoppingConfirmOrderShopAdapter.hashMap.size(); i++) {
            JSONObject object = new JSONObject();
            object.put("businessId", mShoppingConfirmOrderShopAdapter.getItem(i).getBusinessInfo().getBusinessId());
            object.put("content", ((ClearEditText) ((RelativeLayout) noScrollListView.getChildAt(i)).findViewById(R.id.etd_message)).getText().toString());
            array.add(object);
        }
        return array.toJSONString();
    }

    /**
     * Sends the order, with the product JSON from getSoldLessFlg as info and the message JSON as
     * info2. A null or empty product list stops here without a request, and so does an
     * entrance-marked order whose address has no card id. The contact name and phone come from the
     * displayed text, and the coupon id is added only while the coupon switch is on.
     */
    private void setShoppingOrderData(String info, String info2) {
        if (TextUtils.isEmpty(info)) {
            return;
        }
        if (isEntrance_local && TextUtils.isEmpty(iscard_id)) {
            ToastManger.showToastOfDefault(this, "购买商品中含有进口商品，地址栏需要填写身份证");
            return;
        }
        onCreateDialog("", 2);
        final UserLoginInfo info3 = App.getUserLoginInfo();


        BaseRequestJson json = new ShoppingSubmitOrderRequestJson(info3.mUserID,
                tvName.getText().toString(),tvPhone.getText().toString(),
                info, addressId, consumePointBtn, info2);
        if (flagStatus2) {
            json.putParams("couponId", walletCouponId);
            Log.d("TAG", "setShoppingOrderData: " + walletCouponId);
        }

        HttpRequestHelper.startRequest(json, URLManger.getNewShoppingSubmitOrderData(),
                new IHttpInvokeListener() {

                    @Override
                    public void startHttpRequest(BaseHttpRequest request, String requestUrl) {
                    }

                    @Override
                    public void requestError(BaseHttpRequest request, String info) {
                        loadingDismiss();
                    }

                    @Override
                    public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream outputStream) {
                        lodingDialog.dismiss();
                        CommonBase base = JSON.parseObject(outputStream.toString(), CommonBase.class);
                        if (base.getMessage().getResultCode() == 200) {
                            // data is turned back into a string and parsed again into the typed
                            // result. A false success flag stops here without showing any message.
                            ShoppingSubmittOrderInfo orderInfo = JSON.parseObject(base.getMessage().getData().toString(), ShoppingSubmittOrderInfo.class);
                            if (!orderInfo.isSuccessFlg()) {
                                return;
                            }
                            // The order id, the price and the returned extras go to the next
                            // screen. This screen then finishes, so going back does not return to
                            // an order that was already submitted.
                            Intent i = new Intent(ShoppingSubmitOrderActivity.this, GroupBuyConfirmOrdersActivity.class);
                            i.putExtra("from", 5);
                            i.putExtra("price", orderInfo.getPaymentPriceTotal());
                            i.putExtra("productId", 1);
                            i.putExtra("orderId", orderInfo.getOrderId());
                            i.putExtra("bocPrice", orderInfo.getBocPrice());
                            i.putExtra("bocDesc", orderInfo.getBocDesc());
                            startActivity(i);
                            finish();
                        } else {
                            // A result code other than 200 keeps the screen open with the server's
                            // message, so the user can change the order and submit again.
                            ToastManger.showLongToastOfDefault(ShoppingSubmitOrderActivity.this, base.getMessage().getResultMessage());

                        }
                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest request) {
                    }
                });
    }

    /**
     * Builds the product array for submission from the shops the adapter holds after the preview,
     * using each product's cart number as its quantity. It therefore reflects the items the server
     * returned, not the intent's list. When there are no products, it shows a toast and returns
     * null, and setShoppingOrderData then stops.
     */
    private String getSoldLessFlg() {
        JSONArray array = new JSONArray();
        int count = mShoppingConfirmOrderShopAdapter.getCount();

        for (int i = 0; i < count; i++) {
            int size = mShoppingConfirmOrderShopAdapter.getItem(i).getProductList().size();
            for (int j = 0; j < size; j++) {
                ShoppingConfirmOrderInfo.MessageEntity.DataEntity.OrderListEntity.ProductListEntity info = mShoppingConfirmOrderShopAdapter.getItem(i).getProductList().get(j);
                JSONObject object = new JSONObject();
                object.put("productId", info.getProductId());
                object.put("number", info.getCartNum());
                object.put("busProductCustomizationPropertyId", info.getBusProductCustomizationPropertyId());
                array.add(object);
            }
        }
        if (array.size() <= 0) {
            ToastManger.showLongToastOfDefault(this, "对不起！您的商品为空");
            return null;
        }
        return array.toJSONString();
    }

    @Override
    public void finish() {
        // Every finish on this screen goes through the base class's finish(1), including the calls
        // from request callbacks and dialogs.
        super.finish(1);
    }

    /**
     * Handles the two pickers. An address result replaces the shown contact and stores its id. A
     * card id that is empty or the literal text "null" is stored as an empty string. When no
     * entity comes back, the no-address state is shown. A coupon result replaces the selected
     * coupon and its amount. Because the coupon switch was turned off when the picker opened, the
     * user has to switch it on again to apply the new coupon.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SELECT && resultCode == RESULT_OK) {
            // With RESULT_OK, data is expected to be non-null and to carry extras.
            AddressListEntity entity = (AddressListEntity) data.getExtras().getSerializable("address");
            tvName.setText("");
            tvPhone.setText("");
            tvAddress.setText("");
            if (entity == null) {
                tvNoAddress.setVisibility(View.VISIBLE);
                rlAddress.setVisibility(View.INVISIBLE);
            } else {
                rlAddress.setVisibility(View.VISIBLE);
                addressId = entity.getAddressId();
                tvName.setText(entity.getName());
                tvPhone.setText(entity.getContact());
                tvAddress.setText(entity.getProvinceName() + " " + entity.getCityName() + " " + entity.getAddress());
                tvNoAddress.setVisibility(View.GONE);
                tvName.setVisibility(View.VISIBLE);
                tvAddress.setVisibility(View.VISIBLE);
                tvPhone.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(entity.getCard_id()) || TextUtils.equals(entity.getCard_id(), "null")) {
                    iscard_id = "";
                } else {
                    iscard_id = entity.getCard_id();
                }
            }
        } else if (requestCode == REQUEST_WalletCoupon && resultCode == RESULT_OK) {
            String id = data.getStringExtra("couponId");
            String money = data.getStringExtra("money");
            walletCouponPrice.setText("此优惠券可以抵扣" + money + "元");
            walletCouponId = id;
            couponPrice = money;
            Log.d("TAG", "onActivityResult: coupon :" + id + "金额：" + money);
        }
    }

    @Override
    public void onClick(View v) {


        super.onClick(v);
        switch (v.getId()) {
            case R.id.ry_shopping_address:
                startActivityForResult(ShoppingAddressActivity.class, REQUEST_SELECT);
                break;
            case R.id.ry_waller_coupon:
                if (arrayList.size() == 0) {
                    ToastManger.showToastInUiThread(this, "暂无可用优惠券");
                    return;
                }
                Intent intent = new Intent(this, SelectWalletCoupon.class);
                intent.putParcelableArrayListExtra("arraylist", arrayList);
                // If the switch was on, this fires its listener, which recomputes the amount
                // without a coupon before a different coupon can be chosen.
                walletCheck.setChecked(false);
                flagStatus2 = false;
                startActivityForResult(intent, REQUEST_WalletCoupon);
                Log.d("TAG", "onClick: 优惠券点击了");
                break;
            case R.id.btn_buy_now:
                // An empty name or address means no address has been chosen or filled in yet.
                if (TextUtils.isEmpty(tvName.getText().toString())
                        || TextUtils.isEmpty(tvAddress.getText().toString())
                        || TextUtils.isEmpty(tvAddress.getText().toString())) {
                    ToastManger.showLongToastOfDefault(this, "请选择或添加地址");
                } else {
                    // Java evaluates getSoldLessFlg before getMessages. A null from the first
                    // makes the submission return early after its toast.
                    setShoppingOrderData(getSoldLessFlg(), getMessages());
                }
                break;
        }

    }
}
