/*
 * Binds PraiseUserSimpleInfo users to vertical SimpleRow cells: avatar from App.getImageUrl() plus
 * mPicUrl, name below. setData swaps the list reference only, so the view changes after the next
 * notifyDataSetChanged.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.PraiseUserSimpleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the users who liked a post: avatar and name.
 */
public class PraiseUserAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Starts empty so the grid can be attached before setData.
     */
    private List<PraiseUserSimpleInfo> mList = new ArrayList<PraiseUserSimpleInfo>();

    public PraiseUserAdapter(Context context) {
        mContext = context;
    }

    /** Keeps the list itself; call notifyDataSetChanged after. */
    public void setData(List<PraiseUserSimpleInfo> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list passed to setData gives zero cells.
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
        SimpleRow row = SimpleRow.of(convertView, mContext, true, true);
        PraiseUserSimpleInfo info = mList.get(position);
        // default_head is shown first, so a recycled cell never shows the previous user's avatar
        // while loading.
        row.showImage(App.getImageUrl() + info.mPicUrl, R.drawable.default_head);
        row.title.setText(info.mUserName);
        return row.root;
    }
}
