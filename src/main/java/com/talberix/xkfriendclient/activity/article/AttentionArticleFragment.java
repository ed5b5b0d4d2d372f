/*
 * Lists essays from followed users, ten per request, with pull-to-refresh reloading page 1 and a
 * push-up gesture loading the next page. onCreateView inflates the layout, onActivityCreated then
 * finds the views and installs the refresh header and footer, and onResume resets the page counter
 * and fetches page 1 each time the fragment resumes. The page counter is shared: onLoadMore raises
 * it before requesting, and the response handler lowers it again when a later page comes back
 * empty, unparsable or with a non-200 code, so the next push asks for the same page. Fetched rows
 * accumulate in one list that the adapter wraps, and the detail URLs saved from the latest
 * non-empty response are read when a row is clicked.
 */
package com.talberix.xkfriendclient.activity.article;

import com.zhy.adapter.recyclerview.CommonAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.talberix.xkfriendclient.activity.bean.ListEassyBean;
import com.talberix.xkfriendclient.activity.recycleview.MyDecoration;
import com.talberix.xkfriendclient.activity.request.ListEassyRequest;

import java.util.ArrayList;
import java.util.List;

public class AttentionArticleFragment extends Fragment implements SuperSwipeRefreshLayout.OnPushLoadMoreListener, SuperSwipeRefreshLayout.OnPullRefreshListener {
    private static final String TAG = "AttentionArticleFragment";
    private View attentionView;
    private RecyclerView recycleAttention; //关注
    private RefreshView headerView;
    private RefreshView footerview;
    private SuperSwipeRefreshLayout refreshAttention;
    /**
     * Passed by reference into the adapter, so changes to this list are what the adapter shows;
     * page 1 replaces its contents and later pages append to it.
     */
    private List<ListEassyBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity> listAttention = new ArrayList<>();
    private CommonAdapter<ListEassyBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity> attentionAdapter;
    /**
     * One-based number of the page most recently requested.
     */
    private int indexAttentionSize = 1;
    /**
     * Prefix of the detail page URL; a row click appends the essay id and "?userId=" plus userId.
     */
    private String essayDetailURL;
    private String essayDetailShareURL;
    private String eassyURL;
    private FragmentActivity context;
    /**
     * Recomputed before every request and reused in the detail URL; empty when no user is logged
     * in.
     */
    private String userId;
    private LinearLayout no_empty_attention;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so attentionView is already inflated when the views are looked
        // up.
        context = getActivity();
        initAttentionView();
        creatView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Detaches a view kept from an earlier inflation; a new view is always inflated and
        // replaces the field.
        if (attentionView != null) {
            ViewGroup parent = (ViewGroup) attentionView.getParent();
            if (parent != null) {
                parent.removeView(attentionView);
            }
        }
        attentionView = inflater.inflate(R.layout.attention_new_fragment, container, false);
        return attentionView;
    }

    private void initAttentionView() {
        recycleAttention = (RecyclerView) attentionView.findViewById(R.id.recycleview_attention_new_fragment);
        recycleAttention.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The adapter field outlives a recreated view, so an existing adapter is attached to the
        // new RecyclerView; otherwise it is first attached by initAttentionAdapter.
        if (attentionAdapter != null) {
            recycleAttention.setAdapter(attentionAdapter);
        }
        recycleAttention.addItemDecoration(new MyDecoration(context, LinearLayoutManager.VERTICAL));
        no_empty_attention = (LinearLayout) attentionView.findViewById(R.id.ll_attention_new_fragment);
        refreshAttention = (SuperSwipeRefreshLayout) attentionView.findViewById(R.id.superrefresh_attention_new_fragment);
        // The fragment handles both gestures; see onPullDistance through onRefresh below.
        refreshAttention.setOnPushLoadMoreListener(this);
        refreshAttention.setOnPullRefreshListener(this);
    }

    /**
     * Header and footer are created for each newly inflated refresh layout, so every layout gets
     * its own RefreshView.
     */
    private void creatView() {
        headerView = new RefreshView(context);
        refreshAttention.setHeaderView(headerView.getRootView());
        footerview = new RefreshView(context);
        refreshAttention.setFooterView(footerview.getRootView());
    }

    /**
     * index is the page number sent with a page size of 10; onRefresh and onResume pass 1,
     * onLoadMore passes the raised counter.
     */
    private void initAttentionData(final int index) {
        if (App.getUserLoginInfo() != null) {
            userId = String.valueOf(App.getUserLoginInfo().getmUserID());
        } else {
            userId = "";
        }
        OkHttpUtils.request(new ListEassyRequest(index, 10, userId, ""), URLManger.getListFocusEssay(),
                new OkHttpListener() {
                    @Override
                    public void completeRequest(ResponseResult responseResult) {
                        // A page above 1 can only come from onLoadMore, so the footer is stopped;
                        // page 1 stops the header and the refreshing state instead.
                        if (index > 1) {
                            footerview.stopAnimation();
                            refreshAttention.setLoadMore(false);
                        } else {
                            headerView.stopAnimation();
                            refreshAttention.setRefreshing(false);
                        }
                        if (responseResult.getCode() == 200) {
                            ListEassyBean listEassyBean = JSON.parseObject(responseResult.getResult(), ListEassyBean.class);
                            if (listEassyBean != null && listEassyBean.message != null && listEassyBean.message.data != null
                                    && listEassyBean.message.data.essayList != null) {
                                // Example: after pages 1 and 2 return 10 essays each, the list
                                // holds 20 rows; a later page-1 response clears it back to that
                                // page's rows.
                                if (listEassyBean.message.data.essayList.size() > 0) {
                                    if (index == 1) {
                                        listAttention.clear();
                                    }
                                    recycleAttention.setVisibility(View.VISIBLE);
                                    no_empty_attention.setVisibility(View.GONE);
                                    // These URLs are overwritten by every non-empty response and
                                    // read when a row is clicked.
                                    eassyURL = listEassyBean.message.data.essayURL;
                                    essayDetailURL = listEassyBean.message.data.EssayDetailURL;
                                    essayDetailShareURL = listEassyBean.message.data.EssayDetailShareURL;
                                    listAttention.addAll(listEassyBean.message.data.essayList);
                                    initAttentionAdapter();
                                } else {
                                    // An empty first page means nothing is followed or published,
                                    // so the list is hidden and the empty layout shown.
                                    if (index == 1) {
                                        listAttention.clear();
                                        recycleAttention.setVisibility(View.GONE);
                                        no_empty_attention.setVisibility(View.VISIBLE);
                                    } else {
                                        // Example: page 3 comes back empty, the counter drops from
                                        // 3 to 2, and the next push requests page 3 again.
                                        indexAttentionSize--;
                                        ToastManger.showToastInUiThread(getActivity(), "没有更多文章");
                                    }
                                }
                            } else if (index > 1) {
                                // A later page without message, data or essayList keeps the rows
                                // and undoes the increment from onLoadMore.
                                indexAttentionSize--;
                            } else {
                                // A first page without message, data or essayList, or a non-200
                                // code on the first page, hides the list and shows the empty state.
                                recycleAttention.setVisibility(View.GONE);
                                no_empty_attention.setVisibility(View.VISIBLE);
                            }
                        } else if (index > 1) {
                            indexAttentionSize--;
                        } else {
                            // A non-200 code on the first page shows the empty layout; rows
                            // already in listAttention stay in the list.
                            recycleAttention.setVisibility(View.GONE);
                            no_empty_attention.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Builds the adapter over listAttention once; later calls only notify it, since the list it
     * reads has already been updated in place.
     */
    private void initAttentionAdapter() {
        if (attentionAdapter == null) {
            attentionAdapter = new CommonAdapter<ListEassyBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity>(context, R.layout.item_recommand_new_fragment, listAttention) {
                @Override
                protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final ListEassyBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity eassyListIndexEntity, int i) {
                    ImageView user_iconView = (ImageView) holder.getView(R.id.iv_user_icon_item_recommand_new_fragment);
                    ImageView article_iconView = (ImageView) holder.getView(R.id.iv_article_icon_item_recommand_new_fragment);
                    // Essays with no image path hide the picture view instead of loading an empty
                    // URL.
                    if (TextUtils.isEmpty(eassyListIndexEntity.essayImagePath)) {
                        article_iconView.setVisibility(View.GONE);
                    } else {
                        article_iconView.setVisibility(View.VISIBLE);
                        GlideUtils.load(context, article_iconView, eassyListIndexEntity.essayImagePath, 0);
                    }
                    // The avatar URL is the app's image host prefix followed by picPath, drawn as
                    // a circle.
                    GlideUtils.loadCircle(context, user_iconView, App.getImageUrl() + eassyListIndexEntity.picPath, 0);
                    user_iconView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), UserInformation.class);
                            // The author id goes to UserInformation as a string under
                            // "essay_userId".
                            intent.putExtra("essay_userId", String.valueOf(eassyListIndexEntity.essayUserOrTribeId));
                            startActivity(intent);
                        }
                    });
                    holder.setText(R.id.tv_user_name_item_recommand_new_fragment, eassyListIndexEntity.userName);//用户名
                    holder.setText(R.id.tv_article_title_item_recommand_new_fragment, eassyListIndexEntity.essayTitle);//文章标题
                    holder.setText(R.id.tv_article_content_item_recommand_new_fragment, eassyListIndexEntity.subContent);//文章内容
                    holder.setText(R.id.tv_article_type_item_recommand_new_fragment, eassyListIndexEntity.tribeName);//文章分类
                    // Builds HTML that shows the three counts in orange; for pv 12, 3 comments and
                    // 5 likes the text reads "12阅读 · 3评论 · 5赞".
                    String str = "<font color = '#ff6600'> " + eassyListIndexEntity.pv + "</font>" + "阅读" + " · <font color = '#ff6600'> "
                            + eassyListIndexEntity.essayCommentCount + "</font>" + "评论" + " · <font color = '#ff6600'>" + eassyListIndexEntity.essayLikeCount + "</font>" + "赞";
                    TextView tv = (TextView) holder.getView(R.id.tv_article_detail_item_recommand_new_fragment);
                    tv.setText(Html.fromHtml(str)); //阅读、评论、点赞数
                    holder.setOnClickListener(R.id.ll_item_recommand_new_fragment, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ArticleDetailWebview.class);
                            // Example: essayId 42 and userId "7" give essayDetailURL followed by
                            // "42?userId=7"; both fields are read at click time, so the latest
                            // response's prefix is used.
                            intent.putExtra("tag_webviewurl", essayDetailURL + eassyListIndexEntity.essayId + "?userId=" + userId);//文章详情地址
                            intent.putExtra("essayId", String.valueOf(eassyListIndexEntity.essayId));//文章id
                            intent.putExtra("title", eassyListIndexEntity.essayTitle);//文章标题
                            intent.putExtra("orderDetail", eassyListIndexEntity.subContent);//文章内容
                            intent.putExtra("isPraise", eassyListIndexEntity.isPraise);//是否点赞
                            intent.putExtra("shareUrl", essayDetailShareURL);//文章分享的地址
                            intent.putExtra("pic_path", eassyListIndexEntity.essayImagePath);//文章图片
                            startActivity(intent);
                        }
                    });
                }
            };
            recycleAttention.setAdapter(attentionAdapter);
        } else {
            attentionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPushDistance(int distance) {
        // The footer arrow turns in step with how far the list has been pushed up.
        footerview.setRotation(footerview.getRotationValue(distance));
    }

    @Override
    public void onPushEnable(boolean enable) {
        // enable is true once releasing would trigger a load, and the title switches to say so.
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
        // Raised before the request; the response handler lowers it again when this page yields
        // nothing or fails.
        indexAttentionSize++;

        initAttentionData(indexAttentionSize);
    }

    @Override
    public void onRefresh() {
        headerView.startAmination();
        headerView.setTitle("正在刷新……");
        // Back to page 1, whose response clears the old rows before adding the new ones.
        indexAttentionSize = 1;

        initAttentionData(indexAttentionSize);
    }

    @Override
    public void onPullDistance(int distance) {
        // The header arrow turns in step with how far the list has been pulled down.
        headerView.setRotation(headerView.getRotationValue(distance));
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
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including a return from a detail or profile screen, reloads page 1 and so
        // replaces the rows already shown.
        indexAttentionSize = 1;
        initAttentionData(1);
    }
}
