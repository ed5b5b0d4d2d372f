/*
 * Lists nearby businesses with picture, name, star rating, distance and phone text, one row per
 * SurroundBusinessListInfo. getView reuses a row's ViewHolder from its tag when recycling;
 * otherwise it inflates the row and looks up the child views once. The shared DecimalFormat turns
 * each distance into a two-decimal kilometre label. Unlike CityServiceAdapter, the phone is only
 * shown as text, and any Context works because it is used only for inflating and image loading.
 */
package com.talberix.xkfriendclient.surroundbusiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.util.GlideUtils;
import com.talberix.xkfriendclient.surroundbusiness.model.SurroundBusinessListInfo;

import java.text.DecimalFormat;
import java.util.List;

public class VagSurroundAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<SurroundBusinessListInfo> mList ;
    /**
     * Built once with the pattern 0.00 and reused for every row.
     */
    private DecimalFormat mDecimalFormat;
    private Context context;


    public VagSurroundAdapter(List<SurroundBusinessListInfo> list, Context context) {
        this.context=context;
        this.mList = list;
        mInflater = LayoutInflater.from(context);
        mDecimalFormat = new DecimalFormat("0.00");
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view ;
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.surround_business_list_item, null);
            holder.ivProduct = (ImageView) view.findViewById(R.id.iv_product);
            holder.ratingStarBar = (RatingBar) view.findViewById(R.id.ratingbar_star);
            holder.tvRang = (TextView) view.findViewById(R.id.tv_rang);
            holder.tvName = (TextView) view.findViewById(R.id.tv_product_name);
            holder.tvPhone = (TextView) view.findViewById(R.id.tv_price);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        SurroundBusinessListInfo info = mList.get(position);

        holder.ratingStarBar.setRating(info.getStar());
        // The 0.00 pattern always prints two decimals, so a distance of 1.5 shows as 1.50km and 0
        // shows as 0.00km.
        holder.tvRang.setText(mDecimalFormat.format(info.getDistance()) + "km");
        holder.tvName.setText(info.getCompany_name());
        //当电话为空时
        if(info.getPhone() == null || info.getPhone().equals(""))
        {
            holder.tvPhone.setText("暂无");
        }else {
            holder.tvPhone.setText(info.getPhone());
        }

        GlideUtils.load(context, holder.ivProduct, info.getQpic_url(), R.drawable.shop_default_surround);
        return view;
    }

    class ViewHolder {
        ImageView ivProduct;
        TextView  tvName, tvPhone, tvRang;
        RatingBar ratingStarBar;
    }

    /**
     * 设置数据
     * @param list
     */
    public void setData(List<SurroundBusinessListInfo> list){
        // Only swaps the reference; rows change once the list view asks the adapter again.
        this.mList = list;
    }

}
