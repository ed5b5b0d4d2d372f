/*
 * Shows one delivery shop's detail page with a cart bar and runs the cart and checkout flow.
 * onCreate reads the business id from the intent, builds the views and asks the server for shop
 * detail. A 200 response fills mShopInfo, the photo gallery, the product list and the comment
 * list. The cart bar state lives in mCount and mTotalPrice. The adapter's onPlus and onMinus
 * update it, and so does onActivityResult when the product screen returns. Checkout opens the
 * order screen only once the total reaches the shop's dispatchStageSince. initView must run before
 * the detail request, since the response callback writes to the views it looks up.
 */
package com.talberix.xkfriendclient.dispatch;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.DistributionProductInfo;
import com.talberix.datastructure.DistributionShopInfoData;
import com.talberix.datastructure.GroupCommentInfo;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.datastructure.ShareData;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.CollectionRequestJson;
import com.talberix.http.request.json.GetDistributionDetailRequestJson;
import com.talberix.http.response.BaseJsonResult;
import com.talberix.http.response.CollectionResponseJson;
import com.talberix.http.response.GetDistributionInfoResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.widget.StyledGallery;
import com.talberix.xkfriendclient.BaiduMapActivity;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.GroupBuyCommentListActivity;
import com.talberix.xkfriendclient.adapter.DistributionProductAdapter;
import com.talberix.xkfriendclient.adapter.GroupBuyCommentAdapter;
import com.talberix.xkfriendclient.group.GroupBuyAlbumActivity;
import com.talberix.xkfriendclient.usermanager.activity.LoginNewActivity;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

/**
 * The activity takes three listener roles: the product adapter's plus and minus callbacks, clicks
 * on the header and bottom-bar views, and taps on product rows.
 */
public class DistributionShopActivity extends BaseTabItemActivity implements DistributionProductAdapter.ChooseBtnClickListener, View.OnClickListener, AdapterView.OnItemClickListener
{
    private ListView lv_product;
    private ListView lv_shop_comment;
    private View rl_comment_detail;
    private StyledGallery shopPhotosGallery;

    /**
     * Stays null until the detail request returns 200, and is then replaced as a whole. Click
     * handlers check it for null, but onItemClick, onMinus, refresh and the animation end handler
     * read it directly and so need it loaded.
     */
    private DistributionShopInfoData mShopInfo;
    /**
     * Points at the picture list inside mShopInfo and is read only by initShopPhotosGallery.
     */
    private List<PicUrlInfo> shopPhotosList;
    /**
     * Points at the same product list as mShopInfo.mProductList; getShareData reads its first
     * entry.
     */
    private List<DistributionProductInfo> mProductList;

    /**
     * Comes from the "businessId" intent extra, with 1 when the extra is absent. It keys both the
     * detail request and the favourite requests.
     */
    private int mBusinessId;

    /** 收藏image */
    private ImageView iv_collect;
    /** 收藏标志 */
    private boolean mCollectFlg;
    /** 评分bar */
    private RatingBar rb_score;
    /** 评分 */
    private TextView tv_score;

    private GroupBuyCommentAdapter mCommentAdapter;

    private DistributionProductAdapter mAdapter;
    private ImageView mShoppingCarIcon;
    private ImageView mCartIv;
    private TextView mProductCountTv;
    private TextView mPriceTv;
    private Button mSelectedBtn;
    private View mCommentView;
    /**
     * Number of items in the cart as last reported by the adapter or rebuilt in onActivityResult;
     * 0 means the bar shows the empty-cart state.
     */
    private int mCount = 0;
    /**
     * Cart total; checkout is allowed only when it is non-zero and at least
     * mShopInfo.dispatchStageSince.
     */
    private float mTotalPrice = 0;
    private TextView purchaseNote;

    /**
     * Plays on mCartIv when an item is added; its end listener, not onPlus, redraws the cart bar.
     */
    private Animation mAnimation;
    
    
    /**
     * Built with pattern "0.00" in onCreate before any view is filled, so every amount shows two
     * decimals, e.g. 7.5 becomes "7.50".
     */
    private DecimalFormat mDecimalFormat;
    
    
    /**
     * Request code for the product screen opened from onItemClick; onActivityResult handles only
     * results carrying this code.
     */
    public static final int REQUEST_SELECT = 1000;

    private DisplayImageOptions options;

    /**
     * Parallel arrays the same length as shopPhotosList: mris holds each photo's URL and mtext
     * holds a blank caption for each.
     */
    private String[] mris;
    private String[] mtext;

    LinearLayout ly_myadgrallery_oval;

    /**
     * Uses the same placeholder drawable while loading, for an empty URI and on failure, caches in
     * memory and on disk, and honours EXIF orientation.
     */
    private void initImageOptions()
    {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.shop_default_s)
                .showImageForEmptyUri(R.drawable.shop_default_s)
                .showImageOnFail(R.drawable.shop_default_s)
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true).build();
    }

    /**
     * Turns the picture list into the string arrays the gallery takes. A null list returns at
     * once; an empty list yields zero-length arrays but skips gallery setup.
     */
    private void initShopPhotosGallery()
    {
        if (shopPhotosList == null) {
            return;
        }
        mris = new String[shopPhotosList.size()];
        mtext = new String[shopPhotosList.size()];
        for (int i = 0; i < mris.length; i++)
        {
            mris[i] = shopPhotosList.get(i).mPicUrl;
            mtext[i] = "";
        }
        // The gallery is configured only when there is at least one photo, so a shop without
        // pictures keeps the layout's default view.
        if (shopPhotosList.size() != 0) {
            initShopPhotosGalleryLayout();
        }
    }

    private void initShopPhotosGalleryLayout()
    {
        shopPhotosGallery = (StyledGallery) findViewById(R.id.myadgallery);
        ly_myadgrallery_oval = (LinearLayout) findViewById(R.id.ly_myadgrallery_oval);

        // 设置焦点
        shopPhotosGallery.setFocusable(true);
        shopPhotosGallery.setFocusableInTouchMode(true);
        shopPhotosGallery.requestFocus();

        // The gallery height is three quarters of the screen width, giving a 4:3 box; a
        // 1080-pixel-wide screen gives 810 pixels.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, (int) (dm.widthPixels * 3 / 4.0));

        shopPhotosGallery.setLayoutParams(lp);

        // The gallery gets the URL array, the blank captions and the indicator container
        // ly_myadgrallery_oval, with the numbered-circle indicator style.
        shopPhotosGallery.setParameters(this,
                mris,
                null,
                4000,
                ly_myadgrallery_oval,
                R.drawable.shopxq_banner_numbg,
                mtext,
                R.drawable.shop_default,
                true,
                StyledGallery.STYLE.CIRCLE_INDEX_WITH_NUM);

        // Any photo opens the album screen with the whole picture list; the tapped position is not
        // passed on.
        shopPhotosGallery.setMyOnItemClickListener(new StyledGallery.MyOnItemClickListener()
        {
            @Override
            public void onItemClick(int position)
            {
                if (mShopInfo.mPicList != null && mShopInfo.mPicList.size() > 0)
                {
                    Intent in = new Intent(getApplicationContext(), GroupBuyAlbumActivity.class);
                    in.putExtra("qpicUrlList", (Serializable) mShopInfo.mPicList);
                    startActivity(in);

                }

            }
        });

    }

    /**
     * 初始化界面布局
     */
    private void initView()
    {
        // Looks up views and wires listeners. It must run before requestShopDetail, because
        // refreshUi, called from the response, writes to the fields set here.
        purchaseNote = (TextView) findViewById(R.id.purchaseNote);
        
        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        iv_collect.setOnClickListener(this);
        // The share text view is labelled and given a click listener but stays hidden.
        TextView tv_leftback_rightbtn_tv = (TextView) findViewById(R.id.leftback_rightbtn_tv);
        tv_leftback_rightbtn_tv.setVisibility(View.GONE);
        tv_leftback_rightbtn_tv.setText("分享");
        tv_leftback_rightbtn_tv.setOnClickListener(this);

        rb_score = (RatingBar) findViewById(R.id.rb_score);
        tv_score = (TextView) findViewById(R.id.tv_score);

        lv_product = (ListView) findViewById(R.id.lv_product);
        // The activity is passed to the adapter twice; since it implements ChooseBtnClickListener,
        // the adapter's add and remove calls arrive in onPlus and onMinus.
        mAdapter = new DistributionProductAdapter(this, this);
        lv_product.setAdapter(mAdapter);
        lv_product.setOnItemClickListener(this);

        rl_comment_detail = findViewById(R.id.rl_comment_detail);
        rl_comment_detail.setOnClickListener(this);
        mCommentView = findViewById(R.id.ll_comment_view);
        
        findViewById(R.id.rl_address).setOnClickListener(this);
        findViewById(R.id.iv_telephone).setOnClickListener(this);

        lv_shop_comment = (ListView) findViewById(R.id.lv_shop_comment);
        mCommentAdapter = new GroupBuyCommentAdapter(this);
        lv_shop_comment.setAdapter(mCommentAdapter);
        // The comment list is made non-focusable, while the gallery is the view that requests
        // focus once photos exist.
        lv_shop_comment.setFocusable(false);

        mShoppingCarIcon = (ImageView) findViewById(R.id.shopping_car_icon);
        mProductCountTv = (TextView) findViewById(R.id.shopping_car_num);
        mPriceTv = (TextView) findViewById(R.id.price);
        mSelectedBtn = (Button) findViewById(R.id.select_btn);
        mSelectedBtn.setOnClickListener(this);
        mCartIv = (ImageView) findViewById(R.id.cart_anim_icon);

        // The listener below holds the cart-bar redraw for additions, so the count and price
        // change only after the flying-cart animation ends.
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
                mCartIv.setVisibility(View.GONE);
                mShoppingCarIcon.setBackgroundResource(R.drawable.icon_scart_yel);
                mProductCountTv.setVisibility(View.VISIBLE);
                // When the total is below the minimum order amount, the button is disabled and
                // shows the shortfall. A minimum of 20 and a total of 12.5 put "7.50" into the
                // dispatchStageSince string.
                if (mTotalPrice < mShopInfo.dispatchStageSince) {
                    mSelectedBtn.setBackgroundResource(R.drawable.btn_disabled);
                    mSelectedBtn.setText(String.format(getString(R.string.dispatchStageSince), mDecimalFormat.format(mShopInfo.dispatchStageSince - mTotalPrice)));
                } else {
                    mSelectedBtn.setBackgroundResource(R.drawable.red_btn_selector);
                    mSelectedBtn.setText("选好了");
                }
                // A count of 1 means the cart has just left the empty state, so the price text
                // turns from grey to red.
                if (mCount == 1) {
                    mPriceTv.setTextColor(getResources().getColor(R.color.light_red));
                }
                // An empty cart overrides everything set above: grey icon, hidden badge, the
                // empty-cart text and the disabled button showing the full minimum.
                if (mCount == 0) {
                    mShoppingCarIcon.setBackgroundResource(R.drawable.icon_scart_gra);
                    mProductCountTv.setVisibility(View.GONE);
                    mPriceTv.setTextColor(getResources().getColor(R.color.text_999999));
                    mPriceTv.setText("购物车是空的");
                    mSelectedBtn.setBackgroundResource(R.drawable.btn_disabled);
                    mSelectedBtn.setText(String.format(getString(R.string.dispatchStageSince), mDecimalFormat.format(mShopInfo.dispatchStageSince - mTotalPrice)));
                } else {
                    mPriceTv.setText(String.format(getString(R.string.rmb_price), mDecimalFormat.format(mTotalPrice)));
                    mProductCountTv.setText("" + mCount);
                }
            }
        });
    }

    /**
     * 刷新界面
     */
    private void refreshUi()
    {
        // 商家名称
        TextView tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_shop_name.setText(mShopInfo.businessName);

        // 评分
        RatingBar rb_score = (RatingBar) findViewById(R.id.rb_score);
        rb_score.setRating(mShopInfo.point);

        // 人均消费
        TextView tv_average_money = (TextView) findViewById(R.id.tv_average_money);
        // Average spend goes through the two-decimal format, so 25 shows as "人均 ￥25.00".
        tv_average_money.setText("人均 ￥" + mDecimalFormat.format(mShopInfo.personConsume));

        // 地址
        TextView tv_address = (TextView) findViewById(R.id.tv_address);
        tv_address.setText(mShopInfo.address);

        // 简介
        TextView tv_shop_descrption = (TextView) findViewById(R.id.tv_shop_descrption);
        tv_shop_descrption.setText(mShopInfo.description);

        // 评分
        rb_score.setRating(mShopInfo.point);
        // The score text uses the raw float, so 4.5 shows as "4.5" without formatting.
        tv_score.setText(mShopInfo.point + "");

        // 收藏
        mCollectFlg = mShopInfo.mCollectFlg;
        // The favourite icon follows the server's flag each time the page is refreshed.
        if (mCollectFlg) {
            iv_collect.setImageResource(R.drawable.shop_icon_fav_pressed);
        } else {
            iv_collect.setImageResource(R.drawable.shop_icon_fav);
        }

        // 购买须知
        
        if (mShopInfo.dispatchCost == 0){
        	purchaseNote.setText("免配送费，满" + mShopInfo.dispatchStageSince + "元起送");
        } else{
        	purchaseNote.setText("配送价" + mShopInfo.dispatchCost + "元，满" + mShopInfo.dispatchStageSince + "元起送");
        }

        // 选好了按钮，显示起送价
        mSelectedBtn.setText(String.format(getString(R.string.dispatchStageSince), mDecimalFormat.format(mShopInfo.dispatchStageSince)));

        // 配送单品列表
        if (mShopInfo.dispatchTotalCount > 0)
        {
            mAdapter.setData(mShopInfo.mProductList);
            mAdapter.notifyDataSetChanged();

            TextView tv_group_tittle = (TextView) findViewById(R.id.tv_group_tittle);
            tv_group_tittle.setText("配送单品  ( " + mShopInfo.dispatchTotalCount + " )");
        }

        // 获取评价
        List<GroupCommentInfo> commentList = mShopInfo.mCommentList;
        // The comment block is hidden for a null or empty list, and is shown with its count and
        // entries otherwise.
        if (commentList == null || commentList.size() == 0)
        {
            mCommentView.setVisibility(View.GONE);
        } else
        { // 有值的情况
            mCommentView.setVisibility(View.VISIBLE);
            TextView tv_comment = (TextView) findViewById(R.id.tv_comment);
            tv_comment.setText("评价  ( " + mShopInfo.mCommentCount + " )");

            mCommentAdapter.setData(mShopInfo.mCommentList);
            mCommentAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 添加收藏
     * 
     * @param resourceId
     * @param userId
     * @param type
     */
    private void requestAddCollection(final int resourceId, long userId, String type)
    {

        CollectionRequestJson addCollectionRequestJson = new CollectionRequestJson(resourceId, App.getUserLoginInfo().mUserID, type);
        // 开启提示dialog
        onCreateDialog(null, 1);
        HttpRequestHelper.startRequest(addCollectionRequestJson, URLManger.AddCollectionUrl(), new IHttpInvokeListener()
        {
            @Override
            public void startHttpRequest(BaseHttpRequest request, String url)
            {

            }

            @Override
            public void requestError(BaseHttpRequest request, String desc)
            {
                // 关闭提示dialog
                BaseActivity.lodingDialog.dismiss();
            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream responseStream)
            {
                // 关闭提示dialog
                BaseActivity.lodingDialog.dismiss();
                System.out.println("DistributionShopActivity  " + responseStream.toString());
                BaseJsonResult baseJsonResult = new CollectionResponseJson(responseStream.toString());
                System.out.println("DistributionShopActivity  resultCode  " + baseJsonResult.mReturnCode);
                // 200 is the only code treated as success; other codes leave the flag unchanged
                // and show the server's mDesc.
                if (200 == baseJsonResult.mReturnCode)
                {
                    mCollectFlg = true;
                    iv_collect.setImageResource(R.drawable.shop_icon_fav_pressed);
                } else
                {
                    ToastManger.showLongToastOfDefault(DistributionShopActivity.this, baseJsonResult.mDesc);
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request)
            {
            }

        });
    }

    /**
     * 取消收藏
     * 
     * @param resourceId
     * @param userId
     * @param type
     */
    private void requestCancelCollection(final int resourceId, long userId, String type)
    {

        CollectionRequestJson addCollectionRequestJson = new CollectionRequestJson(resourceId, App.getUserLoginInfo().mUserID, type);

        // 开启提示dialog
        onCreateDialog(null, 1);

        HttpRequestHelper.startRequest(addCollectionRequestJson, URLManger.CancelCollectionUrl(), new IHttpInvokeListener()
        {
            @Override
            public void startHttpRequest(BaseHttpRequest request, String url)
            {

            }

            @Override
            public void requestError(BaseHttpRequest request, String desc)
            {
                // 关闭提示dialog
                BaseActivity.lodingDialog.dismiss();
            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream responseStream)
            {
                // 关闭提示dialog
                BaseActivity.lodingDialog.dismiss();
                BaseJsonResult baseJsonResult = new CollectionResponseJson(responseStream.toString());

                // 取消收藏成功
                if (200 == baseJsonResult.mReturnCode)
                {
                    mCollectFlg = false;
                    // 改变收藏按钮状态
                    iv_collect.setImageResource(R.drawable.shop_icon_fav);
                } else
                {
                    ToastManger.showLongToastOfDefault(DistributionShopActivity.this, baseJsonResult.mDesc);
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request)
            {
            }

        });
    }

    /**
     * 请求商铺具体和点评信息
     * 
     * @Title: requestShopDetail
     * @param distributionShopId
     */
    private void requestShopDetail(final int distributionShopId)
    {

        // 构建请求数据
        GetDistributionDetailRequestJson getDistributionDetailRequestJson;
        if (App.getUserLoginInfo()!= null && App.getUserLoginInfo().mUserID != 0)
        {
            getDistributionDetailRequestJson = new GetDistributionDetailRequestJson(distributionShopId, App.getUserLoginInfo().mUserID + "");
        } else
        {
            getDistributionDetailRequestJson = new GetDistributionDetailRequestJson(distributionShopId, "");
        }
        // 开启提示dialog
        onCreateDialog(null, 2);

        // 开启网络请求
        HttpRequestHelper.startRequest(getDistributionDetailRequestJson, URLManger.getDistributionShopDetailUrl(), new IHttpInvokeListener()
        {

            @Override
            public void startHttpRequest(BaseHttpRequest request, String url)
            {

            }

            @Override
            public void requestError(BaseHttpRequest request, String desc)
            {
                // 关闭提示dialog
                BaseActivity.lodingDialog.dismiss();
                // A transport error shows its description as a toast and leaves mShopInfo as it
                // was.
                ToastManger.showLongToastOfDefault(DistributionShopActivity.this, desc);
            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream responseStream)
            {
                Log.v("sstang", responseStream.toString());
                // 关闭提示dialog
                BaseActivity.lodingDialog.dismiss();
                GetDistributionInfoResponseJson getDistributionInfoRequestJson = new GetDistributionInfoResponseJson(responseStream.toString());
                // On 200 the three fields are set before initShopPhotosGallery and refreshUi,
                // since both read them; any other code only shows the server's message.
                if (200 == getDistributionInfoRequestJson.mReturnCode)
                {
                    mShopInfo = getDistributionInfoRequestJson.DistributionShopInfoData;
                    shopPhotosList = getDistributionInfoRequestJson.DistributionShopInfoData.mPicList;
                    mProductList = getDistributionInfoRequestJson.DistributionShopInfoData.mProductList;
                    initShopPhotosGallery();
                    refreshUi();
                System.out.println("DistributionShopActivity  requestShopDetail" );
                } else
                {
                    ToastManger.showLongToastOfDefault(DistributionShopActivity.this, getDistributionInfoRequestJson.mDesc);
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request)
            {
            }

        });
    }

    /**
     * Builds share content from the loaded shop. The title falls back to fixed text when the
     * business name is empty, the link uses the first product's productId, and the image is the
     * first shop picture or a fixed image.
     */
    public ShareData getShareData()
    {
        ShareData shareData = new ShareData();
        if (mShopInfo.businessName.length() > 0)
        {
            shareData.setTitle(mShopInfo.businessName);
        } else
        {
            shareData.setTitle("社区商城·商品详情");
        }

        shareData.setContent(mShopInfo.businessName);
        shareData.setUrl("http://m.shop.example/index/goodsdetail/productId/" + mProductList.get(0).productId + ".html");
        if (mShopInfo.mPicList != null && mShopInfo.mPicList.size() > 0)// 本地图片路径或者图片网络url地址。引用在线资源，请以http://开头
        {
            shareData.setLocalImgPath(mShopInfo.mPicList.get(0).getmPicUrl());
        } else
        {
            shareData.setLocalImgPath("http://www.shop.example/images/f1.gif");
        }

        return shareData;
    }
    
    /**
     * Rebuilds the cart after the product screen returns RESULT_OK. The extras must carry a long
     * "productId" and an int "count". The matching product takes the new count, then count and
     * total are summed over every product.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == REQUEST_SELECT) {
           if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                int count = 0;
                float totalPrice = 0;
                for (int i = 0; i < mShopInfo.mProductList.size(); i++) {
                    // Every product with this id takes the returned count; the others keep the
                    // counts they already had.
                    if (mShopInfo.mProductList.get(i).productId == bundle.getLong("productId")) {
                        mShopInfo.mProductList.get(i).mCount = bundle.getInt("count");
                    }
                    count += mShopInfo.mProductList.get(i).mCount;
                    float price = mShopInfo.mProductList.get(i).currentPrice;
                    totalPrice += price * mShopInfo.mProductList.get(i).mCount;
                    // The running total is rounded half-up to two decimals after each product,
                    // which keeps float drift out of the display. Prices 3.3 ×2 and 1.25 ×1 give
                    // 6.6, then 7.85.
                    BigDecimal bigDecimal = new BigDecimal(totalPrice);
                    totalPrice = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                }
                // The activity's own bar is updated first, then the adapter gets the updated list
                // and the same totals so its rows and internal count agree.
                refresh(count, totalPrice);
                mAdapter.setData(mShopInfo.mProductList);
                mAdapter.notifyDataSetChanged();
                mAdapter.refresh(count,  totalPrice);
            }
        }
    }
    
    @Override
    public void onClick(View v)
    {
        // Handlers that need shop data do nothing, or show a toast, while mShopInfo is still null.
        switch (v.getId())
        {
            case R.id.iv_collect:
                // Without a signed-in user the tap opens the login screen instead of sending a
                // request.
                if (App.getUserLoginInfo() == null) {
                    Intent in = new Intent(DistributionShopActivity.this, LoginNewActivity.class);
                    startActivity(in);
                    return;
                }
                if (mShopInfo != null)
                { // 如果之前已经收藏,那么就取消收藏
                    // The current flag decides the request: a favourited shop is cancelled,
                    // otherwise it is added.
                    if (mCollectFlg)
                    {
                        requestCancelCollection(mBusinessId, App.getUserLoginInfo().mUserID, "dispatchBusiness");
                    } else
                    { // 没有收藏,那么进行收藏
                        requestAddCollection(mBusinessId, App.getUserLoginInfo().mUserID, "dispatchBusiness");
                    }
                }

                break;
            case R.id.iv_telephone:
            	
            	if (mShopInfo != null) {
                    // Dialling asks for confirmation first. OK starts ACTION_CALL only for a
                    // non-empty number; cancel just closes the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(DistributionShopActivity.this);
                    builder.setMessage("确定拨打电话" + mShopInfo.contactNumber + "吗？");
                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!TextUtils.isEmpty(mShopInfo.contactNumber)){
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mShopInfo.contactNumber));
                                startActivity(intent);
                            }
                        }
                    });
                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() { 
                        public void onClick(DialogInterface dialog, int i) {  
                            
                        }
                    });
                    builder.create().show();
            	}
                break;
            case R.id.rl_address:
                
                if (mShopInfo != null)
                {
                    Intent myIntent = new Intent(this, BaiduMapActivity.class);
                    // mapX and mapY are stored as strings and parsed to doubles with StringUtil
                    // before being passed to the map screen.
                    myIntent.putExtra("mapX", StringUtil.parseDoubleStr(mShopInfo.mapX));// 纬度
                    myIntent.putExtra("mapY", StringUtil.parseDoubleStr(mShopInfo.mapY));// 经度

                    startActivity(myIntent);
                } else
                {
                    ToastManger.showToastInUiThread(this, "坐标获取异常,请重新进入页面尝试");
                }

                break;
            case R.id.rl_comment_detail:
            	if (mShopInfo != null) {
                    Intent intent = new Intent(DistributionShopActivity.this, GroupBuyCommentListActivity.class);
                    intent.putExtra("type", 1);//配送
                    // The business id is cast to long because the comment list screen reads
                    // "sourceId" as a long.
                    intent.putExtra("sourceId",(long) mShopInfo.businessId);
                    startActivity(intent);
                }
                break;
                
            case R.id.select_btn:
            	// Checkout needs loaded data, a non-zero total and a total at least equal to the
            	// minimum. With a minimum of 20, a total of 20 passes and 19.99 does not. Login is
            	// checked only after this.
            	if (mShopInfo != null && mTotalPrice != 0 && mTotalPrice >= mShopInfo.dispatchStageSince) {
                    if (App.getUserLoginInfo() == null) {
                        Intent in = new Intent(DistributionShopActivity.this, LoginNewActivity.class);
                        startActivity(in);
                        return;
                    }
                    Intent intent = new Intent(DistributionShopActivity.this, DistributionSubmitOrdersActivity.class);
                    intent.putExtra("orderInfo", (Serializable) mShopInfo.mProductList);
                    intent.putExtra("businessId", mShopInfo.businessId);
                    intent.putExtra("dispatchFreeSince", mShopInfo.dispatchFreeSince);
                    // Delivery cost is charged only below the free-delivery threshold. With a
                    // threshold of 50, a total of 35 passes dispatchCost, and a total of 50 passes
                    // 0f.
                    if (mTotalPrice < mShopInfo.dispatchFreeSince)
                    {
                    	intent.putExtra("dispatchCost", mShopInfo.dispatchCost);
                    } else{
                    	intent.putExtra("dispatchCost", 0f);
                    }
                    startActivity(intent);
            	}
                
                break;
        }

    }

    /**
     * Sets the layout and the "0.00" format before anything formats amounts, builds the views,
     * then starts the detail request for the id from the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.distribution_shop_activity);
        mDecimalFormat = new DecimalFormat("0.00");
        mBusinessId = getIntent().getIntExtra("businessId", 1);
   

        initView();

        initImageOptions();
        requestShopDetail(mBusinessId);
        setHeaderTitle("商家详情");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mShopInfo.mProductList, the same list given to the adapter, so rows and
        // entries line up.
        DistributionProductInfo info = mShopInfo.mProductList.get(position);
        Bundle bundle = new Bundle();
        bundle.putLong("productId", info.productId);
        bundle.putDouble("mapX", StringUtil.parseDoubleStr(mShopInfo.mapX));// 纬度
        bundle.putDouble("mapY", StringUtil.parseDoubleStr(mShopInfo.mapY));// 经度
        bundle.putInt("count", info.mCount);
        // actualPrice is unit price times the current count, e.g. 4.5 ×2 gives 9.0. The result
        // returns through REQUEST_SELECT to onActivityResult.
        bundle.putFloat("actualPrice", info.currentPrice * info.mCount);
        startActivityForResult(DistributionProductActivity.class, REQUEST_SELECT, bundle);
    }

    @Override
    public void onMinus(int count, float currentPrice) {
        mCount = count;
        mTotalPrice = currentPrice;
        if (mCount == 0) {
            mShoppingCarIcon.setBackgroundResource(R.drawable.icon_scart_gra);
            mProductCountTv.setVisibility(View.GONE);
            mPriceTv.setTextColor(getResources().getColor(R.color.text_999999));
            mPriceTv.setText("购物车是空的");
        } else {
            mPriceTv.setTextColor(getResources().getColor(R.color.light_red));
            mPriceTv.setText(String.format(getString(R.string.rmb_price), mDecimalFormat.format(mTotalPrice)));
        }
        if (mTotalPrice == 0 || mTotalPrice < mShopInfo.dispatchStageSince) {
            mSelectedBtn.setBackgroundResource(R.drawable.btn_disabled);
            mSelectedBtn.setText(String.format(getString(R.string.dispatchStageSince), mDecimalFormat.format(mShopInfo.dispatchStageSince - mTotalPrice)));
        }
        mProductCountTv.setText("" + mCount);
    }

    @Override
    public void onPlus(int count, float currentPrice) {
        mCount = count;
        mTotalPrice = currentPrice;
        mCartIv.setVisibility(View.VISIBLE);
        mCartIv.startAnimation(mAnimation);
    }

    /**
     * Fully redraws the cart bar from the given count and total, setting icon, badge, price and
     * button in both enabled and disabled states. onActivityResult calls it after rebuilding
     * totals.
     */
    public void refresh(int count, float currentPrice) {
        mCount = count;
        mTotalPrice = currentPrice;
        if (mCount == 0) {
            mShoppingCarIcon.setBackgroundResource(R.drawable.icon_scart_gra);
            mProductCountTv.setVisibility(View.GONE);
            mPriceTv.setTextColor(getResources().getColor(R.color.text_999999));
            mPriceTv.setText("购物车是空的");
        } else {
            mShoppingCarIcon.setBackgroundResource(R.drawable.icon_scart_yel);
            mPriceTv.setTextColor(getResources().getColor(R.color.light_red));
            mProductCountTv.setVisibility(View.VISIBLE);
            mPriceTv.setText(String.format(getString(R.string.rmb_price), mDecimalFormat.format(mTotalPrice)));
        }
        // A zero total counts as below the minimum even when the minimum is 0, so an empty cart
        // always disables checkout.
        if (mTotalPrice == 0 || mTotalPrice < mShopInfo.dispatchStageSince) {
            mSelectedBtn.setBackgroundResource(R.drawable.btn_disabled);
            mSelectedBtn.setText(String.format(getString(R.string.dispatchStageSince), mDecimalFormat.format(mShopInfo.dispatchStageSince - mTotalPrice)));
        } else{
            mSelectedBtn.setBackgroundResource(R.drawable.red_btn_selector);
            mSelectedBtn.setText("选好了");
        }
        mProductCountTv.setText("" + mCount);
    }

}
