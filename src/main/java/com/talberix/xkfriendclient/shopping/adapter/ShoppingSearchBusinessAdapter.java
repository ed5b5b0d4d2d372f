/*
 * Lists nearby businesses with image, name, star rating and title, and places a phone call when a
 * row's phone icon is tapped. getView tags the phone icon with the row position, and the adapter,
 * as that icon's click listener, uses the tag in onClick to fetch the business's phone number from
 * the list given to setData.
 */
package com.talberix.xkfriendclient.shopping.adapter;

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
import android.widget.Toast;

import com.talberix.R;
import com.talberix.util.GlideUtils;
import com.talberix.xkfriendclient.surroundbusiness.model.SurroundBusinessListInfo;

import java.util.ArrayList;

public class ShoppingSearchBusinessAdapter extends BaseAdapter implements View.OnClickListener{
	private Context mContext;
	/**
	 * Null until setData is called; the count and item methods then report an empty list.
	 */
	private ArrayList<SurroundBusinessListInfo> datas;
	
	private LayoutInflater layoutInflater;
	
	public ShoppingSearchBusinessAdapter(Context context){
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
			convertView = layoutInflater.inflate(R.layout.activity_shopping_search_business_item, null);
			holder = new ViewHolder();
			holder.bussImage = (ImageView)convertView.findViewById(R.id.bussImage);
			holder.bussName = (TextView)convertView.findViewById(R.id.bussName);
			holder.bussBar = (RatingBar)convertView.findViewById(R.id.bussBar);
			holder.bussInfo = (TextView)convertView.findViewById(R.id.bussInfo);
			holder.bussPhone = (ImageView)convertView.findViewById(R.id.bussPhone);
			// The position tag tells onClick which business's number to dial.
			holder.bussPhone.setTag(position);
			holder.bussPhone.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// Refreshed on reuse so a recycled row dials the business now shown, not the one it
			// was created for.
			holder.bussPhone.setTag(position);
		}
		SurroundBusinessListInfo data = (SurroundBusinessListInfo)getItem(position);
		if(data != null){
			String imgUrl = data.getQpic_url();
			// A null or empty URL sets the placeholder directly, which also clears the image a
			// recycled row showed before.
			if(imgUrl != null &&!imgUrl.equals("")){
				GlideUtils.loadList(mContext, holder.bussImage, imgUrl, R.drawable.rank_list_item_icon);
			} else {
				holder.bussImage.setImageResource(R.drawable.rank_list_item_icon);
			}
			holder.bussName.setText(data.getCompany_name());
			// The star value goes straight to the RatingBar, whose maximum and step come from the
			// layout.
			holder.bussBar.setRating(data.getStar());
			holder.bussInfo.setText(data.getTitle());
		}
		return convertView;
	}

	class ViewHolder {
		ImageView bussImage;
		TextView bussName;
		RatingBar bussBar;
		TextView bussInfo;
		ImageView bussPhone;
	}
	
	@Override
	public void onClick(View v) {
		// Unboxes the Integer position stored on the icon in getView.
		int position = (Integer)v.getTag();
		switch (v.getId()) {
		case R.id.bussPhone:
			String phone = datas.get(position).getPhone();
			// Only an empty string is rejected with a toast; any other text is passed to the
			// dialer unchanged.
			if (!phone.equals("")) {
				// ACTION_CALL starts the call without confirmation, which Android allows only with
				// the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+ phone));
				mContext.startActivity(intent);
			} else {
				Toast.makeText(mContext, "电话号码有误", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	
	public void setData(ArrayList<SurroundBusinessListInfo> datas) {
		// Stores the reference without calling notifyDataSetChanged, so the list refreshes only
		// when that is triggered separately.
		this.datas = datas;
	}
}
