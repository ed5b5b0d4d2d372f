/*
 * Renders product rows for a shopping list: a square thumbnail, name, price, and badges for
 * recommended, free shipping and points. BaseAdapters calls getExView for each row and supplies
 * the items through getItem. A tap on a row's button is forwarded to the public listener with the
 * row's position and the view id.
 */
package com.talberix.xkfriendclient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talberix.R;
import com.talberix.app.FriendApplication;
import com.talberix.datastructure.ShoppingListInfo;
import com.talberix.util.Util;

public class ShoppingListAdapter extends BaseAdapters<ShoppingListInfo.MessageEntity.DataEntity.ProductListEntity>{

    /**
     * Must be set before any row's button is tapped, since the click handler calls it directly.
     */
    public BtnOnClickListener listener;

    public interface BtnOnClickListener {
        /**
         * viewId tells which control was tapped; this adapter only ever passes
         * R.id.iv_shoppingClick.
         */
        public void onClick(int position, int viewId);
    }

    public ShoppingListAdapter(Context context) {
        super(context);
        initImageOptions();
    }

    @SuppressLint("InflateParams")
    @Override
    protected View getExView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        // Reuses the holder stored on a recycled row, or inflates list_shopping_item and binds a
        // new holder to it.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_shopping_item,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        final ShoppingListInfo.MessageEntity.DataEntity.ProductListEntity bean = getItem(position);
        // Set on every bind so that the captured position matches the item currently shown in this
        // recycled row.
        holder.ivShoppingClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(position, R.id.iv_shoppingClick);
            }
        });
        //图片宽高为半屏宽度减去边距
        int width= FriendApplication.mScreenWidth/2- Util.dip2px(context, 16 );
        // Both sides get the same value, which gives a square: if mScreenWidth is 1080 and dip2px
        // returns 48, the image is 540 - 48 = 492 px each way.
        ViewGroup.LayoutParams params= holder.ivPiv.getLayoutParams();
        params.height=width;
        params.width=width;
        holder.ivPiv.setLayoutParams(params);
        ImageLoader.getInstance().displayImage(bean.getIndexPicThumb(), holder.ivPiv, options);
        // Keeps the recommend badge drawn above the product image.
        holder.ivInstruction.bringToFront();
        // All three badges are hidden first and turned back on only when their flag is set, so a
        // recycled row never shows a previous item's badge.
        holder.ivInstruction.setVisibility(View.GONE);
        holder.vIsPinkage.setVisibility(View.GONE);
        holder.vIsIntegral.setVisibility(View.GONE);
        //是否推荐
        if(bean.isRecommendFlg()){
            holder.ivInstruction.setVisibility(View.VISIBLE);
        }
        holder.tvName.setText(bean.getProductName());
        // The price is prefixed with a full-width yen sign.
        holder.tvPrice.setText("￥"+bean.getCurrentPrice());
        //包邮
        if(bean.isExpressFreeFlg()){
            holder.vIsPinkage.setVisibility(View.VISIBLE);
        }
        //积分
        if(bean.isConsumePointFlg()){
            holder.vIsIntegral.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
    /**
     * Its fields are filled by ButterKnife.bind from the annotated ids when a row is first
     * inflated.
     */
    static class ViewHolder{
        @Bind(R.id.iv_piv)
        ImageView ivPiv;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.v_isIntegral)
        ImageView vIsIntegral;
        @Bind(R.id.v_isPinkage)
        ImageView vIsPinkage;
        @Bind(R.id.iv_instruction)
        ImageView ivInstruction;
        @Bind(R.id.iv_shoppingClick)
        ImageView ivShoppingClick;
        @Bind(R.id.ry_shoppingMain)
        RelativeLayout ryShoppingMain;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
