/*
 * Binds ChannelClassData items to SimpleRow rows with a picture: resId as the icon, title and
 * description as the two text lines. setData swaps the list reference only, so the view changes
 * after the next notifyDataSetChanged.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talberix.datastructure.ChannelClassData;

import java.util.ArrayList;
import java.util.List;

/**
 * Interest channel classes: icon, title and description.
 */
public class ChannelClassAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Starts as an empty list so the adapter can be attached before setData.
     */
    private List<ChannelClassData> mList = new ArrayList<ChannelClassData>();

    public ChannelClassAdapter(Context context) {
        mContext = context;
    }

    /** Keeps the list itself; call notifyDataSetChanged after. */
    public void setData(List<ChannelClassData> list) {
        // A null here is allowed; getCount then returns 0.
        mList = list;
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
        SimpleRow row = SimpleRow.of(convertView, mContext, true, false);
        ChannelClassData data = mList.get(position);
        // resId is used as a drawable resource id, set on every bind.
        row.image.setImageResource(data.resId);
        row.title.setText(data.title);
        row.detail.setText(data.description);
        return row.root;
    }
}
