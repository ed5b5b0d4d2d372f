/*
 * A full-width dialog anchored to the bottom of the screen that lists the orders to be paid
 * together with one order, then opens the group-buy confirm-order screen for all of them. The
 * five-argument constructor stores the order id and the boc values. onCreate sizes the window,
 * wires the buttons and requests the merged order list. When the response arrives, the callback
 * joins the order ids into stringBuilder, adds their prices into totalPrice, keeps the first
 * business name and refills listData for the adapter. Tapping pay packs whatever these fields hold
 * at that moment into an Intent.
 */
package com.talberix.xkfriendclient.activity.custom;

import com.zhy.adapter.recyclerview.CommonAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.bean.ResponseResult;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.URLManger;
import com.talberix.xkfriendclient.GroupBuyConfirmOrdersActivity;
import com.talberix.xkfriendclient.activity.bean.MergePayBean;
import com.talberix.xkfriendclient.activity.recycleview.MyDecoration;
import com.talberix.xkfriendclient.activity.request.MergePayRequest;

import java.util.ArrayList;
import java.util.List;

public class MergePayDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "MergePayDialog";
    private RecyclerView recycleView;
    private int orderId;
    private Context mcontext;
    /**
     * This is the list the adapter holds. It is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    private List<MergePayBean.MessageIndexEntity.DataIndexEntity.ReleOrderMapListIndexEntity> listData = new ArrayList<>();
    private CommonAdapter<MergePayBean.MessageIndexEntity.DataIndexEntity.ReleOrderMapListIndexEntity> releOrderMapListIndexEntityCommonAdapter;
    /**
     * Holds the comma-separated ids of the merged orders. It is created in onCreate and appended
     * to by the response callback.
     */
    private StringBuilder stringBuilder;
    /**
     * Running sum of the merged orders' prices, added to in the response callback and sent as the
     * "price" extra.
     */
    private float totalPrice;
    private float bocPrice;
    private String bocDec;
    private String bussinessName;

    public MergePayDialog(Context context) {
        super(context);
    }

    /**
     * The layout manager, divider and adapter are created only on the first call. Later calls just
     * notify the existing adapter, because listData was refilled in place.
     */
    private void initAdapter() {
        if (releOrderMapListIndexEntityCommonAdapter == null) {
            recycleView.setLayoutManager(new LinearLayoutManager(mcontext, LinearLayoutManager.VERTICAL, false));
            recycleView.addItemDecoration(new MyDecoration(mcontext, LinearLayoutManager.VERTICAL));
            releOrderMapListIndexEntityCommonAdapter = new CommonAdapter<MergePayBean.MessageIndexEntity.DataIndexEntity.ReleOrderMapListIndexEntity>(mcontext, R.layout.item_merge_pay_dialog, listData) {
                @Override
                protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, MergePayBean.MessageIndexEntity.DataIndexEntity.ReleOrderMapListIndexEntity releOrderMapListIndexEntity, int position) {
                    holder.setText(R.id.tv_bussiness_item_merge_pay_dialog, releOrderMapListIndexEntity.businessName);
                    // For example, num 3 is shown as （共3件).
                    holder.setText(R.id.tv_count_item_search_product, "（共" + releOrderMapListIndexEntity.num + "件)");
                    holder.setText(R.id.tv_price_item_merge_pay_dialog, "￥" + releOrderMapListIndexEntity.price);
                }

            };
            recycleView.setAdapter(releOrderMapListIndexEntityCommonAdapter);
        } else {
            releOrderMapListIndexEntityCommonAdapter.notifyDataSetChanged();

        }
    }


    private void initData() {
        // Requests the orders linked to orderId. All parsing and UI updates happen in the listener
        // below.
        OkHttpUtils.requestCache(new MergePayRequest(orderId), URLManger.getMergePayOrderList(), new OkHttpListener() {

            @Override
            public void completeRequest(ResponseResult info) {
                // The fastjson result is checked for null at every level. A missing or empty list
                // leaves the dialog as it was.
                MergePayBean mergePayBean = JSON.parseObject(info.getResult(), MergePayBean.class);
                if (mergePayBean != null) {
                    if (mergePayBean.message != null) {
                        if (mergePayBean.message.data != null) {
                            if (mergePayBean.message.data.releOrderMapList != null && mergePayBean.message.data.releOrderMapList.size() > 0) {//查询出需要合并支付的订单详细
                                for (int i = 0; i < mergePayBean.message.data.releOrderMapList.size(); i++) {
                                    Log.d(TAG, "completeRequest: " + mergePayBean.message.data.releOrderMapList.get(i).orderId);
                                    // The last id gets no trailing comma, so ids 11, 12 and 13
                                    // become "11,12,13".
                                    if (i == mergePayBean.message.data.releOrderMapList.size() - 1) {
                                        stringBuilder.append(mergePayBean.message.data.releOrderMapList.get(i).orderId);
                                    } else {
                                        stringBuilder.append(mergePayBean.message.data.releOrderMapList.get(i).orderId + ",");
                                    }
                                    // Each price is added onto totalPrice. Starting from 0, prices
                                    // 10.5 and 4.5 give 15.0.
                                    totalPrice = mergePayBean.message.data.releOrderMapList.get(i).price + totalPrice;
                                }
                                // Only the first order's business name is kept, and it is passed
                                // on to the confirm screen.
                                bussinessName = mergePayBean.message.data.releOrderMapList.get(0).businessName;
                                Log.d(TAG, "completeRequest: " + stringBuilder.toString());
                                listData.clear();
                                listData.addAll(mergePayBean.message.data.releOrderMapList);
                                initAdapter();
                            }
                        }
                    }
                }
            }
        });
    }

    private void initView() {
        recycleView = (RecyclerView) findViewById(R.id.recycle_merge_pay_dialog);
        ((TextView) findViewById(R.id.tv_cancel_merge_pay_dialog)).setOnClickListener(this);
        findViewById(R.id.tv_pay_merge_pay_dialog).setOnClickListener(this);
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_bottom_merge_pay_dialog);
        // setBackgroundColor installs a ColorDrawable, so getBackground is non-null here, and
        // setAlpha(0) makes that drawable fully transparent.
        rl.setBackgroundColor(0);
        rl.getBackground().setAlpha(0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_merge_pay_dialog://取消
                dismiss();
                break;
            case R.id.tv_pay_merge_pay_dialog://付款
                // The confirm screen receives the joined id string, the summed price, the boc
                // values passed in and the first business name. For this path, "from" is 5 and
                // isOrderList is true.
                Intent intent = new Intent(mcontext, GroupBuyConfirmOrdersActivity.class);
                intent.putExtra("from", 5);
                // Concatenating the builder yields its current text, for example "11,12,13".
                intent.putExtra("orderId", stringBuilder + "");
                intent.putExtra("price", totalPrice);
                intent.putExtra("isOrderList", true);
                intent.putExtra("bocPrice", bocPrice);
                intent.putExtra("bocDesc", bocDec);
                intent.putExtra("businessName", bussinessName);
                mcontext.startActivity(intent);
                dismiss();
                break;
        }
    }

    public MergePayDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected MergePayDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * This constructor sets orderId, mcontext and the boc values, and initData, initAdapter and
     * onClick all read these fields.
     */
    public MergePayDialog(int orderId, int style, Context context, float bocPrice, String bocDesc) {
        super(context, style);
        this.orderId = orderId;
        mcontext = context;
        this.bocPrice = bocPrice;
        bocDec = bocDesc;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merge_pay_dialog);
        Window win = this.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // -1 is WindowManager.LayoutParams.MATCH_PARENT, so together with BOTTOM gravity the
        // dialog spans the full screen width at the bottom.
        lp.width = -1;
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);
        // The builder is created before initData runs, so the response callback has something to
        // append to.
        stringBuilder = new StringBuilder();
        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        initView();
        initData();
    }
}
