/*
 * Lists group-buy products as rows with a thumbnail, title, current price, struck-through original
 * price and view count. A points label appears when consumePointFlg is set. Data arrives through
 * setData, and getCount and getItem treat a null list as empty. Rows are recycled through a
 * tag-held ViewHolder, so text styling applied at inflation carries over to later binds.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.datastructure.GroupBuyData;

import java.text.DecimalFormat;
import java.util.List;

public class ShopGroupAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<GroupBuyData> mDataList;
	private DisplayImageOptions options;
	
	public ShopGroupAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		initImageOptions();
	}
	
	/**
	 * Thumbnails use rank_list_item_icon while loading, for an empty URL and on failure, are
	 * cached in memory and on disk, and are scaled exactly to the view.
	 */
	private void initImageOptions() {
    options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.rank_list_item_icon)
        .showImageForEmptyUri(R.drawable.rank_list_item_icon)
        .showImageOnFail(R.drawable.rank_list_item_icon)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .imageScaleType(ImageScaleType.EXACTLY)
        .considerExifParams(true)
        .build();
  }
	
	class ViewHolder {
		ImageView mIcon;
		ImageView iv_type;
		TextView mNormalPrice, mGroupPrice, mTitle, tvpaypersonnum;
	}

	@Override
	public int getCount() {
		return (mDataList == null) ? 0 : mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return (mDataList == null) ? null : mDataList.get(position);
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
			convertView = mInflater.inflate(R.layout.group_item, null);
			holder.mIcon = (ImageView)convertView.findViewById(R.id.group_icon);
			holder.iv_type = (ImageView)convertView.findViewById(R.id.iv_type);
			holder.mTitle = (TextView)convertView.findViewById(R.id.description);
			holder.mGroupPrice = (TextView)convertView.findViewById(R.id.group_price);
			holder.mNormalPrice = (TextView)convertView.findViewById(R.id.normal_price);
			// Strike-through is OR-ed into the existing paint flags once, at inflation. Recycled
			// rows keep it without re-setting.
			holder.mNormalPrice.getPaint().setFlags(holder.mNormalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			holder.tvpaypersonnum = (TextView)convertView.findViewById(R.id.paypersonnum);

			holder.mNormalPrice.getPaint().setAntiAlias(true);	//抗锯齿
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		GroupBuyData data = (GroupBuyData)getItem(position);
		if (data != null) {
			// Pattern "0.00" always prints two decimals, e.g. 12.5 becomes "12.50" and 3 becomes
			// "3.00".
			DecimalFormat df = new DecimalFormat("0.00");
			if(data.consumePointFlg){
				holder.iv_type.setVisibility(View.VISIBLE);
				holder.iv_type.setImageResource(R.drawable.shop_label_ji);
			}else{
				// Hiding in the else branch stops a recycled row from keeping another product's
				// label.
				holder.iv_type.setVisibility(View.GONE);
			}

			holder.mTitle.setText(data.productName);
			holder.mGroupPrice.setText("￥"+df.format(data.currentPrice));
			holder.mNormalPrice.setText("￥"+df.format(data.originalPrice));
			// Label text followed directly by the raw viewCount value.
			holder.tvpaypersonnum.setText("浏览量："+data.viewCount);
			// Thumbnail loads from indexPicThumb as given, with no URL prefix added.
			ImageLoader.getInstance()
			  .displayImage(data.indexPicThumb, holder.mIcon, options);
		}
		return convertView;
	}

	/**
	 * Replaces the reference only; the caller must call notifyDataSetChanged afterwards.
	 */
	public void setData(List<GroupBuyData> dataList) {
		mDataList = dataList;
	}
	
}
