/*
 * Shows each EmotionInfo as a fixed-size ImageView cell, built once per cell and reused, with the
 * picture from mResourceId.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talberix.datastructure.EmotionInfo;

import java.util.List;

/**
 * One page of the emoticon grid: each cell shows its emoticon picture.
 */
public class EmotionAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<EmotionInfo> mList;

    public EmotionAdapter(Context context, List<EmotionInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // No null check, so the list passed in must not be null.
        return mList.size();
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
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = new ImageView(mContext);
            // 36dp square: 72 px at density 2.0; AbsListView params match the list or grid parent.
            int size = (int) (36 * mContext.getResources().getDisplayMetrics().density);
            image.setLayoutParams(new AbsListView.LayoutParams(size, size));
            // CENTER_INSIDE only shrinks a larger picture to fit, never enlarges it.
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        // Set on every bind so a recycled cell shows this position's emoticon.
        image.setImageResource(mList.get(position).mResourceId);
        return image;
    }
}
