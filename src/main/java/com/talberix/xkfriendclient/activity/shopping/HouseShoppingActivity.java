/*
 * Shows the second-level categories of one first-level shopping category as a four-column grid
 * with pull-to-refresh. onCreate binds the views and the refresh header, reads the category name
 * and id from the launching intent, then sends a cached request. completeRequest parses the JSON
 * reply and rebuilds the grid adapter from the shared listData. Pull gestures drive the header's
 * rotation and title, and a finished pull calls requestData again, so every refresh goes through
 * the same response path. Tapping a cell opens ShoppingListActivity for that category.
 */
package com.talberix.xkfriendclient.activity.shopping;

import com.zhy.adapter.recyclerview.CommonAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.talberix.http.request.json.ShoppingSecondTypeRequestJson;
import com.talberix.util.GlideUtils;
import com.talberix.widget.refresh.RefreshView;
import com.talberix.widget.refresh.SuperSwipeRefreshLayout;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.bean.HouseShoppingBean;
import com.talberix.xkfriendclient.shopping.ShoppingListActivity;

import java.util.ArrayList;
import java.util.List;

public class HouseShoppingActivity extends BaseActivity implements OkHttpListener, SuperSwipeRefreshLayout.OnPullRefreshListener {
    private static final String TAG = "HouseShoppingActivity";
    private RecyclerView recycleview;
    private TextView title;
    private String name;
    private int firstCateId;
    private SuperSwipeRefreshLayout superRefresh;
    private RefreshView view;
    private View rootView;
    private String areaName;

    public HouseShoppingActivity() {
    }

    /**
     * Builds the pull header only once. The pull callbacks below dereference view, so this must
     * run before the refresh listener is registered, as initView does.
     */
    private void creatHeadView() {
        if (view == null) {
            view = new RefreshView(this);
            rootView = view.getRootView();
            superRefresh.setHeaderView(rootView);
        }
    }

    /**
     * Backing list shared with the adapter; it is cleared and refilled on each successful response
     * rather than replaced.
     */
    private List<HouseShoppingBean.MessageIndexEntity.DataIndexEntity.CategoryListIndexEntity> listData = new ArrayList<HouseShoppingBean.MessageIndexEntity.DataIndexEntity.CategoryListIndexEntity>();

    private void initAdapter(String result) {
        HouseShoppingBean houseShoppingBean = JSON.parseObject(result, HouseShoppingBean.class);
        houseShoppingBean.message.data.categoryList.size();
        listData.clear();
        listData.addAll(houseShoppingBean.message.data.categoryList);
        Log.d(TAG, "initAdapter: " + listData.size());
        // A new adapter is attached on each response, so a pull refresh rebinds the whole grid
        // from listData.
        recycleview.setAdapter(new CommonAdapter<HouseShoppingBean.MessageIndexEntity.DataIndexEntity.CategoryListIndexEntity>(this, R.layout.houseshopping_list_item, listData) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, HouseShoppingBean.MessageIndexEntity.DataIndexEntity.CategoryListIndexEntity categoryListIndexEntity, int position) {
                holder.setText(R.id.tv_houseshopping_list_item, categoryListIndexEntity.cateName);
                ImageView imageView = (ImageView) holder.getView(R.id.image_houseshopping_list_item);
                GlideUtils.load(HouseShoppingActivity.this, imageView, categoryListIndexEntity.indexPic, 0);
                holder.setOnClickListener(R.id.bottom_houseshopping_list_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(HouseShoppingActivity.this, ShoppingListActivity.class);
                        // The category id is sent as a string, for example cateId 12 becomes "12",
                        // so the receiving screen has to read it with getStringExtra.
                        intent.putExtra("DeptLowId", categoryListIndexEntity.cateId + "");
                        startActivity(intent);
                    }
                });
            }
        });
    }

    private void initData() {
        onCreateDialog(null, 2);
        name = getIntent().getStringExtra("name");
        // Defaults to 0 when the extra is absent; requestData treats 0 as no category and sends
        // nothing.
        firstCateId = getIntent().getIntExtra("firstCateId", 0);
        title.setText(name);
        areaName = App.getAreaName();
    }


    private void initView() {
        title = (TextView) findViewById(R.id.leftback_title_tv);
        superRefresh = (SuperSwipeRefreshLayout) findViewById(R.id.super_houseshopping);
        // Refreshing is switched on at start so the header shows while the first request from
        // onCreate is in flight.
        superRefresh.setRefreshing(true);
        creatHeadView();
        superRefresh.setOnPullRefreshListener(this);
        recycleview = (RecyclerView) findViewById(R.id.recycleview_houseshopping_list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recycleview.setLayoutManager(gridLayoutManager);
    }

    private void requestData() {
        String url = URLManger.getShoppingSecondType();
        // With no category id the method returns before any request is made, so no completeRequest
        // callback follows.
        if (firstCateId == 0) {
            return;
        }
        // requestCache delivers the reply to completeRequest, because this activity is passed as
        // the listener.
        OkHttpUtils.requestCache(new ShoppingSecondTypeRequestJson(firstCateId, "mall", areaName), url, this);
    }

    @Override
    public void completeRequest(ResponseResult responseResult) {
        // The refresh spinner stops for every reply, but the dialog closes only for complete
        // replies and the grid changes only on code 200.
        superRefresh.setRefreshing(false);
        if (responseResult.isComplete()) {
            lodingDialog.dismiss();
            if (responseResult.getCode() == 200) {
                String result = responseResult.getResult();
                initAdapter(result);
                Log.d(TAG, "completeRequest: " + result);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.houseshopping_list);
        // Order matters: initView binds title and superRefresh before initData uses title, and
        // initData sets firstCateId and areaName before requestData reads them.
        initView();
        initData();
        requestData();
    }

    @Override
    public void onPullDistance(int distance) {
        // The header's rotation follows the current pull distance, mapped to an angle by
        // RefreshView.
        view.setRotation(view.getRotationValue(distance));
        Log.d(TAG, "onPullDistance: " + distance);
    }

    @Override
    public void onPullEnable(boolean enable) {
        // enable reports whether the pull has gone far enough that releasing it triggers
        // onRefresh, and the header title switches to match.
        if (enable) {
            view.setTitle("放开刷新");
        } else {
            view.setTitle("继续下拉");
        }
        Log.d(TAG, "onPullEnable: onPullEnable" + enable);
    }

    @Override
    public void onRefresh() {
        view.startAmination();
        view.setTitle("正在刷新……");
        requestData();
        Log.d(TAG, "onRefresh: 正在刷新");

    }
}
