/*
 * Shows the points detail screen: a pull-to-refresh list with an extra header row inflated from
 * include_integral_subsidiary. The list is filled once from the community list endpoint for the
 * current user. onCreate sets the layout, prepares the list, adds the header, then attaches the
 * adapter and starts the request. The HTTP callback appends the entries and refreshes the adapter,
 * and onClick opens the rules screen for btn_IntegrationRule.
 */
package com.talberix.xkfriendclient;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.util.MusicLog;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.adapter.IntegralSubsidiaryAllListAdapter;
import com.talberix.xkfriendclient.community.httpjson.GetMyCommunityListDataJson;
import com.talberix.xkfriendclient.community.model.MyCommunityListEntity;

import java.io.ByteArrayOutputStream;

/**
 * 积分明细
 */
public class IntegralSubsidiaryActivity extends PullToRefreshListViewActivity {


    /**
     * The field has the same name as its type, so where the bare name is used as a receiver in
     * this class, Java resolves it to the field, not the class.
     */
    private IntegralSubsidiaryAllListAdapter IntegralSubsidiaryAllListAdapter;
    /**
     * This activity is the click listener for the header, so its clicks reach onClick.
     */
    private RelativeLayout addView;// 下拉刷新ListView需要添加的布局


    private void requestyCommunityListInfo(long UserId) {
        onCreateDialog();
        HttpRequestHelper.startRequest(new GetMyCommunityListDataJson(UserId),
                URLManger.getMyCommunityListData(), new IHttpInvokeListener() {

                    @SuppressLint("InflateParams")
                    @Override
                    public void completeRequest(BaseHttpRequest request,
                            ByteArrayOutputStream result) {
                        // The loading dialog closes first, whether or not the body holds data.
                        lodingDialog.dismiss();
                        if (!TextUtils.isEmpty(result.toString())) {
                            MusicLog.printLog("huameng", result.toString());
                            MyCommunityListEntity myCommunityListEntity = new Gson()
                                    .fromJson(result.toString(),
                                            MyCommunityListEntity.class);
                            // Success is resultCode 200: the entries are appended and
                            // notifyDataSetChanged redraws the list; otherwise resultMessage is
                            // shown as a long toast.
                            if (myCommunityListEntity.message.resultCode == 200) {

                                IntegralSubsidiaryAllListAdapter
                                        .appendToList(myCommunityListEntity.message.data.baseVillageInfo);
                                IntegralSubsidiaryAllListAdapter
                                        .notifyDataSetChanged();
                            } else {
                                ToastManger
                                        .showLongToastOfDefault(
                                                IntegralSubsidiaryActivity.this,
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
                        // A failed request only closes the dialog; the list keeps its current
                        // rows.
                        lodingDialog.dismiss();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only btn_IntegrationRule opens a screen here; any other id does nothing after
        // super.onClick.
        switch (view.getId()) {
        case R.id.btn_IntegrationRule:
            startActivity(IntegrationRuleActivity.class);

            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_subsidiary);
        setHeaderTitle("积分明细");
        // Runs after setContentView and before listView is used for the header and the adapter.
        initListView();

        addView = (RelativeLayout) LayoutInflater.from(this).inflate(
                    R.layout.include_integral_subsidiary, null);
        addView.setOnClickListener(this);
        // The header goes on the inner ListView returned by getRefreshableView, and it is added
        // before setAdapter, which older Android ListView versions require.
        listView.getRefreshableView().addHeaderView(addView);

 


        IntegralSubsidiaryAllListAdapter = new IntegralSubsidiaryAllListAdapter(
                this);
        listView.setAdapter(IntegralSubsidiaryAllListAdapter);
        // App.mUsrInfo must already hold a user, since its mUserID is sent with the request.
        requestyCommunityListInfo(App.mUsrInfo.mUserID);

    }

}
