/*
 * Builds and drives the home screen shown inside a tab: it fills a scrollable page with a banner
 * carousel, image ad slots, theme banners, a notice ticker, recommended products, nearby merchants
 * and a product grid, each loaded from a separate server request. Most requests report back
 * through the shared completeRequest callback, which routes each response by its URL to a parser
 * that stores the data in a field and then builds the matching views. initData runs on resume, on
 * a location result and after a city change. It reloads the city-dependent sections only when the
 * city differs from the one last loaded, while a pull-down refresh reloads every section. Two
 * timers feed the main-thread handler: one rotates the notice ticker and one polls the scroll
 * offset to restyle the title bar.
 */
package com.talberix.xkfriendclient;

import com.talberix.xkfriendclient.activity.main.HomeFragment;

import com.zhy.adapter.recyclerview.CommonAdapter;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.wang.update.UpdateUtils;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.bean.BaseRequest;
import com.talberix.bean.ResponseResult;
import com.talberix.datastructure.BannerPicData;
import com.talberix.datastructure.CommonBase;
import com.talberix.datastructure.GroupPurchaseInfo;
import com.talberix.datastructure.HomeRecommedData;
import com.talberix.datastructure.LocationData;
import com.talberix.datastructure.ShoppingMainInfo;
import com.talberix.datastructure.SoftHomePageInfo;
import com.talberix.xkfriendclient.propertynotice.model.PropertyNoticeItem;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.GetBannerIndexRequestJson;
import com.talberix.http.request.json.GetShoppingMainDataJson;
import com.talberix.http.request.json.GetSoftHomePageDataJson;
import com.talberix.http.request.json.TreasureBox;
import com.talberix.http.request.json.TreasureBoxlist;
import com.talberix.http.response.BannerPicResult;
import com.talberix.http.response.HomeRecommedResult;
import com.talberix.http.response.MgrInfoResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.BaiduLocalUtil;
import com.talberix.util.GlideUtils;
import com.talberix.util.MusicLog;
import com.talberix.util.NetUtils;
import com.talberix.util.ToastManger;
import com.talberix.util.Util;
import com.talberix.widget.GridViewEx;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.widget.LoginDialog;
import com.talberix.widget.MyAdGallery;
import com.talberix.widget.UpMarqueeTextView;
import com.talberix.xkfriendclient.adapter.RecommendGroupPurchaseListAdapter;
import com.talberix.xkfriendclient.adapter.SoftHompPageAdapter;
import com.talberix.xkfriendclient.adapter.TempHomePageChannelAdapter;
import com.talberix.xkfriendclient.bean.HomeDreamDecorBean;
import com.talberix.xkfriendclient.bean.NearbyExpress;
import com.talberix.xkfriendclient.callback.GetLocationCallBack;
import com.talberix.xkfriendclient.community.CommunityListActivity;
import com.talberix.xkfriendclient.community.model.MyCommunityListEntity;
import com.talberix.xkfriendclient.communitynews.CommunityNewsActivity;
import com.talberix.xkfriendclient.coupon.BusinessCouponDetailActivity;
import com.talberix.xkfriendclient.dispatch.BaseGroupPurchaseListActivity;
import com.talberix.xkfriendclient.dispatch.DispatchTagsActivity;
import com.talberix.xkfriendclient.dispatch.DispatchingBusinessListActivity;
import com.talberix.xkfriendclient.dispatch.DistributionProductActivity;
import com.talberix.xkfriendclient.dispatch.DistributionShopActivity;
import com.talberix.xkfriendclient.eventbus.SwitchCellEventBus;
import com.talberix.xkfriendclient.group.GroupListActivity;
import com.talberix.xkfriendclient.group.GroupProductActivity;
import com.talberix.xkfriendclient.group.GroupShopActivity;
import com.talberix.xkfriendclient.haoma.activity.HaomaDetailOtherActivity;
import com.talberix.xkfriendclient.haoma.activity.HaomaMainActivity;
import com.talberix.xkfriendclient.home.HomeFriendNearAdapter;
import com.talberix.xkfriendclient.home.LauchAnimationDialog;
import com.talberix.xkfriendclient.linli.activity.LinliOverViewActivity;
import com.talberix.xkfriendclient.linli.activity.LinliSearchActivity;
import com.talberix.xkfriendclient.propertynotice.activity.PropertyNoticeActivity;
import com.talberix.xkfriendclient.pushsystemmessage.PushSystemMessageActivity;
import com.talberix.xkfriendclient.pushsystemmessage.httpjson.PublicMgrListRequestJson;
import com.talberix.xkfriendclient.qzone.activity.QzoneListActivity;
import com.talberix.xkfriendclient.qzone.activity.QzonePersonListActivity;
import com.talberix.xkfriendclient.qzone.model.PublishQzoneInfo;
import com.talberix.xkfriendclient.shopping.ShopingMainActivity;
import com.talberix.xkfriendclient.shopping.ShoppingInfoActivity;
import com.talberix.xkfriendclient.shopping.ShoppingListActivity;
import com.talberix.xkfriendclient.shopping.ShoppingSearchActivity;
import com.talberix.xkfriendclient.shopping.ShoppingShopListActivity;
import com.talberix.xkfriendclient.surroundbusiness.activity.SurroundBusinessActivity;
import com.talberix.xkfriendclient.surroundbusiness.activity.SurroundBusinessDetailActivity;
import com.talberix.xkfriendclient.wallet.modle.CreateUserScoreData;
import com.talberix.xkfriendclient.wallet.services.CreateUserScoreService;
import com.talberix.xkfrienddiag.MyDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TempHomePageActivity extends BaseTabItemActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView>, HomeFriendNearAdapter.ClickDetail, OkHttpListener {
    /**
     * Static flag, so initData shows the launch animation at most once per process.
     */
    private static boolean dialogShown = false;
    /**
     * Public static switch read by the event-bus handler; a community-switch event triggers a full
     * refresh only while this is true.
     */
    public static Boolean isChageCommunity = false;
    /**
     * Starting city name, replaced in onCreate and initData by the stored area name, and by the
     * picker's result in handleActivityResult.
     */
    String mCity = "上海";
    private RecyclerView friend_near;
    private HomeFriendNearAdapter friendNearAdapter;
    /**
     * 小区和城市选择
     */
    private TextView city;
    private TextView abroad_shopping, go_shopping;
    /**
     * 进口商店和代购商店
     */
    private View imported_shopping, dispatch_shopping;
    private View titleLayout;
    private TextView plot;
    private MyAdGallery gallery;
    private ImageView ivA, ivB, ivC,ivD;
    private TextView gallery_tv;
    private UpMarqueeTextView mNoticeTv;
    private TextView tv_network_hint;
    private CommonAdapter<ShoppingMainInfo.MessageEntity.DataEntity.ProductListEntity> commonAdapter;
    private GridViewEx gridviewList;
    private View view;
    private LinearLayout dispatch_seller;

    private ImageView ivOne,ivTwo,ivThree,ivFour,ivFive;
    private View dispatch_more;
    private GridLayout dispatch_grid;
    private View dispatch_tag;

    private String[] mris;
    private String[] mtext;
    private TextView search_text;
    private ImageView search_icon;

    private  View search;
    private View home_vag;

    private List<SoftHomePageInfo.MessageEntity.DataEntity.ThemeBannerEntity> themeBanner;

    private List<BannerPicData> mBannerList;

    private List<HomeRecommedData> mHomeRecommedList;

    /**
     * Notice items cycled by the ticker; mNotice is the index currently shown, and the notice-bar
     * click reads the same index to pick its target page.
     */
    private List<PropertyNoticeItem> mInfoList = new ArrayList<PropertyNoticeItem>();
    private int mNotice = 0;
    private Timer mTimer;

    LinearLayout ovalLayout;

    private SoftHompPageAdapter mSoftHompPageAdapter;

    private RecommendGroupPurchaseListAdapter recommendAdapter;

    private TempHomePageActivity mActivity;

    private PullToRefreshScrollView mPullRefreshScrollView;

    private LoginDialog mLoginDialog;

    /**
     * 网络提示相关
     */
    private String[] network_hint = new String[]{
            "世界上最遥远的距离就是没网，检查设置",
            "检查设置，要不去邻里蹭网哦",
            "世界上最遥远的距离就是没网，检查设置",
            "检查设置，要不去邻里蹭网哦"
    };
    /**
     * Ticker period in milliseconds, used both as the first delay and as the repeat interval;
     * startTimer does nothing unless it is positive.
     */
    private int mSwitchTime = 5 * 1000; //通告栏刷新频率
    private long exitTime = 0;
    /**
     * Set when onCreate raises the community prompt, so initData skips the launch animation and
     * the two dialogs never stack.
     */
    private boolean isShowCommunity = false;

    private List<ShoppingMainInfo.MessageEntity.DataEntity.ProductListEntity> recommendList = new ArrayList<>();
    /**
     * City whose sections were last loaded; initData compares it with mCity and reloads only on a
     * change, so repeated resumes in the same city send no requests.
     */
    private String currentCity = null;
    private List<NearbyExpress> list = new ArrayList<>();
    /**
     * Page index sent with the product-grid request; every reload path resets it to 1.
     */
    private int pageNum = 1;
    List<TreasureBox> TreasureBoxList = new ArrayList<>();

    private List<GroupPurchaseInfo> productList = new ArrayList<>();

    private GridViewEx userGridView;
    TempHomePageChannelAdapter userAdapter;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);


            // Scroll offset above 200 sends -1, which selects the compact solid title bar; -2
            // restores the large one.
            if (msg.what == -1) {
                setTotalView(false);
                return;
            } else if (msg.what == -2) {
                setTotalView(true);
                return;
            }

            // This code refreshes the nearby-friends list and then still falls through to advance
            // the ticker below.
            if (msg.what == 0x00aabbcc) {
                friendNearAdapter.notifyDataSetChanged();
            }
            // Advances the ticker cyclically: with three notices the index goes 0, 1, 2, 0. The
            // second check pulls the index back inside the list when a shorter list has replaced
            // the old one.
            if (mInfoList != null && mInfoList.size() > 0) {
                mNotice++;
                if (mNotice == mInfoList.size()) {
                    mNotice = 0;
                }
                if (mNotice > mInfoList.size() - 1) {
                    mNotice = mInfoList.size() - 1;
                }
                mNoticeTv.setText(mInfoList.get(mNotice).getTitle());
            }
            // Takes focus again after each change, presumably so the marquee view keeps scrolling
            // its text.
            mNoticeTv.requestFocus();
        }
    };
    /**
     * Time of the last accepted tap on the city selector, used for the 500 ms debounce in onClick.
     */
    private long preTime;
    private View linear_select_city = null;
    /**
     * Request code under which the city picker is launched through the activity group.
     */
    private final int REQUEST_SELECT_CITY = 2;
    private ImageView dreamImage;
    private String dreamUrl;
    private LinearLayoutManager layoutmanager;
    /**
     * App indexing client, connected in onStart and disconnected in onStop.
     */
    private GoogleApiClient client;
    private ImageView ivGoTop;
    /**
     * Scrollable view captured by the touch listener; the scroll-poll task does nothing until the
     * first touch sets it.
     */
    private View totalView;
    /**
     * Created once per activity and scheduled in initView; onDestroy cancels it, and a cancelled
     * Timer cannot be rescheduled.
     */
    private final Timer totalTimer = new Timer();
    private TimerTask totalTask;
    private boolean isConnected;
    private NetStatusReceiver netStatusReceiver;
    /**
     * Created lazily by the dynamic-view builders, so each builder checks it for null before
     * inflating.
     */
    private LayoutInflater inflater = null;


    /**
     * 页面布局
     */
    @Override
    protected int getLayoutId() {
        return R.layout.houseservice_homepage_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps run in this order: the event bus is registered, login-dependent dialogs and
        // the score service are started, location starts, the views are built, and then the update
        // check and the connectivity receiver are set up. The views must exist before any response
        // callback touches them.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mActivity = this;
        mCity = App.getAreaName(2);

        if (App.getUserLoginInfo(this) != null) {
            // A vag type of 1 asks the user to complete their community details. The dialog's
            // button id 1 opens the community list, and the flag set here keeps initData from also
            // showing the launch animation.
            if (App.getUserLoginInfo().mVagType == 1) {
                isShowCommunity = true;
                myDialog.dialogshow(getParent(), "", "亲爱的小伙伴，去完善小区资料，与同小区小伙伴一起嗨去吧...", true, false, new MyDialog.DialogOnClick() {
                    @Override
                    public void onClick(View v, int viewId) {
                        myDialog.hideDialog();
                        if (viewId == 1) {
                            startActivity(CommunityListActivity.class);
                        }
                    }
                });
            }
        }
        //统计用户积分
        if (App.getUserLoginInfo() != null) {
            CreateUserScoreData scoreData = new CreateUserScoreData();
            // The static UserScoreWhere flag chooses between the registration bonus (op id 1),
            // which clears the flag so it is granted once, and the first-login bonus (op id 2).
            // The choice is handed to CreateUserScoreService through the SCOREDATA extra.
            if (HomeFragment.UserScoreWhere) {
                scoreData.setmUserID(App.getUserLoginInfo().mUserID);
                scoreData.setmOpId(1);
                scoreData.setOpName("注册赠送积分");
                HomeFragment.UserScoreWhere = false;
            } else {
                scoreData.setmUserID(App.getUserLoginInfo().mUserID);
                scoreData.setmOpId(2);
                scoreData.setOpName("首次登陆赠送积分");
            }
            Intent intent = new Intent(getApplicationContext(), CreateUserScoreService.class);
            intent.putExtra("SCOREDATA", scoreData);
            startService(intent);
        }
        //百度定位结果返回
        BaiduLocalUtil.setResultCallBack(new GetLocationCallBack() {
            @Override
            public void getLocationInfo(LocationData location) {
                // The location callback reloads the page only when the located area name differs
                // from the city currently in use, so a fix in the same city sends no requests.
                if (!mCity.equalsIgnoreCase(App.getAreaName(2))) {
                    initData();
                }

            }
        });
        BaiduLocalUtil.getInstance().startLocal();
        // initView must run before initView2 and before any network callback arrives, because both
        // set up the views and adapters those callbacks write to.
        initView();
        initView2();

        //检查更新
        versionUpdate();

        //注册网络状态广播
        IntentFilter intentFilter = new IntentFilter();
        // Only one receiver instance is created and registered here; onDestroy unregisters the
        // same instance.
        if (netStatusReceiver == null) {
            netStatusReceiver = new NetStatusReceiver();
        }
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netStatusReceiver, intentFilter);


        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

    }

    @Override
    protected void onDestroy() {
        //取消注册
        unregisterReceiver(netStatusReceiver);
        EventBus.getDefault().unregister(this);
        totalTimer.cancel();
        stopTimer();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 检查版本更新
     */
    private void versionUpdate() {
        // Runs the update check silently, with the package name as its key.
        UpdateUtils.checkUpdateSilently(this, "com.talberix");
    }

    /**
     * Always refreshes the header title from the login info. Guests see a fixed title, while a
     * logged-in user sees the current community's name. It reloads the city-dependent sections
     * only when the city has changed.
     */
    private void initData() {

        mCity = App.getAreaName(2);
        if (App.getUserLoginInfo(this) != null) {
            // For the fixed community name, currentArea is rebuilt from the login fields on every
            // call and saved. Otherwise it is created from the login fields only when it is
            // missing, so a community the user switched to is kept.
            if (App.getUserLoginInfo().mVagName.equals("左邻右里")) {
                setHeaderTitle("左邻右里");
                App.getUserLoginInfo().currentArea = new MyCommunityListEntity.CommunityInfo();
                App.getUserLoginInfo().currentArea.vagName = App.getUserLoginInfo().mVagName;
                App.getUserLoginInfo().currentArea.vagId = App.getUserLoginInfo().mVagId;
                App.getUserLoginInfo().currentArea.buildNum = App.getUserLoginInfo().mBuildNum;
                App.getUserLoginInfo().currentArea.houseNum = App.getUserLoginInfo().mHouseNum;
                InfoSharedPreferences.getSharedPreferences(this).saveUserInfo(App.getUserLoginInfo());
            } else {
                if (App.getUserLoginInfo().currentArea == null) {
                    App.getUserLoginInfo().currentArea = new MyCommunityListEntity.CommunityInfo();
                    App.getUserLoginInfo().currentArea.areaName = App.getUserLoginInfo().mAreaName;
                    App.getUserLoginInfo().currentArea.vagName = App.getUserLoginInfo().mVagName;
                    App.getUserLoginInfo().currentArea.vagId = App.getUserLoginInfo().mVagId;
                    App.getUserLoginInfo().currentArea.buildNum = App.getUserLoginInfo().mBuildNum;
                    App.getUserLoginInfo().currentArea.houseNum = App.getUserLoginInfo().mHouseNum;
                    InfoSharedPreferences.getSharedPreferences(this).saveUserInfo(App.getUserLoginInfo());
                }
                setHeaderTitle(App.getUserLoginInfo().currentArea.vagName);
            }
        } else {
            setHeaderTitle("游客");
        }
        // The reload gate: an empty currentCity, as on the first resume, or a city change such as
        // a move from Shanghai to Beijing, passes it. A plain resume in the same city skips it.
        if (TextUtils.isEmpty(currentCity) || !currentCity.equalsIgnoreCase(mCity)) {
            this.currentCity = mCity;
            mInfoList.clear();
            city.setText(mCity);
            // stopTimer must come before the notices are requested, because startTimer only
            // creates a new timer when mTimer is null; without it the ticker would keep its old
            // timer after the notice list is replaced.
            stopTimer();
            getNewsTitle();
            loadingDismiss();
            getShpSeller();
            // Loading type 1 tells doGoods to clear the grid before appending, so a reload
            // replaces the products rather than adding to them.
            BaseActivity.lodingType = 1;
            pageNum = 1;
            // Guests pass a null community id, which makes GetShoppingIndexData return without
            // sending a request.
            GetShoppingIndexData(0, App.getUserLoginInfo() != null ? App.getUserLoginInfo().mVagId + "" : null);
            // dialogShown is static, so the launch animation shows at most once per process, even
            // if this activity is recreated. It is not shown when onCreate raised the community
            // prompt.
            if (!dialogShown && !isShowCommunity) {
                new LauchAnimationDialog(getParent()).show();
                dialogShown = true;
            }
        }
    }

    @Override
    public void completeRequest(ResponseResult role) {
        if (role.isUrlRequest(URLManger.getPublicMgrInfoListUrl())) {
            if (role.isComplete()) {
                doVagNews(role);
            }

        } else if (role.isUrlRequest(URLManger.getHomeTreasureBoxUrl())) {
            if (role.isComplete()) {
                doBox(role);
            }

        } else if (role.isUrlRequest(URLManger.getBannerPicListNew())) {
            if (role.isComplete()) {
                doBannerAdver(role);
            }

        } else if (role.isUrlRequest(URLManger.getsoftHomeRecommed())) {
            if (role.isComplete()) {
                doAdverFive(role);
            }

        } else if (role.isUrlRequest(URLManger.getsoftHomePage())) {
            // The refresh spinner is stopped before the success check, so a failed product-grid
            // request still ends the pull-down animation.
            mPullRefreshScrollView.onRefreshComplete();
            if (role.isComplete()) {
                doGoods(role);
            }

        } else if (role.isUrlRequest(URLManger.getsoftHomeDispatch())) {
            mPullRefreshScrollView.onRefreshComplete();
            if (role.isComplete()) {


            }

        } else if (role.isUrlRequest(URLManger.getQzoneListUrl())) {
            if (role.isComplete()) {

            }

        } else if (role.isUrlRequest(URLManger.getRecommendBusinessList())) {
            if (role.isComplete()) {
                doShp(role);
            }

        }


    }

    /**
     * Reads message.data.buss58List from the recommended-merchant response and hands the array to
     * getNearExpress; a response without message or data changes nothing.
     */
    private void doShp(ResponseResult role) {

        JSONObject jsonObject = role.getResultJSON().getJSONObject("message");
        if (jsonObject != null && jsonObject.containsKey("data")) {
            JSONObject jsonObjectData = jsonObject.getJSONObject("data");
            if (jsonObjectData.containsKey("buss58List")) {

                JSONArray jsonArray = jsonObjectData.getJSONArray("buss58List");
                getNearExpress(jsonArray);

            }
        }


    }

    /**
     * Accepts the five-slot ad list only for return code 200 and then lays out and fills the five
     * image views.
     */
    private void doAdverFive(ResponseResult role) {
        HomeRecommedResult result = new HomeRecommedResult(role.getResult());
        if (result.mReturnCode == 200) {
            mHomeRecommedList = result.mHomeRecommedData;
            initHomeRecommend();
        }
    }

    /**
     * Stores the banner list on return code 200 and builds the carousel from it; onItemClick later
     * reads the same list by position.
     */
    private void doBannerAdver(ResponseResult role) {
        BannerPicResult result = new BannerPicResult(role.getResult());
        if (result.mReturnCode == 200) {
            mBannerList = result.mBannerPicData;
            initBannerView();
        }
    }

    /**
     * Parses the response in two steps: first the common envelope, then its data string as a box
     * list. The channel grid is rebuilt only when the list is non-empty, so an empty reply keeps
     * the previous channels.
     */
    private void doBox(ResponseResult role) {
        CommonBase bannerBase = JSON.parseObject(role.getResult(), CommonBase.class);
        if (bannerBase.getMessage().getResultCode() == 200) {
            TreasureBoxlist treasureBoxlist = JSON.parseObject(bannerBase.getMessage().getData(), TreasureBoxlist.class);
            if (treasureBoxlist.getTreasureBox().size() > 0) {
                TreasureBoxList = treasureBoxlist.getTreasureBox();
                this.initChannelData();
            }
        }
    }

    /**
     * Loading type 1 (reload) clears the grid before appending this page, while any other type
     * appends to the products already shown. The theme banners in the same response are applied
     * each time.
     */
    private void doGoods(ResponseResult role) {
        Gson gson = new Gson();
        SoftHomePageInfo softHomePageInfo = gson.fromJson(role.getResult(), SoftHomePageInfo.class);
        if (softHomePageInfo.getMessage().getResultCode() == 200) {
            if (BaseActivity.lodingType == 1) {
                mSoftHompPageAdapter.clear();

            }
            mSoftHompPageAdapter.appendToList(softHomePageInfo.getMessage().getData().getProductList());

            initBannerTheme(softHomePageInfo.getMessage().getData().getThemeBanner());

        }
    }

    /**
     * A non-empty notice list replaces the current one and restarts the ticker at the first item;
     * an empty list keeps whatever was shown before.
     */
    private void doVagNews(ResponseResult role) {
        MgrInfoResponseJson response = new MgrInfoResponseJson(role
                .getResult());
        if (response.mReturnCode == 200) {
            List<PropertyNoticeItem> infoList = response.mInfoList;
            if (infoList != null && infoList.size() > 0) {
                mInfoList = response.mInfoList;
                mNotice = 0;
                startTimer();
            }
        }
    }

    /**
     * 获取热卖商品
     */
    private void GetShoppingIndexData(int beanType, String vagId) {
        // Guests have no community id, so no hot-product request is sent for them.
        if (vagId == null) return;
        String url = URLManger.getShoppingMainData();

        HttpRequestHelper.startRequest(new GetShoppingMainDataJson(Long.parseLong(vagId), mCity, beanType, "", "true"), url, new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest baseHttpRequest, String response) {

            }

            @Override
            public void completeRequest(BaseHttpRequest baseHttpRequest, ByteArrayOutputStream response) {
                Gson gson = new Gson();
                try {
                    // The response stream is turned into text by string concatenation and then
                    // parsed. Any parse or access failure is caught and only logged, so a bad
                    // reply leaves the previous recommendations in place.
                    ShoppingMainInfo mainInfo = gson.fromJson(response + "", ShoppingMainInfo.class);
                    ShoppingMainInfo.MessageEntity mMessage = mainInfo.getMessage();
                    if (mMessage.getResultCode() == 200) {
                        // On success the adapter is cleared first, so each load replaces the
                        // recommendation list.
                        recommendAdapter.clear();
                        List<ShoppingMainInfo.MessageEntity.DataEntity.ProductListEntity> productList = mMessage.getData().getProductList();
                        recommendAdapter.appendToList(productList);
                        Log.d("TAG11", "completeRequest: 单品推荐"+mMessage.getData().getProductList());
                    } else {
                        ToastManger.showLongToastOfDefault(mActivity, mMessage.getResultMessage());
                    }
                } catch (Exception e) {
                    Log.d("TAG11", "completeRequest: "+e.toString());
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest baseHttpRequest) {

            }

            @Override
            public void requestError(BaseHttpRequest baseHttpRequest, String response) {

            }
        });
    }


    //初始化gridview
    private void initView2() {
        // Wires the recommended-product grid. Taps by a guest open one shared login dialog,
        // created on first use; logged-in taps open the product by its id.
        GridViewEx gridviewList = (GridViewEx) findViewById(R.id.doorServiceGv);
        recommendAdapter = new RecommendGroupPurchaseListAdapter(this);
        gridviewList.setAdapter(recommendAdapter);
        recommendAdapter.listener = new RecommendGroupPurchaseListAdapter.BtnOnClickListener() {
            @Override
            public void onClick(int position, int id) {
                if (App.mUsrInfo == null) {
                    if (mLoginDialog == null) {
                        mLoginDialog = new LoginDialog(mActivity, false);
                    }
                    mLoginDialog.show();
                    return;
                }
                startActivity(new Intent(mActivity, ShoppingInfoActivity.class).putExtra("productId", recommendAdapter.getItem(position).getProductId()));
            }
        };
    }

    //获取商家的推荐
    private void getShpSeller() {
        // Needs a logged-in user, because the request carries a community id.
        if (App.getUserLoginInfo() == null) return;
        String url = URLManger.getRecommendBusinessList();
        BaseRequest request = new BaseRequest();
        request.put("area_name", App.getAreaName(2));
        request.put("c_id", getCityId(App.getAreaName(2)));
        request.put("indexPage", 1);
        request.put("keyWord", "");
        // Prefers the id of the community currently selected and falls back to the registered
        // community id when none is selected.
        request.put("vag_id", App.getUserLoginInfo().currentArea == null ? App.getUserLoginInfo().mVagId : App.getUserLoginInfo().currentArea.vagId.longValue());
        // Asks for the first page of 5 merchants; the result arrives in completeRequest and is
        // handled by doShp.
        request.put("pageSize", 5);
        OkHttpUtils.requestCache(request, url, this);
    }

    /**
     * 商家的详细信息列
     *
     * @param jsonArray
     */
    private void getNearExpress(JSONArray jsonArray) {
        // The list is cleared first, so an empty or null array empties the backing list but leaves
        // the previous adapter on screen.
        list.clear();
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                NearbyExpress nearbyExpress = new NearbyExpress();
                nearbyExpress.setAddress(jsonObject1.getString("address"));
                nearbyExpress.setQpic_url(jsonObject1.getString("qpic_url"));
                nearbyExpress.setScore(jsonObject1.getString("score"));

                // A missing or empty star value becomes "0", because the rating bar below parses
                // it with Float.parseFloat, which would throw on an empty string.
                if (TextUtils.isEmpty(jsonObject1.getString("star"))) {
                    nearbyExpress.setStar("0");
                } else {
                    nearbyExpress.setStar(jsonObject1.getString("star"));
                }

                nearbyExpress.setCompany_name(jsonObject1.getString("company_name"));
                nearbyExpress.setBuss58_id(jsonObject1.getString("buss58_id"));
                nearbyExpress.setService_id(jsonObject1.getString("service_id"));
                list.add(nearbyExpress);
            }

            RecyclerView recycleHome = (RecyclerView) findViewById(R.id.recycle_homepage);
            // A new layout manager and adapter are attached on every call, so each response
            // rebuilds the list view from scratch.
            recycleHome.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            CommonAdapter<NearbyExpress> homeRecycleAdapter = new CommonAdapter<NearbyExpress>(this, R.layout.home_recycle_express, list) {

                @Override
                protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final NearbyExpress nearbyExpress, int position) {
                    ImageView ivLogo = holder.getView(R.id.iv_logo_home_recycle);
                    GlideUtils.load(TempHomePageActivity.this, ivLogo, nearbyExpress.getQpic_url(), 0);
                    holder.setText(R.id.tv_title_home_recycle, nearbyExpress.getCompany_name());
                    RatingBar ratingBarHome = holder.getView(R.id.ratingbar_star_home);
                    Log.d("TAG1", "convert: " + nearbyExpress.getStar());
                    ratingBarHome.setRating(Float.parseFloat(nearbyExpress.getStar()));
                    // Sales, minimum order, delivery fee and distance are fixed texts; only the
                    // logo, name and star rating come from the response.
                    holder.setText(R.id.tv_sale_home_recycle, "100");
                    holder.setText(R.id.tv_sendmoney_home, "￥20起送");
                    holder.setText(R.id.tv_dispatching_home_recycle, "配送费6");
                    holder.setText(R.id.tv_distance_home_recycle, "20km");
                    holder.setOnClickListener(R.id.item_home_recycle, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();

                            try {
                                // The merchant's type picks the detail page. Any exception while
                                // parsing the ids or starting the activity is caught, and the tap
                                // then does nothing.
                                switch (nearbyExpress.getType()) {

                                    case 0:
                                        intent.setClass(mActivity, DistributionShopActivity.class);
                                        intent.putExtra("businessId", Integer.parseInt(nearbyExpress.getBuss58_id()));
                                        Log.d("TAG1", "onClick: " + nearbyExpress.getBuss58_id());
                                        break;
                                    case 1:
                                        intent.setClass(mActivity, GroupShopActivity.class);
                                        intent.putExtra("bussinessId", Integer.parseInt(nearbyExpress.getBuss58_id()));
                                        intent.putExtra("cityName", App.getAreaName(1));
                                        break;
                                    case 2:
                                        intent.setClass(mActivity, SurroundBusinessDetailActivity.class);
                                        //该businessId 是该商家的id
                                        intent.putExtra("service_id", Long.parseLong(Long.parseLong(nearbyExpress.getBuss58_id()) > 0 ? nearbyExpress.getBuss58_id() : nearbyExpress.getService_id()));
                                        break;
                                    case 3:
                                        intent.setClass(mActivity, ShoppingShopListActivity.class);
                                        intent.putExtra("bussinessId", Integer.parseInt(nearbyExpress.getBuss58_id()));
                                        break;
                                }
                                startActivity(intent);

                            } catch (Exception e) {

                            }
                        }
                    });

                }
            };
            recycleHome.setAdapter(homeRecycleAdapter);
        }

    }

    /**
     * 配送分类标签
     */

    private void getTageIndex() {
        getDispatch(null);
        String url = URLManger.getQueryHomeBusCate();
        BaseRequest request = new BaseRequest();
        request.put("cityName", App.getAreaName(2));
        request.put("type", "dispatch");
        request.put("requestType", 0);

        HttpRequestHelper.startRequest(request, url, new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest baseHttpRequest, String response) {

            }

            @Override
            public void completeRequest(BaseHttpRequest baseHttpRequest, ByteArrayOutputStream response) {
                JSONObject result = JSON.parseObject(response + "");
                JSONObject message = result.getJSONObject("message");
                MusicLog.printLog("message" + message.toJSONString());
                if (message != null && message.getIntValue("resultCode") == 200 && message.containsKey("data")) {
                    JSONObject data = message.getJSONObject("data");
                    if (data != null && data.containsKey("list")) {
                        MusicLog.printLog("data" + data.toJSONString());
                        getDispatch(data.getJSONArray("list"));

                    }
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest baseHttpRequest) {

            }

            @Override
            public void requestError(BaseHttpRequest baseHttpRequest, String response) {

            }
        });
    }

    /**
     * Rebuilds the category grid from the array, four cells per row. Each cell is a screen quarter
     * wide, for example 270 px on a 1080 px screen. A null or empty array hides the whole section,
     * and the header view is looked up and wired once.
     */
    private void getDispatch(JSONArray array) {
        if (inflater == null) inflater = LayoutInflater.from(this);
        if (dispatch_tag == null) {
            dispatch_tag = findViewById(R.id.dispatch_tag);
            dispatch_tag.setOnClickListener(dispatch_click_tag);
        }
        if (dispatch_grid == null) {
            dispatch_grid = (GridLayout) findViewById(R.id.dispatch_tag_grid);

        }
        // Existing cells are removed first, so repeated calls replace the grid rather than adding
        // to it.
        if (dispatch_grid.getChildCount() > 0) {
            dispatch_grid.removeAllViews();
        }
        if (array != null && array.size() > 0) {
            ((View) dispatch_tag.getParent()).setVisibility(View.VISIBLE);
            //每行固定4列
            int rows = array.size() / 4;
            dispatch_grid.setColumnCount(4);
            dispatch_grid.setRowCount(rows);
            int width = getResources().getDisplayMetrics().widthPixels / 4;
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = width;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            for (int i = 0; i < array.size(); i++) {
                JSONObject object = array.getJSONObject(i);
                if (object != null) {
                    View view = inflater.inflate(R.layout.item_vag, dispatch_grid, false);
                    ImageView icon = (ImageView) view.findViewById(R.id.icon);
                    TextView title = (TextView) view.findViewById(R.id.title);
                    GlideUtils.load(TempHomePageActivity.this, icon, App.getImageUrl() + object.getString("indexPic"), R.drawable.icon);
                    title.setText(object.getString("cateName"));
                    if (view.getLayoutParams() == null) {
                        view.setLayoutParams(lp);
                    } else {
                        GridLayout.LayoutParams llp = (GridLayout.LayoutParams) view.getLayoutParams();
                        llp.width = width;
                        llp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        view.setLayoutParams(llp);
                    }

                    // The category id becomes the view id and the category object becomes the tag;
                    // dispatch_click_tag reads both when a cell is tapped.
                    view.setId(object.getIntValue("cateId"));
                    view.setTag(array.getJSONObject(i));
                    view.setOnClickListener(dispatch_click_tag);
                    dispatch_grid.addView(view);
                }

            }
        } else {
            ((View) dispatch_tag.getParent()).setVisibility(View.GONE);
        }
    }

    private void getView(JSONArray array) {
        getNearExpress(array);
        if (dispatch_seller == null) {
            dispatch_seller = (LinearLayout) findViewById(R.id.dispatch_seller);
            dispatch_more = findViewById(R.id.dispatch_more);
            dispatch_more.setOnClickListener(dispatch_click);
        }
        if (array != null && array.size() > 0) {
            ((View) dispatch_seller.getParent()).setVisibility(View.VISIBLE);
            if (dispatch_seller.getChildCount() > 0) {
                dispatch_seller.removeAllViews();
            }
            if (inflater == null) inflater = LayoutInflater.from(this);
            for (int i = 0; i < array.size(); i++) {
                JSONObject object = array.getJSONObject(i);
                View view = inflater.inflate(R.layout.saller_item, dispatch_seller, false);
                ImageView icon = (ImageView) view.findViewById(R.id.iv_product);
                TextView title = (TextView) view.findViewById(R.id.tv_product_name);
                RatingBar rating = (RatingBar) view.findViewById(R.id.ratingbar_star);
                TextView address = (TextView) view.findViewById(R.id.tv_show);
                ImageView servicePhone = (ImageView) view.findViewById(R.id.servicePhoneIv);
                GlideUtils.load(TempHomePageActivity.this, icon, object.getString("qpic_url"), R.drawable.icon);
                title.setText(object.getString("company_name"));
                if (object.containsKey("score")) {
                    rating.setRating(object.getFloat("score"));
                } else {
                    rating.setRating(5f);
                }
                address.setText(object.getString("address"));
                servicePhone.setVisibility(View.GONE);
                view.setTag(object);
                view.setOnClickListener(dispatch_click);
                dispatch_seller.addView(view);


            }
        } else {
            ((View) dispatch_seller.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * 商家点击事件
     */
    private View.OnClickListener dispatch_click = new View.OnClickListener() {
        // Shared by the merchant rows and the "more" view. The "more" view opens the merchant list
        // for the current city; a row opens the detail page chosen by the type stored in its JSON
        // tag.
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            if (v.getId() != R.id.dispatch_more) {
                if (v.getTag() != null) {
                    try {
                        JSONObject object = (JSONObject) v.getTag();
                        switch (object.getIntValue("type")) {
                            case 0:
                                intent.setClass(mActivity, DistributionShopActivity.class);
                                intent.putExtra("businessId", object.getIntValue("buss58_id"));
                                break;
                            case 1:
                                intent.setClass(mActivity, GroupShopActivity.class);
                                intent.putExtra("bussinessId", object.getIntValue("buss58_id"));
                                intent.putExtra("cityName", App.getAreaName(1));
                                break;
                            case 2:
                                intent.setClass(mActivity, SurroundBusinessDetailActivity.class);
                                //该businessId 是该商家的id
                                intent.putExtra("service_id", object.getLongValue("buss58_id") > 0 ? object.getLongValue("buss58_id") : object.getLongValue("service_id"));
                                break;
                            case 3:
                                intent.setClass(mActivity, ShoppingShopListActivity.class);
                                intent.putExtra("bussinessId", object.getIntValue("buss58_id"));
                                break;
                        }
                        startActivity(intent);
                    } catch (Exception e) {
                    }

                }
            } else {
                intent.setClass(mActivity, DispatchingBusinessListActivity.class);
                intent.putExtra("cityName", mCity);
                startActivity(intent);
            }
        }
    };
    /**
     * 标签点击事件
     */
    private View.OnClickListener dispatch_click_tag = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The section header, or a view with id 16028, opens the full tag page. Every other
            // view is a category cell built by getDispatch, whose tag holds its JSON.
            if (v.getId() == R.id.dispatch_tag || v.getId() == 16028) {
                startActivity(new Intent(mActivity, DispatchTagsActivity.class).putExtra("intent_extra_back", true));
                return;
            }
            JSONObject cat = (JSONObject) v.getTag();
            MusicLog.printLog(cat.toString());
            Intent intent = new Intent();
            intent.setClass(mActivity, BaseGroupPurchaseListActivity.class);
            intent.putExtra("isCategory", true);
            intent.putExtra("classification", true);
            intent.putExtra("firstCateId", "dispatch");
            intent.putExtra("first_cate_id", cat.getIntValue("first_cate_id"));
            intent.putExtra("resource", 1001);
            // The view id, which getDispatch set to the category's cateId, is passed as a string.
            intent.putExtra("DeptLowId", "" + v.getId());
            startActivity(intent);
        }
    };

    /**
     * 初始化频道View
     */
    private void initChannelData() {
        // A new adapter is built over the current box list each time, so the grid always shows the
        // latest successful response.
        userAdapter = new TempHomePageChannelAdapter(this, TreasureBoxList);
        userGridView = (GridViewEx) findViewById(R.id.GridView_tempHomePage);
        userGridView.setAdapter(userAdapter);


    }

    private void initView() {
        // Looks up and wires every static view. The click handlers, adapters and timers set up
        // here must exist before initData and the network callbacks use them.
        linear_select_city = findViewById(R.id.linear_select_city);
        city = (TextView) linear_select_city.findViewById(R.id.select_city);
        city.setTextColor(Color.parseColor("#ffffff"));
        linear_select_city.setOnClickListener(this);
        findViewById(R.id.houseservice_bd).setOnClickListener(this);
        dreamImage = (ImageView) findViewById(R.id.iv_dream_homepage);
        dreamImage.setOnClickListener(this);

        /**
         * 进口商店和代购商店
         */

        abroad_shopping = (TextView) findViewById(R.id.abroad_shopping);
        go_shopping = (TextView) findViewById(R.id.go_shopping);
        imported_shopping = findViewById(R.id.imported_shopping);
        dispatch_shopping = findViewById(R.id.dispatch_shopping);

        titleLayout = findViewById(R.id.title_layout);
        findViewById(R.id.home_vag).setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);
        // The three shopping entries open the same shopping page with the current city; the
        // dispatch entry has an empty handler.
        abroad_shopping .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("cityName", mCity);
                        intent.setClass(TempHomePageActivity.this, ShopingMainActivity.class);
                        startActivity(intent);
                    }
                });
        go_shopping     .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("cityName", mCity);
                        intent.setClass(TempHomePageActivity.this, ShopingMainActivity.class);
                        startActivity(intent);
                    }
                });
        imported_shopping   .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("cityName", mCity);
                        intent.setClass(TempHomePageActivity.this, ShopingMainActivity.class);
                        startActivity(intent);
                    }
                });
        dispatch_shopping.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        gridviewList = (GridViewEx) findViewById(R.id.gridview_list);
        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.PullToRefreshScrollView);
        // This activity handles both pull directions: pulling down reloads every section.
        mPullRefreshScrollView.setOnRefreshListener(this);
        mPullRefreshScrollView.setRefreshing(false);
        mPullRefreshScrollView.onRefreshComplete();

        RelativeLayout ryAdGalle = (RelativeLayout) findViewById(R.id.circleMain_slip_ry);
        ViewGroup.LayoutParams lly = ryAdGalle.getLayoutParams();
        lly.width = FriendApplication.mScreenWidth;
        // Sizes the carousel to the full screen width with a 1.8:1 ratio. For example, a 1080 px
        // wide screen gives a height of 600 px.
        lly.height = (int) (lly.width / 1.8f);
        ryAdGalle.setLayoutParams(lly);
        plot = (TextView) findViewById(R.id.leftback_title_tv);
        plot.setOnClickListener(this);


        //轮播信息
        mNoticeTv = (UpMarqueeTextView) findViewById(R.id.notice);

        //网络提示
        tv_network_hint = (TextView) findViewById(R.id.tv_network_hint);
        tv_network_hint.bringToFront();
        tv_network_hint.setOnClickListener(this);
        // Math.random() * 4 is below 4, so after truncation the index is 0 to 3, always inside the
        // four hint strings.
        tv_network_hint.setText(network_hint[(int) (Math.random() * 4)]);

        ivA = (ImageView) findViewById(R.id.iv_a);
        ivB = (ImageView) findViewById(R.id.iv_b);
        ivC = (ImageView) findViewById(R.id.iv_c);

        ivOne = (ImageView) findViewById(R.id.advertisement_one);
        ivTwo = (ImageView) findViewById(R.id.advertisement_two);
        ivThree = (ImageView) findViewById(R.id.advertisement_three);
        ivFour = (ImageView) findViewById(R.id.advertisement_four);
        ivFive = (ImageView) findViewById(R.id.advertisement_five);

        ivGoTop = (ImageView) findViewById(R.id.ivGoTop);
        ivGoTop.setOnClickListener(this);


        //下拉显示内容商品
        mSoftHompPageAdapter = new SoftHompPageAdapter(this);
        gridviewList.setAdapter(mSoftHompPageAdapter);
        // Guests get the shared login dialog, which is created on first use with the parent
        // activity as its context; logged-in users open the tapped product's detail page.
        mSoftHompPageAdapter.listener = new SoftHompPageAdapter.BtnOnClickListener() {
            @Override
            public void onClick(int position, int id) {
                if (App.getUserLoginInfo() == null) {
                    if (mLoginDialog == null) {
                        mLoginDialog = new LoginDialog(getParent(), false);
                    }
                    mLoginDialog.show();
                } else {
                    startActivity(new Intent(TempHomePageActivity.this, ShoppingInfoActivity.class)
                            .putExtra("productId", mSoftHompPageAdapter.getItem(position).getProductId()));
                }

            }
        };
        // Runs on the timer's background thread, so it only posts -1 or -2 to the handler and the
        // title-bar change itself happens on the main thread.
        totalTask = new TimerTask() {
            @Override
            public void run() {
                if (totalView != null) {
                    android.os.Message msg = new android.os.Message();
                    if (totalView.getScrollY() > 200) {
                        msg.what = -1;
                    } else {
                        msg.what = -2;
                    }

                    handler.sendMessage(msg);
                }
            }
        };
        // Polls every 500 ms after a 500 ms delay, which keeps the title bar right after fling
        // scrolling, when no move events arrive.
        totalTimer.schedule(totalTask, 500, 500);
        mPullRefreshScrollView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Records the scrolling view so the polling task can read its offset.
                totalView = v;

                if (event.getAction() == MotionEvent.ACTION_MOVE) {


                    // The go-to-top button appears only past 1000 px of scroll; the 200 px
                    // threshold for the title bar matches the polling task.
                    ivGoTop.setVisibility(View.GONE);
                    if (v.getScrollY() > 1000) {
                        ivGoTop.setVisibility(View.VISIBLE);
                    }

                    if (totalView.getScrollY() > 200) {
                        setTotalView(false);
                    } else {
                        setTotalView(true);
                    }
                }

                // Returning false lets the scroll view still handle the touch itself.
                return false;
            }
        });

    }

    /**
     * 设置界面布局
     *
     * @param layoutParams
     * @param view         控件
     * @param width        宽
     * @param height       高
     */
    private void setLayoutParams(android.view.ViewGroup.LayoutParams layoutParams, View view, int width, int height) {
        layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * true selects the large title bar with light text on the drawable background; false selects
     * the compact 49 dp bar with a solid colour and darker text. The search views are looked up on
     * first use.
     */
    private void setTotalView(boolean Whether) {
        if (home_vag == null) {
            home_vag = findViewById(R.id.home_vag);
        }
        if (search == null) {
            search = findViewById(R.id.search);
            search_text = (TextView) findViewById(R.id.search_text);
            search_icon = (ImageView) findViewById(R.id.search_icon);
        }

        if (Whether) {
            plot.setTextColor(Color.parseColor("#ffffff"));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.topMargin = 0;
            titleLayout.setLayoutParams(layoutParams);
            titleLayout.setBackgroundResource(R.drawable.home_title_background);
            search_text.setTextColor(Color.parseColor("#ffffff"));
            city.setTextColor(Color.parseColor("#ffffff"));
            search_icon.setImageResource(R.drawable.home_search);
        } else {
            plot.setTextColor(Color.parseColor("#333333"));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = Util.dip2px(this, 49);
            layoutParams.topMargin = 0;
            titleLayout.setLayoutParams(layoutParams);
            titleLayout.setBackgroundColor(Color.parseColor("#ff6600"));
            search_text.setTextColor(Color.parseColor("#cccccc"));
            city.setTextColor(Color.parseColor("#333333"));
            search_icon.setImageResource(R.drawable.home_search_whi);
        }


    }


    /**
     * The first two slots get half the screen width at a 2:1 ratio, and the last three get square
     * thirds. On a 1080 px screen that is 540 x 270 and 360 x 360.
     */
    private void initHomeRecommend() {
        //计算前两张
        ViewGroup.LayoutParams mLyoutOne = ivOne.getLayoutParams();
        mLyoutOne.width = FriendApplication.mScreenWidth / 2;
        mLyoutOne.height = mLyoutOne.width / 2;
        ivOne.setLayoutParams(mLyoutOne);
        ivTwo.setLayoutParams(mLyoutOne);

        //计算后三张
        ViewGroup.LayoutParams mLyoutTwo = ivThree.getLayoutParams();
        mLyoutTwo.width = FriendApplication.mScreenWidth / 3;
        mLyoutTwo.height = FriendApplication.mScreenWidth / 3;
        ivThree.setLayoutParams(mLyoutTwo);
        ivFour.setLayoutParams(mLyoutTwo);
        ivFive.setLayoutParams(mLyoutTwo);
        // Each item's sort value picks its slot: 5 to 1 map to the first through fifth image.
        // Items with other sort values are not shown, and onClick finds the item to open by the
        // same sort value.
        for (int i = 0; i < mHomeRecommedList.size(); i++) {
            String picUrl = mHomeRecommedList.get(i).qpicUrl;
            int sort = mHomeRecommedList.get(i).sort;
            if (sort == 5) {
                GlideUtils.load(this, ivOne, picUrl, R.drawable.white);
            } else if (sort == 4) {
                GlideUtils.load(this, ivTwo, picUrl, R.drawable.white);
            } else if (sort == 3) {
                GlideUtils.load(this, ivThree, picUrl, R.drawable.white);
            } else if (sort == 2) {
                GlideUtils.load(this, ivFour, picUrl, R.drawable.white);
            } else if (sort == 1) {
                GlideUtils.load(this, ivFive, picUrl, R.drawable.white);
            }
            ivOne.setOnClickListener(this);
            ivTwo.setOnClickListener(this);
            ivThree.setOnClickListener(this);
            ivFour.setOnClickListener(this);
            ivFive.setOnClickListener(this);
        }
    }

    /**
     * The list is kept so the a, b and c click handlers can find the entry behind each image by
     * its layout value. Entries marked "d", and any other value, are not drawn.
     */
    private void initBannerTheme(List<SoftHomePageInfo.MessageEntity.DataEntity.ThemeBannerEntity> mData) {
        this.themeBanner = mData;
        for (int i = 0; i < mData.size(); i++) {
            String url = mData.get(i).getDiscountBanner();

            String index = mData.get(i).getLayoutValue();
            if (index.equals("a")) {
                Glide.with(mActivity)
                        .load(url)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.white)
                        .error(R.drawable.white)
                        .into(ivA);

            } else if (index.equals("b")) {
                Glide.with(mActivity)
                        .load(url)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.white)
                        .error(R.drawable.white)
                        .into(ivB);

            } else if (index.equals("c")) {
                Glide.with(mActivity)
                        .load(url)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.white)
                        .error(R.drawable.white)
                        .into(ivC);
            } else if (index.equals("d")) {
            }
            ivA.setOnClickListener(this);
            ivB.setOnClickListener(this);
            ivC.setOnClickListener(this);
        }
    }

    /**
     * Copies the banner image URLs into the array the carousel needs, with an empty caption for
     * each. The carousel is only started when there is at least one banner.
     */
    private void initBannerView() {
        mris = new String[mBannerList.size()];
        mtext = new String[mBannerList.size()];
        for (int i = 0; i < mris.length; i++) {
            mris[i] = mBannerList.get(i).discountBanner;
            mtext[i] = "";
        }
        if (mBannerList.size() != 0) {
            initMyAdGallery();
        }

    }

    private void initMyAdGallery() {
        gallery = (MyAdGallery) findViewById(R.id.ry_adgalle);
        gallery.setmScaleType(ImageView.ScaleType.CENTER_CROP);
        ovalLayout = (LinearLayout) findViewById(R.id.ly_oval);
        gallery_tv = (TextView) findViewById(R.id.tv_adgalle);
        gallery.start(this, mris, null, 4000, ovalLayout,
                R.drawable.banner_dot_current, R.drawable.banner_dot,
                gallery_tv, mtext, R.drawable.white, true, 1);
        gallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // The tapped position indexes mBannerList, the same list whose URLs built the
                // carousel. The banner's type picks the target page, and an unrecognised type
                // returns without starting anything.
                if (mBannerList.size() > 0) {
                    BannerPicData mBannerPicData = mBannerList.get(position);
                    String mType = mBannerPicData.getType();
                    Intent mIntent = new Intent();
                    if (mType.equals("3g")) {

                        // Web banners: a value containing "type=1" is handed to the system as a
                        // view URI. Product-detail pages open in the in-app web view unchanged,
                        // and any other page opens there with the user id appended as a query
                        // parameter.
                        if (mBannerPicData.getValue().contains("type=1")) {
                            Uri uri = Uri.parse(mBannerPicData.getValue());
                            mIntent.setAction(Intent.ACTION_VIEW);
                            mIntent.setData(uri);
                        } else if (mBannerPicData.getValue().startsWith("http://m.shop.example/index/goodsdetail/productId") || mBannerPicData.getValue().startsWith("http://m.shop.example/index/goodsDetail/productId")) {
                            mIntent.setClass(TempHomePageActivity.this, WebViewActivity.class);
                            mIntent.putExtra("tag_webviewtitle",
                                    "详情");
                            mIntent.putExtra("tag_webviewurl", mBannerPicData.getValue());
                            mIntent.putExtra("tag_needshare", true);
                            mIntent.putExtra("hb", true);

                        } else {
                            mIntent.setClass(TempHomePageActivity.this, WebViewActivity.class);
                            mIntent.putExtra("tag_webviewtitle",
                                    "详情");
                            mIntent.putExtra("tag_webviewurl", mBannerPicData.getValue() + "?userId=" + App.getUserLoginInfo().getmUserID());
                            mIntent.putExtra("tag_needshare", true);
                            mIntent.putExtra("hb", true);
                            mIntent.putExtra("home", "homeIndex");
                        }
                    } else if (mType.equals("groupon")) {
                        mIntent.setClass(TempHomePageActivity.this, GroupProductActivity.class);
                        mIntent.putExtra("productId",
                                Long.parseLong(mBannerPicData.getValue()));
                        mIntent.putExtra("cityName",
                                mCity);
                    } else if (mType.equals("dispatchBusiness")) {
                        mIntent.setClass(TempHomePageActivity.this, DistributionShopActivity.class);
                        mIntent.putExtra("businessId", Integer.valueOf(mBannerPicData
                                .getValue()));
                    } else if (mType.equals("business")) {
                        mIntent.setClass(TempHomePageActivity.this, GroupShopActivity.class);
                        mIntent.putExtra("cityName", mCity);
                        mIntent.putExtra("bussinessId", Integer.valueOf(mBannerPicData
                                .getValue()));
                    } else if (mType.equals("dispatch")) {
                        mIntent.setClass(TempHomePageActivity.this, DistributionProductActivity.class);
                        mIntent.putExtra("productId", Long.parseLong(mBannerPicData.getValue()));
                    } else if (mType.equals("coupon")) {
                        mIntent.setClass(TempHomePageActivity.this, BusinessCouponDetailActivity.class);
                        mIntent.putExtra("productId", mBannerPicData.getValue());
                    } else if (mType.equals("cashCoupon")) {
                        mIntent.setClass(TempHomePageActivity.this, GroupProductActivity.class);
                        mIntent.putExtra("productId", Long.parseLong(mBannerPicData
                                .getValue()));
                        mIntent.putExtra("cityName", mCity);
                    } else if (mType.equals("mall")) {
                        Log.d("TAGg54s46", "onItemClick: " + mBannerPicData.getValue());
                        mIntent.setClass(mActivity, ShoppingInfoActivity.class);
                        mIntent.putExtra("productId", Long.parseLong(mBannerPicData.getValue()));
                    } else {
                        return;
                    }
                    Log.d("TAGg54s46", "onItemClick: " + mBannerPicData.getValue());
                    startActivity(mIntent);
                }
            }
        });

    }


    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result that carries data is treated as a city pick: the "weather_city" extra is
        // stored as both mCity and selectcity, and then the whole page switches over.
        super.handleActivityResult(requestCode, resultCode, data);
        if (data != null) {
            mCity = data.getStringExtra("weather_city");
            selectcity = data.getStringExtra("weather_city");
            //刷新界面
            switchCity();

        }
    }

    private String selectcity;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.linear_select_city) {
            // Debounces the city selector: a second tap within 500 ms of the last accepted one is
            // ignored. preTime only moves on accepted taps.
            long curTime = System.currentTimeMillis();
            if (curTime - preTime > 500) {
                Intent intent = new Intent(mActivity, SelectCityActivity.class);
                intent.putExtra("select_city_from", 2);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                getFrameworkActivityGroup().startActivityForResult(intent,
                        REQUEST_SELECT_CITY);
                preTime = curTime;
            }
        } else {
            // Cases ending in return handle their own navigation; cases ending in break fill
            // mIntent for the single startActivity call after the switch.
            Intent mIntent = new Intent();
            switch (v.getId()) {
                case R.id.tv_network_hint:
                    // API levels above 10 open the general settings screen; older levels open the
                    // wireless settings.
                    if (Build.VERSION.SDK_INT > 10) {
                        // 3.0以上 设置网络连接
                        mIntent = new Intent(Settings.ACTION_SETTINGS);
                    } else {
                        // 3.0以下
                        mIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    }
                    break;
                case R.id.leftback_title_tv:
                case R.id.home_vag:   //切换小区
                    mIntent.setClass(this, CommunityListActivity.class);
                    break;
                case R.id.search:   //搜索
                    mIntent.setClass(getContext(), ShoppingSearchActivity.class);
                    mIntent.putExtra("areaName", App.getAreaName(1));
                    break;
                case R.id.houseservice_bd:
                    // The notice bar opens a page chosen by the type of the notice shown now: type
                    // 5 opens community news, type 8 opens property notices, and other types open
                    // the system message list with that type.
                    if (mInfoList.size() == 0) {
                        return;
                    }
                    if (mInfoList.get(mNotice).getType() == 5) {
                        mIntent.setClass(this, CommunityNewsActivity.class);
                    } else if (mInfoList.get(mNotice).getType() == 8) {
                        mIntent.setClass(this, PropertyNoticeActivity.class);
                    } else {
                        mIntent.setClass(this, PushSystemMessageActivity.class);
                        mIntent.putExtra("tag_publicroletype", (int) mInfoList
                                .get(mNotice).getType());
                    }
                    break;
                case R.id.recycler_friend_near_more:
                    mIntent.setClass(this, QzoneListActivity.class);
                    break;
                case R.id.advertisement_one:
                    // Each ad slot opens every recommended item whose sort value matches the slot,
                    // the same mapping initHomeRecommend used to draw it.
                    if (mHomeRecommedList != null && mHomeRecommedList.size() > 0) {
                        for (int i = 0; i < mHomeRecommedList.size(); i++) {
                            if (mHomeRecommedList.get(i).sort == 5) {
                                startHomeRecommendActivity(mHomeRecommedList.get(i));
                            }
                        }
                    }
                    return;
                case R.id.advertisement_two:
                    if (mHomeRecommedList != null && mHomeRecommedList.size() > 0) {
                        for (int i = 0; i < mHomeRecommedList.size(); i++) {
                            if (mHomeRecommedList.get(i).sort == 4) {
                                startHomeRecommendActivity(mHomeRecommedList.get(i));
                            }
                        }
                    }
                    return;
                case R.id.advertisement_three:
                    if (mHomeRecommedList != null && mHomeRecommedList.size() > 0) {
                        for (int i = 0; i < mHomeRecommedList.size(); i++) {
                            if (mHomeRecommedList.get(i).sort == 3) {
                                startHomeRecommendActivity(mHomeRecommedList.get(i));
                            }
                        }
                    }
                    return;
                case R.id.advertisement_four:
                    if (mHomeRecommedList != null && mHomeRecommedList.size() > 0) {
                        for (int i = 0; i < mHomeRecommedList.size(); i++) {
                            if (mHomeRecommedList.get(i).sort == 2) {
                                startHomeRecommendActivity(mHomeRecommedList.get(i));
                            }
                        }
                    }
                    return;
                case R.id.advertisement_five:
                    if (mHomeRecommedList != null && mHomeRecommedList.size() > 0) {
                        for (int i = 0; i < mHomeRecommedList.size(); i++) {
                            if (mHomeRecommedList.get(i).sort == 1) {
                                startHomeRecommendActivity(mHomeRecommedList.get(i));
                            }
                        }
                    }
                    return;
                case R.id.iv_a:
                    // Each theme image opens the entries whose layout value matches its letter,
                    // the same mapping initBannerTheme used to draw it.
                    if (themeBanner != null && themeBanner.size() > 0) {
                        for (int i = 0; i < themeBanner.size(); i++) {
                            if (themeBanner.get(i).getLayoutValue().equals("a")) {
                                startWhickActivity(themeBanner.get(i));
                            }
                        }
                    }
                    return;
                case R.id.iv_b:
                    if (themeBanner != null && themeBanner.size() > 0) {
                        for (int i = 0; i < themeBanner.size(); i++) {
                            if (themeBanner.get(i).getLayoutValue().equals("b")) {
                                startWhickActivity(themeBanner.get(i));
                            }
                        }
                    }
                    return;
                case R.id.iv_c:
                    if (themeBanner != null && themeBanner.size() > 0) {
                        for (int i = 0; i < themeBanner.size(); i++) {
                            if (themeBanner.get(i).getLayoutValue().equals("c")) {
                                startWhickActivity(themeBanner.get(i));
                            }
                        }
                    }
                    return;
                case R.id.iv_dream_homepage:
                    Log.d("TAG1", "onClick: " + dreamUrl);
                    // Nothing happens until the decoration banner response has supplied a web URL.
                    if (TextUtils.isEmpty(dreamUrl)) {

                        return;
                    }

                    mIntent.setClass(this, WebViewActivity.class);
                    mIntent.putExtra("tag_webviewtitle",
                            "详情");
                    mIntent.putExtra("tag_webviewurl", dreamUrl);
                    mIntent.putExtra("tag_needshare", true);
                    mIntent.putExtra("hb", true);
                    mIntent.putExtra("home", "homeIndex");
                    break;
                case R.id.ivGoTop:
                    ivGoTop.setVisibility(View.GONE);
                    mPullRefreshScrollView.getRefreshableView().smoothScrollTo(0, 0);
                    return;


                default:
                    break;
            }
            startActivity(mIntent);

        }

    }

    /**
     * Maps a theme banner's type to a page: "3g" opens its value in the web view, the mall types
     * parse the value as a shop, product or category id, and any other type is ignored.
     */
    private void startWhickActivity(SoftHomePageInfo.MessageEntity.DataEntity.ThemeBannerEntity themeBannerEntity) {
        Intent mIntent = new Intent();
        String type = themeBannerEntity.getType();
        if (type.equals("3g")) {
            mIntent.setClass(this, WebViewActivity.class);
            mIntent.putExtra("tag_webviewtitle",
                    "详情");
            mIntent.putExtra("tag_webviewurl", themeBannerEntity.getValue());
            mIntent.putExtra("tag_needshare", true);
            mIntent.putExtra("hb", true);

        } else if (type.equals("mallBusiness")) {
            mIntent.setClass(mActivity, ShoppingShopListActivity.class);
            mIntent.putExtra("bussinessId", Integer.valueOf(themeBannerEntity
                    .getValue()));

        } else if (type.equals("mall")) {
            mIntent.setClass(mActivity, ShoppingInfoActivity.class);
            mIntent.putExtra("productId", Long.parseLong(themeBannerEntity.getValue()));
        } else if (type.equals("mallCate")) {
            mIntent.setClass(mActivity, ShoppingListActivity.class);
            mIntent.putExtra("DeptLowId", themeBannerEntity.getValue());
        } else {
            return;
        }
        startActivity(mIntent);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> mCircleMainSwrf) {
        Log.d("TAG11", "onPullDownToRefresh: 首页下拉");
        // A pull-down always reloads every section, whatever the city gate in initData would
        // allow.
        refreshForqoze();

    }


    /**
     * 刷新
     */
    public void refreshForqoze() {
        // Logged-in users send their registered community id; guests send null. The requests that
        // need a login return early on their own. Loading type and page are reset so doGoods
        // replaces the product grid.
        if (App.getUserLoginInfo() != null) {
            this.mris = null;
            this.mtext = null;
            mInfoList.clear();
            BaseActivity.lodingType = 1;
            pageNum = 1;
            this.getBannerPicList(App.getUserLoginInfo().mVagId + "");
            this.getSoftHomePageData(App.getUserLoginInfo().mVagId + "");
            this.getTreasureBox();
            this.getDreamDecor(App.getUserLoginInfo().mVagId + "");
            this.GetShoppingIndexData(0, App.getUserLoginInfo().mVagId + "");
            this.getShpSeller();
        } else {
            this.getBannerPicList(null);
            this.getSoftHomePageData(null);
            this.getTreasureBox();
            this.getDreamDecor(null);
            this.GetShoppingIndexData(0, null);
            this.getShpSeller();
        }

        // Asks for the notices again for both guests and logged-in users; getNewsTitle sends
        // nothing for guests.
        this.getNewsTitle();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> mCircleMainSwrf) {
        Log.d("TAG11", "onPullDownToRefresh: 首页上拉");
        mPullRefreshScrollView.onRefreshComplete();
        if (App.getUserLoginInfo() != null) {
            BaseActivity.lodingType = 2;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every resume goes through initData, which updates the title but only reloads content
        // when the city has changed.
        initData();
    }

    /**
     * The notice list needs a logged-in user, because the request carries the user id. The
     * response is handled by doVagNews through completeRequest.
     */
    private void getNewsTitle() {
        if (App.getUserLoginInfo() == null) return;
        String mUrl = URLManger.getPublicMgrInfoListUrl();
        PublicMgrListRequestJson mPublicMgrListRequestJson = new PublicMgrListRequestJson(
                String.valueOf(9), 1, 0L, String.valueOf(App
                .getUserLoginInfo().mUserID));
        OkHttpUtils.requestCache(mPublicMgrListRequestJson, mUrl, this);
    }


    /**
     * 获取商家轮播数据
     */

    private void getBannerPicList(String vagId) {
        // Uses the "index" banner position; the decoration banner hits the same URL with a
        // different position.
        String url = URLManger.getBannerPicListNew();
        GetBannerIndexRequestJson request = new GetBannerIndexRequestJson(mCity, vagId, "index");
        OkHttpUtils.requestCache(request, url, this);
    }


    /**
     * 下半部分滑动部分商品数据
     *
     * @param vagId
     */

    private void getSoftHomePageData(String vagId) {
        String url = URLManger.getsoftHomePage();
        GetSoftHomePageDataJson request = new GetSoftHomePageDataJson(vagId, mCity, pageNum);
        OkHttpUtils.requestCache(request, url, this);
    }


    private void getSoftHomeDispatch() {
        mPullRefreshScrollView.onRefreshComplete();
        String url = URLManger.getsoftHomeDispatch();
        GetSoftHomePageDataJson request = new GetSoftHomePageDataJson(null, mCity, pageNum);
        OkHttpUtils.requestCache(request, url, this);
    }


    /**
     * 首页宝箱数据接口
     *
     */
    private void getTreasureBox() {
        // Keyed by area name alone, so the channel boxes do not depend on the user's community.
        String url = URLManger.getHomeTreasureBoxUrl();
        GetBannerIndexRequestJson request = new GetBannerIndexRequestJson(App.getAreaName(), "", "", 1);
        OkHttpUtils.requestCache(request, url, this);
    }

    /**
     * 获取首页广告
     */
    private void getHomeRecommedList() {
        String url = URLManger.getsoftHomeRecommed();
        GetBannerIndexRequestJson request = new GetBannerIndexRequestJson(mCity, "", "");
        OkHttpUtils.request(request, url, this);
    }

    /**
     * 获取梦装修广告页
     */
    private void getDreamDecor(String vagId) {
        // Shares the banner URL with getBannerPicList, so it uses its own listener. If it were
        // sent with this activity as listener, completeRequest would route it to doBannerAdver and
        // overwrite the carousel.
        String url = URLManger.getBannerPicListNew();
        GetBannerIndexRequestJson request = new GetBannerIndexRequestJson(mCity, vagId, "indexDecorate");
        OkHttpUtils.requestCache(request, url, new OkHttpListener() {
            @Override
            public void completeRequest(ResponseResult role) {
                Log.d("TAG111", "completeRequest: " + role.getResult());
                if (role.getCode() == 200) {

                    HomeDreamDecorBean bean = JSON.parseObject(role.getResult(), HomeDreamDecorBean.class);
                    // Only the first banner is used: its image fills the decoration slot and, when
                    // its type is "3g", its value becomes the URL that the click handler opens.
                    if (bean.message.data.bannerList.size() > 0) {
                        if (!TextUtils.isEmpty(bean.message.data.bannerList.get(0).discountBanner))
                            GlideUtils.load(TempHomePageActivity.this, dreamImage, bean.message.data.bannerList.get(0).discountBanner, 0);

                        if (TextUtils.equals(bean.message.data.bannerList.get(0).type, "3g")) {
                            dreamUrl = bean.message.data.bannerList.get(0).value;
                            Log.d("TAG1", "completeRequest: " + dreamUrl);

                        }
                    }


                }
            }
        });
    }


    /**
     * Saves the chosen city as the group-purchase city and reloads. Because mCity now differs from
     * currentCity, initData's gate passes and the sections are requested again.
     */
    public void switchCity() {
        MusicLog.printLog(mCity + "--" + selectcity);
        mCity = selectcity;

        InfoSharedPreferences.getSharedPreferences(this).setGroupPurchaseSelectCity(selectcity);
        //刷新所有
        BaseActivity.lodingType = 1;
        initData();

    }


    @Override
    public void onStart() {
        super.onStart();
        // The indexing start here is paired with the end call in onStop.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }


    /**
     * Creates a ticker timer only when none is running, there are notices and the period is
     * positive, so calling it twice does not start two timers. The first tick comes one period (5
     * s) after the call.
     */
    public void startTimer() {
        if (null == mTimer && mInfoList.size() > 0 && mSwitchTime > 0) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendMessage(handler.obtainMessage(1));
                }

            }, mSwitchTime, mSwitchTime);
        }
    }

    /**
     * Cancels the timer and clears the field, which lets the next startTimer create a fresh one.
     */
    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    /**
     * Builds the view action that onStart and onStop report to the app indexing API for this page.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("TempHomePage Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    private void startHomeRecommendActivity(HomeRecommedData homeRecommedData) {


        Intent intent = new Intent();

        String type;

        // The null check comes before any field is read, so a missing item does nothing.
        if (homeRecommedData == null) {
            return;
        }

        type = homeRecommedData.reqType;
        if (type.equals("3g")) {
            intent.setClass(this, WebViewActivity.class);
            intent.putExtra("tag_webviewtitle",
                    "详情");
            intent.putExtra("tag_webviewurl", homeRecommedData.detailedUrl);
            intent.putExtra("tag_needshare", true);
            intent.putExtra("hb", true);
        } else if (type.equals("tcfw_list")) {
            intent.putExtra("cityName", mCity);
            intent.setClass(this, SurroundBusinessActivity.class);
        } else if (type.equals("tcfw_detail")) {
            intent.setClass(this, SurroundBusinessDetailActivity.class);
            intent.putExtra("business_id", Long.parseLong(homeRecommedData.detailedUrl));
            intent.putExtra("type", 12);
            startActivity(intent);
            return;
        } else if (type.equals("tgsp_detail")) {
            intent.setClass(this, GroupProductActivity.class);
            intent.putExtra("productId", Long
                    .parseLong(homeRecommedData.detailedUrl));
            intent.putExtra("cityName",
                    mCity);
        } else if (type.equals("tgsj_detail")) {
            intent.setClass(this, GroupShopActivity.class);
            intent.putExtra("cityName", mCity);
            intent.putExtra("bussinessId", Integer.valueOf(homeRecommedData.detailedUrl));
        } else if (type.equals("tg_list")) {
            intent.putExtra("cityName", mCity);
            intent.setClass(this, GroupListActivity.class);
        } else if (type.equals("zldjsp_detail")) {
            intent.setClass(this, DistributionProductActivity.class);
            intent.putExtra("productId", Long.parseLong(homeRecommedData.detailedUrl));
        } else if (type.equals("zldjsj_detail")) {
            intent.setClass(this, DistributionShopActivity.class);
            intent.putExtra("businessId", Integer.valueOf(homeRecommedData.detailedUrl));
        } else if (type.equals("zldj_list")) {
            intent.putExtra("cityName", mCity);
            intent.setClass(this, DispatchingBusinessListActivity.class);
        } else if (type.equals("gwsj_detail")) {
            intent.setClass(this, ShoppingShopListActivity.class);
            intent.putExtra("bussinessId", Integer.valueOf(homeRecommedData.detailedUrl));
        } else if (type.equals("gwsp_detail")) {
            intent.setClass(this, ShoppingInfoActivity.class);
            intent.putExtra("productId", Long.parseLong(homeRecommedData.detailedUrl));
        } else if (type.equals("gw_list")) {
            intent.setClass(this, ShopingMainActivity.class);
        } else if (type.equals("ylq_list")) {
            intent.setClass(this, QzoneListActivity.class);
        } else if (type.equals("ylq_detail")) {

        } else if (type.equals("linli_list")) {
            intent.setClass(this, LinliSearchActivity.class);
        } else if (type.equals("linli_detail")) {
            intent.setClass(this, LinliOverViewActivity.class);
            intent.putExtra("PublishId",
                    Long.parseLong(homeRecommedData.detailedUrl));
        } else if (type.equals("haomatong_list")) {
            intent.setClass(this, HaomaMainActivity.class);
        } else if (type.equals("haomatong_detail")) {
            intent.setClass(this, HaomaDetailOtherActivity.class);
            intent.putExtra("numberId",
                    Long.parseLong(homeRecommedData.detailedUrl));
        } else if (type.equals("xqhd_list")) {
            intent.setClass(this, PartyHomePageActivity.class);
        } else if (type.equals("xqhd_detail")) {

        } else if (type.equals("xqsj_list")) {
            intent.setClass(this, WaterfallActivity.class);
        } else if (type.equals("xqsj_detail")) {

        } else if (type.equals("jngc_list")) {
            intent.setClass(this, SkillSquareActivity.class);
        } else if (type.equals("xqtp_home_list")) {
            intent.setClass(this, ChannelClassActivity.class);
        } else if (type.equals("xqtpfl_list")) {

        } else if (type.equals("xqtp_detail")) {

        } else {
            // An unrecognised type returns without starting anything.
            return;
        }
        startActivity(intent);
    }

    /**
     * Re-checks connectivity on each connectivity-change broadcast; it is registered in onCreate
     * and unregistered in onDestroy.
     */
    class NetStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                showNetWorkNotAvailableTip();
            }
        }
    }

    /**
     * When connected, the hint is hidden; when not, it is shown with one of the four messages
     * picked at random.
     */
    private void showNetWorkNotAvailableTip() {
        isConnected = NetUtils.isNetworkConnected(getApplicationContext());
        if (isConnected) {
            if (tv_network_hint != null)
                tv_network_hint.setVisibility(View.GONE);
        } else {
            if (tv_network_hint != null) {
                tv_network_hint.setVisibility(View.VISIBLE);
                tv_network_hint.setText(network_hint[(int) (Math.random() * 4)]);
            }
        }
    }

    /**
     * Receives community-switch events on the main thread and reloads every section, but only
     * while isChageCommunity is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEventBus(SwitchCellEventBus switchCellEventBus) {
        if (isChageCommunity) {
            refreshForqoze();
        }
    }

    @Override
    public void click(PublishQzoneInfo qzoneInfo, View view) {
        Intent intent = new Intent(mActivity, QzonePersonListActivity.class);
        intent.putExtra("id", qzoneInfo.mUserId);
        startActivity(intent);
    }

}
