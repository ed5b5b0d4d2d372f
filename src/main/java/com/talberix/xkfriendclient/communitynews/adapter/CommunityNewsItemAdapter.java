/*
 * Supplies rows for one news group and picks one of three row layouts. If the group has more than
 * one item, the first row uses a head layout and the other rows use a standard layout, with a
 * divider that is hidden on the last row. A group of one item uses a single layout that also shows
 * the summary. Images load through ImageLoader, and the same placeholder is used while loading,
 * for an empty address and on failure.
 */
package com.talberix.xkfriendclient.communitynews.adapter;

import android.content.Context;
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
import com.talberix.xkfriendclient.communitynews.model.CommunityNewsInfoData;

import java.util.ArrayList;

public class CommunityNewsItemAdapter extends BaseAdapter {

	/**
	 * The three holders match the three layouts. They only group the views found during one
	 * getView call and are not attached to the row.
	 */
	class ViewSingle {
		TextView mNewsTitle;
		ImageView mNewsPic;
		TextView mNewsInfo;

	}

	class ViewMoreHead {
		TextView mNewsTitle;
		ImageView mNewsPic;
	}

	class ViewMoreOther {
		TextView mNewsTitle;
		ImageView mNewsPic;
		View mEndView;
	}

	private Context mContext;
	private ArrayList<CommunityNewsInfoData> mDatas;
	private LayoutInflater layoutInflater;
	private DisplayImageOptions options;

	public CommunityNewsItemAdapter(Context mContext) {
		this.mContext = mContext;
		layoutInflater = LayoutInflater.from(this.mContext);
	}

	/**
	 * Images are cached in memory and on disk, are scaled exactly and follow their EXIF
	 * orientation.
	 */
	private void initImageOptions() {
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.rank_list_item_icon_news)
		.showImageForEmptyUri(R.drawable.rank_list_item_icon_news)
		.showImageOnFail(R.drawable.rank_list_item_icon_news)
		.cacheInMemory(true).cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
		.build();
	}

	@Override
	public int getCount() {
		// Without data set, the list shows no rows and getItem returns null.
		if (mDatas == null) {
			return 0;
		}
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		if (mDatas == null) {
			return null;
		}
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The image options are rebuilt on every getView call, so options are never null when an
		// image is shown.
		initImageOptions();
		View view = null;
		// Example with 3 items: position 0 uses the head layout, position 1 the standard layout
		// with its divider, and position 2 the standard layout with the divider gone. convertView
		// is ignored, so every call creates a new row.
		if (mDatas.size() > 1) {
			if (position == 0) {
				ViewMoreHead myNewListItem=new ViewMoreHead();
				view=layoutInflater.inflate(R.layout.activity_community_news_more_head_item, null);
				myNewListItem.mNewsTitle=(TextView) view.findViewById(R.id.newsTitle);
				myNewListItem.mNewsPic=(ImageView) view.findViewById(R.id.newsPic);
				CommunityNewsInfoData item = (CommunityNewsInfoData) getItem(position);
				if (item != null) {
					myNewListItem.mNewsTitle.setText(item.getTitle());
					ImageLoader.getInstance().displayImage(item.getQpicUrl(),
							myNewListItem.mNewsPic, options);
				}
			} else {
				ViewMoreOther myNewListItem=new ViewMoreOther();
				view=layoutInflater.inflate(R.layout.activity_community_news_more_item, null);
				myNewListItem.mNewsTitle=(TextView) view.findViewById(R.id.newsTitle);
				myNewListItem.mNewsPic=(ImageView) view.findViewById(R.id.newsPic);
				myNewListItem.mEndView=view.findViewById(R.id.endView);
				CommunityNewsInfoData item = (CommunityNewsInfoData) getItem(position);
				if (item != null) {
					myNewListItem.mNewsTitle.setText(item.getTitle());
					ImageLoader.getInstance().displayImage(item.getQpicUrl(),
							myNewListItem.mNewsPic, options);
				}
				// Since each row is newly created, the divider only needs hiding here and never
				// needs showing again.
				if (position==(mDatas.size()-1)) {
					myNewListItem.mEndView.setVisibility(View.GONE);
				}
			}

		} else {
			ViewSingle myNewListItem=new ViewSingle();
			view=layoutInflater.inflate(R.layout.activity_community_news_single_item, null);
			myNewListItem.mNewsTitle=(TextView) view.findViewById(R.id.newsTitle);
			myNewListItem.mNewsPic=(ImageView) view.findViewById(R.id.newsPic);
			myNewListItem.mNewsInfo=(TextView) view.findViewById(R.id.newInfo);
			CommunityNewsInfoData item = (CommunityNewsInfoData) getItem(position);
			if (item != null) {
				myNewListItem.mNewsTitle.setText(item.getTitle());
				ImageLoader.getInstance().displayImage(item.getQpicUrl(),
						myNewListItem.mNewsPic, options);
				myNewListItem.mNewsInfo.setText(item.getSummary());
			}
		}

		return view;
	}

	/**
	 * Keeps the caller's list itself, so later changes to that list show up in getCount and
	 * getItem.
	 */
	public void setData(ArrayList<CommunityNewsInfoData> list) {
		this.mDatas = list;
	}

}
