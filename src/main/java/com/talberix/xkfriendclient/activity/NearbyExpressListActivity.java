/*
 * Shows a paged list of nearby shops, built from the "buss58List" array in the server response,
 * inside a pull-to-refresh RecyclerView. onCreate builds the views and sends the first request.
 * Each pull-down or push-up changes indexSize and isPullRefresh and then sends a new request
 * through getShpSeller. This activity is the request's listener, so the reply arrives in
 * completeRequest, which passes it through doShp to getNearExpress. getNearExpress either replaces
 * or extends the shared list, creates the adapter on the first non-empty page, and only notifies
 * it after that. Tapping a row opens one of four shop screens, chosen by the row's numeric type.
 */
package com.talberix.xkfriendclient.activity;

import com.zhy.adapter.recyclerview.CommonAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.bean.BaseRequest;
import com.talberix.bean.ResponseResult;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.URLManger;
import com.talberix.util.GlideUtils;
import com.talberix.util.ToastManger;
import com.talberix.widget.refresh.RefreshView;
import com.talberix.widget.refresh.SuperSwipeRefreshLayout;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.bean.NearbyExpress;
import com.talberix.xkfriendclient.dispatch.DistributionShopActivity;
import com.talberix.xkfriendclient.group.GroupShopActivity;
import com.talberix.xkfriendclient.shopping.ShoppingShopListActivity;
import com.talberix.xkfriendclient.surroundbusiness.activity.SurroundBusinessDetailActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NearbyExpressListActivity extends BaseActivity implements OkHttpListener, SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener {
    private static final String TAG = "NearbyExpressListActivity";
    private SuperSwipeRefreshLayout superRefresh;
    private RecyclerView recycleExpress;
    private RefreshView headerView;
    private RefreshView footerview;
    private CommonAdapter<NearbyExpress> commonAdapter;
    /**
     * The adapter is built over this list, and later pages are cleared or appended here before
     * notifyDataSetChanged is called, so this list is the single source of the rows.
     */
    private List<NearbyExpress> list = new ArrayList<>();
    /**
     * The page number sent as indexPage, starting at 1. onRefresh resets it to 1 and onLoadMore
     * adds one before each request.
     */
    private int indexSize = 1;
    /**
     * True means the next non-empty page replaces the rows. False means it is appended after them.
     */
    private boolean isPullRefresh = true;
    /**
     * Stays null until login info is found, and a null user_id is still put into the request.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearbyexpress_list);
        // initView has to run first, because completeRequest dismisses the dialog it creates and
        // uses the refresh layout it finds.
        initView();
        getShpSeller();
    }

    /**
     * Creates the header and footer views once, then attaches their root views to the refresh
     * layout. onRefresh and onLoadMore animate these two views, so they must exist before any
     * gesture.
     */
    private void creatView() {
        if (headerView == null) {
            headerView = new RefreshView(this);
        }
        if (footerview == null) {
            footerview = new RefreshView(this);
        }
        superRefresh.setHeaderView(headerView.getRootView());
        superRefresh.setFooterView(footerview.getRootView());
    }

    /**
     * 请求附近商家列表
     */
    @SuppressLint("LongLogTag")
    private void getShpSeller() {
        String newsShopUrl = URLManger.getNearbyUrl();
        BaseRequest request = new BaseRequest();
        // The request always asks for pageSize 10 at page indexSize, with an empty keyword and an
        // empty vag_id.
        request.put("area_name", App.getAreaName(2));
        request.put("indexPage", indexSize);
        request.put("keyWord", "");
        request.put("vag_id", "");
        request.put("pageSize", 10);
        if (App.getUserLoginInfo() != null) {
            userId = String.valueOf(App.getUserLoginInfo().mUserID);
        }
        request.put("user_id", userId);
        // fast_cityname is added only when there is no location data or the location has no city.
        if (App.getmLocationData() == null || App.getmLocationData().getCity() == null) {
            request.put("fast_cityname", "hfwhouse");
        }

        // The reply comes back to completeRequest, because this activity is passed as the
        // listener.
        OkHttpUtils.requestCache(request, newsShopUrl, this);
    }

    /**
     * 解析数据
     *
     * @param request
     */
    private void doShp(ResponseResult request) {


        // Follows message.data.buss58List. If message or data is missing, nothing else happens;
        // the refresh indicators were already stopped in completeRequest.
        JSONObject messageJSON = request.getResultJSON().getJSONObject("message");
        if (messageJSON != null && messageJSON.containsKey("data")) {
            JSONObject dataObject = messageJSON.getJSONObject("data");
            if (dataObject.containsKey("buss58List")) {
                getNearExpress(dataObject.getJSONArray("buss58List"));
            }
        }
    }

    /**
     * 更新附近快递
     *
     * @param json
     */
    private void getNearExpress(JSONArray json) {

        superRefresh.setRefreshing(false);
        superRefresh.setLoadMore(false);

        // A null or empty page shows a "no more data" toast and leaves the current rows untouched,
        // even after a pull-to-refresh.
        if (json != null && json.size() > 0) {
            if (isPullRefresh) {
                list.clear();
            }
            JSONObject jsonObj;
            for (int i = 0; i < json.size(); i++) {
                jsonObj = json.getJSONObject(i);
                NearbyExpress nb = new NearbyExpress();
                nb.setAddress(jsonObj.getString("address"));
                nb.setQpic_url(jsonObj.getString("qpic_url"));
                nb.setScore(jsonObj.getString("score"));
                nb.setDistance(jsonObj.getString("distance"));
                nb.setDispatch_fee(jsonObj.getString("dispatch_fee"));
                nb.setDispatch_start(jsonObj.getString("dispatch_start"));
                String sc = jsonObj.getString("star");
                // An empty or missing star is stored as "0", because convert passes it to
                // Float.parseFloat, which fails on null or empty text.
                if (TextUtils.isEmpty(sc)) {
                    nb.setStar("0");
                } else {
                    nb.setStar(jsonObj.getString("star"));
                }
                nb.setCompany_name(jsonObj.getString("company_name"));
                nb.setBuss58_id(jsonObj.getString("buss58_id"));
                nb.setService_id(jsonObj.getString("service_id"));
                nb.setOrderCount(jsonObj.getString("orderCount"));
                // fastjson's getIntValue gives 0 when the key is missing, so such a row follows
                // case 0 when tapped.
                nb.setType(jsonObj.getIntValue("type"));
                list.add(nb);
            }
            // The adapter is created and attached only on the first non-empty page. Later pages
            // only notify it, since it already holds this list.
            if (commonAdapter == null) {
                commonAdapter = new CommonAdapter<NearbyExpress>(NearbyExpressListActivity.this, R.layout.home_recycle_express, list) {
                    @Override
                    protected void convert(ViewHolder holder, final NearbyExpress nearbyExpress, int position) {
                        ImageView imageView = (ImageView) holder.getView(R.id.iv_logo_home_recycle);
                        String imgUrl = nearbyExpress.getQpic_url(); //调取图片的url
                        GlideUtils.load(NearbyExpressListActivity.this, imageView, imgUrl, 0);
                        holder.setText(R.id.tv_title_home_recycle, nearbyExpress.getCompany_name());
                        RatingBar ratingBar = (RatingBar) holder.getView(R.id.ratingbar_star_home);

                        ratingBar.setRating(Float.parseFloat(nearbyExpress.getStar()));
                        if (!TextUtils.isEmpty(nearbyExpress.getOrderCount())) {
                            holder.setText(R.id.tv_sale_home_recycle, nearbyExpress.getOrderCount());
                        } else {
                            holder.setText(R.id.tv_sale_home_recycle, "0");
                        }
                        //起送金额
                        String dispatch_start = nearbyExpress.getDispatch_start();
                        boolean empty = TextUtils.isEmpty(dispatch_start);
                        holder.setText(R.id.tv_sendmoney_home, "￥" + (empty ? "0" : dispatch_start) + "起送");

                        //配送费信息
                        boolean empty1 = TextUtils.isEmpty(nearbyExpress.getDispatch_fee());
                        holder.setText(R.id.tv_dispatching_home_recycle, "配送费￥" + (empty1 ? "0" : nearbyExpress.getDispatch_fee()));

                        //距离
                        double distance = Double.parseDouble(nearbyExpress.getDistance());
                        if (distance / 1000 > 1) {
                            String format = String.valueOf(distance / 1000);
                            holder.setText(R.id.tv_distance_home_recycle, format.substring(0, format.lastIndexOf(".")) + "km");
                        } else {
                            if (distance >= 0) {
                                String format = String.valueOf(distance);
                                holder.setText(R.id.tv_distance_home_recycle, format.substring(0, format.lastIndexOf(".")) + "m");
                            } else {
                                holder.setText(R.id.tv_distance_home_recycle, "0m");
                            }
                        }

                        // Chooses the target screen from the row's type. Types 0, 1 and 3 parse
                        // buss58_id as an int; each target gets its own extra keys, spelled
                        // differently per case. Type 1 also sends the area name from
                        // App.getAreaName(1).
                        holder.setOnClickListener(R.id.item_home_recycle, new View.OnClickListener() {
                            @SuppressLint("LongLogTag")
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                try {
                                    switch (nearbyExpress.getType()) {
                                        case 0:
                                            intent.setClass(NearbyExpressListActivity.this, DistributionShopActivity.class);
                                            intent.putExtra("businessId", Integer.parseInt(nearbyExpress.getBuss58_id()));
                                            Log.d("TAG1", "onClick: "+nearbyExpress.getBuss58_id());
                                            break;
                                        case 1:
                                            intent.setClass(NearbyExpressListActivity.this, GroupShopActivity.class);
                                            intent.putExtra("bussinessId", Integer.parseInt(nearbyExpress.getBuss58_id()));
                                            intent.putExtra("cityName", App.getAreaName(1));
                                            break;
                                        case 2:
                                            intent.setClass(NearbyExpressListActivity.this, SurroundBusinessDetailActivity.class);
                                            // Uses service_id when buss58_id is 0 or less, and
                                            // buss58_id otherwise. For example, buss58_id "0" with
                                            // service_id "57" sends 57, while buss58_id "12" sends
                                            // 12.
                                            intent.putExtra("service_id", Long.parseLong(Long.parseLong(nearbyExpress.getBuss58_id()) <= 0 ? nearbyExpress.getService_id() : nearbyExpress.getBuss58_id()));
                                            break;
                                        case 3:
                                            intent.setClass(NearbyExpressListActivity.this, ShoppingShopListActivity.class);
                                            intent.putExtra("bussinessId", Integer.parseInt(nearbyExpress.getBuss58_id()));
                                            break;
                                    }
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Log.e(TAG, "onClick: cannot open shop " + nearbyExpress.getBuss58_id(), e);
                                }

                            }
                        });
                    }
                };
                recycleExpress.setAdapter(commonAdapter);
            } else {
                commonAdapter.notifyDataSetChanged();
            }


        } else {
            ToastManger.showToastOfDefault(NearbyExpressListActivity.this, "没有更多数据");
        }
    }

    @SuppressLint("LongLogTag")
    private void initView() {
        superRefresh = (SuperSwipeRefreshLayout) findViewById(R.id.superrefresh_nearbyexpress_list);
        recycleExpress = (RecyclerView) findViewById(R.id.recycle_nearbyexpress_list);
        findViewById(R.id.leftback_title_btn).setOnClickListener(this);
        TextView tv = (TextView) findViewById(R.id.leftback_title_tv);
        tv.setText("附近快送");
        // The spinner is shown from the start, because onCreate sends the first request straight
        // after this method. completeRequest turns it off.
        superRefresh.setRefreshing(true);
        superRefresh.setOnPullRefreshListener(this);
        superRefresh.setOnPushLoadMoreListener(this);

        //还是手动设置列表是否滚动吧
        superRefresh.setTargetScrollWithLayout(true);
        // Creates the loading dialog that completeRequest later dismisses through lodingDialog.
        onCreateDialog(null, 2);
        creatView();
        recycleExpress.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Resets to the first page in replace mode, so a non-empty reply clears the old rows.
     */
    @Override
    public void onRefresh() {
        headerView.startAmination();
        headerView.setTitle("正在刷新……");
        isPullRefresh = true;
        indexSize = 1;
        getShpSeller();
    }

    @Override
    public void onPullDistance(int distance) {
        // Rotates the header icon by an amount derived from how far the user has pulled.
        headerView.setRotation(headerView.getRotationValue(distance));
    }

    @Override
    public void onPullEnable(boolean enable) {
        // The hint shows "release to refresh" once the pull is far enough, and "pull down to
        // refresh" before that.
        if (enable) {
            headerView.setTitle("放开刷新");
        } else {
            headerView.setTitle("下拉刷新");
        }
    }

    /**
     * Moves to the next page in append mode. The page count goes up before the request and is not
     * put back if the page comes back empty.
     */
    @Override
    public void onLoadMore() {
        footerview.startAmination();
        footerview.setTitle("正在加载……");
        isPullRefresh = false;
        indexSize++;
        getShpSeller();
    }

    @Override
    public void onPushDistance(int distance) {
        footerview.setRotation(footerview.getRotationValue(distance));
    }

    @Override
    public void onPushEnable(boolean enable) {
        if (enable) {
            footerview.setTitle("放开加载更多");
        } else {
            footerview.setTitle("上拉加载");
        }
    }

    /**
     * The dialog and both indicators are cleared before the success check, so a failed request
     * still leaves the screen idle. Only complete results are parsed.
     */
    @Override
    public void completeRequest(ResponseResult responseResult) {
        lodingDialog.dismiss();
        superRefresh.setRefreshing(false);
        superRefresh.setLoadMore(false);
        if (responseResult.isComplete()) {

            doShp(responseResult);

        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first. Then the title bar's back button closes the
        // screen.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.leftback_title_btn:
                finish();
                break;


        }
    }
}
