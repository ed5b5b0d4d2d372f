/*
 * Shows the coupon list passed in by the caller and returns the chosen coupon as an activity
 * result. initView reads the parcelable list from the launching intent and builds the list adapter
 * only if the list is non-empty. Tapping a row sets RESULT_OK with the coupon id and amount, then
 * closes the screen.
 */
package com.talberix.xkfriendclient.activity.shopping;

import com.zhy.adapter.recyclerview.CommonAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.bean.WalletCouponListBean;

import java.util.ArrayList;
import java.util.Date;

public class SelectWalletCoupon extends BaseActivity {
    private ArrayList<WalletCouponListBean> arraylists;
    private RecyclerView recycleView;
    private TextView title;
    private ImageView backBtn;
    private CommonAdapter<WalletCouponListBean> commonAdapter;

    /**
     * Creates the layout manager and adapter once; later calls only notify changes on the same
     * arraylists instance.
     */
    private void initAdapter() {
        if (commonAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recycleView.setLayoutManager(linearLayoutManager);
            commonAdapter = new CommonAdapter<WalletCouponListBean>(SelectWalletCoupon.this, R.layout.activity_wallet_coupon_item, arraylists) {

                @Override
                protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, WalletCouponListBean walletCouponListBean, int position) {
                    holder.setText(R.id.couponBusinessNameTv, walletCouponListBean.getCoupon_name());
                    holder.setText(R.id.couponInfoTv, "满" + walletCouponListBean.getMinimum_price() + "元可以使用");
                    // effective_time and end_time are parsed as epoch milliseconds, so each must
                    // be a numeric string. The validity period is shown as start-end in
                    // yyyy.MM.dd, using the device time zone.
                    holder.setText(R.id.couponDateTv, "有效期：" +
                            DateFormat.format("yyyy.MM.dd",
                                    new Date(Long.parseLong(walletCouponListBean.getEffective_time()))).toString()
                            + "-" + DateFormat.format("yyyy.MM.dd",
                            new Date(Long.parseLong(walletCouponListBean.getEnd_time()))).toString());
                    holder.setImageResource(R.id.couponIv, R.drawable.coupon_ico_red);
                    holder.setImageResource(R.id.couponQIv, R.drawable.coupon_ico_red_q);
                    // Only coupons of type "store" show the marker view.
                    holder.setVisible(R.id.iv_store_activity_wallet_coupon_item,
                            TextUtils.equals("store", walletCouponListBean.getCoupon_type()));
                    holder.setOnClickListener(R.id.mainLayout, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            // The caller reads these two extras from the result intent. Leaving
                            // with the back button finishes without setting a result, which the
                            // caller receives as RESULT_CANCELED.
                            intent.putExtra("couponId", walletCouponListBean.getCoupon_id());
                            intent.putExtra("money", walletCouponListBean.getCoupon_money());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });

                }
            };
            recycleView.setAdapter(commonAdapter);
        } else
            commonAdapter.notifyDataSetChanged();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.leftback_title_tv);
        title.setText("优惠券列表");
        backBtn = (ImageView) findViewById(R.id.leftback_title_btn);
        backBtn.setOnClickListener(this);
        recycleView = (RecyclerView) findViewById(R.id.recycle_select_wallet_coupon);
        // On a missing or empty list the method returns before initAdapter, so the list gets no
        // adapter.
        arraylists = getIntent().getParcelableArrayListExtra("arraylist");
        if (arraylists == null || arraylists.size() == 0) {
            Log.d("TAG", "onCreate: 数据有误");
            return;
        }
        initAdapter();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; only the back button is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftback_title_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_wallet_coupon);
        initView();
    }
}
