/*
 * Drives the shopping home tab. On the first resume, on a pull-to-refresh and on a city result,
 * switchCity applies the city, resets paging and sends two requests: one for the header carousel
 * and mall advertisement images, and one for the first page of recommended products.
 * Push-to-load-more asks for later pages through the same product request. indexSize is the page
 * counter, and the static BaseActivity.lodingType decides whether a response replaces or extends
 * the adapter list. Taps on banners, advertisements, search and recommended items pass a login
 * check first, and banner-style targets go through onBannerClick, which turns a server type and
 * value into the target screen's Intent. ButterKnife binds the views in onCreate before
 * initShoppingType and initView use them.
 */
package com.talberix.xkfriendclient.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.datastructure.CommonBase;
import com.talberix.datastructure.IndexBannerInfo;
import com.talberix.datastructure.ShoppingMainInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.BaseRequestJson;
import com.talberix.http.request.json.GetBusinessIndexRequestJson;
import com.talberix.http.request.json.GetShoppingMainDataJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.GlideUtils;
import com.talberix.util.ToastManger;
import com.talberix.widget.GridViewEx;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.widget.LoginDialog;
import com.talberix.widget.MyAdGallery;
import com.talberix.widget.refresh.RefreshView;
import com.talberix.widget.refresh.SuperSwipeRefreshLayout;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.SelectCityActivity;
import com.talberix.xkfriendclient.WebViewActivity;
import com.talberix.xkfriendclient.activity.bean.ShoppingIndexBean;
import com.talberix.xkfriendclient.activity.custom.MyScroolView;
import com.talberix.xkfriendclient.activity.search.SearchIndexFirstActivity;
import com.talberix.xkfriendclient.activity.shopping.HouseShoppingActivity;
import com.talberix.xkfriendclient.adapter.RecommendGroupPurchaseListAdapter;
import com.talberix.xkfriendclient.coupon.BusinessCouponDetailActivity;
import com.talberix.xkfriendclient.dispatch.DispatchTagsActivity;
import com.talberix.xkfriendclient.dispatch.DistributionProductActivity;
import com.talberix.xkfriendclient.dispatch.DistributionShopActivity;
import com.talberix.xkfriendclient.group.GroupProductActivity;
import com.talberix.xkfriendclient.group.GroupShopActivity;
import com.talberix.xkfriendclient.order.MyOrderListActivity;
import com.talberix.xkfriendclient.shopping.httpjson.EmptyJson;
import com.talberix.xkfriendclient.shopping.model.ShoppingKeywordData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物首页
 */
public class ShoppingIndexActivity extends BaseTabItemActivity implements AdapterView.OnItemClickListener,
        SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener {
    /**
     * Sent both as the select_city_from extra and as the request code when SelectCityActivity is
     * launched; handleActivityResult does not look at it.
     */
    private final int REQUEST_SELECT_CITY = 2;
    private SuperSwipeRefreshLayout refreshView;
    private RecommendGroupPurchaseListAdapter recommendAdapter;
    @Bind(R.id.ry_adgalle)
    MyAdGallery ry_adgalle;
    @Bind(R.id.tv_adgalle)
    TextView tv_adgalle;
    @Bind(R.id.ly_oval)
    LinearLayout ly_oval;
    /**
     * Filled in place by initIndexBannerData (clear, then addAll), so gallery clicks index into
     * the latest list; a response without header banners leaves the previous entries here.
     */
    private List<ShoppingIndexBean.MessageIndexEntity.DataIndexEntity.HeaderBannerIndexEntity> headerListData = new ArrayList<>();
    /**
     * Entries are keyed by layoutValue 'a' to 'e'. Both initMallAdvertisement and the
     * group_advertisement click cases find an image's data by that key, not by list position.
     */
    private List<ShoppingIndexBean.MessageIndexEntity.DataIndexEntity.MallBannerIndexEntity> mallListData = new ArrayList<>();
    /**
     * Read by initDispatchAdvertisement and the dispatch_advertisement click cases, keyed by
     * layoutValue 'a' to 'f'.
     */
    private List<IndexBannerInfo> dispatchList;
    /**
     * Created once in creatRefreshView and reused as the pull header; its title and rotation
     * follow the pull callbacks.
     */
    private RefreshView headview;
    /**
     * Created once in creatRefreshView and reused as the push footer; its title and rotation
     * follow the push callbacks.
     */
    private RefreshView footView;
    /**
     * Time of the last city-picker launch, used for the 500 ms tap debounce in initView; because
     * it starts at 0, the first tap always gets through.
     */
    private long preTime;
    /**
     * Set in onCreate before initShoppingType, so it is not null when registered as the grid's
     * item click listener.
     */
    private ShoppingIndexActivity mActivity;
    /**
     * This is the page counter for load-more. It starts at 1, so the first load-more asks for
     * page 2; switchCity sets it back to 1 with each first-page load.
     */
    private int indexSize = 1;
    /**
     * Caption array handed to the gallery alongside mris, with the same length and every entry
     * empty.
     */
    private String[] mtext;
    @Bind(R.id.otherGridView)
    GridView otherGridView;
    @Bind(R.id.group_advertisement_one)
    ImageView group_advertisement_one;
    @Bind(R.id.group_advertisement_two)
    ImageView group_advertisement_two;
    @Bind(R.id.group_advertisement_three)
    ImageView group_advertisement_three;
    @Bind(R.id.group_advertisement_four)
    ImageView group_advertisement_four;
    @Bind(R.id.group_advertisement_five)
    ImageView group_advertisement_five;
    @Bind(R.id.dispatch_advertisement_one)
    ImageView dispatch_advertisement_one;
    @Bind(R.id.dispatch_advertisement_two)
    ImageView dispatch_advertisement_two;
    @Bind(R.id.dispatch_advertisement_three)
    ImageView dispatch_advertisement_three;
    @Bind(R.id.dispatch_advertisement_four)
    ImageView dispatch_advertisement_four;
    @Bind(R.id.dispatch_advertisement_five)
    ImageView dispatch_advertisement_five;
    @Bind(R.id.dispatch_advertisement_six)
    ImageView dispatch_advertisement_six;
    /**
     * Header banner image URLs in headerListData order, so a gallery position maps back to the
     * same headerListData index.
     */
    private String[] mris;
    @Bind(R.id.go_shopping)
    TextView go_shopping;
    /**
     * The city that switchCity applies. It is seeded from mCity on the first resume or comes from
     * the weather_city extra of a picker result.
     */
    private String locateCity;
    private LinearLayout search;
    private TextView hintText;
    /**
     * Current city, sent in requests and Intent extras; switchCity copies locateCity into it.
     */
    private String mCity;
    /**
     * Becomes true after the first onResume load, so later resumes do not reload the page.
     */
    private boolean isStartInto;
    @Bind(R.id.linear_select_city)
    View linear_select_city;
    @Bind(R.id.gridview_list)
    GridViewEx gridviewList;
    private MyScroolView myScrool;
    @Bind(R.id.shop_gotop)
    ImageView shop_gotop;
    /**
     * One login dialog shared by every prompt on this screen. onBannerClick and onClick build it
     * on the parent activity, and the recommend callback builds it on this activity, whichever
     * runs first.
     */
    private LoginDialog mLoginDialog;
    /**
     * Keeps the mall pre-draw listeners from being registered again each time banner data arrives.
     */
    private boolean isMallPreDrawAdded;
    @Override
    protected int getLayoutId() {
        return R.layout.group_purchase_index_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initShoppingType and initView, which read the bound fields.
        // mActivity must be set before initShoppingType registers it as the grid listener.
        ButterKnife.bind(this);
        mActivity = this;
        initShoppingType();
        initView();
    }
    /**
     * Fetches a search keyword and shows it as the search box hint. A result code other than 200,
     * an empty keyword or a request error leaves the default hint set in initView.
     */
    private void getHintText() {
        String Url= URLManger.getBusinessSearchKeywordUrl();
        HttpRequestHelper.startRequest(new EmptyJson(),Url, new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest baseHttpRequest, String s) {
            }
            @Override
            public void completeRequest(BaseHttpRequest baseHttpRequest, ByteArrayOutputStream byteArrayOutputStream) {
                // The envelope's data field is a JSON string, parsed a second time into
                // ShoppingKeywordData.
                CommonBase base= JSON.parseObject(byteArrayOutputStream.toString(), CommonBase.class);
                if(base!=null) {
                    if (base.getMessage().getResultCode() == 200) {
                        ShoppingKeywordData data = JSON.parseObject(base.getMessage().getData(),ShoppingKeywordData.class);
                        String keyword=data.getKeyword();
                        // An empty keyword keeps whatever hint is already shown.
                        if(!keyword.equals("")){
                            hintText.setHint(keyword);
                        }
                    }
                }
            }
            @Override
            public void requestError(BaseHttpRequest baseHttpRequest, String s) {
            }
            @Override
            public void cancelHttpRequest(BaseHttpRequest baseHttpRequest) {
            }
        });
    }
    /**
     * Sizes the six dispatch images to half the first image's width, then loads each image into
     * the slot named by its layoutValue.
     */
    private void initDispatchAdvertisement() {
        final int[] OneHeight = new int[1];
        ViewTreeObserver vto = dispatch_advertisement_one.getViewTreeObserver();
        // A pre-draw listener runs before each frame and returns true so the frame still draws; it
        // is not removed, so the height is applied again on every frame. For example, a
        // first-image width of 720 px is stored and gives a 360 px height.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                OneHeight[0] = dispatch_advertisement_one.getMeasuredWidth();
                ViewGroup.LayoutParams params = dispatch_advertisement_one.getLayoutParams();
                params.height = OneHeight[0] / 2;
                dispatch_advertisement_one.setLayoutParams(params);
                return true;
            }
        });

        // This and the next four listeners read the width last stored by the first listener
        // through the one-element array, so until that listener has run they see 0.
        ViewTreeObserver dispatch_advertisement_two_vto = dispatch_advertisement_two.getViewTreeObserver();
        dispatch_advertisement_two_vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                ViewGroup.LayoutParams params = dispatch_advertisement_two.getLayoutParams();
                params.height = OneHeight[0] / 2;
                dispatch_advertisement_two.setLayoutParams(params);
                return true;
            }
        });

        ViewTreeObserver dispatch_advertisement_three_vto = dispatch_advertisement_three.getViewTreeObserver();
        dispatch_advertisement_three_vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                ViewGroup.LayoutParams params = dispatch_advertisement_three.getLayoutParams();
                params.height = OneHeight[0] / 2;
                dispatch_advertisement_three.setLayoutParams(params);
                return true;
            }
        });
        ViewTreeObserver dispatch_advertisement_four_vto = dispatch_advertisement_four.getViewTreeObserver();
        dispatch_advertisement_four_vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                ViewGroup.LayoutParams params = dispatch_advertisement_four.getLayoutParams();
                params.height = OneHeight[0] / 2;
                dispatch_advertisement_four.setLayoutParams(params);
                return true;
            }
        });
        ViewTreeObserver dispatch_advertisement_five_vto = dispatch_advertisement_five.getViewTreeObserver();
        dispatch_advertisement_five_vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                ViewGroup.LayoutParams params = dispatch_advertisement_five.getLayoutParams();
                params.height = OneHeight[0] / 2;
                dispatch_advertisement_five.setLayoutParams(params);
                return true;
            }
        });
        ViewTreeObserver dispatch_advertisement_six_vto = dispatch_advertisement_six.getViewTreeObserver();
        dispatch_advertisement_six_vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                ViewGroup.LayoutParams params = dispatch_advertisement_six.getLayoutParams();
                params.height = OneHeight[0] / 2;
                dispatch_advertisement_six.setLayoutParams(params);
                return true;
            }
        });

        // Keys map to slots out of alphabetic order: 'a' to one, 'd' to two, 'b' to three, 'e' to
        // four, 'c' to five and 'f' to six, the same mapping the click cases use. An entry with
        // any other key loads nothing.
        for (int i = 0; i < dispatchList.size(); i++) {
            String url = dispatchList.get(i).getImageUrl();
            String type = dispatchList.get(i).getLayoutValue();
            if (type.equals("a")) {
                GlideUtils.load(ShoppingIndexActivity.this, dispatch_advertisement_one, url, R.drawable.white);
            } else if (type.equals("d")) {
                GlideUtils.load(ShoppingIndexActivity.this, dispatch_advertisement_two, url, R.drawable.white);
            } else if (type.equals("b")) {
                GlideUtils.load(ShoppingIndexActivity.this, dispatch_advertisement_three, url, R.drawable.white);
            } else if (type.equals("e")) {
                GlideUtils.load(ShoppingIndexActivity.this, dispatch_advertisement_four, url, R.drawable.white);
            } else if (type.equals("c")) {
                GlideUtils.load(ShoppingIndexActivity.this, dispatch_advertisement_five, url, R.drawable.white);
            } else if (type.equals("f")) {
                GlideUtils.load(ShoppingIndexActivity.this, dispatch_advertisement_six, url, R.drawable.white);

            }
            // Click listeners are attached inside the loop, so with an empty list the images get
            // none.
            dispatch_advertisement_one.setOnClickListener(this);
            dispatch_advertisement_two.setOnClickListener(this);
            dispatch_advertisement_three.setOnClickListener(this);
            dispatch_advertisement_four.setOnClickListener(this);
            dispatch_advertisement_five.setOnClickListener(this);
            dispatch_advertisement_six.setOnClickListener(this);

        }
    }


    private void initIndexBanner() {
        // Builds two parallel arrays. For example, three header entries give mris three URLs and
        // mtext three empty strings.
        mris = new String[headerListData.size()];
        mtext = new String[headerListData.size()];

        for (int i = 0; i < mris.length; i++) {
            mris[i] = headerListData.get(i).imageUrl;
            mtext[i]="";
        }
        // The gallery is started only when there is at least one image.
        if (headerListData.size() != 0) {
            initMyAdGallery();
        }
    }

    private void initMallAdvertisement() {
        final int[] OneHeight = new int[1];
        if (!isMallPreDrawAdded) {
        isMallPreDrawAdded = true;
        group_advertisement_one.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The height is 3/7 of the measured width, using integer division: a 720 px width
                // gives 2160 / 7 = 308 px. The value is also stored for the second image's
                // listener.
                OneHeight[0] = group_advertisement_one.getMeasuredWidth() * 3 / 7;
                ViewGroup.LayoutParams params = group_advertisement_one.getLayoutParams();
                params.height = group_advertisement_one.getMeasuredWidth() * 3 / 7;
                group_advertisement_one.setLayoutParams(params);
                return true;
            }
        });
        // The second image copies the height stored by the first listener, so the two stay equal;
        // it gets 0 until the first listener has run.
        group_advertisement_two.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ViewGroup.LayoutParams params = group_advertisement_two.getLayoutParams();
                params.height = OneHeight[0];
                group_advertisement_two.setLayoutParams(params);
                return true;
            }
        });
        }

        // Keys 'a' to 'e' pick the five images in order. Other keys are skipped, and an image with
        // no matching entry keeps whatever it showed before.
        for (int i = 0; i < mallListData.size(); i++) {
            String url = mallListData.get(i).imageUrl;
            String type = mallListData.get(i).layoutValue;

            if (type.equals("a")) {
                GlideUtils.load(ShoppingIndexActivity.this, group_advertisement_one, url, R.drawable.white);
            } else if (type.equals("b")) {
                GlideUtils.load(ShoppingIndexActivity.this, group_advertisement_two, url, R.drawable.white);
            } else if (type.equals("c")) {
                GlideUtils.load(ShoppingIndexActivity.this, group_advertisement_three, url, R.drawable.white);
            } else if (type.equals("d")) {
                GlideUtils.load(ShoppingIndexActivity.this, group_advertisement_four, url, R.drawable.white);
            } else if (type.equals("e")) {
                GlideUtils.load(ShoppingIndexActivity.this, group_advertisement_five, url, R.drawable.white);
            }
        }

        // onClick finds the tapped image's entry by the same layoutValue key.
        group_advertisement_one.setOnClickListener(this);
        group_advertisement_two.setOnClickListener(this);
        group_advertisement_three.setOnClickListener(this);
        group_advertisement_four.setOnClickListener(this);
        group_advertisement_five.setOnClickListener(this);
    }


    private void initMyAdGallery() {
        // Starts the carousel with the URL array, the current and normal dot drawables, the
        // caption view with the empty captions, and a white placeholder.
        ry_adgalle.start(ShoppingIndexActivity.this, mris, null, 4000, ly_oval,
                R.drawable.banner_dot_current, R.drawable.banner_dot, tv_adgalle, mtext, R.drawable.white,
                true, 1);
        Log.d("TAG89545", "initMyAdGallery: "+mtext.length);
        ry_adgalle.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes headerListData directly, which works because mris was built in
                // the same order.
                if (headerListData.size() > 0) {
                    ShoppingIndexBean.MessageIndexEntity.DataIndexEntity.HeaderBannerIndexEntity indexEntity = headerListData.get(position);
                    Intent intent = new Intent();
                    String type = indexEntity.type;
                    String url = indexEntity.value;
                    if (onBannerClick(type, intent, url)) {
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Builds three grid cells from parallel arrays; the order here must match the position switch
     * in onItemClick.
     */
    private void initShoppingType() {
        int id[] = {R.drawable.shop_community, R.drawable.global_shop, R.drawable.shop_btn_03};
        String text[] = {"家居购", "全球购", "商城"};
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < id.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", id[i]);
            map.put("text", text[i]);
            list.add(map);
        }
        String from[] = {"image", "text"};
        int to[] = {R.id.iv_pic, R.id.iv_name};
        // SimpleAdapter matches from and to by index, so each map's 'image' value goes to iv_pic
        // and its 'text' value to iv_name.
        SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.activity_shopping_index_type_item, from, to);
        otherGridView.setAdapter(adapter);
        otherGridView.setOnItemClickListener(mActivity);
    }


    /**
     * The views are created only once; later calls just attach the same header and footer again.
     */
    private void creatRefreshView() {
        if (headview == null) {
            headview = new RefreshView(this);
        }
        if (footView == null) {
            footView = new RefreshView(this);
        }
        refreshView.setHeaderView(headview.getRootView());
        refreshView.setFooterView(footView.getRootView());
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            mCity = data.getStringExtra("weather_city");//获取当前的城市
            locateCity = data.getStringExtra("weather_city");
            switchCity();
        }
    }

    /**
     * Fills the caller's Intent for a banner type and value and returns whether the caller should
     * start it. With no user logged in, it shows the login dialog and returns false; an unknown
     * type shows a toast and returns false. Numeric types parse value with Long.parseLong or
     * Integer.valueOf, which throw NumberFormatException on non-numeric text. For example, type
     * 'groupon' with value '1024' opens GroupProductActivity with productId 1024L and the current
     * city.
     */
    private boolean onBannerClick(String type, Intent intent, String value) {
        boolean go = true;
        if (App.mUsrInfo == null) {
            if (mLoginDialog==null) {
                // Built on the parent activity the first time it is needed, then reused.
                mLoginDialog = new LoginDialog(getParent(), false);
            }
            mLoginDialog.show();
            go = false;
        } else {
            if (type.equals("3g")) {
                intent.setClass(mActivity, WebViewActivity.class);
                intent.putExtra("tag_webviewtitle", "详情");
                intent.putExtra("tag_webviewurl", value);
                intent.putExtra("tag_needshare", true);
                intent.putExtra("hb", true);
            } else if (type.equals("groupon")) {
                intent.setClass(mActivity, GroupProductActivity.class);
                intent.putExtra("productId", Long.parseLong(value));
                intent.putExtra("cityName", mCity);
            } else if (type.equals("business")) {
                intent.setClass(mActivity, GroupShopActivity.class);
                intent.putExtra("cityName", mCity);
                intent.putExtra("bussinessId", Integer.valueOf(value));
            } else if (type.equals("dispatchBusiness")) {
                intent.setClass(mActivity, DistributionShopActivity.class);
                intent.putExtra("businessId", Integer.valueOf(value));
            } else if (type.equals("dispatch")) {
                intent.setClass(mActivity, DistributionProductActivity.class);
                intent.putExtra("productId", Long.parseLong(value));
            } else if (type.equals("mall")) {
                intent.setClass(mActivity, ShoppingInfoActivity.class);
                intent.putExtra("productId", Long.parseLong(value));
            } else if (type.equals("mallBusiness")) {
                intent.setClass(mActivity, ShoppingShopListActivity.class);
                intent.putExtra("bussinessId", Integer.valueOf(value));
            } else if (type.equals("mallCate")) {
                intent.setClass(mActivity, ShoppingListActivity.class);
                intent.putExtra("DeptLowId", value);
            } else if (type.equals("coupon")) {
                intent.setClass(mActivity, BusinessCouponDetailActivity.class);
                intent.putExtra("productId", value);
            } else if (type.equals("cashCoupon")) {
                intent.setClass(mActivity, GroupProductActivity.class);
                intent.putExtra("productId", Long.parseLong(value));
                intent.putExtra("cityName", mCity);
            } else if (type.equals("dispatchClass")) {
                intent.setClass(mActivity, DispatchTagsActivity.class);
                intent.putExtra("intent_extra_back", true);
            } else {
                go = false;
                ToastManger.showLongToastOfDefault(mActivity, "未知类型");
            }
        }
        return go;
    }

    /**
     * Loads the header carousel and mall advertisements for mCity; vegeTableId is null for
     * logged-out users. Each list is replaced only when the response carries a non-empty one, so a
     * missing list keeps the previous images.
     */
    public void initIndexBannerData(String vegeTableId) {
        HttpRequestHelper.startRequest(new GetBusinessIndexRequestJson(10L, 0L, 3, mCity, vegeTableId, "businessIndex"), URLManger.getBusinessIndexNewUrl2(), new IHttpInvokeListener() {

            @Override
            public void startHttpRequest(BaseHttpRequest baseHttpRequest, String s) {

            }

            @Override
            public void completeRequest(BaseHttpRequest arg0, ByteArrayOutputStream bytes) {
                // The pull spinner stops on every completed response, even one that fails the
                // checks below.
                refreshView.setRefreshing(false);
                ShoppingIndexBean bean = JSON.parseObject(bytes.toString(), ShoppingIndexBean.class);
                // A null body or a missing message skips all updates.
                ShoppingIndexBean.MessageIndexEntity mes = bean != null ? bean.message : null;
                if (mes != null && mes.resultCode == 200) {
                    ShoppingIndexBean.MessageIndexEntity.DataIndexEntity listData = mes.data;
                    if (listData != null) {
                        List<ShoppingIndexBean.MessageIndexEntity.DataIndexEntity.MallBannerIndexEntity> mallBannerList = listData.mallBanner;
                        if (mallBannerList != null && mallBannerList.size() > 0) {
                            ShoppingIndexBean.MessageIndexEntity.DataIndexEntity.MallBannerIndexEntity data = bean.message.data.mallBanner.get(0);
                            mallListData.clear();
                            mallListData.addAll(bean.message.data.mallBanner);
                            initMallAdvertisement();
                        }
                        List<ShoppingIndexBean.MessageIndexEntity.DataIndexEntity.HeaderBannerIndexEntity> headerBannerList = bean.message.data.headerBanner;
                        if (headerBannerList != null && headerBannerList.size() > 0) {
                            ShoppingIndexBean.MessageIndexEntity.DataIndexEntity.HeaderBannerIndexEntity data = bean.message.data.headerBanner.get(0);
                            headerListData.clear();
                            headerListData.addAll(bean.message.data.headerBanner);
                            initIndexBanner();
                        }

                    }
                }
            }

            @Override
            public void requestError(BaseHttpRequest baseHttpRequest, String message) {
                // On failure only the spinner is reset; the banners stay as they were.
                refreshView.setRefreshing(false);
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest baseHttpRequest) {
            }
        });
    }

    public void initView() {
        myScrool = (MyScroolView) findViewById(R.id.myscrool_view_group_purchase);
        // Each scroll callback hides the back-to-top button first and shows it again only when the
        // offset is over 1000, so scrolling back up hides it.
        myScrool.setOnTouchScrool(new MyScroolView.OnTouchScroolListen() {
            @Override
            public void onScrool(int Scroll) {
                Log.d("TAG89545", "onScrool: "+Scroll);
                shop_gotop.setVisibility(View.GONE);
                if (Scroll>1000){
                    shop_gotop.setVisibility(View.VISIBLE);
                }
            }
        });
        refreshView = (SuperSwipeRefreshLayout) findViewById(R.id.super_refresh_group_purchase_index);
        refreshView.setOnPullRefreshListener(this);
        refreshView.setOnPushLoadMoreListener(this);
        creatRefreshView();
        search = (LinearLayout) findViewById(R.id.search);
        // search is handled by this activity's onClick, so it sits behind the login check there.
        search.setOnClickListener(this);
        hintText = (TextView) findViewById(R.id.hintText);
        hintText.setHint("请输入您要查找的内容");
        RelativeLayout mMLayout = (RelativeLayout) findViewById(R.id.circleMain_slip_ry);
        ViewGroup.LayoutParams layoutParams = mMLayout.getLayoutParams();
        layoutParams.width = FriendApplication.mScreenWidth;
        // The carousel area fills the screen width at a 3:1 ratio; for example, a 1080 px wide
        // screen gives a 360 px high area.
        layoutParams.height = layoutParams.width / 3;
        mMLayout.setLayoutParams(layoutParams);
        go_shopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mActivity, WebViewActivity.class);
                intent.putExtra("tag_webviewtitle", "我要开店");
                intent.putExtra("tag_webviewurl", "http://topic.shop.example/2015/11/qmkd/");
                intent.putExtra("tag_needshare", true);
                intent.putExtra("hb", true);
                startActivity(intent);
            }
        });
        linear_select_city.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                // Taps within 500 ms of the last launch are ignored, so a double tap opens the
                // picker only once.
                if (currentTimeMillis - preTime > 500) {
                    Intent intent = new Intent(mActivity, SelectCityActivity.class);
                    intent.putExtra("select_city_from", REQUEST_SELECT_CITY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // Launched on the framework activity group rather than on this tab activity,
                    // with SINGLE_TOP and REQUEST_SELECT_CITY as the request code.
                    getFrameworkActivityGroup().startActivityForResult(intent, REQUEST_SELECT_CITY);
                    preTime = currentTimeMillis;
                }
            }
        });
        // shop_gotop also goes through onClick, behind the same login check.
        shop_gotop.setOnClickListener(this);
        // This is the starting city; onResume copies it into locateCity for the first load.
        mCity = App.getAreaName(2);
        Log.d("TAG89545", "initView: "+mCity);
        setTitleLabel(mCity);

        recommendAdapter = new RecommendGroupPurchaseListAdapter(this);
        gridviewList.setAdapter(recommendAdapter);
        // The adapter calls back with mianTag, which is passed to getItem to find the product.
        // Logged-out users get the login dialog instead of the product page.
        recommendAdapter.listener = new RecommendGroupPurchaseListAdapter.BtnOnClickListener() {
            @Override
            public void onClick(int mianTag, int subTag) {
                if(App.mUsrInfo==null){
                    if (mLoginDialog==null){
                        mLoginDialog=new LoginDialog(mActivity,false);
                    }
                    mLoginDialog.show();
                }else {
                        startActivity(new Intent(mActivity, ShoppingInfoActivity.class).putExtra("productId", recommendAdapter.getItem(mianTag).getProductId()));
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        if (App.mUsrInfo == null) {
            if (mLoginDialog==null) {
                mLoginDialog = new LoginDialog(getParent(), false);
            }
            mLoginDialog.show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("cityName", mCity);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            switch (v.getId()) {
                case R.id.btn_right:
                    intent.setClass(mActivity, MyOrderListActivity.class);
                    startActivity(intent);
                    break;
                case R.id.search:// 搜索
                    intent.setClass(mActivity, SearchIndexFirstActivity.class);
                    intent.putExtra("from", 1);
                    startActivity(intent);
                    break;
                case R.id.shop_gotop:
                    // Jumps straight to the top and hides the button until the scroll listener
                    // shows it again.
                    myScrool.setScrollY(0);
                    shop_gotop.setVisibility(View.GONE);
                    break;
                case R.id.group_advertisement_one:
                    // Every entry whose layoutValue is 'a' goes to onBannerClick with the same
                    // Intent, and each one it accepts is started; the next four cases do the same
                    // for 'b' to 'e'.
                    for (int i = 0; i < mallListData.size(); i++) {
                        String type = mallListData.get(i).layoutValue;
                        if (type.equals("a")) {
                            if (onBannerClick(mallListData.get(i).type, intent, mallListData.get(i).value)) {
                                startActivity(intent);
                            }
                        }
                    }
                    break;
                case R.id.group_advertisement_two:
                    for (int i = 0; i < mallListData.size(); i++) {
                        String type = mallListData.get(i).layoutValue;
                        if (type.equals("b")) {
                            if (onBannerClick(mallListData.get(i).type, intent, mallListData.get(i).value)) {
                                startActivity(intent);
                            }
                        }
                    }
                    break;
                case R.id.group_advertisement_three:
                    for (int i = 0; i < mallListData.size(); i++) {
                        String type = mallListData.get(i).layoutValue;
                        if (type.equals("c")) {
                            if (onBannerClick(mallListData.get(i).type, intent, mallListData.get(i).value)) {
                                startActivity(intent);
                            }
                        }
                    }
                    break;
                case R.id.group_advertisement_four:
                    for (int i = 0; i < mallListData.size(); i++) {
                        String type = mallListData.get(i).layoutValue;
                        if (type.equals("d")) {
                            if (onBannerClick(mallListData.get(i).type, intent, mallListData.get(i).value)) {
                                startActivity(intent);
                            }
                        }
                    }
                    break;
                case R.id.group_advertisement_five:
                    for (int i = 0; i < mallListData.size(); i++) {
                        String type = mallListData.get(i).layoutValue;
                        if (type.equals("e")) {
                            if (onBannerClick(mallListData.get(i).type, intent, mallListData.get(i).value)) {
                                startActivity(intent);
                            }
                        }
                    }
                    break;
                case R.id.dispatch_advertisement_one:
                    for (int i = 0; i < dispatchList.size(); i++) {
                        String type = dispatchList.get(i).getLayoutValue();
                        if (type.equals("a")) {
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.dispatch_advertisement_two:
                    for (int i = 0; i < dispatchList.size(); i++) {
                        String type = dispatchList.get(i).getLayoutValue();
                        if (type.equals("d")) {
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.dispatch_advertisement_three:
                    for (int i = 0; i < dispatchList.size(); i++) {
                        String type = dispatchList.get(i).getLayoutValue();
                        if (type.equals("b")) {
                        }
                    }
                    break;
                case R.id.dispatch_advertisement_four:
                    for (int i = 0; i < dispatchList.size(); i++) {
                        String type = dispatchList.get(i).getLayoutValue();
                        if (type.equals("e")) {
                        }
                    }
                    break;
                case R.id.dispatch_advertisement_five:
                    for (int i = 0; i < dispatchList.size(); i++) {
                        String type = dispatchList.get(i).getLayoutValue();
                        if (type.equals("c")) {
                        }
                    }
                    break;
                case R.id.dispatch_advertisement_six:
                    for (int i = 0; i < dispatchList.size(); i++) {
                        String type = dispatchList.get(i).getLayoutValue();
                        if (type.equals("f")) {
                        }
                    }
                    break;

            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("cityName", mCity);
        switch (position) {
            case 0:
                intent.setClass(mActivity, HouseShoppingActivity.class);
                intent.putExtra("firstCateId", 273);
                intent.putExtra("name", "家居购");
                startActivity(intent);
                break;
            case 1:
                intent.setClass(mActivity, HouseShoppingActivity.class);
                intent.putExtra("firstCateId", 30);
                intent.putExtra("name", "友邻全球购");
                startActivity(intent);
                break;
            case 2:
                intent.setClass(mActivity, ShoppingTypeActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onRefresh() {
        headview.setTitle("正在刷新....");
        // lodingType is a static field on BaseActivity, so every screen that sets it shares it.
        // GetShoppingIndexData reads it when the request is sent. A value of 1 makes the response
        // handler clear the list before appending.
        BaseActivity.lodingType = 1;
        headview.startAmination();
        // switchCity reloads both banner sets and the first product page for the current
        // locateCity.
        switchCity();
    }

    @Override
    public void onPullDistance(int distance) {
        // The header rotation follows the pull distance through getRotationValue.
        headview.setRotation(headview.getRotationValue(distance));
    }

    @Override
    public void onPullEnable(boolean enable) {
        // enable picks the pull-to-refresh title; otherwise the release-to-refresh title is shown.
        if (enable) {
            headview.setTitle("下拉刷新....");
        } else {
            headview.setTitle("放开刷新....");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("TAG89545", "onResume: 运行");
        // Only the first resume loads data; later returns to the tab keep the current list until a
        // refresh or a city change.
        if (isStartInto)
            return;
        // locateCity is seeded from the city read in initView, because switchCity applies
        // locateCity.
        locateCity = mCity;
        switchCity();
        isStartInto = true;
    }

    /**
     * Applies locateCity as the current city: it shows the city in the header, saves it as the
     * selected group-purchase city, resets paging, and requests the banners plus product page 0.
     * Logged-in users send their mVagId as a string; logged-out users send null, which
     * GetShoppingIndexData turns into 0.
     */
    public void switchCity() {
        // 设置标题
        setHeaderTitle(locateCity);
        InfoSharedPreferences.getSharedPreferences(this).setGroupPurchaseSelectCity(locateCity);
        mCity = locateCity;
        // 城市切换，刷新
        BaseActivity.lodingType = 1;
        // With the counter back at 1, the next load-more asks for page 2, and a late failure of an
        // earlier page no longer matches indexSize in rollbackPage.
        indexSize = 1;
        if (App.getUserLoginInfo() == null) {
            // 未登录
            initIndexBannerData(null);
            GetShoppingIndexData(0, null);
        } else {
            // 已登录
            initIndexBannerData("" + App.getUserLoginInfo().mVagId);
            GetShoppingIndexData(0, "" + App.getUserLoginInfo().mVagId);
        }
    }

    /**
     * num is the page, 0 for the first load. vttagid is parsed with Long.parseLong, so when it is
     * not null it must be numeric.
     */
    private void GetShoppingIndexData(final int num, String vttagid) {
        BaseRequestJson data = new GetShoppingMainDataJson(vttagid == null ? 0L : Long.parseLong(vttagid), mCity, num, "");
        // The static value is copied now because another refresh or load-more may change it before
        // this response arrives; the handler uses the copy.
        final int lodingType = BaseActivity.lodingType;
        // When there is no located city, the request gets an extra fast_cityname parameter.
        if (App.getmLocationData() == null || App.getmLocationData().getCity() == null) {
            data.putParams("fast_cityname", "hfwhouse");
        }
        HttpRequestHelper.startRequest(data, URLManger.getShoppingMainData(), new IHttpInvokeListener() {

            @Override
            public void startHttpRequest(BaseHttpRequest baseHttpRequest, String s) {

            }

            @Override
            public void requestError(BaseHttpRequest data, String error) {
                // Both spinners stop because the same request serves refresh and load-more, and
                // the page counter steps back.
                refreshView.setRefreshing(false);
                refreshView.setLoadMore(false);
                rollbackPage(num);
            }

            @Override
            public void completeRequest(BaseHttpRequest data, ByteArrayOutputStream content) {
                refreshView.setRefreshing(false);
                refreshView.setLoadMore(false);
                // Product data is parsed with Gson, while the banner response uses fastjson.
                Gson json = new Gson();
                try {
                    String result = content.toString();
                    ShoppingMainInfo info = json.fromJson(result, ShoppingMainInfo.class);
                    ShoppingMainInfo.MessageEntity me = info.getMessage();
                    if (me.getResultCode() == 200) {// 正确
                        // A copy of 1 replaces the list and 2 appends to it. For example, if page
                        // 0 gave 10 items and page 2 gives 10 more, the list grows to 20.
                        if (lodingType == 1) {// 下拉刷新
                            recommendAdapter.clear();
                        }
                        recommendAdapter.appendToList(me.getData().getProductList());
                    } else {
                        ToastManger.showLongToastOfDefault(mActivity, me.getResultMessage());
                        // A non-200 code shows the server's message and steps the page counter
                        // back.
                        rollbackPage(num);
                    }

                } catch (Exception e) {
                    // A parse failure or missing field is only logged; this path does not roll
                    // back, so indexSize keeps the failed page.
                    Log.d("TAG11", "completeRequest: " + e.toString());
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest baseHttpRequest) {
            }
        });

    }

    /**
     * Undoes onLoadMore's increment only when num is a load-more page (above 1) and is still the
     * latest page asked for. For example, with indexSize 3, a failed page 3 sets it to 2 and the
     * next load-more asks for page 3 again. If switchCity has since reset indexSize to 1, a
     * failure for page 3 changes nothing. Page 0 from switchCity never rolls back.
     */
    private void rollbackPage(int num) {
        if (num > 1 && indexSize == num) {
            indexSize--;
        }
    }

    @Override
    public void onPushDistance(int distance) {
        // The footer rotation follows the push distance through getRotationValue.
        footView.setRotation(footView.getRotationValue(distance));
    }

    @Override
    public void onPushEnable(boolean enable) {
        // enable shows the release-to-load title; otherwise the push-to-load title is shown.
        if (enable) {
            footView.setTitle("放开加载更多....");
        } else {
            footView.setTitle("上拉加载更多....");
        }
    }

    /**
     * The footer animation starts before the empty-list check, so with no items loaded nothing is
     * requested. Anonymous and logged-in users both advance indexSize, which switchCity resets.
     */
    @Override
    public void onLoadMore() {
        footView.setTitle("正在刷新....");
        footView.startAmination();
        // A value of 2 makes the pending response append to the list instead of replacing it.
        BaseActivity.lodingType = 2;
        if (recommendAdapter.getCount() == 0) {
            refreshView.setLoadMore(false);
            return;
        }
        // The first load-more after a reset asks for page 2, the next for page 3, and so on.
        indexSize = indexSize + 1;
        if (App.getUserLoginInfo() == null) {
            GetShoppingIndexData(indexSize, null);
        } else {
            // Logged-in users send the mVagId from App.mUsrInfo as a string.
            GetShoppingIndexData(indexSize, App.mUsrInfo.mVagId + "");
        }
    }
}
