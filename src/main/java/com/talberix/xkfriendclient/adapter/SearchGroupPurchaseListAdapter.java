/*
 * Lists group-purchase search results, one search_group_purchase_list_item row per
 * GroupPurchaseInfo in the list passed to the constructor. getView reuses rows through a
 * ViewHolder on the view tag and loads the thumbnail with Universal Image Loader, using
 * shop_default_s options from DisplayImageOptionsUtil. It writes the product name into both the
 * title and business-name views, shows the current price and a struck-through original price, and
 * picks a type icon from the product's type. getCount calls size on the list directly, so the list
 * must not be null.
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

import java.util.List;

public class SearchGroupPurchaseListAdapter extends BaseAdapter {
    private Context context;
    private List<GroupPurchaseInfo> list;
    private LayoutInflater inflater;
    private DisplayImageOptions options;

    public SearchGroupPurchaseListAdapter(List<GroupPurchaseInfo> list, Context context) {
        super();
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
        options = DisplayImageOptionsUtil.getDisplayImageOptions(
                R.drawable.shop_default_s, ImageScaleType.EXACTLY);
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
        // Every row reports id 0, so item ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.search_group_purchase_list_item, null);
            holder = new ViewHolder();
            holder.ivProduct = (ImageView) convertView
                    .findViewById(R.id.group_icon);
            holder.ivType = (ImageView) convertView.findViewById(R.id.iv_type);

            holder.tvOldPrice = (TextView) convertView
                    .findViewById(R.id.normal_price);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.group_price);
            holder.tvTitle = (TextView) convertView
                    .findViewById(R.id.description);
            holder.tvBusinessName = (TextView) convertView
                    .findViewById(R.id.tv_business_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each field is read again with list.get(position). The loader replaces whatever a
        // recycled ImageView was showing with this row's thumbnail or the placeholder.
        ImageLoader.getInstance().displayImage(list.get(position).getIndexPicThumb(), holder.ivProduct, options);
        holder.tvTitle.setText(list.get(position).getProductName());
        // Prices are shown as the raw value plus an empty string, with no fixed number of
        // decimals.
        holder.tvPrice.setText(list.get(position).getCurrentPrice() + "");
        // The strike-through flag is OR-ed into the paint's existing flags, so the other paint
        // flags stay set. Setting it again on a recycled row changes nothing.
        holder.tvOldPrice.getPaint().setFlags(holder.tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvOldPrice.setText(list.get(position).getOriginalPrice() + "");
        // This is made visible on every bind. Only types 1 and 2 set an icon; other types hide
        // it below.
        holder.ivType.setVisibility(View.VISIBLE);
        // tvBusinessName gets the product name, the same text as tvTitle.
        holder.tvBusinessName.setText(list.get(position).getProductName());
        // Type 1 shows icon_tipq and type 2 shows icon_tipt. Any other value, such as 0, makes the
        // view INVISIBLE, so it still keeps its space in the row layout.
        if (list.get(position).getType() == 1) {
            holder.ivType.setImageResource(R.drawable.icon_tipq);
        } else if (list.get(position).getType() == 2) {
            holder.ivType.setImageResource(R.drawable.icon_tipt);
        } else {
            holder.ivType.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView ivProduct;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvOldPrice;
        ImageView ivType;
        TextView tvBusinessName;
    }

}
