/*
 * Binds a PraiseEstateInfo list, kept by reference, to SimpleRow rows with the writer's avatar and
 * name from getUserInfo and the text from getContent.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.PraiseEstateInfo;

import java.util.List;

/**
 * Praise left for the property company: the writer's avatar and name, and the text.
 */
public class PraiseEstateListAdapter extends BaseAdapter {

    private final List<PraiseEstateInfo> mList;
    private final Context mContext;

    public PraiseEstateListAdapter(List<PraiseEstateInfo> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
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
        PraiseEstateInfo info = mList.get(position);
        // With no user info the URL is null, so showImage leaves default_head and loads nothing.
        String pic = info.getUserInfo() == null ? null : App.getImageUrl() + info.getUserInfo().mQpicUrl;
        row.showImage(pic, R.drawable.default_head);
        // The name falls back to an empty string so a recycled row does not keep another writer's
        // name.
        row.title.setText(info.getUserInfo() == null ? "" : info.getUserInfo().mUserName);
        row.detail.setText(info.getContent());
        return row.root;
    }
}
