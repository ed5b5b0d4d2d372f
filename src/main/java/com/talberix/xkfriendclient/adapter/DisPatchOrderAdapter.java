/*
 * Provides rows for DistributionProductInfo items held by BaseAdapters. It inflates the
 * dispatch-order layout for new rows and returns recycled rows unchanged, writing no item fields
 * into the row.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.datastructure.DistributionProductInfo;

public class DisPatchOrderAdapter extends BaseAdapters<DistributionProductInfo> {

    public DisPatchOrderAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_dispatch_order, null);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView mIcon;
        TextView mTitle;
        TextView mCount;
        TextView mPrice;
    }

}
