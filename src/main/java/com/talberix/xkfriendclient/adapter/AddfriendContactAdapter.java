/*
 * Backs the add-friend contact list. When mList is set, rows show only each contact's nickname.
 * When it is null, the adapter reports ten rows and fills each with one of five placeholder states
 * chosen by position modulo 5. Row views are recycled through a ViewHolder kept in the view tag.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.datastructure.AddfriendContactItem;

import java.util.List;

public class AddfriendContactAdapter extends BaseAdapter {
    private Context mContext;
    private List<AddfriendContactItem> mList;
    private LayoutInflater mInflater;

    public AddfriendContactAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        // A null list still yields ten placeholder rows rather than an empty list.
        return mList != null ? mList.size() : 10;
    }

    @Override
    public Object getItem(int position) {
        // The null-list placeholder rows have no backing item.
        return mList != null ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder = null;
        // A new row is inflated and its holder stored in the tag only when there is no view to
        // recycle; otherwise the stored holder is reused.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.addfriend_contactlist_item,
                    null);
            holder = new ViewHolder();
            holder.mNicknameTv = (TextView) view.findViewById(R.id.addfriend_contactlist_nickname);
            holder.mStateSendMsgTv = (TextView) view.findViewById(R.id.addfriend_contactlist_state_sendmsg);
            holder.mStateDoneTv = (TextView) view.findViewById(R.id.addfriend_contactlist_state_done);
            holder.mStateLeftTv = (TextView) view.findViewById(R.id.addfriend_contactlist_state_lefttv);
            holder.mStateRightIv = (ImageView) view.findViewById(R.id.addfriend_contactlist_state_rightiv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // List mode sets only the nickname and returns before the state views are touched.
        if (mList != null) {
            holder.mNicknameTv.setText(mList.get(position).mNickName);
            return view;
        }

        // Every state view is hidden first, because a recycled row may still show another
        // position's state.
        resetViewHolder(holder);

        // Five states repeat down the list: sent, send-message, invite, add and invited. Position
        // 7 gives 7 % 5 = 2, the invite state with blue text and a right arrow; position 8 gives
        // 3, the add state with green text and a plus icon.
        switch (position % 5) {
            case 0:
                holder.mStateDoneTv.setText("已发送");
                holder.mStateDoneTv.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.mStateSendMsgTv.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.mStateLeftTv.setText("邀请");
                holder.mStateLeftTv.setTextColor(Color.parseColor("#016cd9"));
                holder.mStateRightIv.setBackgroundResource(R.drawable.title_arrow_right);
                holder.mStateLeftTv.setVisibility(View.VISIBLE);
                holder.mStateRightIv.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.mStateLeftTv.setText("添加");
                holder.mStateLeftTv.setTextColor(Color.parseColor("#01d9ae"));
                holder.mStateRightIv.setBackgroundResource(R.drawable.ico_jia);
                holder.mStateLeftTv.setVisibility(View.VISIBLE);
                holder.mStateRightIv.setVisibility(View.VISIBLE);
                break;
            case 4:
                holder.mStateDoneTv.setText("已邀请");
                holder.mStateDoneTv.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        return view;
    }

    private class ViewHolder {
        TextView mNicknameTv;
        private TextView mStateDoneTv;
        private TextView mStateSendMsgTv;
        private TextView mStateLeftTv;
        private ImageView mStateRightIv;
    }

    private void resetViewHolder(ViewHolder holder) {
        holder.mStateDoneTv.setVisibility(View.GONE);
        holder.mStateSendMsgTv.setVisibility(View.GONE);
        holder.mStateLeftTv.setVisibility(View.GONE);
        holder.mStateRightIv.setVisibility(View.GONE);
    }
}
