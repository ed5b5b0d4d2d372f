/*
 * Shows an order's status history as a list. Each OrderStatusData row shows a label looked up from
 * its status code, a time formatted from seconds, and a reason line only when a reason exists. The
 * code-to-label map is filled in the constructor, and the rows come from setData, with a null list
 * counting as empty.
 */
package com.talberix.xkfriendclient.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.datastructure.OrderStatusData;
import com.talberix.im.DateUtil;

import java.util.HashMap;
import java.util.List;

public class DispatchingOrderStatusAadapter extends BaseAdapter {
	private Activity context;
	private List<OrderStatusData> mStatusList ;
	/**
	 * Maps server status codes to display labels, built once per adapter.
	 */
	private HashMap<String,String>mStatusMap;
	public DispatchingOrderStatusAadapter(Activity context) {
		this.context = context ;
		initStatusMap();
	}

	/**
	 * 初始化 订单状态id
	 */
	private void initStatusMap() {
		// Several codes share a label: cancel and businessCancel, approve and wait, dispatched and
		// complete; codes missing from the map have no label here.
		mStatusMap = new HashMap<String, String>();
		mStatusMap.put("unpaid","订单提交");
		mStatusMap.put("cancel", "订单取消");
		mStatusMap.put("businessCancel", "订单取消");
		mStatusMap.put("approve", "商家接单");
		mStatusMap.put("wait", "商家接单");
		mStatusMap.put("dispatching", "商家配送中");
		mStatusMap.put("dispatched", "已收货，订单完成");
		mStatusMap.put("complete", "已收货，订单完成");
		mStatusMap.put("refunding", "退款中");
		mStatusMap.put("refunded", "退款成功");
	}
	
	@Override
	public int getCount() {
		return null == mStatusList ? 0 :mStatusList.size() ;
	}

	@Override
	public Object getItem(int position) {
		return null == mStatusList ? null : mStatusList.get(position) ;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if (convertView ==  null){
			holder = new ViewHolder() ;
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_status, null) ;
			holder.mDot = (ImageView)convertView.findViewById(R.id.iv_dot);
			holder.mReason = (TextView)convertView.findViewById(R.id.tv_reason) ;
			holder.mStatus = (TextView)convertView.findViewById(R.id.tv_status) ;
			holder.mTime = (TextView)convertView.findViewById(R.id.tv_time) ;
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		// getCount returns 0 while the list is null, so getView is reached only after setData has
		// supplied rows.
		OrderStatusData status = mStatusList.get(position);
		if (status != null){
			holder.mStatus.setText(mStatusMap.get(status.mStatus));
			// mTime is in seconds; multiplying by 1000L makes the product a long, e.g. 1500000000
			// seconds becomes 1500000000000 milliseconds without int overflow.
			holder.mTime.setText(DateUtil.getWaterFallShowTime(status.mTime * 1000L));
			// Visibility is set in both branches because rows are recycled.
			if (TextUtils.isEmpty(status.mReason)){
				holder.mReason.setVisibility(View.GONE);
			}else {
				holder.mReason.setVisibility(View.VISIBLE);
				// Only the exact reason "no goods" gets a localized replacement; any other reason
				// is shown as received.
				if (status.mReason.equals("no goods")){
					holder.mReason.setText("没货了");
				}else {
					holder.mReason.setText(status.mReason);
				}
			}
		}
		return convertView;
	}
	
	/**
	 * Replaces the list reference only; the caller refreshes the view.
	 */
	public void setData(List<OrderStatusData> mStatusList ){
		this.mStatusList = mStatusList ; 
	}
	
	class ViewHolder{
		ImageView mDot ;
		TextView mStatus ;
		TextView mTime ;
		TextView mReason ;
	}
}
