/*
 * Shows a paged, vertical list of service products for one category, loaded from the server ten
 * items at a time, with pull-to-refresh and push-to-load-more. State shared by the callbacks:
 * indexSize is the page to request, isPullDown says whether a result replaces or is appended to
 * listData, and listData backs the single adapter. Tapping a row opens the product detail; the
 * phone icon asks for confirmation, records the call against the product, then dials. A community
 * switch posted on the EventBus, the refresh gesture and the load-more gesture all funnel into
 * initData, which builds the request and handles the reply.
 */
package com.talberix.xkfriendclient.activity.lifeservice;

import com.zhy.adapter.recyclerview.CommonAdapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.LocationData;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.BusinessGroupPurchaseRequestJson;
import com.talberix.util.BaiduLocalUtil;
import com.talberix.util.GlideUtils;
import com.talberix.util.ToastManger;
import com.talberix.widget.refresh.RefreshView;
import com.talberix.widget.refresh.SuperSwipeRefreshLayout;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.activity.recycleview.MyDecoration;
import com.talberix.xkfriendclient.bean.LifeServiceListDisplayBean;
import com.talberix.xkfriendclient.callback.GetLocationCallBack;
import com.talberix.xkfriendclient.community.CommunityListActivity;
import com.talberix.xkfriendclient.eventbus.SwitchCellEventBus;
import com.talberix.xkfriendclient.requestjson.ServiceRecordJson;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LifeServiceListDisplay extends BaseActivity implements SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener{


    private RecyclerView recycle;
    private TextView villageAddress;
    private UserLoginInfo mUserInfo;
    private RefreshView headerView;
    private RefreshView footerview;
    /**
     * True means the next successful page replaces listData; false means it is appended. onRefresh
     * and the community switch set it true, onLoadMore sets it false.
     */
    private boolean isPullDown = true;
    private String keywoard;
    private String cateId;
    private String type;
    private View noDataView;
    /**
     * Launch source from the "resource" extra, default -1; only the value 1001 makes initData pick
     * a URL and add first_cate_id.
     */
    private int resource;
    private BusinessGroupPurchaseRequestJson request;
    private CommonAdapter<LifeServiceListDisplayBean.MessageIndexEntity.DataIndexEntity.ServeProductListIndexEntity> commonAdapter;
    private List<LifeServiceListDisplayBean.MessageIndexEntity.DataIndexEntity.ServeProductListIndexEntity> listData = new ArrayList<LifeServiceListDisplayBean.MessageIndexEntity.DataIndexEntity.ServeProductListIndexEntity>();
    /**
     * One-based page number sent with each request; onLoadMore raises it before asking and the
     * reply handlers lower it again when a load-more brings nothing.
     */
    private int indexSize=1;
    private String mCity;
    private SuperSwipeRefreshLayout superRefresh;
    /**
     * Product of the row whose phone icon was tapped last; the confirm button of call() reads it
     * to record the call.
     */
    private String productId;

    private static final String TAG = "LifeServiceListDisplay";

    private int childCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lifeservicelistdisplay);
        // Registered before the first load and unregistered in onDestroy, so switch events reach
        // only a live screen.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPushDistance(int distance) {
        // The footer arrow turns with the push distance, mirroring onPullDistance for the header.
        footerview.setRotation(footerview.getRotationValue(distance));
    }

    @Override
    public void onPushEnable(boolean enable) {
        if(enable){
            footerview.setTitle("放开加载更多");
        }else{
            footerview.setTitle("上拉加载");
        }
    }

    @Override
    public void onPullDistance(int distance) {
        headerView.setRotation(headerView.getRotationValue(distance));
    }

    @Override
    public void onPullEnable(boolean enable) {
        if(enable){
            headerView.setTitle("放开刷新");
        }else{
            headerView.setTitle("下拉刷新");
        }
    }

    /**
     * Header and footer views are created once and reused; their root views are then installed
     * into the refresh layout.
     */
    private void creatView(){
        if(headerView==null){
            headerView = new RefreshView(this);
        }
        if(footerview==null){
            footerview = new RefreshView(this);
        }
        superRefresh.setHeaderView(headerView.getRootView());
        superRefresh.setFooterView(footerview.getRootView());
    }

    /**
     * 点击电话icon 记录拨打电话的数目
     * @param productId 商品id
     */
    private void getRecord(String productId){
        // Sends the product id and the logged-in user's id to the record endpoint. The reply is
        // only logged, and failure or cancel does nothing, so dialing never waits on it.
        String url = URLManger.getServerRecord();
        UserLoginInfo userInfo = App.getUserLoginInfo();
        ServiceRecordJson recordJson = new ServiceRecordJson(productId,userInfo.getmUserID());
        HttpRequestHelper.startRequest(recordJson, url, new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest request, String requestData) {

            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream stream) {
                Log.d("TAG12", "completeRequest: "+stream.toString());
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {

            }

            @Override
            public void requestError(BaseHttpRequest request, String requestData) {

            }
        });
    }
    private void initAdapter(){
        // The adapter is created once over listData itself. Later calls only notify, which works
        // because listData is always changed in place, never replaced.
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<LifeServiceListDisplayBean.MessageIndexEntity.DataIndexEntity.ServeProductListIndexEntity>(this, R.layout.item_lifeservicelistdisplay, listData) {
                @Override
                protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final LifeServiceListDisplayBean.MessageIndexEntity.DataIndexEntity.ServeProductListIndexEntity bean, int position) {
                    final ImageView image = holder.getView(R.id.iv_image_item_lifeservicelistdisplay);
                    GlideUtils.load(LifeServiceListDisplay.this, image, bean.indexPicThumb,0);
                    holder.setText(R.id.tv_title_item_lifeservicelistdisplay, bean.productName);
                    holder.setText(R.id.tv_subtitle_item_lifeservicelistdisplay, bean.businessName);
                    // The price shows the unit only when one is present: currentPrice 50 with
                    // priceUnit "/h" shows "￥50/h", and with an empty unit shows "￥50".
                    if (TextUtils.isEmpty(bean.priceUnit)){
                        holder.setText(R.id.tv_sale_item_lifeservicelistdisplay, "￥" + bean.currentPrice);
                    }else{
                        holder.setText(R.id.tv_sale_item_lifeservicelistdisplay, "￥" + bean.currentPrice+bean.priceUnit);
                    }
                    holder.setText(R.id.tv_viewcount_item_lifeservice,"浏览数 "+bean.viewCount);
                    //跳转到商品详情
                    holder.setOnClickListener(R.id.rl_bottom_item_lifeservicelist, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(LifeServiceListDisplay.this,
                                    LifeServiceDetail.class);
                            // SINGLE_TOP reuses a detail screen already at the top of the task
                            // instead of stacking a second one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("productId",bean.productId);
                            LifeServiceListDisplay.this.startActivity(intent);
                        }
                    });
                    //拨打电话
                    holder.setOnClickListener(R.id.tv_dialog_item_lifeservicelistdisplay, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The product id is stored before the dialog opens, because the
                            // dialog's confirm handler has no access to the row bean.
                            LifeServiceListDisplay.this.productId = String.valueOf(bean.productId);
                            LifeServiceListDisplay.this.call(bean.contact);
                        }
                    });
                }
            };
            recycle.setAdapter(commonAdapter);
        } else {
            commonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens a confirmation dialog. On confirm, with a non-empty number, it records the call when
     * productId is set and then starts ACTION_CALL, which on Android dials directly and needs the
     * CALL_PHONE permission. With an empty number, confirm does nothing.
     */
    @Override
    public void call(final String tel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定拨打电话"+tel+"吗？");
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(!TextUtils.isEmpty(tel)){
                    if(!TextUtils.isEmpty(productId))
                        getRecord(productId);
                    //用intent启动拨打电话
                    Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+tel));
                    LifeServiceListDisplay.this.startActivity(intent);
                }
            }
        });

        // The cancel button adds no behaviour; the dialog closes by default.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }

        });
        builder.create().show();
    }

    /**
     * 切换小区
     * @param switchCellEventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSwitchVillage(SwitchCellEventBus switchCellEventBus) {
        // Label is area name, a middle dot, then community name, e.g. "A·B". The area prefix is
        // left out when the community name equals the fixed name tested here.
        villageAddress.setText(String.format("%1$s%2$s",
                App.getUserLoginInfo().currentArea.vagName.equals("左邻右里") ? "" : App.getUserLoginInfo().currentArea.areaName+"·",
                App.getUserLoginInfo().currentArea.vagName
        ));
        //从第一页重新加载
        indexSize =1;
        // Clearing the list and forcing page 1 with replace mode makes initData reload from the
        // start for the new community.
        listData.clear();
        isPullDown = true;
        initData();
    }

    private void initData(){
        // A new request object is built on every load: city, category id, the current page, a page
        // size of 10 and the type "dispatch".
        request = new BusinessGroupPurchaseRequestJson(mCity,"0","0","0","0",0,cateId,indexSize,10,"dispatch");
        if(!TextUtils.isEmpty(keywoard)){
            request.put("productName",keywoard);
        }
        String url = null;
        // Only with this type and resource 1001 is first_cate_id taken from the intent (default
        // 0), productName kept or removed to match keywoard, and the nearby-products URL chosen.
        // Otherwise url is still null when the request starts.
        if (request.type.equalsIgnoreCase("dispatch") && resource==1001) {
            request.put("first_cate_id", getIntent().getIntExtra("first_cate_id",0));
            if (!TextUtils.isEmpty(keywoard)) {
                request.put("productName", keywoard);
            } else {
                request.removeKey("productName");
            }
            url = URLManger.getNearBusinessProduct2();
        }
        //调用小区服务列表详情
        HttpRequestHelper.startRequest(request, url, new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest request, String requestData) {
            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream data) {
                LifeServiceListDisplay.this.childCount = LifeServiceListDisplay.this.superRefresh.getChildCount();
                // Both spinners are stopped on every reply, whether it came from a refresh or a
                // load-more.
                loadingDismiss();
                LifeServiceListDisplay.this.superRefresh.setRefreshing(false);
                LifeServiceListDisplay.this.superRefresh.setLoadMore(false);
                String result = data.toString();
                // The body is parsed as JSON into LifeServiceListDisplayBean.
                LifeServiceListDisplayBean lifeServiceListDisplayBean = JSON.parseObject(result, LifeServiceListDisplayBean.class);
                LifeServiceListDisplayBean.MessageIndexEntity message = lifeServiceListDisplayBean.message;
                // Only resultCode 200 touches the list or the page number; any other code leaves
                // both as they were.
                if (message.resultCode == 200) {
                    List<LifeServiceListDisplayBean.MessageIndexEntity.DataIndexEntity.ServeProductListIndexEntity> serveProductList = message.data.serveProductList;
                    if (serveProductList != null){
                        if(serveProductList.size() > 0){//有数据
                            // On a refresh the old rows are dropped first, so page 1 replaces the
                            // list; on a load-more the new page is appended.
                            if (isPullDown) {
                                listData.clear();
                            }
                            listData.addAll(serveProductList);
                            //显示商品信息列表
                            noDataView.setVisibility(View.GONE);
                            superRefresh.setVisibility(View.VISIBLE);
                            initAdapter();
                        }else{
                            // An empty load-more page after existing data steps indexSize back, so being at
                            // page 3 returns to 2 and the next pull-up asks for page 3 again.
                            if (listData.size() > 0 && !isPullDown) {
                                ToastManger.showToastOfDefault(LifeServiceListDisplay.this,"没有更多数据");
                                indexSize--;
                            } else {
                                // An empty page on a refresh, or on a load-more with nothing yet
                                // listed, empties the adapter and swaps the list for the no-data
                                // view.
                                listData.clear();
                                initAdapter();
                                //显示暂无数据页面
                                superRefresh.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                                ToastManger.showToastOfDefault(LifeServiceListDisplay.this,"我们正在努力中");
                            }
                        }
                    }else{//无数据
                        // A null product list is handled like an empty one, except that listData
                        // is not cleared. With rows present, a refresh keeps its page and a
                        // load-more steps back one page.
                        if (listData.size() > 0) {
                            ToastManger.showToastOfDefault(LifeServiceListDisplay.this,"没有更多数据");
                            if (!isPullDown) indexSize--;
                        } else {
                            //显示暂无数据页面
                            superRefresh.setVisibility(View.GONE);
                            noDataView.setVisibility(View.VISIBLE);
                            ToastManger.showToastOfDefault(LifeServiceListDisplay.this,"我们正在努力中");
                        }
                    }
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {
                // A cancel only stops the spinners; indexSize keeps any increment from onLoadMore.
                LifeServiceListDisplay.this.superRefresh.setRefreshing(false);
                LifeServiceListDisplay.this.superRefresh.setLoadMore(false);
            }

            // A failed load-more undoes the increment from onLoadMore: a failure while asking for
            // page 2 sets indexSize back to 1, so the next pull-up asks for page 2 again. A failed
            // refresh stays on page 1.
            @Override
            public void requestError(BaseHttpRequest request, String requestData) {
                //网络访问错误的处理
                if (!isPullDown) indexSize--;
                loadingDismiss();
                LifeServiceListDisplay.this.superRefresh.setRefreshing(false);
                LifeServiceListDisplay.this.superRefresh.setLoadMore(false);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_bottom_lifeservice_listdisplay://切换小区
                Intent intent1 = new Intent();
                intent1.setClass(this, CommunityListActivity.class);

                startActivity(intent1);
                break;
        }
    }

    private void initView(){
        // City comes from the "cityName" extra and falls back to App.getAreaName(2) when missing
        // or empty.
        mCity = getIntent().getStringExtra("cityName");
        //初始化城市名称
        if (TextUtils.isEmpty(mCity))
            mCity = App.getAreaName(2);
        resource = getIntent().getIntExtra("resource",-1);
        type = getIntent().getStringExtra("firstCateId");
        String titleName = getIntent().getStringExtra("title_name");
        cateId = getIntent().getStringExtra("cateId");
        // A missing or empty category id is sent as "0".
        if(cateId==null||cateId.equals("")){
            cateId = "0";
        }
        //显示标题
        TextView textView = findViewById(R.id.leftback_title_tv);
        textView.setText(titleName);
        recycle = findViewById(R.id.recycleview_lifeservicelistdisplay);
        LinearLayoutManager linearLayoutManger = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recycle.setLayoutManager(linearLayoutManger);
        MyDecoration decoration = new MyDecoration(this,1);
        recycle.addItemDecoration(decoration);
        villageAddress = findViewById(R.id.tv_village_address);
        mUserInfo = App.getUserLoginInfo();
        // Without a currentArea the label uses the login info's own area and community names;
        // otherwise it uses currentArea, with the same rule for dropping the prefix.
        if(mUserInfo.currentArea==null)
        villageAddress.setText(String.format("%1$s%2$s",
                mUserInfo.mVagName.equals("左邻右里") ? "" : mUserInfo.mAreaName+"·",
                mUserInfo.mVagName
    ));
        else
        villageAddress.setText(String.format("%1$s%2$s",
            App.getUserLoginInfo().currentArea.vagName.equals("左邻右里") ? "" : App.getUserLoginInfo().currentArea.areaName+"·",
            App.getUserLoginInfo().currentArea.vagName
        ));
        ((RelativeLayout) findViewById(R.id.rl_bottom_lifeservice_listdisplay)).setOnClickListener(this);
        // When a location arrives and App holds location data, its x and y are copied into the
        // current request. The city is replaced only when mCity is empty and differs from the
        // located city.
        BaiduLocalUtil.setResultCallBack(new GetLocationCallBack() {
            @Override
            public void getLocationInfo(LocationData _mLocationData) {
                if (App.getmLocationData() != null) {
                    request.setMapX(String.valueOf(App.getmLocationData().getX()));
                    request.setMapY(String.valueOf(App.getmLocationData().getY()));
                    if (!_mLocationData.getCity().equals(mCity) && TextUtils.isEmpty(mCity)) {
                        mCity = _mLocationData.getCity();
                        request.setCityName(_mLocationData.getCity());
                    }
                }
            }
        });
        //开启定位
        BaiduLocalUtil.getInstance().startLocal();
        noDataView = findViewById(R.id.no_data_layout);
        noDataView.setVisibility(View.GONE);
        //下拉刷新相关设置
        superRefresh = findViewById(R.id.super_lifeservicelistdisplay);
        // The spinner is shown for the first load started from onCreate; the request callbacks
        // turn it off.
        superRefresh.setRefreshing(true);
        superRefresh.setOnPullRefreshListener(this);
        superRefresh.setOnPushLoadMoreListener(this);
        creatView();
        onCreateDialog(null, 2);
    }

    @Override
    public void onRefresh() {
        // The refresh gesture resets to page 1 in replace mode before reloading.
        headerView.startAmination();
        headerView.setTitle("正在刷新……");
        isPullDown = true;
        indexSize = 1;
        initData();

    }

    @Override
    public void onLoadMore() {
        footerview.startAmination();
        footerview.setTitle("正在加载……");
        // The page is raised before the request, e.g. from 2 to 3; initData's callbacks lower it
        // again if page 3 comes back empty or fails.
        indexSize++;
        isPullDown = false;
        initData();
    }


}
