/*
 * Fills a grid with group-purchase products. Each cell shows a square picture, name, viewer count,
 * current price and struck-through original price, plus a label when points can be used. Tapping a
 * cell opens DistributionProductActivity with the product's id as the productId extra. The list is
 * given once in the constructor and must not be null, because getCount reads its size directly.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talberix.R;
import com.talberix.app.FriendApplication;
import com.talberix.datastructure.GroupPurchaseInfo;
import com.talberix.util.Util;
import com.talberix.xkfriendclient.dispatch.DistributionProductActivity;

import java.text.DecimalFormat;
import java.util.List;

public class DoorServiceAdapter extends BaseAdapter{

	private Context context;
	
	private List<GroupPurchaseInfo> list;
	private LayoutInflater inflater;
	
	public DoorServiceAdapter(List<GroupPurchaseInfo> list,Context context) {
		super();
		this.list=list;
		this.context=context;
		
		this.inflater=LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView==null) {
			convertView=inflater.inflate(R.layout.grid_item_door_service, null);
			holder=new ViewHolder();
			holder.introRy=(RelativeLayout)convertView.findViewById(R.id.introRy);
			holder.introIv=(SimpleDraweeView)convertView.findViewById(R.id.introIv);
			holder.introTv=(TextView)convertView.findViewById(R.id.introTv);
			holder.foucsUserTv=(TextView)convertView.findViewById(R.id.foucsUserTv);
			holder.priceTv=(TextView)convertView.findViewById(R.id.priceTv);
			holder.oldPriceTv=(TextView)convertView.findViewById(R.id.oldPriceTv);
			holder.creditIv=(ImageView)convertView.findViewById(R.id.creditIv);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder)convertView.getTag();
		}
		
		final DecimalFormat format=new DecimalFormat("0.00");
		
		// Side of the square image: half the screen width less a 16 dp margin converted by dip2px.
		// E.g. a width of 1080 with dip2px giving 48 yields 540 - 48 = 492 px.
		int imageWidth=FriendApplication.mScreenWidth/2-Util.dip2px(context, 16);
		ViewGroup.LayoutParams imageParams=holder.introIv.getLayoutParams();
		imageParams.height=imageWidth;
		imageParams.width=imageWidth;
		holder.introIv.setLayoutParams(imageParams);
		holder.introIv.setImageURI(Uri.parse(list.get(position).getIndexPicThumb()));
		holder.introTv.setText(list.get(position).getProductName());
		holder.priceTv.setText("￥"+ format.format(list.get(position).getCurrentPrice()));
		holder.foucsUserTv.setText(list.get(position).getViewCount()+"人正在关注");
		// OR-ing the strike-through flag on every bind is harmless, because setting a flag that is
		// already set changes nothing.
		holder.oldPriceTv.getPaint().setFlags(holder.oldPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.oldPriceTv.setText("￥"+format.format(list.get(position).getOriginalPrice()));
		
		if (list.get(position).getConsumePointFlg()) {
			holder.creditIv.setVisibility(View.VISIBLE);
		}else {
			holder.creditIv.setVisibility(View.GONE);
		}
		
		// Rebound on every call so the click opens the product at the position this recycled cell
		// now shows.
		holder.introRy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(context, DistributionProductActivity.class);
				intent.putExtra("productId",list.get(position).getProductId());
				context.startActivity(intent);
			}
		});
		
		
		return convertView;
	}

	/**
	 * Child views of one cell, stored as the cell's tag for reuse.
	 */
	class ViewHolder{
		RelativeLayout introRy;
		SimpleDraweeView introIv;
		TextView introTv;
		TextView foucsUserTv;
		TextView priceTv;
		TextView oldPriceTv;
		ImageView creditIv;
	}
	

}
