/*
 * Shows a shopping home screen: a pull-to-refresh scroll view holding seven banner images and a
 * product grid, with buttons for categories, search and scrolling back to the top. onCreate binds
 * the views, then initView wires the listeners, creates the adapter, starts the banner request and
 * puts the list into its refreshing state. Pull-down loads page 1 and replaces the grid, and
 * pull-up loads the next page and appends it. Both go through GetShoppingMainData, whose callbacks
 * end the refresh and, on failure, undo the page counter through rollbackPage. The banner response
 * fills BannerListEntity, which the image click handlers search by layout letter to pick the
 * screen to open.
 */
package com.talberix.xkfriendclient.shopping;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.datastructure.ShoppingBannerPicInfo;
import com.talberix.datastructure.ShoppingMainInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.BaseRequestJson;
import com.talberix.http.request.json.GetBannerIndexRequestJson;
import com.talberix.http.request.json.GetShoppingMainDataJson;
import com.talberix.util.GlideUtils;
import com.talberix.util.ToastManger;
import com.talberix.widget.GridViewEx;
import com.talberix.widget.OnScrollView;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.WebViewActivity;
import com.talberix.xkfriendclient.adapter.ShoppingMainAdapter;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pull-down and pull-up arrive as separate callbacks through OnRefreshListener2; views registered
 * with setOnClickListener(this) all report to onClick.
 */
public class ShopingMainActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {


    /**
     * These fields are filled by ShopingMainActivity$$ViewBinder when ButterKnife.bind runs and
     * are cleared by its unbind. They must stay non-private because the binder assigns them
     * directly.
     */
    @Bind(R.id.leftback_title_btn)
    ImageView leftbackTitleBtn;
    @Bind(R.id.tv_search_content)
    TextView tvSearchContent;//搜索内容
    @Bind(R.id.btn_type)
    Button btnType;
    @Bind(R.id.search_view)
    RelativeLayout searchView;
    @Bind(R.id.iv_a)
    ImageView ivA;
    @Bind(R.id.iv_b)
    ImageView ivB;
    @Bind(R.id.iv_c)
    ImageView ivC;
    @Bind(R.id.iv_d)
    ImageView ivD;
    @Bind(R.id.iv_e)
    ImageView ivE;
    @Bind(R.id.iv_f)
    ImageView ivF;
    @Bind(R.id.iv_g)
    ImageView ivG;
    @Bind(R.id.gridview_list)
    GridViewEx gridviewList;
    @Bind(R.id.scrollviewList)
    PullToRefreshScrollView scrollviewList;
    @Bind(R.id.btn_toTop)
    ImageView btnToTop;


    /**
     * Holds the last page requested by a pull-up. A pull-down sets it back to 1, and rollbackPage
     * lowers it when that page fails.
     */
    private int numPage = 1;//当前页数
    private ShoppingMainAdapter adapter;//适配器

    private OnScrollView.OnScrollListener onScrollListener;//滑动监听事件
    private String locateCity;
    /**
     * Null until the first successful banner response. initBanner stores the list here, and the
     * image clicks look entries up in it.
     */
    private List<ShoppingBannerPicInfo.MessageEntity.DataEntity.BannerListEntity> BannerListEntity;//广告条对象
    /**
     * The city value the product request actually sends; it is set once in initView.
     */
    private String mCity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shoping_main;
    }


    /**
     * 获取首页数据
     *
     * @param pagesize
     */
    private void GetShoppingMainData(final int pagesize) {
        // Only locateCity gets this fixed fallback name. The category button passes locateCity on;
        // the request below is built from mCity.
        if (locateCity == null || "".equals(locateCity)) {
            locateCity = "上海";
        }
        // Callers pass the page to load as pagesize: 1 for a pull-down, or numPage for a pull-up.
        BaseRequestJson mReqJson = new GetShoppingMainDataJson(mCity, pagesize, "");
        // lodingType is shared by every screen, so the value it has when the request is sent is kept.
        final int lodingType = BaseActivity.lodingType;
        // When the app has no located city, the request carries an extra fast_cityname parameter
        // with a fixed value.
        if (App.getmLocationData() == null || App.getmLocationData().getCity() == null) {//无定位
            mReqJson.putParams("fast_cityname", "hfwhouse");
        }
        IHttpInvokeListener mHttpInvokeListener = new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest httpRequest, String errMsg) {
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest httpRequest) {
                // Cancel and error both end the refresh indicator and undo a pull-up's page count,
                // so the next pull-up asks for the same page again.
                scrollviewList.onRefreshComplete();
                rollbackPage(pagesize);

            }

            @SuppressLint("InflateParams")
            @Override
            public void completeRequest(BaseHttpRequest httpRequest,
                                        ByteArrayOutputStream body) {
                // The refresh indicator ends first so it stops even for an empty body. That early
                // return leaves numPage unchanged.
                scrollviewList.onRefreshComplete();

                if (TextUtils.isEmpty(body.toString())) {
                    return;
                }
                // Gson maps the whole body onto ShoppingMainInfo; only a resultCode of 200 counts
                // as success.
                ShoppingMainInfo mShoppingMainInfo = new Gson().fromJson(body.toString(), ShoppingMainInfo.class);
                if (mShoppingMainInfo.getMessage().getResultCode() == 200) {
                    // A pull-down (lodingType 1 when sent) replaces the grid's items. A pull-up
                    // keeps them and adds the new page after them.
                    if (lodingType == 1) {
                        adapter.clear();
                    }
                    ShoppingMainInfo.MessageEntity.DataEntity data = mShoppingMainInfo.getMessage().getData();
                    adapter.appendToList(data.getProductList());
                } else {
                    // Any other result code shows the server's message and undoes the page count,
                    // just like a network error.
                    ToastManger.showLongToastOfDefault(ShopingMainActivity.this, mShoppingMainInfo.getMessage().getResultMessage());
                    rollbackPage(pagesize);
                }
                // After page 1 the scroll view returns to the top, whether or not the result code
                // was 200.
                if (pagesize == 1) {
                    scrollviewList.getRefreshableView().smoothScrollTo(0, 0);
                }
            }

            @Override
            public void requestError(BaseHttpRequest httpRequest, String errMsg) {
                // Same handling as a cancel: end the refresh indicator and roll back a failed
                // pull-up page.
                scrollviewList.onRefreshComplete();
                rollbackPage(pagesize);

            }
        };

        HttpRequestHelper.startRequest(mReqJson, URLManger.getShoppingMainData(),
                mHttpInvokeListener);
    }



    /**
     * -----------------------------广告------------------------------------------------------------
     * 请求Banner条广告数据
     */
    private void getBannerPicList() {
        // mVagID stays null when App.mUsrInfo is null, and the request is built with it anyway.
        String mVagID = null;
        if (App.mUsrInfo != null) mVagID = Long.toString(App.mUsrInfo.mVagId);

        BaseRequestJson mReqJson = new GetBannerIndexRequestJson(null, mVagID,"businessMall");

        HttpRequestHelper.startRequest(mReqJson, URLManger.getBannerPicListNew(),
                new IHttpInvokeListener() {
                    @Override
                    public void startHttpRequest(BaseHttpRequest httpRequest, String errMsg) {
                    }

                    // Start, cancel and error are ignored. A failed banner request therefore
                    // leaves the images without pictures and without click listeners.
                    @Override
                    public void cancelHttpRequest(BaseHttpRequest httpRequest) {
                    }

                    @Override
                    public void completeRequest(BaseHttpRequest httpRequest,
                                                ByteArrayOutputStream body) {

                        if (TextUtils.isEmpty(body.toString()))
                            return;

                        ShoppingBannerPicInfo mBannerInfo = new Gson().fromJson(body.toString(), ShoppingBannerPicInfo.class);
                        // On 200 the banner list goes to initBanner; other codes only show the
                        // server's message.
                        if (mBannerInfo.getMessage().getResultCode() == 200) {
                            initBanner(mBannerInfo.getMessage().getData().getBannerList());
                        } else {
                            ToastManger.showLongToastOfDefault(ShopingMainActivity.this, mBannerInfo.getMessage().getResultMessage());
                        }

                    }

                    @Override
                    public void requestError(BaseHttpRequest httpRequest, String errMsg) {
                    }
                });
    }


    /**
     * Stores the list for the click handlers, sizes the seven images and loads one picture into
     * each, keyed by the entry's layout value "a" to "g".
     */
    private void initBanner(List<ShoppingBannerPicInfo.MessageEntity.DataEntity.BannerListEntity> list) {
        this.BannerListEntity = list;
        // Maps each layout value to its discountBanner picture. If two entries share a layout
        // value the later one wins, and a letter with no entry yields null.
        Map<String,String> lunboPicUrl= new HashMap<>();
        for (int i=0;i<BannerListEntity.size();i++){
            ShoppingBannerPicInfo.MessageEntity.DataEntity.BannerListEntity bannerListEntity = BannerListEntity.get(i);
            lunboPicUrl.put(bannerListEntity.getLayoutValue(),bannerListEntity.getDiscountBanner());
        }
        // An exception anywhere in this block stops the steps after it and is ignored.
        try {
            // A one-element array lets the anonymous listeners share the measured width. It is 0
            // until ivA's listener has run.
            final int[] ivAHeight = new int[1];
            // ivA is made square on each pre-draw by setting its height to its measured width,
            // e.g. width 600 gives height 600. Returning true lets the draw go ahead, and the
            // listener stays registered.
            ivA.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            ivAHeight[0] = ivA.getMeasuredWidth();
                            ViewGroup.LayoutParams layoutParams = ivA.getLayoutParams();
                            layoutParams.height = ivAHeight[0];
                            ivA.setLayoutParams(layoutParams);
                            return true;
                        }
                    });
            ivB.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            ViewGroup.LayoutParams layoutParams = ivB.getLayoutParams();
                            // ivB and ivC get half of the value ivA's listener last stored, e.g.
                            // 600 gives 300.
                            layoutParams.height = ivAHeight[0]/2;
                            ivB.setLayoutParams(layoutParams);

                            return true;
                        }
                    });
            ivC.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            ViewGroup.LayoutParams layoutParams = ivC.getLayoutParams();
                            layoutParams.height = ivAHeight[0]/2;
                            ivC.setLayoutParams(layoutParams);

                            return true;
                        }
                    });
            // ivD to ivG all receive this one LayoutParams object, sized from the screen width. On
            // a screen 1080 pixels wide each is 270 wide and 360 tall, by integer division.
            ViewGroup.LayoutParams layoutParams = ivD.getLayoutParams();
            layoutParams.width = FriendApplication.mScreenWidth / 4;
            layoutParams.height = FriendApplication.mScreenWidth / 3;
            ivD.setLayoutParams(layoutParams);
            ivE.setLayoutParams(layoutParams);
            ivF.setLayoutParams(layoutParams);
            ivG.setLayoutParams(layoutParams);

            GlideUtils.load(this,ivA,lunboPicUrl.get("a"),R.drawable.white);
            GlideUtils.load(this,ivB,lunboPicUrl.get("b"),R.drawable.white);
            GlideUtils.load(this,ivC,lunboPicUrl.get("c"),R.drawable.white);
            GlideUtils.load(this,ivD,lunboPicUrl.get("d"),R.drawable.white);
            GlideUtils.load(this,ivE,lunboPicUrl.get("e"),R.drawable.white);
            GlideUtils.load(this,ivF,lunboPicUrl.get("f"),R.drawable.white);
            GlideUtils.load(this,ivG,lunboPicUrl.get("g"),R.drawable.white);

            // Image click listeners are attached only here, after BannerListEntity is set, so the
            // image cases in onClick always find it non-null.
            ivA.setOnClickListener(this);
            ivB.setOnClickListener(this);
            ivC.setOnClickListener(this);
            ivD.setOnClickListener(this);
            ivE.setOnClickListener(this);
            ivF.setOnClickListener(this);
            ivG.setOnClickListener(this);
        } catch (Exception e) {
        }
    }

    private void initView() {
        // Every later product request sends this value as its city.
        mCity = App.getAreaName(3);
        btnType.setOnClickListener(this);
        tvSearchContent.setOnClickListener(this);
        btnToTop.setOnClickListener(this);
        // The adapter must exist before refreshing starts, because the response callbacks clear it
        // and append to it.
        adapter = new ShoppingMainAdapter(this);
        gridviewList.setAdapter(adapter);
        scrollviewList.setOnRefreshListener(this);
        // Enters the refreshing state without the scroll animation. The listener set on the line
        // above then gets onPullDownToRefresh, which loads page 1.
        scrollviewList.setRefreshing(false);
        // Grid item clicks pass the item's position as id, and that item's productId opens the
        // product detail screen; kind is not used.
        adapter.listener = new ShoppingMainAdapter.BtnOnClickListener() {
            @Override
            public void onClick(int id, int kind) {
                startActivity(new Intent(ShopingMainActivity.this, ShoppingInfoActivity.class)
                        .putExtra("productId",adapter.getItem(id).getProductId()));
            }
        };
        getBannerPicList();
    }

    /**
     * Picks the target screen from the entry's type and passes its value. The value is a web page
     * URL for 3g, a numeric shop id for mallBusiness, a numeric product id for mall and a category
     * id string for mallCate; any other type opens nothing.
     */
    private void startWhickActivity(
            ShoppingBannerPicInfo.MessageEntity.DataEntity.BannerListEntity bannerListEntity) {
        Intent intent =new Intent();
        String type = bannerListEntity.getType();
        if (type.equals("3g")){
            intent.setClass(this, WebViewActivity.class);
            intent.putExtra("tag_webviewtitle", "详情");
            intent.putExtra("tag_webviewurl", bannerListEntity.getValue());
            intent.putExtra("tag_needshare", true);
            intent.putExtra("hb", true);
        }else if (type.equals("mallBusiness")){
            intent.setClass(this,ShoppingShopListActivity.class);
            // The value must parse as an int here, and as a long for mall, otherwise a
            // NumberFormatException is thrown before anything starts.
            intent.putExtra("bussinessId", Integer.parseInt(bannerListEntity.getValue()));
        }else if (type.equals("mall")) {
            intent.setClass(this, ShoppingInfoActivity.class);
            intent.putExtra("productId", Long.parseLong(bannerListEntity.getValue()));
        }else if (type.equals("mallCate")) {
            intent.setClass(this, ShoppingListActivity.class);
            intent.putExtra("DeptLowId", bannerListEntity.getValue());
        }else {
            return;
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_toTop:
                // The button hides itself before scrolling; the touch listener shows it again once
                // the scroll offset passes 1000.
                btnToTop.setVisibility(View.GONE);
                scrollviewList.getRefreshableView().smoothScrollTo(0,0);
                break;
            case R.id.btn_type:
                Intent intent = new Intent(this, ShoppingTypeActivity.class);
                intent.putExtra("cityName", locateCity);
                startActivity(intent);
                break;
            case R.id.iv_a:
                // Every entry whose layout value is "a" is opened, so duplicates start several
                // screens, and an empty list does nothing. The other letters follow the same
                // pattern.
                if (BannerListEntity.size()>0){
                    for (int i=0;i<BannerListEntity.size();i++){
                        if (BannerListEntity.get(i).getLayoutValue().equals("a")){
                            startWhickActivity(BannerListEntity.get(i));
                        }
                    }
                }
                break;
            case R.id.iv_b:
                if (BannerListEntity.size()>0){
                    for (int i=0;i<BannerListEntity.size();i++){
                        if (BannerListEntity.get(i).getLayoutValue().equals("b")){
                            startWhickActivity(BannerListEntity.get(i));
                        }
                    }
                }
                break;
            case R.id.iv_c:
                if (BannerListEntity.size()>0){
                    for (int i=0;i<BannerListEntity.size();i++){
                        if (BannerListEntity.get(i).getLayoutValue().equals("c")){
                            startWhickActivity(BannerListEntity.get(i));
                        }
                    }
                }
                break;
            case R.id.iv_d:
                if (BannerListEntity.size()>0){
                    for (int i=0;i<BannerListEntity.size();i++){
                        if (BannerListEntity.get(i).getLayoutValue().equals("d")){
                            startWhickActivity(BannerListEntity.get(i));
                        }
                    }
                }
                break;
            case R.id.iv_e:
                if (BannerListEntity.size()>0){
                    for (int i=0;i<BannerListEntity.size();i++){
                        if (BannerListEntity.get(i).getLayoutValue().equals("e")){
                            startWhickActivity(BannerListEntity.get(i));
                        }
                    }
                }
                break;
            case R.id.iv_f:
                if (BannerListEntity.size()>0){
                    for (int i=0;i<BannerListEntity.size();i++){
                        if (BannerListEntity.get(i).getLayoutValue().equals("f")){
                            startWhickActivity(BannerListEntity.get(i));
                        }
                    }
                }
                break;
            case R.id.iv_g:
                if (BannerListEntity.size()>0){
                    for (int i=0;i<BannerListEntity.size();i++){
                        if (BannerListEntity.get(i).getLayoutValue().equals("g")){
                            startWhickActivity(BannerListEntity.get(i));
                        }
                    }
                }
                break;
            case R.id.tv_search_content:
                startActivity(ShoppingListActivity.class);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, which uses the bound fields.
        ButterKnife.bind(this);
        initView();
        Intent mIntent = getIntent();
        // The caller's city name is kept for the category screen.
        locateCity = mIntent.getStringExtra("cityName");

        scrollviewList.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // ACTION_DOWN does nothing. On every ACTION_MOVE the button is hidden and shown
                // again only while the scroll offset is over 1000, e.g. 1200 shows it and 800
                // hides it.
                switch(motionEvent.getAction()){
                    case MotionEvent.ACTION_DOWN :
                        break;
                    case MotionEvent.ACTION_MOVE :
                        //滑动超过1000时才显示回到顶部按钮
                        btnToTop.setVisibility(View.GONE);
                        if (view.getScrollY()>1000){
                            btnToTop.setVisibility(View.VISIBLE);
                        }

                }

                // Returning false leaves the touch to the scroll view, so scrolling and pulling
                // still work.
                return false;
            }
        });
    }
    /**
     * Undoes a pull-up's numPage++ only when the failed page is still the latest one requested,
     * and page 1 is never rolled back. Example: with numPage 3, a failed page 3 sets numPage to 2,
     * and the next pull-up asks for page 3 again. If page 4 had been requested meanwhile, the
     * failure of page 3 changes nothing.
     */
    private void rollbackPage(int pagesize) {
        if (pagesize > 1 && numPage == pagesize) {
            numPage--;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Set before the request because GetShoppingMainData captures it when sending.
        lodingType = 1;
        GetShoppingMainData(1);
        // Reset after the request is sent; it only affects later pull-ups.
        numPage = 1;
    }

    /**
     * 加载更多
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // lodingType 2 marks an append. With an empty grid there is nothing to continue from, so
        // the pull ends without a request.
        lodingType = 2;
        if (adapter.getCount() == 0) {
            scrollviewList.onRefreshComplete();
        } else {
            // numPage advances before the request so rollbackPage can compare against it, e.g. 1
            // becomes 2 and page 2 is loaded.
            numPage++;
            GetShoppingMainData(numPage);
        }
    }

}
