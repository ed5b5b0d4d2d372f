/*
 * Shows a paged list of shops fetched from the server, filtered by the content, cate_id and
 * first_cate_id extras of the starting Intent. initView reads those extras and sets up the swipe
 * layout, then initData asks for page indexSize with 10 rows per page. The reply comes back
 * through completeRequest, which hands the JSON to getData. getData either replaces mDatas (first
 * load or pull-down refresh, isPullDown true) or appends to it (push-up load more), and
 * initAdapter then binds or refreshes the list. Tapping a row opens ShoppingShopListActivity for
 * that shop.
 */
package com.talberix.xkfriendclient.activity.shopping;

import com.zhy.adapter.recyclerview.CommonAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.bean.ResponseResult;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.URLManger;
import com.talberix.util.GlideUtils;
import com.talberix.util.ToastManger;
import com.talberix.widget.refresh.RefreshView;
import com.talberix.widget.refresh.SuperSwipeRefreshLayout;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.bean.ShoppingMerchantListJson;
import com.talberix.xkfriendclient.bean.ShoppingMerchantListRequest;
import com.talberix.xkfriendclient.shopping.ShoppingShopListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺列表页面
 */

public class ShoppingMerchantListActivity extends BaseActivity implements OkHttpListener, SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener {

    private SuperSwipeRefreshLayout recycleRefresh;
    private RecyclerView recycle;
    private CommonAdapter<ShoppingMerchantListJson.MessageIndexEntity.DataIndexEntity.Buss58ListIndexEntity> buss58ListIndexEntityCommonAdapter;
    /**
     * Rows on screen. This list is passed to the adapter once in initAdapter, and after that it is
     * only changed in place with clear and addAll, never reassigned.
     */
    private List<ShoppingMerchantListJson.MessageIndexEntity.DataIndexEntity.Buss58ListIndexEntity> mDatas = new ArrayList<>();
    /**
     * Chooses how a reply is used. True replaces the rows and shows the empty view when there is
     * no data. False appends the rows, and on failure rolls the page number back.
     */
    private boolean isPullDown = true;
    /**
     * Page number sent to the server, starting at 1. A refresh resets it, load more adds one, and
     * a failed load more takes that one back.
     */
    private int indexSize = 1;
    private RefreshView headerView;
    private RefreshView footerview;
    private static final String TAG = "ShoppingMerchantListActivity";
    private String cate_id;
    private String content;
    private String first_cate_id;
    private LinearLayout emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_merchant_list);
        // initView must run before initData, because it stores the Intent filters that the request
        // sends.
        initView();
        initData();
    }

    /**
     * Creates the header and footer indicators once and gives their root views to the swipe
     * layout. The listener callbacks below change their titles, rotation and animation.
     */
    private void addView() {
        if (headerView == null) {
            headerView = new RefreshView(this);
        }
        if (footerview == null) {
            footerview = new RefreshView(this);
        }
        recycleRefresh.setHeaderView(headerView.getRootView());
        recycleRefresh.setFooterView(footerview.getRootView());

    }

    private void initData() {
        String mUrl = URLManger.getShoppingMerchantListData();

        // The page size is fixed at 10. The result arrives asynchronously in completeRequest, with
        // this activity as the listener.
        OkHttpUtils.requestCache(new ShoppingMerchantListRequest(cate_id, first_cate_id, content, indexSize, 10), mUrl, this);

    }

    private void initView() {
        content = getIntent().getStringExtra("content");
        cate_id = getIntent().getStringExtra("cate_id");
        first_cate_id = getIntent().getStringExtra("first_cate_id");
        TextView leftback_title_tv = (TextView) findViewById(R.id.leftback_title_tv);
        emptyView = (LinearLayout)findViewById(R.id.ly_empty_view);
        leftback_title_tv.setText("店铺");

        recycleRefresh = findViewById(R.id.superRefresh_shopping_merchant_list);
        // Shows the refresh spinner during the first load; completeRequest turns it off.
        recycleRefresh.setRefreshing(true);
        recycleRefresh.setOnPullRefreshListener(this);
        recycleRefresh.setOnPushLoadMoreListener(this);
        addView();
        onCreateDialog(null, 2);

        recycle = findViewById(R.id.recycle_shopping_merchant_list);
        recycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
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
        // A refresh always restarts from page 1 and marks the reply to replace the rows rather
        // than append to them.
        headerView.startAmination();
        headerView.setTitle("正在刷新……");
        indexSize = 1;
        isPullDown = true;
        initData();
    }

    @Override
    public void onPullDistance(int distance) {
        headerView.setRotation(headerView.getRotationValue(distance));
    }

    @Override
    public void onPushEnable(boolean enable) {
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
        // The page is advanced before the request is sent. If the request fails, completeRequest
        // steps it back, so the next push asks for the same page again.
        indexSize++;
        isPullDown = false;
        initData();
    }

    @Override
    public void onPushDistance(int distance) {
        footerview.setRotation(footerview.getRotationValue(distance));
    }

    @Override
    public void completeRequest(ResponseResult result) {
        // The spinner and the load-more indicator are stopped for every reply, success or failure,
        // so the user can pull again.
        lodingDialog.dismiss();
        recycleRefresh.setRefreshing(false);
        recycleRefresh.setLoadMore(false);
        if (result.isComplete()) {
            if (result.getCode() == 200) {
                getData(result.getResult());
                return;
            }
        }
        // Failure path, reached when the call is incomplete or the code is not 200, and the rows
        // stay as they were. After a failed load more of page 3, indexSize drops back to 2, so the
        // next push asks for page 3 again.
        if (!isPullDown) {
            indexSize--;
        }
    }

    private void getData(String json) {
        ShoppingMerchantListJson shoppingMerchantListJson = JSON.parseObject(json, ShoppingMerchantListJson.class);
        if (shoppingMerchantListJson != null) {
            ShoppingMerchantListJson.MessageIndexEntity message = shoppingMerchantListJson.message;
            if (message != null) {
                ShoppingMerchantListJson.MessageIndexEntity.DataIndexEntity data = message.data;
                if (data != null) {
                    List<ShoppingMerchantListJson.MessageIndexEntity.DataIndexEntity.Buss58ListIndexEntity> list = data.buss58List;
                    if (list != null) {
                        // An empty page means there are no shops when refreshing, but the end of
                        // the list when loading more.
                        if (list.size() <=0){
                            if (isPullDown){
                                emptyView.setVisibility(View.VISIBLE);
                            }else {
                                ToastManger.showToastInUiThread(ShoppingMerchantListActivity.this,"已加载全部");
                            }
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                        // On a refresh the old rows are cleared even when the new page is empty,
                        // so an empty result leaves an empty list behind the empty view.
                        if (isPullDown) {
                            mDatas.clear();
                        }
                        mDatas.addAll(list);
                        initAdapter();
                        return;
                    }
                }
            }
        }
        // Reached when the JSON or any nested level (message, data, buss58List) is missing. The
        // empty view is shown only when no rows are shown, and mDatas is left as it was.
        if (mDatas.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds and attaches the adapter on the first successful reply. Later replies only notify it,
     * since getData has already updated mDatas in place.
     */
    private void initAdapter() {

        if (buss58ListIndexEntityCommonAdapter == null) {
            buss58ListIndexEntityCommonAdapter = new CommonAdapter<ShoppingMerchantListJson.MessageIndexEntity.DataIndexEntity.Buss58ListIndexEntity>(ShoppingMerchantListActivity.this, R.layout.shopping_search_merchant_list, mDatas) {
                // Binds one row: logo, company name, star rating, monthly sales, address and
                // distance.
                @Override
                protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final ShoppingMerchantListJson.MessageIndexEntity.DataIndexEntity.Buss58ListIndexEntity buss58ListIndexEntity, int position) {
                    ImageView ivLogoHomeRecycle = holder.getView(R.id.iv_logo_home_recycle);

                    GlideUtils.load(ShoppingMerchantListActivity.this, ivLogoHomeRecycle, buss58ListIndexEntity.qpic_url, 0);
                    holder.setText(R.id.tv_title_home_recycle, buss58ListIndexEntity.company_name);
                    RatingBar ratingbarStarHome = holder.getView(R.id.ratingbar_star_home);
                    ratingbarStarHome.setRating(buss58ListIndexEntity.star);
                    if (!TextUtils.isEmpty(buss58ListIndexEntity.orderCount + "")) {
                        holder.setText(R.id.tv_monthcount_shopping_search_merchant_list, "月售：" + buss58ListIndexEntity.orderCount);
                    } else {
                        holder.setText(R.id.tv_monthcount_shopping_search_merchant_list, "月售：0");
                    }
                    holder.setText(R.id.tv_address_shopping_search_merchant_list, buss58ListIndexEntity.address);
                    // distance is in metres. A null or non-numeric value shows no distance.
                    // Anything over 1 km is cut down to whole kilometres: "2500" gives
                    // 2.5, then "2.5", then "2km". Shorter distances keep only the digits before
                    // ".": "850" gives "850.0", then "850m". Exactly 1000 is not over 1 km, so it
                    // shows "1000m".
                    double distanceD;
                    try {
                        distanceD = Double.parseDouble(buss58ListIndexEntity.distance);
                    } catch (NumberFormatException | NullPointerException e) {
                        distanceD = Double.NaN;
                    }
                    double kmD = distanceD / 1000;

                    if (Double.isNaN(distanceD)) {
                        holder.setText(R.id.tv_distance_home_recycle, "");
                    } else if (kmD > 1) {
                        String distanceKm = String.valueOf(kmD);
                        distanceKm = distanceKm.substring(0, distanceKm.lastIndexOf("."));
                        holder.setText(R.id.tv_distance_home_recycle, distanceKm + "km");
                    } else if (distanceD >= 0) {
                        String distanceM = String.valueOf(distanceD);
                        distanceM = distanceM.substring(0, distanceM.lastIndexOf("."));
                        holder.setText(R.id.tv_distance_home_recycle, distanceM + "m");
                    } else {
                        holder.setText(R.id.tv_distance_home_recycle, "0m");
                    }
                    // A row click opens the shop's page and passes buss58_id under the
                    // "bussinessId" key; the row's final entity is captured for the listener.
                    holder.setOnClickListener(R.id.item_home_recycle, new View.OnClickListener() {
                        @SuppressLint("LongLogTag")
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ShoppingMerchantListActivity.this, ShoppingShopListActivity.class);
                            intent.putExtra("bussinessId", buss58ListIndexEntity.buss58_id);
                            startActivity(intent);
                        }
                    });
                }
            };
            recycle.setAdapter(buss58ListIndexEntityCommonAdapter);
        } else {
            buss58ListIndexEntityCommonAdapter.notifyDataSetChanged();
        }

    }
}
