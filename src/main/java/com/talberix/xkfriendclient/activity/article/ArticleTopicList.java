/*
 * Shows one tribe's header (logo, name, description, essay count) above a paged list of its
 * essays, with pull-to-refresh and push-to-load-more. onCreate reads tribeId from the intent and
 * binds the views, then starts initData for the header and initArticleListData(1) for the first
 * page of 10. Refresh resets index to 1 and reloads both. Load-more first advances index, and the
 * list callback steps it back when that page added nothing. Each page lands in listRecommand, the
 * one list the adapter reads, so after the first page only notifyDataSetChanged is needed. Row
 * clicks open the essay's web page or its author's profile; the send button opens a posting page,
 * or the login screen when logged out.
 */
package com.talberix.xkfriendclient.activity.article;

import com.zhy.adapter.recyclerview.CommonAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.talberix.xkfriendclient.activity.bean.ArticleDetailBean;
import com.talberix.xkfriendclient.activity.bean.ListEassyBean;
import com.talberix.xkfriendclient.activity.recycleview.MyDecoration;
import com.talberix.xkfriendclient.activity.request.ArticleDetailRequest;
import com.talberix.xkfriendclient.activity.request.ArticleListRequest;
import com.talberix.xkfriendclient.activity.utiltool.TimeUtil;
import com.talberix.xkfriendclient.usermanager.activity.LoginNewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both SuperSwipeRefreshLayout listener interfaces, so pull and push gestures drive the
 * header and footer RefreshViews and the paging calls below.
 */
public class ArticleTopicList extends BaseActivity implements SuperSwipeRefreshLayout.OnPushLoadMoreListener, SuperSwipeRefreshLayout.OnPullRefreshListener {
    private static final String TAG = "ArticleTopicList";
    private ImageView iconTopic;
    private TextView titleName;
    private TextView count;
    private TextView detaileArticle;
    private TextView sendArticle;
    /**
     * Created once, on the first successful page, and bound to listRecommand for the activity's
     * lifetime.
     */
    private CommonAdapter<ListEassyBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity> commonAdapter;
    /**
     * Backing list for the adapter; it is mutated in place and never reassigned, because the
     * adapter keeps this same instance.
     */
    private List<ListEassyBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity> listRecommand = new ArrayList<>();
    private String eassyURLRecommand;
    /**
     * Base URL for an essay's detail page, taken from the latest successful list response; a row
     * click appends the essayId and the userId to it.
     */
    private String eassyDetailRecommand;
    /**
     * Passed on as the shareUrl extra when an essay is opened.
     */
    private String essayRecommandShareUrl;
    /**
     * Read from the launching intent and sent with both requests; it is also appended to the
     * posting URL.
     */
    private String tribeId;
    private RecyclerView recycleView;
    private SuperSwipeRefreshLayout superRefresh;
    /**
     * 头部
     */
    private RefreshView headerView;
    private RefreshView footerview;
    /**
     * 1-based page number of the last page requested: set to 1 on refresh, advanced on load-more,
     * and stepped back when a later page fails or comes back empty.
     */
    private int index = 1;
    /**
     * Posting URL from the tribe-detail response; while it is empty the send button does nothing.
     */
    private String essayURL;
    private String myUserId;
    /**
     * Reset on every list request to the logged-in user's id, or "" when logged out; row clicks
     * read its value at click time.
     */
    private String userId;

    /**
     * Each view is created and attached once, so repeated calls are harmless. superRefresh must
     * already be assigned, which initView does just before calling this.
     */
    private void creatView() {
        if (headerView == null) {
            headerView = new RefreshView(this);
            superRefresh.setHeaderView(headerView.getRootView());
        }
        if (footerview == null) {
            footerview = new RefreshView(this);
            superRefresh.setFooterView(footerview.getRootView());
        }
    }

    /**
     * 初始化文章列表
     */
    private void initArticleListData(final int indexSize) {
        String eassyUrl = URLManger.getListEassy();
        if (App.getUserLoginInfo() != null) {
            userId = String.valueOf(App.getUserLoginInfo().getmUserID());
        } else {
            userId = "";
        }
        // Asks for page indexSize with a page size of 10, passing "user", the current user id and
        // the tribe.
        ArticleListRequest listRequest = new ArticleListRequest(indexSize, 10, userId, "user", tribeId);
        OkHttpUtils.request(listRequest, eassyUrl, new OkHttpListener() {
            @Override
            public void completeRequest(ResponseResult result) {
                // Turns true only when this response added items; the check at the end uses it to
                // undo a load-more's page increment.
                boolean pageHandled = false;
                // Spinners are stopped before the result is checked, so they stop on failures too.
                // Later pages also stop the footer animation and end the load-more state; page 1
                // only ends the pull refresh.
                if (indexSize > 1) {
                    footerview.stopAnimation();
                    superRefresh.setRefreshing(false);
                    superRefresh.setLoadMore(false);
                    superRefresh.setRefreshing(false);
                } else {
                    superRefresh.setRefreshing(false);
                }
                // Only code 200 is parsed; any other code leaves the list as it was.
                if (result.getCode() == 200) {
                    ListEassyBean listEassyBean = JSON.parseObject(result.getResult(), ListEassyBean.class);
                    // If any level of the parsed response is null, pageHandled stays false.
                    if (listEassyBean != null) {
                        if (listEassyBean.message != null) {
                            if (listEassyBean.message.data != null) {
                                List<ListEassyBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity>
                                        essayList = listEassyBean.message.data.essayList;
                                if (essayList != null) {
                                    if (essayList.size() > 0) {
                                        // Page 1 replaces the list and later pages append to it.
                                        // For example, a refresh after three loaded pages drops
                                        // the 30 rows and shows the new 10.
                                        if (indexSize == 1) {
                                            listRecommand.clear();
                                        }
                                        // The detail and share URLs are overwritten by every
                                        // non-empty page, so row clicks use the latest values.
                                        eassyURLRecommand = listEassyBean.message.data.essayURL;
                                        eassyDetailRecommand = listEassyBean.message.data.EssayDetailURL;
                                        essayRecommandShareUrl = listEassyBean.message.data.EssayDetailShareURL;
                                        listRecommand.addAll(listEassyBean.message.data.essayList);
                                        // The first call builds and attaches the adapter; later
                                        // calls only notify it.
                                        initRecommandAdapter();
                                        pageHandled = true;
                                    } else if (indexSize > 1) {
                                        ToastManger.showToastInUiThread(ArticleTopicList.this, "没有更多文章");
                                    }
                                }
                            }
                        }
                    }
                }
                // Rollback for load-more. If onLoadMore moved index to 3 and page 3 failed or was
                // empty, index goes back to 2, so the next push asks for page 3 again. Page 1 is
                // never rolled back.
                if (!pageHandled && indexSize > 1) {
                    index--;
                }
            }
        });
    }

    /**
     * 获取社群信息
     */
    private void initData() {
        String tribeDetail = URLManger.getTribeDetail();
        // Filled with the user id here or "" when logged out, the same way initArticleListData
        // fills userId.
        if (App.getUserLoginInfo() != null) {
            myUserId = String.valueOf(App.getUserLoginInfo().getmUserID());
        } else {
            myUserId = "";
        }
        // The header request carries only the tribe id.
        ArticleDetailRequest request = new ArticleDetailRequest(tribeId);
        OkHttpUtils.request(request, tribeDetail, new OkHttpListener() {
            @Override
            public void completeRequest(ResponseResult result) {
                Log.d(TAG, "completeRequest111: " + result.getResult());
                // The header is filled only when the request completed and returned code 200;
                // otherwise it keeps its layout defaults.
                if (result.isComplete()) {
                    if (result.getCode() == 200) {
                        ArticleDetailBean articleDetailBean = JSON.parseObject
                                (result.getResult(), ArticleDetailBean.class);
                        if (articleDetailBean != null) {
                            if (articleDetailBean.message != null) {
                                if (articleDetailBean.message.data != null) {
                                    if (articleDetailBean.message.data.tribeDetail != null) {
                                        // essayURL is set only when tribeDetail is present, so the
                                        // send button stays inert if that part is missing.
                                        essayURL = articleDetailBean.message.data.essayURL;
                                        String logo = articleDetailBean.message.data.tribeDetail.logo;
                                        GlideUtils.loadBounceFour(ArticleTopicList.this,
                                                iconTopic, logo, 0, 3);
                                        titleName.setText(articleDetailBean.message.data.tribeDetail.tribeName);
                                        detaileArticle.setText(articleDetailBean.message.data.tribeDetail.description);
                                        // The essay count is wrapped in an orange font tag and
                                        // rendered by Html.fromHtml; an essayCount of 12 shows an
                                        // orange "12" followed by the label.
                                        String ssstr = "<font color = '#ff6600'> " + articleDetailBean.message.data.tribeDetail.essayCount + "</font>篇文章";
                                        count.setText(Html.fromHtml(ssstr));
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
     * The adapter is built only once. Later calls just call notifyDataSetChanged, which works only
     * because listRecommand is the same list the adapter was given.
     */
    private void initRecommandAdapter() {
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<ListEassyBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity>(ArticleTopicList.this, R.layout.item_article_topic_list, listRecommand) {
                @Override
                protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final ListEassyBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity eassyListIndexEntity, int position) {
                    ImageView iconUser = (ImageView) holder.getView(R.id.iv_user_item_article_topic_list);
                    ImageView iconArticle = (ImageView) holder.getView(R.id.iv_icon_item_article_list);
                    // Both branches set the image's visibility, so a row recycled from an item
                    // without an image doesn't stay hidden, and the reverse.
                    if (TextUtils.isEmpty(eassyListIndexEntity.essayImagePath)) {
                        iconArticle.setVisibility(View.GONE);
                    } else {
                        iconArticle.setVisibility(View.VISIBLE);
                        GlideUtils.loadBounceFour(ArticleTopicList.this, iconArticle,
                                eassyListIndexEntity.essayImagePath, 0, 3);
                    }

                    // The avatar URL is the app-wide image base from App.getImageUrl() followed by
                    // the item's picPath.
                    GlideUtils.loadCircle(ArticleTopicList.this, iconUser, App.getImageUrl() + eassyListIndexEntity.picPath, 0);
                    // Tapping the avatar opens UserInformation, passing essayUserOrTribeId as a
                    // String in "essay_userId".
                    iconUser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ArticleTopicList.this, UserInformation.class);
                            intent.putExtra("essay_userId", String.valueOf(eassyListIndexEntity.essayUserOrTribeId));
                            startActivity(intent);
                        }
                    });
                    holder.setText(R.id.tv_user_name_item_article_topic_list, "" + eassyListIndexEntity.userName);
                    holder.setText(R.id.tv_time_item_article_topic_list, "" + TimeUtil.format(eassyListIndexEntity.releaseTime));
                    holder.setText(R.id.tv_title_item_article_list, eassyListIndexEntity.essayTitle);
                    holder.setText(R.id.tv_detail_item_article_topic_list, eassyListIndexEntity.subContent);

                    holder.setText(R.id.tv_topic_name_item_article_topic_list, eassyListIndexEntity.tribeName);
                    // Builds the stats line with each number in orange; pv 120, 4 comments and 9
                    // likes render as 120 reads · 4 comments · 9 likes, with the numbers colored.
                    String comment = "<font color = '#ff6600'> " + eassyListIndexEntity.pv + "</font>" +
                            "阅读 · <font color = '#ff6600'> " + eassyListIndexEntity.essayCommentCount + "</font>" +
                            "评论 · <font color = '#ff6600'>" + eassyListIndexEntity.essayLikeCount + "</font>赞";
                    TextView tv_detail_article = (TextView) holder.getView(R.id.tv_detail_article_item_article_topic_list);
                    tv_detail_article.setText(Html.fromHtml(comment));
                    // Tapping a row opens the essay's web page at eassyDetailRecommand + essayId +
                    // "?userId=" + userId. With base ".../detail/", essayId 57 and userId 8, that
                    // gives ".../detail/57?userId=8"; userId is "" when logged out.
                    holder.setOnClickListener(R.id.rl_item_article_topic_list,new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ArticleTopicList.this, ArticleDetailWebview.class);
                            intent.putExtra("tag_webviewurl", eassyDetailRecommand + eassyListIndexEntity.essayId + "?userId=" +
                                    userId);
                            //评论需要传的数据
                            intent.putExtra("essayId", String.valueOf(eassyListIndexEntity.essayId));
                            intent.putExtra("title", eassyListIndexEntity.essayTitle);
                            intent.putExtra("orderDetail", eassyListIndexEntity.subContent);
                            intent.putExtra("isPraise", eassyListIndexEntity.isPraise);
                            intent.putExtra("shareUrl", essayRecommandShareUrl);
                            intent.putExtra("pic_path", eassyListIndexEntity.essayImagePath);
                            startActivity(intent);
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
     * Wires the title bar, header widgets, list and refresh layout. It must run before initData
     * and initArticleListData, whose callbacks write to these views.
     */
    private void initView() {
        TextView tv_title_article = (TextView) findViewById(R.id.tv_title_article_title_layout);
        tv_title_article.setText("专题详情");
        View back = findViewById(R.id.leftback_title_btn_article);
        // Both the back button and the send button are handled by this activity's onClick.
        back.setOnClickListener(this);

        iconTopic = (ImageView) findViewById(R.id.iv_icon_article_topic_list);
        titleName = (TextView) findViewById(R.id.tv_title_article_topic_list);
        count = (TextView) findViewById(R.id.tv_count_article_topic_list);
        detaileArticle = (TextView) findViewById(R.id.tv_detail_article_topic_list);
        sendArticle = (TextView) findViewById(R.id.send_article_topic_list);
        sendArticle.setOnClickListener(this);

        recycleView = (RecyclerView) findViewById(R.id.recycleview_article_topic_list);
        recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The list is a vertical LinearLayoutManager with a MyDecoration divider between rows.
        recycleView.addItemDecoration(new MyDecoration(this, LinearLayoutManager.VERTICAL));

        superRefresh = (SuperSwipeRefreshLayout) findViewById(R.id.super_article_topic_list);
        superRefresh.setOnPullRefreshListener(this);
        superRefresh.setOnPushLoadMoreListener(this);
        // Called last because creatView attaches the header and footer to superRefresh, assigned
        // just above.
        creatView();
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's onClick runs before the ids are checked here.
        super.onClick(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.leftback_title_btn_article:
                finish();
                break;
            case R.id.send_article_topic_list:
                // Ignored until the tribe-detail response has supplied essayURL.
                if (TextUtils.isEmpty(essayURL)) {
                    return;
                }
                if (App.getUserLoginInfo()==null){
                    intent.setClass(this, LoginNewActivity.class);
                    startActivity(intent);
                }else {
                    intent.setClass(this, ArticleWebview.class);
                    // Posting URL is essayURL + user id + "?tribeId=" + tribeId; for example
                    // essayURL ".../post/", user 8 and tribe "3" give ".../post/8?tribeId=3".
                    intent.putExtra("tag_webviewurl", essayURL + App.getUserLoginInfo().mUserID + "?tribeId=" + tribeId);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_topic_list);
        // Read before initView and the two requests, because both requests send the tribe id.
        tribeId = getIntent().getStringExtra("tribeId");
        initView();
        initData();
        // Page 1 is requested directly rather than through index; index already starts at 1, so
        // the two agree.
        initArticleListData(1);

    }

    @Override
    public void onPullDistance(int distance) {

        // Rotates the header icon by an amount RefreshView derives from the pull distance.
        headerView.setRotation(headerView.getRotationValue(distance));

    }

    @Override
    public void onPullEnable(boolean enable) {
        // Header label switches between "release to refresh" and "pull to refresh" as the pull
        // crosses the trigger point.
        if (enable) {
            headerView.setTitle("放开刷新");
        } else {
            headerView.setTitle("下拉刷新");
        }
    }

    @Override
    public void onPushDistance(int distance) {
        // Same rotation rule as onPullDistance, applied to the footer for upward pushes.
        footerview.setRotation(footerview.getRotationValue(distance));
    }

    @Override
    public void onPushEnable(boolean enable) {

        // Footer label switches between "release to load more" and "pull up to load".
        if (enable) {
            footerview.setTitle("放开加载更多");
        } else {
            footerview.setTitle("上拉加载");
        }

    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Resetting index to 1 makes the list callback clear the old rows; the header data is
        // fetched again as well.
        index = 1;
        initData();
        initArticleListData(index);
    }

    /**
     * 加载
     */
    @Override
    public void onLoadMore() {
        // The footer animation started here is stopped in the list callback's indexSize > 1
        // branch.
        footerview.startAmination();
        footerview.setTitle("正在加载……");
        // The page number is advanced before the request; the callback steps it back if the page
        // fails or is empty.
        index++;
        initArticleListData(index);

    }
}
