/*
 * Shows the essays that match a search keyword passed in the launching intent, loading them from
 * the server ten per page and appending each page to one shared list. onCreate reads the keyword,
 * wires the views and requests page 1. Push-to-load-more raises indexSize and requests that page.
 * initData's callback then either appends the results, shows the empty view, or rolls indexSize
 * back through restorePage when a page yields nothing. The adapter is built once around
 * listRecommand and only notified afterwards. Each row opens the author, the essay detail page or
 * the topic list.
 */
package com.talberix.xkfriendclient.activity.article;

import com.zhy.adapter.recyclerview.CommonAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.activity.bean.ListEassyBean;
import com.talberix.xkfriendclient.activity.recycleview.MyDecoration;
import com.talberix.xkfriendclient.activity.request.SearchArticleRequest;
import com.talberix.xkfriendclient.activity.utiltool.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章搜索结果页
 */

public class SearchActicleListActivity extends BaseActivity implements SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener {

    /**
     * These three are overwritten by every non-empty page, so row clicks use the URLs carried by
     * the latest successful response.
     */
    private String eassyURLRecommand;
    private String eassyDetailRecommand;
    private String essayRecommandShareUrl;
    private RecyclerView recycleView;
    private LinearLayout empty;
    private CommonAdapter<ListEassyBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity> commonAdapter;
    private RefreshView footerview;

    private List<ListEassyBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity> listRecommand = new ArrayList<>();
    private SuperSwipeRefreshLayout refresh;

    /**
     * Number of the last page requested. It starts at 1 because onCreate loads page 1 directly,
     * and onLoadMore increments it before each further request.
     */
    private int indexSize = 1;
    private String userId;
    private String keyWord;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_article_activity);
        keyWord = getIntent().getStringExtra("keyword");
        initView();
        initData(1);
    }

    private void creatView() {
        // The null check means the footer view is created and attached to the refresh layout only
        // once. onLoadMore and the push callbacks rely on footerview being set here.
        if (footerview == null) {
            footerview = new RefreshView(this);
            refresh.setFooterView(footerview.getRootView());
        }
    }

    private void initData(final int index) {

        // Read on every request, so a login or logout between pages changes the userId sent with
        // the next page and the one later used in detail URLs.
        if (App.getUserLoginInfo() != null) {
            userId = App.getUserLoginInfo().getmUserID() + "";
        } else {
            userId = "";
        }
        // Requests page index with a page size of 10, filtered by the keyword.
        OkHttpUtils.request(new SearchArticleRequest(index, 10,userId,keyWord),
                URLManger.getListEassy(), new OkHttpListener() {

                    @Override
                    public void completeRequest(ResponseResult result) {
                        // Both indicators are stopped first, so they end whether the response is
                        // used, empty or rejected.
                        refresh.setRefreshing(false);
                        refresh.setLoadMore(false);
                        if (result.getCode() == 200) {

                            ListEassyBean listEassyBean = JSON
                                    .parseObject(result.getResult(), ListEassyBean.class);

                            // Any level of the response may be missing. Returning here leaves the
                            // current list as it was and restores the page number.
                            if (listEassyBean == null) { restorePage(index); return; }

                            ListEassyBean.MessageIndexEntity messageIndexEntity = listEassyBean.message;
                            if (messageIndexEntity == null) { restorePage(index); return; }

                            ListEassyBean.MessageIndexEntity.DataIndexEntity data = messageIndexEntity.data;
                            if (data == null) { restorePage(index); return; }

                            List<ListEassyBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity> essayList = data.essayList;
                            if (essayList == null) { restorePage(index); return; }

                            if (essayList.size() > 0) {
                                // Only page 1 replaces the list; later pages append. For example,
                                // after pages 1 and 2 of 10 entries each, listRecommand holds 20
                                // items.
                                if (index == 1) {
                                    listRecommand.clear();
                                }

                                eassyURLRecommand = listEassyBean.message.data.essayURL; // h5 页面
                                eassyDetailRecommand = listEassyBean.message.data.EssayDetailURL;
                                essayRecommandShareUrl = listEassyBean.message.data.EssayDetailShareURL;

                                listRecommand.addAll(listEassyBean.message.data.essayList);
                                initRecommandAdapter();

                            } else {//加载更多
                                // An empty later page means the results have run out. indexSize is
                                // stepped back so the next load-more asks for the same page again
                                // instead of skipping ahead.
                                if (index > 1) {
                                    indexSize--;
                                    ToastManger.showToastInUiThread(SearchActicleListActivity.this, "没有更多数据");
                                }else {
                                    // An empty first page swaps the whole refresh layout for the
                                    // empty view; nothing in this class makes the list visible
                                    // again.
                                    empty.setVisibility(View.VISIBLE);
                                    refresh.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // Any status other than 200 keeps the list unchanged and rolls back
                            // the page counter.
                            restorePage(index);
                        }
                    }
                });
    }

    /**
     * Undoes onLoadMore's increment. Page 1 is excluded because onCreate requests it without
     * incrementing, so rolling back would drop indexSize to 0. Example: after a request for page 3
     * yields nothing, indexSize goes from 3 to 2, and the next load-more asks for page 3 again.
     */
    private void restorePage(int index) {
        if (index > 1) {
            indexSize--;
        }
    }

    /**
     * 推荐页面的适配器搭建
     */
    private void initRecommandAdapter() {
        if (commonAdapter == null) {
            // The adapter holds listRecommand itself, which is why initData clears and appends
            // into that list instead of assigning a new one.
            commonAdapter = new CommonAdapter<ListEassyBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity>(this, R.layout.item_article_topic_list, listRecommand) {
                @Override
                protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final ListEassyBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity eassyListIndexEntity, int position) {
                    ImageView headbg = (ImageView) holder.getView(R.id.iv_user_item_article_topic_list);
                    ImageView iv_icon_item_article_list = (ImageView) holder.getView(R.id.iv_icon_item_article_list);
                    // Rows without a cover image hide the image view. The else branch must make it
                    // visible again because a recycled row may have been hidden for an earlier
                    // entry.
                    if (TextUtils.isEmpty(eassyListIndexEntity.essayImagePath)) {
                        iv_icon_item_article_list.setVisibility(View.GONE);
                    } else {
                        iv_icon_item_article_list.setVisibility(View.VISIBLE);
                        GlideUtils.loadBounceFour(SearchActicleListActivity.this, iv_icon_item_article_list, eassyListIndexEntity.essayImagePath, 0,3);
                    }
                    // The entry's avatar path is prefixed with the app's image base URL before
                    // loading.
                    GlideUtils.loadCircle(SearchActicleListActivity.this, headbg, App.getImageUrl() + eassyListIndexEntity.picPath, 0);
                    headbg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(SearchActicleListActivity.this, UserInformation.class);
                            intent.putExtra("essay_userId", String.valueOf(eassyListIndexEntity.essayUserOrTribeId));
                            startActivity(intent);
                        }
                    });
                    holder.setText(R.id.tv_user_name_item_article_topic_list, "" + eassyListIndexEntity.userName);
                    holder.setText(R.id.tv_time_item_article_topic_list, "" + TimeUtil.format(eassyListIndexEntity.releaseTime));
                    holder.setText(R.id.tv_title_item_article_list, eassyListIndexEntity.essayTitle);
                    holder.setText(R.id.tv_detail_item_article_topic_list, eassyListIndexEntity.subContent);
                    holder.setText(R.id.tv_topic_name_item_article_topic_list, eassyListIndexEntity.tribeName);
                    // Builds HTML in which the view, comment and like counts are each wrapped in
                    // an orange font tag; Html.fromHtml turns it into styled text.
                    String str = "<font color = '#ff6600'> " + eassyListIndexEntity.pv + "</font>阅读 · " + "<font color = '#ff6600'> " + eassyListIndexEntity.essayCommentCount + "</font>评论 · " + "<font color = '#ff6600'>" + eassyListIndexEntity.essayLikeCount + "</font>赞";
                    ((TextView) holder.getView(R.id.tv_detail_article_item_article_topic_list)).setText(Html.fromHtml(str));
                    holder.setOnClickListener(R.id.rl_item_article_topic_list, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(SearchActicleListActivity.this, ArticleDetailWebview.class);
                            // The detail URL is the detail base from the latest response, followed
                            // by the essay id and the current userId as a query parameter.
                            intent.putExtra("tag_webviewurl", eassyDetailRecommand + eassyListIndexEntity.essayId + "?userId=" + userId);
                            intent.putExtra("essayId", "" + eassyListIndexEntity.essayId);
                            intent.putExtra("title", eassyListIndexEntity.essayTitle);
                            intent.putExtra("orderDetail", eassyListIndexEntity.subContent);
                            intent.putExtra("isPraise", eassyListIndexEntity.isPraise);
                            intent.putExtra("shareUrl", essayRecommandShareUrl);
                            intent.putExtra("pic_path", eassyListIndexEntity.essayImagePath);
                            startActivity(intent);
                        }
                    });
                    //快友圈详情
                    holder.setOnClickListener(R.id.tv_topic_name_item_article_topic_list, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent mIntent = new Intent(SearchActicleListActivity.this, ArticleTopicList.class);
                            mIntent.putExtra("tribeId", String.valueOf(eassyListIndexEntity.tribeId));
                            startActivity(mIntent);
                        }
                    });
                }
            };
            // The first successful page attaches the adapter; every later page only notifies it
            // that the list changed.
            recycleView.setAdapter(commonAdapter);
        } else {
            commonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化
     */
    private void initView() {
        TextView mTitle = (TextView) findViewById(R.id.tv_title_article_title_layout);
        mTitle.setText(keyWord);

        // The activity itself is the click handler, and onClick below filters by view id.
        findViewById(R.id.leftback_title_btn_article).setOnClickListener(this);
        recycleView = (RecyclerView) findViewById(R.id.recycleview_search_article_activity);
        recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleView.addItemDecoration(new MyDecoration(SearchActicleListActivity.this, 1));

        refresh = (SuperSwipeRefreshLayout) findViewById(R.id.super_refresh_search_article_activity);

        refresh.setOnPushLoadMoreListener(this);
        refresh.setOnPullRefreshListener(this);

        empty = (LinearLayout) findViewById(R.id.ll_empty_search_activity);
        creatView();
    }

    /**
     * 处理点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftback_title_btn_article:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only stops the spinner and does not reload page 1.
        refresh.setRefreshing(false);
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    @Override
    public void onLoadMore() {
        // The footer animation and text are set before the request; the response callback ends the
        // load-more state through refresh.setLoadMore(false).
        footerview.startAmination();
        footerview.setTitle("正在加载……");
        // Incremented before the request so that initData receives the next page number;
        // restorePage reverses this if that page brings nothing.
        indexSize++;
        //拉取数据
        initData(indexSize);
    }

    @Override
    public void onPushDistance(int distance) {
        // The footer view converts the push distance to a rotation, turning its indicator as the
        // user drags.
        footerview.setRotation(footerview.getRotationValue(distance));
    }

    @Override
    public void onPushEnable(boolean enable) {
        if (enable) {
            // The footer shows a release-to-load prompt while enable is true and a pull-up prompt
            // otherwise.
            footerview.setTitle("放开加载更多");
        } else {
            footerview.setTitle("上拉加载");
        }
    }
}
