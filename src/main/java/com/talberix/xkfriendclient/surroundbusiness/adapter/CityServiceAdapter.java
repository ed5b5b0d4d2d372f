/*
 * Shows one row per SurroundBusinessListInfo with picture, company name, title, star rating and a
 * phone icon that places a call. getView inflates a row only when no recycled view is offered,
 * keeps its child views in a ViewHolder stored as the row's tag, then fills them from the item at
 * that position. The constructor needs an Activity, since the context is cast and later used to
 * start the call and show a toast; setData swaps the list that the other methods read.
 */
package com.talberix.xkfriendclient.surroundbusiness.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.util.GlideUtils;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.surroundbusiness.model.SurroundBusinessListInfo;

import java.util.List;

public class CityServiceAdapter extends BaseAdapter {

    private Activity mActivity;
    private LayoutInflater mInflater;
    private List<SurroundBusinessListInfo> mList;

    public CityServiceAdapter(List<SurroundBusinessListInfo> list, Context context) {
        // The cast throws ClassCastException if the Context passed in is not an Activity.
        this.mActivity = (Activity) context;
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Reads mList on each call, so after setData the count follows the new list.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is swapped.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        final ViewHolder holder;
        // A null convertView means there is nothing to recycle: inflate and look up the views
        // once, and store the holder as the tag so the else branch can reuse it without
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.surround_list_item, null);
            holder.ivProduct = (ImageView) view.findViewById(R.id.iv_product);
            holder.ratingStarBar = (RatingBar) view.findViewById(R.id.ratingbar_star);
            holder.tvName = (TextView) view.findViewById(R.id.tv_product_name);
            holder.tvShow = (TextView) view.findViewById(R.id.tv_show);
            holder.servicePhoneIv = (ImageView) view.findViewById(R.id.servicePhoneIv);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        final SurroundBusinessListInfo info = mList.get(position);

        holder.ratingStarBar.setRating(info.getStar());
        holder.tvName.setText(info.getCompany_name());
        holder.tvShow.setText( info.getTitle());

        // A new listener is attached on every bind because a recycled row would otherwise keep the
        // listener, and so the phone number, of the item it showed before.
        holder.servicePhoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isNullOrEmpty(info.getPhone())) {
                    ToastManger.showToastInUiThread(mActivity, "电话号码未知");
                } else {
                    Intent intent = new Intent();
                    // This is the CALL action, which dials at once instead of opening the dialer,
                    // and Android only allows it with the CALL_PHONE permission.
                    intent.setAction("android.intent.action.CALL");
                    intent.setData(Uri.parse("tel:" + info.getPhone()));
                    mActivity.startActivity(intent);
                }
            }
        });

        GlideUtils.load(mActivity, holder.ivProduct, info.getQpic_url(), R.drawable.shop_default_surround);
        return view;
    }

    class ViewHolder {
        ImageView ivProduct;
        TextView tvName, tvShow;
        RatingBar ratingStarBar;
        ImageView servicePhoneIv;
    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void setData(List<SurroundBusinessListInfo> list) {
        // Only replaces the reference; rows change once the list view asks the adapter again, for
        // example after notifyDataSetChanged.
        this.mList = list;
    }

}
