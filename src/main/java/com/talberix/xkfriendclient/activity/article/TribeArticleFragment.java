/*
 * Shows a vertical list of tribes, each with its name, description, an orange essay count and a
 * logo, loaded from the server. onCreateView inflates the layout. onActivityCreated then wires up
 * the RecyclerView and the swipe layout and creates the pull and push indicator views. Each
 * onResume and each pull-to-refresh calls initTribeData, which requests a page of up to 10 tribes.
 * A successful reply replaces listTribe, and initTribeAdapter then either builds the adapter or
 * just notifies it. Tapping an item's bottom area opens ArticleTopicList for that tribe.
 */
package com.talberix.xkfriendclient.activity.article;

import com.zhy.adapter.recyclerview.ItemAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.talberix.widget.refresh.RefreshView;
import com.talberix.widget.refresh.SuperSwipeRefreshLayout;
import com.talberix.xkfriendclient.activity.bean.TribeListBean;
import com.talberix.xkfriendclient.activity.recycleview.MyDecoration;
import com.talberix.xkfriendclient.activity.request.TribeListRequest;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>文章 - 部落列表fragment</p>
 *
 */
public class TribeArticleFragment extends Fragment implements View.OnClickListener,SuperSwipeRefreshLayout.OnPushLoadMoreListener, SuperSwipeRefreshLayout.OnPullRefreshListener{

      /**
       * Tag for every debug log in this fragment.
       */
      private static final String TAG = "recommand";
    private View tribeView;
    private FragmentActivity context;

    private RecyclerView recycleTribe;
    /**
     * Handed to the adapter when it is built, so it is refilled in place and never reassigned.
     */
    private List<TribeListBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity> listTribe = new ArrayList<>();
    private SuperSwipeRefreshLayout refresh;
    /**
     * Page number sent with each request; onRefresh sets it back to 1 and nothing shown here
     * raises it.
     */
    private int indexTribeSize = 1;
    private String userId;
    /**
     * Indicator views used by the pull and push callbacks; they must exist before any gesture
     * callback runs.
     */
    private RefreshView headerView,footerview;


    private ItemAdapter<TribeListBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity> tribeAdapter;




    /**
     * Each view is created only when null, so a repeated call keeps the existing instances.
     */
    private void creatView() {
        if (headerView == null) {
            headerView = new RefreshView(context);
        }
        if (footerview == null) {
            footerview = new RefreshView(context);
        }
    }



    /**
     * The first call builds the adapter and attaches it; later calls only notify, because the
     * adapter was built over listTribe.
     */
    private void initTribeAdapter() {
        Log.d(TAG, "initTribeAdapter: " +listTribe.size());
        if (tribeAdapter == null) {
            Log.d(TAG, "initTribeAdapter2: "+listTribe.size());
            tribeAdapter = new ItemAdapter<TribeListBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity>(context,R.layout.item_tribe_list,listTribe) {
                @Override
                protected void convert(ViewHolder holder, final TribeListBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity eassyListIndexEntity, int position) {
                    Log.d(TAG, "initTribeAdapter3: "+listTribe.size());
                    holder.setText(R.id.tv_title_item_tribe_list, eassyListIndexEntity.tribeName);
                    holder.setText(R.id.tv_detail_item_tribe_list, eassyListIndexEntity.description);
                    // For example, an essayCount of 12 renders "12" in orange, followed by "篇文章".
                    String tribeCount = "<font color = '#ff6600'> " + eassyListIndexEntity.essayCount + "</font> 篇文章";
                    ((TextView) holder.getView(R.id.tv_count_item_tribe_list)).setText(Html.fromHtml(tribeCount));
                    ImageView iv = (ImageView) holder.getView(R.id.iv_item_tribe_list);
                    GlideUtils.loadBounceFour(context, iv, eassyListIndexEntity.logo, 0, 3);

                    holder.setOnClickListener(R.id.rl_bottom_item_tribe_list, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            //进入文章列表
                            Intent articleTopicIntent = new Intent(context, ArticleTopicList.class);
                            // tribeId is passed as a String extra under the key "tribeId".
                            articleTopicIntent.putExtra("tribeId", String.valueOf(eassyListIndexEntity.tribeId));
                            startActivity(articleTopicIntent);


                        }
                    });
                }

            };
            recycleTribe.setAdapter(tribeAdapter);
        } else {
            tribeAdapter.notifyDataSetChanged();
        }

    }

    /**
     * A user who is not logged in sends an empty userId.
     */
    private void initTribeData() {

        if (App.getUserLoginInfo() != null) {
            userId = App.getUserLoginInfo().getmUserID() + "";
        } else {
            userId = "";
        }

        // Asks for page indexTribeSize, with 10 items per page.
        OkHttpUtils.request(new TribeListRequest(userId, indexTribeSize, 10), URLManger.getTribeList(), new OkHttpListener() {
            @Override
            public void completeRequest(ResponseResult responseResult) {
                Log.d(TAG, "completeRequest: "+responseResult);
                // The spinner stops on every response, including failures, before the result is
                // checked.
                refresh.setRefreshing(false);
                // Only a complete response with code 200 is parsed; otherwise the list on screen
                // stays unchanged.
                if (responseResult.isComplete() && responseResult.getCode() == 200) {
                    TribeListBean tribeListBean = JSON.parseObject(responseResult.getResult(),TribeListBean.class);
                    // Every level of the parsed bean is null-checked, since any of them may be
                    // missing from the JSON.
                    if (tribeListBean != null && tribeListBean.message != null && tribeListBean.message.data != null) {
                        if (tribeListBean.message.data.tribeList != null) {
                            // Clearing before addAll replaces the list rather than appending, so
                            // the screen shows only the latest page.
                            listTribe.clear();
                            listTribe.addAll(tribeListBean.message.data.tribeList);
                            initTribeAdapter();
                        }


                    }
                }
            }
        });
    }

    /**
     * Depends on tribeView from onCreateView and on context being set first.
     */
    private void initTribeView() {
        recycleTribe = (RecyclerView) tribeView.findViewById(R.id.recycleview_tribe_new_fragment);
        recycleTribe.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // When the view is recreated, the existing adapter is reattached, because initTribeAdapter
        // would only notify it.
        if (tribeAdapter != null) {
            recycleTribe.setAdapter(tribeAdapter);
        }
        recycleTribe.addItemDecoration(new MyDecoration(context, 1));
        refresh = (SuperSwipeRefreshLayout) tribeView.findViewById(R.id.superrefresh_tribe_new_fragment);
        refresh.setOnPullRefreshListener(this);


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context is assigned before initTribeView and creatView, which both use it.
        context = getActivity();
        initTribeView();
        creatView();
    }

    @Override
    public void onClick(View v) {

        v.getId();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view kept from an earlier call is removed from its old parent before a new one is
        // inflated.
        if(null != tribeView){
            ViewGroup p = (ViewGroup)tribeView.getParent();
            if(null != p){
                p.removeView(tribeView);
            }
        }

        tribeView = inflater.inflate(R.layout.tribe_new_fragment, container, false);
        return tribeView;
    }

    @Override
    public void onLoadMore() {
        // Only updates the footer's animation and title; no data is requested here.
        footerview.startAmination();
        footerview.setTitle("正在加载……");
    }

    @Override
    public void onPullDistance(int distance) {
        // 设置指示箭头相应的旋转
        headerView.setRotation(headerView.getRotationValue(distance));
    }

    @Override
    public void onPullEnable(boolean enable) {// 松开刷新
        // enable is true once releasing would trigger a refresh.
        if (enable) {
            headerView.setTitle("放开刷新");
        } else {
            headerView.setTitle("下拉刷新");
        }
    }

    @Override
    public void onPushDistance(int distance) {
        // 设置指示箭头相应的旋转
        footerview.setRotation(footerview.getRotationValue(distance));
    }

    @Override
    public void onPushEnable(boolean enable) {
        // enable is true once releasing would trigger a load.
        if (enable) {
            footerview.setTitle("放开加载更多");
        } else {
            footerview.setTitle("上拉加载");
        }
    }

    @Override
    public void onRefresh() {
        headerView.startAmination();
        headerView.setTitle("正在刷新……");
        // Goes back to the first page before reloading.
        indexTribeSize = 1;
        initTribeData();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: 部落");
        // Reloads on every resume, so returning from ArticleTopicList fetches the list again.
        initTribeData();
    }
}
