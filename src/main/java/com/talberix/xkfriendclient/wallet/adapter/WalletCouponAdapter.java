/*
 * Renders coupon rows for a list view from the coupon entries handed over by setData, showing each
 * coupon's name, minimum spend, validity dates and a marker for store coupons. The colour scheme
 * and status text come from the status fixed in the constructor and are applied once, when a row
 * view is first inflated, so every row of one adapter looks the same. The adapter keeps the
 * caller's list reference, so the caller changes that list and then calls notifyDataSetChanged to
 * redraw.
 */
package com.talberix.xkfriendclient.wallet.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.xkfriendclient.bean.RedEnvelopListBean;

import java.util.ArrayList;
import java.util.Date;

public class WalletCouponAdapter extends BaseAdapter {

    /**
     * Stays null until setData is called, so getCount reports zero rows before any data arrives.
     */
    private ArrayList<RedEnvelopListBean.MessageIndexEntity.DataIndexEntity.CouponUserListIndexEntity> listData;
    private Context mContext;
    private LayoutInflater layoutInflater;

    /**
     * Status 1, 2 and 3 select the red, yellow and gray looks in setCouponViewBg; any other value
     * leaves the layout's own defaults.
     */
    private int couponStatus=0;

    public WalletCouponAdapter(Context mContext,int status){
        this.mContext=mContext;
        this.layoutInflater=LayoutInflater.from(mContext);
        this.couponStatus=status;
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int i) {
        return listData == null ? null : listData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Row views are recycled: a new one is inflated only when the list passes none, and its
        // looked-up child views ride along as the view's tag.
        ViewHolder viewHolder=null;
        if (view==null) {
            viewHolder=new ViewHolder();
            view=layoutInflater.inflate(R.layout.activity_wallet_coupon_item,null);
            viewHolder.mainRelaLayout=(LinearLayout)view.findViewById(R.id.mainLayout);
            viewHolder.couponIv=(ImageView)view.findViewById(R.id.couponIv);
            viewHolder.couponBusinessNameTv=(TextView)view.findViewById(R.id.couponBusinessNameTv);
            viewHolder.couponInfoTv=(TextView)view.findViewById(R.id.couponInfoTv);
            viewHolder.couponQIv=(ImageView)view.findViewById(R.id.couponQIv);
            viewHolder.couponDateTv=(TextView)view.findViewById(R.id.couponDateTv);
            viewHolder.couponStatusTv=(TextView)view.findViewById(R.id.couponStatusTv);
            viewHolder.storeImage = (ImageView) view.findViewById(R.id.iv_store_activity_wallet_coupon_item);

            // Styling runs only here because couponStatus never changes for this adapter, so a
            // recycled view already carries the right colours and status text.
            setCouponViewBg(viewHolder);

            view.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)view.getTag();
        }
        // A null entry makes this method return null instead of a row view.
        RedEnvelopListBean.MessageIndexEntity.DataIndexEntity.CouponUserListIndexEntity
                couponInfo = listData.get(i);
        if (couponInfo==null)
            return null;

        viewHolder.couponBusinessNameTv.setText(couponInfo.coupon_name);
        // Fills the minimum price into a fixed Chinese template meaning "usable on orders of at
        // least … yuan".
        viewHolder.couponInfoTv.setText("满"+couponInfo.minimum_price+"元可以使用");
        // Both times are read as milliseconds since the epoch and formatted as yyyy.MM.dd in the
        // device time zone, then shown joined as "start-end".
        String start= DateFormat.format("yyyy.MM.dd",new Date(couponInfo.effective_time)).toString();
        String end = DateFormat.format("yyyy.MM.dd",new Date(couponInfo.end_time)).toString();
        viewHolder.couponDateTv.setText("有效期："+start+"-"+end);

        // TextUtils.equals treats a null coupon_type as unequal, which hides the marker, and
        // INVISIBLE keeps the marker's space so the row layout does not shift.
        if (TextUtils.equals(couponInfo.coupon_type, "store")){
            viewHolder.storeImage.setVisibility(View.VISIBLE);
        }else {
            viewHolder.storeImage.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Stores the list without copying it, so later changes to that list show after
     * notifyDataSetChanged.
     */
    public void setData(ArrayList<RedEnvelopListBean.MessageIndexEntity.DataIndexEntity.CouponUserListIndexEntity> data){
        listData=data;
    }

    /**
     * Sets the row background, both icons and the status label for the adapter's status. Only the
     * expired case also grays the date text.
     */
    private void setCouponViewBg(ViewHolder viewHolder){
        switch (couponStatus){
            case 1:
                viewHolder.mainRelaLayout.setBackgroundResource(R.drawable.coupon_bg_red);
                viewHolder.couponIv.setBackgroundResource(R.drawable.coupon_ico_red);
                viewHolder.couponQIv.setBackgroundResource(R.drawable.coupon_ico_red_q);
                viewHolder.couponStatusTv.setTextColor(Color.parseColor("#ee6969"));
                viewHolder.couponStatusTv.setText("未使用");
                break;
            case 2:
                viewHolder.mainRelaLayout.setBackgroundResource(R.drawable.coupon_bg_yellow);
                viewHolder.couponIv.setBackgroundResource(R.drawable.coupon_ico_yellow);
                viewHolder.couponQIv.setBackgroundResource(R.drawable.coupon_ico_yellow_q);
                viewHolder.couponStatusTv.setTextColor(Color.rgb(219, 77, 76));
                viewHolder.couponStatusTv.setText("已使用");
                break;
            case 3:
                viewHolder.mainRelaLayout.setBackgroundResource(R.drawable.coupon_bg_gray);
                viewHolder.couponIv.setBackgroundResource(R.drawable.coupon_ico_gray);
                viewHolder.couponQIv.setBackgroundResource(R.drawable.coupon_ico_gray_q);
                viewHolder.couponDateTv.setTextColor(Color.rgb(229, 229, 229));
                viewHolder.couponStatusTv.setTextColor(Color.rgb(229, 229, 229));
                viewHolder.couponStatusTv.setText("已过期");
                break;
        }
    }

    /**
     * Caches the child views found once per inflated row so that rebinding skips findViewById.
     */
    class ViewHolder{
        ImageView couponIv;
        TextView couponBusinessNameTv;
        TextView couponInfoTv;
        ImageView couponQIv;
        TextView couponDateTv;
        TextView couponStatusTv;
        LinearLayout mainRelaLayout;
        ImageView storeImage;

    }
}
