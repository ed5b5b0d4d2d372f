/*
 * Shows each CommunityInfo item as a row of list_item_integral_subsidiary_all that holds one text,
 * its buildNum. A row view is inflated only when none is offered for reuse. Its ViewHolder rides
 * on the view's tag, so later binds skip the view lookup.
 */
package com.talberix.xkfriendclient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talberix.R;
import com.talberix.xkfriendclient.community.model.MyCommunityListEntity;

public class IntegralSubsidiaryAllListAdapter extends BaseAdapters<MyCommunityListEntity.CommunityInfo> {
    public IntegralSubsidiaryAllListAdapter(Context context) {
        super(context);
    }

    @SuppressLint("InflateParams")
    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_integral_subsidiary_all, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        final MyCommunityListEntity.CommunityInfo info = getItem(position);
        String buildNum = info.buildNum;
        String houseNum = info.houseNum;
        // Appending an empty string turns a null buildNum into the text null instead of passing
        // null to setText.
        holder.tvTime.setText(buildNum+"");
        return convertView;
    }

    /**
     * Being static, the holder keeps no reference to the adapter.
     */
    static class ViewHolder {

        @Bind(R.id.tv_time)
        TextView tvTime;

        public ViewHolder(View view) {

            ButterKnife.bind(this, view);
        }
    }
}
