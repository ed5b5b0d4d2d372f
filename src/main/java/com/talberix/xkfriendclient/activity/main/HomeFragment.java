/*
 * Builds the home screen: getLayoutId inflates the layout, initView wires the views, the
 * connectivity receiver and the touch and click handling, and initData sends a batch of
 * independent requests for the main banner, the theme images, the decoration banner, notice
 * titles, the service grid, nearby shops, recommended products and shared essays. Replies sent
 * with this fragment as listener come back through completeRequest, which picks a do* parser by
 * request URL; each parser fills a list and an adapter or gallery. The city in mCity is read when
 * each request is built, so a new city takes effect on the next initData, which pull-to-refresh
 * and the city picker result both trigger. A Timer posts to the handler to rotate the two notice
 * lines, and onClick plus the banner and grid listeners route taps to other screens, asking
 * visitors to log in first where an entry needs it.
 */
package com.talberix.xkfriendclient.activity.main;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.wang.update.UpdateUtils;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.Constants;
import com.talberix.bean.BaseRequest;
import com.talberix.bean.ResponseResult;
import com.talberix.datastructure.BannerPicData;
import com.talberix.datastructure.CommonBase;
import com.talberix.datastructure.LocationData;
import com.talberix.datastructure.ShoppingMainInfo;
import com.talberix.datastructure.SoftHomePageInfo;
import com.talberix.xkfriendclient.propertynotice.model.PropertyNoticeItem;
import com.talberix.datastructure.eunm.QuanMinFuType;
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
import com.talberix.util.BaiduLocalUtil;
import com.talberix.util.Util;
import com.talberix.util.GlideUtils;
import com.talberix.util.NetUtils;
import com.talberix.util.QuanMinFuUtil;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.widget.GridViewEx;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.widget.MyAdGallery;
import com.talberix.widget.UpMarqueeTextView;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.SelectCityActivity;
import com.talberix.xkfriendclient.WebViewActivity;
import com.talberix.xkfriendclient.WebViewJavaActivity;
import com.talberix.xkfriendclient.activity.bean.ListEassyBean;
import com.talberix.xkfriendclient.activity.bean.NearbyExpressBean;
import com.talberix.xkfriendclient.activity.bean.NewRegistCouponBean;
import com.talberix.xkfriendclient.activity.custom.GuideTipDialog;
import com.talberix.xkfriendclient.activity.custom.RedEnvelopeDialog;
import com.talberix.xkfriendclient.activity.lifeservice.LifeServiceListDisplay;
import com.talberix.xkfriendclient.activity.lifeservice.LifeServiceListWithNet;
import com.talberix.xkfriendclient.activity.search.SearchIndexFirstActivity;
import com.talberix.xkfriendclient.activity.utiltool.commonutil.SharedPreferenceTools;
import com.talberix.xkfriendclient.adapter.RecommendGroupPurchaseListAdapter;
import com.talberix.xkfriendclient.bean.HomeDreamDecorBean;
import com.talberix.xkfriendclient.bean.RedEnvelopeBean;
import com.talberix.xkfriendclient.callback.GetLocationCallBack;
import com.talberix.xkfriendclient.community.CommunityListActivity;
import com.talberix.xkfriendclient.communitynews.CommunityNewsActivity;
import com.talberix.xkfriendclient.coupon.BusinessCouponDetailActivity;
import com.talberix.xkfriendclient.dispatch.DistributionProductActivity;
import com.talberix.xkfriendclient.dispatch.DistributionShopActivity;
import com.talberix.xkfriendclient.group.GroupProductActivity;
import com.talberix.xkfriendclient.group.GroupShopActivity;
import com.talberix.xkfriendclient.home.HomeFriendNearAdapter;
import com.talberix.xkfriendclient.shopping.ShopingMainActivity;
import com.talberix.xkfriendclient.shopping.ShoppingInfoActivity;
import com.talberix.xkfriendclient.shopping.ShoppingListActivity;
import com.talberix.xkfriendclient.shopping.ShoppingShopListActivity;
import com.talberix.xkfriendclient.surroundbusiness.activity.SurroundBusinessDetailActivity;
import com.talberix.xkfriendclient.usermanager.activity.LoginNewActivity;
import com.talberix.xkfriendclient.wallet.modle.CreateUserScoreData;
import com.talberix.xkfriendclient.wallet.services.CreateUserScoreService;
import com.talberix.xkfriendclient.wuye.WebViewPhpActivity;
import com.talberix.xkfrienddiag.MyDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class HomeFragment extends BaseFragment implements OkHttpListener, PullToRefreshBase.OnRefreshListener<ScrollView>
{
	private static final String TAG = "HomeFragment";
	/**
	 * Read and cleared by dealGrowDegress: when true, the next call sends the registration grant
	 * (op id 1) once and resets this flag; otherwise every call sends the first-login grant (op id
	 * 2).
	 */
	public static boolean UserScoreWhere = false;
	private MyDialog myDialog;
	private NeighborShareAdapter neighborShareAdapter;
	/**
	 * isfirst starts true so that the first onRefresh callback, fired while initView sets up the
	 * pull-to-refresh view, does not reload the data.
	 */
	public HomeFragment()
	{
		this.isfirst = true;
	}

	private LinearLayout nearbyLL;
	private ImageView ivGoTop;
	private View totalView;
	private TextView tv_network_hint;
	private View titleLayout;
	private View search;
	private ImageView search_icon;
	private List<PropertyNoticeItem> mInfoList = new ArrayList<PropertyNoticeItem>();
	private UpMarqueeTextView mNoticeTv;
	private UpMarqueeTextView mNoticeTv2;
	private int mNotice = 0; // 这个是通知轮播的游标，表示当前要加载的位置
	/**
	 * Starts one ahead of mNotice so the two notice lines show consecutive items; doVagNews resets
	 * both cursors for each new list.
	 */
	private int mNotice2 = 0 + 1; // 这个是通知轮播的游标，表示当前要加载的位置
	/**
	 * Used by startTimer as both the first delay and the repeat period in milliseconds; a value of
	 * 0 or less keeps the timer from starting.
	 */
	private int mSwitchTime = 5 * 1000; // 轮播一次的停留时间
	/**
	 * Null whenever no rotation timer runs; startTimer creates one only when this is null and
	 * stopTimer sets it back to null, so at most one timer posts ticks.
	 */
	private Timer mTimer;
	private boolean isConnected;
	/**
	 * Picked by the index (int)(Math.random() * 4), which ranges from 0 to 3, so the array must
	 * keep at least four entries.
	 */
	private String[] network_hint = new String[] {"世界上最遥远的距离就是没网，检查设置", "检查设置，要不去邻里蹭网哦", "世界上最遥远的距离就是没网，检查设置", "检查设置，要不去邻里蹭网哦"};
	private PullToRefreshScrollView mPullRefreshScrollView;
	/**
	 * Default city, replaced by the stored location, by the location callback or by the city
	 * returned to onActivityResult; several request builders read it.
	 */
	String mCity = "上海";
	private MyAdGallery gallery;
	private LinearLayout ovalLayout;
	private LinearLayout noticeLl;
	private RelativeLayout bannerLayout;
	private TextView plot;
	private TextView gallery_tv;
	private View view;
	private View home_vag;
	private TextView clickMore;
	private RecommendGroupPurchaseListAdapter recommendAdapter;
	private TextView abroad_shopping;

	private List<BannerPicData> mBannerList;
	/**
	 * mris holds banner image URLs and mtext the matching captions; initBannerView builds both
	 * from mBannerList with the same length.
	 */
	private String[] mris;
	private String[] mtext;
	private String mUserID = "";
	private int pageNum = 1;
	private String cityLocation;
	private String selectCity;
	/**
	 * Set only while a user is logged in when getNearbyExpress runs; a visitor's request sends
	 * whatever value it last held, which is null before any login.
	 */
	private String userId;
	private boolean isfirst;
	private boolean isForeground = true;
	/**
	 * Replaced by doBox with each non-empty reply; initChannelData hands it to the grid adapter
	 * when that adapter is first created.
	 */
	private List<TreasureBox> TreasureBoxList;
	private RecyclerView recycleTrea;
	private CommonAdapter<TreasureBox> boxCommonAdapter;
	private ImageView ivA;
	private ImageView ivB;
	private ImageView ivC;
	/**
	 * Kept so the iv_a, iv_b and iv_c clicks can find the entries whose layout value matches the
	 * tapped image.
	 */
	private List<SoftHomePageInfo.MessageEntity.DataEntity.ThemeBannerEntity> themeBanner;
	/**
	 * 附近好店
	 */
	private RecyclerView recycleExpress;
	//快递分类集合
	private List<NearbyExpressBean.MessageIndexEntity.DataIndexEntity.Buss58ListIndexEntity> nearbyList = new ArrayList<>();
	private NearbyExpressBean nearbyExpressBean;
	private CommonAdapter<NearbyExpressBean.MessageIndexEntity.DataIndexEntity.Buss58ListIndexEntity> commonAdapter;
	private Context context;
	private RecyclerView shareNewsRecycleView;
	private List<ListEassyBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity> neighborShareList;
	/**
	 * The three essay URLs come from the share news reply and are handed to each new
	 * NeighborShareAdapter.
	 */
	private String eassyDetailRecommand;
	private String eassyURLRecommand;
	private String essayRecommandShareUrl;
	private HomeFriendNearAdapter friendNearAdapter;
	private TextView shareMoreTv;
	private ImageView newsImg;
	private String dreamUrl;
	/**
	 * The two red-envelope dialogs are created on the first non-empty reply and reused: one for
	 * logged-in users, one for visitors.
	 */
	private RedEnvelopeDialog redEnvelopeDialog;
	private RedEnvelopeDialog redEnvelopeDialogNoUser;
	private List<HomeDreamDecorBean.MessageIndexEntity.DataIndexEntity.BannerListIndexEntity> bannerList;
	/**
	 * Inflates with no parent and keeps the root in view; every findViewById in this class, and
	 * setTotalView, looks views up through that field.
	 */
	@Override
	protected View getLayoutId()
	{
		view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home, null);
		return view;
	}

	/**
	 * Sends every home-page request in one pass; pull-to-refresh and a result in onActivityResult
	 * call it again, so each call must leave the screen consistent by replacing the data, not
	 * appending to it.
	 */
	@Override
	public void initData() {


		Log.d("TAG1111", "initData: 刷新");
		noticeLl = (LinearLayout) view.findViewById(R.id.houseservice_bd);
		Log.d(TAG, "initView: "+isForeground);
		// The is_splash flag is read and then cleared at once, so the red envelope request runs
		// only on the first initData after something sets it.
		boolean is_splash = SharedPreferenceTools.getBoolean(context, "is_splash", false);
		if (is_splash){
			initRedData();
		}
		SharedPreferenceTools.saveBoolean(context, "is_splash",false);
		// Logged-in users send their vag id with the banner, theme and decoration requests;
		// visitors send null, and their visitor id becomes mUserID instead.
		if (App.getUserLoginInfo() != null &&!TextUtils.isEmpty(App.getUserLoginInfo().mUserID + "")) {
			this.mUserID = App.getUserLoginInfo().mUserID + "";
			getBannerPicList(App.getUserLoginInfo().mVagId + "");
			getSoftHomePageData(App.getUserLoginInfo().mVagId + "");
			getDreamDecor(App.getUserLoginInfo().mVagId + "");
		} else {
			getBannerPicList(null);
			getSoftHomePageData(null);
			getDreamDecor(null);
			this.mUserID = InfoSharedPreferences.getSharedPreferences(getActivity().getApplicationContext()).getVisitorId() + "";
		}
		// mUserID is assigned in both branches above before these calls, because getNewsTitle and
		// getShareNewsData send it.
		getNewsTitle();
		getTreasureBox();
		getNearbyExpress();
		GetShoppingIndexData(0, -1);
		getShareNewsData();
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	protected void initView()
	{

		// The hosting activity is cached as context; the receiver is registered and later
		// unregistered through it, and dialogs and preferences use it too.
		context = getActivity();
		bannerLayout = (RelativeLayout) view.findViewById(R.id.circleMain_slip_ry);

		recycleTrea = (RecyclerView) view.findViewById(R.id.recycle_treasure);
		recycleTrea.setLayoutManager(new GridLayoutManager(getActivity(),4));
		ivA = (ImageView) view.findViewById(R.id.iv_a);
		ivB = (ImageView) view.findViewById(R.id.iv_b);
		ivC = (ImageView) view.findViewById(R.id.iv_c);
		plot = (TextView) view.findViewById(R.id.leftback_title_tv);
		View view1 = view.findViewById(R.id.home_vag);
		view1.setOnClickListener(this);
		tv_network_hint = (TextView) view.findViewById(R.id.tv_network_hint);
		tv_network_hint.bringToFront();
		tv_network_hint.setText(network_hint[(int) (Math.random() * 4)]);
		IntentFilter intentFilter = new IntentFilter();
		// The receiver is created once but registered on each initView call; onDestroy unregisters
		// it through the same context.
		if (netStatusReceiver == null) {
			netStatusReceiver = new NetStatusReceiver();
		}
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		context.registerReceiver(netStatusReceiver, intentFilter);
		cityLocation = SharedPreferenceTools.getString(context, "location", "");
		Log.d(TAG, "initView: "+cityLocation);
		// With no stored location the location utility is asked for one; its callback updates
		// mCity and the title only for later requests, and requests already sent keep the earlier
		// city.
		if (TextUtils.isEmpty(cityLocation)){
			BaiduLocalUtil.setResultCallBack(new GetLocationCallBack() {
				@Override
				public void getLocationInfo(LocationData locationData) {
					// BaiduLocalUtil reports a failed fix as null: then mCity keeps its default
					if (locationData == null) {
						return;
					}
					cityLocation = locationData.getCity();
					mCity = cityLocation;

					plot.setText(mCity);
					Log.d(TAG, "initView: "+mCity);
					// The located city is saved under select_city, the key getNewsTitle sends for
					// visitors.
					SharedPreferenceTools.saveString(context, "select_city",mCity);
				}
			});
			BaiduLocalUtil.getInstance().startLocal();

		}else {
			mCity = cityLocation;
			plot.setText("" + mCity);
		}

		mPullRefreshScrollView = (PullToRefreshScrollView) this.view.findViewById(R.id.PullToRefreshScrollView);
		mPullRefreshScrollView.setOnRefreshListener(HomeFragment.this);
		// setRefreshing(false) puts the view into its refreshing state, which makes the library
		// call onRefresh; isfirst absorbs that first call, and onRefreshComplete returns the
		// header to idle.
		mPullRefreshScrollView.setRefreshing(false);
		mPullRefreshScrollView.onRefreshComplete();
		ivGoTop = (ImageView) this.view.findViewById(R.id.ivGoTop);
		ivGoTop.setOnClickListener(this);
		titleLayout = view.findViewById(R.id.title_layout);
		shareMoreTv = (TextView) view.findViewById(R.id.neighbor_shareNews_more);
		shareMoreTv.setOnClickListener(this);
		shareNewsRecycleView = (RecyclerView) view.findViewById(R.id.neighbor_shareNews_content);
		shareNewsRecycleView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

		search = view.findViewById(R.id.search);
		search.setOnClickListener(this);

		search_icon = (ImageView) view.findViewById(R.id.search_icon);
		newsImg = (ImageView) view.findViewById(R.id.news_icon);
		newsImg.setOnClickListener(this);
		mNoticeTv = (UpMarqueeTextView) view.findViewById(R.id.notice);
		mNoticeTv.setOnClickListener(this);
		mNoticeTv2 = (UpMarqueeTextView) view.findViewById(R.id.notice2);
		mNoticeTv2.setOnClickListener(this);

		abroad_shopping = (TextView) view.findViewById(R.id.abroad_shopping);

		// On each move event the go-to-top button is shown only past 1000 px of scroll, and the
		// title bar turns compact past 300 px. For example, at scrollY 1200 the button is visible
		// and the bar compact, at 500 the button is hidden and the bar compact, and at 100 both
		// are reset. Returning false lets the scroll view still handle the touch.
		mPullRefreshScrollView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent ev) {

				totalView = arg0;
				int action = ev.getAction();
				if (action == MotionEvent.ACTION_MOVE) {
					ivGoTop.setVisibility(View.GONE);
					if (arg0.getScrollY() > 1000) {
						ivGoTop.setVisibility(View.VISIBLE);
					}
					if (totalView.getScrollY() > 300) {
						setTotalView(false);
					} else {
						setTotalView(true);
					}
				}
				return false;
			}
		});
		clickMore = (TextView)view.findViewById(R.id.tv_click_more_houseservice_homepage);
		clickMore.setOnClickListener(this);
		View goShopping = view.findViewById(R.id.go_shopping);
		goShopping.setOnClickListener(this);
		nearbyLL = (LinearLayout)view.findViewById(R.id.ll_nearby_houseservice_homepage);
		// initView2 creates recommendAdapter, which the reply handler of GetShoppingIndexData
		// clears and refills, so it has to exist before that reply arrives.
		initView2();
        // 更新
		versionUpdate();
		// Only logged-in users get the community prompt and the score grant that dealGrowDegress
		// sends.
		if(App.getUserLoginInfo()!=null&&!TextUtils.isEmpty(App.getUserLoginInfo().mUserID + "")){
			dealGrowDegress();
		}

		// The guide tip is shown once per install: the tip flag is saved as true right after the
		// first showing.
		boolean tipStatus = SharedPreferenceTools.getBoolean(context, "tip", false);
		if (!tipStatus){
			GuideTipDialog guideTipDialog = new GuideTipDialog(context);
			guideTipDialog.show();
			SharedPreferenceTools.saveBoolean(context, "tip",true);
		}
	}

    /**
     * Fetches the recommended products for the grid. A reply with result code 200 replaces the
     * whole list; any other code shows the server message as a toast. Both the error and the
     * success path end the pull-to-refresh animation.
     */
    private void GetShoppingIndexData(int tag, long lngCateId) {
        BaseRequestJson jsonObj = new GetShoppingMainDataJson(lngCateId, mCity, tag, "", "true");
        // When no located city is available, the fast_cityname parameter is added to the request.
        if (App.getmLocationData() == null || App.getmLocationData().getCity() == null) {
            jsonObj.putParams("fast_cityname", "hfwhouse");
        }
        HttpRequestHelper.startRequest(jsonObj, URLManger.getShoppingMainData(), new IHttpInvokeListener() {

            @Override
            public void startHttpRequest(BaseHttpRequest request, String url) {


            }

            @Override
            public void requestError(BaseHttpRequest request, String error) {
                // Without this, a failed request would leave the pull-to-refresh header spinning.
                mPullRefreshScrollView.onRefreshComplete();

            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream recData) {
                mPullRefreshScrollView.onRefreshComplete();
                Gson gson = new Gson();
                try {
                    // Any parse failure, including a reply without a message, is swallowed here
                    // and the grid keeps its previous items.
                    ShoppingMainInfo shoppingMainInfo = gson.fromJson(recData.toString(), ShoppingMainInfo.class);
                    ShoppingMainInfo.MessageEntity message = shoppingMainInfo.getMessage();
                    if (message.getResultCode() == 200) {

                        recommendAdapter.clear();
                        recommendAdapter.appendToList(message.getData().getProductList());
                    } else {
                        ToastManger.showLongToastOfDefault(getActivity(), message.getResultMessage());
                    }

                } catch (Exception e) {
                }


            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {

            }
        });
    }

    /**
     * Sets up the recommended-products grid. A tap looks up the item by its position in the
     * adapter and opens the product screen with that item's product id.
     */
    private void initView2() {
        GridView gridView = (GridViewEx) view.findViewById(R.id.doorServiceGv);
        recommendAdapter = new RecommendGroupPurchaseListAdapter(context);
        gridView.setAdapter(recommendAdapter);
        recommendAdapter.listener = new RecommendGroupPurchaseListAdapter.BtnOnClickListener() {
            @Override
            public void onClick(int position, int productId) {
                ShoppingMainInfo.MessageEntity.DataEntity.ProductListEntity item = recommendAdapter.getItem(position);

                startActivity(new Intent(getActivity(), ShoppingInfoActivity.class).putExtra("productId", item.getProductId()));
            }
        };


    }

	/**
	 * Creates the service-grid adapter on the first call and binds it to the recycler; later calls
	 * only notify it. Each tile shows the box image and name, and a tap routes by the box type.
	 * The routes are a set of fixed keys for web pages and life services, a numeric type for the
	 * second-level list, and any other type for a web page at the box's request URL.
	 */
	private void initChannelData() {
		if (boxCommonAdapter == null) {
			boxCommonAdapter = new CommonAdapter<TreasureBox>(getActivity(), R.layout.channel_item, TreasureBoxList) {
				@Override
				protected void convert(ViewHolder holder, final TreasureBox treasureBox, int position) {
					ImageView imageView = holder.getView(R.id.pic_item);
					GlideUtils.load(getActivity(), imageView, treasureBox.getTreasureBoxPic(), 0);
					TextView textView = holder.getView(R.id.text_item);
					textView.setText(treasureBox.getCateName());
					holder.setOnClickListener(R.id.root_view, new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							String boxType = treasureBox.getType();
							Intent intent = new Intent();
							int isLogin = treasureBox.getIsLogin();
							// Boxes flagged isLogin 1 send visitors to login with request code
							// 1001 before any routing; the wuyefeinew and base cases check login
							// again themselves.
							if (App.getUserLoginInfo() == null && isLogin == 1){
								intent.setClass(getActivity(), LoginNewActivity.class);
								startActivityForResult(intent, 1001);
								return;
							}
							switch (boxType) {
								case "wuyefeinew":
									if (App.getUserLoginInfo() == null) {
										intent.setClass(getActivity(), LoginNewActivity.class);
										startActivityForResult(intent, 1001);
										return;
									}
									intent.setClass(getActivity(), WebViewPhpActivity.class);
									intent.putExtra("tag_webviewurl", treasureBox.getReqUrl());
									getActivity().startActivity(intent);
									break;
								case "shoujichongzhi":
									intent.setClass(getActivity(), WebViewActivity.class);
									intent.putExtra("tag_webviewtitle", "手机充值");
									intent.putExtra("tag_webviewurl", QuanMinFuUtil.getUrl(QuanMinFuType.PhoneRecharge));
									intent.putExtra("type", "lifeservice");
									getActivity().startActivity(intent);
									break;
								case "shuifei":
									intent.setClass(getActivity(), WebViewActivity.class);
									intent.putExtra("tag_webviewtitle", "水费");

									intent.putExtra("tag_webviewurl", QuanMinFuUtil.getUrl(QuanMinFuType.Water));
									getActivity().startActivity(intent);
									break;
								case "dianfei":
									intent.setClass(getActivity(), WebViewActivity.class);
									intent.putExtra("tag_webviewtitle", "电费");
									intent.putExtra("tag_webviewurl", QuanMinFuUtil.getUrl(QuanMinFuType.Power));
									getActivity().startActivity(intent);
									break;
								case "3g":
									intent.setClass(getActivity(), WebViewActivity.class);
									intent.putExtra("tag_webviewtitle", treasureBox.getCateName());
									intent.putExtra("tag_webviewurl", treasureBox.getReqUrl());
									getActivity().startActivity(intent);
									break;
								case "base":
									if (App.getUserLoginInfo() == null) {
										intent.setClass(getActivity(), LoginNewActivity.class);
										startActivityForResult(intent, 1001);
										return;
									}
									intent.setClass(getActivity(), LifeServiceListDisplay.class);
									// first_cate_id must hold a number, because Integer.parseInt
									// throws on anything else and nothing here catches it.
									intent.putExtra("first_cate_id",Integer.parseInt(treasureBox.getFirst_cate_id()));
									intent.putExtra("cateId",treasureBox.getCateId());
									intent.putExtra("title_name",treasureBox.getCateName());
									intent.putExtra("firstCateId", "dispatch");
									intent.putExtra("resource",1001);
									getActivity().startActivity(intent);
									break;
								default:
									// isInteger accepts an optional sign followed by zero or more
									// digits. For example, "12" and "-3" give the second-level
									// list with CATEID set to the type, "abc" opens the web page,
									// and an empty type also matches because the digits are
									// optional.
									if (isInteger(boxType)) {
										intent.putExtra("TITLE", treasureBox.getCateName());
										intent.putExtra("CATEID",boxType);
										goTwoLevelTreasureBox(intent);
									} else {
										intent.setClass(getActivity(), WebViewPhpActivity.class);
										intent.putExtra("tag_webviewtitle", treasureBox.getCateName());
										intent.putExtra("tag_webviewurl", treasureBox.getReqUrl());
										getActivity().startActivity(intent);
									}
									break;

							}

						}
					});

				}
			};
			recycleTrea.setAdapter(boxCommonAdapter);
		} else {
			boxCommonAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 跳转到二级分类列表
	 * @param intent
	 */
	public void goTwoLevelTreasureBox(Intent intent){

		intent.setClass(getContext(),LifeServiceListWithNet.class);
		getActivity().startActivity(intent);


	}

	/**
	 * The * in the pattern lets an empty string or a bare sign match as well.
	 */
	public  boolean isInteger(String value) {
		return Pattern.compile("^[-\\+]?[\\d]*$").matcher(value).matches();
	}
	/**
	 * Finds the nearby-shops recycler and gives it a new layout manager on every call, but builds
	 * the adapter over nearbyList only once; later calls just notify it. Each row shows the logo,
	 * name, star rating, order count, minimum order, delivery fee and distance, and a tap opens a
	 * shop screen chosen by the row's type.
	 */
	private void initNearbyAdapter() {
		recycleExpress = (RecyclerView) view.findViewById(R.id.recycle_homepage);
		recycleExpress.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		if (commonAdapter == null) {
			commonAdapter = new CommonAdapter<NearbyExpressBean.MessageIndexEntity.DataIndexEntity.Buss58ListIndexEntity>(getActivity(), R.layout.home_recycle_express, nearbyList) {

				@Override
				protected void convert(ViewHolder holder, final NearbyExpressBean.MessageIndexEntity.DataIndexEntity.Buss58ListIndexEntity nearbyExpress, int position) {

					ImageView logoImg = holder.getView(R.id.iv_logo_home_recycle);
					GlideUtils.loadBounceFour(getActivity(), logoImg, nearbyExpress.qpic_url, 0,5);
					holder.setText(R.id.tv_title_home_recycle, nearbyExpress.company_name);
					RatingBar ratingBar = holder.getView(R.id.ratingbar_star_home);

					Log.d("TAG1", "convert: "+nearbyExpress.star);
					// The star string must parse as a float; Float.parseFloat throws on null or
					// non-numeric text.
					ratingBar.setRating(Float.parseFloat(nearbyExpress.star));
					if (!TextUtils.isEmpty(nearbyExpress.orderCount)) {
						holder.setText(R.id.tv_sale_home_recycle, nearbyExpress.orderCount);
					} else {
						holder.setText(R.id.tv_sale_home_recycle, "0");
					}
					// An empty minimum-order or delivery-fee value is shown as 0.
					holder.setText(R.id.tv_sendmoney_home, "￥" + (TextUtils.isEmpty(nearbyExpress.dispatch_start) ? "0" : nearbyExpress.dispatch_start) + "起送");
					holder.setText(R.id.tv_dispatching_home_recycle, "配送费￥" + (TextUtils.isEmpty(nearbyExpress.dispatch_fee) ? "0" : nearbyExpress.dispatch_fee));
					// distance is in metres. Above 1000 m it is shown in km, truncated by cutting
					// at the decimal point, not rounded. For example, 1850 becomes "1km", 850.0
					// becomes "850m", and a negative value becomes "0m". Exactly 1000 shows as
					// "1000m". A missing or non-numeric distance counts as 0.
					double distance = StringUtil.parseDoubleStr(nearbyExpress.distance);
					double v = distance / 1000.0;
					if (v > 1) {
						String s = String.valueOf(v);
						s = s.substring(0, s.lastIndexOf("."));
						holder.setText(R.id.tv_distance_home_recycle, s + "km");
					} else {
						if (distance >= 0) {
							String s = String.valueOf(distance);
							s = s.substring(0, s.lastIndexOf("."));
							holder.setText(R.id.tv_distance_home_recycle, s + "m");
						} else {
							holder.setText(R.id.tv_distance_home_recycle, "0m");
						}
					}
					holder.setOnClickListener(R.id.item_home_recycle, new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							Intent intent = new Intent();
							try {
								// Types 0 to 3 pick the shop screen. Any other type leaves the
								// intent with no target, and the exception that startActivity then
								// raises is swallowed by the catch below, like id parse failures.
								switch (nearbyExpress.type) {
									case 0:
										intent.setClass(getActivity(), DistributionShopActivity.class);
										intent.putExtra("businessId", Integer.parseInt(nearbyExpress.buss58_id));

										break;
									case 1:
										intent.setClass(getActivity(), GroupShopActivity.class);
										intent.putExtra("bussinessId",Integer.parseInt(nearbyExpress.buss58_id) );
										intent.putExtra("cityName",App.getAreaName(1));
										break;
									case 2:
										intent.setClass(getActivity(), SurroundBusinessDetailActivity.class);
										long serviceId = Long.parseLong(nearbyExpress.buss58_id);
										// A non-positive buss58_id falls back to service_id:
										// buss58_id "0" with service_id "77" opens service 77,
										// while buss58_id "15" opens 15.
										intent.putExtra("service_id", Long.parseLong(serviceId <= 0 ? nearbyExpress.service_id : nearbyExpress.buss58_id));
										break;
									case 3:
										intent.setClass(getActivity(), ShoppingShopListActivity.class);
										intent.putExtra("bussinessId", Integer.parseInt(nearbyExpress.buss58_id));
										break;
								}

								startActivity(intent);
							} catch (Exception e) {
							}
						}
					});
				}
			};
			recycleExpress.setAdapter(commonAdapter);
		} else {
			commonAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Routes each reply sent with this fragment as listener to its parser by request URL; replies
	 * that are not complete are dropped. getDreamDecor uses the same URL as the banner request but
	 * its own listener, so its replies never reach this method.
	 */
	@Override
	public void completeRequest(ResponseResult result)
	{
		if (result.isUrlRequest(URLManger.getSplashPicListNew()))
		{
			if (result.isComplete())
			{
				doBannerAdver(result);
			}
		}
		else if (result.isUrlRequest(URLManger.getHomePageNews()))
		{
			if (result.isComplete())
			{
				doVagNews(result);
			}

		}else if (result.isUrlRequest(URLManger.getHomeTreasureBoxUrl())){

			if (result.isComplete()){
				doBox(result);
			}

		}else if (result.isUrlRequest(URLManger.getsoftHomePageNew())){
			if (result.isComplete()){
				doSoftHomePage(result);
			}

		}else if (result.isUrlRequest(URLManger.getNearbyUrl())){
			if (result.isComplete()){
				doNearbyExpress(result);
			}

		}else if (result.isUrlRequest(URLManger.getHomePageShareNewsData())){
			if (result.isComplete()){
				doShareNewsData(result);
			}

		}
	}

	/**
	 * Parses the shared essays and, when the list is non-empty, builds a new NeighborShareAdapter
	 * with it and the three essay URLs. Any missing level of the reply returns early, and an empty
	 * list leaves the previous items on screen.
	 */
	private void doShareNewsData(ResponseResult result) {
		if (result.getCode() == 200){
			ListEassyBean nearbyExpressBean = JSON.parseObject(result.getResult(), ListEassyBean.class);
			if (nearbyExpressBean == null){
				return;
			}
			if (nearbyExpressBean.message == null){
				return;
			}
			ListEassyBean.MessageIndexEntity.DataIndexEntity data = nearbyExpressBean.message.data;
			if (data == null){
				return;
			}
			List<ListEassyBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity> essayList = data.essayList;
			if (essayList == null){
				return;
			}
			eassyURLRecommand = data.essayURL;
			eassyDetailRecommand = data.EssayDetailURL;
			essayRecommandShareUrl = data.EssayDetailShareURL;
			if (essayList.size() > 0) {
				if (neighborShareList != null) {
					// The previous list is emptied before the field takes the new list; that old
					// list is the one the previous adapter was showing.
					neighborShareList.clear();
				}
				neighborShareList = nearbyExpressBean.message.data.essayList;

				neighborShareAdapter = new NeighborShareAdapter(context, neighborShareList);
				shareNewsRecycleView.setAdapter(neighborShareAdapter);
				neighborShareAdapter.setDataIndexEntityData(eassyURLRecommand, eassyDetailRecommand, essayRecommandShareUrl);
				neighborShareAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Parses the nearby-shop reply and copies a non-empty buss58List into nearbyList before
	 * building or refreshing the adapter. nearbyLL is hidden in both branches.
	 */
	private void doNearbyExpress(ResponseResult result) {
		if (result.getCode() == 200){
			try{
				// If parsing throws, the field keeps the bean from the previous reply, and the
				// checks below run on that one.
				nearbyExpressBean = JSON.parseObject(result.getResult(), NearbyExpressBean.class);
			}catch (Exception e){

			}

			if(nearbyExpressBean == null){
				return;
			}
			if (nearbyExpressBean.message == null){
				return;
			}
			if (nearbyExpressBean.message.data == null){
				return;
			}
			//快递分类
			List<NearbyExpressBean.MessageIndexEntity.DataIndexEntity.Buss58ListIndexEntity> buss58List = nearbyExpressBean.message.data.buss58List;
			if (buss58List == null){
				return;
			}
			if (buss58List.size() > 0){
				nearbyLL.setVisibility(View.GONE);
				nearbyList.clear();
				nearbyList.addAll(nearbyExpressBean.message.data.buss58List);
				NearbyExpressBean.MessageIndexEntity.DataIndexEntity.Buss58ListIndexEntity buss58ListIndexEntity = nearbyExpressBean.message.data.buss58List.get(0);
				initNearbyAdapter();
			}else {
				nearbyLL.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * The share news request carries mUserID, which is the logged-in user id or the visitor id set
	 * in initData.
	 */
	private void getShareNewsData() {
		BaseRequest baseRequest = new BaseRequest();
		baseRequest.put("userId",mUserID);
		OkHttpUtils.requestCache(baseRequest,URLManger.getHomePageShareNewsData(),this);
	}

	/**
	 * Shows the notice titles. With one item both lines show it, and with two each line shows one.
	 * With three or more the timer rotates them: with four items the lines go 0/1, 1/2, 2/3, 3/0
	 * and back to 0/1. A non-200 or empty reply leaves the current titles as they are.
	 */
	private void doVagNews(ResponseResult result)
	{
		MgrInfoResponseJson mgrInfoResponseJson = new MgrInfoResponseJson(result.getResult());
		if (mgrInfoResponseJson.mReturnCode == 200)
		{
			if (mgrInfoResponseJson.mInfoList != null && mgrInfoResponseJson.mInfoList.size() > 0)
			{
				mInfoList = mgrInfoResponseJson.mInfoList;
				mNotice = 0;
				mNotice2 = mInfoList.size() > 1 ? 1 : 0;
				if (mInfoList.size() == 1)
				{
					mNoticeTv.setText(mInfoList.get(0).getTitle());
					mNoticeTv2.setText(mInfoList.get(0).getTitle());
				}
				else if (mgrInfoResponseJson.mInfoList.size() == 2)
				{
					mNoticeTv.setText(mInfoList.get(0).getTitle());
					mNoticeTv2.setText(mInfoList.get(1).getTitle());
				}
				else
				{
					// startTimer does nothing if a timer already runs, so repeated refreshes keep
					// the one rotation timer going.
					startTimer();
				}
			}
		}
	}

	/**
	 * The TimerTask runs on the timer's own thread, so it only posts message 1, and the handler
	 * updates the text views on the thread it was created on. The first tick comes one mSwitchTime
	 * after scheduling.
	 */
	public void startTimer()
	{
		if (mTimer == null && mInfoList.size() > 0 && mSwitchTime > 0)
		{
			mTimer = new Timer();
			mTimer.schedule(new TimerTask()
			{

				@Override
				public void run()
				{
					handler.sendMessage(handler.obtainMessage(1));
				}
			}, mSwitchTime, mSwitchTime);
		}
	}

	/**
	 * Cancels the timer and clears the field so a later startTimer can create a new one; onDestroy
	 * calls this so no ticks arrive after the fragment is gone.
	 */
	public void stopTimer()
	{
		if (mTimer != null)
		{
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * Messages -1 and -2 switch the title bar to compact or full, and message 1 is the timer tick
	 * that advances both notice cursors.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (msg.what == -1)
			{
				setTotalView(false);
			}
			else if (msg.what == -2)
			{
				setTotalView(true);
			}
			else if (msg.what == 11189196)
			{
				friendNearAdapter.notifyDataSetChanged();
			}
			else if (msg.what == 1)
			{
				// Rotation runs only with more than two items. If a later reply shrinks the list
				// to one or two, the timer still ticks but the text stays fixed. Each cursor wraps
				// to 0 when it reaches the list size.
				if (mInfoList != null && mInfoList.size() > 2)
				{
					mNotice++;
					mNotice2++;
					if (mNotice >= mInfoList.size()) {
						mNotice = 0;
					}
					if (mNotice2 >= mInfoList.size()) {
						mNotice2 = 0;
					}
					mNoticeTv.setText(mInfoList.get(mNotice).getTitle());
					mNoticeTv2.setText(mInfoList.get(mNotice2).getTitle());
				}
				mNoticeTv.requestFocus();
			}
		}
	};

	/**
	 * Pull-to-refresh reloads everything through initData, except for the first callback, which
	 * only clears isfirst.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase)
	{
		if (this.isfirst)
		{
			this.isfirst = false;
		}
		else
		{
			initData();
		}

	}

	/**
	 * true gives the full title bar: wrap-content height (-2) and the drawable background. false
	 * gives the compact bar: a fixed 49 dp height and a solid colour. Width is match-parent (-1)
	 * in both cases, and the top margin and title colour are the same.
	 */
	private void setTotalView(boolean isVisible)
	{
		if (home_vag == null) {
			home_vag = view.findViewById(R.id.home_vag);
		}
		if (isVisible) {
			plot.setTextColor(Color.parseColor("#ffffff"));
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
			params.width = -1;
			params.height = -2;
			params.topMargin = 0;
			titleLayout.setLayoutParams(params);
			titleLayout.setBackgroundResource(R.drawable.home_title_background);
			search_icon.setImageResource(R.drawable.home_search);
		} else {
			plot.setTextColor(Color.parseColor("#ffffff"));
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
			params.width = -1;
			params.height = Util.dip2px(context, 49f);
			params.topMargin = 0;
			titleLayout.setLayoutParams(params);
			titleLayout.setBackgroundColor(Color.parseColor("#ff6600"));
			search_icon.setImageResource(R.drawable.home_search);
		}

	}

	/**
	 * Requests the main banner for position index with the current city and the vag id, which is
	 * null for visitors; doBannerAdver handles the reply.
	 */
	private void getBannerPicList(String vagId) {
		OkHttpUtils.requestCache(new GetBannerIndexRequestJson(mCity, vagId, "index"), URLManger.getSplashPicListNew(), this);
	}

	/**
	 * Asks for the first page of five nearby shops in the level-2 area. c_id comes from the host
	 * activity's city table through getCityId, and fast_cityname is added when no located city
	 * exists.
	 */
	private void getNearbyExpress() {
		String nearbyUrl = URLManger.getNearbyUrl();
		BaseRequest baseRequest = new BaseRequest();
		baseRequest.put("area_name", App.getAreaName(2));
		baseRequest.put("c_id", getCityId(App.getAreaName(2)));
		baseRequest.put("indexPage", 1);
		baseRequest.put("keyWord", "");
		Log.d(TAG, "getShpSeller: " + App.getAreaName(2));
		baseRequest.put("vag_id", null);
		baseRequest.put("pageSize", 5);
		if (App.getUserLoginInfo() != null) {
			userId = String.valueOf(App.getUserLoginInfo().mUserID);
		}
		baseRequest.put("user_id", userId);
		if (App.getmLocationData() == null || App.getmLocationData().getCity() == null) {
			baseRequest.put("fast_cityname", "hfwhouse");
		}
		OkHttpUtils.requestCache(baseRequest, nearbyUrl, this);
	}

	private void getTreasureBox() {
		OkHttpUtils.requestCache(new GetBannerIndexRequestJson(App.getAreaName(), "", "", 2), URLManger.getHomeTreasureBoxUrl(), this);
	}

	/**
	 * Requests the notice titles with the current mUserID; visitors also send the city saved under
	 * select_city, which is empty if none was saved.
	 */
	private void getNewsTitle() {
		String newsTitleUrl = URLManger.getHomePageNews();
		BaseRequest baseRequest = new BaseRequest();
        baseRequest.put("type",String.valueOf(9));
        baseRequest.put("pageSize",1);
        baseRequest.put("newsId",0);
        baseRequest.put("userId" ,mUserID);
        if (App.getUserLoginInfo() == null){
            baseRequest.put("select_cityname",SharedPreferenceTools.getString(App.getContext(),"select_city",""));
        }


		OkHttpUtils.requestCache(baseRequest, newsTitleUrl, this);
	}

	/**
	 * Receives the vag id from initData, null for visitors, and sends it with mCity and pageNum;
	 * doSoftHomePage handles the reply.
	 */
	private void getSoftHomePageData(String cityName) {
		String url = URLManger.getsoftHomePageNew();
		BaseRequestJson json = new GetSoftHomePageDataJson(cityName,mCity,pageNum);
		OkHttpUtils.requestCache(json,url, this);
	}

	/**
	 * Requests the decoration banner on the banner URL with position indexDecorate, using its own
	 * listener. A non-empty list is stored, drives the second gallery, and dreamUrl takes the
	 * first entry's value when that entry's type is 3g.
	 */
	private void getDreamDecor(String cityName) {
		String url = URLManger.getSplashPicListNew();
		BaseRequestJson json = new GetBannerIndexRequestJson(mCity,cityName,"indexDecorate");
		OkHttpUtils.requestCache(json,url, new OkHttpListener() {
			@Override
			public void completeRequest(ResponseResult result) {
				if(result.getCode() == 200){
					HomeDreamDecorBean reourceBen = JSON.parseObject(result.getResult(), HomeDreamDecorBean.class);
					if (reourceBen == null){
						return;
					}
					if (reourceBen.message == null){
						return;
					}
					HomeDreamDecorBean.MessageIndexEntity.DataIndexEntity data = reourceBen.message.data;
					if (data == null){
						return;
					}
					List<HomeDreamDecorBean.MessageIndexEntity.DataIndexEntity.BannerListIndexEntity> bannerList = data.bannerList;
					if (bannerList == null){
						return;
					}
					if (bannerList.size() > 0){
						HomeFragment.this.bannerList = reourceBen.message.data.bannerList;
						initDreamBanner(bannerList);
						String  discount = reourceBen.message.data.bannerList.get(0).discountBanner;
						if (!TextUtils.isEmpty(discount)){

						}
						if (TextUtils.equals(reourceBen.message.data.bannerList.get(0).type,"3g")){
							dreamUrl = reourceBen.message.data.bannerList.get(0).value;

						}
					}
				}
			}
		});
	}

	/**
	 * Loads each theme entry into ivA, ivB or ivC according to its layout value a, b or c. A later
	 * entry with the same value replaces the earlier image, and other values load nothing. With an
	 * empty list no click listener is attached here.
	 */
	private void initBannerTheme(final List<SoftHomePageInfo.MessageEntity.DataEntity.ThemeBannerEntity> themeBanner) {
		this.themeBanner = themeBanner;

		for (int i = 0; i < themeBanner.size(); i++) {

			String url = themeBanner.get(i).getDiscountBanner();
			String value = themeBanner.get(i).getLayoutValue();
			if (value.equals("a")){
				Glide.with(context).load(url)
						.asBitmap()
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.placeholder(R.drawable.white)
						.error(R.drawable.white)
						.into(ivA);
			}else if (value.equals("b")){
				Glide.with(context).load(url)
						.asBitmap()
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.placeholder(R.drawable.white)
						.error(R.drawable.white)
						.into(ivB);
			}else if (value.equals("c")){
				Glide.with(context).load(url)
						.asBitmap()
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.placeholder(R.drawable.white)
						.error(R.drawable.white)
						.into(ivC);
			}

			ivA.setOnClickListener(this);
			ivB.setOnClickListener(this);
			ivC.setOnClickListener(this);
		}
	}

	/**
	 * Applies a 200 reply: the theme images, and the shop label text when the reply carries a
	 * non-empty value. Other result codes change nothing on screen.
	 */
	private void doSoftHomePage(ResponseResult result) {

		SoftHomePageInfo nearbyExpressBean = JSON.parseObject(result.getResult(), SoftHomePageInfo.class);
		if (nearbyExpressBean != null){
			if (nearbyExpressBean.getMessage() != null){
				if (nearbyExpressBean.getMessage().getResultCode() == 200){
					initBannerTheme(nearbyExpressBean.getMessage().getData().getThemeBanner());
					if (nearbyExpressBean.getMessage().getData().getEasyShop() != null && !TextUtils.isEmpty(nearbyExpressBean.getMessage().getData().getEasyShop())){
						abroad_shopping.setText(nearbyExpressBean.getMessage().getData().getEasyShop());
					}
				}else {
					int resultCode = nearbyExpressBean.getMessage().getResultCode();

				}

			}

		}



	}

	/**
	 * Two-step parse: the outer envelope first, then its data field as a TreasureBoxlist. A
	 * non-empty list replaces TreasureBoxList and refreshes the grid; an empty one keeps the
	 * current tiles.
	 */
	private void doBox(ResponseResult result) {
		CommonBase commonBase = JSON.parseObject(result.getResult(), CommonBase.class);
		if (commonBase.getMessage().getResultCode() == 200){
			TreasureBoxlist treasureBoxlist = JSON.parseObject(commonBase.getMessage().getData(), TreasureBoxlist.class);
			if (treasureBoxlist.getTreasureBox().size() > 0){
				TreasureBoxList = treasureBoxlist.getTreasureBox();
				initChannelData();
			}
		}
	}

	/**
	 * A 200 reply replaces mBannerList and rebuilds the main banner; other codes keep the current
	 * banner.
	 */
	private void doBannerAdver(ResponseResult result)
	{
		BannerPicResult bannerPicResult = new BannerPicResult(result.getResult());
		if (bannerPicResult.mReturnCode == 200)
		{
			this.mBannerList = bannerPicResult.mBannerPicData;
			initBannerView();
		}
	}

	/**
	 * Builds the URL and caption arrays from mBannerList, with every caption empty. With an empty
	 * list the gallery is not started, and bannerLayout keeps whatever visibility it had.
	 */
	private void initBannerView()
	{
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
	 * Same conversion as initBannerView but for the decoration banner; its captions are empty and
	 * nothing is started for an empty list.
	 */
	private void initDreamBanner(final List<HomeDreamDecorBean.MessageIndexEntity.DataIndexEntity.BannerListIndexEntity> bannerList) {
		String[] imageArr =  new String[bannerList.size()];
		String[] text = new String[bannerList.size()];
		for (int i = 0; i < imageArr.length; i++)
		{
			imageArr[i] = bannerList.get(i).discountBanner;
			text[i] = "";
		}
		if (bannerList.size() != 0) {
			initMyDream(imageArr, text);
		}
	}

	/**
	 * Starts the decoration gallery. A tap on position n reads entry n of the captured list: type
	 * 3g opens the entry's URL in a web view, indexCoupon asks for the red envelope, and any other
	 * type does nothing.
	 */
	private void initMyDream(String[] imageArr, String[] text) {
		MyAdGallery gallery = (MyAdGallery) view.findViewById(R.id.dream_ry_adgalle);
		gallery.setmScaleType(ImageView.ScaleType.CENTER_CROP);
		LinearLayout ovalLayout = (LinearLayout) view.findViewById(R.id.ly_dream_oval);
		TextView gallery_tv = (TextView) view.findViewById(R.id.tv_dream_adgalle);
		gallery.start(context, imageArr, null, 4000, ovalLayout, R.drawable.banner_dot_current, R.drawable.banner_dot, gallery_tv, text, R.drawable.white, true, 1);
		gallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				if (bannerList.size() > 0){
					HomeDreamDecorBean.MessageIndexEntity.DataIndexEntity.BannerListIndexEntity bannerListIndexEntity = bannerList.get(position);
					String type = bannerListIndexEntity.type;
					Intent intent = new Intent();
					if (type.equals("3g")) {
						intent.setClass(context, WebViewActivity.class);
						intent.putExtra("tag_webviewtitle", "详情");
						intent.putExtra("tag_webviewurl", bannerListIndexEntity.value);
						intent.putExtra("tag_needshare", true);
						intent.putExtra("hb",true);
						intent.putExtra("home", "homeIndex");
						startActivity(intent);
					}else if (type.equals("indexCoupon")){

						initRedData();
					}
				}
			}
		});
	}
	/**
	 * Asks the server for the red envelope, sending the user id only when someone is logged in.
	 * The reply is parsed as the visitor bean or the user bean according to login state at reply
	 * time, and a non-empty coupon group shows a dialog.
	 */
	public void initRedData(){
		final BaseRequest baseRequest = new BaseRequest();
		if (App.getUserLoginInfo() != null){
			baseRequest.put("userId",App.getUserLoginInfo().mUserID);
		}
		OkHttpUtils.requestCache(baseRequest, URLManger.getRedEnVelope(), new OkHttpListener() {
			@Override
			public void completeRequest(ResponseResult result) {
				if (App.getUserLoginInfo() == null){
					NewRegistCouponBean reourceBen = JSON.parseObject(result.getResult(), NewRegistCouponBean.class);
					if (reourceBen != null){
						NewRegistCouponBean.MessageIndexEntity message = reourceBen.message;

						if (message != null){
							NewRegistCouponBean.MessageIndexEntity.DataIndexEntity data = message.data;
							if (data != null){
								List<NewRegistCouponBean.MessageIndexEntity.DataIndexEntity.CouponGroupForActivityIndexEntity> couponGroup = data.couponGroupForActivity;
								if(couponGroup != null){

									if (couponGroup != null ){
										if (couponGroup.size() != 0){
											// The dialog is built from the first non-empty reply
											// and reused, so later replies show it again with the
											// first reply's content.
											if (redEnvelopeDialogNoUser == null){
												redEnvelopeDialogNoUser = new RedEnvelopeDialog(getContext(),reourceBen.message.data.redPacketMain,reourceBen.message.data.redPacketButton);
											}

											redEnvelopeDialogNoUser.show();
										}
									}
								}
							}
						}

					}
					return;
				}
				RedEnvelopeBean reourceBen = JSON.parseObject(result.getResult(), RedEnvelopeBean.class);
				if (reourceBen != null){
					RedEnvelopeBean.MessageIndexEntity message = reourceBen.message;

					if (message != null){
						RedEnvelopeBean.MessageIndexEntity.DataIndexEntity data = message.data;
						if (data != null){
							List<RedEnvelopeBean.MessageIndexEntity.DataIndexEntity.CouponGroupForUserIndexEntity> couponGroup = data.couponGroupForUser;
							if(couponGroup != null){
								if (couponGroup != null ){
									if (couponGroup.size() != 0){
										if (redEnvelopeDialog == null){
											// The logged-in dialog is tied to the
											// coupon_group_user_id of the first coupon group in
											// that first reply.
											redEnvelopeDialog = new RedEnvelopeDialog(getContext(),reourceBen.message.data.redPacketMain,reourceBen.message.data.redPacketButton,couponGroup.get(0).coupon_group_user_id);

										}
										redEnvelopeDialog.show();
									}
								}

							}
						}
					}

				}
			}
		});
	}
	/**
	 * Starts the main gallery or hides bannerLayout when there are no images. A tap on position n
	 * routes banner n by its type. Most types parse the banner value as a numeric id, and
	 * Long.parseLong or Integer.valueOf throw if it is not one. Unknown types return without
	 * navigating.
	 */
	private void initMyAdGallery()
	{
		gallery = (MyAdGallery) view.findViewById(R.id.ry_adgalle);
		gallery.setmScaleType(ImageView.ScaleType.CENTER_CROP);
		ovalLayout = (LinearLayout) view.findViewById(R.id.ly_oval);
		gallery_tv = (TextView) view.findViewById(R.id.tv_adgalle);
		if (mris != null && mris.length > 0)
		{
			bannerLayout.setVisibility(View.VISIBLE);
			gallery.start(getActivity(), mris, null, 4000, ovalLayout, R.drawable.banner_dot_current, R.drawable.banner_dot, gallery_tv, mtext, R.drawable.white, true, 1);
			gallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener()
			{
				@Override
				public void onItemClick(int position)
				{// 根据图片类型跳转到不同页面
					if (mBannerList.size() > 0) {
						BannerPicData bannerPicData = mBannerList.get(position);
						String type = bannerPicData.getType();

						Intent intent = new Intent();

						if (type.equals("3g")) {
							// A 3g value containing type=1 is opened by the system through
							// ACTION_VIEW; values with the product-detail prefix open the in-app
							// web view without the home extra, and all others open it with the
							// home extra.
							if (bannerPicData.getValue().contains("type=1") )
							{
								Uri uri = Uri.parse(bannerPicData.getValue());
								intent.setAction(Intent.ACTION_VIEW);
								intent.setData(uri);
							}else if (bannerPicData.getValue().startsWith("http://m.shop.example/index/goodsdetail/productId") || bannerPicData.getValue().startsWith("http://m.shop.example/index/goodsDetail/productId")){
								intent.setClass(getActivity(), WebViewActivity.class);
								intent.putExtra("tag_webviewtitle", "详情");
								intent.putExtra("tag_webviewurl", bannerPicData.getValue());
								intent.putExtra("tag_needshare", true);
								intent.putExtra("hb",true);
							}else {
								intent.setClass(getActivity(), WebViewActivity.class);
								intent.putExtra("tag_webviewtitle", "详情");
								intent.putExtra("tag_webviewurl", bannerPicData.getValue());
								intent.putExtra("tag_needshare", true);
								intent.putExtra("hb",true);
								intent.putExtra("home", "homeIndex");
							}

						} else if (type.equals("groupon")) {
							intent.setClass(getActivity(), GroupProductActivity.class);
							intent.putExtra("productId", Long.parseLong(bannerPicData.getValue()));
							intent.putExtra("cityName",mCity);
						} else if (type.equals("dispatchBusiness")){// 商户ID——送货上门
                            intent.setClass(getActivity(), DistributionShopActivity.class);
							intent.putExtra("businessId", Integer.valueOf(bannerPicData.getValue()));
                        }
						else if (type.equals("business")){//商户ID--团购
							intent.setClass(getActivity(), GroupShopActivity.class);
							intent.putExtra("cityName", mCity);
							intent.putExtra("bussinessId", Integer.valueOf(bannerPicData.getValue()));
						}
						else if (type.equals("dispatch"))
						{
							intent.setClass(getActivity(), DistributionProductActivity.class);
							intent.putExtra("productId", Long.parseLong(bannerPicData.getValue()));
						}
						else if (type.equals("coupon"))
						{
							intent.setClass(getActivity(), BusinessCouponDetailActivity.class);
							intent.putExtra("productId", bannerPicData.getValue());
                        }
						else if (type.equals("cashCoupon"))
						{
							intent.setClass(getActivity(), GroupProductActivity.class);
							intent.putExtra("productId", Long.parseLong(bannerPicData.getValue()));
							intent.putExtra("cityName",mCity);
						}
						else if (type.equals("mall"))
						{
							Log.d("TAGg54s46", "onItemClick: " + bannerPicData.getValue());
							intent.setClass(getActivity(), ShoppingInfoActivity.class);
							intent.putExtra("productId", Long.parseLong(bannerPicData.getValue()));
						}else if (type.equals("mallBusiness") ){
							intent.setClass(getActivity(), ShoppingShopListActivity.class);
							intent.putExtra("bussinessId", Integer.parseInt(bannerPicData.getValue()));
						}else if (type.equals("mallCate") ){
							intent.setClass(context, ShoppingListActivity.class);
							intent.putExtra("DeptLowId", bannerPicData.getValue());
						} else
						{
							return;
						}
						Log.d("TAGg54s46", "onItemClick: " + bannerPicData.getValue());
						startActivity(intent);
					}
				}
			});
		}
		else
		{
			bannerLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Any returned intent updates mCity from the weather_city extra, saves it under select_city
	 * and reloads the page. This applies to every request code, which covers both the city picker
	 * (2) and the login screen (1001).
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			mCity = data.getStringExtra("weather_city");
			SharedPreferenceTools.saveString(context, "select_city",mCity);
			plot.setText(mCity);
			initData();
		}
	}

	/**
	 * Stops the notice timer and unregisters the receiver that initView registered through the
	 * same context.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		stopTimer();
		context.unregisterReceiver(netStatusReceiver);
	}

	/**
	 * Listens for connectivity changes and re-checks the network each time, so the offline hint
	 * tracks the current state.
	 */
	class NetStatusReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()))
			{
				showNetWorkNotAvailableTip();
			}
		}
	}

	/**
	 * 显示网络不可用提示
	 */
	private void showNetWorkNotAvailableTip() {
		// Hides the hint when connected; otherwise shows it with one of the four texts chosen at
		// random. The null checks cover a broadcast that arrives before initView has found the
		// view.
		isConnected = NetUtils.isNetworkConnected(context);
		if (isConnected) {
			if (tv_network_hint != null) {
				tv_network_hint.setVisibility(View.GONE);
			}
		} else {
			if (tv_network_hint != null) {
				tv_network_hint.setVisibility(View.VISIBLE);
				tv_network_hint.setText(network_hint[(int) (Math.random() * 4)]);
			}
		}
	}
	private NetStatusReceiver netStatusReceiver;

	/**
	 * 获取该渠道城市在专属城市列表中的该城市的ID
	 * @param cityName 该渠道定位的城市名称
	 * @return cityId 返回ID
	 */
	public long getCityId(String cityName) {
		// Looks the city up in the host activity's table; returns 0 while the fragment has no
		// activity.
		BaseActivity host = (BaseActivity) getActivity();
		return host == null ? 0 : host.getCityId(cityName);
	}

	/**
	 * Cases that end in break fill the shared intent and fall through to startActivity below,
	 * while the cases that return handle their own action. Every view given this listener in
	 * initView and initBannerTheme has a case here.
	 */
	@Override
	public void onClick(final View v)
	{
		Intent intent = new Intent();
		switch (v.getId())
		{
			case R.id.news_icon:
				intent.setClass(context, CommunityNewsActivity.class);
				break;
			case R.id.notice:
			case R.id.notice2:
				// The tapped line decides which cursor picks the notice. An empty list ignores the
				// tap, and a visitor is sent to login instead of the article.
				int gather = 0;
				if (v.getId() == R.id.notice) {
					gather = mNotice;
				}
				if (v.getId() == R.id.notice2) {
					gather = mNotice2;
				}
				if (mInfoList.size() == 0) {
					return;
				}
				if (App.getUserLoginInfo() == null) {
					intent.setClass(context, LoginNewActivity.class);
					startActivity(intent);
					return;
				}
				intent.setClass(context, WebViewJavaActivity.class);
				intent.putExtra("tag_webviewtitle", mInfoList.get(gather).getTitle());
				intent.putExtra("tag_webviewurl", mInfoList.get(gather).getDetailedUrl());
				intent.putExtra("tag_webviewtitle", mInfoList.get(gather).getTitle());
				intent.putExtra("tag_newsinfo", mInfoList.get(gather).getSummary());
				intent.putExtra("tag_userpicurl", mInfoList.get(gather).getQpicUrl());

				break;
			case R.id.search:
				intent.setClass(getContext(), SearchIndexFirstActivity.class);
				intent.putExtra("areaName",App.getAreaName(1));
				break;
			case R.id.ivGoTop:
				ivGoTop.setVisibility(View.GONE);
				mPullRefreshScrollView.getRefreshableView().smoothScrollTo(0, 0);
				setTotalView(true);
				return;
			case R.id.neighbor_shareNews_more:
				((MainFrameActivity) getActivity()).swithcTab(4);
				return;
			case R.id.home_vag:
				intent.setClass(context, SelectCityActivity.class);
				intent.putExtra("select_city_from",2);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// Request code 2 brings the chosen city back through onActivityResult, which
				// reloads the page with it.
				startActivityForResult(intent, 2);

				return;
			case R.id.tv_click_more_houseservice_homepage:
				((MainFrameActivity) getActivity()).swithcTab(2);
				return;
			case R.id.go_shopping:
				intent.putExtra("cityName", mCity);
				intent.setClass(context, ShopingMainActivity.class);

				break;
			case R.id.iv_a:
				// Every theme entry whose layout value is a starts a screen, so duplicate entries
				// would start one each; iv_b and iv_c below do the same for b and c.
				if (themeBanner != null  && themeBanner.size() > 0){
					for (int i=0;i<themeBanner.size();i++){
						String value = themeBanner.get(i).getLayoutValue();
						if (value.equals("a")){
							Log.d(TAG, "onClick: a" + themeBanner.size());
							startWhickActivity(themeBanner.get(i));
						}
					}
				}
				return;
			case R.id.iv_b:
				if (themeBanner != null  && themeBanner.size() > 0){
					for (int i=0;i<themeBanner.size();i++){
						String value = themeBanner.get(i).getLayoutValue();
						if (value.equals("b")){
							startWhickActivity(themeBanner.get(i));
						}
					}
				}
				return;
			case R.id.iv_c:
				if (themeBanner != null  && themeBanner.size() > 0){
					for (int i=0;i<themeBanner.size();i++){
						String value = themeBanner.get(i).getLayoutValue();
						if (value.equals("c")){
							startWhickActivity(themeBanner.get(i));
						}
					}
				}
				return;
		}
		startActivity(intent);
	}

	/**
	 * Routes a theme entry by type: 3g opens its URL in the web view, and mall, mallBusiness and
	 * mallCate open shop screens, the first two parsing the value as a numeric id. Any other type
	 * starts nothing.
	 */
	private void startWhickActivity(SoftHomePageInfo.MessageEntity.DataEntity.ThemeBannerEntity themeBanner) {

		Intent intent = new Intent();

		String type = themeBanner.getType();
		if (type.equals("3g")) {
			intent.setClass(context, WebViewActivity.class);
			intent.putExtra("tag_webviewtitle", "详情");
			intent.putExtra("tag_webviewurl", themeBanner.getValue());
			intent.putExtra("tag_needshare", true);
			intent.putExtra("hb",true);
		} else if (type.equals("mallBusiness") ){
			intent.setClass(context, ShoppingShopListActivity.class);
			intent.putExtra("bussinessId", Integer.valueOf(themeBanner.getValue()));
		}else if (type.equals("mall"))
		{

			intent.setClass(context, ShoppingInfoActivity.class);
			intent.putExtra("productId", Long.parseLong(themeBanner.getValue()));
		}else if (type.equals("mallCate") ){
			intent.setClass(context, ShoppingListActivity.class);
			intent.putExtra("DeptLowId", themeBanner.getValue());
		} else {
			return;
		}
		startActivity(intent);

	}

	/**
	 *检测新版本
	 */
	private void versionUpdate() {
		// Checks for a newer version of the com.talberix package without blocking the user.
		UpdateUtils.checkUpdateSilently(context, "com.talberix");
	}
	/**
	 * For a logged-in user whose mVagType is 1, shows the prompt to complete the community
	 * details; both buttons close it and only button 1 opens the community list. It then starts
	 * CreateUserScoreService with either the registration or the first-login grant, on every call
	 * from initView.
	 */
	public void dealGrowDegress() {


		// 提示完善小区资料

		if (App.getUserLoginInfo(context) != null && App.getUserLoginInfo().mVagType == 1) {
			if (myDialog == null) {
				myDialog = new MyDialog(context);
			}
			myDialog.dialogInstance(context);
			myDialog.bgDrawable = Constants.getBgDrawable();
			myDialog.dialogStyle = R.style.dialog_common;
			myDialog.dialogshow(context, "", "亲爱的小伙伴，去完善小区资料，与同小区小伙伴一起嗨去吧...", true, false, new MyDialog.DialogOnClick() {
				@Override
				public void onClick(View diaview, int buttonNum) {
					myDialog.hideDialog();
					if (buttonNum == 1) {
						Intent intent = new Intent(context, CommunityListActivity.class);
						startActivity(intent);
					}
				}
			});
		}

		if (App.getUserLoginInfo() != null) {
			CreateUserScoreData createUserScoreData = new CreateUserScoreData();
			if (UserScoreWhere)
			{
				createUserScoreData.setmUserID(App.getUserLoginInfo().mUserID);
				createUserScoreData.setmOpId(1);
				createUserScoreData.setOpName("注册赠送成长值");
				UserScoreWhere = false;
			}
			else
			{
				createUserScoreData.setmUserID(App.getUserLoginInfo().mUserID);
				createUserScoreData.setmOpId(2);
				createUserScoreData.setOpName("首次登陆赠送成长值");
			}
			Intent intentscore = new Intent(context, CreateUserScoreService.class);
			intentscore.putExtra("SCOREDATA", createUserScoreData);
			context.startService(intentscore);
		}
	}
}
