/*
 * Supplies the horizontal thumbnail strip of a shop row, where each cell shows one product's
 * thumbnail. ShoppingConfirmOrderShopAdapter creates one of these per bound row and fills it
 * through appendToTopList before setting it on the strip.
 */
package com.talberix.xkfriendclient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talberix.R;
import com.talberix.datastructure.ShoppingConfirmOrderInfo.MessageEntity.DataEntity.OrderListEntity.ProductListEntity;

public class ShoppingConfirmOrderShopItemAdapter extends BaseAdapters<ProductListEntity> {

    public ShoppingConfirmOrderShopItemAdapter(Context context) {
        super(context);
    }

    static class ViewHolder {

        @Bind(R.id.iv_pic)
        ImageView ivPic;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        // New cells are inflated from list_shopping_order_shop_item and tagged with their holder.
        // Recycled cells reuse that holder, so only the image changes per position.
        ViewHolder viewHolder = null;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_shopping_order_shop_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        ProductListEntity item = getItem(position);

        // Universal Image Loader loads the thumbnail URL into this cell's ivPic, using the
        // adapter's options.
        ImageLoader.getInstance().displayImage(item.getIndexPicThumb(), viewHolder.ivPic, options);

        return convertView;
    }

}
