/*
 * Shows one user's profile header and a paged list of that user's articles, loaded from the server
 * ten at a time. The author's id comes from the launching Intent, and initView compares it with
 * the logged-in user's id. A match gives the own-profile layout, with a compose button and delete
 * and revise actions; otherwise the visitor layout with a follow button is shown. initData fetches
 * a page, fills the header on page 1, adds entries to listData and hands them to a single
 * CommonAdapter that initAdapter builds on first use. Refresh, load-more, following and deleting
 * all reset or step the shared index field and call initData again.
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
import android.widget.RelativeLayout;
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
import com.talberix.xkfriendclient.activity.bean.UserInformationBean;
import com.talberix.xkfriendclient.activity.custom.DeleteArticleDialog;
import com.talberix.xkfriendclient.activity.recycleview.MyDecoration;
import com.talberix.xkfriendclient.activity.request.ArticleDeleteRequest;
import com.talberix.xkfriendclient.activity.request.ForcusUserOrTribeRequest;
import com.talberix.xkfriendclient.activity.request.UserInformationRequest;
import com.talberix.xkfriendclient.activity.utiltool.TimeUtil;
import com.talberix.xkfriendclient.usermanager.activity.LoginNewActivity;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both the load-more and pull-refresh listener of the refresh widget, and is also passed
 * as the click listener to the header buttons, so onClick below dispatches on view id.
 */
public class UserInformation extends BaseActivity implements SuperSwipeRefreshLayout.OnPushLoadMoreListener, SuperSwipeRefreshLayout.OnPullRefreshListener {


    private ImageView userIcon;
    private ImageView iconAttention;
    private TextView userName;
    private TextView title;
    private TextView signName;
    private TextView userDetail;
    private TextView attentionTv;
    private TextView titleArticle;
    private RecyclerView recycleView;
    private SuperSwipeRefreshLayout refresh;
    private RefreshView headerView;
    private RefreshView footerview;
    /**
     * Backing list given to commonAdapter. Page 1 results replace its contents and later pages are
     * appended, so the adapter is only notified, never rebuilt.
     */
    private List<UserInformationBean.MessageIndexEntity.DataIndexEntity.EssayListIndexEntity> listData = new ArrayList<>();
    private CommonAdapter<UserInformationBean.MessageIndexEntity.DataIndexEntity.EssayListIndexEntity> commonAdapter;

    /**
     * 文章作者用户id
     */
    private String essayUserId;
    private String myUserId;
    /**
     * Numeric author id taken from the loaded profile. It stays at the int default 0 until page 1
     * has loaded, and the follow click does nothing while it is 0.
     */
    private int essayUserId1;
    /**
     * Mirrors the follow state last drawn by switchAttention. The follow request does not read it,
     * because the new state is taken from the server on reload.
     */
    private boolean isForcus;
    /**
     * These three URL fields are overwritten by every successful page response and read later when
     * a row is opened, an article is revised or a new one is composed. They remain null until the
     * first response arrives.
     */
    private String eassyDetailRecommand;
    private String essayRecommandShareUrl;
    private String essayURL;
    private RelativeLayout attentionBtn;
    private RelativeLayout sendRl;
    /**
     * Number of the last requested page, starting at 1. onLoadMore raises it before asking, and
     * initData lowers it again when a later page fails or comes back empty, so the next pull asks
     * for the same page number again.
     */
    private int index = 1;
    private static final String TAG = "UserInformation";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_information_article);
        // If the extra is absent this is null, and TextUtils.equals never matches myUserId, so the
        // visitor layout is used.
        essayUserId = getIntent().getStringExtra("essay_userId");
        // initView must run before the first request because it sets myUserId, which the request
        // sends, and finds the refresh widget, which the callback touches.
        initView();
        initData(1);
    }

    /**
     * The parameter shadows the field of the same name. The parameter is the page being requested,
     * while UserInformation.this.index is the counter that gets rolled back.
     */
    private void initData(final int index) {
        String url = URLManger.getListEssayByUser();
        // Requests the given page with a page size of 10, sending both the author's id and the
        // viewer's id, which is empty when logged out.
        OkHttpUtils.request(new UserInformationRequest(essayUserId, myUserId, index, 10), url, new OkHttpListener() {
            @Override
            public void completeRequest(ResponseResult responseResult) {
                Log.d(TAG, "completeRequest: " + responseResult.getResult());

                // Both spinners are stopped before any checks, so the refresh widget is released
                // on success, on a server error and on an incomplete request alike.
                refresh.setLoadMore(false);
                refresh.setRefreshing(false);
                // Rollback for a failed later page. For example, with pages 1 and 2 shown,
                // load-more sets the field to 3; if that request fails, the field goes back to 2.
                // A failed page 1 needs no rollback.
                if (index > 1 && (!responseResult.isComplete() || responseResult.getCode() != 200)) {
                    UserInformation.this.index--;
                }
                if (responseResult.isComplete()) {
                    if (responseResult.getCode() == 200) {
                        UserInformationBean bean = JSON.parseObject(responseResult.getResult(), UserInformationBean.class);
                        if (bean != null && bean.message != null) {
                            if (bean.message.data != null && bean.message.data.userInfo != null) {
                                // The header is redrawn only from page 1, so loading more pages
                                // leaves it untouched.
                                if (index == 1) {
                                    initInformation(bean.message.data.userInfo);
                                }
                                eassyDetailRecommand = bean.message.data.EssayDetailURL;
                                essayRecommandShareUrl = bean.message.data.EssayDetailShareURL;
                                essayURL = bean.message.data.essayURL;
                                if (index == 1) {
                                    // Clearing only on page 1 makes a refresh replace the list,
                                    // while later pages append to it.
                                    listData.clear();
                                }
                                if (bean.message.data.essayList.size() > 0) {
                                    listData.addAll(bean.message.data.essayList);
                                    initAdapter();
                                } else {
                                    // The adapter is still created or notified on an empty page,
                                    // so an empty first page clears the rows that were shown
                                    // before.
                                    initAdapter();
                                    // An empty later page means the end was reached. For example,
                                    // a field of 3 with no entries goes back to 2, and a toast
                                    // reports that there are no more articles.
                                    if (index > 1) {
                                        UserInformation.this.index--;
                                        ToastManger.showToastInUiThread(UserInformation.this, "没有更多文章");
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
     * Builds the adapter on the first call and attaches it to recycleView. Every later call only
     * notifies it, so changes to listData must already be visible to the adapter.
     */
    private void initAdapter() {
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<UserInformationBean.MessageIndexEntity.DataIndexEntity.EssayListIndexEntity>(UserInformation.this, R.layout.item_article_topic_list, listData) {
                @Override
                protected void convert(ViewHolder holder, final UserInformationBean.MessageIndexEntity.DataIndexEntity.EssayListIndexEntity essayListIndexEntity, int position) {
                    ImageView iconUser = holder.getView(R.id.iv_user_item_article_topic_list);
                    ImageView iconItem = (ImageView) holder.getView(R.id.iv_icon_item_article_list);
                    // Rows without a cover image hide the image view. Because row views are
                    // reused, the VISIBLE branch is needed to show it again on a row that was
                    // hidden before.
                    if (TextUtils.isEmpty(essayListIndexEntity.essayImagePath)) {
                        iconItem.setVisibility(View.GONE);
                    } else {
                        iconItem.setVisibility(View.VISIBLE);
                        GlideUtils.loadBounceFour(UserInformation.this, iconItem, essayListIndexEntity.essayImagePath, 0, 3);
                    }
                    // Avatar paths are prefixed with App.getImageUrl(), while essayImagePath above
                    // is loaded as given.
                    GlideUtils.loadCircle(UserInformation.this, iconUser, App.getImageUrl() + essayListIndexEntity.picPath, 0);
                    holder.setText(R.id.tv_user_name_item_article_topic_list, "" + essayListIndexEntity.userName);
                    holder.setText(R.id.tv_time_item_article_topic_list, "" + TimeUtil.format(essayListIndexEntity.releaseTime));
                    holder.setText(R.id.tv_title_item_article_list, essayListIndexEntity.essayTitle);
                    holder.setText(R.id.tv_detail_item_article_topic_list, essayListIndexEntity.subContent);
                    holder.setText(R.id.tv_topic_name_item_article_topic_list, essayListIndexEntity.tribeName);
                    // Builds the stats line as HTML so the read, comment and like counts are drawn
                    // in orange, with the labels in the default color.
                    String str = "<font color = '#ff6600'> " + essayListIndexEntity.pv + "</font>阅读 · <font color = '#ff6600'> " + essayListIndexEntity.essayCommentCount + "</font>评论 · <font color = '#ff6600'>" + essayListIndexEntity.essayLikeCount + "</font>赞";

                    TextView textView = holder.getView(R.id.tv_detail_article_item_article_topic_list);
                    textView.setText(Html.fromHtml(str));
                    holder.setOnClickListener(R.id.rl_item_article_topic_list, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(UserInformation.this, ArticleDetailWebview.class);
                            // The detail URL is the base from the last response, plus essayId,
                            // plus the viewer's id as a query. For example, essayId 42 and
                            // myUserId 7 give base + "42?userId=7". A logged-out viewer gets
                            // "?userId=" with no value.
                            intent.putExtra("tag_webviewurl", eassyDetailRecommand + essayListIndexEntity.essayId + "?userId=" + myUserId);
                            intent.putExtra("essayId", String.valueOf(essayListIndexEntity.essayId));
                            intent.putExtra("title", essayListIndexEntity.essayTitle);
                            intent.putExtra("orderDetail", essayListIndexEntity.subContent);
                            intent.putExtra("isPraise", essayListIndexEntity.isPraise);
                            intent.putExtra("shareUrl", essayRecommandShareUrl);
                            intent.putExtra("pic_path", essayListIndexEntity.essayImagePath);
                            startActivity(intent);
                        }
                    });
                    // Tapping the circle name opens that circle's article list, passing tribeId as
                    // a string.
                    holder.setOnClickListener(R.id.tv_topic_name_item_article_topic_list, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(UserInformation.this, ArticleTopicList.class);
                            i.putExtra("tribeId", String.valueOf(essayListIndexEntity.tribeId));
                            startActivity(i);
                        }
                    });

                    // The long press and the more button below open the same dialog. The delete
                    // and revise actions it calls both return early unless this is the viewer's
                    // own profile.
                    holder.setOnLongClickListener(R.id.rl_item_article_topic_list, new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            final DeleteArticleDialog dialog = new DeleteArticleDialog(UserInformation.this);
                            dialog.setDeleteListen(new DeleteArticleDialog.DeleteArticleBtn() {
                                @Override
                                public void deletarticle() {
                                    deleteArticle(essayListIndexEntity.essayId);
                                }

                                @Override
                                public void revisearticle() {
                                    reviseArticle(essayListIndexEntity.essayId);
                                }
                            });
                            dialog.show();
                            // Returning true consumes the long press, so Android does not
                            // deliver the row's normal click when the finger lifts.
                            return true;
                        }
                    });

                    holder.getView(R.id.tv_more_item_article_topic_list).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final DeleteArticleDialog dialog = new DeleteArticleDialog(UserInformation.this);
                            dialog.setDeleteListen(new DeleteArticleDialog.DeleteArticleBtn() {
                                @Override
                                public void deletarticle() {
                                    deleteArticle(essayListIndexEntity.essayId);
                                }

                                @Override
                                public void revisearticle() {
                                    reviseArticle(essayListIndexEntity.essayId);
                                }
                            });
                            dialog.show();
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
     * 绘制他的信息
     *
     * @param userInfo 用户信息
     */
    private void initInformation(UserInformationBean.MessageIndexEntity.DataIndexEntity.UserInfoIndexEntity userInfo) {
        // Fills the header from the profile sent with page 1. It stores the numeric author id for
        // following and sets the follow button from the server's isFocus.
        userName.setText(userInfo.userName);
        signName.setText(userInfo.remark);
        essayUserId1 = userInfo.userId;

        GlideUtils.loadCircle(this, userIcon, App.getImageUrl() + userInfo.picPath, 0);
        userDetail.setText("关注: " + userInfo.userFocusCount + "      文章: " + userInfo.essayCount);
        switchAttention(userInfo.isFocus);
    }

    private void initView() {

        // A logged-out viewer gets an empty id, which can match essayUserId only if that extra is
        // also empty.
        if (App.getUserLoginInfo() != null) {
            myUserId = String.valueOf(App.getUserLoginInfo().getmUserID());
        } else {
            myUserId = "";
        }
        title = (TextView) this.findViewById(R.id.tv_title_article_title_layout);
        titleArticle = (TextView) this.findViewById(R.id.tv_title_article_user_information);
        attentionBtn = (RelativeLayout) this.findViewById(R.id.rl_attention_user_information_article);
        sendRl = (RelativeLayout) this.findViewById(R.id.rl_send_user_information_article);

        // Own profile: hides follow and shows compose. Visitor: the reverse. Only the visible
        // button gets this activity as its click listener.
        if (TextUtils.equals(essayUserId, myUserId)) {
            title.setText("我的动态");
            titleArticle.setText("我发表的文章");
            attentionBtn.setVisibility(View.GONE);
            sendRl.setVisibility(View.VISIBLE);
            sendRl.setOnClickListener(this);
        } else {
            sendRl.setVisibility(View.GONE);
            attentionBtn.setVisibility(View.VISIBLE);
            attentionBtn.setOnClickListener(this);
            title.setText("TA的个人中心");
            titleArticle.setText("TA发表的文章");
        }
        recycleView = (RecyclerView) this.findViewById(R.id.recycle_user_information_article);
        recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleView.addItemDecoration(new MyDecoration(this, 1));
        userIcon = (ImageView) this.findViewById(R.id.iv_user_icon_user_information_article);
        userName = (TextView) this.findViewById(R.id.tv_user_name_user_information_article);
        userDetail = (TextView) this.findViewById(R.id.tv_user_detail_user_information_article);
        signName = (TextView) this.findViewById(R.id.tv_sign_user_information_article);
        this.findViewById(R.id.leftback_title_btn_article).setOnClickListener(this);
        iconAttention = (ImageView) this.findViewById(R.id.iv_attention_user_information_article);
        attentionTv = (TextView) this.findViewById(R.id.tv_isattention_user_information_article);
        refresh = (SuperSwipeRefreshLayout) this.findViewById(R.id.super_refresh_user_information_article);
        refresh.setOnPushLoadMoreListener(this);
        refresh.setRefreshing(false);
        refresh.setOnPullRefreshListener(this);
        // Must come after refresh is found, because creatView attaches the header and footer views
        // to it.
        creatView();
    }

    private void creatView() {

        // The null checks keep a repeated call from attaching a second header or footer.
        if (headerView == null) {
            headerView = new RefreshView(this);
            refresh.setHeaderView(headerView.getRootView());
        }
        if (footerview == null) {
            footerview = new RefreshView(this);
            refresh.setFooterView(footerview.getRootView());
        }
    }


    /**
     * 切换关注
     */
    private void switchAttention(boolean isAttation) {
        // Stores the state and updates the icon and label together, so all three stay in step.
        isForcus = isAttation;

        if (isForcus) {
            iconAttention.setImageResource(R.drawable.select_article_attention);
            attentionTv.setText("已关注");
        } else {
            iconAttention.setImageResource(R.drawable.unselect_article_attention);
            attentionTv.setText("关注");
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.leftback_title_btn_article:
                finish();
                break;
            case R.id.rl_attention_user_information_article:

                // A logged-out viewer is sent to the login screen with request code 200, which
                // onActivityResult checks.
                if (App.getUserLoginInfo() == null) {
                    Intent i = new Intent();
                    i.setClass(this, LoginNewActivity.class);
                    startActivityForResult(i, 200);
                    return;
                }
                // 0 means the profile has not loaded yet, so there is no id to follow.
                if (essayUserId1 == 0) {
                    break;
                }
                clickAttention(essayUserId1, "user");
                break;
            case R.id.rl_send_user_information_article:
                Intent in = new Intent();
                in.setClass(this, ArticleWebview.class);
                // The compose URL is essayURL with the viewer's numeric id appended. This button
                // is shown only on the own-profile layout.
                in.putExtra("tag_webviewurl", essayURL + App.getUserLoginInfo().mUserID);
                startActivity(in);
                break;
        }


    }

    /**
     * 修改文章
     */
    private void reviseArticle(int essayId) {
        // Revising is only allowed on the viewer's own profile, with a logged-in user. The id of
        // that user is read directly from the login info.
        if (App.getUserLoginInfo() == null || !TextUtils.equals(myUserId, essayUserId)) {
            return;
        }
        // The id is read directly from the login info, as a long, rather than from the string
        // myUserId.
        long userId = App.getUserLoginInfo().mUserID;
        Intent i = new Intent();
        i.setClass(this, ArticleWebview.class);
        // For example, user 7 and essayId 42 give essayURL + "7?essayId=42".
        i.putExtra("tag_webviewurl", essayURL + userId + "?essayId=" + essayId);
        startActivity(i);
    }


    /**
     * 删除文章
     *
     * @param essayId 文章id
     */
    private void deleteArticle(int essayId) {

        // Only the profile's owner sends a delete request. Otherwise the dialog action does
        // nothing.
        if (!TextUtils.equals(myUserId, essayUserId)) {
            return;
        }

        String url = URLManger.getdeleteEssay();
        OkHttpUtils.request(new ArticleDeleteRequest(myUserId, String.valueOf(essayId)), url, new OkHttpListener() {
            @Override
            public void completeRequest(ResponseResult responseResult) {
                if (responseResult.isComplete()) {
                    if (responseResult.getCode() == 200) {
                        ToastManger.showToastOfDefault(UserInformation.this, "删除成功！");
                        // After a successful delete, page 1 is reloaded and the counter is reset,
                        // so the next load-more asks for page 2.
                        initData(1);
                        index = 1;
                    }
                }
            }
        });
    }


    /**
     * 关注
     *
     * @param forcusId 用户id或圈id
     * @param type     类型
     */
    private void clickAttention(final int forcusId, final String type) {
        // Shows a loading dialog and dismisses it in the callback whatever the result. The button
        // is not toggled here; on code 200, page 1 is reloaded, and initInformation then sets the
        // button from the server's isFocus.
        onCreateDialog();
        // Sends the target id, the viewer's id and the type string. The only caller passes the
        // author's numeric id with "user".
        OkHttpUtils.request(new ForcusUserOrTribeRequest(forcusId, String.valueOf(App.getUserLoginInfo().getmUserID()), type), URLManger.getForcusUserorTribe(), new OkHttpListener() {

            @Override
            public void completeRequest(ResponseResult responseResult) {
                lodingDialog.dismiss();
                if (responseResult.getCode() == 200) {
                    index = 1;
                    initData(index);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 200 is the request code used when the follow button opens the login screen.
        if (requestCode == 200) {
            if (resultCode == LoginNewActivity.LOGIN_RESULTCODE) {
                swtichState();
            }
        }
    }

    /**
     * Re-reads the login state after login and repeats initView's layout choice, so logging in as
     * the author switches to the own-profile layout. The list is not reloaded here, but later
     * requests send the new myUserId.
     */
    public void swtichState() {
        if (App.getUserLoginInfo() != null) {
            myUserId = String.valueOf(App.getUserLoginInfo().getmUserID());
        } else {
            myUserId = "";
        }
        if (TextUtils.equals(essayUserId, myUserId)) {
            title.setText("我的动态");
            titleArticle.setText("我发表的文章");
            attentionBtn.setVisibility(View.GONE);
            sendRl.setVisibility(View.VISIBLE);
            sendRl.setOnClickListener(this);
        } else {
            sendRl.setVisibility(View.GONE);
            attentionBtn.setVisibility(View.VISIBLE);
            attentionBtn.setOnClickListener(this);
            title.setText("TA的个人中心");
            titleArticle.setText("TA发表的文章");
        }
    }

    @Override
    public void onPushDistance(int distance) {
        // Turns the footer's arrow in step with how far the list has been pushed up.
        footerview.setRotation(footerview.getRotationValue(distance));
    }

    @Override
    public void onPushEnable(boolean enable) {
        // enable tells whether releasing now would start loading, and the footer's title follows
        // it.
        if (enable) {
            footerview.setTitle("放开加载更多");
        } else {
            footerview.setTitle("上拉加载");
        }
    }

    @Override
    public void onLoadMore() {
        footerview.startAmination();
        footerview.setTitle("正在加载……");
        // The page number is raised before the request, and initData lowers it again if that page
        // fails or is empty.
        index++;
        initData(index);
    }

    @Override
    public void onPullEnable(boolean enable) {
        if (enable) {
            headerView.setTitle("放开刷新");
        } else {
            headerView.setTitle("下拉刷新");
        }
    }

    @Override
    public void onRefresh() {
        headerView.startAmination();
        headerView.setTitle("正在刷新……");
        // Resets the counter so that later load-more calls continue from page 2.
        index = 1;
        initData(1);
    }

    @Override
    public void onPullDistance(int distance) {
        // Turns the header's arrow in step with how far the list has been pulled down.
        headerView.setRotation(headerView.getRotationValue(distance));

    }


}
