/*
 * Builds rows of the points-commodity list from CommunityInfo items. It inflates
 * list_item_integral_info once per row view and caches that view's widgets in a ViewHolder kept as
 * the view's tag. Only the exchange button is filled, and its taps go to the public listener with
 * the row position and the button id.
 */
package com.talberix.xkfriendclient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talberix.R;
import com.talberix.xkfriendclient.community.model.MyCommunityListEntity;

public class IntegralCommodityListAdapter extends BaseAdapters<MyCommunityListEntity.CommunityInfo> {
    /**
     * Must be assigned before any exchange button is tapped, because each click calls it directly.
     */
    public BtnOnClickListener listener;

    public interface BtnOnClickListener {
        public void onClick(int position, int viewId);
    }

    public IntegralCommodityListAdapter(Context context) {
        super(context);
    }

    @SuppressLint("InflateParams")
    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_integral_info, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        final MyCommunityListEntity.CommunityInfo info = getItem(position);
        String buildNum = info.buildNum;
        String houseNum = info.houseNum;
        // String concatenation turns a null houseNum into the text null; for example, "200" gives
        // 200积分兑换.
        holder.btnConversion.setText(houseNum + "积分兑换");

        // A new listener is set on every bind and replaces the one from the row view's previous
        // use, so the captured position matches the item now shown.
        holder.btnConversion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position, R.id.btn_conversion);
            }
        });
        return convertView;
    }

    class ViewHolder {

        @Bind(R.id.iv_commodity_pic)
        ImageView ivCommodityPic;
        @Bind(R.id.iv_commodity_type)
        ImageView ivCommodityType;
        @Bind(R.id.tv_commodity_name)
        TextView tvCommodityName;
        @Bind(R.id.btn_conversion)
        Button btnConversion;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
