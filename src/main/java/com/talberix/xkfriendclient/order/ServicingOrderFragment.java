/*
 * Shows the user's service orders in two swipeable pull-to-refresh lists, unpaid and paid, and
 * lets the user delete an order or confirm that a paid service was delivered. Tab taps and swipes
 * both go through one ViewPager, and its onPageSelected sets the type field. Pull gestures and the
 * reload after a delete read type to choose which list's request to send. Each list has its own
 * backing list, adapter and empty cover, and pages by the id of its last loaded order. The unpaid
 * list starts loading in initView; the paid list loads on the first visit to its page.
 */
package com.talberix.xkfriendclient.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.datastructure.CommonBase;
import com.talberix.datastructure.DispatchOrderInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.BaseRequestJson;
import com.talberix.http.request.json.BusinessOrderDeleteRequestJson;
import com.talberix.http.request.json.DispatchOrderRequestJson;
import com.talberix.http.response.DeleteOrderResponseJson;
import com.talberix.http.response.DispatchOrderResponseJson;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.activity.main.BaseFragment;
import com.talberix.xkfriendclient.activity.custom.LoadingDialogMethod;
import com.talberix.xkfriendclient.activity.interfac.ShoppingExpressOrederIntel;
import com.talberix.xkfriendclient.activity.lifeservice.LifeServiceDetail;
import com.talberix.xkfriendclient.activity.lifeservice.ServiceOrderListAdapter;
import com.talberix.xkfrienddiag.MyDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ValidFragment lint is suppressed because the class declares a constructor with an argument
 * besides the default one.
 */
@SuppressLint("ValidFragment")
public class ServicingOrderFragment extends BaseFragment implements ViewPager.OnPageChangeListener,PullToRefreshBase.OnRefreshListener2<ListView>,ShoppingExpressOrederIntel {
    /**
     * Used as the log tag in dispatchQuery.
     */
    private static final String TAG = "ServicingOrderFragment";
    /**
     * Page opened first by initView: 0 is the unpaid list and 1 is the paid list.
     */
    private int mIndex = 0;
    private ViewPager mViewPager;
    private MyPagerAdapter mViewAdapter;
    /**
     * Holds the two page roots: position 0 is the unpaid list and 1 is the paid list.
     * MyPagerAdapter reads its pages from this list.
     */
    private List<View> mViewList = new ArrayList<View>();
    /**
     * Distance the cursor moves per tab, taken from the screen width when the fragment is
     * constructed. For example, a width of 1080 gives 540, so moving from tab 0 to tab 1 slides
     * the cursor from x 0 to x 540.
     */
    private int mHalfWindowWidth = FriendApplication.mScreenWidth/ 2;
    private TextView tvHasPay,tvWaitPay;
    /**
     * Tab the cursor currently sits on, used as the start of the next cursor animation.
     */
    private int mCurrentTab;
    private ImageView mCursor;
    // 待付款数据变量
    private LinearLayout wait_commodity_empty_cover;
    private ServiceOrderListAdapter waitPayAdapter;
    private PullToRefreshListView waitPayListView;
    private List<DispatchOrderInfo> waitPayOrderList;

    // 已付款数据变量
    private LinearLayout has_commodity_empty_cover;
    private FrameLayout bottomView;
    private CheckBox checkAll;
    private TextView totalPrice;
    private Button payMoney;
    private float sumPrice;
    private String orderIdSum;
    private ServiceOrderListAdapter hasPayAdapter;
    private PullToRefreshListView hasPayListView;
    private List<DispatchOrderInfo> hasPayOrderList;
    /**
     * These strings serve three purposes: the status sent in list requests, the mode given to each
     * adapter, and the values the type field is compared against.
     */
    public static final String NO_PAY = "unpaid";   //待付款
    public static final String PAY = "paid";        //已付款
    /**
     * Set true on the first switch to the paid page, so that list auto-loads only once.
     */
    private boolean isHasPayOrderInit; //是否已经初始化了已付款订单
    /**
     * Mirrors the selected page, and only onPageSelected changes it. Starts as NO_PAY.
     */
    private String type = NO_PAY;
    /**
     * Written by either adapter's delete callback before the confirm dialog opens. Read later by
     * deleteOrder and by its response handler.
     */
    private int deleteOrderId = 0;

    /**
     * Stores the index under "key" in the arguments, which Android keeps when it re-creates the
     * fragment. onCreateView reads it back from there.
     */
    public static final ServicingOrderFragment newInstance(int index) {
        ServicingOrderFragment f = new ServicingOrderFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("key", index);
        f.setArguments(bundle);
        return f;
    }

    /**
     * An index given here is overwritten in onCreateView whenever arguments are present.
     */
    public ServicingOrderFragment(int index) {
        mIndex = index;
    }
    public ServicingOrderFragment() {

    }


    @Override
    public String getFragmentName() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater infalter, ViewGroup container,
                             Bundle savedInstanceState) {
        // The index comes from the "key" argument set in newInstance, when present. It then
        // replaces any value given to the one-argument constructor.
        if (getArguments() != null)
            mIndex = getArguments().getInt("key");
        View view = infalter.inflate(R.layout.group_purchase_order_fragment, null);
        initView(view,infalter);
        return view;
    }

    private Map<Integer, String> map = new HashMap<Integer, String>();
    /**
     * Order matters here: the pager adapter is set before setCurrentItem, and the refresh
     * listeners are set before setRefreshing starts the first load.
     */
    public void initView(View view, LayoutInflater infalter){
        tvWaitPay = (TextView) view.findViewById(R.id.tv_wait_pay);
        tvHasPay = (TextView) view.findViewById(R.id.tv_has_pay);
        tvWaitPay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tab tap only changes the page. onPageSelected then updates the cursor, colours
                // and type.
                mViewPager.setCurrentItem(0);
            }
        });
        tvHasPay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(1);
            }
        });

        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        mViewPager.setBackgroundColor(getActivity().getResources().getColor(R.color.layout_detail_bg2));

        // Both pages inflate the same layout separately, so the list and cover ids repeat. Each
        // lookup is therefore done on its own inflated view rather than on the fragment root.
        View demoListView = infalter.inflate(R.layout.pull_to_refresh_listview,null);
        wait_commodity_empty_cover = (LinearLayout) demoListView.findViewById(R.id.commodity_empty_cover);
        waitPayListView = (PullToRefreshListView) demoListView.findViewById(R.id.listview);
        View demoListView2 = infalter.inflate(R.layout.pull_to_refresh_listview,null);
        has_commodity_empty_cover = (LinearLayout) demoListView2.findViewById(R.id.commodity_empty_cover);
        hasPayListView = (PullToRefreshListView) demoListView2.findViewById(R.id.listview);

        // Cleared first so that a repeated initView cannot leave the pager with four pages.
        mViewList.clear();
        mViewList.add(demoListView);
        mViewList.add(demoListView2);

        mViewAdapter = new MyPagerAdapter();
        mViewPager.setAdapter(mViewAdapter);
        mViewPager.setOnPageChangeListener(this);
        // These lists are created once and handed to the adapters. Later code only changes them in
        // place (clear, addAll, remove), so each adapter keeps seeing the same list.
        waitPayOrderList = new ArrayList<>();
        hasPayOrderList = new ArrayList<>();
        // On the unpaid list only delete does anything; the confirm-service callback is empty.
        waitPayAdapter = new ServiceOrderListAdapter(getActivity(),NO_PAY,waitPayOrderList,new DispatchingOrderFragment.DeleteListener() {
            
            @Override
            public void dispatchedQuery(int position) {
                
            }
            
            @Override
            public void delete(int orderId) {
                deleteOrderId = orderId;
                createQueryDialog();
            }
        } ,this);
        // Opens the detail screen for the tapped product; the price argument is not used.
        waitPayAdapter.setOnItemListen(new ServiceOrderListAdapter.ServiceItemClick() {
            
            @SuppressLint("LongLogTag")
            @Override
            public void onServiceItemClick(long productId, String productPrice) {
                Intent intent = new Intent(getActivity(), LifeServiceDetail.class);
                intent.putExtra("productId", (int)productId);
                startActivity(intent);
            }
        });
        // On the paid list, confirming a service stores the row position, then asks the user. Flag
        // 1 means the user agreed, and only then does dispatchQuery run with that stored position.
        hasPayAdapter = new ServiceOrderListAdapter(getActivity(),PAY,hasPayOrderList,new DispatchingOrderFragment.DeleteListener() {
            
            @Override
            public void dispatchedQuery(int position) {
                cancleOrderIdPos = position;
                myDialog.dialogshow(getActivity(), "", "确认服务人员已经服务", true,false, new MyDialog.DialogOnClick() {
                    
                    @Override
                    public void onClick(View view, int flag) {
                        myDialog.hideDialog();
                        if (flag == 1) {
                            dispatchQuery();
                        }
                    }
                });
            }
            
            @Override
            public void delete(int orderId) {
                deleteOrderId = orderId;
                createQueryDialog();
                
            }
        } ,this);
        waitPayListView.setAdapter(waitPayAdapter);
        hasPayListView.setAdapter(hasPayAdapter);

        mCursor = (ImageView) view.findViewById(R.id.cursor);
        // The cursor spans half the screen, matching one of the two tabs.
        mCursor.getLayoutParams().width = FriendApplication.mScreenWidth/2;
        waitPayListView.setOnRefreshListener(this);
        hasPayListView.setOnRefreshListener(this);
        // Puts the unpaid list into refreshing state, which reaches the refresh listener set just
        // above and starts the first unpaid load.
        waitPayListView.setRefreshing(false);
        mViewPager.setCurrentItem(mIndex);
    }

    /**
     * A position in hasPayOrderList, not an order id. dispatchQuery reads the order at this index
     * when it starts.
     */
    private int cancleOrderIdPos;
    /**
     * Shared by both adapters' delete callbacks; deleteOrderId must already hold the order to
     * delete. Flag 1 from the dialog means the user confirmed.
     */
    public void createQueryDialog() {
        myDialog.dialogshow(getActivity(), "", "确定删除此订单吗？", true,false, new MyDialog.DialogOnClick() {

            @Override
            public void onClick(View view, int flag) {
                myDialog.hideDialog();
                if (flag == 1) {
                    deleteOrder();
                }
            }
        });
    }
    /**
     * Sends deleteOrderId with the user id. A 200 reply triggers a first-page reload of the
     * current page's list. If the reply also reports success, the matching entries are first
     * removed locally and a toast is shown.
     */
    public void deleteOrder() {
        String url = URLManger.getBusinessOrderDelete();
        HttpRequestHelper.startRequest(new BusinessOrderDeleteRequestJson(deleteOrderId,
                App.getUserLoginInfo().mUserID), url, new IHttpInvokeListener() {

            @Override
            public void startHttpRequest(BaseHttpRequest request, String url) {
                LoadingDialogMethod.startLoadingDialog(getActivity());
            }

            @Override
            public void requestError(BaseHttpRequest request, String error) {
                LoadingDialogMethod.loadingDismiss();
            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream data) {
                LoadingDialogMethod.loadingDismiss();
                DeleteOrderResponseJson responseJson = new DeleteOrderResponseJson(data.toString());
                if (responseJson.mReturnCode == 200) {
                    if (responseJson.isSucess()) {
                        ToastManger.showToastInUiThread(getActivity(), "订单删除成功!");
                        // The list is picked by type, the page currently shown, not by which
                        // adapter raised the delete.
                        if (type.equals(NO_PAY)) {
                            // Removes entries whose order id equals deleteOrderId, notifying the
                            // adapter after each removal.
                            for (int i = 0; i < waitPayOrderList.size(); i++) {
                                if(waitPayOrderList.get(i).getOrderId()==deleteOrderId){
                                    waitPayOrderList.remove(i);
                                    waitPayAdapter.notifyDataSetChanged();
                                }
                            }
                            // Once the list is empty, the empty cover replaces the list view.
                            if(waitPayOrderList.size()==0){
                                waitPayListView.setVisibility(View.GONE);
                                wait_commodity_empty_cover.setVisibility(View.VISIBLE);
                            }
                            
                        }else if(type.equals(PAY)){
                            for (int i = 0; i < hasPayOrderList.size(); i++) {
                                if(hasPayOrderList.get(i).getOrderId()==deleteOrderId){
                                    hasPayOrderList.remove(i);
                                    hasPayAdapter.notifyDataSetChanged();
                                }
                            }
                            if(hasPayOrderList.size()==0){
                                hasPayListView.setVisibility(View.GONE);
                                has_commodity_empty_cover.setVisibility(View.VISIBLE);
                            }
                            
                        }
                            
                    }
                    // Runs for any 200 reply, even one that does not report success. Passing true
                    // replaces the list with the server's first page.
                    if (type.equals(NO_PAY)) {
                        initNoPayOrder(true);
                    } else if (type.equals(PAY)) {
                        initPayOrder(true);
                    }
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {
                lodingDialog.dismiss();
            }
        });

    }
    /***
     * 待付款订单
     */
    public void initNoPayOrder(final boolean isPullDown){
        // Pull-down sends index 0 and later replaces the list. Pull-up sends the id of the last
        // loaded order as a paging cursor and appends the reply. For example, a list ending in
        // order id 87 requests index 87. An empty list on pull-up sends 0, the same as pull-down,
        // but still appends.
        onCreateDialog();
        String url = URLManger.getDispatchOrderList();
        int index = 0;
        if(!isPullDown){
        	final int size = waitPayOrderList.size();
            if(size > 0){
                index = waitPayOrderList.get(size-1).getOrderId();
            }
        }else{
        	index = 0;
        }
        BaseRequestJson json = new DispatchOrderRequestJson(App.getUserLoginInfo().mUserID, NO_PAY,index);
        // Limits the query to service orders; the same URL serves other order types.
        json.putParams("orderType", "Service");
        HttpRequestHelper.startRequest(json,url,new IHttpInvokeListener(){

            @Override
            public void startHttpRequest(BaseHttpRequest request, String url) {
            }

            @Override
            public void requestError(BaseHttpRequest request, String error) {
                dismiaaLoadingDialog();
                waitPayListView.onRefreshComplete();
            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream data) {
                waitPayListView.onRefreshComplete();
                // The reply is an envelope. Its message carries the result code, a message text
                // and a data part, which is parsed a second time into the order list reply.
                CommonBase common = JSON.parseObject(data.toString(), CommonBase.class);

                if(common.getMessage().getResultCode() == 200){
                    DispatchOrderResponseJson myOrderJson = JSON.parseObject(common.getMessage().getData().toString(), DispatchOrderResponseJson.class);
                    // A null order list leaves the current entries untouched. The emptiness check
                    // below still runs, so a first load with no list shows the empty cover.
                    if(myOrderJson.getOrderList() != null){
                        waitPayListView.setVisibility(View.VISIBLE);
                        wait_commodity_empty_cover.setVisibility(View.GONE);
                        if(isPullDown){
                              waitPayOrderList.clear();
                        }
                        waitPayOrderList.addAll(myOrderJson.getOrderList());
                        waitPayAdapter.notifyDataSetChanged();
                    }
                    if(waitPayOrderList.size()==0){
                        waitPayListView.setVisibility(View.GONE);
                        wait_commodity_empty_cover.setVisibility(View.VISIBLE);
                    }
                }else{
                    // A non-200 result shows the server's message and leaves the list unchanged.
                    Toast.makeText(getActivity(), common.getMessage().getResultMessage(), Toast.LENGTH_SHORT).show();
                }
                // The loading dialog closes on both the success and the non-200 path.
                dismiaaLoadingDialog();
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {
                waitPayListView.onRefreshComplete();
                dismiaaLoadingDialog();
            }
        });
    }
    /***
     * 已付款订单
     */
    public void initPayOrder(final boolean isPullDown){
        // Pages exactly like initNoPayOrder, with the same cursor rule, but shows no loading
        // dialog and no message for a non-200 result.
        String url = URLManger.getDispatchOrderList();
        int index = 0;
        if(!isPullDown){
        	final int size = hasPayOrderList.size();
            if(size > 0){
                index = hasPayOrderList.get(size-1).getOrderId();
            }
        }
        BaseRequestJson json = new DispatchOrderRequestJson(App.getUserLoginInfo().mUserID, PAY,index);
        json.putParams("orderType", "Service");
        HttpRequestHelper.startRequest(json,url,new IHttpInvokeListener(){

            @Override
            public void startHttpRequest(BaseHttpRequest request, String url) {
                
            }

            @Override
            public void requestError(BaseHttpRequest request, String error) {
                hasPayListView.onRefreshComplete();
            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream data) {
                hasPayListView.onRefreshComplete();
                CommonBase common = JSON.parseObject(data.toString(), CommonBase.class);

                if(common.getMessage().getResultCode() == 200){
                    DispatchOrderResponseJson myOrderJson = JSON.parseObject(common.getMessage().getData().toString(), DispatchOrderResponseJson.class);
                    if(myOrderJson.getOrderList() != null){
                        hasPayListView.setVisibility(View.VISIBLE);
                        has_commodity_empty_cover.setVisibility(View.GONE);
                        if(isPullDown){
                              hasPayOrderList.clear();
                        }
                        hasPayOrderList.addAll(myOrderJson.getOrderList());
                        hasPayAdapter.notifyDataSetChanged();
                    }
                    if(hasPayOrderList.size()==0){
                        hasPayListView.setVisibility(View.GONE);
                        has_commodity_empty_cover.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {
            	hasPayListView.onRefreshComplete();
            }
        });
    }
    /**
     * Posts the order id and user id to the confirm-service URL. On a successful reply the order
     * is marked "serviceed" locally and the adapter redraws it, rather than reloading the list.
     */
    public void dispatchQuery() {
        Log.d(TAG, "dispatchQuery: 确认收货");
        String url = URLManger.dispatchedQuery();
        final DispatchOrderInfo order = hasPayOrderList.get(cancleOrderIdPos);
        HttpRequestHelper.startRequest(new BusinessOrderDeleteRequestJson(order.getOrderId(), App.getUserLoginInfo().mUserID), url, new IHttpInvokeListener() {

            @Override
            public void startHttpRequest(BaseHttpRequest request, String url) {
            }

            @Override
            public void requestError(BaseHttpRequest request, String error) {
                ToastManger.showToastInUiThread(getActivity(), "确认服务失败!");
            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream data) {
                DeleteOrderResponseJson responseJson = new DeleteOrderResponseJson(
                        data.toString());
                // Both a 200 return code and a success flag are needed. Otherwise the order keeps
                // its status and no message appears.
                if (responseJson.mReturnCode == 200) {
                    if(responseJson.isSucess()){
                        ToastManger.showToastInUiThread(getActivity(), "确认服务成功!");
                        order.setStatus("serviceed");
                        hasPayAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {

            }
        });
    }
    @Override
    public void onPageSelected(int position2) {
        Animation animation ;
        // Slides the cursor from the old tab's offset to the new one. For example, with a half
        // width of 540, going from page 1 to page 0 runs from 540 to 0. mCurrentTab is updated
        // right after, so the next animation starts from here.
        animation = new TranslateAnimation(mCurrentTab*mHalfWindowWidth, position2*mHalfWindowWidth, 0, 0);
        mCurrentTab = position2;
        animation.setFillAfter(true);//True:图片停在动画结束位置
        animation.setDuration(300);
        mCursor.startAnimation(animation);
        if(position2 == 0){
            type = NO_PAY;
            tvWaitPay.setTextColor(getResources().getColor(R.color.light_red));
            tvHasPay.setTextColor(getResources().getColor(R.color.text_222222));
        }else if (position2 == 1) {
            type = PAY;
            // Only the first visit triggers a load, through the paid list's refresh listener;
            // later visits keep the entries already loaded.
            if(!isHasPayOrderInit){
                isHasPayOrderInit = true;
                hasPayListView.setRefreshing(false);
            }
            tvWaitPay.setTextColor(getResources().getColor(R.color.text_222222));
            tvHasPay.setTextColor(getResources().getColor(R.color.light_red));

        }
    }

    /**
     * Serves the two fixed views from mViewList. instantiateItem adds the view and returns that
     * same view as its key, which is why isViewFromObject compares by identity. Because the views
     * stay in mViewList, their lists survive being removed from the pager.
     */
    class MyPagerAdapter extends PagerAdapter{

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(mViewList.get(position));
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }


        @Override
        public int getItemPosition(Object object) {
            // The PagerAdapter default reports every page as unchanged, so data changes never
            // rebuild the pages.
            return super.getItemPosition(object);
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(mViewList.get(position), 0);
            return mViewList.get(position);
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Both lists share this listener. type tracks the selected page, which is the list being
        // pulled.
        if(type.equals(NO_PAY)){
            initNoPayOrder(true);
        }else if (type.equals(PAY)) {
            initPayOrder(true);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up loads the next page of the current list, using its last order id as the cursor.
        if(type.equals(NO_PAY)){
            initNoPayOrder(false);
        }else if (type.equals(PAY)) {
            initPayOrder(false);
        }
    }

    /**
     * Pairs the two row actions: delete receives an order id, while dispatchedQuery receives a
     * list position.
     */
    public interface DeleteListener{
        public void delete(int orderId) ;
        public void dispatchedQuery(int position) ;
    }


    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (this.getView() != null) {
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void getCheckData(int position, boolean isChecked) {
        
    }

}
