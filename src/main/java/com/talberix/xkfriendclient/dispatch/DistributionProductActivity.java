/*
 * Shows one delivery product fetched from the server by id, lets the user pick a quantity, and
 * passes the selection on to an order-submission screen. onCreate reads the product id, a starting
 * count and total from the Intent and stored coordinates, builds the views, then
 * requestProductDetail fetches the data. On success the response fills mProductInfoData, which the
 * gallery, refreshUi and the click handlers read, and a zero count is raised to one. mCount and
 * mTotalPrice hold the cart state: addProductCount and the minus handler change them, while the
 * cart animation's end callback and refreshUi repaint the footer from them.
 */
package com.talberix.xkfriendclient.dispatch;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.smtt.sdk.WebView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.DispatchProductInfoData;
import com.talberix.datastructure.DistributionProductInfo;
import com.talberix.datastructure.GroupCommentInfo;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.datastructure.ShareData;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.GetDistributionProductRequestJson;
import com.talberix.http.response.GetDistributionProductInfoResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.Util;
import com.talberix.util.ShareUtil;
import com.talberix.util.ToastManger;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.widget.ScrollViewContainer;
import com.talberix.widget.StyledGallery;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.GroupBuyCommentListActivity;
import com.talberix.xkfriendclient.adapter.GroupBuyCommentAdapter;
import com.talberix.xkfriendclient.bigpicture.BigPictureDefineActivity;
import com.talberix.xkfriendclient.group.GroupBuyAlbumActivity;
import com.talberix.xkfriendclient.usermanager.activity.LoginNewActivity;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The three page-change callbacks do nothing; taps on every control registered in initView arrive
 * in onClick and are dispatched by view id.
 */
public class DistributionProductActivity extends BaseTabItemActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    private StyledGallery productPhotosGallery;
    /**
     * Built once in initImageOptions: the loading, empty-URI and failure states all show the same
     * default drawable, and loaded images are cached in memory and on disk.
     */
    private DisplayImageOptions options;
    /**
     * Taken from mProductInfoData.mPicList when a response succeeds; it stays null until then,
     * which makes initProductGallery return without touching the gallery.
     */
    private List<PicUrlInfo> productPhotosList;
    /**
     * 商品详情
     */
    public DispatchProductInfoData mProductInfoData;
    LinearLayout ly_grallery_oval;
    /**
     * One image URL per product photo, index-aligned with mtext, which holds an empty caption for
     * each entry; both arrays are handed to the gallery together.
     */
    private String[] mris;
    private String[] mtext;
    private UserLoginInfo mUserInfo;
    /**
     * Coordinates read from preferences in onCreate and sent with the detail request; they stay 0
     * if nothing is stored.
     */
    private double mapX = 0;
    private double mapY = 0;
    private TextView mProductPriceTv;
    private ImageView mMinusBtn;
    private TextView mCountTv;
    private ImageView iv_location;
    private Button mSelectedBtn;
    private TextView mPriceTv;
    private ImageView mShoppingCarIcon;
    private ImageView mCartIv;
    private TextView mProductCountTv;
    private WebView wbv_details;
    /**
     * Pattern "0.00" gives every shown price two decimals, for example 5 becomes "5.00" and 7.5
     * becomes "7.50".
     */
    private DecimalFormat mDecimalFormat;
    /**
     * Played on mCartIv each time a unit is added; its end callback, set up in initView, repaints
     * the cart footer from mCount and mTotalPrice.
     */
    private Animation mAnimation;
    private ImageView mPlusBtn;
    private GroupBuyCommentAdapter mCommentAdapter;
    private View mCommentView;
    private TextView tv_comment_tittle;
    private ListView lv_shop_comment;
    private TextView tv_shop_name;

    private View iv_telephone;

    private TextView tv_address;

    /**
     * 当前商品id
     */
    private long mProductId;
    /**
     * 当前商家选择的商品数量
     */
    private int mCount = 0;
    /**
     * 当前选择的商品总价
     */
    private float mTotalPrice;

    private TextView share;


    /**
     * Page-change callbacks are required by the implemented interface but have no behaviour here.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {

    }


    /**
     * The views must exist before requestProductDetail runs, because the response handler writes
     * straight into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.distribution_product_activity);
        initImageOptions();
        mUserInfo = App.getUserLoginInfo();
        mDecimalFormat = new DecimalFormat("0.00");
        setHeaderTitle("左邻右里·商品详情");
        /*商品Id*/
        mProductId = getIntent().getLongExtra("productId", 0);
        /*已经选择开购的商品数量*/
        mCount = getIntent().getIntExtra("count", 0);
        // Count and actualPrice let a caller reopen the screen with an existing selection;
        // refreshUi later restores the footer from them.
        mTotalPrice = getIntent().getFloatExtra("actualPrice", 0f);
        mapX = InfoSharedPreferences.getSharedPreferences(this).getGroupPurchaseX();
        mapY = InfoSharedPreferences.getSharedPreferences(this).getGroupPurchaseY();

        // Rounds half-up to two decimals, so a passed-in 9.996 becomes 10.00 before any later
        // arithmetic adds or subtracts prices.
        mTotalPrice = new BigDecimal(mTotalPrice).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        initView();
        // Runs last because the request body uses mapX and mapY read just above.
        requestProductDetail(mProductId);
    }

    /**
     * Only prepares options; nothing is loaded here.
     */
    private void initImageOptions() {

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.shop_default)
                .showImageForEmptyUri(R.drawable.shop_default)
                .showImageOnFail(R.drawable.shop_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true)
                .build();
    }


    /**
     * 初始化商品Gallery
     */
    private void initProductGallery() {

        // Called from the response handler; a null list means the server sent no photos, so the
        // gallery is left unconfigured.
        if (productPhotosList == null) {
            return;
        }
        // An empty list also skips the layout step, so the gallery is never given parameters.
        if (productPhotosList.size() != 0) {
            mris = new String[productPhotosList.size()];
            mtext = new String[productPhotosList.size()];
            for (int i = 0; i < mris.length; i++) {

                mris[i] = productPhotosList.get(i).mPicUrl;
                mtext[i] = "";
            }
            // The arrays must be filled before this call because setParameters reads them.
            initProductGalleryLayout();
        }
    }

    /**
     * 初始化商品Gallery布局
     */
    private void initProductGalleryLayout() {

        // Looks up the gallery and its indicator container, then sizes both before handing the
        // data over.
        productPhotosGallery = (StyledGallery) findViewById(R.id.myadgallery);
        ly_grallery_oval = (LinearLayout) findViewById(R.id.ly_myadgrallery_oval);
        productPhotosGallery.setFocusable(true);
        productPhotosGallery.setFocusableInTouchMode(true);
        productPhotosGallery.requestFocus();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Height is the screen width in pixels, so on a 1080-pixel-wide screen the gallery is 1080
        // pixels tall and roughly square.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, dm.widthPixels);
        productPhotosGallery.setLayoutParams(layoutParams);


        // The indicator box is 32dp square, pinned to the bottom-right corner with 15dp margins on
        // both sides.
        layoutParams = new RelativeLayout.LayoutParams(Util.dip2px(DistributionProductActivity.this, 32), Util.dip2px(DistributionProductActivity.this, 32));

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        layoutParams.bottomMargin = Util.dip2px(DistributionProductActivity.this, 15);
        layoutParams.rightMargin = Util.dip2px(DistributionProductActivity.this, 15);

        ly_grallery_oval.setLayoutParams(layoutParams);


        // Passes the URL and caption arrays, the indicator container and its background, and the
        // default image, using the circle-with-number indicator style.
        productPhotosGallery.setParameters(this, mris, null, 4000, ly_grallery_oval, R.drawable.shopxq_banner_numbg, mtext, R.drawable.shop_default_s, true,
                StyledGallery.STYLE.CIRCLE_INDEX_WITH_NUM);
        productPhotosGallery.setMyOnItemClickListener(new StyledGallery.MyOnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // The tapped position is ignored: any tap opens the album with the whole photo
                // list, and only when that list is non-empty.
                if (productPhotosList.size() > 0) {
                    final List<PicUrlInfo> qpicUrlList = mProductInfoData.mPicList;
                    if (qpicUrlList != null && qpicUrlList.size() > 0) {
                        Intent intent = new Intent(getApplicationContext(), GroupBuyAlbumActivity.class);
                        intent.putExtra("qpicUrlList", (Serializable) mProductInfoData.mPicList);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 初始化View
     */
    private void initView() {

        // Plus and minus are images without listeners; the separate cover views around them
        // receive the taps.
        findViewById(R.id.leftback_title_btn).setOnClickListener(this);
        mProductPriceTv = (TextView) findViewById(R.id.price);
        mPlusBtn = (ImageView) findViewById(R.id.plus_btn);
        findViewById(R.id.plus_cover).setOnClickListener(this);
        iv_location = (ImageView) findViewById(R.id.iv_location);
        // The location icon is hidden on this screen.
        iv_location.setVisibility(View.GONE);
        share = (TextView) findViewById(R.id.leftback_rightbtn_tv);
        share.setVisibility(View.VISIBLE);
        share.setText("分享");
        share.setOnClickListener(this);
        mMinusBtn = (ImageView) findViewById(R.id.minus_btn);
        findViewById(R.id.minus_cover).setOnClickListener(this);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        iv_telephone = findViewById(R.id.iv_telephone);
        iv_telephone.setOnClickListener(this);
        findViewById(R.id.rl_address).setOnClickListener(this);

        wbv_details = (WebView) findViewById(R.id.wbv_details);
        // Script must be enabled for the detail page to call the bridge registered below under the
        // name "android".
        wbv_details.getSettings().setJavaScriptEnabled(true);

        wbv_details.addJavascriptInterface(new JavaScriptinterface(this), "android");
        mCountTv = (TextView) findViewById(R.id.num);
        mPriceTv = (TextView) findViewById(R.id.car_price);
        mShoppingCarIcon = (ImageView) findViewById(R.id.shopping_car_icon);
        mProductCountTv = (TextView) findViewById(R.id.shopping_car_num);
        mSelectedBtn = (Button) findViewById(R.id.select_btn);
        mSelectedBtn.setOnClickListener(this);

        mCartIv = (ImageView) findViewById(R.id.cart_anim_icon);
        // The animation listener below is the single place where an add is reflected in the
        // footer, after the flying icon finishes.
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.cart_anim);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The flying icon is hidden and the cart badge shown at the end of every add
                // animation.
                mCartIv.setVisibility(View.GONE);
                mShoppingCarIcon.setBackgroundResource(R.drawable.icon_scart_yel);
                mProductCountTv.setVisibility(View.VISIBLE);
                // Until the total reaches dispatchStageSince the button stays disabled and shows
                // the shortfall; with a minimum of 20 and a total of 12.5 it shows 7.50. The
                // animation only starts from addProductCount, which needs mProductInfoData, so the
                // field is set here.
                if (mTotalPrice < mProductInfoData.dispatchStageSince) {
                    mSelectedBtn.setBackgroundResource(R.drawable.btn_disabled);
                    mSelectedBtn.setText(String.format(getString(R.string.dispatchStageSince), mDecimalFormat.format(mProductInfoData.dispatchStageSince - mTotalPrice)));
                } else {
                    mSelectedBtn.setBackgroundResource(R.drawable.red_btn_selector);
                    mSelectedBtn.setText("立即购买");
                }

                // The price turns red on the first unit; further units keep the colour already
                // set.
                if (mCount == 1) {
                    mPriceTv.setTextColor(getResources().getColor(R.color.light_red));
                }
                mPriceTv.setText(String.format(getString(R.string.rmb_price), mDecimalFormat.format(mTotalPrice)));
                mProductCountTv.setText("" + mCount);
                // Covers the case where the count is zero when the animation ends, putting the
                // footer back into its empty-cart look.
                if (mCount == 0) {
                    mCountTv.setVisibility(View.GONE);
                    mMinusBtn.setVisibility(View.GONE);
                    mPlusBtn.setBackgroundResource(R.drawable.shop_buy_jia);
                    mShoppingCarIcon.setBackgroundResource(R.drawable.icon_scart_gra);
                    mProductCountTv.setVisibility(View.GONE);
                    mPriceTv.setTextColor(getResources().getColor(R.color.text_999999));
                    mPriceTv.setText("购物车是空的");
                    mCountTv.setText("" + mCount);
                    mSelectedBtn.setBackgroundResource(R.drawable.btn_disabled);
                    mSelectedBtn.setText(String.format(getString(R.string.dispatchStageSince), mDecimalFormat.format(mProductInfoData.dispatchStageSince - mTotalPrice)));
                }
            }
        });

        // Tapping the comment block opens the full comment list in onClick.
        mCommentView = findViewById(R.id.ll_comment_view);
        mCommentView.setOnClickListener(this);
        tv_comment_tittle = (TextView) findViewById(R.id.tv_comment_tittle);
        lv_shop_comment = (ListView) findViewById(R.id.lv_shop_comment);
        mCommentAdapter = new GroupBuyCommentAdapter(DistributionProductActivity.this);
        // The adapter's picture header is cleared before it is attached to the list.
        mCommentAdapter.clearPicHead();
        lv_shop_comment.setAdapter(mCommentAdapter);
        // Not focusable, so the embedded list does not take focus inside the scroll container.
        lv_shop_comment.setFocusable(false);

        ScrollViewContainer container = (ScrollViewContainer) findViewById(R.id.contaoner);
        // The detail page is loaded only when the second panel is shown, and again on each
        // showing; nothing loads if the product data has not arrived.
        container.setOnSecondViewShowListener(new ScrollViewContainer.OnSecondViewShowListener() {

            @Override
            public void onSecondViewShow() {
                if (mProductInfoData != null) {
                    wbv_details.loadUrl(mProductInfoData.moveUrl);
                }

            }
        });

        final Drawable up = getResources().getDrawable(R.drawable.shop_icon_infotop);
        final Drawable down = getResources().getDrawable(R.drawable.shop_icon_infodown);
        final TextView tvIndicator = (TextView) findViewById(R.id.tv_indicator);

        // Status 1 switches the hint to the "pull down to collapse" text with the down icon; any
        // other status shows the "keep dragging" text with the up icon.
        container.setOnUpPullHintListener(new ScrollViewContainer.OnUpPullHintListener() {

            @Override
            public void onUpPullHintListener(int status) {
                if (status == 1) {
                    tvIndicator.setText("下拉收起图文详情");
                    tvIndicator.setCompoundDrawablesWithIntrinsicBounds(down, null, null, null);
                } else {
                    tvIndicator.setText("继续拖动查看图文详情");
                    tvIndicator.setCompoundDrawablesWithIntrinsicBounds(up, null, null, null);
                }
            }

        });

    }

    /**
     * Reads mProductInfoData throughout, so it must run only after a successful response, as the
     * response handler does.
     */
    @SuppressLint("StringFormatMatches")
    private void refreshUi() {

        mProductPriceTv.setText("￥" + mDecimalFormat.format(mProductInfoData.currentPrice));

        TextView oldPrice = (TextView) findViewById(R.id.tv_old_price);
        oldPrice.setText("￥"+mDecimalFormat.format(mProductInfoData.originalPrice));
        // OR-ing the strike-through flag keeps the paint's existing flags on the original price.
        oldPrice.getPaint().setFlags(oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ((TextView) findViewById(R.id.tv_label_description)).setText(mProductInfoData.productName);

        // Each refund badge is hidden on its own, and the whole section below is hidden when both
        // flags are false.
        if (!mProductInfoData.anytimeRefundFlg) {
            findViewById(R.id.ll_anytime_return).setVisibility(View.GONE);
        }
        if (!mProductInfoData.overdueRefundFlg) {
            findViewById(R.id.ll_overtime_return).setVisibility(View.GONE);
        }

        if (!mProductInfoData.anytimeRefundFlg && !mProductInfoData.overdueRefundFlg) {
            findViewById(R.id.ll_return_goods).setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the points label's space, so the layout does not shift.
        if (mProductInfoData.consumePointFlg){
            findViewById(R.id.tv_point).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.tv_point).setVisibility(View.INVISIBLE);
        }

        // Distances under 1000 are shown as metres, for example 850 shows as "850m"; larger ones
        // are divided by 1000 and shown in km.
        if (mProductInfoData.distance < 1000) {
            ((TextView) findViewById(R.id.tv_distance)).setText(mProductInfoData.distance + "m");
        } else {
            ((TextView) findViewById(R.id.tv_distance)).setText(mDecimalFormat.format(mProductInfoData.distance / 1000) + "km");
        }
        tv_address.setText(mProductInfoData.address);
        tv_shop_name.setText(mProductInfoData.businessName);
        // Default button text shows the full minimum; the cart check below replaces it when a
        // selection already exists.
        mSelectedBtn.setText(String.format(getString(R.string.dispatchStageSince), mDecimalFormat.format(mProductInfoData.dispatchStageSince)));

        ((WebView) findViewById(R.id.web_purchaseNote)).loadDataWithBaseURL(null, mProductInfoData.purchaseNote, "text/html", "UTF-8", null);
        // A null or empty comment list hides the block; otherwise the title shows mCommentCount in
        // brackets.
        List<GroupCommentInfo> list = mProductInfoData.mCommentList;
        if (list == null || list.size() == 0) {
            mCommentView.setVisibility(View.GONE);
        } else {
            mCommentView.setVisibility(View.VISIBLE);
            tv_comment_tittle.setText("评价  " + String.format(getString(R.string.bracket_num), mProductInfoData.mCommentCount));
            mCommentAdapter.setData(mProductInfoData.mCommentList);
            mCommentAdapter.notifyDataSetChanged();
        }


        // Restores the footer when the Intent passed a count or a total; with neither, the
        // automatic first add in the response handler does the repainting.
        if (mCount > 0 || mTotalPrice > 0) {
            mShoppingCarIcon.setBackgroundResource(R.drawable.icon_scart_yel);
            mProductCountTv.setVisibility(View.VISIBLE);
            if (mTotalPrice < mProductInfoData.dispatchStageSince) {
                mSelectedBtn.setBackgroundResource(R.drawable.btn_disabled);
                mSelectedBtn.setText(String.format(getString(R.string.dispatchStageSince), mDecimalFormat.format(mProductInfoData.dispatchStageSince - mTotalPrice)));
            } else {
                mSelectedBtn.setBackgroundResource(R.drawable.red_btn_selector);
                mSelectedBtn.setText("立即购买");
            }
            mPriceTv.setTextColor(getResources().getColor(R.color.light_red));
            mPriceTv.setText(String.format(getString(R.string.rmb_price), mDecimalFormat.format(mTotalPrice)));
            mProductCountTv.setText("" + mCount);
            mCountTv.setVisibility(View.VISIBLE);
            mMinusBtn.setVisibility(View.VISIBLE);
            mCountTv.setText("" + mCount);
        }


        // Each of these statusTip values hides the plus control and shows the matching reason; any
        // other value leaves buying open.
        if (mProductInfoData.statusTip.equals("outline")) {
            findViewById(R.id.plus_cover).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.text_reason)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.text_reason)).setText("已下架");
        } else if (mProductInfoData.statusTip.equals("overdue")) {
            findViewById(R.id.plus_cover).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.text_reason)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.text_reason)).setText("已过期");
        } else if (mProductInfoData.statusTip.equals("stockoun")) {
            findViewById(R.id.plus_cover).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.text_reason)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.text_reason)).setText("已卖光");
        }
    }

    /**
     * The user id is sent as a string, or as an empty string when nobody is logged in.
     */
    private void requestProductDetail(long productId) {

        GetDistributionProductRequestJson requestJson;
        if (mUserInfo == null) {
            requestJson = new GetDistributionProductRequestJson(productId, mapX, mapY, "");
        } else {
            requestJson = new GetDistributionProductRequestJson(productId, mapX, mapY, String.valueOf(mUserInfo.mUserID));
        }
        // Shows the shared loading dialog; the error and completion callbacks both dismiss
        // BaseActivity.lodingDialog.
        this.onCreateDialog(null, 2);
        HttpRequestHelper.startRequest(requestJson, URLManger.getDistributionProductDetailUrl(), new IHttpInvokeListener() {

            @Override
            public void startHttpRequest(BaseHttpRequest request, String tag) {

            }

            @Override
            public void requestError(BaseHttpRequest request, String message) {
                BaseActivity.lodingDialog.dismiss();
            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream output) {
                System.out.println("DistributionProductActivity  "+output.toString());
                BaseActivity.lodingDialog.dismiss();
                GetDistributionProductInfoResponseJson json = new GetDistributionProductInfoResponseJson(output.toString());
                // Only return code 200 fills the screen; any other code shows the server's mDesc
                // in a long toast.
                if (200 == json.mReturnCode) {

                    mProductInfoData = json.mProductInfoData;

                    productPhotosList = mProductInfoData.mPicList;
                    // The gallery and refreshUi must run after mProductInfoData is set, since both
                    // read it.
                    initProductGallery();
                    refreshUi();
                    // With no selection passed in, one unit is added automatically;
                    // addProductCount still toasts instead when the status or stock blocks it.
                    if (mCount == 0) {
                        addProductCount();
                    }
                } else {
                    ToastManger.showLongToastOfDefault(DistributionProductActivity.this, json.mDesc);
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {

            }

        });
    }

    /**
     * The title falls back to the screen title when businessName is empty, and the link is built
     * from productId.
     */
    public ShareData getShareData() {
        ShareData data = new ShareData();
        if (mProductInfoData.businessName.length() > 0) {
            data.setTitle(mProductInfoData.businessName);
        } else {
            data.setTitle("左邻右里·商品详情");
        }
        data.setContent(mProductInfoData.productName);
        data.setUrl("http://m.shop.example/index/goodsdetail/productId/" + mProductInfoData.productId + ".html");
        if (mProductInfoData.mPicList != null && mProductInfoData.mPicList.size() > 0) {
            // The first photo is used as the share image; with no photos a fixed image address is
            // used.
            data.setLocalImgPath(mProductInfoData.mPicList.get(0).getmPicUrl());
        } else {
            data.setLocalImgPath("http://www.shop.example/images/f1.gif");
        }
        return data;
    }

    /**
     * 增加商品数量
     * 1.判断是否超出库存
     */
    private void addProductCount() {
        // Before the product data arrives this does nothing.
        if (mProductInfoData != null) {
            if (mProductInfoData.statusTip.equals("outline")) {
                ToastManger.showToastOfDefault(this, "商品已下架");
            } else if (mProductInfoData.statusTip.equals("overdue")) {
                ToastManger.showToastOfDefault(this, "商品已过期");
            } else if (mProductInfoData.statusTip.equals("stockoun")) {
                ToastManger.showToastOfDefault(this, "商品已卖光");
            } else {
                // Remaining stock is productCount minus buyedCount; with 10 and 8 there are 2
                // left, so a third unit is refused with the sold-out toast.
                if ((mProductInfoData.productCount - mProductInfoData.buyedCount) > mCount) {
                    mCartIv.setVisibility(View.VISIBLE);
                    mCartIv.startAnimation(mAnimation);
                    // The unit price is added and the total rounded again, so 12.5 plus 3.3 gives
                    // 15.80.
                    mTotalPrice += mProductInfoData.currentPrice;
                    mTotalPrice = new BigDecimal(mTotalPrice).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    mCount++;
                    // The count label and minus image appear only when going from zero to one.
                    if (mCount == 1) {
                        mCountTv.setVisibility(View.VISIBLE);
                        mMinusBtn.setVisibility(View.VISIBLE);
                    }
                    mCountTv.setText("" + mCount);
                } else {
                    ToastManger.showToastOfDefault(this, "商品已卖光");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A result is set only after the data has loaded; before that the screen just closes.
            case R.id.leftback_title_btn://返回
                if (mProductInfoData != null) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("productId", mProductId);
                    bundle.putInt("count", mCount);
                    setResult(RESULT_OK, bundle);
                }
                finish();
                break;
            case R.id.plus_cover://增加商品数量
                addProductCount();
                break;
            case R.id.minus_cover://减少商品数量
                // The guard keeps mCount from going below zero and requires loaded data for the
                // price.
                if (mProductInfoData != null && mCount > 0) {
                    mCount--;
                    mTotalPrice -= mProductInfoData.currentPrice;
                    mTotalPrice = new BigDecimal(mTotalPrice).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    if (mCount == 0) {
                        mCountTv.setVisibility(View.GONE);
                        mMinusBtn.setVisibility(View.GONE);
                        mPlusBtn.setBackgroundResource(R.drawable.shop_buy_jia);
                        mShoppingCarIcon.setBackgroundResource(R.drawable.icon_scart_gra);
                        mProductCountTv.setVisibility(View.GONE);
                        mPriceTv.setTextColor(getResources().getColor(R.color.text_999999));
                        mPriceTv.setText("购物车是空的");
                    } else {
                        mPriceTv.setTextColor(getResources().getColor(R.color.light_red));
                        mPriceTv.setText(String.format(getString(R.string.rmb_price), mDecimalFormat.format(mTotalPrice)));
                    }
                    // Only switches the button to disabled: removing a unit can only lower the
                    // total, so an already-disabled button never needs re-enabling here. With a
                    // minimum of 20, a total of 24 minus 6 leaves 18 and shows 2.00.
                    if (mTotalPrice == 0 || mTotalPrice < mProductInfoData.dispatchStageSince) {
                        mSelectedBtn.setBackgroundResource(R.drawable.btn_disabled);
                        mSelectedBtn.setText(String.format(getString(R.string.dispatchStageSince), mDecimalFormat.format(mProductInfoData.dispatchStageSince - mTotalPrice)));
                    }
                    mProductCountTv.setText("" + mCount);
                    mCountTv.setText("" + mCount);
                }
                break;
            case R.id.select_btn://点击立即购买或起送区间
                // Without a login the user is sent to the login screen and nothing else happens.
                if (App.getUserLoginInfo() == null) {
                    startActivity(new Intent(this, LoginNewActivity.class));
                    return;
                }
                if (mProductInfoData != null) {
                    if (mProductInfoData.statusTip.equals("outline")) {
                        ToastManger.showToastOfDefault(this, "商品已下架");
                    } else if (mProductInfoData.statusTip.equals("overdue")) {
                        ToastManger.showToastOfDefault(this, "商品已过期");
                    } else if (mProductInfoData.statusTip.equals("stockoun")) {
                        ToastManger.showToastOfDefault(this, "商品已卖光");
                    } else {
                        // Below the minimum the tap is ignored silently; the button text already
                        // shows the shortfall.
                        if (mTotalPrice == 0 || mTotalPrice < mProductInfoData.dispatchStageSince) {
                            return;
                        }
                        Intent intent = new Intent(this, DistributionSubmitOrdersActivity.class);
                        List<DistributionProductInfo> list = new ArrayList<DistributionProductInfo>();
                        DistributionProductInfo info = new DistributionProductInfo();
                        try {
                            info.productName = mProductInfoData.productName;
                            info.currentPrice = mProductInfoData.currentPrice;
                            info.mCount = mCount;
                            info.consumePointFlg=mProductInfoData.consumePointFlg;
                            // Thumbnail is null when the product has no home picture.
                            info.indexPicThumb = mProductInfoData.mHomePic != null ? mProductInfoData.mHomePic.mSmallPicUrl : null;
                            info.productId = mProductInfoData.productId;
                            list.add(info);
                        } catch (Exception e) {

                        }
                        intent.putExtra("orderInfo", (Serializable) list);
                        intent.putExtra("businessId", mProductInfoData.businessId);
                        intent.putExtra("dispatchFreeSince", mProductInfoData.dispatchFreeSince);
                        // Delivery is free once the total reaches dispatchFreeSince; with a
                        // threshold of 30, a total of 32 sends 0f, while 28 sends dispatchCost.
                        if (mTotalPrice >= mProductInfoData.dispatchFreeSince) {
                            intent.putExtra("dispatchCost", 0f);
                        } else {
                            intent.putExtra("dispatchCost", mProductInfoData.dispatchCost);
                        }

                        startActivity(intent);
                    }
                }
                break;
            case R.id.iv_telephone:
                if (mProductInfoData != null) {
                    // An empty or null contact number shows a toast instead of the dialog.
                    if (TextUtils.isEmpty(mProductInfoData.contactNumber)) {
                        Toast.makeText(this, "该商家暂无电话", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("确定拨打电话" + mProductInfoData.contactNumber + "吗？");

                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The number is checked again before the CALL intent, which dials
                            // directly.
                            if (!TextUtils.isEmpty(mProductInfoData.contactNumber)) {
                                Intent intent1 = new Intent("android.intent.action.CALL", Uri.parse("tel:" + mProductInfoData.contactNumber));
                                startActivity(intent1);
                            }
                        }
                    });

                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();


                }
                break;
            // Sharing needs loaded data because getShareData reads mProductInfoData.
            case R.id.leftback_rightbtn_tv:
                if (mProductInfoData != null) {
                    ShareUtil.share(this, getShareData());
                }
                break;
            case R.id.ll_comment_view:
                if (mProductInfoData != null) {
                    Intent commentListIntent = new Intent(DistributionProductActivity.this, GroupBuyCommentListActivity.class);
                    // Type 2 with the product id as sourceId selects this product's comments.
                    commentListIntent.putExtra("type", 2);
                    commentListIntent.putExtra("sourceId", mProductInfoData.productId);
                    commentListIntent.putExtra("showHead", true);
                    startActivity(commentListIntent);
                }
                break;
            case R.id.rl_address:
                if (mProductInfoData != null) {
                    Intent intent = new Intent(DistributionProductActivity.this, DistributionShopActivity.class);
                    intent.putExtra("businessId", mProductInfoData.businessId);
                    startActivity(intent);
                    // This screen closes after opening the shop page, without setting a result.
                    finish();
                }
                break;
        }
    }

    /**
     * The back key sets the productId and count result whether or not the data has loaded, unlike
     * the title back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bundle bundle = new Bundle();
            bundle.putLong("productId", mProductId);
            bundle.putInt("count", mCount);
            setResult(RESULT_OK, bundle);
        }
        return false;
    }

    public class JavaScriptinterface {

        Context context;

        public JavaScriptinterface(Context c) {
            this.context = c;
        }


        /**
         * Opens BigPictureDefineActivity with the passed string as the "picture" extra.
         */
        @JavascriptInterface
        public void showToast(String pic) {

            Log.d("ajgjj", "showToast: "+pic);

            Intent intent = new Intent(DistributionProductActivity.this, BigPictureDefineActivity.class);
            intent.putExtra("picture", pic);
            startActivity(intent);
        }
    }
}
