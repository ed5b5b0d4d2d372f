/*
 * Renders product entries as grid cells: a square thumbnail, name, raw price, and optional overlay
 * and badge icons. Per-row views come from ViewHolder through Butter Knife, and getExView reads
 * the base class's context, options and getItem. A tap on the click-target image is passed to the
 * public listener field, together with its position and view id.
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
import com.talberix.datastructure.ShoppingShopListInfo;
import com.talberix.util.Util;

/**
 * 商品列表
 */
public class ShoppingShopListAdapter extends BaseAdapters<ShoppingShopListInfo.MessageEntity.DataEntity.ProductListEntity> {
    public ShoppingShopListAdapter(Context context) {
        super(context);
        initImageOptions();
    }

    @SuppressLint("InflateParams")
    @Override
    protected View getExView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        }else {
            view = LayoutInflater.from(context).inflate(R.layout.list_shopping_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        ShoppingShopListInfo.MessageEntity.DataEntity.ProductListEntity mProductListEntity = getItem(position);
        // A new listener is attached on each bind, so a recycled view always reports its current
        // position.
        holder.ivShoppingClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is a plain public field that is read only at tap time; it has to be set
                // before the first tap or the click throws.
                listener.onClick(position, R.id.iv_shoppingClick);
            }
        });
        // The thumbnail is square, with each side half the screen width minus dip2px(16). For
        // example, 1080 / 2 = 540, and if dip2px returns 48 the side is 492 pixels.
        int w = FriendApplication.mScreenWidth / 2 - Util.dip2px(context, 16);
        ViewGroup.LayoutParams mLayoutParams = holder.ivPiv.getLayoutParams();
        mLayoutParams.height = w;
        mLayoutParams.width = w;
        holder.ivPiv.setLayoutParams(mLayoutParams);
        ImageLoader.getInstance().displayImage(mProductListEntity.getIndexPicThumb(), holder.ivPiv, options);
        // Brings the overlay icon above its siblings so that it draws over the thumbnail.
        holder.ivInstruction.bringToFront();
        // All three icons are hidden first because recycled cells keep the previous product's
        // icons; each one is turned back on only when its flag is true.
        holder.ivInstruction.setVisibility(View.GONE);
        holder.vIsPinkage.setVisibility(View.GONE);
        holder.vIsIntegral.setVisibility(View.GONE);
        if (mProductListEntity.isRecommendFlg()){
            holder.ivInstruction.setVisibility(View.VISIBLE);
        }
        holder.tvName.setText(mProductListEntity.getProductName());
        // The price is joined onto the string as returned, with no number formatting.
        holder.tvPrice.setText("￥"+mProductListEntity.getCurrentPrice());
        if (mProductListEntity.isExpressFreeFlg()){
            holder.vIsPinkage.setVisibility(View.VISIBLE);
        }
        if (mProductListEntity.isConsumePointFlg()){
            holder.vIsIntegral.setVisibility(View.VISIBLE);
        }
        return view;
    }

    static  class  ViewHolder{
        @Bind(R.id.iv_piv)
        ImageView ivPiv;
        @Bind(R.id.tv_name)
        TextView  tvName;
        @Bind(R.id.tv_price)
        TextView  tvPrice;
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

        ViewHolder (View view){
            ButterKnife.bind(this,view);
        }
    }

    public interface BtnOnClickListener {
        void onClick(int position, int viewId);
    }

    /**
     * Set directly by the caller; the adapter never assigns it.
     */
    public BtnOnClickListener listener;
}
