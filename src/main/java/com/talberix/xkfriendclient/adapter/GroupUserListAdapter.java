/*
 * Binds UserLoginInfo members to vertical SimpleRow cells: the avatar is App.getImageUrl() plus
 * mPicPath, with mUserName below. setDataList swaps the list reference only, so the view changes
 * after the next notifyDataSetChanged.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of a chat group's members: avatar and name.
 */
public class GroupUserListAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Starts empty so the adapter can be attached before data is set.
     */
    private List<UserLoginInfo> mList = new ArrayList<UserLoginInfo>();

    public GroupUserListAdapter(Context context) {
        mContext = context;
    }

    /** Keeps the list itself; call notifyDataSetChanged after. */
    public void setDataList(List<UserLoginInfo> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list passed to setDataList gives zero cells.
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
        UserLoginInfo user = mList.get(position);
        // showImage sets default_head first, so a recycled cell never shows the previous member's
        // avatar while the new one loads.
        row.showImage(App.getImageUrl() + user.mPicPath, R.drawable.default_head);
        row.title.setText(user.mUserName);
        return row.root;
    }
}
