/*
 * ListView adapter that shows getAreaName of each BusinessAreaInfo in the given list, one
 * simple_list_item_1 row per area.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talberix.datastructure.BusinessAreaInfo;

import java.util.List;

/**
 * Business areas to choose from, one name per row.
 */
public class AreaListAdapter extends BaseAdapter {

    private final List<BusinessAreaInfo> mList;
    private final Context mContext;

    public AreaListAdapter(List<BusinessAreaInfo> list, Context context) {
        // The list is kept as passed, not copied, so changes to it show after
        // notifyDataSetChanged.
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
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
        if (convertView == null) {
            // simple_list_item_1 is a single TextView, which the cast below relies on; a row is
            // inflated only when there is none to reuse.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(mList.get(position).getAreaName());
        return convertView;
    }
}
