/*
 * Builds a tabbed home screen from several network calls, each filling one section: the top banner
 * gallery, a row of three theme images, a service grid, a rotating notice line, a decoration
 * banner, a recommended product grid and a short list of nearby delivery shops. Most calls report
 * to completeRequest, which routes each response by its request URL to a parser that stores the
 * data in fields and rebuilds the matching views; the shopping, decoration, category tag and red
 * envelope calls use their own listeners instead. initData runs on every resume and reloads only
 * when the area name differs from the last one loaded, while a pull-down or a community-change
 * event reloads everything through refreshForqoze. Two timers post to one main-thread Handler: one
 * restyles the title bar from the scroll offset every half second, and one advances the notice
 * text every five seconds. Banner, theme, recommendation and shop clicks map a server-supplied
 * type string to an Intent for the matching screen.
 */
package com.talberix.xkfriendclient.activity.home;

import com.talberix.xkfriendclient.activity.main.HomeFragment;

import com.talberix.xkfriendclient.activity.main.MainFrameActivity;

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
import android.os.Message;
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
import android.widget.GridView;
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
import com.talberix.http.request.json.BaseRequestJson;
import com.talberix.http.request.json.GetBannerIndexRequestJson;
import com.talberix.http.request.json.GetShoppingMainDataJson;
import com.talberix.http.request.json.GetSoftHomePageDataJson;
import com.talberix.http.request.json.TreasureBox;
import com.talberix.http.request.json.TreasureBoxlist;
import com.talberix.http.response.BannerPicResult;
import com.talberix.http.response.MgrInfoResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.BaiduLocalUtil;
import com.talberix.util.GlideUtils;
import com.talberix.util.MusicLog;
import com.talberix.util.NetUtils;
import com.talberix.util.ToastManger;
import com.talberix.util.Util;
import com.talberix.xkfriendclient.activity.utiltool.commonutil.SharedPreferenceTools;
import com.talberix.widget.GridViewEx;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.widget.LoginDialog;
import com.talberix.widget.MyAdGallery;
import com.talberix.widget.UpMarqueeTextView;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.ChannelClassActivity;
import com.talberix.xkfriendclient.PartyHomePageActivity;
import com.talberix.xkfriendclient.SelectCityActivity;
import com.talberix.xkfriendclient.SkillSquareActivity;
import com.talberix.xkfriendclient.WaterfallActivity;
import com.talberix.xkfriendclient.WebViewActivity;
import com.talberix.xkfriendclient.activity.custom.RedEnvelopeDialog;
import com.talberix.xkfriendclient.activity.search.SearchIndexFirstActivity;
import com.talberix.xkfriendclient.adapter.RecommendGroupPurchaseListAdapter;
import com.talberix.xkfriendclient.adapter.TempHomePageChannelAdapter;
import com.talberix.xkfriendclient.bean.HomeDreamDecorBean;
import com.talberix.xkfriendclient.bean.NearbyExpress;
import com.talberix.xkfriendclient.bean.RedEnvelopeBean;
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
import com.talberix.xkfriendclient.eventbus.SwitchTabEventBus;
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

import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * A single instance acts as the click listener for the header and shortcut views, as the
 * pull-to-refresh listener, as the nearby-friend click callback and as the OkHttp result callback,
 * so requests started with "this" all report back to completeRequest below.
 */
public class TempHomePageNewActivity extends BaseTabItemActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView>,
		HomeFriendNearAdapter.ClickDetail, OkHttpListener {

	private static final String TAG = "TempHomePageNewActivity";

	private TextView plot;// 选择小区
	private String selectcity;
	private TextView city;// 选择城市
	private TextView abroad_shopping;//境外购
	private TextView go_shopping; // 到家购
	private View imported_shopping;//进口精选
	private View dispatch_shopping;//国内直邮
	private View dispatch_more; // 到家购更多
	private LinearLayout nearby_ll;
	private LinearLayout dispatch_seller;
	private GridLayout dispatch_grid;
	private View dispatch_tag;//快递标签

	LinearLayout ovalLayout;
	
	private ImageView ivA, ivB, ivC; // 新主题三张图
	private UpMarqueeTextView mNoticeTv; 		// 头条新闻

	private MyAdGallery gallery;

	private TextView gallery_tv;

	/**
	 * Top-gallery image URLs and captions: initBannerView rebuilds them with one slot per banner,
	 * and refreshForqoze sets both to null before reloading.
	 */
	private String[] mris; 						// 图片数组
	private String[] mtext; 					// 说明数据

	private List<BannerPicData> mBannerList;
	private List<HomeRecommedData> mHomeRecommedList;
	private List<SoftHomePageInfo.MessageEntity.DataEntity.ThemeBannerEntity> themeBanner; //首页新主题
	private List<HomeDreamDecorBean.MessageIndexEntity.DataIndexEntity.BannerListIndexEntity> bannerList;

	private GridViewEx userGridView;
	TempHomePageChannelAdapter userAdapter;

	private RecyclerView friend_near; // 附近到店
	private HomeFriendNearAdapter friendNearAdapter;
	private LinearLayoutManager layoutmanager;

	private CommonAdapter<ShoppingMainInfo.MessageEntity.DataEntity.ProductListEntity> commonAdapter;
	private View titleLayout;
	
	private View search;
	private TextView search_text;
	private ImageView search_icon;
	private View home_vag; //左邻右里
	private View view;
	
	/**
	 * Notice rotation timer; null means it is not running, and startTimer relies on that to avoid
	 * scheduling a second one.
	 */
	private Timer mTimer;
	/**
	 * The scroll view, captured on the first touch; totalTask sends nothing while this is still
	 * null.
	 */
	private View totalView;

	private TempHomePageNewActivity mActivity;

	private LoginDialog mLoginDialog;

	private GoogleApiClient client;

	private PullToRefreshScrollView mPullRefreshScrollView;
	
	private NetStatusReceiver netStatusReceiver;
	private boolean isConnected;
	private TextView tv_network_hint;
	/**
	 * Four hint texts; (int) (Math.random() * 4) yields 0 to 3, so any entry can be picked and the
	 * index never leaves the array.
	 */
	private String network_hint[] = {
			"世界上最遥远的距离就是没网，检查设置",
			"检查设置，要不去邻里蹭网哦",
			"世界上最遥远的距离就是没网，检查设置",
			"检查设置，要不去邻里蹭网哦"
	};
	
	/**
	 * Delay and period of the notice rotation, in milliseconds; startTimer schedules nothing if
	 * this is zero or negative.
	 */
	private int mSwitchTime = 5 * 1000;

	/**
	 * Time of the last accepted city-selector click; it starts at 0, so the first click always
	 * passes the 500 ms check in onClick.
	 */
	private long preTime;

	/**
	 * Static flag read by the SwitchCellEventBus subscriber; a refresh runs only while it is true,
	 * and nothing in this class sets it.
	 */
	public static Boolean isChageCommunity = false;
	private static LauchAnimationDialog dialog;
	private long exitTime = 0;

	/**
	 * Set in onCreate when the logged-in user has mVagType 1, together with the prompt to complete
	 * community details.
	 */
	private boolean isShowCommunity = false;
	private RecommendGroupPurchaseListAdapter recommendAdapter;
	private List<ShoppingMainInfo.MessageEntity.DataEntity.ProductListEntity> recommendList = new ArrayList<ShoppingMainInfo
			.MessageEntity.DataEntity.ProductListEntity>();
	/**
	 * Default city, replaced in onCreate by App.getAreaName(2) and again by initData on each
	 * resume.
	 */
	String mCity = "上海";
	private ImageView dreamImage;
	/**
	 * Web link taken from the first decoration banner when its type is "3g"; tapping the
	 * decoration image does nothing while this is empty.
	 */
	private String dreamUrl;
	/**
	 * Area name used for the last data load; initData compares it with mCity to decide whether to
	 * reload, and the initial null forces the first load.
	 */
	private String currentCity = null;
	private int pageNum = 1;
	private int sizeCount_express;
	List<TreasureBox> TreasureBoxList = new ArrayList<TreasureBox>();
	private List<GroupPurchaseInfo> productList = new ArrayList<GroupPurchaseInfo>();
	/**
	 * Holds the same value as the literal request code 2 that onClick passes when it opens the
	 * city selector.
	 */
	private final int REQUEST_SELECT_CITY = 2;
	
	
	/**
	 * Delivered on the main thread because the subscriber is declared with ThreadMode.MAIN; a
	 * refresh happens only while isChageCommunity is true.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void OnEventBus(SwitchCellEventBus bus) {
		if (isChageCommunity) {
			refreshForqoze();
		}
	}


	/**
	 * Called back by the nearby-friend list; opens that person's list, keyed by the info's user
	 * id.
	 */
	@Override
	public void click(PublishQzoneInfo info, View view) {
		Intent intent = new Intent(mActivity, QzonePersonListActivity.class);
		intent.putExtra("id", info.mUserId);
		startActivity(intent);
	}

	/**
	 * Any non-null result intent, whatever its request code, is read as a city choice: the
	 * weather_city extra goes into both mCity and selectcity, then switchCity stores it and
	 * reloads.
	 */
	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		super.handleActivityResult(requestCode, resultCode, data);
		if (data != null) {
			mCity = data.getStringExtra("weather_city");
			selectcity = data.getStringExtra("weather_city");
			switchCity();
		}
	}

	/**
	 * Each branch first matches the request URL and only then checks isComplete, so an incomplete
	 * response for a known URL is dropped without touching the views, and a response for any other
	 * URL falls through every branch.
	 */
	@Override
	public void completeRequest(ResponseResult result) {
		// 首页新闻
		if(result.isUrlRequest(URLManger.getPublicMgrInfoListUrl())){
			if(result.isComplete()) {
				doVagNews(result);
			}
			// 百宝箱
		}else if(result.isUrlRequest(URLManger.getHomeTreasureBoxUrl())){
			if(result.isComplete()) {
				doBox(result);
			}
			// 首页banner
		}else if (result.isUrlRequest(URLManger.getSplashPicListNew())) {
			if(result.isComplete()) {
				doBannerAdver(result);
			}
			// 新主题
		}else if (result.isUrlRequest(URLManger.getsoftHomePageNew())) {
			if(result.isComplete()) {
				doGoods(result);
			}
			// 友邻圈
		} else if(result.isUrlRequest(URLManger.getQzoneListUrl())){
			// The neighbour-circle response is only checked for completion; nothing is parsed from
			// it.
			result.isComplete();
			//附近到店
		}else if(result.isUrlRequest(URLManger.getNearbyUrl())){
			if(result.isComplete()){
				doShp(result);
			}
		}
	}
	//首页上banner
	private void doBannerAdver(ResponseResult result) {
		// Only a return code of 200 replaces mBannerList and rebuilds the gallery; any other code
		// keeps the banners already on screen.
		BannerPicResult mBannerPicResult = new BannerPicResult(result.getResult());
		Log.d(TAG, "doBannerAdver: 首页banner 加载");
		if (mBannerPicResult.mReturnCode == 200) {
			mBannerList = mBannerPicResult.mBannerPicData;
			initBannerView();
		}
	}
	//首页百宝箱
	private void doBox(ResponseResult result) {

		// Parsed in two steps: the outer envelope first, then its data payload as a
		// TreasureBoxlist.
		CommonBase cb = JSON.parseObject(result.getResult(), CommonBase.class);
		Log.d(TAG, "doBox: 百宝箱数据加载");
		// The pull-to-refresh header is released before the result code is checked, so a failed
		// response still ends the refresh spinner.
		mPullRefreshScrollView.onRefreshComplete();
		if(cb.getMessage().getResultCode() == 200) {
			TreasureBoxlist TreasureBoxlistData = JSON.parseObject(cb.getMessage().getData(), TreasureBoxlist.class);
			// An empty box list keeps the previous list and grid instead of replacing them with
			// nothing.
			if(TreasureBoxlistData.getTreasureBox().size() > 0) {
				TreasureBoxList = TreasureBoxlistData.getTreasureBox();
				initChannelData();
			}
		}
	}
	//首页新主题
	private void doGoods(ResponseResult result) {
		// Code 200 lays out the three theme images and, if present, the easy-shop label; code
		// 11008 is only logged, and any other code is ignored.
		SoftHomePageInfo info = JSON.parseObject(result.getResult(), SoftHomePageInfo.class);
		if (info.getMessage().getResultCode() == 200) {

			initBannerTheme(info.getMessage().getData().getThemeBanner());
			// The label keeps its layout text unless the server sends a non-empty easyShop value.
			if (info.getMessage().getData().getEasyShop() != null && !TextUtils.isEmpty(info.getMessage().getData().getEasyShop())) {
				abroad_shopping.setText(info.getMessage().getData().getEasyShop());
			}
		}else if( info.getMessage().getResultCode() == 11008){
			Log.d("ResultCallBack", "doGoods: 轻松购物3个图片");
		}
	}

	//附近快送
	private void doShp(ResponseResult result) {
		// Walks message, then data, then buss58List; if any level is missing, getNearExpress is
		// not called and the nearby section keeps whatever it showed before.
		Log.d(TAG, "doShp: 附近快送");
		JSONObject bean = null;
		JSONArray array = null;

		bean = result.getResultJSON().getJSONObject("message");
		if (bean != null && bean.containsKey("data")) {

			bean = bean.getJSONObject("data");

			if (bean.containsKey("buss58List")) {

				array = bean.getJSONArray("buss58List");

				getNearExpress(array);
			}
		}
	}

	//首页左邻右里信息
	private void doVagNews(ResponseResult result) {
		// A fresh non-empty notice list restarts the rotation from index 0; an empty list or a
		// code other than 200 leaves the previous notices in place.
		MgrInfoResponseJson response = new MgrInfoResponseJson(result.getResult()); //新公告
		if (response.mReturnCode == 200) {

			if (response.mInfoList != null && response.mInfoList.size() > 0) {

				mInfoList = response.mInfoList;
				mNotice = 0;
				// Has no effect if a timer is already running; the existing timer keeps ticking
				// and simply reads the new list.
				startTimer();
			}
		}
	}

	//首页banner 接口
	private void getBannerPicList(String mIndexId) {
		// mIndexId is the community id as a string when logged in, or null for guests; the "index"
		// argument distinguishes this request from the decoration banner request, which uses the
		// same URL.
		BaseRequestJson json = new GetBannerIndexRequestJson(mCity, mIndexId, "index");

		OkHttpUtils.requestCache(json, URLManger.getSplashPicListNew(), this);
	}

	//首页百宝箱 接口
	private void getTreasureBox(){

		// The box list is requested by area name only, with no community id, so guests and
		// logged-in users get the same request.
		BaseRequestJson json = new GetBannerIndexRequestJson(App.getAreaName(), "", "", 1);

		OkHttpUtils.requestCache(json, URLManger.getHomeTreasureBoxUrl(), this);
	}


	private LayoutInflater inflater = null;
	private List<NearbyExpress> list = new ArrayList<NearbyExpress>();
	/**
	 * 接受消息
	 */
	@SuppressLint("HandlerLeak") private Handler handler = new Handler() {

		// Handles three kinds of message: -1 and -2 from totalTask pick the scrolled or top title
		// style and return at once; any other code, including the 1 posted by the notice timer,
		// advances the notice line. Case 11189196 has no break, so after refreshing the nearby
		// adapter it also advances the notice.
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			switch(msg.what) {
			
			case -1:
				setTotalView(false);
				return;
				
			case -2:
				setTotalView(true);
				return;
				
			case 11189196:
				friendNearAdapter.notifyDataSetChanged();
			}

			// Example with three notices and mNotice at 2: the increment gives 3, which equals the
			// size, so it wraps to 0 and the first title shows again.
			if (mInfoList != null && mInfoList.size() > 0) {

				mNotice++;

				if (mNotice == mInfoList.size()) {

					mNotice = 0;
				}
				// Guards a list that shrank between ticks: with mNotice at 3 and a new list of two
				// items, the increment gives 4, which is not equal to 2, so it is clamped to index
				// 1.
				if (mNotice > mInfoList.size()-1) {
					mNotice = mInfoList.size()-1;
				}

				mNoticeTv.setText(mInfoList.get(mNotice).getTitle());
			}

			mNoticeTv.requestFocus();
		}
	};

	/**
	 * Notices shown by the rotating text line; cleared on refresh and on a city change, refilled
	 * by doVagNews.
	 */
	private List<PropertyNoticeItem> mInfoList = new ArrayList<PropertyNoticeItem>();
	/**
	 * Index of the notice on screen, and also the notice opened when the notice bar is tapped.
	 */
	private int mNotice = 0;
	
	@Override
	protected int getLayoutId() {

		return R.layout.houseservice_homepage_layout_new;
	}

	/**
	 * Setup order matters: the EventBus registration and location callback come first, the views
	 * are bound by initView and initView2 before the network receiver can touch tv_network_hint,
	 * and data loading itself waits for onResume, which calls initData.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
		mActivity = TempHomePageNewActivity.this;
		mCity = App.getAreaName(2);
		if (App.getUserLoginInfo(mActivity) != null){
			// mVagType 1 prompts the user to complete community details; choosing result 1 in the
			// dialog opens the community list.
			if (App.getUserLoginInfo().mVagType == 1 ){
				isShowCommunity = true;
				myDialog.dialogshow(getParent(), "" , "亲爱的小伙伴，去完善小区资料，与同小区小伙伴一起嗨去吧..." , true , false, new MyDialog.DialogOnClick() {
					@Override
					public void onClick(View view, int result) {
						myDialog.hideDialog();
						if (result == 1){
							startActivity(CommunityListActivity.class);
						}
					}
				});
			}

		}
		if (App.getUserLoginInfo() != null) {

			//去注册或首次加入园区的成长值赠送,
			CreateUserScoreData cus = new CreateUserScoreData();
			// HomeFragment.UserScoreWhere marks a fresh registration: it selects op id 1 and is
			// reset to false here, so any later creation of this screen sends op id 2.
			if(HomeFragment.UserScoreWhere == true){
				cus.setmUserID(App.getUserLoginInfo().mUserID);
				cus.setmOpId(1);  //注册赠送
				cus.setOpName("注册赠送成长值");
				HomeFragment.UserScoreWhere = false;
			}else {
				cus.setmUserID(App.getUserLoginInfo().mUserID);
				cus.setmOpId(2);  //首次登陆赠送
				cus.setOpName("首次登陆赠送成长值");
			}
			
			// The score grant runs in CreateUserScoreService, which receives the prepared data as
			// the SCOREDATA extra.
			Intent userScore_service = new Intent(getApplicationContext(), CreateUserScoreService.class);
			userScore_service.putExtra("SCOREDATA", cus);
			startService(userScore_service);
		}

		// A location result reloads the page only when the current mCity no longer matches the
		// area name, so a result for the same area costs no requests.
		BaiduLocalUtil.setResultCallBack(new GetLocationCallBack() {
			@Override
			public void getLocationInfo(LocationData locationData) {
				if (locationData != null){
					if (!mCity.equalsIgnoreCase(App.getAreaName(2))) {
						initData();
					}
				}
			}
		});
		// A fix is requested only when no location is cached yet.
		if(App.getmLocationData() == null){
			BaiduLocalUtil.getInstance().startLocal();
		}
		initView();
		initView2();
		versionUpdate();
		IntentFilter intentFilter = new IntentFilter();
		if(netStatusReceiver == null){
			netStatusReceiver = new NetStatusReceiver();
		}
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered once per creation and unregistered in onDestroy; every connectivity change
		// updates the offline hint.
		registerReceiver(netStatusReceiver, intentFilter);

		if (App.getUserLoginInfo() != null){
			// The red envelope check runs only while a preference keyed by the user id reads
			// false, with false as the default when the key is absent.
			if (!SharedPreferenceTools.getBoolean(this , App.getUserLoginInfo().mUserID + "" , false)){
				initRedData();
			}
		}

	}

	//广播机制实现网络状态监听
	class NetStatusReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Ignores any other action that might reach this receiver.
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){
				showNetWorkNotAvailableTip();
			}
		}
	}
	/**
	 * Connected hides the hint; disconnected shows it with a randomly chosen text. The null checks
	 * cover a broadcast that arrives before the hint view is bound.
	 */
	private void showNetWorkNotAvailableTip() {
		isConnected = NetUtils.isNetworkConnected(getApplicationContext());
		if (isConnected) {
			if(tv_network_hint!=null) {
				tv_network_hint.setVisibility(View.GONE);
			}
		} else {
			if(tv_network_hint!=null) {
				tv_network_hint.setVisibility(View.VISIBLE);
				tv_network_hint.setText(network_hint[(int) (Math.random() * 4)]);

			}
		}
	}

	/**
	 * Binds the header, shortcut and section views, sets the banner height, and starts the
	 * half-second title timer together with the touch listener that records the scroll view it
	 * reads.
	 */
	private void initView() {

		linear_select_city = findViewById(R.id.linear_select_city);
		city = (TextView) linear_select_city.findViewById(R.id.select_city);
		city.setTextColor(Color.parseColor("#ffffff"));
		linear_select_city.setOnClickListener(this);

		findViewById(R.id.houseservice_bd).setOnClickListener(this);

		dreamImage = (ImageView) findViewById(R.id.iv_dream_homepage);
		dreamImage.setOnClickListener(this);

		abroad_shopping = (TextView) findViewById(R.id.abroad_shopping);
		go_shopping = (TextView) findViewById(R.id.go_shopping);
		
		imported_shopping = findViewById(R.id.imported_shopping);
		dispatch_shopping = findViewById(R.id.dispatch_shopping);
		
		titleLayout = findViewById(R.id.title_layout);
		
		findViewById(R.id.home_vag).setOnClickListener(this);
		findViewById(R.id.search).setOnClickListener(this);

		//境外购
		abroad_shopping.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("cityName", mCity);
				intent.setClass(mActivity, ShopingMainActivity.class);
				startActivity(intent);
			}
		});
		//到家购更多事件
		go_shopping.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("cityName",mCity);
				intent.setClass(mActivity, ShopingMainActivity.class);
				startActivity(intent);
			}
		});
		imported_shopping.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("cityName",mCity);
				intent.setClass(mActivity, ShopingMainActivity.class);
				startActivity(intent);
			}
		});
		//附近快送更多事件
		findViewById(R.id.tv_click_more_houseservice_homepage).setOnClickListener(this);
		
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.PullToRefreshScrollView);
		mPullRefreshScrollView.setOnRefreshListener(this);
		mPullRefreshScrollView.setRefreshing(false);
		mPullRefreshScrollView.onRefreshComplete();

		RelativeLayout ry = (RelativeLayout) findViewById(R.id.circleMain_slip_ry);
		ViewGroup.LayoutParams params = ry.getLayoutParams();
		params.width = FriendApplication.mScreenWidth;
		// The banner area keeps a 1.8:1 ratio; for example, a screen width of 1080 gives a height
		// of 600.
		params.height = (int) (params.width / 1.8f);
		ry.setLayoutParams(params);

		plot = (TextView) findViewById(R.id.leftback_title_tv);
		plot.setOnClickListener(this);
		mNoticeTv = (UpMarqueeTextView) findViewById(R.id.notice);
		tv_network_hint = (TextView)findViewById(R.id.tv_network_hint);
		//将提示置于最上层
		tv_network_hint.bringToFront();
		tv_network_hint.setOnClickListener(this);
		tv_network_hint.setText(network_hint[(int) (Math.random() * 4)]);
		ivA = (ImageView)findViewById(R.id.iv_a);
		ivB = (ImageView)findViewById(R.id.iv_b);
		ivC = (ImageView)findViewById(R.id.iv_c);

		nearby_ll = (LinearLayout) findViewById(R.id.ll_nearby_houseservice_homepage);
        // Hidden until getNearExpress receives at least one shop.
        nearby_ll.setVisibility(View.GONE);

		ivGoTop = (ImageView) findViewById(R.id.ivGoTop);
		ivGoTop.setOnClickListener(this);


		// Fires first after 500 ms and then every 500 ms until onDestroy cancels it.
		totalTimer.schedule(totalTask, 500, 500);

		// Only ACTION_MOVE events change anything: the go-to-top button shows past 1000 px of
		// scroll, and the title switches to its scrolled style past 200 px.
		mPullRefreshScrollView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				totalView = v;
				if (event.getAction() == MotionEvent.ACTION_MOVE) {

					ivGoTop.setVisibility(View.GONE);

					if (v.getScrollY() > 1000) {

						ivGoTop.setVisibility(View.VISIBLE);
					}

					if (totalView.getScrollY() > 200)
					{
						setTotalView(false);
					}
					else
					{
						setTotalView(true);
					}
				}
				// Returning false leaves the event unconsumed, so the scroll view still scrolls.
				return false;
			}
		});
	}
	private ImageView ivGoTop;
	/**
	 * Drives totalTask; final because it is created once with the activity and cancelled in
	 * onDestroy.
	 */
	private final Timer totalTimer = new Timer();
    /**
     * Runs on the Timer thread, so it only reads the scroll offset and posts -1 (past 200 px) or
     * -2 to handler; the view changes themselves happen in handleMessage on the main thread.
     */
    private TimerTask totalTask = new TimerTask() {

		@Override
		public void run() {

			if(totalView != null){

				Message msg = new Message();
				if (totalView.getScrollY() > 200)
				{
					msg.what = -1; 
				}
				else
				{
					msg.what = -2; 
				}
				handler.sendMessage(msg);
			}
		}
	};
	
	/**
	 * isTop true restores the taller header with the background drawable and white texts; false
	 * gives a fixed 49 dp header on a solid color with a gray search hint and dark city text.
	 */
	private void setTotalView(boolean isTop)
	{
		// The header views are looked up lazily on the first call and reused afterwards.
		if (home_vag == null)
		{
			home_vag = findViewById(R.id.home_vag);
		}
		
		if (search == null)
		{
			search = findViewById(R.id.search);
			search_text = (TextView)findViewById(R.id.search_text);
			search_icon = (ImageView)findViewById(R.id.search_icon);
		}
		
		if (isTop)
		{
			plot.setTextColor(Color.parseColor("#ffffff"));

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
			params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
			params.topMargin = 0;
			titleLayout.setLayoutParams(params);
			 
			titleLayout.setBackgroundResource(R.drawable.home_title_background);
			search_text.setTextColor(Color.parseColor("#ffffff"));
			city.setTextColor(Color.parseColor("#ffffff"));
			
			search_icon.setImageResource(R.drawable.home_search);

		}
		else
		{
			plot.setTextColor(Color.parseColor("#ffffff"));
			
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
			params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			// Util.dip2px converts the 49 dp height to pixels for the current screen density.
			params.height = Util.dip2px(mActivity,49);
			params.topMargin = 0;
			titleLayout.setLayoutParams(params);
			
			titleLayout.setBackgroundColor(Color.parseColor("#ff6600"));
			search_text.setTextColor(Color.parseColor("#cccccc"));
			city.setTextColor(Color.parseColor("#333333"));

			search_icon.setImageResource(R.drawable.home_search);
		}
	}

	
	/**
	 * Sets up the recommended product grid; the shopping response in GetShoppingIndexData fills
	 * the same adapter later.
	 */
	private void initView2()	{

			GridView gridView = (GridViewEx) findViewById(R.id.doorServiceGv);
		recommendAdapter = new RecommendGroupPurchaseListAdapter(this);
		gridView.setAdapter(recommendAdapter);
		recommendAdapter.listener = new RecommendGroupPurchaseListAdapter.BtnOnClickListener() {
			@Override
			public void onClick(int groupPosition, int childPosition) {
					// A guest tap shows the login dialog, created once and reused; a logged-in tap
					// opens the product by the id at groupPosition.
					if ( App.mUsrInfo == null ){
						if (mLoginDialog == null) {
							mLoginDialog = new LoginDialog(mActivity, false);

						}
						mLoginDialog.show();
					}else {

						startActivity(new Intent(mActivity, ShoppingInfoActivity.class)
								.putExtra("productId", recommendAdapter.getItem(groupPosition).getProductId()));
					}

			}
		};
	}

	/**
	 * Starts the top gallery with the URLs and captions from initBannerView, switching every 4000
	 * ms, and maps each banner tap to a screen chosen by the banner's type.
	 */
	private void initMyAdGallery() {

		gallery = (MyAdGallery) findViewById(R.id.ry_adgalle);

		gallery.setmScaleType(ImageView.ScaleType.CENTER_CROP);

		ovalLayout = (LinearLayout) findViewById(R.id.ly_oval);
		gallery_tv = (TextView) findViewById(R.id.tv_adgalle);
		gallery.start(TempHomePageNewActivity.this, mris, null, 4000,
				ovalLayout, R.drawable.banner_dot_current,
				R.drawable.banner_dot, gallery_tv, mtext,
				R.drawable.white, true, 1);

		gallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {
			public void onItemClick(int pos) {
				// pos indexes mBannerList, so it relies on mris having been built from that same
				// list.
				if (mBannerList.size() > 0) {
					BannerPicData mBannerPicData = mBannerList.get(pos);
					String type = mBannerPicData.getType();

					Intent intent = new Intent();
					if (type.equals("3g")) {
						// A "3g" value containing "type=1" is opened with ACTION_VIEW outside the
						// app; any other "3g" value opens the in-app web view.
						if (mBannerPicData.getValue().contains("type=1")){
							Uri uri = Uri.parse( mBannerPicData.getValue());
							intent.setAction(Intent.ACTION_VIEW);
							intent.setData(uri);
						}else {
							// Values with one of two fixed product-detail prefixes open the web
							// view without the "home" extra; every other link adds it.
							if(mBannerPicData.getValue().startsWith("http://m.shop.example/index/goodsdetail/productId") |
									mBannerPicData.getValue().startsWith("http://m.shop.example/index/goodsDetail/productId") ){

								intent.setClass(TempHomePageNewActivity.this, WebViewActivity.class);
								intent.putExtra("tag_webviewtitle", "详情");
								intent.putExtra("tag_webviewurl", mBannerPicData.getValue());
								intent.putExtra("tag_needshare", true);
								intent.putExtra("hb",true);
							}else {
								intent.setClass(TempHomePageNewActivity.this, WebViewActivity.class);
								intent.putExtra("tag_webviewtitle", "详情");
								intent.putExtra("tag_webviewurl", mBannerPicData.getValue());
								intent.putExtra("tag_needshare", true);
								intent.putExtra("hb",true);
								intent.putExtra("home","homeIndex");
							}

						}
					} else if (type.equals("groupon")) {
						intent.setClass(TempHomePageNewActivity.this, GroupProductActivity.class);
						intent.putExtra("productId",
								Long.parseLong(mBannerPicData.getValue()));
						intent.putExtra("cityName", mCity);
					} else if (type.equals("dispatchBusiness")) {
						intent.setClass(TempHomePageNewActivity.this, DistributionShopActivity.class);
						intent.putExtra("businessId",
								Integer.valueOf(mBannerPicData.getValue()));
					} else if (type.equals("business")) {
						intent.setClass(TempHomePageNewActivity.this, GroupShopActivity.class);
						intent.putExtra("cityName", mCity);// 设置本地城市
						intent.putExtra("bussinessId",
								Integer.valueOf(mBannerPicData.getValue()));
					} else if (type.equals("dispatch")) {
						intent.setClass(TempHomePageNewActivity.this, DistributionProductActivity.class);
						intent.putExtra("productId",
								Long.parseLong(mBannerPicData.getValue()));
                    } else if (type.equals("coupon")) {
                        intent.setClass(TempHomePageNewActivity.this, BusinessCouponDetailActivity.class);
                        intent.putExtra("productId", mBannerPicData.getValue());
                    } else  if (type.equals("cashCoupon")) {
                        intent.setClass(TempHomePageNewActivity.this, GroupProductActivity.class);
                        intent.putExtra("productId", Long.parseLong(mBannerPicData.getValue()));
                        intent.putExtra("cityName", mCity);
                    } else if (type.equals("mall")){
						Log.d("TAGg54s46", "onItemClick: "+ mBannerPicData.getValue());
						intent.setClass(TempHomePageNewActivity.this, ShoppingInfoActivity.class);
						intent.putExtra("productId",Long.parseLong(mBannerPicData.getValue()));
					}else {
                        return;
                    }
					Log.d("TAGg54s46", "onItemClick: "+ mBannerPicData.getValue());
					startActivity(intent);
				}
			}

		});
	}

	/**
	 * 梦装饰广告
	 */
	private void initMyDream(String[] urls,String[] specials){

		// Same gallery setup as the top banner, but on the decoration views; the URLs and captions
		// come in as arguments rather than from fields.
		MyAdGallery gallery = (MyAdGallery) findViewById(R.id.dream_ry_adgalle);

		gallery.setmScaleType(ImageView.ScaleType.CENTER_CROP);

		gallery.start(TempHomePageNewActivity.this, urls, null, 4000,
				(LinearLayout) findViewById(R.id.ly_dream_oval), R.drawable.banner_dot_current,
				R.drawable.banner_dot, (TextView) findViewById(R.id.tv_dream_adgalle), specials,
				R.drawable.white, true, 1);
		gallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {
			public void onItemClick(int pos) {
				// Only "3g" banners open anything, always in the web view; every other type is
				// ignored.
				if (bannerList.size() > 0) {
					HomeDreamDecorBean.MessageIndexEntity.DataIndexEntity.BannerListIndexEntity mBannerPicData = bannerList.get(pos);
					String type = mBannerPicData.type ;

					Intent intent = new Intent();
					if (type.equals("3g")) {
						intent.setClass(TempHomePageNewActivity.this, WebViewActivity.class);
						intent.putExtra("tag_webviewtitle", "详情");
						intent.putExtra("tag_webviewurl", mBannerPicData.value);
						intent.putExtra("tag_needshare", true);
						intent.putExtra("hb",true);
						intent.putExtra("home","homeIndex");
					} else {
						return;
					}
					startActivity(intent);
				}
			}

		});
	}

	/**
	 * Registers a callback that only logs the located city, then starts a fix only when none is
	 * cached yet.
	 */
	public void openBaiduLocation(){
		Log.d(TAG, "openBaiduLocation: 是否定位");
		//开启百度定位
		BaiduLocalUtil.setResultCallBack(new GetLocationCallBack() {
			@Override
			public void getLocationInfo(LocationData locationData) {
				Log.d(TAG, "getLocationInfo: 定位返回接口");
				if (locationData != null){
					Log.d(TAG, "getLocationInfo: " + locationData.getCity());
				}

			}
		});
		if(App.getmLocationData() == null){
			BaiduLocalUtil.getInstance().startLocal();
			Log.d(TAG, "openBaiduLocation: 开始定位");
		}
	}

	/**
	 * Full reload run by pull-down and by the community-change event. Logged-in users send their
	 * community id; guests send null, which makes GetShoppingIndexData return without a request,
	 * while getShpSeller and getNewsTitle return early on their own.
	 */
	public void refreshForqoze(){
		openBaiduLocation();

		if (App.getUserLoginInfo() != null) {
			// Clearing the banner arrays and notice list first keeps stale entries out of the
			// views until the new responses arrive.
			mris = null;
			mtext = null;

			mInfoList.clear();

			// lodingType 1 and pageNum 1 reset the shared loading mode and page before the new
			// requests go out.
			BaseActivity.lodingType = 1;
			pageNum = 1;
			//首次获取首页轮播图
			getBannerPicList("" + App.getUserLoginInfo().mVagId);

			getSoftHomePageData("" + App.getUserLoginInfo().mVagId);

			//百宝箱
			getTreasureBox();
			//梦装饰
			getDreamDecor("" + App.getUserLoginInfo().mVagId);
			//到家购
			GetShoppingIndexData(0,"" + App.getUserLoginInfo().mVagId);

			//附近快送
			getShpSeller();

		}
		else {

			// 首次获取广告轮播图
			getBannerPicList(null);
			// 获得轻松购获取
			getSoftHomePageData(null);
			//首次获取 百宝箱
			getTreasureBox();

			//梦装饰
			getDreamDecor(null);

			//到家购
			GetShoppingIndexData(0,null);

			getShpSeller();
		}

		// The notice request is sent for both branches; for guests, getNewsTitle itself returns
		// without sending.
		getNewsTitle();
		Log.d("TAG11", "onPullDownToRefresh: 首页下拉刷新");
	}
	/**
	 * Runs initData on every resume, and initData skips the heavy reload unless the area has
	 * changed.
	 */
	@Override
	protected void onResume() {

		super.onResume();
		initData();
	}
	/**
	 * 获取数据
	 */
	private void initData() {

		// mCity is reread from App.getAreaName(2) on every call, so this value, not the field's
		// previous value, decides whether to reload.
		mCity = App.getAreaName(2);
		if (App.getUserLoginInfo(mActivity) != null) {
			// A community named "左邻右里" gets a freshly built currentArea each time, which is then
			// saved to preferences; any other community gets one built only when currentArea is
			// still null.
			if(App.getUserLoginInfo().mVagName.equals("左邻右里")) {
				setHeaderTitle("左邻右里");
				App.getUserLoginInfo().currentArea = new MyCommunityListEntity.CommunityInfo();
				App.getUserLoginInfo().currentArea.vagName = App.getUserLoginInfo().mVagName;
				App.getUserLoginInfo().currentArea.vagId = App.getUserLoginInfo().mVagId;
				App.getUserLoginInfo().currentArea.buildNum = App.getUserLoginInfo().mBuildNum;
				App.getUserLoginInfo().currentArea.houseNum = App.getUserLoginInfo().mHouseNum;

				InfoSharedPreferences.getSharedPreferences(mActivity).saveUserInfo(App.getUserLoginInfo());
			}else {
				if (App.getUserLoginInfo().currentArea == null) {
					App.getUserLoginInfo().currentArea = new MyCommunityListEntity.CommunityInfo();// 赋值地理位置
					App.getUserLoginInfo().currentArea.areaName = App.getUserLoginInfo().mAreaName;
					App.getUserLoginInfo().currentArea.vagName = App.getUserLoginInfo().mVagName;
					App.getUserLoginInfo().currentArea.vagId = App.getUserLoginInfo().mVagId;
					App.getUserLoginInfo().currentArea.buildNum = App.getUserLoginInfo().mBuildNum;
					App.getUserLoginInfo().currentArea.houseNum = App.getUserLoginInfo().mHouseNum;

					InfoSharedPreferences.getSharedPreferences(mActivity).saveUserInfo(App.getUserLoginInfo());
				}
				setHeaderTitle(App.getUserLoginInfo().currentArea.vagName);
			}

		} else {
			setHeaderTitle("游客");//游客
		}


		// Example: the first resume has currentCity null and loads; a later resume in the same
		// area skips all requests; a different area name triggers the reload and is remembered.
		if (TextUtils.isEmpty(currentCity) || !currentCity.equalsIgnoreCase(mCity)){

			currentCity = mCity;

			mInfoList.clear();

			city.setText(mCity);

			// The old notice timer is stopped because mInfoList has just been cleared; doVagNews
			// starts a new one once the new notices arrive.
			stopTimer();
			// 首页新闻
			getNewsTitle();
			loadingDismiss();

			getShpSeller();
			BaseActivity.lodingType = 1;
			pageNum = 1;

			// Only the shopping grid, notices and nearby shops reload here; banners, theme images,
			// the box and the decoration banner load only through refreshForqoze.
			GetShoppingIndexData(0, App.getUserLoginInfo() != null ? "" + App.getUserLoginInfo().mVagId : null);
		}

	}

	/**
	 * Runs a silent update check for the app package when the screen is created.
	 */
	private void versionUpdate() {
		// 检测新版本
		UpdateUtils.checkUpdateSilently(TempHomePageNewActivity.this, "com.talberix");
	}

	/**
	 * Posts SwitchTabEventBus for whichever subscriber switches tabs; this class has no subscriber
	 * for it.
	 */
	private void switchTab() {
		EventBus.getDefault().post(new SwitchTabEventBus());
	}

	/**
	 * 开启定时器
	 */
	public void startTimer() {

		// Starts only when no timer exists and there is at least one notice; the first tick comes
		// one full period after the start.
		if (this.mTimer == null && mInfoList.size() > 0)
		{
			if (mSwitchTime > 0)
			{
				mTimer = new Timer();
				mTimer.schedule(new TimerTask() {
					@Override
					public void run() {

						// Posts message code 1, which matches no case in handleMessage and so
						// advances the notice.
						handler.sendMessage(handler.obtainMessage(1));
					}
				}, mSwitchTime, mSwitchTime);
			}
		}
	}
	/**
	 * 关闭定时器
	 */
	public void stopTimer() {

		// Cancelling and nulling the timer lets the next startTimer call create a new one.
		if (this.mTimer != null) {

			this.mTimer.cancel();
			this.mTimer = null;
		}
	}

	/**
	 * mVagId is parsed as a long, so it must be a numeric string; null sends no request. Without a located city, the
	 * fast_cityname fallback is added.
	 */
	private void GetShoppingIndexData(final int index,String mVagId) {
		if (mVagId == null) {
			return;
		}

		// Every call in this class passes 0 as index; the last two constructor arguments are
		// fixed.
		BaseRequestJson json = new GetShoppingMainDataJson(
				Long.parseLong(mVagId),mCity,index,"","true");

		if(App.getmLocationData() == null || App.getmLocationData().getCity() == null){
			json.putParams("fast_cityname","hfwhouse");
		}

		// Reported through its own listener, so this response never reaches completeRequest.
		HttpRequestHelper.startRequest(json,URLManger.getShoppingMainData(),new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(BaseHttpRequest baseHttpRequest,
										 String s) {
			}

			@Override
			public void completeRequest(BaseHttpRequest baseHttpRequest,
										ByteArrayOutputStream byteArrayOutputStream) {

				Gson gson = new Gson();
				try {
					// Parsed with Gson; any parse or null error is caught below and leaves the
					// grid unchanged without a message.
					ShoppingMainInfo.MessageEntity messageEntity = gson.fromJson(byteArrayOutputStream.toString(),ShoppingMainInfo.class).getMessage();
					if (messageEntity.getResultCode() == 200) {
						// The adapter is cleared before appending, so a reload replaces the grid
						// instead of adding to it.
						recommendAdapter.clear();
						recommendAdapter.appendToList(messageEntity.getData().getProductList());

					} else {
						ToastManger.showLongToastOfDefault(mActivity,messageEntity.getResultMessage());
					}
				}catch (Exception e){
				}
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest baseHttpRequest) {

			}

			@Override
			public void requestError(BaseHttpRequest baseHttpRequest, String s) {

			}
		});

	}
	private View linear_select_city = null;

	/**
	 *  获取切换城市传参
	 *  */
	public void switchCity() {

		// Stores the selected city both in mCity and in the group-purchase preference, then
		// reloads through initData.
		MusicLog.printLog( mCity + "--" + selectcity);
		mCity = selectcity;
		InfoSharedPreferences.getSharedPreferences(this).setGroupPurchaseSelectCity(selectcity);

		// Resets the shared loading mode to 1 before the reload, as the other full loads do.
		BaseActivity.lodingType = 1;

		initData();
	}

	/**
	 * 轻松购初始化
	 * */
	private void getSoftHomePageData(String mVagId) {
		// mVagId is null for guests and is passed on as null; pageNum is 1 after any reset.
		String url =  URLManger.getsoftHomePageNew();
		BaseRequestJson json = null;
		json = new GetSoftHomePageDataJson(mVagId,mCity, pageNum);
		OkHttpUtils.requestCache(json, url, this);
	}

	/**
	 * 轻松购新主题
	 * */
	private void initBannerTheme(List<SoftHomePageInfo.MessageEntity.DataEntity.ThemeBannerEntity> themeBanner) {

		//手机屏幕宽度可以拿到
		int width = FriendApplication.mScreenWidth;

		// Each entry's layoutValue a, b or c picks ivA, ivB or ivC; other values are skipped, and
		// a later entry with the same letter loads over the earlier one. The list is kept for the
		// click handlers in onClick.
		this.themeBanner = themeBanner;
		for (int i = 0; i < themeBanner.size(); i++) {
			//图片
			String picUrl = themeBanner.get(i).getDiscountBanner();
			//位置
			String layoutValue = themeBanner.get(i).getLayoutValue();
			//设置图片位置
			if (layoutValue.equals("a")) {
				// asBitmap with SOURCE disk caching keeps the original download on disk; the white
				// drawable shows while loading and if the load fails.
				Glide.with(mActivity
				).load(picUrl).asBitmap()
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.placeholder(R.drawable.white)
						.error(R.drawable.white).into(ivA);
			} else if (layoutValue.equals("b")) {
				Glide.with(mActivity
				).load(picUrl).asBitmap()
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.placeholder(R.drawable.white)
						.error(R.drawable.white).into(ivB);
			} else if (layoutValue.equals("c")) {
				Glide.with(mActivity
				).load(picUrl).asBitmap()
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.placeholder(R.drawable.white)
						.error(R.drawable.white).into(ivC);
			}

			// Set inside the loop, so an empty theme list leaves the three images without this
			// click listener.
			ivA.setOnClickListener(this);
			ivB.setOnClickListener(this);
			ivC.setOnClickListener(this);

		}
	}

	/**
	 * 百宝箱
	 */
	private void initChannelData(){
		// A new adapter is built from the current TreasureBoxList on every call, so each response
		// rebuilds the whole grid.
		userAdapter = new TempHomePageChannelAdapter(TempHomePageNewActivity.this,TreasureBoxList);
		userGridView = (GridViewEx) findViewById(R.id.GridView_tempHomePage);
		userGridView.setAdapter(userAdapter);
	}

	/**
	 * 首页新闻接口
	 */
	private void getNewsTitle(){
		// Guests get no notices, because the request needs the user id.
		if (App.getUserLoginInfo() == null) {
			return;
		}
		OkHttpUtils.requestCache(new PublicMgrListRequestJson(
				String.valueOf(9), 1, 0, String
				.valueOf(App.getUserLoginInfo().mUserID)), URLManger.getPublicMgrInfoListUrl(), this);
	}


	/**
	 * The city selector and the "more" link are handled first; every other view id goes through
	 * the switch, where a break means the prepared Intent is started at the end and a return means
	 * the case has already done its own work.
	 */
	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.linear_select_city) {
			// Ignores a second tap within 500 ms, so a double tap opens the selector once.
			if (System.currentTimeMillis() - preTime > 500) {
                Intent newInent = new Intent(TempHomePageNewActivity.this, SelectCityActivity.class);
                // 这个activity要传值过来
                newInent.putExtra("select_city_from", 2);
                newInent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Started through the framework activity group with request code 2, the same value
                // as REQUEST_SELECT_CITY.
                getFrameworkActivityGroup().startActivityForResult(newInent, 2);
				preTime = System.currentTimeMillis();
			}
		} else if (v.getId() == R.id.tv_click_more_houseservice_homepage) {
			switchTab();
		} else {
			Intent it = new Intent();
			switch (v.getId()) {

				case R.id.iv_dream_homepage://

					//跳转梦装饰
					if(TextUtils.isEmpty(dreamUrl)){
						return;
					}
					it.setClass(TempHomePageNewActivity.this, WebViewActivity.class);
					it.putExtra("tag_webviewtitle", "详情");
					it.putExtra("tag_webviewurl", dreamUrl);
					it.putExtra("tag_needshare", true);
					it.putExtra("hb",true);
					it.putExtra("home","homeIndex");

					break;
				case R.id.recycler_friend_near_more://附近的人
					it.setClass(mActivity, QzoneListActivity.class);
					break;
				case R.id.houseservice_bd://首页新闻跳转
					// Opens the notice currently shown: type 5 and type 8 each have their own
					// screen, and any other type opens the system message list with the type
					// passed along.
					if (mInfoList.size() == 0)
					{
						return;
					}

					if (mInfoList.get(mNotice).getType() == 5)
					{
						it.setClass(mActivity, CommunityNewsActivity.class);
					}else if (mInfoList.get(mNotice).getType() == 8){
						it.setClass(mActivity, PropertyNoticeActivity.class);
					}
					else
					{

						it.setClass(mActivity, PushSystemMessageActivity.class);
						it.putExtra("tag_publicroletype",(int) mInfoList.get(mNotice).getType());
					}
					break;

				// The five advertisement ids map to sort values 5 down to 1; every entry with a
				// matching sort starts an activity, so two entries with the same sort open two
				// screens.
				case R.id.advertisement_one://三层第一个

					if(mHomeRecommedList != null && mHomeRecommedList.size()>0) {

						for(int i=0;i<mHomeRecommedList.size();i++){
							if(mHomeRecommedList.get(i).sort == 5){
								startHomeRecommendActivity(mHomeRecommedList.get(i));
							}
						}
					}
					return;

				case R.id.advertisement_two://三层第二个
					if(mHomeRecommedList != null && mHomeRecommedList.size()>0) {

						for(int j=0;j<mHomeRecommedList.size();j++){
							if(mHomeRecommedList.get(j).sort == 4){
								startHomeRecommendActivity(mHomeRecommedList.get(j));
							}
						}
					}
					return;

				case R.id.advertisement_three://三层第三个

					if(mHomeRecommedList != null && mHomeRecommedList.size()>0) {

						for(int k=0;k<mHomeRecommedList.size();k++){
							if(mHomeRecommedList.get(k).sort == 3){
								startHomeRecommendActivity(mHomeRecommedList.get(k));
							}
						}
					}
					return;

				case R.id.advertisement_four://三层第四个

					if(mHomeRecommedList != null && mHomeRecommedList.size()>0) {

						for(int j=0;j<mHomeRecommedList.size();j++){
							if(mHomeRecommedList.get(j).sort == 2){
								startHomeRecommendActivity(mHomeRecommedList.get(j));
							}
						}
					}
					return;

				case R.id.advertisement_five://三层第五个

					if(mHomeRecommedList != null && mHomeRecommedList.size()>0) {

						for(int i=0;i<mHomeRecommedList.size();i++){
							if(mHomeRecommedList.get(i).sort == 1){
								startHomeRecommendActivity(mHomeRecommedList.get(i));
							}
						}
					}
					return;

				case R.id.tv_network_hint:
					// Above API 10 the general settings screen opens; otherwise the wireless
					// settings screen opens.
					if (android.os.Build.VERSION.SDK_INT > 10) {
						// 3.0以上打开设置界面，也可以直接用ACTION_WIRELESS_SETTINGS打开到wifi界面
						it = new Intent(Settings.ACTION_SETTINGS);
					} else {
						it = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
					}
					break;
				// The community picker and the title text open the same community list.
				case R.id.home_vag://选择小区名称
				case R.id.leftback_title_tv:
					it.setClass(mActivity, CommunityListActivity.class);
					break;
				case R.id.ivGoTop:
					// Hides the button straight away and scrolls back to the top; the touch
					// listener shows it again past 1000 px.
					ivGoTop.setVisibility(View.GONE);
					mPullRefreshScrollView.getRefreshableView().smoothScrollTo(0, 0);
					return;
				// Each theme image opens every themeBanner entry with its letter, through
				// startWhickActivity.
				case R.id.iv_a:

					if(themeBanner != null && themeBanner.size()>0) {

						for(int i=0;i<themeBanner.size();i++){
							if ( themeBanner.get(i).getLayoutValue().equals("a")){
								Log.d(TAG, "onClick: a"+ themeBanner.size());
								startWhickActivity(themeBanner.get(i));
							}
						}
					}
					return;
				case R.id.iv_b:

					if(themeBanner != null && themeBanner.size()>0) {

						for(int j=0;j<themeBanner.size();j++){
							if ( themeBanner.get(j).getLayoutValue().equals("b")){
								startWhickActivity(themeBanner.get(j));
							}

						}
					}
					return;
				case R.id.iv_c:

					if(themeBanner != null && themeBanner.size()>0) {

						for(int k=0;k<themeBanner.size();k++){
							if ( themeBanner.get(k).getLayoutValue().equals("c")){
								startWhickActivity(themeBanner.get(k));
							}

						}
					}
					return;
				case R.id.search:
					// The search screen receives App.getAreaName(1), not the current mCity.
					it.setClass(getContext(), SearchIndexFirstActivity.class);
					it.putExtra("areaName", App.getAreaName(1));
					break;
			}
				startActivity(it);
			}
		}
	//新主题中跳出来页面跳转方法
	private void startWhickActivity(SoftHomePageInfo.MessageEntity.DataEntity.ThemeBannerEntity banner) {
		// Maps a theme banner type to a screen: "3g" opens the value as a web link, "mallBusiness"
		// and "mall" need a numeric value, and "mallCate" passes the value as text. Unknown types
		// start nothing.
		Intent intent = new Intent();
		String type = banner.getType();
		if (type.equals("3g")) {
			intent.setClass(TempHomePageNewActivity.this, WebViewActivity.class);
			intent.putExtra("tag_webviewtitle", "详情");
			intent.putExtra("tag_webviewurl", banner.getValue());
			intent.putExtra("tag_needshare", true);
			intent.putExtra("hb", true);
		} else if (type.equals("mallBusiness")) {
			intent.setClass(TempHomePageNewActivity.this, ShoppingShopListActivity.class);
			intent.putExtra("bussinessId",
					Integer.valueOf(banner.getValue()));
		} else if (type.equals("mall")) {
			intent.setClass(TempHomePageNewActivity.this, ShoppingInfoActivity.class);
			intent.putExtra("productId",
					Long.parseLong(banner.getValue()));
		} else if (type.equals("mallCate")) {
			intent.setClass(TempHomePageNewActivity.this, ShoppingListActivity.class);
			intent.putExtra("DeptLowId",
					banner.getValue());
		} else {
			return;
		}
		startActivity(intent);
	}

	/**
	 * detailedUrl holds a web link for "3g" and a numeric id for the *_detail types, which are
	 * parsed with Long.parseLong or Integer.valueOf; the *_list types open a screen without an id.
	 * A null info or an unknown reqType starts nothing.
	 */
	private void startHomeRecommendActivity(HomeRecommedData info) {
		Intent intent = new Intent();
		if(info == null){
			return;
		}
		String mReqType = info.reqType;

		if(mReqType.equals("3g")){
			intent.setClass(TempHomePageNewActivity.this, WebViewActivity.class);
			intent.putExtra("tag_webviewtitle", "详情");
			intent.putExtra("tag_webviewurl", info.detailedUrl);
			intent.putExtra("tag_needshare", true);
			intent.putExtra("hb",true);

		}else if(mReqType.equals("tcfw_list")){

			intent.putExtra("cityName", mCity);
			intent.setClass(TempHomePageNewActivity.this, SurroundBusinessActivity.class);

		} else if (mReqType.equals("tcfw_detail")) {
		 	intent.setClass(TempHomePageNewActivity.this, SurroundBusinessDetailActivity.class);
		 	intent.putExtra("business_id", Long.parseLong(info.detailedUrl));
		 	intent.putExtra("type", 12);

		}else if(mReqType.equals("tgsp_detail")){

			intent.setClass(TempHomePageNewActivity.this, GroupProductActivity.class);
			intent.putExtra("productId",Long.parseLong(info.detailedUrl));
			intent.putExtra("cityName", mCity);

		}else if(mReqType.equals("tgsj_detail")){

			intent.setClass(TempHomePageNewActivity.this, GroupShopActivity.class);
			intent.putExtra("cityName", mCity);// 设置本地城市
			intent.putExtra("bussinessId", Integer.valueOf(info.detailedUrl));

		}else if(mReqType.equals("tg_list")){

			intent.putExtra("cityName", mCity);
			intent.setClass(TempHomePageNewActivity.this, GroupListActivity.class);

		}else if (mReqType.equals("zldjsp_detail")){

			intent.setClass(TempHomePageNewActivity.this, DistributionProductActivity.class);
			intent.putExtra("productId",Long.parseLong(info.detailedUrl));

		}else if (mReqType.equals("zldjsj_detail")){

			intent.setClass(TempHomePageNewActivity.this, DistributionShopActivity.class);
			intent.putExtra("businessId", Integer.valueOf(info.detailedUrl));

		}else if (mReqType.equals("zldj_list")){

			intent.putExtra("cityName", mCity);
			intent.setClass(TempHomePageNewActivity.this, DispatchingBusinessListActivity.class);

		}else if (mReqType.equals("gwsj_detail")){

			intent.setClass(TempHomePageNewActivity.this, ShoppingShopListActivity.class);
			intent.putExtra("bussinessId", Integer.valueOf(info.detailedUrl));

		}else if (mReqType.equals("gwsp_detail")){

			intent.setClass(TempHomePageNewActivity.this, ShoppingInfoActivity.class);
			intent.putExtra("productId", Long.parseLong(info.detailedUrl));

		}else if (mReqType.equals("gw_list")){

			intent.setClass(TempHomePageNewActivity.this, ShopingMainActivity.class);

		}else if (mReqType.equals("ylq_list")){

			intent.setClass(TempHomePageNewActivity.this, QzoneListActivity.class);
		}else if(mReqType.equals("linli_list")){

			intent.setClass(TempHomePageNewActivity.this, LinliSearchActivity.class);

		}else if(mReqType.equals("linli_detail")){

			intent.setClass(TempHomePageNewActivity.this, LinliOverViewActivity.class);
			intent.putExtra("PublishId", Long.parseLong(info.detailedUrl));

		}else if(mReqType.equals("haomatong_list")){

			intent.setClass(TempHomePageNewActivity.this, HaomaMainActivity.class);

		}else if(mReqType.equals("haomatong_detail")){

			intent.setClass(TempHomePageNewActivity.this, HaomaDetailOtherActivity.class);
			intent.putExtra("numberId", Long.parseLong(info.detailedUrl));

		}else if(mReqType.equals("xqhd_list")){

			intent.setClass(TempHomePageNewActivity.this, PartyHomePageActivity.class);
		}else if(mReqType.equals("xqsj_list")){

			intent.setClass(TempHomePageNewActivity.this, WaterfallActivity.class);
		}else if(mReqType.equals("jngc_list")){

			intent.setClass(TempHomePageNewActivity.this, SkillSquareActivity.class);

		}else if(mReqType.equals("xqtp_home_list")){

			intent.setClass(TempHomePageNewActivity.this, ChannelClassActivity.class);

		}else
		{
			return;
		}

		startActivity(intent);
	}

	/**
	 * One image URL and an empty caption per banner; for example, three banners give arrays of
	 * length three. With no banners the arrays are empty and the gallery is not started.
	 */
	private void initBannerView() {

		mris = new String[mBannerList.size()];
		mtext = new String[mBannerList.size()];

		for (int i = 0; i < mris.length; i++)
		{
			mris[i] = mBannerList.get(i).discountBanner;
			mtext[i] = "";
		}

		if (mBannerList.size() != 0) {

			initMyAdGallery();
		}
	}

	/**
	 * banner
	 * */
	private void initDreamBanner(List <HomeDreamDecorBean.MessageIndexEntity.DataIndexEntity.BannerListIndexEntity> mDreamBanner) {


		// Builds URL and empty caption arrays exactly as initBannerView does, but from the
		// decoration list passed in, and starts the decoration gallery only if that list is not
		// empty.
		String urls [] = new String[mDreamBanner.size()];
		String specials[] = new String[mDreamBanner.size()];

		for (int i = 0; i <urls.length;i++){
			urls[i] = mDreamBanner.get(i).discountBanner;
			specials[i] = "";
		}

		if (mDreamBanner.size() != 0 ){
			initMyDream(urls,specials);
		}
	}



	/**
	 * 附近快送
	 */
	private void getShpSeller() {
		// Guests send no request. The request asks for page 1 of 5 shops near the community,
		// adding the same fixed fallback parameter as the shopping request whenever no city has
		// been located.
		if (App.getUserLoginInfo() == null) {
			return;
		}

		String url = URLManger.getNearbyUrl();
		BaseRequest req = new BaseRequest();
		req.put("area_name",App.getAreaName(2));
		req.put("c_id", getCityId(App.getAreaName(2)));
		req.put("indexPage", 1);
		req.put("keyWord", "");
		Log.d("TempHomePageNewActivity", "getShpSeller: "+App.getAreaName(2));
		// The community id comes from currentArea when it is set and from the login's mVagId
		// otherwise.
		req.put("vag_id",App.getUserLoginInfo().currentArea == null? App.getUserLoginInfo().mVagId :  App.getUserLoginInfo().currentArea.vagId.longValue());
		// The server may return up to five shops, and getNearExpress shows at most three of them.
		req.put("pageSize",5);
		req.put("user_id",App.getUserLoginInfo().getmUserID());
		if(App.getmLocationData() == null || App.getmLocationData().getCity() == null){
			req.put("fast_cityname","hfwhouse");
		}
		OkHttpUtils.requestCache(req, url, this);

	}

	/**
	 * Fills the category grid with one cell per JSON entry, four per row; a null or empty array
	 * clears the grid and hides the whole section.
	 */
	private void getDispatch(JSONArray array) {

		if (inflater  == null){
			inflater = LayoutInflater.from(this);
		}

		if (dispatch_tag  == null){ //标签
			dispatch_tag = findViewById(R.id.dispatch_tag);
			dispatch_tag.setOnClickListener(dispatch_click_tag);
		}

		if (dispatch_grid == null){
			dispatch_grid = (GridLayout) findViewById(R.id.dispatch_tag_grid);
		}

		// Old cells are removed first so a reload replaces them instead of adding to them.
		if (dispatch_grid.getChildCount() >0){

			dispatch_grid.removeAllViews();
		}

		if (array != null && array.size() > 0){

			((View)dispatch_tag.getParent()).setVisibility(View.VISIBLE);
			// Rows are the entry count divided by four in integer arithmetic; for example, 8
			// entries give 2 rows.
			int height = array.size()/4;
			dispatch_grid.setColumnCount(4);
			dispatch_grid.setRowCount(height);


			// Each cell is a quarter of the screen width; a height of -2 is WRAP_CONTENT.
			int width = getResources().getDisplayMetrics().widthPixels / 4;
			GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
			layoutParams.width = width;
			layoutParams.height = -2;
			
			ImageView icon;
			TextView title;
			JSONObject obj;
			View view ;

			for (int i = 0 ;i < array.size();i++){

				obj = array.getJSONObject(i);

				if (obj != null){
					view = inflater.inflate(R.layout.item_vag , dispatch_grid , false);

					icon = (ImageView) view.findViewById(R.id.icon);
					title = (TextView) view.findViewById(R.id.title);

					GlideUtils.load(this , icon , App.getImageUrl() + obj.getString("indexPic") , R.drawable.icon);
					title.setText(obj.getString("cateName"));
					// The shared layoutParams object is used only for a cell without params; a
					// cell that has params gets the width and height written into them.
					if (view.getLayoutParams() == null){
						view.setLayoutParams(layoutParams);
					}else {
						GridLayout.LayoutParams params = (GridLayout.LayoutParams) view.getLayoutParams();
						params.width = width;
						params.height = -2;
						view.setLayoutParams(params);
					}
					// The cell's view id carries cateId, which dispatch_click_tag later sends as
					// DeptLowId, and the tag keeps the full JSON entry.
					view.setId(obj.getIntValue("cateId"));
					view.setTag(array.getJSONObject(i));
					view.setOnClickListener(dispatch_click_tag);
					dispatch_grid.addView(view);
				}
			}
		}else {
			((View)dispatch_tag.getParent()).setVisibility(View.GONE);
		}
	}
	/**
	 * Routes a shop cell by its tag: the "more" view opens the shop list, and a tagged cell opens
	 * a screen chosen by its type field (0 to 3). Any exception while reading the tag or starting
	 * the activity is caught, and the tap has no effect.
	 */
	private View.OnClickListener dispatch_click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			Intent intent = new Intent();
			if (v.getId() == R.id.dispatch_more) {
				intent.setClass(mActivity, DispatchingBusinessListActivity.class);
				intent.putExtra("cityName", mCity);
				startActivity(intent);
			}
			else if (v.getTag() != null){
				try {

					JSONObject obj = ((JSONObject) v.getTag());

					switch (obj.getIntValue("type")) {
						case 0:
							intent.setClass(mActivity, DistributionShopActivity.class);
							intent.putExtra("businessId", obj.getIntValue("buss58_id"));
							break;
						case 1:
							intent.setClass(mActivity, GroupShopActivity.class);
							intent.putExtra("bussinessId", obj.getIntValue("buss58_id"));
							intent.putExtra("cityName", App.getAreaName(1));
							break;
						case 2:
							// 传service_id
							// 如果buss58_id有值用buss58_id传服务详情,没有为空时服务id传服务详情
							intent.setClass(mActivity, SurroundBusinessDetailActivity.class);
							// For type 2, buss58_id is used when it is positive; otherwise
							// service_id is used.
							intent.putExtra("service_id", obj.getLongValue("buss58_id") > 0 ? obj.getLongValue("buss58_id") : obj.getLongValue("service_id"));
							break;
						case 3:
							intent.setClass(mActivity, ShoppingShopListActivity.class);
							intent.putExtra("bussinessId", obj.getIntValue("buss58_id"));
							break;
						default:
							break;
					}

					startActivity(intent);

				} catch (Exception e) {
				}
			}
		}
	};

	//获取标签数据
	private void getTageIndex(){
		// Calling getDispatch(null) first clears and hides the section until the new categories
		// arrive.
		getDispatch(null);
		String url = URLManger.getQueryHomeBusCate();
		BaseRequest request = new BaseRequest();
		request.put("cityName",App.getAreaName(2));
		request.put("type", "dispatch");
		request.put("requestType", 0);
		HttpRequestHelper.startRequest(request,
				url, new IHttpInvokeListener() {
					@Override
					public void startHttpRequest(
							BaseHttpRequest baseHttpRequest, String url) {


					}

					@Override
					public void requestError(BaseHttpRequest baseHttpRequest,
											 String errorMessage) {

					}

					@Override
					public void completeRequest(
							BaseHttpRequest baseHttpRequest,
							ByteArrayOutputStream responseString) {

						JSONObject bean;

						// Only a response with a message carrying resultCode 200 and a data object
						// with a list redraws the grid; anything else leaves the section hidden.
						bean = JSON.parseObject(responseString.toString()).getJSONObject("message");
						MusicLog.printLog("message"+bean.toJSONString());
						if (bean != null) {

							if(bean.getIntValue("resultCode") == 200){

								if(bean.containsKey("data")){
									JSONObject data = bean.getJSONObject("data");
									if (data != null && data.containsKey("list"))
									{
										MusicLog.printLog("data"+data.toJSONString());
										getDispatch(data.getJSONArray("list"));
									}
								}
							}
						}

					}

					@Override
					public void cancelHttpRequest(
							BaseHttpRequest baseHttpRequest) {

					}
				});
	}

	private View.OnClickListener dispatch_click_tag = new View.OnClickListener() {
		@Override
		@SuppressLint("ResourceType")
		public void onClick(View v) {

			// The tag view, or any cell whose id is 16028, opens the tag list; any other cell
			// opens the category list for its id.
			if(v.getId()==R.id.dispatch_tag || v.getId()==16028) {
				startActivity(new Intent(mActivity, DispatchTagsActivity.class).putExtra("intent_extra_back", true));
				return;
			} else {
				JSONObject obj = ((JSONObject) v.getTag());
				MusicLog.printLog(obj.toString());
				Intent intent = new Intent();
				intent.setClass(mActivity, BaseGroupPurchaseListActivity.class);
				intent.putExtra("isCategory", true);
				intent.putExtra("classification",true);
				intent.putExtra("firstCateId", "dispatch");
				intent.putExtra("first_cate_id", obj.getIntValue("first_cate_id"));// 一级标签
				intent.putExtra("resource", 1001);

				// The view id, which getDispatch set to cateId, is sent as text.
				intent.putExtra("DeptLowId", v.getId() + "");
				startActivity(intent);
			}

		}
	};

	/**
	 * Uses the view's existing params when present and creates ViewGroup.LayoutParams only when it
	 * has none; the params argument is replaced before it is read.
	 */
	private void setLayoutParams(ViewGroup.LayoutParams params, View view, int width, int height) {
		params = view.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(width, height);
		} else {
			params.width = width;
			params.height = height;
		}
		view.setLayoutParams(params);
	}

	//获取附近快送的店家的方法
	private void getNearExpress(JSONArray array){

		// The refresh ends and the list is emptied first, so an empty response both hides the
		// section and leaves no stale shops behind.
		mPullRefreshScrollView.onRefreshComplete();
		list.clear();
		int sizeCount = 0;
		if (array != null && array.size() > 0) {

			nearby_ll.setVisibility(View.VISIBLE);
			sizeCount = array.size();
			//快送最多显示3条
			if (sizeCount >= 3) {
				sizeCount_express = 2;//两条
				sizeCount = 3;//条数
			}
		}else {
			nearby_ll.setVisibility(View.GONE);
			return;
		}
		JSONObject data = null;
		for (int i = 0;i < sizeCount;i++){

			data = array.getJSONObject(i);
			NearbyExpress bean = new NearbyExpress();
			bean.setAddress(data.getString("address"));
			bean.setQpic_url(data.getString("qpic_url"));
			bean.setScore(data.getString("score"));
			bean.setDistance(data.getString("distance"));
			bean.setDispatch_fee(data.getString("dispatch_fee"));
			bean.setDispatch_start(data.getString("dispatch_start"));
			// A missing or empty star value becomes "0", so Float.parseFloat in the adapter always
			// gets a number.
			if (TextUtils.isEmpty(data.getString("star"))){
				bean.setStar("0");
			}else {
				bean.setStar(data.getString("star"));
			}
			bean.setCompany_name(data.getString("company_name"));
			bean.setBuss58_id(data.getString("buss58_id"));
			bean.setService_id(data.getString("service_id"));
			bean.setOrderCount(data.getString("orderCount"));
			bean.setType(data.getIntValue("type"));
			list.add(bean);
		}

		//利用RecyclerView显示附近快送的店

		RecyclerView recycle_express = (RecyclerView)findViewById(R.id.recycle_homepage);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
		recycle_express.setLayoutManager(linearLayoutManager);

		// A new adapter is set on every response instead of updating an existing one.
		recycle_express.setAdapter(new CommonAdapter<NearbyExpress>(this, R.layout.home_recycle_express, list) {
			@Override
			protected void convert(ViewHolder holder, final NearbyExpress bean, int position) {
				//显示快送的商家的LOGO
				ImageView imag_logo = (ImageView) holder.getView(R.id.iv_logo_home_recycle);
				GlideUtils.loadBounceFour(TempHomePageNewActivity.this, imag_logo, bean.getQpic_url(), 0, 5);

				//显示快送的商家的名字
				holder.setText(R.id.tv_title_home_recycle, bean.getCompany_name());

				//显示快送的商家星级评分
				RatingBar ratingBar_star = (RatingBar) holder.getView(R.id.ratingbar_star_home);
				Log.d("TAG1", "convert: "+bean.getStar());
				ratingBar_star.setRating(Float.parseFloat(bean.getStar()));

				//显示快送的商家销量
				if (!TextUtils.isEmpty(bean.getOrderCount()))	{
					holder.setText(R.id.tv_sale_home_recycle,bean.getOrderCount());
				}else
				{
					holder.setText(R.id.tv_sale_home_recycle,"0");
				}
				holder.setText(R.id.tv_sendmoney_home,"￥" + (TextUtils.isEmpty(bean.getDispatch_start()) ? "0" : bean.getDispatch_start())+ "起送");//显示起送价格
				holder.setText(R.id.tv_dispatching_home_recycle,"配送费￥" + (TextUtils.isEmpty(bean.getDispatch_fee()) ? "0" : bean.getDispatch_fee()));


				//显示快送的商家的距离
				double distanceshow = Double.parseDouble(bean.getDistance());
				double distanceKm = distanceshow / 1000;
				if (distanceKm > 1)
				{
					String dis = String.valueOf(distanceKm);
					holder.setText(R.id.tv_distance_home_recycle,dis.substring(0, dis.lastIndexOf(".")) + "km");
				}
				else if (distanceshow >= 0)
				{
					String dis = String.valueOf(distanceshow);
					holder.setText(R.id.tv_distance_home_recycle,dis.substring(0, dis.lastIndexOf(".")) + "m");
				}
				else
				{
					holder.setText(R.id.tv_distance_home_recycle,"0m");
				}
				holder.setOnClickListener(R.id.item_home_recycle, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						try {
							switch (bean.getType()) {
								case 0:
									intent.setClass(mActivity, DistributionShopActivity.class);
									intent.putExtra("businessId", Integer.parseInt(bean.getBuss58_id()));
									Log.d("TAG1", "onClick: "+bean.getBuss58_id());
									break;
								case 1:
									intent.setClass(mActivity, GroupShopActivity.class);
									intent.putExtra("bussinessId", Integer.parseInt(bean.getBuss58_id()));
									intent.putExtra("cityName", App.getAreaName(1));
									break;
								case 2:
									// 传service_id
									// 如果buss58_id有值用buss58_id传服务详情,没有为空时服务id传服务详情
									intent.setClass(mActivity, SurroundBusinessDetailActivity.class);
									// For type 2, buss58_id must parse as a long, and a positive
									// value wins over service_id; a parse failure is caught and
									// the tap has no effect.
									intent.putExtra("service_id", Long.parseLong(Long.parseLong(bean.getBuss58_id()) > 0 ? bean.getBuss58_id() : bean.getService_id()));
									break;
								case 3:
									intent.setClass(mActivity, ShoppingShopListActivity.class);
									intent.putExtra("bussinessId", Integer.parseInt(bean.getBuss58_id()));
									break;
								default:
									break;
							}
							startActivity(intent);
						} catch (Exception e) {
						}

					}
				});
			}
		});
	}


	/**
	 * 梦装饰
	 * */
	private void getDreamDecor(String shuqu){
		// Uses the top-banner URL with "indexDecorate" and its own listener, so completeRequest
		// never sees this response and doBannerAdver is not triggered.
		BaseRequestJson json = new GetBannerIndexRequestJson(mCity, shuqu,"indexDecorate");
        Log.d(TAG, "getDreamDecor: 梦装饰");
		OkHttpUtils.requestCache(json, URLManger.getSplashPicListNew(),new OkHttpListener() {

			@Override
			public void completeRequest(ResponseResult result) {

				// Only a 200 response with a non-empty banner list redraws the decoration gallery.
				if (result.getCode() == 200){
					HomeDreamDecorBean mHomeDreamDecorBean = JSON.parseObject(result.getResult(), HomeDreamDecorBean.class);
					if (mHomeDreamDecorBean != null && mHomeDreamDecorBean.message != null&&mHomeDreamDecorBean.message.data != null && mHomeDreamDecorBean.message.data.bannerList != null && mHomeDreamDecorBean.message.data.bannerList.size() > 0){
						bannerList =  mHomeDreamDecorBean.message.data.bannerList;
						initDreamBanner(bannerList);
						TextUtils.isEmpty(mHomeDreamDecorBean.message.data.bannerList.get(0).discountBanner);
						// dreamUrl is set only when the first banner is of type "3g"; otherwise it
						// keeps its previous value.
						if (TextUtils.equals(mHomeDreamDecorBean.message.data.bannerList.get(0).type ,"3g" )){
							dreamUrl =  mHomeDreamDecorBean.message.data.bannerList.get(0).value;
						}
					}
				}

			}
		});
	}

	/**
	 * 附近快送 下拉刷新
	 * */
	private void getSoftHomeDispatch(){
		// Ends the refresh immediately, then requests the dispatch data with no community id.
		mPullRefreshScrollView.onRefreshComplete();
		String softHomeDIspatch_url =  URLManger.getsoftHomeDispatch();

		OkHttpUtils.requestCache(new GetSoftHomePageDataJson(null,mCity, pageNum), softHomeDIspatch_url, this);

	}

	/**
	 * Undoes the onCreate registrations and stops both timers before the superclass teardown.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(netStatusReceiver);
		EventBus.getDefault().unregister(this);
		totalTimer.cancel();
		stopTimer();
		super.onDestroy();
	}

	/**
	 * A pull-down reloads every section through refreshForqoze; doBox and getNearExpress end the
	 * refresh animation when their data arrives.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		Log.d("TAG11", "onPullDownToRefresh: 首页下拉");
		refreshForqoze();

	}
	/**
	 * Pull-up loads nothing: it ends the refresh at once, shows a no-more-data toast, and for a
	 * logged-in user sets lodingType to 2.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

		mPullRefreshScrollView.onRefreshComplete();
		ToastManger.showToastInUiThread(TempHomePageNewActivity.this,
				"没有更多数据");
		if (App.getUserLoginInfo() != null)
			BaseActivity.lodingType = 2;
	}


	/**
	 * 加载首页红包
	 * */
	private RedEnvelopeDialog redEnvelopeDialog;
	/**
	 * Asks the server for the user's red envelopes; the dialog shows only when couponGroupForUser
	 * has at least one entry, and it uses the first entry's group user id.
	 */
	private void initRedData() {
		BaseRequest baseRequest = new BaseRequest();
		baseRequest.put("userId",App.getUserLoginInfo().mUserID);
		OkHttpUtils.requestCache(baseRequest, URLManger.getRedEnVelope(), new OkHttpListener(){
			@Override
			public void completeRequest(ResponseResult result) {
				RedEnvelopeBean redEnvelopeBean = JSON.parseObject(result.getResult() , RedEnvelopeBean.class);
				List<RedEnvelopeBean.MessageIndexEntity.DataIndexEntity.CouponGroupForUserIndexEntity> couponGroupForUser;
				if (redEnvelopeBean != null
						&& redEnvelopeBean.message != null
						&& redEnvelopeBean.message.data != null){
					couponGroupForUser = redEnvelopeBean.message.data.couponGroupForUser;
					if (couponGroupForUser != null
							&& couponGroupForUser != null
							&& couponGroupForUser.size() != 0) {

						redEnvelopeDialog = new RedEnvelopeDialog(getContext() , redEnvelopeBean.message.data.redPacketMain ,redEnvelopeBean.message.data.redPacketButton ,couponGroupForUser.get(0).coupon_group_user_id);
						redEnvelopeDialog.show();
					}
				}
			}
		});
	}

}
