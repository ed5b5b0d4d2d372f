/*
 * Shows a shopping home screen with three fixed category entries, a rotating header banner, five
 * ad slots and a two-column list of recommended products. The banner and the ad slots come from
 * one index request, and the product list comes from a paged request. Both callbacks stop the
 * swipe indicators and fill shared lists (headerListData, mallListData, recommendList) that the
 * views then read. A pull-down resets the page state and repeats both requests through switchCity,
 * while a push-up asks for the next product page. Banner and ad-slot taps send a server type
 * string and value through onBannerClick, which chooses the screen to open.
 */
package com.talberix.xkfriendclient.activity.main;

import com.zhy.adapter.recyclerview.CommonAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.ShoppingMainInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.BaseRequestJson;
import com.talberix.http.request.json.GetBusinessIndexRequestJson;
import com.talberix.http.request.json.GetShoppingMainDataJson;
import com.talberix.util.GlideUtils;
import com.talberix.util.ToastManger;
import com.talberix.widget.LoginDialog;
import com.talberix.widget.MyAdGallery;
import com.talberix.widget.refresh.RefreshView;
import com.talberix.widget.refresh.SuperSwipeRefreshLayout;
import com.talberix.xkfriendclient.WebViewActivity;
import com.talberix.xkfriendclient.activity.bean.ShoppingIndexBean;
import com.talberix.xkfriendclient.linli.util.RecyclerSpaceItemDecoration;
import com.talberix.xkfriendclient.activity.search.SearchIndexFirstActivity;
import com.talberix.xkfriendclient.activity.shopping.HouseShoppingActivity;
import com.talberix.xkfriendclient.coupon.BusinessCouponDetailActivity;
import com.talberix.xkfriendclient.dispatch.DispatchTagsActivity;
import com.talberix.xkfriendclient.dispatch.DistributionProductActivity;
import com.talberix.xkfriendclient.dispatch.DistributionShopActivity;
import com.talberix.xkfriendclient.group.GroupProductActivity;
import com.talberix.xkfriendclient.group.GroupShopActivity;
import com.talberix.xkfriendclient.shopping.ShoppingInfoActivity;
import com.talberix.xkfriendclient.shopping.ShoppingListActivity;
import com.talberix.xkfriendclient.shopping.ShoppingShopListActivity;
import com.talberix.xkfriendclient.shopping.ShoppingTypeActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingFragment extends BaseFragment implements AdapterView.OnItemClickListener, SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener {
    private static final int REQUEST_SELECT_CITY = 2;
    private static final String TAG = "ShoppingFragment";
    /**
     * Root view inflated by getLayoutId; initView looks up every child through it, so it must be
     * set before initView runs.
     */
    private View view;
    private GridView otherGridView;
    private ImageView shop_gotop;
    private TextView go_shopping;
    private String locateCity;// 当前定位城市
    private RelativeLayout bannerLayout;
    private Context context;
    private RecyclerView recommendRecycle;
    private MyAdGallery ry_adgalle;//轮播图
    private String[] mris;
    private TextView tv_adgalle;//轮播标题
    private String[] mtext;
    private LinearLayout ly_oval;//轮播图小点
    private String mCity;
    /**
     * Header banner entries, in the order the server sent them; initIndexBanner builds mris from
     * this list, so a gallery position is also an index here.
     */
    private List<ShoppingIndexBean.MessageIndexEntity.DataIndexEntity.HeaderBannerIndexEntity> headerListData = new ArrayList<>();//头部轮播图
    /**
     * Ad-slot entries; each one names its slot with a layoutValue letter from "a" to "e", which
     * links it to one of the five group_advertisement views.
     */
    private List<ShoppingIndexBean.MessageIndexEntity.DataIndexEntity.MallBannerIndexEntity> mallListData = new ArrayList<>();//广告位
    private LoginDialog mLoginDialog;
    /**
     * Merge mode for the next product response: 0 until the first pull, 1 after a pull-down
     * refresh, 2 after a push-up load-more.
     */
    private int lodingType;
    private SuperSwipeRefreshLayout refreshView;
    private RefreshView headview;
    private RefreshView footView;
    private NestedScrollView myScrool;
    private CommonAdapter<ShoppingMainInfo.MessageEntity.DataEntity.ProductListEntity> recommendAapter2;
    private List<ShoppingMainInfo.MessageEntity.DataEntity.ProductListEntity> recommendList = new ArrayList<>();
    /**
     * Page number of the most recent load-more request; onLoadMore raises it before sending, and
     * rollbackPage lowers it again when that page fails.
     */
    private int indexSize = 1;
    private LinearLayout search;
    private TextView hintText;
    private ImageView group_advertisement_one;
    private ImageView group_advertisement_two;
    private ImageView group_advertisement_three;
    private ImageView group_advertisement_four;
    private ImageView group_advertisement_five;
    /**
     * Slot letter of the ad view clicked last; it stays set after the click, so the default branch
     * of onClick reuses it.
     */
    private String type;


    @Override
    protected View getLayoutId() {
        // Inflated with no parent, so the root's own layout params in the XML are not applied
        // until the base class attaches it.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_shopping_main, null);
        return view;
    }


    @Override
    public void initData() {
        // Uses context and otherGridView, so initView has to run before this.
        initShoppingType();
        switchCity();
    }

    /**
     * 下拉刷新和上拉加载时请求商城推荐商品数据
     *
     * @param refresh 页码
     */
    private void GetShoppingIndexData(final int refresh) {
        // lodingType, as it is when the request is sent, decides what completeRequest does with
        // the result. 1 (refresh) replaces the list and 2 (load-more) appends. The first load runs
        // with 0, which also appends, but onto an empty list.
        BaseRequestJson request = new GetShoppingMainDataJson(mCity, refresh, "");
        // A local copy is captured by the callback, so a later pull that changes the field cannot
        // change how this response is merged.
        final int lodingType = this.lodingType;
        if (App.getmLocationData() == null || App.getmLocationData().getCity() == null) {//定位失败
            // When no located city is known, this extra parameter is added on top of mCity.
            request.putParams("fast_cityname", "hfwhouse");
        }
        HttpRequestHelper.startRequest(request, URLManger.getShoppingMainData(), new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest request, String id) {
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {
            }

            @Override
            public void requestError(BaseHttpRequest request, String id) {
                loadingDismiss();
                refreshView.setRefreshing(false);
                refreshView.setLoadMore(false);
                // Undoes the page increment from onLoadMore, so the next push-up asks for the same
                // page again.
                rollbackPage(refresh);
            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream bos) {
                loadingDismiss();
                refreshView.setRefreshing(false);
                refreshView.setLoadMore(false);
                Gson gson = new Gson();
                try {
                    ShoppingMainInfo shoppingMainInfo = gson.fromJson(bos.toString(), ShoppingMainInfo.class);
                    ShoppingMainInfo.MessageEntity message = shoppingMainInfo.getMessage();
                    // Only a result code of 200 changes the list; any other code shows the
                    // server's message and rolls the page back.
                    if (message.getResultCode() == 200) {
                        if (lodingType == 1) {
                            recommendList.clear();
                        }
                        recommendList.addAll(message.getData().getProductList());
                        // Always passes the field list itself; the adapter keeps that reference,
                        // so the list is changed in place and never replaced.
                        initRecommendAdapter(recommendList);
                    } else {
                        ToastManger.showLongToastOfDefault(context, message.getResultMessage());
                        rollbackPage(refresh);
                    }
                } catch (Exception e) {
                    // Anything thrown while parsing or merging is only logged, and the list keeps
                    // what it had.
                    Log.d("TAG11", "completeRequest: " + e.toString());
                }
            }
        });
    }

    /**
     * Steps the page back only for a load-more page (above 1), and only if no later pull has moved
     * indexSize since. Example: indexSize goes 2 to 3, the request for 3 fails, indexSize returns
     * to 2 and the next push-up asks for 3 again. If a refresh had reset indexSize to 1 in the
     * meantime, it stays 1.
     */
    private void rollbackPage(int refresh) {
        if (refresh > 1 && indexSize == refresh) {
            indexSize--;
        }
    }

    @Override
    protected void initView() {
        // Runs before context is assigned, so it cannot depend on the context field.
        onCreateDialog();
        context = getActivity();
        otherGridView = (GridView) view.findViewById(R.id.otherGridView);
        shop_gotop = (ImageView) view.findViewById(R.id.shop_gotop);
        go_shopping = (TextView) view.findViewById(R.id.go_shopping);
        ry_adgalle = (MyAdGallery) view.findViewById(R.id.ry_adgalle);
        ly_oval = (LinearLayout)view.findViewById(R.id.ly_oval);
        tv_adgalle = (TextView) view.findViewById(R.id.tv_adgalle);
        group_advertisement_one = (ImageView)view.findViewById(R.id.group_advertisement_one);
        group_advertisement_two = (ImageView)view.findViewById(R.id.group_advertisement_two);
        group_advertisement_three = (ImageView)view.findViewById(R.id.group_advertisement_three);
        group_advertisement_four = (ImageView)view.findViewById(R.id.group_advertisement_four);
        group_advertisement_five = (ImageView)view.findViewById(R.id.group_advertisement_five);
        myScrool = (NestedScrollView) view.findViewById(R.id.myscrool_view_group_purchase);
        // Scrolling is turned off on the outer scroll view and on the product list, which leaves
        // the drag gestures to the swipe refresh layout around them.
        myScrool.setNestedScrollingEnabled(false);
        refreshView = (SuperSwipeRefreshLayout) view.findViewById(R.id.super_refresh_group_purchase_index);
        refreshView.setOnPullRefreshListener(this);
        refreshView.setOnPushLoadMoreListener(this);
        creatRefreshView();
        search = (LinearLayout) view.findViewById(R.id.search);
        search.setOnClickListener(this);
        hintText = (TextView) view.findViewById(R.id.hintText);
        hintText.setHint("请输入您要查找的内容");
        bannerLayout = (RelativeLayout) view.findViewById(R.id.circleMain_slip_ry);
        go_shopping.setOnClickListener(this);
        shop_gotop.setOnClickListener(this);
        // The city name sent with both requests; it is read once here and not updated by
        // switchCity.
        mCity = App.getAreaName(3);
        Log.d(TAG, "initView: "+mCity);
        // The null check keeps the layout manager and spacing decoration from being added a second
        // time if the view is set up again; each call to addItemDecoration would stack another
        // gap.
        if (recommendRecycle == null) {
            recommendRecycle = (RecyclerView) view.findViewById(R.id.recycle_recommend_fragment_shopping);
            // Two columns in a staggered grid, so product cells of different heights pack without
            // leaving rows of blank space.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recommendRecycle.setLayoutManager(staggeredGridLayoutManager);
            recommendRecycle.setNestedScrollingEnabled(false);
            recommendRecycle.addItemDecoration(new RecyclerSpaceItemDecoration(16));
        }
    }

    /**
     * 初始化分类入口
     * */
    private void initShoppingType() {
        // The icon array and the label array are parallel and must stay the same length; the loop
        // indexes both by i, and onItemClick relies on this same order for positions 0 to 2.
        int imageId[] = {
                R.drawable.shop_community, R.drawable.global_shop, R.drawable.shop_btn_03,
        };
        // 图标文字数组
        String[] text = {"家居购", "全球购", "商城"};
        // 新建List
        List<Map<String, Object>> data = new ArrayList<>();
        // 获取数据
        for (int i = 0; i < imageId.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("image", imageId[i]);
            map.put("text", text[i]);
            data.add(map);
        }
        // 新建适配器
        String[] from = {"image", "text"};
        int[] to = {R.id.iv_pic, R.id.iv_name};
        // The "image" and "text" keys fill R.id.iv_pic and R.id.iv_name in each grid cell, by
        // their position in the from and to arrays.
        SimpleAdapter sim_adapter = new SimpleAdapter(context, data, R.layout.activity_shopping_index_type_item, from, to);
        // 配置适配器
        otherGridView.setAdapter(sim_adapter);

        otherGridView.setOnItemClickListener(this);
    }

    /**
     * 更新上拉加载更多和下拉刷新布局
     */
    private void creatRefreshView() {
        // The two footer and header views are created only once and reused, because the listener
        // callbacks change their titles and rotation directly.
        if (headview == null) {
            headview = new RefreshView(context);
        }
        if (footView == null) {
            footView = new RefreshView(context);
        }
        refreshView.setHeaderView(headview.getRootView());
        refreshView.setFooterView(footView.getRootView());
    }

    /**
     * 请求后台首页信息
     */
    public void initIndexBannerData() {
        // The numeric arguments and the "businessIndex" tag are sent as they are, along with the
        // current mCity.
        BaseRequestJson requestJson = new GetBusinessIndexRequestJson(10L, 0L, 3,
                mCity, "businessIndex");

        HttpRequestHelper.startRequest(requestJson, URLManger
                .getBusinessIndexNewUrl2(), new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest request, String id) {

            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {

            }

            @Override
            public void requestError(BaseHttpRequest request, String id) {
                // On error only the pull-down indicator is stopped; the banner and ad data from
                // the last success stay in place.
                refreshView.setRefreshing(false);
            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream bos) {
                refreshView.setRefreshing(false);

                ShoppingIndexBean bean = JSON.parseObject(bos.toString(), ShoppingIndexBean.class);
                ShoppingIndexBean.MessageIndexEntity message = bean != null ? bean.message : null;
                // Each null check guards the next lookup, so a missing body, message or data block
                // leaves everything unchanged rather than throwing.
                if (bean != null && message != null && message.resultCode == 200 && message.data != null) {
                    // A list is replaced only when the response has at least one entry for it, so
                    // an empty list from the server keeps the old ads or banners on screen.
                    if (message.data.mallBanner != null && message.data.mallBanner.size() > 0) {
                        ShoppingIndexBean.MessageIndexEntity.DataIndexEntity.MallBannerIndexEntity bannerData = bean.message.data.mallBanner.get(0);
                        mallListData.clear();
                        mallListData.addAll(bean.message.data.mallBanner);
                        initMallAdvertisement();
                    }
                    if (message.data.headerBanner != null && message.data.headerBanner.size() > 0) {
                        ShoppingIndexBean.MessageIndexEntity.DataIndexEntity.HeaderBannerIndexEntity headerData = bean.message.data.headerBanner.get(0);
                        headerListData.clear();
                        headerListData.addAll(bean.message.data.headerBanner);
                        initIndexBanner();
                    }

                }

            }
        });

    }

    /**
     * 商城首页广告位
     */
    private void initMallAdvertisement() {
        // A one-element array lets both anonymous listeners read and write the same height,
        // because captured locals must be final.
        final int[] OneHeight = new int[1];
        group_advertisement_one.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Height is 3/7 of the measured width, so a width of 700 px gives 300 px. This
                // runs before each draw until the width is known, and then removes itself.
                OneHeight[0] = group_advertisement_one.getMeasuredWidth()*3/7;
                ViewGroup.LayoutParams layoutParams = group_advertisement_one.getLayoutParams();
                layoutParams.height = group_advertisement_one.getMeasuredWidth()*3/7;
                group_advertisement_one.setLayoutParams(layoutParams);
                if (OneHeight[0] > 0) {
                    group_advertisement_one.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return true;
            }
        });
        // Slot two copies slot one's height and stays registered until that height is above zero,
        // so both slots end up the same height.
        group_advertisement_two.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ViewGroup.LayoutParams layoutParams2 = group_advertisement_two.getLayoutParams();
                layoutParams2.height = OneHeight[0];
                group_advertisement_two.setLayoutParams(layoutParams2);
                if (OneHeight[0] > 0) {
                    group_advertisement_two.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return true;
            }
        });

        // Each entry loads its image into the slot its letter names. Letters other than "a" to "e"
        // are skipped, and if two entries share a letter, the later load goes to the same view.
        for (int i = 0; i < mallListData.size(); i++) {
           String imgUrl = mallListData.get(i).imageUrl;
           String layoutValue = mallListData.get(i).layoutValue;
           if (layoutValue.equals("a")) {
               GlideUtils.load(this,group_advertisement_one,imgUrl, R.drawable.white);
           } else if (layoutValue.equals("b")) {
               GlideUtils.load(this,group_advertisement_two,imgUrl, R.drawable.white);
           } else if (layoutValue.equals("c")) {
               GlideUtils.load(this,group_advertisement_three,imgUrl, R.drawable.white);
           } else if (layoutValue.equals("d")) {
               GlideUtils.load(this,group_advertisement_four,imgUrl, R.drawable.white);
           } else if (layoutValue.equals("e")){
               GlideUtils.load(this,group_advertisement_five,imgUrl, R.drawable.white);
           }
        }

        // All five slots go to onClick, which turns the clicked view into a slot letter and passes
        // it to dealClick.
        group_advertisement_one.setOnClickListener(this);
        group_advertisement_two.setOnClickListener(this);
        group_advertisement_three.setOnClickListener(this);
        group_advertisement_four.setOnClickListener(this);
        group_advertisement_five.setOnClickListener(this);
    }

    /**
     * 初始化轮播图 & 控件布局
     */
    private void initIndexBanner() {
        // The image and title arrays are parallel and the same length as headerListData; each
        // title is left empty.
        mris = new String[headerListData.size()];
        mtext = new String[headerListData.size()];
        for (int i = 0; i < mris.length; i++) {
            mris[i] = headerListData.get(i).imageUrl;
            mtext[i] = "";
        }
        // With no header entries the gallery is not started, and the banner keeps whatever
        // visibility it had.
        if (headerListData.size() != 0) {
            initMyAdGallery();
        }
    }

    /**
     * 初始化轮播图
     */
    private void initMyAdGallery() {
        if (mris != null && mris.length > 0) {
            bannerLayout.setVisibility(View.VISIBLE);
            // The gallery gets the image URLs, a 4000 value, the dot layout with its current and
            // normal dot drawables, the title view with the empty titles, and a placeholder
            // drawable.
            ry_adgalle.start(context, mris, null, 4000,
                    ly_oval, R.drawable.banner_dot_current,
                    R.drawable.banner_dot, tv_adgalle,
                    mtext, R.drawable.white, true, 1);
            ry_adgalle.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The tapped position indexes headerListData directly; this works because mris
                    // was built from that list in the same order.
                    if (headerListData.size() > 0) {
                        ShoppingIndexBean.MessageIndexEntity.DataIndexEntity.HeaderBannerIndexEntity dataGalleryEntity = headerListData.get(position);
                        Intent intent = new Intent();

                        String type = dataGalleryEntity.type;
                        String value = dataGalleryEntity.value;
                        // The screen opens only when onBannerClick recognised the type; for an
                        // unknown type it has already shown a toast.
                        if (onBannerClick(type, intent, value)) {
                            startActivity(intent);
                        }
                    }
                }
            });
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter is created once around the list it is given. Later calls only notify it, so new
     * rows appear only when that same list object has been changed in place.
     */
    private void initRecommendAdapter(List<ShoppingMainInfo.MessageEntity.DataEntity.ProductListEntity> recommendList) {
        if (null == recommendAapter2) {
            recommendAapter2 = new CommonAdapter<ShoppingMainInfo.MessageEntity.DataEntity.ProductListEntity>(context, R.layout.item_recommend_fragment_shopping, recommendList) {
                @Override
                protected void convert(ViewHolder holder, final ShoppingMainInfo.MessageEntity.DataEntity.ProductListEntity productListEntity, int i) {
                    ImageView piv = (ImageView) holder.getView(R.id.iv_piv_item);
                    GlideUtils.loadBounce(context, piv, productListEntity.getIndexPicThumb(), 0, 4);
                    holder.setText(R.id.tv_name_item, productListEntity.getProductName());
                    // Price is shown with exactly two decimals, so 12.5 becomes "￥12.50" and 3
                    // becomes "￥3.00".
                    DecimalFormat df = new DecimalFormat("0.00");
                    holder.setText(R.id.tv_price_item, "￥" + df.format(productListEntity.getCurrentPrice()));
                    // These badges are shown or hidden here for every bound product.
                    holder.setVisible(R.id.v_isPinkage_item, productListEntity.isExpressFreeFlg());
                    holder.setVisible(R.id.v_isIntegral_item, productListEntity.isConsumePointFlg());
                    holder.setOnClickListener(R.id.rl_bottom_item_recommend_fragment_shopping, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ShoppingInfoActivity.class);
                            Log.d(TAG, "onClick: 跳转");
                            // Passes the product id through the "productId" extra;
                            // ShoppingInfoActivity is also opened with that key for the "mall"
                            // banner type.
                            intent.putExtra("productId", productListEntity.getProductId());
                            startActivity(intent);
                        }
                    });
                }
            };
            recommendRecycle.setAdapter(recommendAapter2);
        } else {
            recommendAapter2.notifyDataSetChanged();
        }
    }

    /**
     * 根据类型进行跳转
     *
     * @return 类型是否已知
     */
    private boolean onBannerClick(String type, Intent intent, String value) {
        // Fills the given intent by type and returns true so the caller can start it. Types that
        // take a number parse value with Long.parseLong or Integer.valueOf, so non-numeric text
        // there throws NumberFormatException. Example: type "mall" with value "1024" opens
        // ShoppingInfoActivity with productId 1024L.
        boolean b = true;
        if (type.equals("3g")) {
            intent.setClass(context, WebViewActivity.class);
            intent.putExtra("tag_webviewtitle", "详情");
            intent.putExtra("tag_webviewurl", value);
            intent.putExtra("tag_needshare", true);
            intent.putExtra("hb", true);
        } else if (type.equals("groupon")) {
            intent.setClass(context, GroupProductActivity.class);
            // "groupon" and "cashCoupon" lead to the same screen with the same extras.
            intent.putExtra("productId", Long.parseLong(value));
            intent.putExtra("cityName", mCity);
        } else if (type.equals("business")) {
            intent.setClass(context, GroupShopActivity.class);
            intent.putExtra("cityName", mCity);
            intent.putExtra("bussinessId", Integer.valueOf(value));
        } else if (type.equals("dispatchBusiness")) {
            intent.setClass(context, DistributionShopActivity.class);
            intent.putExtra("businessId", Integer.valueOf(value));
        } else if (type.equals("dispatch")) {
            intent.setClass(context, DistributionProductActivity.class);
            intent.putExtra("productId", Long.parseLong(value));
        } else if (type.equals("mall")) {
            intent.setClass(context, ShoppingInfoActivity.class);
            intent.putExtra("productId", Long.parseLong(value));
        } else if (type.equals("mallBusiness")) {
            intent.setClass(context, ShoppingShopListActivity.class);
            intent.putExtra("bussinessId", Integer.valueOf(value));
        } else if (type.equals("mallCate")) {
            intent.setClass(context, ShoppingListActivity.class);
            // For a category the value goes through as text, not as a parsed number.
            intent.putExtra("DeptLowId", value);
        } else if (type.equals("coupon")) {
            intent.setClass(context, BusinessCouponDetailActivity.class);
            intent.putExtra("productId", value);
        } else if (type.equals("cashCoupon")) {
            intent.setClass(context, GroupProductActivity.class);
            intent.putExtra("productId", Long.parseLong(value));
            intent.putExtra("cityName", mCity);
        } else if (type.equals("dispatchClass")) {
            intent.setClass(context, DispatchTagsActivity.class);
            // This type ignores value and passes only a back flag.
            intent.putExtra("intent_extra_back", true);
        } else {
            ToastManger.showLongToastOfDefault(context, "未知类型");
            // An unknown type shows a toast and returns false, so no screen is started.
            b = false;
        }
        return b;
    }

    @Override
    public void onClick(View v) {
        // Every branch that opens a screen builds on this one empty intent.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.go_shopping:
                intent.setClass(context, WebViewActivity.class);
                intent.putExtra("tag_webviewtitle", "我要开店");
                intent.putExtra("tag_webviewurl", "http://topic.shopapp.example/2015/11/qmkd/");
                intent.putExtra("tag_needshare", true);
                intent.putExtra("hb", true);
                startActivity(intent);
                break;

            case R.id.shop_gotop:
                // Only scrolls the page back to the top.
                myScrool.scrollTo(0, 0);
                break;
            case R.id.search:
                intent.setClass(context, SearchIndexFirstActivity.class);
                intent.putExtra("from", 1);
                startActivity(intent);
                break;
            // Each ad slot stores its letter in the type field before looking up what it links to.
            case R.id.group_advertisement_one://商城首页广告位一
                type = "a";
                dealClick(type);
                break;
            case R.id.group_advertisement_two:
                type = "b";
                dealClick(type);
                break;
            case R.id.group_advertisement_three:
                type = "c";
                dealClick(type);
                break;
            case R.id.group_advertisement_four:
                type = "d";
                dealClick(type);
                break;
            case R.id.group_advertisement_five:
                type = "e";
                dealClick(type);
                break;
            default:
                // Any other clicked id replays the slot letter stored by the last ad click; before
                // any ad click type is null, so no entry matches.
                dealClick(type);
                break;
        }
    }

    /**
     * 广告位点击
     * @param type 传进来的类型
     */
    private void dealClick(String type) {
        // All matching entries write into one intent and start it, so two entries with the same
        // letter would start two screens, the second with the extras of both.
        Intent intent = new Intent();
        for (int i = 0; i < mallListData.size(); i++) {
            String layoutValue = mallListData.get(i).layoutValue;
            // Entries are matched by letter, not by list position, so the server's ad order does
            // not matter.
            if (layoutValue.equals(type)) {
                if (onBannerClick(mallListData.get(i).type, intent, mallListData.get(i).value)) {
                    startActivity(intent);
                }
            }
        }
    }



    /**
     * 跳转页面触发事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        Intent intent = new Intent();
        // The city extra is added before the switch, so all three category screens receive it.
        intent.putExtra("cityName", mCity);
        switch (position) {
            // Positions follow the order of the arrays in initShoppingType: 0 and 1 open the same
            // screen with different category ids and titles, and 2 opens the full category screen.
            case 0:
                intent.setClass(context, HouseShoppingActivity.class);
                intent.putExtra("firstCateId", 273);
                intent.putExtra("name", "家居购");
                startActivity(intent);
                break;
            case 1:
                intent.setClass(context, HouseShoppingActivity.class);
                intent.putExtra("firstCateId", 30);
                intent.putExtra("name", "友邻全球购");
                startActivity(intent);
                break;
            case 2:
                intent.setClass(context, ShoppingTypeActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // The footer animation and title start before the checks, and setLoadMore(false) is what
        // stops them when nothing is requested.
        footView.startAmination();
        footView.setTitle("正在加载……");
        lodingType = 2;
        // With no products loaded there is no page to follow, so the indicator is stopped and no
        // request is sent.
        if (recommendList.size() == 0) {
            refreshView.setLoadMore(false);
        } else {
            if (App.getUserLoginInfo() == null) {
                // The page is raised before the request goes out; a failed or rejected response
                // lowers it again through rollbackPage.
                indexSize += 1;
                GetShoppingIndexData(indexSize);
            } else {
                indexSize += 1;
                GetShoppingIndexData(indexSize);
            }
        }

    }

    @Override
    public void onPullDistance(int distance) {
        // The header arrow turns with the pull distance, using the angle RefreshView works out
        // from it.
        headview.setRotation(headview.getRotationValue(distance));
    }

    @Override
    public void onPullEnable(boolean enable) {
        // enable is true once the pull is far enough that letting go will refresh, and the title
        // changes to say so.
        if (enable) {
            headview.setTitle("放开刷新");
        } else {
            headview.setTitle("下拉刷新");
        }
    }

    @Override
    public void onPushDistance(int distance) {
        // The footer arrow turns with the push distance in the same way as the header.
        footView.setRotation(footView.getRotationValue(distance));
    }

    @Override
    public void onPushEnable(boolean enable) {
        if (enable) {
            footView.setTitle("放开加载更多");
        } else {
            footView.setTitle("上拉加载");
        }
    }

    @Override
    public void onRefresh() {
        headview.startAmination();
        headview.setTitle("正在刷新……");
        headview.startAmination();
        // Setting mode 1 makes the next product response replace the list, and resetting indexSize
        // makes the next push-up ask for page 2.
        lodingType = 1;
        indexSize = 1;
        switchCity();
    }

    /**
     * Sends the banner request and the first product request together; the two responses can
     * arrive in either order. The first product page is asked for with 0, and its merge follows
     * whatever lodingType holds when it is sent.
     */
    public void switchCity() {
        initIndexBannerData();
        GetShoppingIndexData(0);
    }
}
