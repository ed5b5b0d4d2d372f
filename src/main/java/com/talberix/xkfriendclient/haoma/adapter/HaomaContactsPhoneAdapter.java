/*
 * Shows a list of contact entries as rows with a name and a phone number. setData only stores the
 * list, so the caller must call notifyDataSetChanged for the view to redraw. Each inflated row
 * keeps a ViewHolder in its tag, so findViewById runs once per row and recycled rows just get new
 * text.
 */
package com.talberix.xkfriendclient.haoma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.xkfriendclient.haoma.model.HaomaContactsPhoneData;

import java.util.ArrayList;

public class HaomaContactsPhoneAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<HaomaContactsPhoneData> dataList;
    private LayoutInflater mInflater;

    class ViewHolder {
        TextView mName;
        TextView mPhone;
    }

    public HaomaContactsPhoneAdapter(Context context) {
        super();
        this.context = context;
        mInflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list is empty before setData rather than failing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.activity_haoma_contacts_phone_item, null);
            holder.mName = (TextView) convertView.findViewById(R.id.haoma_myPhone_mName);
            holder.mPhone = (TextView) convertView.findViewById(R.id.haoma_myPhone_mPhone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HaomaContactsPhoneData item = (HaomaContactsPhoneData) getItem(position);
        // With a null item the views are not written, so a recycled row keeps its earlier name and
        // number.
        if (item != null) {
            holder.mName.setText(item.getRealName());
            holder.mPhone.setText(item.getReslPhone());
        }
        return convertView;
    }

    public void setData(ArrayList<HaomaContactsPhoneData> dataList) {
        // Stores the caller's own list, not a copy, so later changes to it appear on the next
        // redraw.
        this.dataList = dataList;
    }

}
