/*
 * Shows a paged grid of second-hand idle goods that the user can sort, categorize and filter
 * through a three-tab drop-down menu. Each menu choice stores a request code and then reloads from
 * page one. A pull-down also reloads from page one, while a pull-up fetches the next page. All
 * three go through getIdleData, which posts the filters and replaces or appends to goodsList from
 * the JSON reply. A touch listener on the scroll view hides the release and back-to-top buttons
 * while scrolling and brings them back when the finger lifts, and clicks open the release, search
 * or detail screens.
 */
package com.talberix.xkfriendclient.usedidle.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.CommonBase;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.util.ToastManger;
import com.talberix.widget.GridViewEx;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.linli.activity.LinliSearchFuzzyActivity;
import com.talberix.xkfriendclient.linli.httpjson.LinliIdleGoodsRequestJson;
import com.talberix.xkfriendclient.usedidle.adapter.IdleListAdapter;
import com.talberix.xkfriendclient.usedidle.model.IdleGoodsDetail;
import com.talberix.xkfriendclient.usedidle.model.IdleGoodsPage;
import com.talberix.xkfriendclient.usedidle.widget.ExpandTabView;
import com.talberix.xkfriendclient.usedidle.widget.ViewMenu;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 二手闲置
 */
public class IdleListActivity extends BaseActivity  implements PullToRefreshBase.OnRefreshListener2<ScrollView>,
        IdleListAdapter.IdleListOnItemListener {

    /**
     * ButterKnife fills these eight fields through the generated view binder, so they must stay
     * non-private.
     */
    @Bind(R.id.titleTv)
    TextView          titleTv;
    @Bind(R.id.rightIv)
    ImageView         rightIv;
    @Bind(R.id.expandMenu)
    ExpandTabView     expandMenu;
    @Bind(R.id.releaseIv)
    ImageView         releaseIv;
    @Bind(R.id.backToTopIv)
    ImageView         backToTopIv;
    @Bind(R.id.pullListView)
    PullToRefreshScrollView pullListView;
    @Bind(R.id.gridView)
    GridViewEx gridView;
    @Bind(R.id.noDataLayout)
    RelativeLayout    noDataLayout;
    /**
     * Passed as the click, refresh, menu and item listener, so it must be set before initView
     * runs.
     */
    private IdleListActivity mActivity;
    private TranslateAnimation mShowAction;
    private TranslateAnimation mHiddenAction;
    /**
     * The three drop-down menu views in tab order (sort, category, filter), matching titleList and
     * the index passed to onRefresh.
     */
    private ArrayList<View>    mViewArray = new ArrayList<>();
    private ViewMenu viewLeft, viewMiddle, viewRight;
    private String[]    titleList        = {"排序", "分类", "筛选"};
    // 最新发布，距离最近
    private int         typeLfet         = 0;
    /**
     * Maps a sort menu position to the sort code sent in requests; the chosen code is kept in
     * typeLfet.
     */
    private int[]       indexLeft        = new int[]{0, 1};
    private String[]    dataLeft         = new String[]{"最新发布", "距离最近"};
    // 全部,家具，家电，家居，文体，美妆，服饰，食品，母婴，交通，卡劵， 数码，鞋包，植物，其它
    private int         typeMiddle       = 0;
    /**
     * Maps a category menu position to its request code, and the codes do not follow menu order:
     * position 2 (家电) sends 3 and position 8 (母婴) sends 2.
     */
    private int[]       indexMiddle      = new int[]{0, 1, 3, 5, 7, 9, 11, 13, 2, 4, 6, 8, 10, 12, 14};
    private String[]    dataMiddle       = new String[]{"全部", "家具", "家电", "家居", "文体", "美妆", "服饰", "食品",
            "母婴", "交通", "卡劵", "数码", "鞋包", "植物", "其它"};
    // 全部, 赠送邻居，转卖闲置，求购闲置
    private int         typeRight        = -2;  // -2 全部
    /**
     * Filter codes by menu position; position 0, the 全部 entry, sends -2, which is also typeRight's
     * starting value.
     */
    private int[]       indexRight       = new int[]{-2, 0, 1, 2};
    private String[]    dataRight        = new String[]{"全部", "赠送邻居", "转卖闲置", "求购闲置"};
    // 滑动手势状态，用于发布按钮的显示和隐藏
    private int         downY;
    private int         upY;
    /**
     * Minimum change in scroll offset, in pixels, between finger down and a move before the
     * buttons hide.
     */
    private final int   moveY = 20;
    /**
     * Stays false from the first hide until ACTION_UP, so the hide animation runs at most once per
     * gesture.
     */
    private boolean     animationFlag = true;
    private IdleListAdapter mAdapter;
    private ArrayList<IdleGoodsDetail> goodsList = new ArrayList<>();
    /**
     * Next page to request, starting at 1; it rises only after a reply brings at least one item
     * and is reset to 1 by a pull-down.
     */
    private int pageIndex = 1;
    private final int pageSize = 10;
    /**
     * Values passed to getIdleData; menu changes call getIdleData(0), which is the same as
     * pullDown.
     */
    private final int pullDown = 0;
    private final int pullUp = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_idle_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView creates viewLeft, viewMiddle and viewRight, so initListener must follow it or
        // it would dereference null menus.
        super.onCreate(savedInstanceState);
        mActivity = this;
        initAnimation();
        initView();
        initListener();
    }
    /**
     * release球出现和隐藏的动画效果initAnimation</br>
     */
    private void initAnimation() {
        // Show slides the view down from one own height above into place; hide slides it up by one
        // own height; both last 200 ms.
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(200);
        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(200);
    }


    private void initView(){
        titleTv.setText("二手闲置");
        titleTv.setVisibility(View.VISIBLE);
        rightIv.setBackgroundResource(R.drawable.icon_gongnen_zoom);
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setOnClickListener(mActivity);
        // menu选项初始化
        viewLeft = new ViewMenu(mActivity, 1, dataLeft);
        viewMiddle = new ViewMenu(mActivity, 3, dataMiddle);
        viewRight = new ViewMenu(mActivity, 1, dataRight);
        mViewArray.add(viewLeft);
        mViewArray.add(viewMiddle);
        mViewArray.add(viewRight);
        ArrayList<String> mTextArray = new ArrayList<>();
        mTextArray.add(titleList[0]);
        mTextArray.add(titleList[1]);
        mTextArray.add(titleList[2]);
        // Tab titles and menu views are paired by position.
        expandMenu.setValue(mTextArray, mViewArray);
        // 发布
        releaseIv.setOnClickListener(mActivity);
        backToTopIv.setOnClickListener(mActivity);
        // 下拉刷新
        pullListView.setOnRefreshListener(mActivity);
        pullListView.setRefreshing(false);
        // 内容GridView
        mAdapter = new IdleListAdapter(mActivity);
        // The adapter is given goodsList; every later change to that list below is followed by
        // notifyDataSetChanged.
        mAdapter.setData(goodsList);
        gridView.setAdapter(mAdapter);
        mAdapter.setListener(mActivity);

        //设置scrollview的滑动手势监听
        pullListView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = view.getScrollY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!animationFlag)
                            break;
                        if (view.getScrollY() - downY > moveY || downY - view.getScrollY() > moveY) {
                            animationFlag = false;
                            releaseIv.startAnimation(mHiddenAction);
                            releaseIv.setVisibility(View.INVISIBLE);
                            if (view.getScrollY() > 1000) {
                                backToTopIv.startAnimation(mHiddenAction);
                                backToTopIv.setVisibility(View.INVISIBLE);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // On lift the release button always slides back in, while back-to-top
                        // returns only when the view is scrolled more than 1000 pixels down.
                        animationFlag = true;
                        releaseIv.startAnimation(mShowAction);
                        releaseIv.setVisibility(View.VISIBLE);
                        if (view.getScrollY() > 1000) {
                            backToTopIv.startAnimation(mShowAction);
                            backToTopIv.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                // Returning false leaves the event to the scroll view, so scrolling and
                // pull-to-refresh keep working.
                return false;
            }
        });
    }

    private void initListener(){
        viewLeft.setOnSelectListener(new ViewMenu.OnSelectListener() {
            @Override
            public void getValue(int position, String showText) {
                // Menu positions must stay within indexLeft; the same holds for indexMiddle and
                // indexRight below.
                typeLfet = indexLeft[position];
                onRefresh(0, showText);
            }
        });
        viewMiddle.setOnSelectListener(new ViewMenu.OnSelectListener() {
            @Override
            public void getValue(int position, String showText) {
                typeMiddle = indexMiddle[position];
                onRefresh(1, showText);
            }
        });
        viewRight.setOnSelectListener(new ViewMenu.OnSelectListener() {
            @Override
            public void getValue(int position, String showText) {
                typeRight = indexRight[position];
                onRefresh(2, showText);
            }
        });
    }

    /**
     * Calls expandMenu.onPressBack on every selection. The list reloads from page one only when
     * the chosen text differs from the current tab title, so picking the entry already shown does
     * nothing more, and the new title is drawn in the given RGB color.
     */
    private void onRefresh(int index, String showText) {
        expandMenu.onPressBack();
        if (index >= 0 && ! expandMenu.getTitle(index).equals(showText)) {
            expandMenu.setTitle(showText, index, Color.rgb(66, 189, 65));
            getIdleData(0);
        }
    }


    @Override
    public void onClick(View view) {
        // One Intent serves both screen-opening branches; the back-to-top branch does not use it.
        Intent intent = new Intent();
        switch (view.getId()){
            case R.id.backToTopIv:
                // Scrolls smoothly to the top and hides the back-to-top button with the slide-up
                // animation.
                pullListView.getRefreshableView().smoothScrollTo(0, 0);
                backToTopIv.startAnimation(mHiddenAction);
                backToTopIv.setVisibility(View.INVISIBLE);
                break ;
            case R.id.releaseIv:
                intent.setClass(mActivity, IdleReleaseActivity.class);
                startActivity(intent);
                break ;
            case R.id.rightIv:  //搜索
                intent.setClass(mActivity, LinliSearchFuzzyActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break ;
        }
    }


    @Override
    public void onBackPressed() {
        // When onPressBack returns false the activity finishes; otherwise the back press ends
        // there.
        if (!expandMenu.onPressBack()) {
            finish();
        }
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        getIdleData(pullDown);
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        getIdleData(pullUp);
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(mActivity, IdleDetailActivity.class);
        // position indexes goodsList, the list handed to the adapter.
        intent.putExtra("goodsId", goodsList.get(position).getId());
        intent.putExtra("distance", goodsList.get(position).getDistance());
        startActivity(intent);
    }

    private void getIdleData(final int pullType){
        // The three ending callbacks below each dismiss lodingDialog and end the pull refresh.
        onCreateDialog();
        // A pull-down or menu change restarts at page 1, and a pull-up keeps pageIndex, which
        // already points past the last loaded page. For example, a first load of 10 items leaves
        // pageIndex at 2, so the next pull-up asks for page 2.
        pageIndex = (pullType == pullDown ? 1 : pageIndex);
        String url = URLManger.getLinLisearchLinliXzListUrl();
        // Every request carries all current filters: sort typeLfet, category typeMiddle and filter
        // typeRight, plus the page, a page size of 10, and the area name and mVagId from
        // App.mUsrInfo.
        LinliIdleGoodsRequestJson request = new LinliIdleGoodsRequestJson(App.mUsrInfo.mAreaName,
                pageIndex, typeMiddle, pageSize, typeLfet, typeRight, App.mUsrInfo.mVagId, null);
        HttpRequestHelper.startRequest(request, url, new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest baseHttpRequest, String s) {

            }

            @Override
            public void completeRequest(BaseHttpRequest baseHttpRequest, ByteArrayOutputStream byteArrayOutputStream) {
                // Dialog and refresh state end before parsing, so they end whatever the reply
                // holds.
                lodingDialog.dismiss();
                pullListView.onRefreshComplete();
                // The body is parsed as CommonBase; a resultCode of 200 means success, and its
                // data string is then parsed again as IdleGoodsPage.
                CommonBase result = JSON.parseObject(byteArrayOutputStream.toString(), CommonBase.class);
                if (result.getMessage().getResultCode() == 200) {
                    IdleGoodsPage page = JSON.parseObject(result.getMessage().getData(), IdleGoodsPage.class);
                    ArrayList<IdleGoodsDetail> refreshGoods = page.getLinliTongXzList();
                    if (refreshGoods != null && refreshGoods.size() > 0) {
                        noDataLayout.setVisibility(View.GONE);
                        pullListView.setVisibility(View.VISIBLE);
                        // A pull-down replaces the list; a pull-up appends to it.
                        if (pullType == pullDown) {
                            goodsList.clear();
                        }
                        goodsList.addAll(refreshGoods);
                        mAdapter.notifyDataSetChanged();
                        pageIndex ++;
                    }
                    // An empty page shows the no-data layout only on a pull-down. An empty pull-up
                    // page changes nothing and leaves pageIndex as it was, and a null list is
                    // ignored in both cases.
                    if (refreshGoods != null && refreshGoods.size() == 0 && pullType == pullDown) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        pullListView.setVisibility(View.GONE);
                        goodsList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Any other code shows the server's result message as a long toast.
                    ToastManger.showLongToastOfDefault(mActivity, result.getMessage().getResultMessage());
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest baseHttpRequest) {
                // A cancel ends loading without a message, while requestError below also shows the
                // error text.
                lodingDialog.dismiss();
                pullListView.onRefreshComplete();
            }

            @Override
            public void requestError(BaseHttpRequest baseHttpRequest, String error) {
                lodingDialog.dismiss();
                pullListView.onRefreshComplete();
                ToastManger.showLongToastOfDefault(mActivity, error);
            }
        });
    }
}
