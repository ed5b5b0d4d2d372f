/*
 * Lists an order's products on the cancel screen from a list supplied through setData, treating a
 * null list as empty. Each row shows a thumbnail, the product name and "￥price × quantity", with
 * the shop layout and description always hidden. One set of image options uses the same shop
 * placeholder for loading, empty-URI and failed images, caches in memory and on disk, scales
 * EXACTLY and honours EXIF orientation.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.datastructure.DistributionProductInfo;

import java.util.List;

/**
 * 取消订单列表Adapter
 */
public class DispatchingOrderCancelAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Stays null until setData is called.
     */
    private List<DistributionProductInfo> mDataList;
    private DisplayImageOptions options;

    /**
     * Constructor
     * @param context Context object
     */
    public DispatchingOrderCancelAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        initImageOptions();
    }

    /**
     * Initialize image loader options
     */
    private void initImageOptions() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.shop_default_s)
                .showImageForEmptyUri(R.drawable.shop_default_s)
                .showImageOnFail(R.drawable.shop_default_s)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true)
                .build();
    }

    @Override
    public int getCount() {
        // The null check lets the adapter be attached to a list view before any data arrives.
        return null == mDataList ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // The same null guard as getCount, so a position is only looked up once data has been set.
        return null == mDataList ? null : mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is created only for newly inflated rows; reused rows get theirs back from the
        // view tag.
        ViewHolder holder;
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.distribution_order_item, null);
            holder.mIcon = (ImageView)convertView.findViewById(R.id.group_icon);
            holder.mTitle = (TextView)convertView.findViewById(R.id.title);
            holder.tv_price = (TextView) convertView.findViewById(R.id.group_price);
            holder.description = (TextView) convertView.findViewById(R.id.description);
            holder.iv_shop_layout = (LinearLayout)convertView.findViewById(R.id.iv_shop_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        java.text.DecimalFormat df =new java.text.DecimalFormat("0.00");
        // These two views are hidden on every bind, so a row never shows a shop section or
        // description on this screen.
        holder.iv_shop_layout.setVisibility(View.GONE);
        holder.description.setVisibility(View.GONE);
        // Fields are read directly from the item, e.g. currentPrice 9.9 with placeNumber 2 shows
        // "￥9.90 × 2".
        DistributionProductInfo order = (DistributionProductInfo)getItem(position);
        ImageLoader.getInstance().displayImage(order.indexPicThumb, holder.mIcon, options);
        holder.mTitle.setText(order.productName);
        holder.tv_price.setText( "￥" + df.format(order.currentPrice)+" × "+order.placeNumber);
        return convertView;
    }

    /**
     * Set data to adapter
     * @param list Product list
     */
    public void setData(List<DistributionProductInfo> list) {
        this.mDataList = list;
    }

    /**
     * View holder object
     */
    class ViewHolder{
    	LinearLayout iv_shop_layout ;
        ImageView mIcon;
        TextView mTitle;
        TextView tv_price ;
        TextView description;
    }
}
