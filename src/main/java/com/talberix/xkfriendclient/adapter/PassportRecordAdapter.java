/*
 * Shows visitor records as rows of a name and a date. It takes the list from setData and refills
 * each row's text from the matching PassportData entry.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.datastructure.PassportData;

import java.util.List;

public class PassportRecordAdapter extends BaseAdapter
{
	/** 上下文 **/
	private Context mContext;
	/** 布局文件填充 **/
	private LayoutInflater mInflater;
	/** 访客数据 **/
	private List<PassportData> mPassportDataList;
	
	public PassportRecordAdapter(Context context)
	{	
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount()
	{	
		// A null list reads as empty, so no row is requested before setData is called.
		return mPassportDataList == null ? 0 : mPassportDataList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mPassportDataList == null ? null : mPassportDataList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final ViewHolder holder;
		if(convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so layout parameters on the layout's root are not applied
			// by the list.
			convertView = mInflater.inflate(R.layout.passport_record_item, null);
			holder.mUserName = (TextView)convertView.findViewById(R.id.visitor_name);
			holder.mDate = (TextView)convertView.findViewById(R.id.visitor_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		PassportData passportData = (PassportData)getItem(position);
		if (passportData != null)
		{
			// 0: 男, 1: 女
			if (passportData.mVisitorSex == 0)
			{
				// Only sex values 0 and 1 use a gendered format. Any other value shows the plain name.
				holder.mUserName.setText(String.format(mContext.getString(R.string.visitor_name_male), passportData.mVisitorName));
			}
			else if (passportData.mVisitorSex == 1)
			{
				holder.mUserName.setText(String.format(mContext.getString(R.string.visitor_name_female), passportData.mVisitorName));
			}
			else
			{
				holder.mUserName.setText(passportData.mVisitorName);
			}
			// mVisitorDate is shown exactly as stored; no formatting is applied here.
			holder.mDate.setText(passportData.mVisitorDate);
		}
		return convertView;
	}
	
	private class ViewHolder
	{
		TextView mUserName;
		TextView mDate;
	}
	
	/**
	 * 设置数据
	 */
	public void setData(List<PassportData> list)
	{
		// Stores the reference only. Call notifyDataSetChanged afterwards for the list to redraw.
		mPassportDataList = list;
	}
}
