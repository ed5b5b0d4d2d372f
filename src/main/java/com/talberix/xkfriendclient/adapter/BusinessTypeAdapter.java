/*
 * Binds a BusinessTypeConfigInfo list, kept by reference from the caller, to rows built by
 * SimpleRow: the icon comes from getIconRes and the title from getFirstCateName.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talberix.datastructure.BusinessTypeConfigInfo;

import java.util.List;

/**
 * First-level business types of the coupon filter: icon and name.
 */
public class BusinessTypeAdapter extends BaseAdapter {

    private final List<BusinessTypeConfigInfo> mList;
    private final Context mContext;

    public BusinessTypeAdapter(List<BusinessTypeConfigInfo> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are not reached with it.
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
        // Reuses the holder on convertView or builds a side-by-side row with a picture; the detail
        // line stays empty.
        SimpleRow row = SimpleRow.of(convertView, mContext, true, false);
        BusinessTypeConfigInfo info = mList.get(position);
        row.image.setImageResource(info.getIconRes());
        row.title.setText(info.getFirstCateName());
        return row.root;
    }
}
