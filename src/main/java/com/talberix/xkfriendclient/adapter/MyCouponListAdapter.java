/*
 * Binds MyCouponListInfo items held by BaseAdapters to SimpleRow rows: picture, title and coupon
 * number.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.MyCouponListInfo;

/**
 * My coupons: picture, title and coupon number.
 */
public class MyCouponListAdapter extends BaseAdapters<MyCouponListInfo> {

    public MyCouponListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        SimpleRow row = SimpleRow.of(convertView, context, true, false);
        MyCouponListInfo info = getItem(position);
        // indexPic is joined to App.getImageUrl(); the placeholder shows until it loads.
        row.showImage(App.getImageUrl() + info.indexPic, R.drawable.shop_default_s);
        row.title.setText(info.title);
        row.detail.setText(info.no);
        return row.root;
    }
}
