/*
 * Shows one tab of the user's coupons in a pull-to-refresh list, with type 1 for unused, 2 for
 * used and 3 for expired, loaded ten at a time. onCreateView reads the type from the arguments,
 * builds the views and calls lazyLoad. Once the views are prepared and the inherited isVisible
 * flag is set, lazyLoad attaches a WalletCouponAdapter over the shared list and asks initData for
 * page 1. initData maps the type to a status string and posts the request. On success it clears
 * the list on pull-down or appends to it on pull-up, switches between the list and the empty view,
 * and advances pageIndex.
 */
package com.talberix.xkfriendclient.wallet.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.bean.BaseRequest;
import com.talberix.bean.ResponseResult;
import com.talberix.datastructure.CommonBase;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.bean.RedEnvelopListBean;
import com.talberix.xkfriendclient.wallet.adapter.WalletCouponAdapter;
import com.talberix.xkfriendclient.wallet.httpjson.WalletCouponHttpJson;
import com.talberix.xkfriendclient.wallet.modle.WalletCouponBase;
import com.talberix.xkfriendclient.wallet.modle.WalletCouponData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/********************************
 *  优惠卡界面
 ******************************/
public class WalletCouponFragment extends LazyFragment implements PullToRefreshBase.OnRefreshListener2<ListView>{
    /**
     * Drives the adapter's style, the status sent to the server and the empty-view message.
     */
    private int type;
    private Context context;

    /**
     * Set once the views exist and cleared by lazyLoad after setup, so the adapter is attached and
     * the first page requested only once.
     */
    private boolean isPrepared;
    private PullToRefreshListView listView;
    /**
     * The adapter holds this same list object, so the clear and addAll calls in initData show
     * after notifyDataSetChanged.
     */
    private ArrayList<RedEnvelopListBean.MessageIndexEntity.DataIndexEntity.CouponUserListIndexEntity> list;
    private ArrayList<WalletCouponData> listData;
    private WalletCouponAdapter mAdapter;
    private RelativeLayout noDataLayout;
    private ImageView noDataIv;
    private TextView noDataTv;

    /**
     * One-based number of the next page to request. It resets to 1 on pull-down and grows after
     * each successful page that has items.
     */
    private int pageIndex=1;
    private final int pageSize=10;
    /**
     * pullDown replaces the list from page 1, while pullUp appends the next page.
     */
    private int pullDown=0;
    private int pullUp=1;

    /**
     * The system re-creates fragments through this constructor, after which the type comes back
     * from the arguments.
     */
    public WalletCouponFragment(){
    }

    public WalletCouponFragment(int type,Context context){
        this.type=type;
        this.context=context;
        // Kept in the arguments so a fragment the system re-creates shows the same tab.
        Bundle args=new Bundle();
        args.putInt("type",type);
        setArguments(args);
    }

    @Override
    protected void lazyLoad() {

        if (!isPrepared || !isVisible) {
            return;
        }
        mAdapter=new WalletCouponAdapter(context,type);
        mAdapter.setData(list);
        listView.setAdapter(mAdapter);
        listView.setOnRefreshListener(this);
        listView.setRefreshing(false);
        // Cleared only after setRefreshing, so the pull-down callback that setRefreshing fires
        // still skips its own request and page 1 is fetched once, by the next line.
        isPrepared=false;

        initData(pullDown);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on arguments set by the two-argument constructor; a fragment built with the empty
        // constructor and no arguments fails here.
        type=getArguments().getInt("type");
        context=getActivity();
        // Both lists exist before lazyLoad runs, so the adapter never starts with a null list.
        listData=new ArrayList<>();
        list = new ArrayList<>();
        View view = inflater.inflate(R.layout.activity_wallet_coupon_fragment,container,false);
        listView=(PullToRefreshListView)view.findViewById(R.id.listview);
        noDataLayout=(RelativeLayout)view.findViewById(R.id.noDataLayout);
        noDataIv=(ImageView)view.findViewById(R.id.noDataIv);
        noDataTv=(TextView)view.findViewById(R.id.noDataTv);
        isPrepared=true;
        lazyLoad();
        return view;
    }


    //请求服务器获取优惠卡
    private void getWalletCoupon(final int pullType){
        // This older path fills listData from a WalletCouponHttpJson request, with the same page
        // rules as initData.
        if (pullType==pullDown)
            pageIndex=1;

        String url=URLManger.getUserCouponListUrl();

        WalletCouponHttpJson httpJson=new WalletCouponHttpJson(pageIndex,pageSize,"zlyl",
                App.mUsrInfo.mVagId,type,context.getString(R.string.walletEncodedData),context.getString(R.string.walletSign));
        HttpRequestHelper.startRequest(httpJson, url, new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest request, String hintText) {
                return;
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {
                listView.onRefreshComplete();
            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream output) {
                listView.onRefreshComplete();
                // Result code 200 means success; any other code shows the server's message and
                // leaves the page unchanged.
                CommonBase commonBase= JSON.parseObject(output.toString(),CommonBase.class);
                int resultCode=commonBase.getMessage().getResultCode();
                if (resultCode==200){
                    WalletCouponBase couponBase= JSON.parseObject(commonBase.getMessage().getData().toString(),WalletCouponBase.class);
                    if (pullType==pullDown)
                        listData.clear();

                    // A pull-down that returns nothing shows the empty view, and any returned
                    // items bring the list view back.
                    if (pullType==pullDown&&couponBase.getDataList().size()==0){
                        setNoDataView();
                    }
                    if (couponBase.getDataList().size()>0){
                        listView.setVisibility(View.VISIBLE);
                        noDataLayout.setVisibility(View.GONE);
                    }

                    listData.addAll(couponBase.getDataList());
                    mAdapter.notifyDataSetChanged();
                    // Advances after every successful response, even one that returned no items.
                    pageIndex++;
                }else {
                    ToastManger.showLongToastOfDefault(context,commonBase.getMessage().getResultMessage());
                }
                return;
            }
            @Override
            public void requestError(BaseHttpRequest request, String errorInfo) {
                listView.onRefreshComplete();
                ToastManger.showLongToastOfDefault(context,errorInfo);
                return;
            }
        });
    }

    /**
     * Set from type in initData. A type outside 1 to 3 leaves the previous value, which is null
     * before the first call.
     */
    private String status;
    private void initData(final int pullType){


        Log.d("TAG", "completeRequest: nihao");

        if (pullType==pullDown)
            pageIndex=1;

        if (type == 1){
            status = "Unuse";
        }else if (type == 2){
            status ="Used";
        }else if(type == 3){
            status = "Overdue";
        }
        String url = URLManger.getNewUserCouponListUrl();
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.put("pageNo",pageIndex);
        // Sends the same size of ten that pageSize holds.
        baseRequest.put("pageSize",10);
        baseRequest.put("status",status);
        baseRequest.put("userId", App.getUserLoginInfo().getmUserID());
        OkHttpUtils.requestCache(baseRequest, url, new OkHttpListener() {
            @Override
            public void completeRequest(ResponseResult responseResult) {

                // Ends the refresh indicator first, so it stops whether or not the response
                // carries data.
                listView.onRefreshComplete();
                Log.d("TAG", "completeRequest: "+responseResult.getResult());
                // Only a completed response with code 200 changes the list; another code shows a
                // "no more data" toast, and an incomplete response does nothing more.
                if (responseResult.isComplete()){
                    if (responseResult.getCode()==200){

                        RedEnvelopListBean couponListBean = JSON.parseObject(responseResult.getResult(),RedEnvelopListBean.class);
                        // Each nesting level is checked, and a missing level leaves both the list
                        // and pageIndex as they were.
                        if (couponListBean!=null){
                            RedEnvelopListBean.MessageIndexEntity messageIndex = couponListBean.message;
                            if (messageIndex!=null){
                                RedEnvelopListBean.MessageIndexEntity.DataIndexEntity dataIndex = messageIndex.data;
                                if (dataIndex!=null){
                                    List<RedEnvelopListBean.MessageIndexEntity.DataIndexEntity.CouponUserListIndexEntity> couponUserListIndexEntityList = dataIndex.couponUserList;

                                    Log.d("TAG", "completeRequest223: "+couponUserListIndexEntityList.size());



                                    if (pullType==pullDown)
                                        list.clear();

                                    // An empty first page shows the type's empty view and returns
                                    // with pageIndex still 1.
                                    if (pullType==pullDown&&couponUserListIndexEntityList.size()==0){
                                        setNoDataView();
                                        return;
                                    }
                                    if (couponUserListIndexEntityList.size()>0){
                                        listView.setVisibility(View.VISIBLE);
                                        noDataLayout.setVisibility(View.GONE);
                                    }

                                    list.addAll(couponUserListIndexEntityList);
                                    mAdapter.setData(list);
                                    mAdapter.notifyDataSetChanged();

                                    // An empty pull-up shows a "no more coupons" toast and keeps
                                    // pageIndex. After pages 1 and 2 it stays 3, so the next
                                    // pull-up asks for page 3 again.
                                    if (pullType==pullUp&&couponUserListIndexEntityList.size()==0){
                                        ToastManger.showLongToastOfDefault(context,"没有更多优惠卡");
                                        return;
                                    }
                                    // After page 1 loads, pageIndex becomes 2, which the next
                                    // pull-up requests.
                                    pageIndex++;
                                }
                            }
                        }

                        return;
                    }else {
                        ToastManger.showLongToastOfDefault(context,"没有更多数据");
                    }
                }
            }
        });
    }

    /**
     * Hides the list and shows a per-type image and message; the used and expired tabs share one
     * image.
     */
    private void setNoDataView(){
        listView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        switch (type){
            case 1:
                noDataIv.setBackgroundResource(R.drawable.ico_noticket_1);
                noDataTv.setText("暂无未使用优惠劵");
                break;
            case 2:
                noDataIv.setBackgroundResource(R.drawable.ico_noticket_2);
                noDataTv.setText("暂无已使用优惠劵");
                break;
            case 3:
                noDataIv.setBackgroundResource(R.drawable.ico_noticket_2);
                noDataTv.setText("暂无已过期优惠劵");
                break;
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // lazyLoad's setRefreshing calls this while isPrepared is still set; lazyLoad requests page 1
        // itself then. A user's pull-down always reloads page 1, also after the first page failed.
        if (!isPrepared)
            initData(pullDown);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Appends the next page without resetting pageIndex.
        initData(pullUp);
    }

    @Override
    public String getFragmentName() {
        return "WalletCouponFragment";
    }
}
