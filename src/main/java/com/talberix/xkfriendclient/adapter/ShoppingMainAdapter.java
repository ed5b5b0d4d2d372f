/*
 * Renders rows of the shopping main product list with the same list_shopping_item layout as
 * ShoppingListAdapter, adding a struck-through original price next to the current price.
 * BaseAdapters calls getExView for each row and supplies the items through getItem. A row's button
 * forwards its position and view id to the public listener.
 */
package com.talberix.xkfriendclient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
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
import com.talberix.datastructure.ShoppingMainInfo;
import com.talberix.util.Util;

public class ShoppingMainAdapter extends BaseAdapters<ShoppingMainInfo.MessageEntity.DataEntity.ProductListEntity> {

    /**
     * Must be set before any row's button is tapped, since the handler calls it directly.
     */
    public BtnOnClickListener listener;

    public interface BtnOnClickListener {
        public void onClick(int position, int viewId);
    }
    public ShoppingMainAdapter(Context context) {
        super(context);
    }

    @SuppressLint("InflateParams")
    @Override
    protected View getExView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_shopping_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Replaced on each bind so that the captured position follows the item now shown in this
        // recycled row.
        holder.ivShoppingClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(position, R.id.iv_shoppingClick);
            }
        });

        final ShoppingMainInfo.MessageEntity.DataEntity.ProductListEntity bean = getItem(position);
        //图片宽高为半屏宽度减去边距
        int width= FriendApplication.mScreenWidth/2- Util.dip2px(context, 16 );
        // Square thumbnail sized from the screen width: with mScreenWidth 720 and dip2px returning
        // 32, each side is 360 - 32 = 328 px.
        ViewGroup.LayoutParams params= holder.ivPiv.getLayoutParams();
        params.height=width;
        params.width=width;
        holder.ivPiv.setLayoutParams(params);
        ImageLoader.getInstance().displayImage(bean.getIndexPicThumb(), holder.ivPiv, options);
        // Keeps the recommend badge drawn above the product image.
        holder.ivInstruction.bringToFront();
        // Badges start hidden on every bind and only their flags turn them back on, so a recycled
        // row loses the previous item's badges.
        holder.ivInstruction.setVisibility(View.GONE);
        holder.vIsPinkage.setVisibility(View.GONE);
        holder.vIsIntegral.setVisibility(View.GONE);
        //是否推荐
        if(bean.isRecommendFlg()){
            holder.ivInstruction.setVisibility(View.VISIBLE);
        }
        holder.tvName.setText(bean.getProductName());
        holder.tvPrice.setText("￥"+bean.getCurrentPrice());
        // OR-ing the flag adds the strike line while keeping the paint's other flags; repeating it
        // on a recycled row changes nothing.
        holder.tvOldPrice.getPaint().setFlags(holder.tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG );
        // Both prices get the same full-width yen prefix.
        holder.tvOldPrice.setText("￥"+bean.getOriginalPrice());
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
     * Filled by ButterKnife.bind from the annotated ids when a row is first inflated.
     */
    static class ViewHolder{
        @Bind(R.id.iv_piv)
        ImageView ivPiv;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_old_price)
        TextView tvOldPrice;
        @Bind(R.id.v_isIntegral)
        ImageView vIsIntegral;
        @Bind(R.id.v_isPinkage)
        ImageView vIsPinkage;
        @Bind(R.id.ry_shoppingMain)
        RelativeLayout ryShoppingMain;
        @Bind(R.id.iv_instruction)
        ImageView ivInstruction;
        @Bind(R.id.iv_shoppingClick)
        ImageView ivShoppingClick;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
