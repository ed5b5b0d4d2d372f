/*
 * Shows a paged, pull-to-refresh list of coupons for the user's city. The user can claim a coupon
 * from its row, and can filter the list through a two-level category panel. Every fetch reuses one
 * shared request object. Filter picks, refreshes and claims change its lastId, firstCateId or
 * cateId fields and then call initCouponInfoList, which replaces the rows on a refresh or appends
 * them on a page-up. The first-level category list is filled from a cached config string when the
 * panel is opened. Picking a first-level entry fills the second level, and picking a second-level
 * entry applies the filter and closes the panel. onCreate runs initView, which builds the request,
 * the list and its adapter before initPopWindow wires the panel that uses them.
 */
package com.talberix.xkfriendclient.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.BusinessCouponInfo;
import com.talberix.datastructure.BusinessTypeConfigInfo;
import com.talberix.datastructure.BusinessTypeSubClass;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.BusinessCouponRequestJson;
import com.talberix.http.request.json.GetItRequestJson;
import com.talberix.http.response.BaseDataJsonResult;
import com.talberix.http.response.BusinessCouponResponseJson;
import com.talberix.http.response.BusinessTypeConfigResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.ConfigSharepreferenceUtil;
import com.talberix.util.MusicLog;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.adapter.BusinessCouponListAdapter;
import com.talberix.xkfriendclient.adapter.BusinessTypeAdapter;
import com.talberix.xkfriendclient.adapter.BusinessTypeSubClassAdapter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class BusinessCouponListActivity extends BaseTabItemActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, OnItemClickListener {

    /**
     * Request code for opening a coupon's detail; a RESULT_OK reply for it reloads the list from
     * the first page.
     */
    public static final int REQUEST_SELECT = 1001;
    PullToRefreshListView listView;
    /**
     * The second-level entry currently marked selected, kept so that the next pick or a reset to
     * entry 0 can unmark it.
     */
    private BusinessTypeSubClass preBusinessTypeSubClass;
    private BusinessCouponListAdapter adapter;
    /**
     * Backing list for the coupon adapter; initCouponInfoList clears or appends to it in place and
     * then notifies the adapter.
     */
    private List<BusinessCouponInfo> list;
    private String mCity;//当前城市
    /**
     * Built once in initView; each action changes only its lastId and category fields before
     * refetching, with lastId "0" meaning the first page.
     */
    private BusinessCouponRequestJson request;
    //分类
    private View typeView;
    private ImageView ivArrowType;
    private TextView tvLabelType;
    /**
     * Filled from the cached config by initBusinessTypeAdapter; initPopWindow treats index 0 as
     * the entry that removes the category filter.
     */
    private List<BusinessTypeConfigInfo> businessTypeList = new ArrayList<BusinessTypeConfigInfo>();
    private BusinessTypeAdapter typeOneAdapter;
    private BusinessTypeSubClassAdapter businessTypeSubClassAdapter;
    private List<BusinessTypeSubClass> businessTypeSubClassList;
    /**
     * Icons are given to the category entries by index in this order, so the third entry gets
     * icon_c4 and the fourth gets icon_c3.
     */
    private int[] typeIconRes = new int[] { R.drawable.icon_c1, R.drawable.icon_c2, R.drawable.icon_c4, R.drawable.icon_c3,
            R.drawable.icon_c5, R.drawable.icon_c6, R.drawable.icon_c7, R.drawable.icon_c8, R.drawable.icon_c9, R.drawable.icon_c10 };
    private View popView;
    /**
     * Name of the last first-level category picked; it is put on the label only once a
     * second-level entry is chosen.
     */
    private String firstCateName = "分类";
    private ListView listViewOne;
    private ListView listViewTwo;

    /**
     * 抢优惠券
     */
    public void getCoupon(View view) {
        // The clicked view's tag is read as the Integer adapter position of the coupon to claim.
        final int position = (Integer) view.getTag();
        final BusinessCouponInfo info = adapter.getItem(position);
        // Shows the shared loading dialog, which the error and completion callbacks dismiss.
        onCreateDialog();
        HttpRequestHelper.startRequest(new GetItRequestJson(info.productId, String.valueOf(App.mUsrInfo.mUserID)), URLManger.getIt(),
                new IHttpInvokeListener() {

                    public void requestError(BaseHttpRequest request, String exception) {
                        ToastManger.showToastInUiThread(BusinessCouponListActivity.this, exception);
                        BaseActivity.lodingDialog.dismiss();
                    }

                    public void completeRequest(BaseHttpRequest completedRequest, ByteArrayOutputStream o) {
                        MusicLog.printLog("devone", o.toString());
                        BaseActivity.lodingDialog.dismiss();
                        BaseDataJsonResult result = new BaseDataJsonResult(o.toString());
                        // A claim counts only with return code 200 and data "true"; any other 200
                        // reply shows a generic failure toast, and a non-200 reply shows the
                        // server's description.
                        if (result.mReturnCode == 200) {
                            if ("true".equals(result.mDataObj)) {
                                ToastManger.showToastInUiThread(BusinessCouponListActivity.this, "成功抢到！请在“我的优惠券”中查看");
                                // The row is marked claimed at once, and the first page is then
                                // fetched again so the rows match the server.
                                adapter.changeStatus(position, true);
                                request.setLastId("0");
                                initCouponInfoList(true);
                            } else {
                                ToastManger.showToastInUiThread(BusinessCouponListActivity.this, "抢券失败！");
                            }
                        } else {
                            ToastManger.showToastInUiThread(BusinessCouponListActivity.this, result.mDesc);
                        }
                    }

                    public void cancelHttpRequest(BaseHttpRequest request) {

                    }

                    public void startHttpRequest(BaseHttpRequest request, String disc) {

                    }
                });
    }

    /**
     * The sub-category list is created fresh here and is later cleared and refilled in place, so
     * its adapter keeps working on the same list object.
     */
    public void initAdapter() {
        typeOneAdapter = new BusinessTypeAdapter(businessTypeList, this);
        businessTypeSubClassList = new ArrayList<BusinessTypeSubClass>();
        businessTypeSubClassAdapter = new BusinessTypeSubClassAdapter(businessTypeSubClassList, this);
    }

    public void initBusinessTypeAdapter() {
        // Loads only while the list is empty, so a config that yields entries is parsed once; one
        // that yields none is read again on the next panel open.
        if (businessTypeList.size() == 0) {
            String s = ConfigSharepreferenceUtil.getSharedPreferences().getProperty("couponTypeConfig");
            BusinessTypeConfigResponseJson responseJson = new BusinessTypeConfigResponseJson(s);
            if (responseJson.getmList() != null) {
                businessTypeList.addAll(responseJson.getmList());
            }
            // Entry i takes typeIconRes[i] after the parsed entries are added.
            for (int i = 0; i < businessTypeList.size(); i++) {
                businessTypeList.get(i).setIconRes(typeIconRes[i]);
            }
        }
    }

    /**
     * Sends the shared request. On a 200 reply with results, the rows are replaced when isRefresh
     * is set and appended otherwise. The error, completion and cancel callbacks each end the
     * pull-to-refresh spinner.
     */
    public void initCouponInfoList(final boolean isRefresh) {
        String url = URLManger.getBusinessCouponList();
        HttpRequestHelper.startRequest(request, url, new IHttpInvokeListener() {

            public void requestError(BaseHttpRequest request, String exception) {
                // On an error only the spinner stops; the rows already shown stay.
                listView.onRefreshComplete();
            }

            public void completeRequest(BaseHttpRequest completedRequest, ByteArrayOutputStream o) {
                listView.onRefreshComplete();
                MusicLog.printLog("devtwo", o.toString());
                BusinessCouponResponseJson resultJson = new BusinessCouponResponseJson(o.toString());
                if (resultJson.mReturnCode == 200) {
                    List<BusinessCouponInfo> searchResult = resultJson.searchResult;
                    // A null result leaves the rows untouched, while an empty result on a refresh
                    // clears them.
                    if (searchResult != null) {
                        MusicLog.printLog("devtwo_log", searchResult.toString());
                        if (isRefresh)
                            list.clear();
                        list.addAll(resultJson.searchResult);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            public void cancelHttpRequest(BaseHttpRequest request) {
                listView.onRefreshComplete();
            }

            public void startHttpRequest(BaseHttpRequest request, String disc) {

            }
        });
    }

    /**
     * 初始化弹出窗口
     */
    public void initPopWindow() {
        // popView is shown by the type label and hidden by the cover, by the type label, and by
        // picks that start a fetch.
        popView = this.findViewById(R.id.linear_popview);
        listViewOne = (ListView) this.findViewById(R.id.listview_select_one);
        listViewOne.setOnItemClickListener(new OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks only the tapped first-level entry as selected.
                setSelectStatus(position);
                BusinessTypeConfigInfo info = businessTypeList.get(position);
                // The first-level id is stored for every pick, but a fetch starts only for entry 0
                // or after a second-level pick.
                request.setFirstCateId(info.getFirstCateId());
                // Entry 0 removes the filter. It sets the category id to "0", fetches the first
                // page, closes the panel, empties the second level, restores the label text and
                // unmarks the previous sub-category.
                if (position == 0) {
                    request.setCateId("0");
                    request.setLastId("0");
                    initCouponInfoList(true);
                    setLabelViewStatus(0);
                    popView.setVisibility(View.GONE);
                    businessTypeSubClassList.clear();
                    businessTypeSubClassAdapter.notifyDataSetChanged();
                    tvLabelType.setText("分类");
                    if (preBusinessTypeSubClass != null) {
                        preBusinessTypeSubClass.setSelect(false);
                    }
                } else {
                    if (businessTypeSubClassList.size() > 0) {
                        businessTypeSubClassList.clear();
                    }
                    // Any other entry only remembers its name and fills the second level with its
                    // sub-categories; the adapter is set on listViewTwo again on each pick.
                    firstCateName = businessTypeList.get(position).getFirstCateName();
                    businessTypeSubClassList.addAll(businessTypeList.get(position).getSubCateList());
                    listViewTwo.setAdapter(businessTypeSubClassAdapter);
                }
            }
        });
        listViewTwo = (ListView) this.findViewById(R.id.listview_select_two);
        listViewTwo.setOnItemClickListener(new OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The previous pick is unmarked before the new one is marked, so only one
                // second-level entry shows as selected.
                if (preBusinessTypeSubClass != null)//还原上一个Item
                    preBusinessTypeSubClass.setSelect(false);
                preBusinessTypeSubClass = businessTypeSubClassList.get(position);
                preBusinessTypeSubClass.setSelect(true);
                businessTypeSubClassAdapter.notifyDataSetChanged();
                // Applies the sub-category, restarts paging at "0", shows the first-level name on
                // the label, and reloads before closing the panel.
                request.setCateId(preBusinessTypeSubClass.getCateId());
                request.setLastId("0");
                tvLabelType.setText(firstCateName);
                initCouponInfoList(true);
                setLabelViewStatus(0);
                popView.setVisibility(View.GONE);
            }
        });
        // The panel adapters are created here, before any click can reach them; the first-level
        // adapter is attached only when the panel opens.
        initAdapter();
        // Tapping the cover around the lists closes the panel and returns the label to its normal
        // style.
        this.findViewById(R.id.linear_cover).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                setLabelViewStatus(0);
                popView.setVisibility(View.GONE);
            }
        });
    }

    public void initView() {
        // The city comes from the saved selection; if that is null or empty, the user's area name
        // is used with every "市" removed.
        this.mCity = InfoSharedPreferences.getSharedPreferences(this).getGroupPurchaseSelectCity();
        if (StringUtil.isNullOrEmpty(mCity)) {
            this.mCity = App.mUsrInfo.mAreaName.replace("市", "");
        }
        request = new BusinessCouponRequestJson(mCity, 0, "0", "0", 10, 0, String.valueOf(App.mUsrInfo.mUserID));
        setTitleLabel("优惠券");
        listView = (PullToRefreshListView) findViewById(R.id.group_purchase_listview);
        list = new ArrayList<BusinessCouponInfo>();
        adapter = new BusinessCouponListAdapter(list, this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);

        typeView = this.findViewById(R.id.rel_type);
        ivArrowType = (ImageView) this.findViewById(R.id.iv_type_arrow);
        tvLabelType = (TextView) this.findViewById(R.id.tv_label_type);
        // The type label toggles the panel. Opening loads the categories if needed, attaches the
        // first-level adapter, highlights the label with status 2 and makes the second list
        // visible. Closing resets the label style.
        this.typeView.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                if (popView.getVisibility() == View.VISIBLE) {
                    popView.setVisibility(View.GONE);
                    setLabelViewStatus(0);
                } else {
                    popView.setVisibility(View.VISIBLE);
                    initBusinessTypeAdapter();
                    listViewOne.setAdapter(typeOneAdapter);
                    setLabelViewStatus(2);
                    if (listViewTwo.getVisibility() != View.VISIBLE) {
                        listViewTwo.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        initPopWindow();
        listView.setRefreshing(false);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result for REQUEST_SELECT that reports RESULT_OK restarts paging and reloads the
        // list.
        if (requestCode == REQUEST_SELECT && resultCode == RESULT_OK) {
            request.setLastId("0");
            initCouponInfoList(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_coupon_activity);
        initView();
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one to skip the header row that the pull-to-refresh list puts before the
        // adapter's rows, so list position 1 is adapter item 0.
        BusinessCouponInfo info = adapter.getItem(position - 1);
        // open the coupon detail
        Bundle bundle = new Bundle();
        bundle.putString("productId", info.productId);
        // Opened for a result, so a RESULT_OK reply from the detail reloads this list in
        // onActivityResult.
        startActivityForResult(BusinessCouponDetailActivity.class, REQUEST_SELECT, bundle);
        }

    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down resets paging to the first page and replaces the rows.
        request.setLastId("0");
        initCouponInfoList(true);
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (list != null && list.size() > 0) {
            // A pull-up sends the last row's product id as lastId and appends the reply. For
            // example, if the last coupon shown has product id "57", "57" is sent. With no rows it
            // only stops the spinner.
            request.setLastId(list.get(list.size() - 1).getProductId());
            initCouponInfoList(false);
        } else {
            listView.onRefreshComplete();
        }
    }

    /**
     * Statuses 0 and 1 give the normal label colour and arrow, 2 gives the highlighted open-panel
     * look, and any other value changes nothing.
     */
    public void setLabelViewStatus(int status) {
        switch (status) {
            case 0:
                tvLabelType.setTextColor(getResources().getColor(R.color.text_222222));
                ivArrowType.setImageResource(R.drawable.icon_arrd);
                break;
            case 1:
                tvLabelType.setTextColor(getResources().getColor(R.color.text_222222));
                ivArrowType.setImageResource(R.drawable.icon_arrd);
                break;
            case 2:
                tvLabelType.setTextColor(getResources().getColor(R.color.light_red));
                ivArrowType.setImageResource(R.drawable.icon_arrd_pressed);
                break;
            default:
                break;
        }
    }

    /**
     * Marks the entry at index as selected and clears all others; an index outside the list leaves
     * every entry unselected.
     */
    public void setSelectStatus(int index) {
        for (int i = 0; i < businessTypeList.size(); i++) {
            if (i == index) {
                businessTypeList.get(i).setSelect(true);
            } else {
                businessTypeList.get(i).setSelect(false);
            }
        }
        typeOneAdapter.notifyDataSetChanged();
    }
}
