/*
 * Shows a paged list of service search results for the keyword passed in the fragment arguments
 * under "search", working like the product search screen but with a "Service" search type. onStart
 * registers the refresh and load-more listeners, attaches the footer and requests page 1; initData
 * sends the request and parses the reply inline, appending to listData and calling initAdapter.
 * Any missing level of the parsed response goes to failedPage, which steps a later page back or
 * shows the empty view on page 1. Tapping a row opens the service detail only when a user is
 * logged in, otherwise the login screen.
 */
package com.talberix.xkfriendclient.activity.search;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.bean.ResponseResult;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.URLManger;
import com.talberix.util.GlideUtils;
import com.talberix.util.ToastManger;
import com.talberix.widget.refresh.RefreshView;
import com.talberix.widget.refresh.SuperSwipeRefreshLayout;
import com.talberix.xkfriendclient.activity.lifeservice.LifeServiceDetail;
import com.talberix.xkfriendclient.activity.recycleview.MyDecoration;
import com.talberix.xkfriendclient.usermanager.activity.LoginNewActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchServiceFragment extends Fragment implements SuperSwipeRefreshLayout.OnPushLoadMoreListener, SuperSwipeRefreshLayout.OnPullRefreshListener {
    private static final String TAG = "SearchServiceFragment";
    private RecyclerView recycleView;
    /**
     * Backs the adapter directly; rows from every loaded page are kept here in order.
     */
    private List<SearchServiceBean.MessageIndexEntity.DataIndexEntity.SearchResultsIndexEntity> listData = new ArrayList<>();
    private SuperSwipeRefreshLayout refreshView;
    private CommonAdapter<SearchServiceBean.MessageIndexEntity.DataIndexEntity.SearchResultsIndexEntity> commonAdapter;
    private RelativeLayout emptyView;
    private String search;
    private RefreshView footView;
    /**
     * One-based page index read by initData; onLoadMore raises it first and failures lower it.
     */
    private int pageNo = 1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.search_shop_fragment, container, false);
        recycleView = (RecyclerView) inflate.findViewById(R.id.recycle_search_shop_fragment);
        refreshView = (SuperSwipeRefreshLayout) inflate.findViewById(R.id.super_refresh_search_shop_fragment);
        emptyView = (RelativeLayout) inflate.findViewById(R.id.rl_no_data_view);
        return inflate;
    }

    /**
     * Builds the decoration, layout manager and adapter on the first call only, so dividers are
     * not stacked; later calls just notify about changes to listData.
     */
    private void initAdapter() {
        if (commonAdapter == null) {
            recycleView.addItemDecoration(new MyDecoration(getActivity(), 1));
            recycleView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
            commonAdapter = new CommonAdapter<SearchServiceBean.MessageIndexEntity.DataIndexEntity.SearchResultsIndexEntity>(getActivity(), R.layout.item_lifeservicelistdisplay, listData) {
                @Override
                protected void convert(ViewHolder holder, final SearchServiceBean.MessageIndexEntity.DataIndexEntity.SearchResultsIndexEntity serveProductListIndexEntity, int position) {
                    // Every row bind also turns the load-more indicator off, in addition to the
                    // call in the request callback.
                    refreshView.setLoadMore(false);
                    Log.d(TAG, "convert: " + serveProductListIndexEntity.indexPicThumb);
                    ImageView views = holder.getView(R.id.iv_image_item_lifeservicelistdisplay);
                    GlideUtils.load(getActivity(), views, serveProductListIndexEntity.indexPicThumb, 0);
                    holder.setText(R.id.tv_title_item_lifeservicelistdisplay, serveProductListIndexEntity.title);
                    holder.setText(R.id.tv_subtitle_item_lifeservicelistdisplay, serveProductListIndexEntity.pBusinessName);
                    // A null or empty priceUnit shows only the price, e.g. nowPrice 30.0 gives
                    // "￥30.0"; with priceUnit "hr" it gives "￥30.0hr".
                    if (TextUtils.isEmpty(serveProductListIndexEntity.priceUnit)){
                        holder.setText(R.id.tv_sale_item_lifeservicelistdisplay, "￥" + serveProductListIndexEntity.nowPrice );
                    }else {
                        holder.setText(R.id.tv_sale_item_lifeservicelistdisplay, "￥" + serveProductListIndexEntity.nowPrice + serveProductListIndexEntity.priceUnit);
                    }
                    holder.setText(R.id.tv_viewcount_item_lifeservice, "浏览数 " + serveProductListIndexEntity.view);
                    holder.setOnClickListener(R.id.rl_bottom_item_lifeservicelist, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //判断登陆
                            if (App.getUserLoginInfo() == null) {
                                // With no login info the login screen opens and no detail is
                                // shown; the user has to tap the row again after logging in.
                                Intent intent = new Intent(getActivity(), LoginNewActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), LifeServiceDetail.class);
                                // If LifeServiceDetail is already on top of the task it is reused
                                // rather than stacked again.
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                // The product id goes in as an int extra here.
                                intent.putExtra("productId", serveProductListIndexEntity.productId);
                                startActivity(intent);
                            }

                        }
                    });
                }
            };
            recycleView.setAdapter(commonAdapter);
        } else {
            commonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 按关键字分页搜索，搜索类型为Service
     */
    private void initData(String name) {
        String url = URLManger.getSearchIndexUrl();
        SearchIndexRequest result = new SearchIndexRequest(name, "Service", pageNo);
        OkHttpUtils.requestCache(result, url, new OkHttpListener() {
            @Override
            public void completeRequest(ResponseResult result) {
                // Both indicators stop before any parsing, whether the request came from a
                // refresh, a load-more or a start.
                refreshView.setRefreshing(false);
                refreshView.setLoadMore(false);
                if (result.isComplete()) {
                    int code = result.getCode();
                    // A complete result with a code other than 200 only stops the indicators and
                    // steps a later page back.
                    if (code == 200) {
                        SearchServiceBean searchServiceBean = JSON.parseObject(result.getResult(), SearchServiceBean.class);
                        SearchServiceBean.MessageIndexEntity message = searchServiceBean.message;
                        if (message != null) {
                            SearchServiceBean.MessageIndexEntity.DataIndexEntity data = message.data;
                            if (data != null) {
                                List<SearchServiceBean.MessageIndexEntity.DataIndexEntity.SearchResultsIndexEntity> searchResults = data.searchResults;
                                if (searchResults != null) {
                                    if (searchServiceBean.message.data.searchResults.size() > 0) {
                                        // Page 1 replaces the rows and shows the list instead of
                                        // the empty view; later pages append.
                                        if (pageNo == 1) {
                                            listData.clear();
                                            refreshView.setVisibility(View.VISIBLE);
                                            emptyView.setVisibility(View.GONE);
                                        }
                                        List<SearchServiceBean.MessageIndexEntity.DataIndexEntity.SearchResultsIndexEntity> searchResults1 = searchServiceBean.message.data.searchResults;
                                        listData.addAll(searchResults1);
                                        initAdapter();
                                    } else {
                                        // An empty later page keeps the rows and shows a
                                        // no-more-services toast; an empty first page shows the
                                        // empty view.
                                        if (pageNo > 1){
                                            ToastManger.showToastInUiThread(getActivity(), "没有更多服务");
                                            initAdapter();
                                        } else {
                                            refreshView.setVisibility(View.INVISIBLE);
                                            emptyView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    // A missing result list, data or message counts as a
                                    // failed page.
                                    failedPage();
                                }
                            } else {
                                failedPage();
                            }
                        } else {
                            failedPage();
                        }

                    } else if (pageNo > 1) {
                        pageNo--;
                    }
                } else {
                    // An incomplete result counts as a failed page too.
                    failedPage();
                }
            }
        });
    }

    /**
     * A failed page: a later page steps pageNo back and keeps the list, and page 1 shows the
     * empty view.
     */
    private void failedPage() {
        if (pageNo > 1){
            pageNo--;
            // Refreshing the adapter keeps the rows already loaded on screen.
            initAdapter();
        } else {
            refreshView.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onRefresh() {
        // Refresh restarts at page 1; the old rows stay until page 1 returns with rows.
        pageNo = 1;
        initData(search);
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle arguments = getArguments();
        search = arguments.getString("search");
        refreshView.setOnPushLoadMoreListener(this);
        refreshView.setOnPullRefreshListener(this);
        creatFootView();
        // Each start resets to page 1 and runs the search again.
        pageNo = 1;
        initData(search);
    }

    /**
     * 创建尾部布局
     */
    private void creatFootView() {
        // The footer view is created once and re-attached on every start.
        if (footView == null) {
            footView = new RefreshView(getActivity());
        }
        //尾部布局
        refreshView.setFooterView(footView.getRootView());
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    @Override
    public void onPushDistance(int distance) {
        // Push distance is mapped to a footer rotation by the footer itself.
        footView.setRotation(footView.getRotationValue(distance));
    }

    @Override
    public void onPushEnable(boolean enable) {
        // The layout's enable flag selects which footer title is shown.
        if (enable) {
            footView.setTitle("放开加载更多");
        } else {
            footView.setTitle("上拉加载");
        }
    }

    @Override
    public void onLoadMore() {
        //开启动画效果
        footView.startAmination();
        footView.setTitle("正在加载……");
        // Raised before initData so the request asks for the next page.
        pageNo++;
        initData(search);
    }
}
