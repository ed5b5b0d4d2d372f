/*
 * Lists past property-fee payments, one pay_property_fee_history_item row per PropertyBillData.
 * The first time a row is needed, getView inflates it and keeps its five TextViews in a ViewHolder
 * on the view tag; later calls reuse them. Each row shows the paid months, discount, total, paid
 * amount, and a time built from mStartTime by DateUtil.getMinute. setData replaces the whole list;
 * until then getCount reports zero.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.datastructure.PropertyBillData;
import com.talberix.im.DateUtil;

import java.util.List;

public class PropertyHistoryAdapter extends BaseAdapter {
	private List<PropertyBillData> mDataList;
	private Context mContext;
	private LayoutInflater mInflater;

	public PropertyHistoryAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList == null ? null : mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.pay_property_fee_history_item, null);
			// mBillDate is bound to the payDate view and shows only mStartTime, not a start-to-end
			// range.
			holder.mBillDate = (TextView) convertView
					.findViewById(R.id.payDate);
			holder.mPayMonth =  (TextView) convertView
					.findViewById(R.id.pay_month);
			holder.mDiscount =  (TextView) convertView
					.findViewById(R.id.pay_discount);
			holder.mTotalFee =  (TextView) convertView
					.findViewById(R.id.pay_count);
			holder.mPayFee =  (TextView) convertView
					.findViewById(R.id.real_pay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PropertyBillData data = (PropertyBillData) getItem(position);
		if (data != null) {
			// Concatenating with an empty string always yields a String, so setText never treats a
			// number as a string resource id.
			holder.mPayMonth.setText("" + data.mPayMonth);
			holder.mDiscount.setText("" + data.mDiscount);
			holder.mTotalFee.setText("" + data.mTotalFee);
			holder.mPayFee.setText("" + data.mPayFee);
			holder.mBillDate.setText(DateUtil.getMinute(data.mStartTime));

		}

		return convertView;
	}

	public void setData(List<PropertyBillData> dataList) {
		// Only stores the reference. A list already on screen refreshes only after the caller
		// calls notifyDataSetChanged.
		mDataList = dataList;
	}

	class ViewHolder {
		TextView mBillDate;
		TextView mPayMonth;
		TextView mDiscount;
		TextView mTotalFee;
        TextView mPayFee;
    }
}
