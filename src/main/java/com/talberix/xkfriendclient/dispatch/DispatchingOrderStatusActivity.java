/*
 * Shows the status history of a delivery order. onCreate first builds the list view and its
 * adapter, then reads the order id, with 0 when it is missing, and requests the status list. On a
 * reply with code 200, the returned list replaces the adapter's data and the view refreshes. The
 * adapter has to exist before the request starts, since the reply handler uses it without a check.
 */
package com.talberix.xkfriendclient.dispatch;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.datastructure.OrderStatusData;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.OrderIdRequestJson;
import com.talberix.http.response.GetOrderStatusResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.adapter.DispatchingOrderStatusAadapter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class DispatchingOrderStatusActivity extends BaseTabItemActivity {
    private Activity mActivity;
    private TextView tvTitle;

    private int mOrderId;

    private ListView listview;

    /**
     * Starts empty so the adapter has a list before any reply; it is replaced as a whole on
     * success.
     */
    private List<OrderStatusData> statusList = new ArrayList<OrderStatusData>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_dispatch_order_status);
        mActivity = this;
        initView();
        mOrderId = getIntent().getIntExtra("orderId", 0);
        getStatusList(mOrderId);
    }

    private void getStatusList(int orderId) {
        // The dialog opened here is closed in the error, cancel and complete callbacks through
        // BaseActivity's shared lodingDialog.
        onCreateDialog();
        HttpRequestHelper.startRequest(new OrderIdRequestJson(orderId), URLManger.getDispatchOrderStatusUrl(), new IHttpInvokeListener()
        {

             @Override
             public void startHttpRequest(BaseHttpRequest request, String keyWord)
             {

             }

             @Override
             public void requestError(BaseHttpRequest request, String exception)
             {
                 BaseActivity.lodingDialog.dismiss();
             }

             @Override
             public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream stream)
             {
                 // The raw reply is written to the verbose log before parsing.
                 Log.v("sstang",stream.toString());
                 BaseActivity.lodingDialog.dismiss();
                 GetOrderStatusResponseJson response = new GetOrderStatusResponseJson(stream.toString());
                 // Any other code leaves the list that was already shown.
                 if (200 == response.mReturnCode)
                 {
                     statusList = response.mStatusList;
                     dispatchingOrderStatusAadapter.setData(statusList);
                     dispatchingOrderStatusAadapter.notifyDataSetChanged();
                 }
             }

             @Override
             public void cancelHttpRequest(BaseHttpRequest request)
             {
                 BaseActivity.lodingDialog.dismiss();
             }
        });

    }

    /**
     * Created in initView, which onCreate calls before the request, so it is set by the time the
     * reply arrives.
     */
    private DispatchingOrderStatusAadapter dispatchingOrderStatusAadapter;

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.title_mid_tv);
        tvTitle.setText("订单状态");
        listview = (ListView) findViewById(R.id.listview);
        dispatchingOrderStatusAadapter = new DispatchingOrderStatusAadapter(this);
        listview.setAdapter(dispatchingOrderStatusAadapter);
    }

}
