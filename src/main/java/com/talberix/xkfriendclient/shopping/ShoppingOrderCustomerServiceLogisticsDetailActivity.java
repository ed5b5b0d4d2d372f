/*
 * Lets the user attach a courier company and tracking number to an order item, or view ones
 * already saved. onCreate reads the order, product and property ids and any saved courier name and
 * number from the launching Intent. initView then picks add or view mode and starts fetching the
 * courier list. Tapping the courier icon opens a dialog over that list and records the chosen
 * expressId. The submit button closes the screen when nothing changed, or posts the entry and
 * returns RESULT_OK on success. A static mInstance points at the live instance from onCreate until
 * onDestroy.
 */
package com.talberix.xkfriendclient.shopping;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talberix.R;
import com.talberix.datastructure.LogisticsDetailsInfo;
import com.talberix.datastructure.ShoppingOrderDetailsInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.BusinessOrderDetailsRequestJson;
import com.talberix.http.request.json.LogisticsDetailsInfoRequestJson;
import com.talberix.http.response.DeleteShoppingOrderResponseJson;
import com.talberix.http.response.LogisticsDetailsResponse;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.ToastManger;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ShoppingOrderCustomerServiceLogisticsDetailActivity extends BaseTabItemActivity implements  View.OnClickListener {

    @Bind(R.id.logistics_change)
    ImageView logistics_change;

    @Bind(R.id.logistics_name)
    TextView logistics_name;

    @Bind(R.id.logistics_name_name)
    TextView logistics_name_name;

    @Bind(R.id.logistics_number)
    TextView logistics_number;

    @Bind(R.id.logistics_number_num)
    EditText logistics_number_num;

    @Bind(R.id.btn_submit_order)
    Button btn_submit_order;

    @Bind(R.id.btn_submit_order_layout)
    LinearLayout btn_submit_order_layout;

    /**
     * The courier name and number passed in. initView uses the name to choose the mode, and
     * onClick compares both values with the edited fields to tell whether anything changed.
     */
    private String LogisticsName = null;//物流公司
    private String LogisticsNum = null; //物流单号
    private int orderId = 0; //订单ID
    private long productId = 0; //商品id
    private long propertyId; //属性id
    /**
     * Set only by choosing from the courier dialog, since the Intent never supplies it.
     * submitLogisticsInfo refuses to send while it is still 0.
     */
    private int expressId = 0; //物流编号

    private ShoppingOrderDetailsInfo orderDetails;

    /**
     * Courier choices from the server. The list stays empty until initLogisticsInfo gets a 200,
     * and while it is empty, tapping the picker does nothing.
     */
    public List<LogisticsDetailsInfo> LogisticsInfoList = new ArrayList<>();

    /**
     * Static handle to the running screen, set at the end of onCreate and cleared in onDestroy.
     */
    public static ShoppingOrderCustomerServiceLogisticsDetailActivity mInstance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        orderId = getIntent().getIntExtra("orderId", 0);
        productId = getIntent().getLongExtra("productId", 0);
        propertyId =getIntent().getLongExtra("busProductCustomizationPropertyId",0);
        LogisticsName = getIntent().getStringExtra("expressName");
        LogisticsNum = getIntent().getStringExtra("expressNo");
        initView();
        mInstance = this;
    }

    @Override
    protected void onDestroy() {
        // Clears the handle only while it still points at this instance, so a newer instance that
        // has already replaced it keeps its handle.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shopping_order_customer_service_logistics_details;
    }

    private void initView() {
        logistics_change.setOnClickListener(this);
        btn_submit_order.setOnClickListener(this);
        // An empty name means nothing is saved yet, so the screen shows the add title and the
        // submit button. Otherwise it shows the saved name and number and hides submit. The name
        // must not be null here, because length() is called on it.
        if (LogisticsName.length() == 0) {
            setTitleLabel("添加物流信息");
            btn_submit_order.setVisibility(View.VISIBLE);
        } else {
            setTitleLabel("查看物流信息");
            btn_submit_order.setVisibility(View.GONE);
            logistics_name_name.setText(LogisticsName);
            logistics_number_num.setText(LogisticsNum);
        }
        initLogisticsInfo();
    }

    /***
     * 物流信息接口
     */
    public void initLogisticsInfo(){
        String url= URLManger.logisticsInfoDetails();
        // The request carries 0, not orderId, and its reply feeds the courier picker.
        BusinessOrderDetailsRequestJson request=new BusinessOrderDetailsRequestJson(0);
        // Shows the loading dialog, which both completeRequest and requestError dismiss.
        onCreateDialog(null, 2);
        HttpRequestHelper.startRequest(request,url, new IHttpInvokeListener() {

            @SuppressWarnings("unchecked")
            @Override
            public void completeRequest(BaseHttpRequest request,
                                        ByteArrayOutputStream outputStream) {
                lodingDialog.dismiss();
                LogisticsDetailsResponse response=new LogisticsDetailsResponse(outputStream.toString());
                // On a 200 the courier list comes from the response and the submit layout is
                // shown; any other code leaves the list as it was. clear() empties the old list
                // object before the field is pointed at the new one.
                if (response.mReturnCode == 200) {
                    btn_submit_order_layout.setVisibility(View.VISIBLE);
                    LogisticsInfoList.clear();
                    LogisticsInfoList = response.LogisticsList;
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {

            }

            @Override
            public void requestError(BaseHttpRequest request, String error) {
                lodingDialog.dismiss();

            }

            @Override
            public void startHttpRequest(BaseHttpRequest request,
                                         String url) {

            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.logistics_change:
                // With no couriers loaded, the tap is ignored. Dialog positions match list
                // indices, so tapping item i takes its id and name from LogisticsInfoList.get(i).
                // For example, with the list [A (id 3), B (id 7)], tapping the second row sets
                // expressId to 7 and shows B.
                if (LogisticsInfoList.size() > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    String[] name = new String[LogisticsInfoList.size()];
                    for (int i=0; i < LogisticsInfoList.size(); i++){
                        name[i] = LogisticsInfoList.get(i).expressName;
                    }
                    builder.setItems(name, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            expressId = LogisticsInfoList.get(i).expressId;
                            logistics_name_name.setText(LogisticsInfoList.get(i).expressName);
                        }
                    });
                    builder.show();
                }
                break;
            case R.id.btn_submit_order:
                // There is nothing to send when both fields still equal the values passed in. For
                // example, a screen opened with name "X" and number "123" and left untouched
                // simply closes. If either field changed, or the passed number was null, equals
                // fails and submitLogisticsInfo runs.
                if (logistics_name_name.getText().toString().equals(LogisticsName) && logistics_number_num.getText().toString().equals(LogisticsNum)) {
                    this.finish();
                }else {
                    submitLogisticsInfo();
                }
                break;
        }
    }

    /***
     * 物流信息接口
     */
    public void submitLogisticsInfo(){
        String url= URLManger.SubmintlogisticsInfo();
        // expressId comes only from the picker, so a courier must be chosen during this visit,
        // even if one was saved earlier. Otherwise a toast asks for one and no request is sent.
        if (expressId == 0) {
            ToastManger.showLongToastOfDefault(this, "请选择物流公司");
            return;
        }
        // The tracking number is read straight from the edit field at the moment of submitting.
        LogisticsDetailsInfoRequestJson request=new LogisticsDetailsInfoRequestJson(orderId, productId,propertyId, expressId, logistics_number_num.getText().toString());
        onCreateDialog(null, 2);
        HttpRequestHelper.startRequest(request,url, new IHttpInvokeListener() {

            @SuppressWarnings("unchecked")
            @Override
            public void completeRequest(BaseHttpRequest request,
                                        ByteArrayOutputStream outputStream) {
                lodingDialog.dismiss();
                DeleteShoppingOrderResponseJson response=new DeleteShoppingOrderResponseJson(outputStream.toString());
                // A 48009 shows the server's message. Any other code only closes the loading
                // dialog.
                switch (response.mReturnCode) {
                    case 200:
                                // A 200 only means the call went through; successFlg decides the
                                // outcome. On success RESULT_OK is handed back and the screen
                                // closes.
                                if (response.successFlg){
                                    Bundle bun=new Bundle();
                                    setResult(RESULT_OK, bun);
                                    finish();
                                }else{
                                    ToastManger.showLongToastOfDefault(ShoppingOrderCustomerServiceLogisticsDetailActivity.this,response.mDesc);
                                }
                        break;
                    case 48009:
                        ToastManger.showLongToastOfDefault(ShoppingOrderCustomerServiceLogisticsDetailActivity.this,response.mDesc);
                        break;
                }

            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {

            }

            @Override
            public void requestError(BaseHttpRequest request, String error) {
                // A network failure only dismisses the loading dialog, which leaves the screen
                // open so the user can submit again.
                lodingDialog.dismiss();

            }

            @Override
            public void startHttpRequest(BaseHttpRequest request,
                                         String url) {

            }

        });

    }
}
