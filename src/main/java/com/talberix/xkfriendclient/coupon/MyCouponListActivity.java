/*
 * Shows the user's claimed coupons in a paged pull-to-refresh list. A tap opens a coupon's detail,
 * and a long press deletes the coupon after confirmation. Paging state is the lastId field: a
 * pull-down sets it to "0" and replaces the rows, and a pull-up sets it to the last row's id and
 * appends. After a successful fetch or delete, the list is swapped with an empty cover depending
 * on whether the adapter holds any rows.
 */
package com.talberix.xkfriendclient.coupon;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.MyCouponListInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.DelMyCouponRequestJson;
import com.talberix.http.request.json.MyCouponListRequestJson;
import com.talberix.http.response.BaseDataJsonResult;
import com.talberix.http.response.MyCouponListResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.adapter.MyCouponListAdapter;

import java.io.ByteArrayOutputStream;

public class MyCouponListActivity extends BaseTabItemActivity implements OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, OnItemClickListener, OnItemLongClickListener {
    PullToRefreshListView listView;
    private ImageView mBackView;
    private MyCouponListAdapter myCouponListAdapter;
    /**
     * Paging cursor for list requests. It is "0" for the first page and otherwise the id field of
     * the last row, not the productId used for detail and delete.
     */
    private String lastId = "0";
    /**
     * Shown in place of the list when the adapter holds no rows after a successful fetch or
     * delete.
     */
    private RelativeLayout myEmptyCover;

    private void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        myEmptyCover = (RelativeLayout) findViewById(R.id.my_empty_cover);
        myCouponListAdapter = new MyCouponListAdapter(MyCouponListActivity.this);
        listView.setAdapter(myCouponListAdapter);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        // Long clicks are registered on the inner ListView returned by getRefreshableView rather
        // than on the pull-to-refresh wrapper.
        listView.getRefreshableView().setOnItemLongClickListener(this);
        listView.setRefreshing(false);
        setTitleLabel("优惠券");
        mBackView = (ImageView) this.findViewById(R.id.leftback_title_btn);
        mBackView.setOnClickListener(this);
    }

    /**
     * position is an adapter index that has already been shifted past the header. The item is
     * captured now, and the server deletes by user id and product id.
     */
    private void requestDelMyCoupon(final int position) {
        onCreateDialog();
        final MyCouponListInfo item = myCouponListAdapter.getItem(position);
        HttpRequestHelper.startRequest(new DelMyCouponRequestJson(String.valueOf(App.mUsrInfo.mUserID), item.productId), URLManger.getDelMyCoupon(),
                new IHttpInvokeListener() {

                    @Override
                    public void startHttpRequest(BaseHttpRequest request, String disc) {

                    }

                    @Override
                    public void requestError(BaseHttpRequest request, String exception) {
                        // On an error the dialog closes and the message is shown; no row is
                        // removed.
                        BaseActivity.lodingDialog.dismiss();
                        ToastManger.showToastInUiThread(MyCouponListActivity.this, exception);
                    }

                    @Override
                    public void completeRequest(BaseHttpRequest completedRequest, ByteArrayOutputStream o) {
                        BaseActivity.lodingDialog.dismiss();
                        MusicLog.printLog("devtwo", o.toString());
                        BaseDataJsonResult result = new BaseDataJsonResult(o.toString());
                        // The row is removed only with code 200 and data "true". Any other 200
                        // reply shows a failure toast, and a non-200 reply only dismisses the
                        // dialog.
                        if (result.mReturnCode == 200) {
                            if ("true".equals(result.mDataObj)) {
                                // The list may have been reloaded since the request began, so the
                                // row is found again by its item rather than by the old index.
                                for (int i = 0; i < myCouponListAdapter.getCount(); i++) {
                                    // The match uses reference equality, so if a refresh replaced
                                    // the row objects, no row is removed locally even though the
                                    // server deleted the coupon.
                                    if (myCouponListAdapter.getItem(i) == item) {
                                        myCouponListAdapter.removeItem(i);
                                        break;
                                    }
                                }
                                myCouponListAdapter.notifyDataSetChanged();
                                ToastManger.showToastInUiThread(MyCouponListActivity.this, "删除优惠券成功");
                                // For example, deleting the only row leaves a count of 0, which
                                // hides the list and shows the empty cover.
                                if (myCouponListAdapter.getCount() > 0) {
                                    listView.setVisibility(View.VISIBLE);
                                    myEmptyCover.setVisibility(View.GONE);
                                } else {
                                    listView.setVisibility(View.GONE);
                                    myEmptyCover.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ToastManger.showToastInUiThread(MyCouponListActivity.this, "删除优惠券失败");
                            }
                        }
                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest request) {

                    }
                });
    }

    /**
     * Requests 10 coupons after lastId for the current user. On a 200 reply with a non-null list,
     * the rows are cleared first when isRefresh is set, then the reply is appended and the cover
     * is updated.
     */
    private void requestMyCouponList(final boolean isRefresh) {
        HttpRequestHelper.startRequest(new MyCouponListRequestJson(String.valueOf(App.mUsrInfo.mUserID), 10, lastId), URLManger.getMyCouponList(),
                new IHttpInvokeListener() {

                    @Override
                    public void startHttpRequest(BaseHttpRequest request, String disc) {

                    }

                    @Override
                    public void requestError(BaseHttpRequest request, String exception) {
                        // Errors and cancels only stop the spinner, and the rows stay as they
                        // were.
                        listView.onRefreshComplete();
                    }

                    @Override
                    public void completeRequest(BaseHttpRequest completedRequest, ByteArrayOutputStream o) {
                        listView.onRefreshComplete();
                        MusicLog.printLog("devtwo", o.toString());
                        MyCouponListResponseJson resultJson = new MyCouponListResponseJson(o.toString());
                        if (resultJson.mReturnCode == 200) {
                            // A null coupon list leaves both the rows and the list and cover
                            // visibility unchanged.
                            if (resultJson.couponList != null) {
                                if (isRefresh)
                                    myCouponListAdapter.clear();
                                myCouponListAdapter.appendToList(resultJson.couponList);
                                if (myCouponListAdapter.getCount() > 0) {
                                    listView.setVisibility(View.VISIBLE);
                                    myEmptyCover.setVisibility(View.GONE);
                                } else {
                                    listView.setVisibility(View.GONE);
                                    myEmptyCover.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest request) {
                        listView.onRefreshComplete();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.leftback_title_btn) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.mycouponlist_activity);
        initView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one to skip the pull-to-refresh header row, so list position 1 maps to adapter
        // item 0.
        MyCouponListInfo item = myCouponListAdapter.getItem(position - 1);
        Intent intent = new Intent(this, BusinessCouponDetailActivity.class);
        intent.putExtra("productId", item.productId);
        // Started with plain startActivity, so returning from the detail does not reload this
        // list.
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MyCouponListActivity.this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("您确定删除该优惠券吗？");
        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestDelMyCoupon(position - 1);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
        return true;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down restarts paging from "0" and replaces all rows.
        lastId = "0";
        requestMyCouponList(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (myCouponListAdapter.getCount() > 0) {
            // For example, with 10 rows loaded, row 9's id becomes lastId and the next page is
            // appended; with no rows only the spinner stops.
            lastId = myCouponListAdapter.getItem(myCouponListAdapter.getCount() - 1).id;
            requestMyCouponList(false);
        } else {
            listView.onRefreshComplete();
        }
    }
}
