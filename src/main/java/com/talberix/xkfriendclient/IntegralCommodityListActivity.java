/*
 * Shows the points-shop commodity list in a pull-to-refresh list and loads it once when the screen
 * is created. onCreate inflates the layout, prepares the list, builds the adapter and its
 * item-button callback, attaches the adapter, and then requests the data with the current user's
 * id. The HTTP callback appends the returned entries to that adapter. An item's button opens a
 * confirmation dialog that names the item's houseNum as the points cost, and onClick sends the
 * rule, record and my-points buttons to other screens.
 */
package com.talberix.xkfriendclient;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.util.MusicLog;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.adapter.IntegralCommodityListAdapter;
import com.talberix.xkfriendclient.community.httpjson.GetMyCommunityListDataJson;
import com.talberix.xkfriendclient.community.model.MyCommunityListEntity;
import com.talberix.xkfrienddiag.MyDialog;

import java.io.ByteArrayOutputStream;

/**
 * 积分商品列表
 */
public class IntegralCommodityListActivity extends
        PullToRefreshListViewActivity implements
        AdapterView.OnItemClickListener {

    /**
     * Created in onCreate before the request starts, because both the HTTP callback and the
     * item-button listener read it.
     */
    private IntegralCommodityListAdapter integralCommodityListAdapter;
    private int type;

    /**
     * 获取积分商品信息
     * 
     * @param UserId
     */
    private void requestyCommunityListInfo(long UserId) {
        // completeRequest and requestError both dismiss lodingDialog, but cancelHttpRequest leaves
        // it as it is.
        onCreateDialog();
        // Wraps the user id in a GetMyCommunityListDataJson and sends it to the community list
        // endpoint; the listener's callbacks report the outcome.
        HttpRequestHelper.startRequest(new GetMyCommunityListDataJson(UserId),
                URLManger.getMyCommunityListData(), new IHttpInvokeListener() {

                    @SuppressLint("InflateParams")
                    @Override
                    public void completeRequest(BaseHttpRequest request,
                            ByteArrayOutputStream result) {
                        lodingDialog.dismiss();
                        // An empty reply body only closes the dialog and leaves the list
                        // unchanged.
                        if (!TextUtils.isEmpty(result.toString())) {
                            MusicLog.printLog("huameng", result.toString());
                            MyCommunityListEntity myCommunityListEntity = new Gson()
                                    .fromJson(result.toString(),
                                            MyCommunityListEntity.class);
                            // Only resultCode 200 counts as success; any other code shows the
                            // server's resultMessage as a long toast and does not touch the list.
                            if (myCommunityListEntity.message.resultCode == 200) {

                                // The baseVillageInfo entries are handed to appendToList, and
                                // notifyDataSetChanged then asks the list to redraw with them.
                                integralCommodityListAdapter
                                        .appendToList(myCommunityListEntity.message.data.baseVillageInfo);
                                integralCommodityListAdapter
                                        .notifyDataSetChanged();
                            } else {
                                ToastManger
                                        .showLongToastOfDefault(
                                                IntegralCommodityListActivity.this,
                                                myCommunityListEntity.message.resultMessage);
                            }
                        }
                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest request) {

                    }

                    @Override
                    public void startHttpRequest(BaseHttpRequest request,
                            String id) {
                    }

                    @Override
                    public void requestError(BaseHttpRequest request,
                            String error) {
                        // On a request error only the dialog is closed; no message is shown and
                        // the list keeps its rows.
                        lodingDialog.dismiss();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs first for every view, then the view id picks the screen to open;
        // unknown ids reach default and do nothing more.
        super.onClick(view);
        switch (view.getId()) {
        case R.id.btn_IntegrationRule:
            startActivity(IntegrationRuleActivity.class);

            break;
        // On this screen the record button opens the commodity list (this screen) again, not the
        // exchange list.
        case R.id.btn_Integration_record:
            startActivity(IntegralCommodityListActivity.class);
            break;
        case R.id.ry_intergral_my:
            startActivity(IntegralSubsidiaryActivity.class);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_integral_commodity_list);
        setHeaderTitle("积分商城");
        initListView();
        // In onCreate only ry_intergral_my is registered with this activity as its click listener.
        findViewById(R.id.ry_intergral_my).setOnClickListener(this);
        integralCommodityListAdapter = new IntegralCommodityListAdapter(this);
        // The adapter calls this with (viewId, position); the entry is looked up by
        // getItem(viewId), and its houseNum is shown as the points cost in the confirmation
        // dialog.
        integralCommodityListAdapter.listener = new IntegralCommodityListAdapter.BtnOnClickListener() {

                    @Override
                    public void onClick(int viewId, int position) {
                        final MyCommunityListEntity.CommunityInfo communityInfo = integralCommodityListAdapter
                                .getItem(viewId);
                        myDialog.dialogshow(IntegralCommodityListActivity.this,
                                "操作提示", "确定消耗" + communityInfo.houseNum
                                        + "积分兑换XXXXXXXXX商品吗？", true,
                                new MyDialog.DialogOnClick() {
                                    @Override
                                    public void onClick(View v, int id) {
                                        myDialog.hideDialog();
                                        // Dialog button id 1 is the confirm path and only shows a
                                        // success toast; any other id just leaves the dialog
                                        // closed.
                                        switch (id) {
                                        case 1:
                                            ToastManger.showLongToastOfDefault(
                                                    IntegralCommodityListActivity.this,
                                                    "恭喜兑换成功！");
                                            break;
                                        default:
                                            break;
                                        }

                                    }
                                });

                    }
                };
        // Attached before the request, so the rows that the callback appends show up in this list.
        listView.setAdapter(integralCommodityListAdapter);
        // App.mUsrInfo must already hold a user when this screen is created, since its mUserID is
        // read here.
        requestyCommunityListInfo(App.mUsrInfo.mUserID);

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
            long arg3) {
        MyCommunityListEntity.CommunityInfo communityInfo = integralCommodityListAdapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("CommunityInfo", communityInfo);

    }
}
