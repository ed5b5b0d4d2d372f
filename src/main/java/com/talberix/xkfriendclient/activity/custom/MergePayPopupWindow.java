/*
 * A popup version of the merged-order sheet that serves two flows, chosen by type: paying together
 * for orders that share a discount, or deleting them together. The constructor inflates the layout
 * and looks up its views once. Each questData call then resets the id builder, sets the titles and
 * button label, and requests the order list for the given order id. The response fills the joined
 * id string, the total price, the first business name and the list shown by the adapter. For type
 * 0 the confirm button starts the group-buy confirm screen with those values; otherwise it passes
 * orderId to the listener set through setMergePayListen.
 */
package com.talberix.xkfriendclient.activity.custom;

import com.zhy.adapter.recyclerview.CommonAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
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

public class MergePayPopupWindow extends PopupWindow implements View.OnClickListener {


    private static final String TAG = "MergePayPopupWindow";
    private RecyclerView recycleView;
    private Context mcontext;
    private List<MergePayBean.MessageIndexEntity.DataIndexEntity.ReleOrderMapListIndexEntity> listData = new ArrayList<>();
    private CommonAdapter<MergePayBean.MessageIndexEntity.DataIndexEntity.ReleOrderMapListIndexEntity> releOrderMapListIndexEntityCommonAdapter;
    private int orderId;
    private StringBuilder stringBuilder;
    private float totalPrice;
    private float bocPrice;
    private String bocDec;
    private String bussinessName;
    private int type;//type=0:支付，其他：删除
    private OnMergePayClickListen listen;
    /**
     * Inflated once in the constructor. initView reads every child view from it, so it must exist
     * before initView runs.
     */
    private final View view;
    private TextView title;
    private TextView title1;
    private TextView comfire;


    public MergePayPopupWindow(Context context) {
        super(context);


        mcontext = context;
        // The view is inflated with a null parent, so its size comes from the width and height set
        // on the popup below.
        view = LayoutInflater.from(mcontext).inflate(R.layout.merge_pay_dialog, null);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Making the popup focusable and outside-touchable lets a tap outside it, or the back key,
        // dismiss it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.dialogAnim);
        // initView runs after the content is set, so title, title1 and comfire exist before
        // questData writes their text.
        initView();

    }

    private void initAdapter() {
        // The adapter and its decoration are created only on the first call. Later calls notify it
        // that listData was refilled in place.
        if (releOrderMapListIndexEntityCommonAdapter == null) {
            recycleView.setLayoutManager(new LinearLayoutManager(mcontext, LinearLayoutManager.VERTICAL, false));
            recycleView.addItemDecoration(new MyDecoration(mcontext, LinearLayoutManager.VERTICAL));
            releOrderMapListIndexEntityCommonAdapter = new CommonAdapter<MergePayBean.MessageIndexEntity.DataIndexEntity.ReleOrderMapListIndexEntity>(mcontext, R.layout.item_merge_pay_dialog, listData) {
                @Override
                protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, MergePayBean.MessageIndexEntity.DataIndexEntity.ReleOrderMapListIndexEntity releOrderMapListIndexEntity, int position) {
                    holder.setText(R.id.tv_bussiness_item_merge_pay_dialog, releOrderMapListIndexEntity.businessName);
                    holder.setText(R.id.tv_count_item_search_product, "(共" + releOrderMapListIndexEntity.num + "件)");
                    holder.setText(R.id.tv_price_item_merge_pay_dialog, "￥" + releOrderMapListIndexEntity.price);
                }

            };
            recycleView.setAdapter(releOrderMapListIndexEntityCommonAdapter);
        } else {
            releOrderMapListIndexEntityCommonAdapter.notifyDataSetChanged();

        }
    }


    private void initData() {
        OkHttpUtils.requestCache(new MergePayRequest(orderId), URLManger.getMergePayOrderList(), new OkHttpListener() {

            @Override
            public void completeRequest(ResponseResult info) {
                MergePayBean mergePayBean = JSON.parseObject(info.getResult(), MergePayBean.class);
                if (mergePayBean != null) {
                    if (mergePayBean.message != null) {
                        if (mergePayBean.message.data != null) {
                            if (mergePayBean.message.data.releOrderMapList != null && mergePayBean.message.data.releOrderMapList.size() > 0) {//查询出需要合并支付的订单详细
                                // The total is reset before summing, so a repeated questData does
                                // not add onto the previous total. Prices 10.5 and 4.5 give 15.0
                                // every time.
                                totalPrice = 0;
                                for (int i = 0; i < mergePayBean.message.data.releOrderMapList.size(); i++) {
                                    // The last id gets no trailing comma, so ids 11, 12 and 13
                                    // become "11,12,13".
                                    if (i == mergePayBean.message.data.releOrderMapList.size() - 1) {
                                        stringBuilder.append(mergePayBean.message.data.releOrderMapList.get(i).orderId);
                                    } else {
                                        stringBuilder.append(mergePayBean.message.data.releOrderMapList.get(i).orderId + ",");
                                    }
                                    totalPrice = mergePayBean.message.data.releOrderMapList.get(i).price + totalPrice;
                                }
                                // The first order's business name is the one sent to the confirm
                                // screen.
                                bussinessName = mergePayBean.message.data.releOrderMapList.get(0).businessName;
                                // The list is cleared and refilled in place, so the adapter keeps
                                // the same reference.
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
        recycleView = (RecyclerView) view.findViewById(R.id.recycle_merge_pay_dialog);
        ((TextView) view.findViewById(R.id.tv_cancel_merge_pay_dialog)).setOnClickListener(this);
        comfire = (TextView) view.findViewById(R.id.tv_pay_merge_pay_dialog);
        comfire.setOnClickListener(this);
        title = (TextView) view.findViewById(R.id.tv_title_merge_pay_dialog);
        title1 = (TextView) view.findViewById(R.id.tv_title1_merge_pay_dialog);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_merge_pay_dialog://取消
                dismiss();
                break;
            case R.id.tv_pay_merge_pay_dialog://付款或删除

                // Type 0 opens the confirm screen with the accumulated values and dismisses the
                // popup. Any other type leaves the popup open and calls the listener, which must
                // already be set.
                if (type == 0) {
                    Intent intent = new Intent(mcontext, GroupBuyConfirmOrdersActivity.class);
                    intent.putExtra("from", 5);
                    intent.putExtra("orderId", stringBuilder + "");
                    intent.putExtra("price", totalPrice);
                    intent.putExtra("isOrderList", true);
                    intent.putExtra("bocPrice", bocPrice);
                    intent.putExtra("bocDesc", bocDec);
                    intent.putExtra("businessName", bussinessName);
                    mcontext.startActivity(intent);
                    dismiss();
                } else {
                    // Only the order id that was queried is passed on, not the joined id list.
                    listen.deleteOreder(orderId);
                }
                break;
        }
    }

    /**
     * The pay overload stores the order id and boc values, resets the id builder and picks the
     * button label from type. The titles always use the pay wording whatever the type; only the
     * button label follows type.
     */
    public void questData(int orderId, float bocPrice, String bocDesc, int type) {//支付合并
        this.orderId = orderId;
        this.bocDec = bocDesc;
        this.bocPrice = bocPrice;
        // A new builder on every call, so ids from an earlier query are not carried over.
        stringBuilder = new StringBuilder();
        title.setText("以下订单需要一起付款");
        title1.setText("由于以下订单共享优惠，需要一起付款");
        this.type = type;

        if (type == 0) {
            comfire.setText("付款");
        } else {
            comfire.setText("删除订单");
        }
        initData();
    }

    public void setMergePayListen(OnMergePayClickListen listen) {
        this.listen = listen;
    }

    /**
     * The delete overload follows the same flow but takes no boc values. The stored type still
     * decides in onClick whether the confirm button pays or deletes.
     */
    public void questData(int orderId, int type) {//合并删除
        this.type = type;
        this.orderId = orderId;
        comfire.setText("删除订单");
        title.setText("以下订单需要一起删除");
        title1.setText("由于以下订单共享优惠，需要一起删除");
        stringBuilder = new StringBuilder();
        initData();
    }

    /**
     * The caller implements this to delete the order id handed over by the confirm button when
     * type is not 0.
     */
    public interface OnMergePayClickListen {
        void deleteOreder(int orderId);
    }


}
