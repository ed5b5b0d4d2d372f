/*
 * Renders group-purchase products as rows with a thumbnail, product name, current price, view
 * count, a struck-through original price and, for products flagged for points, a points label. The
 * product list comes in through the constructor and is used by reference; no method replaces it.
 * Each bind reads the item again from the list for every field.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.datastructure.GroupPurchaseInfo;
import com.talberix.util.DisplayImageOptionsUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 团购 listview
 */
public class GroupPurchaseListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Must be non-null: getCount and getItem call it directly.
     */
    private List<GroupPurchaseInfo> list;

    private LayoutInflater inflater;
    private DisplayImageOptions options;

    public GroupPurchaseListAdapter(List<GroupPurchaseInfo> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);

        // A single options object is shared by all rows. It uses shop_default_s as its default
        // image and scales images exactly to the view.
        options = DisplayImageOptionsUtil.getDisplayImageOptions(R.drawable.shop_default_s, ImageScaleType.EXACTLY);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.group_item, null);
            holder = new ViewHolder();
            holder.ivProduct = (ImageView) convertView.findViewById(R.id.group_icon);
            holder.ivType = (ImageView) convertView.findViewById(R.id.iv_type);
            holder.tvOldPrice = (TextView) convertView.findViewById(R.id.normal_price);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.group_price);
            holder.tvpaypersonnum = (TextView) convertView.findViewById(R.id.paypersonnum);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.description);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // The "0.00" pattern always prints two decimals. For example, 12.5 becomes "12.50" and 3
        // becomes "3.00", and the ￥ sign is added in front.
        DecimalFormat format = new DecimalFormat("0.00");
        ImageLoader.getInstance().displayImage(list.get(position).getIndexPicThumb(), holder.ivProduct, options);
        holder.tvTitle.setText(list.get(position).getProductName());
        holder.tvPrice.setText("￥" + format.format(list.get(position).getCurrentPrice()));
        // The label is the Chinese for "view count", followed by the product's view total.
        holder.tvpaypersonnum.setText("浏览量：" + list.get(position).getViewCount());
        // The strike-through flag is OR-ed into the existing paint flags, so other flags are kept.
        // Repeating this on a recycled row changes nothing.
        holder.tvOldPrice.getPaint().setFlags(holder.tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvOldPrice.setText("￥" + format.format(list.get(position).getOriginalPrice()));
        
        // The points label shows only when the product's points flag is true. Otherwise it is set
        // to GONE, so a recycled row does not keep the label.
        if(list.get(position).getConsumePointFlg()) {
            holder.ivType.setVisibility(View.VISIBLE);
            holder.ivType.setImageResource(R.drawable.shop_label_ji);
        } else {
            holder.ivType.setVisibility(View.GONE);
        }
        
        return convertView;
    }

    class ViewHolder {
        ImageView ivProduct;
        ImageView ivType;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvOldPrice;
        TextView tvpaypersonnum;
    }

}
