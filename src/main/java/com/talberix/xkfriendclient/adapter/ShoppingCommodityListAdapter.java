/*
 * Lists the products of an order on the confirm-order screen, showing price, name, cart count and
 * thumbnail. A tap on a row opens that product's page. getExView fills the rows, and context,
 * options and getItem are inherited from BaseAdapters. View lookup is done by ButterKnife through
 * ViewHolder.
 */
package com.talberix.xkfriendclient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talberix.R;
import com.talberix.datastructure.ShoppingConfirmOrderInfo;
import com.talberix.xkfriendclient.shopping.ShoppingInfoActivity;

public class ShoppingCommodityListAdapter extends BaseAdapters<ShoppingConfirmOrderInfo.MessageEntity.DataEntity.OrderListEntity.ProductListEntity>{


    public BtnOnClickListener listener;
    public interface BtnOnClickListener{
        void onClick(int position,int flag);
    }
    public ShoppingCommodityListAdapter(Context context) {
        super(context);
    }

    @SuppressLint("InflateParams")
    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        // A recycled view carries its holder in its tag, and a new one is inflated and tagged
        // once.
        ViewHolder mHolder;
        if (null != convertView) {
            mHolder = (ViewHolder) convertView.getTag();
        } else {

            convertView = LayoutInflater.from(context).inflate(R.layout.list_shopping_commodity_item, null);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        }
        final ShoppingConfirmOrderInfo.MessageEntity.DataEntity.OrderListEntity.ProductListEntity info = getItem(position);
        mHolder.tvMoney.setText("￥"+info.getCurrentPrice());
        mHolder.tvName.setText(info.getProductName());
        // For example, cartNum 2 shows as "X2".
        mHolder.tvNumber.setText("X"+info.getCartNum());
        ImageLoader.getInstance().displayImage(info.getIndexPicThumb(),mHolder.ivPic,options);
        // The listener is replaced on every bind so that it captures this row's info and not the
        // info of the row the view last showed. The extra productId is put as a long.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, ShoppingInfoActivity.class);
                intent.putExtra("productId", (long) info.getProductId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    /**
     * The constructor binds the annotated fields to views inside the row through ButterKnife.
     */
    static class ViewHolder {
        @Bind(R.id.iv_pic)
        ImageView ivPic;
        @Bind(R.id.tv_number)
        TextView tvNumber;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_money)
        TextView tvMoney;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
