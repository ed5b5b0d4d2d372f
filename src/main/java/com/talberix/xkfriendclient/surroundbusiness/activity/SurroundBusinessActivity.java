/*
 * Shows nearby businesses in two swipeable tabs: one list scoped to a city name and one scoped to
 * the user's area id, each narrowed by the keyword and category passed in the launching intent.
 * onCreate reads identity and filters before building views, because initView picks which header
 * widgets to show from those filters. Pull gestures on either list go through the refresh
 * callbacks to a request method for the current tab, which posts a paged query and, on a 200
 * result, replaces or appends rows in that tab's backing list and notifies its adapter.
 * mCurrentTab, updated in onPageSelected, decides which list the refresh, item-click,
 * scroll-to-top and type-button actions use.
 */
package com.talberix.xkfriendclient.surroundbusiness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.datastructure.CommonBase;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.json.BaseRequestJson;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.xkfriendclient.SurroundSearchPageActivity;
import com.talberix.xkfriendclient.fragment.LifeQuzeActivity.MyPagerAdapter;
import com.talberix.xkfriendclient.surroundbusiness.adapter.CityServiceAdapter;
import com.talberix.xkfriendclient.surroundbusiness.adapter.VagSurroundAdapter;
import com.talberix.xkfriendclient.surroundbusiness.httpjson.SurroundListJson;
import com.talberix.xkfriendclient.surroundbusiness.model.SurroundBusinessList;
import com.talberix.xkfriendclient.surroundbusiness.model.SurroundBusinessListInfo;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for clicks, page changes, list item clicks and both pull directions, so
 * every widget registered in initView calls back into this one instance.
 */
public class SurroundBusinessActivity extends BaseTabItemActivity implements View.OnClickListener, ViewPager.OnPageChangeListener
        , AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private Button typeBtn;
    private SurroundBusinessActivity mActivity;
    private ImageView cursorIv;
    private TextView cityServiceTv, vagSurroundTv;
    private View cityServiceView, vagSurroundView;
    /**
     * Holds the two inflated page roots in tab order: index 0 is the city list, index 1 the area
     * list, matching the page positions used by onPageSelected and mCurrentTab.
     */
    private List<View> mViewList = new ArrayList<View>();
    private ViewPager viewPager;

    private PullToRefreshListView cityServiceList, vagSurroundList;

    private TextView cityServiceNoDataTv, vagSurroundNoDataTv;

    private MyPagerAdapter mViewAdapter;
    /**
     * Width of one tab slot for the cursor animation, read once when the activity is constructed;
     * with two tabs, tab n starts at n times this value.
     */
    private int mHalfWindowWidth = FriendApplication.mScreenWidth / 2;
    private int mCurrentTab = 0;
    private CityServiceAdapter cityServiceAdapter;
    private VagSurroundAdapter vagSurroundAdapter;
    private String mCityName;
    private TextView searchTv;
    private TextView searchInfo;
    private String keyWord;
    private long firstType;
    private long secondType;
    private String firstStr;
    private String secondStr;


    /**
     * Initialised to -1 and not assigned anywhere in this class; requests use mCityName and mVagId
     * instead.
     */
    private long mCityId = -1;


    private long mVagId;

    private long mUserId;

    /**
     * Backing lists shared with the adapters; requests clear or extend them in place and then
     * notify the adapter, so the adapters see the same rows that onItemClick indexes.
     */
    private List<SurroundBusinessListInfo> cityServiceData = new ArrayList<>();
    private List<SurroundBusinessListInfo> vagSurroundData = new ArrayList<>();


    /**
     * Number of rows asked for per page in both list requests.
     */
    private final int PAGESIZE = 10;

    /**
     * Values of the start argument to the request methods: PULLDOWN restarts at page 1 and
     * replaces the rows, PULLUP asks for the next page and appends.
     */
    private final int PULLDOWN = 0;
    private final int PULLUP = 1;

    /**
     * Next page number to request for each tab. Both start at 0, a pull-down resets them to 1, and
     * each non-empty response adds one.
     */
    private int cityServiceIndex = 0;
    private int vagSurroundIndex = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.surround_business_activity);


        keyWord = "";
        mActivity = this;
        // Must run before initView, which reads keyWord, firstType, secondType and the label
        // strings to choose its header layout.
        getUserData();

        initView();


    }


    /**
     * Chooses between the visitor ids kept in shared preferences and the logged-in user's ids,
     * then copies the search filters from the intent, turning null strings into empty ones so
     * later equals calls and label text never see null.
     */
    private void getUserData() {

        if (App.getUserLoginInfo() == null) {
            mVagId = InfoSharedPreferences.getSharedPreferences(getApplicationContext()).getVisitorVagId();
            mUserId = InfoSharedPreferences.getSharedPreferences(getApplicationContext()).getVisitorId();
        } else {
            mVagId = App.getUserLoginInfo().getmVagId();
            mUserId = App.getUserLoginInfo().mUserID;
        }


        mCityName = getIntent().getStringExtra("cityName");
        keyWord = getIntent().getStringExtra("keyWord") == null ? "" : getIntent().getStringExtra("keyWord");
        // A missing firstType extra reads as 0, which initView treats as no category filter.
        firstType = getIntent().getLongExtra("firstType", 0);
        secondType = getIntent().getLongExtra("secondType", 0);//无类目筛选则为0

        String fs = getIntent().getStringExtra("firstStr");
        String ss = getIntent().getStringExtra("secondStr");

        firstStr = fs == null ? "" : fs;
        secondStr = ss == null ? "" : ss;


    }

    private void initView() {


        searchTv = (TextView) this.findViewById(R.id.tv_search_content);
        searchTv.setOnClickListener(mActivity);
        typeBtn = (Button) findViewById(R.id.btn_type);
        typeBtn.setOnClickListener(mActivity);

        searchInfo = this.findViewById(R.id.searchInfo);

        // With no keyword and no category the search box and type button stay usable; any filter
        // hides them and shows a read-only label instead.
        if (keyWord.equals("") && firstType == 0 && secondType == 0) {
            searchTv.setVisibility(View.VISIBLE);
            typeBtn.setVisibility(View.VISIBLE);
            searchInfo.setVisibility(View.GONE);

        }

        if (!keyWord.equals("")) {

            searchTv.setVisibility(View.GONE);
            typeBtn.setVisibility(View.GONE);
            searchInfo.setVisibility(View.VISIBLE);
            searchInfo.setText("当前关键字：" + keyWord);
        }


        // Checked after the keyword branch, so when both a keyword and a category are present the
        // label ends up showing the category text.
        if (firstType != 0 || secondType != 0) {

            searchTv.setVisibility(View.GONE);
            typeBtn.setVisibility(View.GONE);
            searchInfo.setVisibility(View.VISIBLE);
            searchInfo.setText("类目搜索：" + firstStr + "-" + secondStr);

        }


        //共有
        cursorIv = (ImageView) findViewById(R.id.cursor);
        // Cursor spans half the screen, one slot per tab, so the translation in onPageSelected
        // lines it up under the chosen tab.
        cursorIv.getLayoutParams().width = FriendApplication.mScreenWidth / 2;
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        LayoutInflater mInflater = getLayoutInflater();


        // Both pages inflate the same layout, so each page's list and empty-text view must be
        // looked up inside its own root, never through the activity.
        cityServiceView = mInflater.inflate(R.layout.surround_business_fragment, null);

        vagSurroundView = mInflater.inflate(R.layout.surround_business_fragment, null);


        //分别存到同一集合中
        mViewList.add(cityServiceView);
        mViewList.add(vagSurroundView);


        mViewAdapter = new MyPagerAdapter(mViewList);
        viewPager.setAdapter(mViewAdapter);
        viewPager.setOnPageChangeListener(mActivity);

        cityServiceTv = (TextView) findViewById(R.id.cityService);
        cityServiceTv.setOnClickListener(mActivity);
        cityServiceList = cityServiceView.findViewById(R.id.myzone_listview);
        cityServiceList.setOnItemClickListener(mActivity);
        cityServiceAdapter = new CityServiceAdapter(cityServiceData, mActivity);
        cityServiceList.setAdapter(cityServiceAdapter);
        cityServiceList.setOnRefreshListener(mActivity);
        // Starts a refresh of the city list as soon as the screen opens, so the first tab loads
        // without a gesture; the area list waits until its page is first selected.
        cityServiceList.setRefreshing(false); //刷新

        cityServiceNoDataTv = cityServiceView.findViewById(R.id.noDataTv);
        cityServiceNoDataTv.setVisibility(View.GONE);


        vagSurroundTv = (TextView) findViewById(R.id.vagSurround);
        vagSurroundTv.setOnClickListener(mActivity);
        vagSurroundList = vagSurroundView.findViewById(R.id.myzone_listview);
        vagSurroundList.setOnItemClickListener(mActivity);

        //添加滚动监听
        vagSurroundList.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));

        vagSurroundAdapter = new VagSurroundAdapter(vagSurroundData, mActivity);
        vagSurroundList.setAdapter(vagSurroundAdapter);
        vagSurroundList.setOnRefreshListener(mActivity);
        vagSurroundNoDataTv = vagSurroundView.findViewById(R.id.noDataTv);
        vagSurroundNoDataTv.setVisibility(View.GONE);


    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Moves the cursor from the old tab slot to the new one, recolours the tab titles and loads a
     * tab's data the first time it becomes visible.
     */
    @Override
    public void onPageSelected(int position) {


        // Built before mCurrentTab changes because the start offset needs the old tab. Example: on
        // a 1080 px screen, going from tab 0 to tab 1 slides from 0 to 540 px.
        Animation animation = new TranslateAnimation(mHalfWindowWidth * mCurrentTab,
                mHalfWindowWidth * position, 0, 0);
        mCurrentTab = position;
        // Keeps the cursor at the end offset after the 300 ms animation instead of snapping back.
        animation.setFillAfter(true);
        animation.setDuration(300);
        cursorIv.startAnimation(animation);

        if (position == 0) {
            cityServiceTv.setTextColor(getResources().getColor(R.color.basetitle_bg));
            vagSurroundTv.setTextColor(getResources().getColor(R.color.gray));

            // Only an empty tab triggers a refresh here, so swiping back and forth does not reload
            // data already shown.
            if (cityServiceData == null || cityServiceData.size() == 0){


                cityServiceList.setRefreshing(false);

            }


        }

        if (position == 1) {

            vagSurroundTv.setTextColor(getResources().getColor(R.color.basetitle_bg));
            cityServiceTv.setTextColor(getResources().getColor(R.color.gray));
            if (vagSurroundData == null || vagSurroundData.size() == 0){

                vagSurroundList.setRefreshing(false);
            }
        }


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Opens the detail screen for the tapped row of the visible tab. Positions are offset by one
     * from the data list, so position 1 maps to element 0.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent  = new Intent(mActivity, SurroundBusinessDetailActivity.class);
        if (mCurrentTab == 0) {

            intent.putExtra("service_id",cityServiceData.get(position-1).getService_id());
        }else {
            intent.putExtra("service_id",vagSurroundData.get(position-1).getService_id());

        }
        startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        // Tab title clicks only change the page; the colour, cursor and loading work happens in
        // onPageSelected when the pager reports the change.
        switch (v.getId()) {
            case R.id.vagSurround:

                viewPager.setCurrentItem(1);

                break;

            case R.id.cityService:

                viewPager.setCurrentItem(0);

                break;

            case R.id.tv_search_content:
                Intent intent = new Intent(mActivity, SurroundSearchPageActivity.class);
                intent.putExtra("currentCity", mCityName);
                startActivity(intent);
                break;


            // Scrolls the inner list of the visible tab back to its first row.
            case R.id.leftback_title_tv:

                if (mCurrentTab == 0) {

                    cityServiceList.getRefreshableView().smoothScrollToPosition(0);


                } else if (mCurrentTab == 1) {
                    vagSurroundList.getRefreshableView().smoothScrollToPosition(0);

                }
                break;
            case R.id.btn_type:
                Intent intent2 = new Intent(mActivity,SurroundBusinessTypeActivity.class);
                intent2.putExtra("currentCity", mCityName);
                // Tells the type picker which tab was active, 0 for city and 1 for area.
                intent2.putExtra("dataType", mCurrentTab);
                startActivity(intent2);
                break;

        }
    }

    /**
     * Pull-down reloads the current tab from page 1; pull-up in the next method appends its next
     * page.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (mCurrentTab == 0) {
            requestGetCityServiceData(0);

        } else if (mCurrentTab == 1) {

            requestGetVagSurroundData(0);
        }


    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (mCurrentTab == 0) {
            requestGetCityServiceData(1);
        } else if (mCurrentTab == 1) {

            requestGetVagSurroundData(1);
        }


    }


    /**
     * Loads one page of city-scoped rows: it sends the city name with an area id of 0, the
     * category from secondType, PAGESIZE, the current page number and the keyword, then merges the
     * result into cityServiceData.
     */
    private void requestGetCityServiceData(final int start) {
        // Resetting the page before the request is built makes a pull-down always ask for page 1
        // whatever was loaded before.
        if (start == PULLDOWN) {
            cityServiceIndex =1;

        }
        BaseRequestJson httpPostRequest = new SurroundListJson(mCityName, 0, secondType, PAGESIZE, cityServiceIndex, keyWord);
        HttpRequestHelper.startRequest(httpPostRequest, URLManger.getAllListByCondition(),
                new IHttpInvokeListener() {
                    @Override
                    public void startHttpRequest(BaseHttpRequest baseHttpRequest, String msg) {


                    }

                    @Override
                    public void requestError(BaseHttpRequest request, String message) {

                        // Every way the request can end (error, cancel or completion) calls onRefreshComplete() on
                        // the list before anything else.
                        cityServiceList.onRefreshComplete();

                        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest baseHttpRequest) {
                        cityServiceList.onRefreshComplete();
                    }

                    @Override
                    public void completeRequest(BaseHttpRequest baseHttpRequest, ByteArrayOutputStream result) {
                       cityServiceList.onRefreshComplete();

                        // The body is parsed twice: first as the common envelope holding a result
                        // code, then its data payload as the business list.
                        CommonBase mCommonBase = JSON.parseObject(result.toString(),
                                CommonBase.class);

                        if (mCommonBase.getMessage().getResultCode() == 200) {
                            SurroundBusinessList Surround = JSON.parseObject(mCommonBase.getMessage().getData().toString(),
                                    SurroundBusinessList.class);
                            if (Surround.getBuss58List() != null && Surround.getBuss58List().size() > 0) {
                                cityServiceNoDataTv.setVisibility(View.GONE);
                                // Rows are cleared only once a pull-down returns data, so a failed
                                // or empty reload leaves the old rows visible.
                                if (start == PULLDOWN) {
                                    //下拉刷新
                                    cityServiceData.clear();

                                    cityServiceIndex = 1;

                                }
                                cityServiceData.addAll(Surround.getBuss58List());
                                // Advances to the next page after a non-empty page. Example:
                                // pull-down sets 1, ten rows arrive, index becomes 2; the next
                                // pull-up asks for page 2 and, if rows arrive, moves to 3.
                                cityServiceIndex++;

                                cityServiceAdapter.notifyDataSetChanged();

                            }
                            // The index stays at 1 only when a page-1 request came back empty, so
                            // the no-results text shows for an empty first page but not when a
                            // later pull-up runs out of rows.
                            if (cityServiceIndex == 1 && (Surround.getBuss58List() == null || Surround.getBuss58List().size() == 0)) {
                                cityServiceNoDataTv.setVisibility(View.VISIBLE);
                                cityServiceNoDataTv.setText("未搜索到相关结果");
                            }


                        }else {

                            // Any result code other than 200 shows the server's message and leaves
                            // the list unchanged.
                            Toast.makeText(mActivity, mCommonBase.getMessage().getResultMessage(), Toast.LENGTH_SHORT).show();

                        }

                    }
                });


    }

    /**
     * Same paging flow as the city request, but scoped by the user's area id with an empty city
     * name, filling vagSurroundData and its adapter.
     */
    private void requestGetVagSurroundData(final int start) {
        if (start == PULLDOWN) {
            vagSurroundIndex =1;

        }
        BaseRequestJson httpPostRequest = new SurroundListJson("", mVagId, secondType, PAGESIZE, vagSurroundIndex, keyWord);
        Log.d("sssx", "requestGetVagSurroundData: "+mCityName+"mVagId"+mVagId+"secondType"+secondType+"vagSurroundIndex"+vagSurroundIndex+"keyWord"+keyWord);
        HttpRequestHelper.startRequest(httpPostRequest, URLManger.getAllListByCondition(),
                new IHttpInvokeListener() {
                    @Override
                    public void cancelHttpRequest(BaseHttpRequest request) {
                        vagSurroundList.onRefreshComplete();

                    }

                    @Override
                    public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream result) {
                        vagSurroundList.onRefreshComplete();

                        CommonBase mCommonBase = JSON.parseObject(result.toString(),
                                CommonBase.class);
                        if (mCommonBase.getMessage().getResultCode() == 200) {
                            SurroundBusinessList Surround = JSON.parseObject(mCommonBase.getMessage().getData().toString(),
                                    SurroundBusinessList.class);
                            if (Surround.getBuss58List() != null && Surround.getBuss58List().size() > 0) {
                                vagSurroundNoDataTv.setVisibility(View.GONE);
                                if (start == PULLDOWN) {
                                    vagSurroundData.clear();
                                    vagSurroundIndex = 1;

                                }

                                // The page counter advances before the rows are appended; the
                                // order makes no difference since neither step reads the other.
                                vagSurroundIndex++;
                                vagSurroundData.addAll(Surround.getBuss58List());

                                // The adapter is handed the same list object again before being
                                // notified of the change.
                                vagSurroundAdapter.setData(vagSurroundData);
                                vagSurroundAdapter.notifyDataSetChanged();

                            }
                            // As on the city tab, the empty text appears only when page 1 returns
                            // no rows.
                            if (vagSurroundIndex == 1 && (Surround.getBuss58List() == null || Surround.getBuss58List().size() == 0)) {
                                vagSurroundNoDataTv.setVisibility(View.VISIBLE);
                                vagSurroundNoDataTv.setText("未搜索到相关结果");
                            }


                        } else {


                            Toast.makeText(mActivity, mCommonBase.getMessage().getResultMessage().toString(), Toast.LENGTH_SHORT).show();

                        }

                    }

                    @Override
                    public void requestError(BaseHttpRequest request, String message) {
                        // Ends the pull animation before showing the error so the list can be
                        // pulled again.
                        vagSurroundList.onRefreshComplete();
                        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void startHttpRequest(BaseHttpRequest request, String msg) {
                    }
                });
    }
}
