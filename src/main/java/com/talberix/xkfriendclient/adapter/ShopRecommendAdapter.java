/*
 * Lists recommended shop offers as rows with a picture, a type badge, the shop name, a title, the
 * current price and a struck-through old price. Data arrives through setData, and getCount and
 * getItem treat a null list as empty. Views are recycled through a tag-held ViewHolder, with
 * strike-through applied once at inflation and every field rebound per row.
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
import com.talberix.datastructure.RecommendData;

import java.util.List;

public class ShopRecommendAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<RecommendData> mDataList;
	private DisplayImageOptions options;
	
	public ShopRecommendAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		initImageOptions();
	}
	
	/**
	 * Pictures use rank_list_item_icon while loading, for an empty URL and on failure, are cached
	 * in memory and on disk, and are scaled exactly to the view.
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
		ImageView mIcon, mTypeIcon;
		TextView mNormalPrice, mGroupPrice, mTitle, mDescription;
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
			convertView = mInflater.inflate(R.layout.recommend_item, null);
			holder.mIcon = (ImageView)convertView.findViewById(R.id.group_icon);
			holder.mTypeIcon = (ImageView)convertView.findViewById(R.id.type_icon);
			holder.mTitle = (TextView)convertView.findViewById(R.id.title);
			holder.mDescription = (TextView)convertView.findViewById(R.id.description);
			holder.mGroupPrice = (TextView)convertView.findViewById(R.id.group_price);
			holder.mNormalPrice = (TextView)convertView.findViewById(R.id.normal_price);
			// Added once per inflated view and kept on recycle, since the paint belongs to the
			// TextView.
			holder.mNormalPrice.getPaint().setFlags(holder.mNormalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			holder.mNormalPrice.getPaint().setAntiAlias(true);	//抗锯齿
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		RecommendData data = (RecommendData)getItem(position);
		if (data != null) {
			// mShopName fills the title view and mTitle fills the description view.
			holder.mTitle.setText(data.mShopName);
			holder.mDescription.setText(data.mTitle);
			// Both prices go through the same rmb_price string resource as format pattern, so
			// their display matches.
			holder.mGroupPrice.setText(String.format(
			    mContext.getString(R.string.rmb_price), data.mNowPrice));
			holder.mNormalPrice.setText(String.format(
			    mContext.getString(R.string.rmb_price), data.mOldPrice));
			// mPicUrl is loaded as given, with no prefix added.
			ImageLoader.getInstance().displayImage(data.mPicUrl, holder.mIcon, options);
			// Types 1 and 3 share icon_tipq, and 2 uses icon_tipt. Any other value clears
			// the background, so a recycled view shows no type icon.
			int mType = data.mType;
			switch(mType) {
			case 1:
				holder.mTypeIcon.setBackgroundResource(R.drawable.icon_tipq);
				break;
			case 2:
				holder.mTypeIcon.setBackgroundResource(R.drawable.icon_tipt);
				break;
			case 3:
				holder.mTypeIcon.setBackgroundResource(R.drawable.icon_tipq);
				break;
			default:
				holder.mTypeIcon.setBackgroundResource(0);
				break;
			}
		}
		return convertView;
	}

	/**
	 * Replaces the reference only; notifyDataSetChanged must follow for rows to refresh.
	 */
	public void setData(List<RecommendData> dataList) {
		mDataList = dataList;
	}
	
}
