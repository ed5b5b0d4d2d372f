/*
 * Shows the courier, the tracking number and a newest-first timeline of tracking events for one
 * order. onCreate takes orderId and an optional picture from the Intent, and initView starts a
 * single request. The reply is read twice: as ShoppingOrderLogisticsDetailsResponse for the return
 * code and courier header, and with fastjson into ExpressDetailBean for the trace list. The traces
 * are copied in reverse into listDetail and shown by a RecyclerView adapter, built when the first
 * data arrives, while setViewData fills the header. A static mInstance refers to the live instance
 * until onDestroy.
 */
package com.talberix.xkfriendclient.shopping;

import com.zhy.adapter.recyclerview.CommonAdapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.datastructure.ShoppingOrderLogisticsDetailsInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.BusinessOrderDetailsRequestJson;
import com.talberix.http.response.ShoppingOrderLogisticsDetailsResponse;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.GlideUtils;
import com.talberix.xkfriendclient.activity.bean.ExpressDetailBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/***
 * 订单查看物流详情界面
 */
public class ShoppingOrderLogisticsDetailActivity extends BaseTabItemActivity {

    @Bind(R.id.leftback_title_btn)
    ImageView leftback_title_btn;

    @Bind(R.id.iv_logistics_icon)
    ImageView iv_logistics_icon;

    @Bind(R.id.tv_logistics_name)
    TextView tv_logistics_name;

    @Bind(R.id.tv_logistics_function)
    TextView tv_logistics_function;
    /**
     * Looked up by hand in initView, unlike the annotated fields above.
     */
    private RecyclerView recycleView;
    private int orderId = 0;
    private WebView webView;
    private ShoppingOrderLogisticsDetailsInfo orderLgisticsDetails;
    private String picture;

    /**
     * The rows the adapter shows. The list is cleared and refilled in place rather than
     * reassigned, so it stays the same object that initAdapter handed to the adapter.
     */
    private List<ExpressDetailBean.MessageIndexEntity.DataIndexEntity.ExpressInfoIndexEntity.ExpressTracesIndexEntity.TracesIndexEntity> listDetail=new ArrayList<>();
    private CommonAdapter<ExpressDetailBean.MessageIndexEntity.DataIndexEntity.ExpressInfoIndexEntity.ExpressTracesIndexEntity.TracesIndexEntity> commonAdapter;
    /**
     * Static handle to the running screen, set at the end of onCreate.
     */
    public static ShoppingOrderLogisticsDetailActivity mInstance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        orderId = getIntent().getIntExtra("orderId", 0);
        picture = getIntent().getStringExtra("picture");
        initView();
        mInstance = this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shopping_order_logistics_details;
    }

    private void initView() {
        setTitleLabel("物流信息");
        recycleView= (RecyclerView) findViewById(R.id.recycle_shopping_order_logistics_details);
        // The back arrow closes the screen through onClick.
        leftback_title_btn.setOnClickListener(this);
        initOrderLgisticsDetailsInfo();
    }
    private void initAdapter() {
        // The adapter is built only once, on the first reply that has traces. Later calls just
        // refresh it after listDetail has changed.
        if (commonAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recycleView.setLayoutManager(layoutManager);
            commonAdapter = new CommonAdapter<ExpressDetailBean.MessageIndexEntity.DataIndexEntity.ExpressInfoIndexEntity.ExpressTracesIndexEntity.TracesIndexEntity>(this, R.layout.item_express_detail,listDetail) {
                @Override
                protected void convert(ViewHolder holder, ExpressDetailBean.MessageIndexEntity.DataIndexEntity.ExpressInfoIndexEntity.ExpressTracesIndexEntity.TracesIndexEntity detailBean, int position) {
                    View view=holder.getView(R.id.view_line_item_express_detail);
                    ImageView point= (ImageView) holder.getView(R.id.iv_point_item_express_detail);
                    TextView tvAddress= (TextView) holder.getView(R.id.tv_address_item_express_detail);
                    TextView tvTime= (TextView) holder.getView(R.id.tv_time_item_express_detail);
                    // Layout defaults are kept on first bind so recycled rows can return to them.
                    if (tvAddress.getTag() == null) {
                        point.setTag(point.getDrawable());
                        tvAddress.setTag(tvAddress.getCurrentTextColor());
                        tvTime.setTag(tvTime.getCurrentTextColor());
                    }
                    // Row 0 holds the newest event, so its connector line is hidden and it gets
                    // the arrived icon and green text. Other rows restore the saved defaults,
                    // which a recycled row 0 view needs in order to lose its green.
                    if(position==0){
                        view.setVisibility(View.INVISIBLE);
                        point.setImageResource(R.drawable.arrived_express_state);
                        tvAddress.setTextColor(Color.parseColor("#55ab67"));
                        tvTime.setTextColor(Color.parseColor("#55ab67"));
                    } else {
                        view.setVisibility(View.VISIBLE);
                        point.setImageDrawable((Drawable) point.getTag());
                        tvAddress.setTextColor((Integer) tvAddress.getTag());
                        tvTime.setTextColor((Integer) tvTime.getTag());
                    }
                    holder.setText(R.id.tv_address_item_express_detail,detailBean.AcceptStation);
                    holder.setText(R.id.tv_time_item_express_detail,detailBean.AcceptTime);
                }
            };

            recycleView.setAdapter(commonAdapter);

        } else {
            commonAdapter.notifyDataSetChanged();
        }
    }

    /***
     * 获取物流详细信息接口
     */
    public void initOrderLgisticsDetailsInfo(){
        String url= URLManger.ShoppingOrderLgisticsCheckDetails();
        BusinessOrderDetailsRequestJson request=new BusinessOrderDetailsRequestJson(orderId);
        onCreateDialog(null, 2);
        HttpRequestHelper.startRequest(request,url, new IHttpInvokeListener() {

            @SuppressWarnings("unchecked")
            @Override
            public void completeRequest(BaseHttpRequest request,
                                        ByteArrayOutputStream outputStream) {
                lodingDialog.dismiss();
                ShoppingOrderLogisticsDetailsResponse response=new ShoppingOrderLogisticsDetailsResponse(outputStream.toString());
                // Both a 200 code and a parsed info object are required; otherwise neither the
                // list nor the header is filled.
                if (response.mReturnCode == 200 && response.getInfo() != null){
                    // The same body is parsed a second time to reach
                    // message.data.expressInfo.expressTraces.Traces.
                    ExpressDetailBean expressDetailBean = JSON.parseObject(outputStream.toString(), ExpressDetailBean.class);
                    List<ExpressDetailBean.MessageIndexEntity.DataIndexEntity.ExpressInfoIndexEntity.ExpressTracesIndexEntity.TracesIndexEntity> tracesIndexEntityList=expressDetailBean.message.data.expressInfo.expressTraces.Traces;
                    // Missing or empty traces skip the list but still fill the header below.
                    if (tracesIndexEntityList!=null&&tracesIndexEntityList.size()>0){
                        int length=tracesIndexEntityList.size();
                        listDetail.clear();
                        // Copies the list back to front. For traces [a, b, c], length is 3, and i
                        // = 1, 2, 3 adds c, b, a, so the last event in the reply becomes row 0.
                        for (int i=1;i<=tracesIndexEntityList.size();i++){
                            listDetail.add(tracesIndexEntityList.get(length-i));
                        }
                        initAdapter();
                    }
                    orderLgisticsDetails = response.getInfo();
                    setViewData();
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

    /**
     * Runs only after orderLgisticsDetails has been set from the reply. The Intent picture is
     * loaded only when it is non-empty; otherwise the icon keeps whatever the layout gave it.
     */
    public void setViewData(){
        if (!TextUtils.isEmpty(picture)) {
            GlideUtils.load(this, iv_logistics_icon, picture, 0);
        }
        tv_logistics_name.setText(orderLgisticsDetails.getExpressName());
        tv_logistics_function.setText(orderLgisticsDetails.getExpressNo());

    }

    @Override
    protected void onDestroy() {
        // Clears the static handle only while it still refers to this instance.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The only id handled; any other click falls through and does nothing.
            case R.id.leftback_title_btn:
                this.finish();
                break;
        }
    }
}
