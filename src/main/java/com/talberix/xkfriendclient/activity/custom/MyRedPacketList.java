/*
 * Shows a full-width, transparent-background dialog listing the coupons of one coupon group,
 * fetched from the server when the dialog is created. onCreate sizes the window, finds the views,
 * then posts the group id; the response callback fills the shared list and builds or refreshes the
 * adapter. The RecyclerView must be looked up before any response arrives, which onCreate ensures
 * by calling initView before the request. The check button opens the wallet coupon screen and the
 * close button only dismisses.
 */
package com.talberix.xkfriendclient.activity.custom;

import com.zhy.adapter.recyclerview.CommonAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.bean.BaseRequest;
import com.talberix.bean.ResponseResult;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.URLManger;
import com.talberix.xkfriendclient.activity.bean.RedPacketListBean;
import com.talberix.xkfriendclient.wallet.activity.WalletCouponActivity;

import java.util.ArrayList;
import java.util.List;

public class MyRedPacketList extends Dialog implements View.OnClickListener {
    private Context mcontext;
    private RecyclerView recycleView;
    private String groupId;
    /**
     * The adapter holds this same list object, so responses clear and refill it in place rather
     * than replacing it.
     */
    private List<RedPacketListBean.MessageIndexEntity.DataIndexEntity.CouponListMapIndexEntity> listData = new ArrayList<>();
    private CommonAdapter<RedPacketListBean.MessageIndexEntity.DataIndexEntity.CouponListMapIndexEntity> commonAdapter;

    /**
     * The group id is sent as couponGroupUserId; the theme-only constructor leaves it unset.
     */
    public MyRedPacketList(Context context, String groupId) {
        super(context, R.style.custom_dialog);
        this.mcontext = context;
        this.groupId = groupId;
    }

    public MyRedPacketList(Context context, int themeResId) {
        super(context, themeResId);
        this.mcontext = context;
    }


    /**
     * Builds the adapter on the first successful response and only calls notifyDataSetChanged on
     * later ones, so the RecyclerView gets one adapter for the dialog's lifetime.
     */
    private void initAdapter() {
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<RedPacketListBean.MessageIndexEntity.DataIndexEntity.CouponListMapIndexEntity>(mcontext, R.layout.item_red_packet_list, listData) {
                @Override
                protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, RedPacketListBean.MessageIndexEntity.DataIndexEntity.CouponListMapIndexEntity couponListMapIndexEntity, int position) {
                    RelativeLayout redRe = (RelativeLayout) holder.getView(R.id.rl_bg_item_red_packet_list);
                    // Backgrounds cycle every three rows: position 0 gives 1 (type1), position 1
                    // gives 2 (type2), position 2 gives 0 (type3), position 3 gives 1 again.
                    int value = (position + 1) % 3;
                    if (value == 1) {
                        redRe.setBackgroundResource(R.drawable.red_packet_list_type1);
                    } else if (value == 2) {
                        redRe.setBackgroundResource(R.drawable.red_packet_list_type2);
                    } else {
                        redRe.setBackgroundResource(R.drawable.red_packet_list_type3);
                    }
                    holder.setText(R.id.tv_money_item_red_packet_list, couponListMapIndexEntity.coupon_money + "");
                    // The minimum spend is placed into a fixed Chinese sentence saying the coupon
                    // works on all categories once the total reaches that amount.
                    holder.setText(R.id.tv_detail_item_red_packet_list, "(全品类满" + couponListMapIndexEntity.minimum_price + "元可用)");
                }
            };
            recycleView.setAdapter(commonAdapter);
        } else {
            commonAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        recycleView = (RecyclerView) findViewById(R.id.recycle_my_redpacket_list);
        recycleView.setLayoutManager(new LinearLayoutManager(mcontext, RecyclerView.VERTICAL, false));
        findViewById(R.id.iv_delete_red_packet_list).setOnClickListener(this);
        findViewById(R.id.iv_check_my_redpacket_list).setOnClickListener(this);
    }

    private void setClickRedCoupon() {
        String url = URLManger.setCouponGroupGetTime();
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.put("couponGroupUserId", groupId);
        OkHttpUtils.requestCache(baseRequest, url, new OkHttpListener() {
            @Override
            public void completeRequest(ResponseResult responseResult) {
                // Only code 200 with a non-empty coupon list changes anything; other responses
                // leave the list and adapter as they were, so the dialog can stay empty.
                if (responseResult.getCode() == 200) {
                    RedPacketListBean listBean = JSON.parseObject(responseResult.getResult(), RedPacketListBean.class);
                    // Each level of the parsed bean is null-checked before reading couponListMap.
                    if (listBean.message != null && listBean.message.data != null && listBean.message.data.couponListMap != null && listBean.message.data.couponListMap.size() > 0) {
                        List<RedPacketListBean.MessageIndexEntity.DataIndexEntity.CouponListMapIndexEntity> couponListBean = listBean.message.data.couponListMap;
                        listData.clear();
                        listData.addAll(couponListBean);
                        initAdapter();
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_check_my_redpacket_list:
                Intent intent = new Intent(this.mcontext, WalletCouponActivity.class);
                this.mcontext.startActivity(intent);
                // Dismissing after startActivity closes the dialog so it does not remain over the
                // new screen.
                dismiss();
                break;
            case R.id.iv_delete_red_packet_list:
                dismiss();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_redpacket_list);
        // The context must be an Activity here; any other Context fails this cast.
        Display display = ((Activity) this.mcontext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Times five over five keeps the full display width, e.g. 1080 * 5 / 5 = 1080 pixels.
        lp.width = (display.getWidth() * 5) / 5;
        getWindow().setAttributes(lp);
        // A fully transparent window background lets the layout's own shapes show without the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        initView();
        // The request starts only after initView, because the callback uses recycleView through
        // initAdapter.
        setClickRedCoupon();
    }
}
