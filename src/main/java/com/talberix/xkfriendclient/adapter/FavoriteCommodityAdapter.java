/*
 * Shows a list of favorited products, each row with a thumbnail, name, price, up to four flag
 * icons and an optional selection checkbox. getExView builds rows and caches a view holder in each
 * row's tag. Checkbox state lives in isCheckMap keyed by list position, not in the recycled views.
 * isChoose toggles checkbox visibility for all rows, and callers read or reset selections through
 * getCheckMap, configCheckMap and cleanMap.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talberix.R;
import com.talberix.datastructure.FavoriteCommodityInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 收藏商品
 */
public class FavoriteCommodityAdapter extends BaseAdapters<FavoriteCommodityInfo.MessageEntity.DataEntity.CollectListEntity> {
    //来记住父listView中所有子项的选中状态
    private Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();
    /**
     * Read only in getExView, so visible rows pick up a change only when they are bound again.
     */
    public boolean isChoose = false;

    public FavoriteCommodityAdapter(Context context) {
        super(context);
        initImageOptions();
        // Seeds false for each position getCount reports now; later positions get false lazily in
        // getExView.
        configCheckMap(false);
    }
    public void cleanMap(){
        isCheckMap.clear();
    }
    /**
     * Sets positions 0 to getCount()-1 to bln; any keys at or past the current count keep their
     * old values.
     */
    public void configCheckMap(boolean bln) {
        for (int i = 0; i < getCount(); i++) {
            isCheckMap.put(i, bln);
        }
    }

    /**
     * Hands out the live map, not a copy, so caller edits show on the next bind.
     */
    public Map<Integer, Boolean> getCheckMap() {
        return isCheckMap;
    }

    /**
     * A null parent makes the inflater drop the item layout's root layout params; the annotation
     * only suppresses the lint warning.
     */
    @SuppressLint("InflateParams")
    @Override
    protected View getExView(final int position, View rowView, ViewGroup parent) {
        ViewHolder holder;
        if (rowView != null) {
            holder = (ViewHolder) rowView.getTag();
        } else {
            rowView = LayoutInflater.from(context).inflate(
                    R.layout.list_my_favorite_commodity_item, null);
            holder = new ViewHolder(rowView);
            rowView.setTag(holder);
        }
        FavoriteCommodityInfo.MessageEntity.DataEntity.CollectListEntity.ProductInfoEntity productInfo =  getItem(position).getProductInfo();
        holder.tvName.setText(productInfo.getProductName());
        // The price is appended after the yuan sign by string concatenation, so a price of 12.5
        // shows as "￥12.5".
        holder.tvMoney.setText("￥"+productInfo.getCurrentPrice());

        ImageLoader.getInstance().displayImage(productInfo.getIndexPicThumb(),holder.ivPic,options);

        // Both icons are reset to hidden first, so the switch below only has to turn one on, and
        // recycled rows do not keep a stale icon.
        holder.ivTuan.setVisibility(View.GONE);
        holder.ivQuan.setVisibility(View.GONE);
        if(productInfo.isConsumePointFlg()){
            holder.ivJi.setVisibility(View.VISIBLE);
        }else{
            holder.ivJi.setVisibility(View.GONE);
        }
        if(productInfo.isExpressFreeFlg()){
            holder.ivYou.setVisibility(View.VISIBLE);
        }else{
            holder.ivYou.setVisibility(View.GONE);
        }
        // Type 1 shows ivQuan and type 2 shows ivTuan; any other value leaves both hidden by the
        // reset above. For example, type 2 ends with ivTuan visible and ivQuan gone.
        int type = productInfo.getType();
        switch (type) {
        case 1:
            holder.ivQuan.setVisibility(View.VISIBLE);
            break;
        case 2:
            holder.ivTuan.setVisibility(View.VISIBLE);
            break;

        default:
            break;
        }
        // Attached before setChecked so that setChecked cannot fire a recycled row's old listener
        // and write this row's state under the old position.
        holder.ckIsChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                isCheckMap.put(position, isChecked);
            }
        });
        // A missing entry becomes false, so the unboxing in setChecked never sees null.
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
        @Bind(R.id.iv_pic)
        ImageView ivPic;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_money)
        TextView tvMoney;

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
