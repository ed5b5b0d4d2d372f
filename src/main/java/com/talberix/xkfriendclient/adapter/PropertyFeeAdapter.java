/*
 * Shows a list of property bills, one property_fee_item row per PropertyBillData. setData stores
 * the list and caches its length in mSize. getView reuses rows through a ViewHolder kept in the
 * view tag. It fills each row with the bill's date range, days in arrears, late fee, charge
 * standard, total and paid amounts, and hides the divider on the row at index mSize - 1. Until
 * setData is called, getCount reports zero rows.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.datastructure.PropertyBillData;
import com.talberix.im.DateUtil;

import java.util.List;

public class PropertyFeeAdapter extends BaseAdapter {
	private List<PropertyBillData> mDataList;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Row count cached by setData. getView compares positions with it to find the last row.
	 */
	private int mSize;

	public PropertyFeeAdapter(Context context) {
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
					R.layout.property_fee_item, null);
			holder.mBillDate = (TextView) convertView
					.findViewById(R.id.billDate);
			holder.mArrearageDays =  (TextView) convertView
					.findViewById(R.id.arrearageDays);
			holder.mLatefee =  (TextView) convertView
					.findViewById(R.id.latefee);
			holder.mChargeStandard =  (TextView) convertView
					.findViewById(R.id.chargeStandard);
			holder.mTotalFee =  (TextView) convertView
					.findViewById(R.id.totalFee);
			holder.mPayFee =  (TextView) convertView
					.findViewById(R.id.payFee);
			holder.mDividerLine = (ImageView) convertView
					.findViewById(R.id.divider_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PropertyBillData data = (PropertyBillData) getItem(position);
		if (data != null) {
			// The bill period is shown as start~end, with each end formatted by DateUtil.getDay.
			holder.mBillDate.setText(DateUtil.getDay(data.mStartTime) + "~" + DateUtil.getDay(data.mEndTime));
			holder.mArrearageDays.setText("" + data.mArrearageDays);
			holder.mLatefee.setText("" + data.mLatefee);
			// The property_price string resource is the format pattern, and mChargeStandard is its
			// only argument.
			holder.mChargeStandard.setText(String.format(mContext.getString(R.string.property_price), data.mChargeStandard));
			holder.mTotalFee.setText("" + data.mTotalFee);
			holder.mPayFee.setText("" + data.mPayFee);

			// The divider is hidden only on the last row. For example, with mSize 3, position 2
			// gives 2 + 1 == 3 and hides it. The else branch is needed because a recycled row may
			// come back with its divider gone.
			if (position + 1 == mSize) {
				holder.mDividerLine.setVisibility(View.GONE);
			} else {
				holder.mDividerLine.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}

	public void setData(List<PropertyBillData> dataList) {
		mDataList = dataList;
		// The size is read once here, and getView then uses it to spot the last row.
		mSize = mDataList.size();
	}

	class ViewHolder {
		TextView mBillDate;
		TextView mArrearageDays;
		TextView mLatefee;
		TextView mChargeStandard;
		TextView mTotalFee;
        TextView mPayFee;
        ImageView mDividerLine;
    }
}
