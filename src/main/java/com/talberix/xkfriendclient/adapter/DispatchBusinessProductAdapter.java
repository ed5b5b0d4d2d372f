/*
 * Lists GroupPurchaseInfo products. Each row shows a thumbnail, the name, the current price, the
 * original price struck through and the view count, plus a label image for products flagged for
 * points. The list passed to the constructor is used as is for the count and for every row. Rows
 * are reused through a ViewHolder stored in the view's tag. Images load with shared options that
 * fall back to the shop placeholder and use exact scaling.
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

public class DispatchBusinessProductAdapter extends BaseAdapter {
    /**
     * The constructor's list, read for the count and for each row's values.
     */
    private List<GroupPurchaseInfo> list;
    private LayoutInflater inflater;
    private Context context;

    private DisplayImageOptions options;

    public DispatchBusinessProductAdapter(List<GroupPurchaseInfo> list, Context context) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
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
            holder.ivType = (ImageView)convertView.findViewById(R.id.iv_type);
            holder.tvOldPrice = (TextView) convertView.findViewById(R.id.normal_price);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.group_price);
            holder.tvpaypersonnum = (TextView) convertView.findViewById(R.id.paypersonnum);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.description);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Prices are printed with exactly two decimals after a yen sign: 12.5 becomes "12.50" and
        // 3 becomes "3.00".
        DecimalFormat myformat=new DecimalFormat("0.00");

        ImageLoader.getInstance().displayImage(list.get(position).getIndexPicThumb(), holder.ivProduct, options);

        holder.tvTitle.setText(list.get(position).getProductName());
        holder.tvPrice.setText("￥"+myformat.format(list.get(position).getCurrentPrice()));
        // A view-count label followed by the product's view count.
        holder.tvpaypersonnum.setText("浏览量：" + list.get(position).getViewCount());
        // The strike-through flag is ORed into the paint's existing flags. Applying it again on a
        // recycled row changes nothing, and the other flags are kept.
        holder.tvOldPrice.getPaint().setFlags(holder.tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvOldPrice.setText("￥"+myformat.format(list.get(position).getOriginalPrice()));
        // Visibility is set in both branches so a recycled row does not keep the points label of
        // an earlier product.
        if (list.get(position).getConsumePointFlg()) {
            holder.ivType.setVisibility(View.VISIBLE);
            holder.ivType.setImageResource(R.drawable.shop_label_ji);
        }
        else
            holder.ivType.setVisibility(View.GONE);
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
