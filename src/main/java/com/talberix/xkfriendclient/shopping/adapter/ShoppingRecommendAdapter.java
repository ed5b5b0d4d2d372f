/*
 * Shows a list of ShoppingData product names and opens a matching product detail screen when a
 * name is tapped. getView inflates or reuses a row and stores the row position as the tag of the
 * name TextView, with the adapter itself as click listener. onClick reads that tag back to pick
 * the item from the list given to setData, and goProduct chooses the target Activity from the
 * item's numeric type.
 */
package com.talberix.xkfriendclient.shopping.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.xkfriendclient.activity.lifeservice.LifeServiceDetail;
import com.talberix.xkfriendclient.dispatch.DistributionProductActivity;
import com.talberix.xkfriendclient.group.GroupProductActivity;
import com.talberix.xkfriendclient.shopping.ShoppingInfoActivity;
import com.talberix.xkfriendclient.shopping.model.ShoppingData;

import java.util.ArrayList;

public class ShoppingRecommendAdapter extends BaseAdapter implements View.OnClickListener{
	private Context mContext;
	/**
	 * Null until setData is called; the count and item methods treat null as an empty list.
	 */
	private ArrayList<ShoppingData> datas;
	
	private LayoutInflater layoutInflater;
	
	public ShoppingRecommendAdapter(Context context){
		this.mContext = context;
		this.layoutInflater = LayoutInflater.from(this.mContext);
	}
	
	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas == null ? null : datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.activity_shopping_tuijian_item, null);
			holder = new ViewHolder();
			holder.productName = (TextView)convertView.findViewById(R.id.productName);
			// The position tag is written on creation and again on reuse, because a recycled row
			// would otherwise report the position it first showed and onClick would open the wrong
			// product.
			holder.productName.setTag(position);
			// One listener, the adapter, serves every row; it tells rows apart by view id and the
			// position tag.
			holder.productName.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.productName.setTag(position);
		}
		ShoppingData data = (ShoppingData)getItem(position);
		if(data != null){
			holder.productName.setText(data.getProductName());
		}
		return convertView;
	}

	class ViewHolder {
		TextView productName;
	}
	
	@Override
	public void onClick(View v) {
		// Unboxes the Integer position stored on the view in getView.
		int position = (Integer)v.getTag();
		switch (v.getId()) {
		case R.id.productName:
			ShoppingData data = datas.get(position);
			goProduct(data);
			break;
		default:
			break;
		}
	}
	
	private void goProduct(ShoppingData data){
		// The type is narrowed to int so it can drive the switch; for example type 4 opens
		// DistributionProductActivity with the product id.
		int proType = (int)data.getType();
		Intent mIntent = new Intent();
		switch(proType){
		case 5:
			//普通购物商品
			mIntent.setClass(mContext, ShoppingInfoActivity.class);
			mIntent.putExtra("productId",data.getProductId());
			break;
		case 4:
			//第三方商品
			mIntent.setClass(mContext, DistributionProductActivity.class);
			mIntent.putExtra("productId",data.getProductId());
			break;
		case 6:
			//生活服务商品
			mIntent.setClass(mContext, LifeServiceDetail.class);
			// This screen receives the product id cast to int, while the other branches pass
			// getProductId() unchanged.
			mIntent.putExtra("productId",(int)data.getProductId());
			break;
		case 2:
			//团购商品
			mIntent.setClass(mContext, GroupProductActivity.class);
			mIntent.putExtra("productId",data.getProductId());
			// Group purchase items also need the city text.
			mIntent.putExtra("cityName",data.getCityText());
			break;
		default:
			// Any other type returns before startActivity, so tapping such an item does nothing.
			return;
		}
		
		mContext.startActivity(mIntent);
	}
	
	public void setData(ArrayList<ShoppingData> datas) {
		// Only the reference is stored and notifyDataSetChanged is not called here, so the list
		// redraws only when that happens separately.
		this.datas = datas;
	}
}
