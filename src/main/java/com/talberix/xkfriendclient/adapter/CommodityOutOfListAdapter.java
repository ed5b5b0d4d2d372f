/*
 * Shows the product entries of the confirm-order data, with a thumbnail, product name and cart
 * quantity in each row. BaseAdapters supplies the items through getItem, along with the context
 * and the image options. This class only builds and fills each row in getExView, reusing rows
 * through a ViewHolder whose fields ButterKnife fills from the row layout.
 */
package com.talberix.xkfriendclient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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

public class CommodityOutOfListAdapter
        extends BaseAdapters<ShoppingConfirmOrderInfo.MessageEntity.DataEntity.SoldLessListEntity> {

    public CommodityOutOfListAdapter(Context context) {
        super(context);
    }

    @SuppressLint("InflateParams")
    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in its tag; only new rows are inflated and
        // bound.
        if (null != convertView) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_commodity_out_of_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        ShoppingConfirmOrderInfo.MessageEntity.DataEntity.SoldLessListEntity list = getItem(position);
        holder.tvName.setText(list.getProductName());
        // The quantity gets a leading X, so a cart count of 3 shows as "X3".
        holder.tvNumber.setText("X" + list.getCartNum());
        // The thumbnail URL is loaded as given, with no base URL put in front of it.
        ImageLoader.getInstance().displayImage(list.getIndexPicThumb(), holder.ivPic, options);
        return convertView;
    }

    public interface BtnOnClickListener {
        void onClick(int object, int position);
    }

    public BtnOnClickListener listener;

    static class ViewHolder {
        @Bind(R.id.iv_pic)
        ImageView ivPic;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_number)
        TextView tvNumber;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
