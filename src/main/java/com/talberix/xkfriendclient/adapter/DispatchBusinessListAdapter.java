/*
 * Binds DispatchBusinessInfo rows to text-only SimpleRow views and sets a click listener on every
 * bind. The distance line is always filled but shown only after setDistanceVisible(true), and a
 * tap starts DistributionShopActivity with the item's id as the businessId extra.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talberix.datastructure.DispatchBusinessInfo;
import com.talberix.xkfriendclient.dispatch.DistributionShopActivity;

import java.util.List;

/**
 * Delivery businesses: name, and the distance when that is switched on; a tap opens the shop.
 */
public class DispatchBusinessListAdapter extends BaseAdapter {

    private final List<DispatchBusinessInfo> mList;
    private final Context mContext;
    /**
     * False by default; a change reaches rows only at their next getView, such as after
     * notifyDataSetChanged.
     */
    private boolean mDistanceVisible;

    public DispatchBusinessListAdapter(List<DispatchBusinessInfo> list, Context context) {
        mList = list;
        mContext = context;
    }

    public void setDistanceVisible(boolean visible) {
        mDistanceVisible = visible;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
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
        SimpleRow row = SimpleRow.of(convertView, mContext, false, false);
        DispatchBusinessInfo info = mList.get(position);
        row.title.setText(info.getBusinessName());
        // The text is set even while hidden, so a distance of 3 shows as 3km once made visible.
        row.detail.setText(info.getDistance() + "km");
        row.detail.setVisibility(mDistanceVisible ? View.VISIBLE : View.GONE);
        // Copied to a final local so the listener keeps this row's id.
        final int businessId = info.getBusinessId();
        // The listener is replaced on every bind, so a recycled row opens the shop of the item it
        // now shows.
        row.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 进入配送店铺
                mContext.startActivity(new Intent(mContext, DistributionShopActivity.class).putExtra("businessId", businessId));
            }
        });
        return row.root;
    }
}
