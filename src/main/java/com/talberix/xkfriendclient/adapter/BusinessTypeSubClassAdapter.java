/*
 * Binds a BusinessTypeSubClass list, kept by reference from the caller, to text-only SimpleRow
 * rows whose title color follows isSelect.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talberix.datastructure.BusinessTypeSubClass;

import java.util.List;

/**
 * Second-level business types of the coupon filter; the selected one is marked.
 */
public class BusinessTypeSubClassAdapter extends BaseAdapter {

    private final List<BusinessTypeSubClass> mList;
    private final Context mContext;

    public BusinessTypeSubClassAdapter(List<BusinessTypeSubClass> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of a NullPointerException.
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
        BusinessTypeSubClass info = mList.get(position);
        row.title.setText(info.getCateName());
        // The color is set on every bind, not only for the selected item, so a recycled row never
        // keeps the selected color of another item.
        row.title.setTextColor(info.isSelect() ? 0xFFFF6600 : 0xFF333333);
        return row.root;
    }
}
