/*
 * Binds one order's products as rows, each with a thumbnail loaded through Universal Image Loader,
 * the product name, a two-decimal price, the quantity shown as "x" followed by the count, and a
 * status label only when status text exists.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.talberix.datastructure.DispatchOrderInfo;
import com.talberix.util.DisplayImageOptionsUtil;
import com.talberix.util.ViewHolder;

import java.util.List;

public class DispatchOrderProductAdapter extends BaseAdapter{

    private Context context;
    private LayoutInflater inflater;

    private DisplayImageOptions options;
    private List<DispatchOrderInfo.DispatchOrderProduct> list;

    /**
     * The list is kept by reference and must be non-null because getCount reads its size; the
     * image options are built once for each adapter.
     */
    public DispatchOrderProductAdapter(List<DispatchOrderInfo.DispatchOrderProduct> list, Context context) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is, and child views are looked up through the util
        // ViewHolder helper instead of a holder defined here.
        View view = null ;
        if (convertView ==  null){
            view  = inflater.inflate(R.layout.dispatch_order_product_item, null) ;
        }else {
            view = convertView;
        }
        TextView status  = (TextView)ViewHolder.getView(view, R.id.status);
        ImageView group_icon = (ImageView)ViewHolder.getView(view,R.id.group_icon);
        TextView tv_product_name_item_shopping_order_list_item = (TextView)ViewHolder.getView(view,R.id.tv_product_name_item_shopping_order_list_item);
        TextView tv_product_money_item_shopping_order_list_item = (TextView)ViewHolder.getView(view,R.id.tv_product_money_item_shopping_order_list_item);
        TextView tv_product_num_item_shopping_order_list_item = (TextView)ViewHolder.getView(view,R.id.tv_product_num_item_shopping_order_list_item);
        java.text.DecimalFormat df =new java.text.DecimalFormat("0.00");
        // Loads the thumbnail URL into the icon with the options set up in the constructor.
        ImageLoader.getInstance().displayImage(list.get(position).getIndexPicThumb(), group_icon, options);
        tv_product_name_item_shopping_order_list_item.setText(list.get(position).getProductName());
        // The price is formatted with two decimals, e.g. 8 becomes "￥8.00".
        tv_product_money_item_shopping_order_list_item.setText("￥" + df.format(list.get(position).getPrice()));
        // A placeNumber of 3 displays as "x3".
        tv_product_num_item_shopping_order_list_item.setText("x"+list.get(position).getPlaceNumber());
        String order_type = list.get(position).getStatusText();
        // Both branches set visibility explicitly, so a recycled row that showed a label hides it
        // again when this product's status text is null or empty.
        if(TextUtils.isEmpty(order_type)){
            status.setVisibility(View.GONE);
        } else {
            status.setText(order_type);
            status.setVisibility(View.VISIBLE);
        }
        return view;
    }




}
