/*
 * Binds MyBusinessCommentData to SimpleRow rows with a picture: business picture, name, and a
 * detail line joining score and comment. setData swaps the list reference only, so the view
 * changes after the next notifyDataSetChanged.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.MyBusinessCommentData;

import java.util.ArrayList;
import java.util.List;

/**
 * My comments on businesses: the business picture and name, my score and text.
 */
public class MyBusinessCommentAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Starts empty so the adapter can be attached before setData.
     */
    private List<MyBusinessCommentData> mList = new ArrayList<MyBusinessCommentData>();

    public MyBusinessCommentAdapter(Context context) {
        mContext = context;
    }

    /** Keeps the list itself; call notifyDataSetChanged after. */
    public void setData(List<MyBusinessCommentData> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list passed to setData gives zero rows.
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
        MyBusinessCommentData data = mList.get(position);
        // The picture URL is App.getImageUrl() plus mPicUrl; shop_default_s shows until it loads.
        row.showImage(App.getImageUrl() + data.mPicUrl, R.drawable.shop_default_s);
        row.title.setText(data.mName);
        // Score 5 with comment good gives 5分  good, two spaces before the comment.
        row.detail.setText(data.mScore + "分  " + data.mComment);
        return row.root;
    }
}
