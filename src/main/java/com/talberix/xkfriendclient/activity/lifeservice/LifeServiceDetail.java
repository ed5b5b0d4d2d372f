/*
 * Shows one life-service product. On create it reads the product id from the launching intent and
 * requests the product detail, sending the stored map coordinates and the user id. A 200 reply
 * fills the header texts, the photo gallery, the web detail page and the quantity popup from the
 * returned DispatchProductInfoData. That object, together with the inventory, business id and
 * product id copied from it, is shared state that the click handlers read later. The buy button
 * opens the quantity popup over a mask layer, and confirming it forwards one order line and the
 * business fields to the order screen; other buttons send an SMS, place a confirmed and recorded
 * phone call, or open the business's service-area page.
 */
package com.talberix.xkfriendclient.activity.lifeservice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.DispatchProductInfoData;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.GetDistributionProductRequestJson;
import com.talberix.http.response.GetDistributionProductInfoResponseJson;
import com.talberix.util.Util;
import com.talberix.util.GlideUtils;
import com.talberix.util.ToastManger;
import com.talberix.util.WordWrapView;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.widget.ScrollViewContainer;
import com.talberix.widget.StyledGallery;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.WebViewActivity;
import com.talberix.xkfriendclient.community.model.MyCommunityListEntity;
import com.talberix.xkfriendclient.group.GroupBuyAlbumActivity;
import com.talberix.xkfriendclient.requestjson.ServiceRecordJson;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Owns the detail layout, the quantity popup and the request callbacks; onClick overrides the
 * BaseActivity handler for the buttons registered in initView.
 */
public class LifeServiceDetail extends BaseActivity {

    private static final String TAG = "LifeServiceDetail";
    /**
     * Header views filled by setContent once the detail reply arrives; localAddress is filled
     * earlier, in initView, from the login info.
     */
    private TextView
            serviceContent,
            historyNum,
            bussinessName,
            currentPrice,
            buyBtn,
            localAddress;
    /**
     * Holds the gallery's page indicator, positioned in code at the gallery's bottom-right corner.
     */
    private LinearLayout
            ly_grallery_oval;
    private UserLoginInfo mUserInfo;
    /**
     * Read from the launching intent's "productId" extra, 0 when absent; used for the detail
     * request, the order line and the call record.
     */
    private int productId;
    /**
     * Copied from the reply's productId in setContent; buy stops without ordering when it equals
     * -1.
     */
    private long propertyId;
    /**
     * Read from shared preferences in initView and sent with the detail request.
     */
    private double mapX;
    private double mapY;
    private StyledGallery productPhotosGallery;
    /**
     * Null until the detail request succeeds; onClick checks it so the buy, SMS and call buttons
     * do nothing before loading finishes.
     */
    private DispatchProductInfoData mProductInfoData;
    private List<PicUrlInfo> productPhotosList;
    /**
     * Parallel arrays built by initProductGallery: one photo URL and one empty caption per photo,
     * the same length as productPhotosList.
     */
    private String[] mris, mtext;

    /**
     * Shows the reply's moveUrl page; it stays hidden until the container reveals its second view.
     */
    private WebView wbv_details;

    /**
     * Only starts the request; all view updates happen in its callback.
     */
    private void initData() {
        requestProductDetail(productId);
    }

    private TextView shopping_specification_shoppingcart, shopping_specification_Buy, shopping_specification_Determine;
    //弹出
    private PopupWindow popup = null;
    //View
    private View dialogView;
    //数量
    private TextView shopping_number_1, shopping_number_2, shopping_specification_details_number;
    //商品关闭
    private ImageView shopping_specification_details_image, closeBtn;
    private TextView shopping_specification_details_price, shopping_specification_details_stock;
    //商品分类
    private WordWrapView shopping_customers_vluse, shopping_size_vluse;
    private LinearLayout shoping_layout_parameter_01, shoping_layout_parameter_02;
    //商品分类标题
    private TextView shopping_select_type_text, shopping_standard_title, shopping_customers_title;
    /**
     * Quantity chosen in the popup; it starts at 1, the minus button never takes it below 1, and
     * the plus button stops when it equals shoppingCounts.
     */
    private int product_num = 1;
    //提示框
    private Toast toastTip;
    /**
     * Inventory from the reply; 0 makes the buy button refuse to open the popup, and any other
     * value is the plus button's upper bound.
     */
    private int shoppingCounts;
    //遮罩层
    private View mask_layer;
    /**
     * Business id from the reply, sent to the order screen and appended to the service-area URL; 0
     * until the reply arrives.
     */
    private int bussinessId;
    /**
     * Inflates the popup layout once and wires its buttons. It must run before the detail reply
     * arrives, because showOnePopup and setPopData use dialogView and its child views. The
     * parameter rows and the type label are hidden, so the popup shows only image, price, name and
     * quantity.
     */
    private void initDialog() {
        dialogView = LayoutInflater.from(this).inflate(R.layout.activity_shopping_info_specifications, null);
        shopping_specification_details_image = (ImageView) dialogView.findViewById(R.id.shopping_specification_details_image);
        shopping_specification_details_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        shopping_specification_details_price = (TextView) dialogView.findViewById(R.id.shopping_specification_details_price);
        shopping_specification_details_stock = (TextView) dialogView.findViewById(R.id.shopping_specification_details_stock);
        shopping_customers_vluse = (WordWrapView) dialogView.findViewById(R.id.shopping_customers_vluse);
        shopping_size_vluse = (WordWrapView) dialogView.findViewById(R.id.shopping_size_vluse);
        shopping_select_type_text = (TextView) dialogView.findViewById(R.id.shopping_select_type_text);
        shoping_layout_parameter_01 = (LinearLayout) dialogView.findViewById(R.id.shoping_layout_parameter_01);
        shoping_layout_parameter_02 = (LinearLayout) dialogView.findViewById(R.id.shoping_layout_parameter_02);
        shoping_layout_parameter_01.setVisibility(View.GONE);
        shoping_layout_parameter_02.setVisibility(View.GONE);
        shopping_select_type_text.setVisibility(View.GONE);
        shopping_standard_title = (TextView) dialogView.findViewById(R.id.shopping_standard_title);
        shopping_customers_title = (TextView) dialogView.findViewById(R.id.shopping_customers_title);

        shopping_specification_details_number = (TextView) dialogView.findViewById(R.id.shopping_specification_details_number);
        // Shows the starting quantity before the user taps anything.
        shopping_specification_details_number.setText("" + product_num);
        shopping_number_1 = (TextView) dialogView.findViewById(R.id.shopping_number_1);
        shopping_number_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: at 2 a tap lowers it to 1; at 1 it only shows a toast.
                if (product_num > 1) {
                    product_num--;
                    shopping_specification_details_number.setText("" + product_num);
                } else {
                    Toast.makeText(LifeServiceDetail.this, "数量不能再少了", Toast.LENGTH_SHORT).show();
                }
            }
        });

        shopping_number_2 = (TextView) dialogView.findViewById(R.id.shopping_number_2);
        shopping_number_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses equality, so with inventory 3 the count goes 1, 2, 3 and the next tap shows
                // the toast; showOneToast reuses one toast so rapid taps don't stack.
                if (product_num == shoppingCounts) {
                    showOneToast("已经是最大数量！");
                } else {
                    product_num++;
                    shopping_specification_details_number.setText("" + product_num);
                }
            }
        });

        closeBtn = (ImageView) dialogView.findViewById(R.id.shopping_specification_details_return);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing also runs the dismiss listener set in showOnePopup, which hides the
                // mask layer.
                popup.dismiss();
            }
        });

        shopping_specification_Determine = (TextView) dialogView.findViewById(R.id.shopping_specification_Determine);
        shopping_specification_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onClick: 买");
                buy();
            }
        });

    }

    /**
     * Acts on the server status string: three known non-normal values show a toast, "normal"
     * forwards the order, and any other value does nothing. The order screen gets a one-item list
     * holding the chosen quantity and productId, plus the business id and name, home picture URL,
     * price and product name.
     */
    private void buy() {
        String statusTip = mProductInfoData.statusTip;
        Log.d(TAG, "buy: " + statusTip);
        if (statusTip.equals("outline")) {
            ToastManger.showLongToastOfDefault(LifeServiceDetail.this, "商品已下线");
        } else if (statusTip.equals("overdue")) {
            ToastManger.showLongToastOfDefault(LifeServiceDetail.this, "商品已过期");
        } else if (statusTip.equals("stockoun")) {
            ToastManger.showLongToastOfDefault(LifeServiceDetail.this, "商品已卖光");
        } else if (statusTip.equals("normal")) {
            // propertyId holds the reply's productId; a value of -1 ends here with no message.
            if (propertyId == -1) {
                return;
            } else {
                if (product_num > 0) {
                    Log.d(TAG, "buy: " + propertyId);
                    // An ArrayList so the Bundle can store the list as Serializable.
                    ArrayList<GetServiceOrderInfo> productList = new ArrayList<GetServiceOrderInfo>();
                    productList.add(new GetServiceOrderInfo(product_num, productId));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("productList", productList);
                    bundle.putString("bussinessId", String.valueOf(bussinessId));
                    bundle.putString("bussinessName", mProductInfoData.businessName);
                    bundle.putString("productImage", mProductInfoData.mHomePic.mPicUrl);
                    bundle.putString("productPrice", mProductInfoData.currentPrice + "");
                    bundle.putString("productName", mProductInfoData.productName);
                    startActivity(ServiceSubmitOrderActivity.class, bundle);
                    // Closes the popup after launching the order screen, which also hides the
                    // mask.
                    popup.dismiss();
                }
            }
        }
    }

    /**
     * Does nothing when the reply has no picture list or an empty one, so the gallery view is left
     * unconfigured in that case.
     */
    private void initProductGallery() {
        if (null == productPhotosList) {
            return;
        }
        if (productPhotosList.size() != 0) {
            mris = new String[productPhotosList.size()];
            mtext = new String[productPhotosList.size()];
            for (int i = 0; i < mris.length; i++) {
                mris[i] = productPhotosList.get(i).mPicUrl;
                mtext[i] = "";
            }
            // Layout runs only after mris and mtext are filled, since setParameters receives both
            // arrays.
            initProductGalleryLayout();
        }
    }

    private void initProductGalleryLayout() {
        productPhotosGallery = (StyledGallery) findViewById(R.id.myadgallery);
        ly_grallery_oval = (LinearLayout) findViewById(R.id.ly_myadgrallery_oval);

        productPhotosGallery.setFocusable(true);
        productPhotosGallery.setFocusableInTouchMode(true);
        productPhotosGallery.requestFocus();

        // The gallery spans the full width and is made as tall as the screen is wide, in pixels.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, displayMetrics.widthPixels);
        productPhotosGallery.setLayoutParams(layoutParams);

        // The indicator is 32dp by 32dp, pinned to the bottom-right corner with 15dp margins, all
        // converted to pixels through Util.dip2px.
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(Util.dip2px(this, 32),
                Util.dip2px(this, 32));
        layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layout.bottomMargin = Util.dip2px(this, 15);
        layout.rightMargin = Util.dip2px(this, 15);
        ly_grallery_oval.setLayoutParams(layout);

        productPhotosGallery.setParameters(this, mris, null, 4000,
                ly_grallery_oval, R.drawable.shopxq_banner_numbg,
                mtext, R.drawable.shop_default_s,
                true, StyledGallery.STYLE.CIRCLE_INDEX_WITH_NUM);
        productPhotosGallery.setMyOnItemClickListener(new StyledGallery.MyOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the album only when both the gallery list and the reply's picture list
                // have entries; the whole picture list is passed as a Serializable extra, not the
                // tapped position.
                if (productPhotosList.size() > 0
                        && mProductInfoData.mPicList != null
                        && mProductInfoData.mPicList.size() > 0) {
                    Intent intent = new Intent(getApplicationContext(), GroupBuyAlbumActivity.class);
                    intent.putExtra("qpicUrlList", (Serializable) (mProductInfoData.mPicList));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Binds views and listeners, reads the product id, user info and stored coordinates, and fills
     * the address line. It runs before initDialog and initData, so mUserInfo and mapX/mapY are
     * ready when the request is built.
     */
    private void initView() {
        serviceContent = ((TextView) findViewById(R.id.tv_title_activity_lifeservicelist));
        historyNum = (TextView) findViewById(R.id.tv_history_activity_lifeservicelist);
        bussinessName = (TextView) findViewById(R.id.tv_company_activity_lifeservicelist);
        currentPrice = (TextView) findViewById(R.id.tv_price_lifeservicelist);
        ((TextView) findViewById(R.id.leftback_title_tv)).setText("服务详情");
        mask_layer = findViewById(R.id.mask_layer_lifeservice);
        buyBtn = (TextView) findViewById(R.id.iv_buy_lifeservicelist);
        buyBtn.setOnClickListener(this);

        mUserInfo = App.getUserLoginInfo();
        productId = this.getIntent().getIntExtra("productId", 0);
        Log.d(TAG, "initView: " + productId);
        mapX = InfoSharedPreferences.getSharedPreferences(this).getGroupPurchaseX();
        mapY = InfoSharedPreferences.getSharedPreferences(this).getGroupPurchaseY();

        findViewById(R.id.dialog_life_service_detail).setOnClickListener(this);
        findViewById(R.id.iv_sendems_lifeservicelist).setOnClickListener(this);
        findViewById(R.id.tv_check_express_lifeservicelist).setOnClickListener(this);

        localAddress = (TextView) findViewById(R.id.tv_quze_lifeservicelist);
        wbv_details = (WebView) findViewById(R.id.wbv_details);
        // JavaScript is enabled for the moveUrl page; the client callbacks only log page
        // completion and errors.
        wbv_details.getSettings().setJavaScriptEnabled(true);
        wbv_details.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                Log.d(TAG, "onPageFinished: jafj");
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                Log.d(TAG, "onReceivedError: " + s);
            }
        });
        wbv_details.setWebChromeClient(new WebChromeClient() {
        });
        ScrollViewContainer contaoner = (ScrollViewContainer) findViewById(R.id.contaoner);
        // The web view becomes visible only when the user drags through to the container's second
        // view.
        contaoner.setOnSecondViewShowListener(new ScrollViewContainer.OnSecondViewShowListener() {
            @Override
            public void onSecondViewShow() {
                wbv_details.setVisibility(View.VISIBLE);
            }
        });
        final Drawable drawableUp = getResources().getDrawable(R.drawable.shop_icon_infotop);
        final Drawable drawableDown = getResources().getDrawable(R.drawable.shop_icon_infodown);
        final TextView tvIndicator = (TextView) findViewById(R.id.tv_indicator);
        contaoner.setOnUpPullHintListener(new ScrollViewContainer.OnUpPullHintListener() {
            @Override
            public void onUpPullHintListener(int flag_isUp) {
                // Flag 1 shows the collapse hint with the down icon; any other value shows the
                // drag-to-view hint with the up icon.
                if (flag_isUp == 1) {
                    tvIndicator.setText("下拉收起图文详情");
                    tvIndicator.setCompoundDrawablesWithIntrinsicBounds(drawableDown, null, null, null);
                } else {
                    tvIndicator.setText("继续拖动查看图文详情");
                    tvIndicator.setCompoundDrawablesWithIntrinsicBounds(drawableUp, null, null, null);
                }
            }
        });

        // Without login info the address text stays as in the layout. The current community is
        // preferred, with the user's own area and village names as the fallback. The area name
        // plus a middle dot is prefixed unless the village name equals the fixed name tested here,
        // e.g. area A and village B give "A·B".
        if (mUserInfo != null) {
            MyCommunityListEntity.CommunityInfo comInfo = mUserInfo.currentArea;
            if (comInfo == null) {
                localAddress.setText(String.format("%1$s%2$s",
                        (!mUserInfo.mVagName.equals("左邻右里") ? mUserInfo.mAreaName + "·" : ""), mUserInfo.mVagName));
            } else {
                localAddress.setText(String.format("%1$s%2$s",
                        (!comInfo.vagName.equals("左邻右里") ? comInfo.areaName + "·" : ""), comInfo.vagName));
            }
        }
    }

    /**
     * Called from the success callback after mProductInfoData is set; the null check skips loading
     * otherwise.
     */
    private void initWebview() {
        if (mProductInfoData != null) {
            wbv_details.loadUrl(mProductInfoData.moveUrl);
        }
    }

    /**
     * An anonymous user sends an empty user id string; a logged-in user sends mUserID as text.
     */
    private void requestProductDetail(long productId) {
        GetDistributionProductRequestJson requestJson;
        if (mUserInfo == null)
            requestJson = new GetDistributionProductRequestJson(
                    productId, mapX, mapY, "");
        else
            requestJson = new GetDistributionProductRequestJson(
                    productId, mapX, mapY, mUserInfo.mUserID + "");

        // Opens the loading dialog that both the success and error callbacks dismiss through
        // lodingDialog.
        onCreateDialog(null, 2);
        HttpRequestHelper.startRequest(requestJson, URLManger.getDistributionProductDetailUrl(), new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest request, String result) {

            }

            @Override
            public void completeRequest(BaseHttpRequest request,
                                        ByteArrayOutputStream result) {
                lodingDialog.dismiss();
                GetDistributionProductInfoResponseJson responseJson = new GetDistributionProductInfoResponseJson(
                        result.toString());
                // Order matters here: mProductInfoData and productPhotosList must be set before
                // the init calls, and showOnePopup must configure the popup before the buy button
                // can show it. Any other code shows the reply's mDesc.
                if (200 == responseJson.mReturnCode) {
                    mProductInfoData = responseJson.mProductInfoData;
                    productPhotosList = mProductInfoData.mPicList;
                    initWebview();
                    initProductGallery();
                    setContent();

                    showOnePopup(true);
                    setPopData();
                } else {
                    ToastManger.showLongToastOfDefault(LifeServiceDetail.this, responseJson.mDesc);
                }
            }

            @Override
            public void requestError(BaseHttpRequest request,
                                     String errorString) {
                // Only the dialog is closed; mProductInfoData stays null, so later taps on buy
                // report that loading is in progress.
                lodingDialog.dismiss();
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {

            }
        });
    }

    /**
     * Fills the header and copies businessId, inventory and productId into the fields that onClick
     * and buy read later.
     */
    private void setContent() {
        serviceContent.setText(mProductInfoData.productName);
        if (TextUtils.isEmpty(mProductInfoData.viewCount)) {
            historyNum.setText("浏览0次");
        } else {
            historyNum.setText("浏览" + mProductInfoData.viewCount + "次");
        }
        bussinessName.setText(mProductInfoData.businessName);
        // Example: price P with unit U shows "￥PU"; with an empty unit, just "￥P".
        if (TextUtils.isEmpty(mProductInfoData.priceUnit)) {
            currentPrice.setText("￥" + mProductInfoData.currentPrice);
        } else {
            currentPrice.setText("￥" + mProductInfoData.currentPrice + mProductInfoData.priceUnit);
        }
        bussinessId = mProductInfoData.businessId;
        Log.d(TAG, "setContent: "+bussinessId);
        shoppingCounts = mProductInfoData.inventory;
        Log.d(TAG, "setContent: " + shoppingCounts);
        propertyId = mProductInfoData.productId;
    }

    /**
     * Fills the popup header with the price, the product name and the home picture, passing a
     * drawable resource to GlideUtils along with the URL.
     */
    private void setPopData() {
        shopping_specification_details_price.setText("￥ " + mProductInfoData.currentPrice);
        shopping_specification_details_stock.setText("现货" + mProductInfoData.productName);
        GlideUtils.load(LifeServiceDetail.this, shopping_specification_details_image,
                 mProductInfoData.mHomePic.mPicUrl, R.drawable.rank_list_item_icon);
    }

    /**
     * 弹窗
     */
    private void showOnePopup(boolean popup_ifs) {
        // One PopupWindow is reused for the activity and its settings are reapplied on each call.
        // Being focusable and outside-touchable with a background set, it closes on a tap outside,
        // and the dismiss listener then hides the mask layer that onClick showed.
        if (popup == null) {
            popup = new PopupWindow(this);
        }
        popup.setContentView(dialogView);
        popup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(0xff000000);
        popup.setBackgroundDrawable(dw);
        popup.setAnimationStyle(R.style.dialogAnim);
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.update();
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mask_layer.setVisibility(View.GONE);
            }
        });
    }

    // 当前只显示1个半透明提示框
    private void showOneToast(String msg) {
        // Keeps a single Toast so repeated messages replace its text instead of queueing several
        // toasts.
        if (null == toastTip) {
            toastTip = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            toastTip.setText(msg);
        }
        toastTip.setGravity(Gravity.CENTER, 0, 10);
        toastTip.show();
    }

    /**
     * Opens the messaging app addressed to the number through an smsto: URI; no message text is
     * filled in.
     */
    public void sendEMS(final String tel) {
        Uri uri = Uri.parse("smsto:" + tel);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        Log.d(TAG, "sendEMS: " + tel);
        startActivity(intent);
    }

    /**
     * Asks for confirmation first. OK with a non-empty number records the call for this product on
     * the server, then dials directly with ACTION_CALL, which needs the phone-call permission;
     * Cancel does nothing.
     */
    @Override
    public void call(final String tel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定拨打电话" + tel + "吗？");

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!TextUtils.isEmpty(tel)) {
                    if (!TextUtils.isEmpty(String.valueOf(productId))) {
                        getRecord(String.valueOf(productId));
                    }
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                    LifeServiceDetail.this.startActivity(intent);
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.create().show();
    }

    //请求记录
    private void getRecord(String data) {
        // Sends the product id and the current user id to the record URL; the reply is only logged
        // and errors are ignored. The user comes from App.getUserLoginInfo() directly, not from
        // mUserInfo.
        final String url = URLManger.getServerRecord();
        long customerId = App.getUserLoginInfo().getmUserID();
        final ServiceRecordJson requestJson = new ServiceRecordJson(data, customerId);
        HttpRequestHelper.startRequest(requestJson, url, new IHttpInvokeListener() {

            @Override
            public void startHttpRequest(BaseHttpRequest request, String result) {
            }

            @Override
            public void requestError(BaseHttpRequest request, String errorString) {
            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream result) {
                Log.d("TAG12", "completeRequest: " + result.toString());
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {
            }
        });
    }

    /**
     * Calls the base handler first, then handles the four views registered in initView.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_buy_lifeservicelist:
                // Reached when the button is tapped before the reply arrived or after a failed
                // request.
                if (null == mProductInfoData) {
                    ToastManger.showToastInUiThread(this, "正在加载请稍后");
                    return;
                }
                if (shoppingCounts == 0) {
                    ToastManger.showToastInUiThread(this, "此项服务已暂停");
                    return;
                } else {
                    // Shows the mask under the popup and anchors the popup to the bottom bar.
                    mask_layer.setVisibility(View.VISIBLE);
                    popup.showAtLocation((View) findViewById(R.id.rl_bottom_lifeservicelist), Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.iv_sendems_lifeservicelist:
                // SMS and call both need a loaded reply with a non-empty contact number; otherwise
                // the tap is ignored silently.
                if (mProductInfoData == null || TextUtils.isEmpty(mProductInfoData.contactNumber)) {
                    return;
                }
                sendEMS(mProductInfoData.contactNumber);
                break;
            case R.id.dialog_life_service_detail:
                if (mProductInfoData == null || TextUtils.isEmpty(mProductInfoData.contactNumber)) {
                    return;
                }
                call(mProductInfoData.contactNumber);
                break;
            case R.id.tv_check_express_lifeservicelist:
                if (TextUtils.isEmpty("" + bussinessId)) {
                    return;
                }
                Intent webIntent = new Intent(this, WebViewActivity.class);
                // The service-area URL is the base URL with the business id appended, e.g. the
                // base followed by 12 for business 12.
                String url = URLManger.getProductDispicthArea() + bussinessId;
                webIntent.putExtra("tag_webviewurl", url);
                Log.d(TAG, "onClick: " + url);
                webIntent.putExtra("tag_webviewtitle", "服务区域详情");
                webIntent.putExtra("tag_needshare", true);
                webIntent.putExtra("isshare", false);
                startActivity(webIntent);
                break;
        }
    }

    /**
     * Order: the layout, then initView (reads the intent and preferences), then initDialog (popup
     * views), then initData starts the request whose callback needs both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lifeservicelist);
        initView();
        initDialog();
        initData();
    }
}
