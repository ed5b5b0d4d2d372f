/*
 * Binds each CommunityInfo stored by BaseAdapters to a text-only row: vagName as title, areaName
 * as detail.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talberix.xkfriendclient.community.model.MyCommunityListEntity;

/**
 * Points exchange records; the points mall lists CommunityInfo items, shown by community name
 * and area.
 */
public class IntegralExchangeListAdapter extends BaseAdapters<MyCommunityListEntity.CommunityInfo> {

    public IntegralExchangeListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        SimpleRow row = SimpleRow.of(convertView, context, false, false);
        // BaseAdapters types getItem as T, so no cast is needed.
        MyCommunityListEntity.CommunityInfo info = getItem(position);
        row.title.setText(info.vagName);
        row.detail.setText(info.areaName);
        return row.root;
    }
}
