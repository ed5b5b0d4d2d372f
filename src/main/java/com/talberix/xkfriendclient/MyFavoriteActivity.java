/*
 * Shows the user's saved favorites in two pull-to-refresh lists inside a ViewPager, with shops on
 * page 0 and products on page 1, and lets the user open, delete or batch-delete them. initView
 * builds both pages and wires the click, long-click and refresh listeners. The refresh callbacks
 * and onRestart call getFavoriteBusiness or getFavoriteCommodity. A beforNum of 0 replaces a list,
 * and any other value, which is the last row's collect id, appends the next page. mCurrentTab,
 * kept by onPageSelected, decides which list the delete and restart paths act on. A single delete
 * removes one adapter row, while a batch delete reloads the whole current tab.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.datastructure.FavoriteBusinessInfo;
import com.talberix.datastructure.FavoriteCommodityInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.BatchCollectionRequestJson;
import com.talberix.http.request.json.CollectionRequestJson;
import com.talberix.http.request.json.GetFavoriteListDataJson;
import com.talberix.http.response.CollectionResponseJson;
import com.talberix.util.MusicLog;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.adapter.BaseAdapters;
import com.talberix.xkfriendclient.adapter.FavoriteBusinessAdapter;
import com.talberix.xkfriendclient.adapter.FavoriteCommodityAdapter;
import com.talberix.xkfriendclient.dispatch.DistributionProductActivity;
import com.talberix.xkfriendclient.dispatch.DistributionShopActivity;
import com.talberix.xkfriendclient.group.GroupProductActivity;
import com.talberix.xkfriendclient.group.GroupShopActivity;
import com.talberix.xkfriendclient.shopping.ShoppingInfoActivity;
import com.talberix.xkfriendclient.shopping.ShoppingShopListActivity;
import com.talberix.xkfrienddiag.MyDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the page listener that moves the tab cursor and as the OnRefreshListener2 for both
 * lists. onPullDownToRefresh and onPullUpToRefresh tell the two lists apart by view id.
 */
public class MyFavoriteActivity extends BaseActivity implements ViewPager.OnPageChangeListener, PullToRefreshBase.OnRefreshListener2<ListView> {


    private static final String TAG = "MyFavoriteActivity";
    /**
     * Holds the pages in ViewPager order: index 0 is the shop view and index 1 the product view.
     * These indexes match the values of mCurrentTab and of the INDEX extra.
     */
    private List<View> mViewList = new ArrayList<View>();
    private View viewFavoriteBusiness;
    private View viewFavoriteCommodity;
    private PullToRefreshListView lvFavoriteCommodity;
    private PullToRefreshListView lvFavoriteBusiness;
    private LinearLayout lyEmptyFavoriteBusiness; // 空的展示界面
    private LinearLayout lyEmptyFavoriteCommodity; // 空的展示界面
    /** 用于记录当前选中的选项*/
    private int mCurrentTab = 0;
    /**
     * 屏幕宽度的一半
     */
    private int mHalfWindowWidth = FriendApplication.mScreenWidth / 2;
    /**
     * The starting page, read from the INDEX intent extra in onCreate; it defaults to 0, the shop
     * page.
     */
    private int index = 0;

    /**
     * These fields are filled by MyFavoriteActivity$$ViewBinder.bind and stay null until that has
     * run, so initView and every handler need binding done first.
     */
    @Bind(R.id.leftback_title_btn)
    ImageView leftbackTitleBtn;
    @Bind(R.id.leftback_rightbtn_tv)
    TextView leftbackRightbtnTv;
    @Bind(R.id.leftback_rightbtn_iv)
    ImageView leftbackRightbtnIv;
    @Bind(R.id.leftback_title_tv)
    TextView leftbackTitleTv;
    @Bind(R.id.tv_business)
    TextView tvBusiness;
    @Bind(R.id.title)
    LinearLayout title;
    @Bind(R.id.cursor)
    ImageView cursor;
    @Bind(R.id.tv_commodity)
    TextView tvCommodity;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.btn_delete)
    Button btnDelete;
    @Bind(R.id.ly_delete)
    LinearLayout lyDelete;

    /**
     * Both adapters are created in initView. Every network callback and click handler dereferences
     * them, so none of those paths may run before initView.
     */
    private FavoriteCommodityAdapter mFavoriteCommodityAdapter;
    private FavoriteBusinessAdapter mFavoriteBusinessAdapter;

    private MyPagerAdapter mViewAdapter;

    /**
     * Supplies the layout resource for the base class to use for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_favorite;
    }

    /**
     * 获取收藏商铺列表
     * @param beforNum
     */
    private void getFavoriteBusiness(final int beforNum){
        // The request carries the user id, the paging cursor beforNum and the list kind
        // "business". The product list uses the same URL with the kind "product".
        GetFavoriteListDataJson json = new GetFavoriteListDataJson(App.mUsrInfo.mUserID, beforNum,"business");
        Log.d(TAG, "getFavoriteBusiness: " + beforNum + "//"+ App.mUsrInfo.mUserID);
        // All three finishing callbacks (error, cancel and completion) end the pull-to-refresh
        // spinner. Completion ends it before parsing, so the list leaves the refreshing state even
        // when the body is empty or the result code is bad.
        HttpRequestHelper.startRequest(json, URLManger.getFavoriteListDataJsonData(),
                new IHttpInvokeListener() {

                    @Override
                    public void startHttpRequest(BaseHttpRequest request, String message) {

                    }

                    @Override
                    public void requestError(BaseHttpRequest request, String mErrorMessage) {
                        lvFavoriteBusiness.onRefreshComplete();
                    }

                    @Override
                    public void completeRequest(BaseHttpRequest request,
                            ByteArrayOutputStream mOutputStream) {
                        lvFavoriteBusiness.onRefreshComplete();
                        // An empty body is skipped, and the list, tab title and empty cover keep
                        // their previous state.
                        if(!TextUtils.isEmpty(mOutputStream.toString())){
                            FavoriteBusinessInfo info = new Gson().fromJson(mOutputStream.toString(), FavoriteBusinessInfo.class);
                            // Only result code 200 updates the list. Any other code shows the
                            // server's result message as a long toast and leaves the rows
                            // untouched.
                            if(info.getMessage().getResultCode() == 200){
                                // The beforNum of this request decides how the response is
                                // applied. 0 clears the list and sets the tab title to the server
                                // total, e.g. "店铺（3）"; any other value appends to the rows
                                // already shown.
                                if (beforNum == 0) {
                                    tvBusiness.setText("店铺（"+info.getMessage().getData().getApageInfo().getTotalRecord()+"）");
                                    mFavoriteBusinessAdapter.clear();
                                }
                                // 获取店铺列表
                                mFavoriteBusinessAdapter.appendToList(info.getMessage().getData().getCollectList());
                                // Whether to show the empty cover is decided from the adapter's
                                // total after appending. A later page that returns no rows
                                // therefore keeps the cover hidden while the earlier rows remain.
                                if(mFavoriteBusinessAdapter.getCount() == 0){
                                    lyEmptyFavoriteBusiness.setVisibility(View.VISIBLE);
                                }else {
                                    lyEmptyFavoriteBusiness.setVisibility(View.GONE);
                                }
                            }else {
                                ToastManger.showLongToastOfDefault(MyFavoriteActivity.this, info.getMessage().getResultMessage());
                            }

                        }
                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest request) {
                        lvFavoriteBusiness.onRefreshComplete();
                    }
                });

    }


    /**
     * Loads product favorites the same way getFavoriteBusiness loads shops, using the kind
     * "product" and the 单品 tab title. beforNum 0 replaces the rows and sets the count; any other
     * value appends a page.
     */
    private void getFavoriteCommodity(final int beforNum) {
        HttpRequestHelper.startRequest(new GetFavoriteListDataJson(App.mUsrInfo.mUserID, beforNum,"product"), URLManger.getFavoriteListDataJsonData(),
                new IHttpInvokeListener() {

                    @Override
                    public void startHttpRequest(BaseHttpRequest request, String message) {

                    }

                    @Override
                    public void requestError(BaseHttpRequest request, String mErrorMessage) {
                        lvFavoriteCommodity.onRefreshComplete();

                    }

                    @Override
                    public void completeRequest(BaseHttpRequest request,
                            ByteArrayOutputStream mOutputStream) {
                        lvFavoriteCommodity.onRefreshComplete();

                        if(!TextUtils.isEmpty(mOutputStream.toString())){

                            FavoriteCommodityInfo favoriteCommodityInfo = new Gson().fromJson(mOutputStream.toString(), FavoriteCommodityInfo.class);
                            // As on the shop side, a code other than 200 only shows the server's
                            // message. The title and the clear both happen before appending, so
                            // their order inside this block does not affect the result.
                            if(favoriteCommodityInfo.getMessage().getResultCode() == 200){
                                if (beforNum == 0) {
                                    mFavoriteCommodityAdapter.clear();
                                    tvCommodity.setText("单品（"+favoriteCommodityInfo.getMessage().getData().getApageInfo().getTotalRecord()+"）");
                                }
                                // 获取商品列表
                                mFavoriteCommodityAdapter.appendToList(favoriteCommodityInfo.getMessage().getData().getCollectList());
                                if(mFavoriteCommodityAdapter.getCount() == 0){
                                    lyEmptyFavoriteCommodity.setVisibility(View.VISIBLE);
                                }else {
                                    lyEmptyFavoriteCommodity.setVisibility(View.GONE);
                                }

                            }else {
                                ToastManger.showLongToastOfDefault(MyFavoriteActivity.this, favoriteCommodityInfo.getMessage().getResultMessage());
                            }

                        }

                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest request) {
                        lvFavoriteCommodity.onRefreshComplete();
                    }
                });
    }

    /**
     * Must run after view binding and before any request is made, because it creates both adapters
     * and the list views that the request callbacks use.
     */
    private void initView() {
        leftbackRightbtnTv.setText("编辑");
        leftbackRightbtnTv.setVisibility(View.VISIBLE);
        leftbackRightbtnTv.setOnClickListener(this);
        tvBusiness.setOnClickListener(this);
        tvCommodity.setOnClickListener(this);
        LayoutInflater inflater = getLayoutInflater();
        // Each page is inflated with a null parent because MyPagerAdapter adds the views to the
        // ViewPager itself when a page is instantiated.
        viewFavoriteCommodity = inflater.inflate(R.layout.view_favorites_commodity, null);
        lvFavoriteCommodity = (PullToRefreshListView) viewFavoriteCommodity
                .findViewById(R.id.listview_commodity);
        mFavoriteCommodityAdapter = new FavoriteCommodityAdapter(this);
        lvFavoriteCommodity.setAdapter(mFavoriteCommodityAdapter);
        lyEmptyFavoriteCommodity = (LinearLayout) viewFavoriteCommodity.findViewById(R.id.commodity_empty_cover);
        viewFavoriteBusiness = inflater.inflate(R.layout.view_favorites_business, null);
        lvFavoriteBusiness = (PullToRefreshListView) viewFavoriteBusiness
                .findViewById(R.id.listview_business);
        mFavoriteBusinessAdapter = new FavoriteBusinessAdapter(this);
        lvFavoriteBusiness.setAdapter(mFavoriteBusinessAdapter);
        lyEmptyFavoriteBusiness = (LinearLayout) viewFavoriteBusiness.findViewById(R.id.business_empty_cover);



        // The add order fixes the page index: the shop view is page 0 and the product view is page
        // 1. onPageSelected, onClick and onRestart all depend on this mapping.
        mViewList.add(viewFavoriteBusiness);
        mViewList.add(viewFavoriteCommodity);

        //设置游标的长度为界面宽度的1/2
        cursor.getLayoutParams().width = FriendApplication.mScreenWidth / 2;
        mViewAdapter = new MyPagerAdapter();
        viewpager.setAdapter(mViewAdapter);
        viewpager.setOnPageChangeListener(this);
        // Both lists use this activity as their refresh listener. The callbacks tell them apart by
        // the ids listview_business and listview_commodity.
        lvFavoriteCommodity.setOnRefreshListener(this);
        lvFavoriteBusiness.setOnRefreshListener(this);
        // setRefreshing(false) enters the refresh state without scrolling. It comes after
        // setOnRefreshListener, so the refresh it starts reaches onPullDownToRefresh and loads the
        // shop list. onCreate loads the product list separately.
        lvFavoriteBusiness.setRefreshing(false);

        //点击条目 商品进详情
        lvFavoriteCommodity.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The adapter row is position - 1, because item positions from this list view run
                // one ahead of the adapter index. For example, the first favorite arrives as
                // position 1 and reads adapter row 0.
                FavoriteCommodityInfo.MessageEntity.DataEntity.CollectListEntity favoriteCommodityInfo = mFavoriteCommodityAdapter.getItem(position-1);

                Intent intent = new Intent();


                // The product type chooses the detail screen: types 1 and 2 open
                // GroupProductActivity, 4 opens DistributionProductActivity and 5 opens
                // ShoppingInfoActivity. The product id is passed in the productId extra.
                switch (favoriteCommodityInfo.getProductInfo().getType()){
                    case 1:
                        intent.setClass(MyFavoriteActivity.this,GroupProductActivity.class);
                        break;
                    case 2:
                        intent.setClass(MyFavoriteActivity.this,GroupProductActivity.class);
                        break;
                    case 4:
                        intent.setClass(MyFavoriteActivity.this,DistributionProductActivity.class);
                        break;
                    case 5:
                        intent.setClass(MyFavoriteActivity.this,ShoppingInfoActivity.class);
                        break;
                }
                intent.putExtra("productId",favoriteCommodityInfo.getProductInfo().getProductId());
                startActivity(intent);

            }
        });

        //长按商品
        lvFavoriteCommodity.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                // The dialog is hidden whichever button is pressed, and the favorite is deleted
                // only when type1 is 1. position is final so the callback can still compute the
                // same adapter row, position - 1, after the user confirms.
                myDialog.dialogshow(MyFavoriteActivity.this, "操作提示", "确定删除该收藏吗？", true, new MyDialog.DialogOnClick() {
                    @Override
                    public void onClick(View v, int type1) {
                        myDialog.hideDialog();
                        if (type1 == 1) {
                            FavoriteCommodityInfo.MessageEntity.DataEntity.CollectListEntity favoriteCommodityInfo = mFavoriteCommodityAdapter.getItem(position-1);

                            // Sends the product id, the kind "product" and the adapter row to
                            // requestCancelCollection, which removes that row from the product
                            // adapter on success.
                            requestCancelCollection(favoriteCommodityInfo.getProductInfo().getProductId(), "product",position - 1);

                        }

                    }
                });
                return true;//设置为true 无法单击
            }
        });

        // 点击条目 进入店铺
        lvFavoriteBusiness.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                FavoriteBusinessInfo.MessageEntity.DataEntity.CollectListEntity favoriteBusinessInfo = mFavoriteBusinessAdapter.getItem(position-1);

                Intent intent= new Intent();
                // collectType picks the shop screen: business opens GroupShopActivity,
                // dispatchBusiness opens DistributionShopActivity and mallBusiness opens
                // ShoppingShopListActivity. The extra key differs between them: the distribution
                // screen gets businessId and the other two get bussinessId, so each key must match
                // what its target reads.
                String collectType = favoriteBusinessInfo.getCollectType();
                if(collectType.equals("business")){
                    intent.setClass(MyFavoriteActivity.this,GroupShopActivity.class);
                    intent.setClass(MyFavoriteActivity.this,GroupShopActivity.class);
                    intent.putExtra("bussinessId",favoriteBusinessInfo.getBusinessInfo().getBusinessId());

                }else if(collectType.equals("dispatchBusiness")){
                    intent.setClass(MyFavoriteActivity.this,DistributionShopActivity.class);
                    intent.putExtra("businessId",favoriteBusinessInfo.getBusinessInfo().getBusinessId());

                }else if(collectType.equals("mallBusiness")){
                    intent.setClass(MyFavoriteActivity.this,ShoppingShopListActivity.class);
                    intent.putExtra("bussinessId",favoriteBusinessInfo.getBusinessInfo().getBusinessId());

                }

                startActivity(intent);

            }
        });

        //长按店铺
        lvFavoriteBusiness.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,  final int position, long id) {
                myDialog.dialogshow(MyFavoriteActivity.this, "操作提示", "确定删除该收藏吗？", true, new MyDialog.DialogOnClick() {
                    @Override
                    public void onClick(View v, int type1) {
                        myDialog.hideDialog();
                        if (type1 == 1) {
                            FavoriteBusinessInfo.MessageEntity.DataEntity.CollectListEntity favoriteCommodityInfo = mFavoriteBusinessAdapter.getItem(position-1);

                            // For shops, the row's own collectType is sent as the kind.
                            // requestCancelCollection treats every kind other than "product" as a
                            // shop row, so it removes the row from the shop adapter.
                            String collectType = favoriteCommodityInfo.getCollectType();

                            requestCancelCollection(favoriteCommodityInfo.getBusinessInfo().getBusinessId(),collectType, position - 1);

                        }

                    }
                });
                return true;//设置为true 无法单击
            }
        });


    }

    /**
     * Cancels several favorites in one request. collectId is the comma-joined collect ids built in
     * onClick, for example "11,15,". position holds the matching row indexes, for example "0,2,".
     * A loading dialog is opened before the request and dismissed when the request errors or
     * completes.
     */
    private void requestBatchCancelCollection(String collectId,final String position) {

        BatchCollectionRequestJson json = new BatchCollectionRequestJson(collectId);
        onCreateDialog(null, 2);
        // 请求批量取消关注

        HttpRequestHelper.startRequest(json, URLManger.getatchCancele(), new IHttpInvokeListener() {

            @Override
            public void startHttpRequest(BaseHttpRequest request, String message) {

            }

            @Override
            public void requestError(BaseHttpRequest request, String mErrorMessage) {
                lodingDialog.dismiss();
            }

            @Override
            public void completeRequest(BaseHttpRequest request,
                    ByteArrayOutputStream mOutputStream) {
                lodingDialog.dismiss();
                // CollectionResponseJson is built from the response body. Its successFlg chooses
                // between the success toast and showing the server's mDesc.
                CollectionResponseJson json = new CollectionResponseJson(mOutputStream.toString());
                if(json.successFlg){
                    ToastManger.showLongToastOfDefault(MyFavoriteActivity.this, "取消成功");

                    // On success, the current tab's list is cleared and reloaded from beforNum 0
                    // instead of removing rows one by one, and cleanMap resets the adapter's check
                    // map. lodingType 1 marks this as a full reload. String.split drops the
                    // trailing empty piece, so "0,2," yields two entries.
                    String[] split = position.split(",");
                    for(int i=0;i<split.length;i++){

                        lodingType = 1;
                        if(mCurrentTab == 0){
                            mFavoriteBusinessAdapter.clear();
                            getFavoriteBusiness(0);
                            mFavoriteBusinessAdapter.cleanMap();
                        }else{
                            mFavoriteCommodityAdapter.clear();
                            getFavoriteCommodity(0);
                            mFavoriteCommodityAdapter.cleanMap();
                        }

                    }
                }else{
                    ToastManger.showLongToastOfDefault(MyFavoriteActivity.this, json.mDesc);
                }

            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {

            }
        });
    }

    /**
     * 取消关注
     *
     * @param targetId
     * @param type
     * @param position
     */
    private void requestCancelCollection(long targetId, final String type, final int position) {

        // The user id for this request comes from App.getUserLoginInfo(), while the list requests
        // read it from App.mUsrInfo.
        CollectionRequestJson json = new CollectionRequestJson(targetId, App
                .getUserLoginInfo().mUserID, type);
        // Opens the loading dialog, which requestError and completeRequest dismiss.
        onCreateDialog(null, 2);
        // 请求取消关注
        HttpRequestHelper.startRequest(json, URLManger.CancelCollectionUrl(), new IHttpInvokeListener() {

            @Override
            public void startHttpRequest(BaseHttpRequest request, String message) {

            }

            @Override
            public void requestError(BaseHttpRequest request, String mErrorMessage) {
                lodingDialog.dismiss();
            }

            @Override
            public void completeRequest(BaseHttpRequest request,
                    ByteArrayOutputStream mOutputStream) {
                lodingDialog.dismiss();
                CollectionResponseJson json = new CollectionResponseJson(mOutputStream.toString());
                if(json.successFlg){
                    ToastManger.showLongToastOfDefault(MyFavoriteActivity.this, "取消成功");
                        // Any kind other than "product" counts as a shop kind, so "business",
                        // "dispatchBusiness" and "mallBusiness" all remove from the shop adapter.
                        // removeItem uses the row index captured when the row was long-pressed.
                        if (type.equals("product")) {

                            mFavoriteCommodityAdapter.removeItem(position);
                            // A removal can only shrink the list, so this branch only shows the
                            // empty cover once the last row is gone. The tab count in the title is
                            // not changed here.
                            if(mFavoriteCommodityAdapter.getCount() == 0){
                                lyEmptyFavoriteCommodity.setVisibility(View.VISIBLE);
                            }

                        } else {

                            mFavoriteBusinessAdapter.removeItem(position);
                            if(mFavoriteBusinessAdapter.getCount() == 0){
                                lyEmptyFavoriteBusiness.setVisibility(View.VISIBLE);
                            }

                        }
                }else{
                    ToastManger.showLongToastOfDefault(MyFavoriteActivity.this, json.mDesc);
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {

            }
        });
    }

    /**
     * Handles the delete button, the edit toggle and the two tab labels. super.onClick runs first,
     * so clicks the base class handles are still served.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_delete: {
                /**
                 * 分别为店铺们的批量删除和商品的批量删除
                 *
                 */
                if (mCurrentTab == 0) {
                    // Builds two comma-terminated strings from the check map. If rows 0 and 2 are
                    // checked and their collect ids are 11 and 15, s becomes "11,15," and position
                    // becomes "0,2,". Keys are read as 0 to size - 1, so the map is expected to
                    // hold one entry per row index.
                    Map<Integer, Boolean> checkMap = mFavoriteBusinessAdapter.getCheckMap();
                    StringBuilder s  =  new StringBuilder("");
                    StringBuilder position  =  new StringBuilder("");
                    MusicLog.printLog("devtag", checkMap.toString());
                    for(int i = 0; i < checkMap.size();i++){
                        if(checkMap.get(i)){
                            s . append (mFavoriteBusinessAdapter.getItem(i).getCollectId()+",");
                            position . append (i+",");
                        }
                    }
                    // Removing the commas leaves an empty string only when no row was checked. In
                    // that case a prompt is shown and no request is sent.
                    if(TextUtils.isEmpty(s.toString().replaceAll(",","") )){

                        ToastManger.showLongToastOfDefault(MyFavoriteActivity.this, "请选择需要取消收藏的店铺");

                    }else{
                        requestBatchCancelCollection(s.toString(),position.toString());

                    }
                } else {

                    // The product tab builds the same pair of strings from the product adapter's
                    // check map and sends them to the same batch request.
                    Map<Integer, Boolean> checkMap = mFavoriteCommodityAdapter.getCheckMap();
                    StringBuilder s  =  new StringBuilder("");
                    StringBuilder position  =  new StringBuilder("");
                    MusicLog.printLog("devtag", checkMap.toString());
                    for(int i = 0; i < checkMap.size();i++){
                        if(checkMap.get(i)){
                            s .append(mFavoriteCommodityAdapter.getItem(i).getCollectId()+",");
                            position . append (i+",");
                        }
                    }
                    if(TextUtils.isEmpty(s.toString().replaceAll(",",""))){

                        ToastManger.showLongToastOfDefault(MyFavoriteActivity.this, "请选择需要取消收藏的单品");
                    }else{
                        requestBatchCancelCollection(s.toString(),position.toString());

                    }
                }
            }


            break;
            case R.id.leftback_rightbtn_tv: {
                // The button text itself stores the mode: 编辑 enters selection mode, which shows
                // the delete bar and sets isChoose on both adapters, and 完成 leaves it. Both
                // adapters are then notified so their rows redraw with or without the selection
                // state.
                if (leftbackRightbtnTv.getText().toString().equals("编辑")) {
                    leftbackRightbtnTv.setText("完成");
                    lyDelete.setVisibility(View.VISIBLE);
                    mFavoriteBusinessAdapter.isChoose = true;
                    mFavoriteCommodityAdapter.isChoose = true;
                } else {
                    leftbackRightbtnTv.setText("编辑");
                    lyDelete.setVisibility(View.GONE);
                    mFavoriteBusinessAdapter.isChoose = false;
                    mFavoriteCommodityAdapter.isChoose = false;
                }
                mFavoriteBusinessAdapter.notifyDataSetChanged();
                mFavoriteCommodityAdapter.notifyDataSetChanged();
            }
            break;
            case R.id.tv_business: {
                // Tapping a label switches the page. If that list is empty, a refresh is also
                // started, just as onPageSelected does when the page changes.
                viewpager.setCurrentItem(0);
                if(mFavoriteBusinessAdapter.getCount() == 0){
                    lvFavoriteBusiness.setRefreshing(false);
                }

            }
            break;
            case R.id.tv_commodity: {
                viewpager.setCurrentItem(1);
                if(mFavoriteCommodityAdapter.getCount() == 0){
                    lvFavoriteCommodity.setRefreshing(false);
                }
            }
            break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView has to come after super.onCreate because it uses the bound views.
        super.onCreate(savedInstanceState);
        setHeaderTitle("收藏");
        initView();
        // The product list is loaded directly here, while initView has already started the shop
        // list, so both tabs begin loading when the screen opens.
        getFavoriteCommodity(0);

        // INDEX selects the first page shown: 0 for shops, 1 for products. Moving to a page other
        // than the current one fires onPageSelected, which moves the cursor and recolors the
        // labels.
        index = getIntent().getIntExtra("INDEX", 0);
        viewpager.setCurrentItem(index);

    }

    @Override
    public void onPageSelected(int position) {
        // Each label is half the screen wide, so tab n starts at n * mHalfWindowWidth. For
        // example, switching from tab 0 to tab 1 on a 1080-pixel screen animates the cursor from 0
        // to 540. The animation is built before mCurrentTab is updated because its start point is
        // the old tab.
        int labelWidth = mHalfWindowWidth;
        //标题位置的移动
        TranslateAnimation animation = new TranslateAnimation(
                mCurrentTab * labelWidth, position
                * labelWidth, 0, 0);
        mCurrentTab = position;
        // setFillAfter keeps the cursor drawn at its end position once the 300 ms animation
        // finishes, so the cursor stays under the selected label.
        animation.setFillAfter(true);
        animation.setDuration(300);
        cursor.startAnimation(animation);

        // The active label turns red and the other turns gray. If the newly shown list has no
        // rows, a refresh is started so that an unloaded tab fills on first view.
        if(position == 0){

            tvBusiness.setTextColor(getResources().getColor(R.color.red));
            tvCommodity.setTextColor(getResources().getColor(R.color.gray));
            if(mFavoriteBusinessAdapter.getCount() == 0){
                lvFavoriteBusiness.setRefreshing(false);
            }


        }else if(position == 1){

            tvBusiness.setTextColor(getResources().getColor(R.color.gray));
            tvCommodity.setTextColor(getResources().getColor(R.color.red));
            if(mFavoriteCommodityAdapter.getCount() == 0){
                lvFavoriteCommodity.setRefreshing(false);
            }
        }
    }

    /**
     * A pull-down always reloads the pulled list from beforNum 0, which replaces its rows and its
     * tab count. lodingType 1 marks this as a full reload.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        lodingType = 1;

        switch (refreshView.getId()) {
            case R.id.listview_business:

                getFavoriteBusiness(0);

                break;

            case R.id.listview_commodity:
                getFavoriteCommodity(0);
                break;

            default:
                break;
        }
    }

    /**
     * A pull-up pages by passing the last row's collect id as beforNum, and the callback appends
     * whatever comes back. For example, if the last shop row has collect id 42, the call is
     * getFavoriteBusiness(42). A null last row ends the call without a request.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        lodingType = 2;

        switch (refreshView.getId()) {
            case R.id.listview_business:

                BaseAdapters adapter = mFavoriteBusinessAdapter;
                if (adapter == null
                        || adapter.getItem(adapter.getCount() - 1) == null) {
                    Log.d("share", "onPullUpToRefresh: 数据为空");
                    return;
                }
                FavoriteBusinessInfo.MessageEntity.DataEntity.CollectListEntity favoriteBusinessInfo = (FavoriteBusinessInfo.MessageEntity.DataEntity.CollectListEntity) adapter.getItem(adapter.getCount() - 1);

                getFavoriteBusiness(favoriteBusinessInfo.getCollectId());

                break;
            case R.id.listview_commodity:

                BaseAdapters adapter1 = mFavoriteCommodityAdapter;
                if (adapter1.getItem(adapter1.getCount() - 1) != null) {
                    FavoriteCommodityInfo.MessageEntity.DataEntity.CollectListEntity favoriteCommodityInfo = (FavoriteCommodityInfo.MessageEntity.DataEntity.CollectListEntity) adapter1.getItem(adapter1.getCount() - 1);

                    getFavoriteCommodity(favoriteCommodityInfo.getCollectId());
                }

                break;
            default:
                break;
        }
    }

    /**
     * Serves the two prebuilt views from mViewList instead of creating pages, so the pager has
     * exactly two pages once initView has filled the list.
     */
    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough to match a key to its view.
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        /**
         * Detaches the view from the pager but keeps it in mViewList, so it can be added again
         * later with its list and adapter unchanged.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            ((ViewPager) container).removeView(mViewList.get(position));
        }

        /**
         * Adds the stored view at child index 0 and returns that same view as the page key.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(mViewList.get(position), 0);

            return mViewList.get(position);
        }

    }

    /**
     * Required by OnPageChangeListener. Scroll state and offsets are not used; only onPageSelected
     * reacts to paging.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * On returning to this screen, only the visible tab reloads from beforNum 0, replacing its
     * rows and count. The other tab keeps its current rows until it is refreshed.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        lodingType=1;
        if(mCurrentTab == 0){
            getFavoriteBusiness(0);
        }
        if(mCurrentTab == 1){
            getFavoriteCommodity(0);
        }
    }
}
