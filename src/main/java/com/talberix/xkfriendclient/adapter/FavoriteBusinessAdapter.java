/*
 * Shows a list of favorited businesses, each row with a logo, name, star rating, score text, two
 * flag icons and an optional selection checkbox. getExView builds rows and caches a view holder in
 * each row's tag. Checkbox state lives in isCheckMap, keyed by list position rather than kept in
 * the views, because rows are recycled across positions. isChoose shows or hides the checkboxes
 * for every row. Callers read selections through getCheckMap and reset them with configCheckMap or
 * cleanMap.
 */
package com.talberix.xkfriendclient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talberix.R;
import com.talberix.datastructure.FavoriteBusinessInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 收藏商家
 */
public class FavoriteBusinessAdapter extends
        BaseAdapters<FavoriteBusinessInfo.MessageEntity.DataEntity.CollectListEntity> {
    //来记住父listView中所有子项的选中状态
    private Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();
    /**
     * Read only in getExView, so rows already on screen keep their old checkbox visibility until
     * they are bound again.
     */
    public boolean isChoose = false;

    public FavoriteBusinessAdapter(Context context) {

        super(context);
        initImageOptions();
        // Seeds false for each position getCount reports at this moment; positions that appear
        // later get their entry lazily in getExView.
        configCheckMap(false);
    }
    /**
     * After clearing, every position reads as unchecked, because getExView inserts false for any
     * key that is missing.
     */
    public void cleanMap(){
        isCheckMap.clear();
    }
    /**
     * Overwrites positions 0 to getCount()-1 with bln, for example to select or clear all rows;
     * keys at or beyond the current count are left unchanged.
     */
    public void configCheckMap(boolean bln) {
        for (int i = 0; i < getCount(); i++) {
            isCheckMap.put(i, bln);
        }
    }

    /**
     * Returns the live map rather than a copy, so a caller's edits change what rows show the next
     * time they are bound.
     */
    public Map<Integer, Boolean> getCheckMap() {
        return isCheckMap;
    }

    /**
     * Inflating with a null parent drops the item layout's root layout params; the annotation only
     * silences the lint warning about that.
     */
    @SuppressLint("InflateParams")
    @Override
    protected View getExView(final int position, View rowView, ViewGroup parent) {
        ViewHolder holder;
        if (rowView != null) {
            holder = (ViewHolder) rowView.getTag();
        } else {
            rowView = LayoutInflater.from(context).inflate(
                    R.layout.list_my_favorite_business_item, null);
            holder = new ViewHolder(rowView);
            rowView.setTag(holder);
        }
        FavoriteBusinessInfo.MessageEntity.DataEntity.CollectListEntity.BusinessInfoEntity businessInfo =  getItem(position).getBusinessInfo();
        holder.ivShopName.setText(businessInfo.getBusinessName());
        // The same score drives both the star bar and the text next to it, which shows the value
        // converted to a string by concatenation.
        holder.rbStarNum.setRating(businessInfo.getScore());
        holder.tvIntegral.setText(businessInfo.getScore()+"");

        ImageLoader.getInstance().displayImage(businessInfo.getLogo(),holder.ivShopPic,options);

        // Both icons are hidden on every bind, including recycled rows that arrive with them
        // visible.
        holder.ivTuan.setVisibility(View.GONE);
        holder.ivQuan.setVisibility(View.GONE);
        // Each flag icon is set both ways, since a recycled row may carry the other state.
        if(businessInfo.isConsumePointFlg()){
            holder.ivJi.setVisibility(View.VISIBLE);
        }else{
            holder.ivJi.setVisibility(View.GONE);
        }
        if(businessInfo.isExpressFreeFlg()){
            holder.ivYou.setVisibility(View.VISIBLE);
        }else{
            holder.ivYou.setVisibility(View.GONE);
        }

        // The listener is replaced before setChecked runs below. Otherwise setChecked would fire a
        // recycled row's previous listener and store this row's state under that row's old
        // position.
        holder.ckIsChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                isCheckMap.put(position, isChecked);
            }
        });
        // Fills in a missing entry so that unboxing the value in setChecked never meets null.
        if (isCheckMap.get(position) == null) {
            isCheckMap.put(position, false);
        }
        holder.ckIsChoose.setChecked(isCheckMap.get(position));
        if(isChoose)
            holder.ckIsChoose.setVisibility(View.VISIBLE);
        else
            holder.ckIsChoose.setVisibility(View.GONE);
        return rowView;

    }

    static class ViewHolder {
        @Bind(R.id.ck_isChoose)
        CheckBox ckIsChoose;
        @Bind(R.id.iv_shop_pic)
        ImageView ivShopPic;
        @Bind(R.id.iv_shop_name)
        TextView ivShopName;
        @Bind(R.id.rb_star_num)
        RatingBar rbStarNum;
        @Bind(R.id.tv_integral)
        TextView tvIntegral;
        @Bind(R.id.iv_ji)
        ImageView ivJi;
        @Bind(R.id.iv_you)
        ImageView ivYou;
        @Bind(R.id.iv_tuan)
        ImageView ivTuan;
        @Bind(R.id.iv_quan)
        ImageView ivQuan;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
