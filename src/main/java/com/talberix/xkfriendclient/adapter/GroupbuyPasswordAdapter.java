/*
 * Shows each code string as a text-only SimpleRow, with a fixed label put in front of the code.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * The codes of a finished group purchase, one per row; a null list shows none.
 */
public class GroupbuyPasswordAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mList;

    public GroupbuyPasswordAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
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
        SimpleRow row = SimpleRow.of(convertView, mContext, false, false);
        // The label is concatenated, so a code ABC shows as the label followed by ABC.
        row.title.setText("券码：" + mList.get(position));
        return row.root;
    }
}
