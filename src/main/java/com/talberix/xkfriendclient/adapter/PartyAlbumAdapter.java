/*
 * Lays out a photo album as rows of four square cells, where each list row covers four consecutive
 * SimpleImageInfo entries and entry 0 is drawn from its mResourceId instead of being loaded.
 * setData stores the list and its size, and getCount and getView derive rows and cells from them.
 * Every cell has a cover view whose tag holds the entry's list index; the adapter, as click
 * listener of all covers, passes that index to the AlbumItemClickListener given to the
 * constructor.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.datastructure.SimpleImageInfo;
import com.talberix.util.Util;

import java.util.ArrayList;

public class PartyAlbumAdapter extends BaseAdapter implements View.OnClickListener {

	private ArrayList<SimpleImageInfo> mDataList;
	private String mHeadUrl;
	private AlbumItemClickListener nAlbumItemClickListener;
	/**
	 * Size of the list cached by setData; getView checks each cell against this value, so later
	 * changes to the list go unseen until setData runs again.
	 */
	private int mLenght;
	private DisplayImageOptions options;
	private Context mContext;
	private int mWidth;

	public PartyAlbumAdapter(Context context, AlbumItemClickListener listener) {
		mDataList = new ArrayList<SimpleImageInfo>();
		mContext = context;
		nAlbumItemClickListener = listener;
		mHeadUrl = App.getImageUrl();
		// Cell side in pixels: screen width less a 35dp margin, split four ways. If the margin
		// comes to 105 px on a 1080 px screen, each cell is (1080 - 105) / 4 = 243 px, with
		// integer division dropping the fraction.
		mWidth = (FriendApplication.mScreenWidth - Util.dip2px(mContext, 35.0F)) / 4;
		initImageOptions();
	}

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

	@Override
	public int getCount() {
		if (mDataList == null) {
			return 0;
		}
		// Rows are the entry count divided by four, rounded up: 8 entries give 2 rows, 9 give 9 /
		// 4 + 1 = 3.
		if (mDataList.size() % 4 == 0) {
			return mDataList.size() / 4;
		}
		return (mDataList.size() / 4) + 1;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.party_album_item, null);

			holder.mImage1 = (ImageView) convertView.findViewById(R.id.image1);
			holder.mImage1Corner = (ImageView) convertView
					.findViewById(R.id.image1_corner);
			holder.mImage1Cover = convertView.findViewById(R.id.image1_cover);
			holder.mImage1Cover.setOnClickListener(this);

			holder.mImage2 = (ImageView) convertView.findViewById(R.id.image2);
			holder.mImage2Corner = (ImageView) convertView
					.findViewById(R.id.image2_corner);
			holder.mImage2Cover = convertView.findViewById(R.id.image2_cover);
			holder.mImage2Cover.setOnClickListener(this);

			holder.mImage3 = (ImageView) convertView.findViewById(R.id.image3);
			holder.mImage3Corner = (ImageView) convertView
					.findViewById(R.id.image3_corner);
			holder.mImage3Cover = convertView.findViewById(R.id.image3_cover);
			holder.mImage3Cover.setOnClickListener(this);

			holder.mImage4 = (ImageView) convertView.findViewById(R.id.image4);
			holder.mImage4Corner = (ImageView) convertView
					.findViewById(R.id.image4_corner);
			holder.mImage4Cover = convertView.findViewById(R.id.image4_cover);
			holder.mImage4Cover.setOnClickListener(this);

			// Sizes are set only when a row is inflated; recycled rows keep them, since mWidth
			// does not change after the constructor.
			holder.mImage1.getLayoutParams().width = mWidth;
			holder.mImage1.getLayoutParams().height = mWidth;
			holder.mImage1Corner.getLayoutParams().width = mWidth;
			holder.mImage1Corner.getLayoutParams().height = mWidth;

			holder.mImage2.getLayoutParams().width = mWidth;
			holder.mImage2.getLayoutParams().height = mWidth;
			holder.mImage2Corner.getLayoutParams().width = mWidth;
			holder.mImage2Corner.getLayoutParams().height = mWidth;

			holder.mImage3.getLayoutParams().width = mWidth;
			holder.mImage3.getLayoutParams().height = mWidth;
			holder.mImage3Corner.getLayoutParams().width = mWidth;
			holder.mImage3Corner.getLayoutParams().height = mWidth;

			holder.mImage4.getLayoutParams().width = mWidth;
			holder.mImage4.getLayoutParams().height = mWidth;
			holder.mImage4Corner.getLayoutParams().width = mWidth;
			holder.mImage4Corner.getLayoutParams().height = mWidth;

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// First list index of this row: row 2 starts at entry 8.
		int index = position * 4;
		if (index < mLenght) {
			holder.mImage1Cover.setTag(index);
			// Entry 0 is shown as a background; any pending load into the recycled view is
			// cancelled and its drawable cleared so a late or earlier network image does not cover
			// the background.
			if (index == 0) {
				ImageLoader.getInstance().cancelDisplayTask(holder.mImage1);
				holder.mImage1.setImageDrawable(null);
				holder.mImage1.setBackgroundResource(mDataList.get(index).mResourceId);
			} else {
				ImageLoader.getInstance()
						.displayImage(mHeadUrl + mDataList.get(index).mSmallQpicUrl, holder.mImage1,
										options);
			}

			// Each filled cell hides the covers after it, and each later cell that has an entry
			// shows its own again. With 6 entries, row 1 starts at index 4: cells 1 and 2 show
			// entries 4 and 5, and cells 3 and 4 stay hidden.
			holder.mImage2Cover.setVisibility(View.GONE);
			holder.mImage3Cover.setVisibility(View.GONE);
			holder.mImage4Cover.setVisibility(View.GONE);

		}
		if (index + 1 < mLenght) {
			holder.mImage2Cover.setTag(index + 1);
			holder.mImage2Cover.setVisibility(View.VISIBLE);
			ImageLoader.getInstance()
					.displayImage(mHeadUrl + mDataList.get(index + 1).mSmallQpicUrl, holder.mImage2,
									options);

			holder.mImage3Cover.setVisibility(View.GONE);
			holder.mImage4Cover.setVisibility(View.GONE);

		}
		if (index + 2 < mLenght) {
			holder.mImage3Cover.setTag(index + 2);
			holder.mImage3Cover.setVisibility(View.VISIBLE);
			ImageLoader.getInstance()
					.displayImage(mHeadUrl + mDataList.get(index + 2).mSmallQpicUrl, holder.mImage3,
									options);

			holder.mImage4Cover.setVisibility(View.GONE);
		}
		// The fourth cell has nothing after it to hide, so a full row ends with all four covers
		// shown.
		if (index + 3 < mLenght) {
			holder.mImage4Cover.setTag(index + 3);
			holder.mImage4Cover.setVisibility(View.VISIBLE);
			ImageLoader.getInstance()
					.displayImage(mHeadUrl + mDataList.get(index + 3).mSmallQpicUrl, holder.mImage4,
									options);
		}

		return convertView;
	}

	private class ViewHolder {

		public ImageView mImage1, mImage1Corner;
		public View mImage1Cover;

		public ImageView mImage2, mImage2Corner;
		public View mImage2Cover;

		public ImageView mImage3, mImage3Corner;
		public View mImage3Cover;

		public ImageView mImage4, mImage4Corner;
		public View mImage4Cover;
	}

	/**
	 * Takes the list by reference and reads its size at once, so the argument must not be null.
	 */
	public void setData(ArrayList<SimpleImageInfo> lists) {
		mDataList = lists;
		mLenght = mDataList.size();
	}

	@Override
	public void onClick(View v) {
		// The tag is the list index set on that cover in getView, so the listener receives a
		// position in the full list, not a row number.
		nAlbumItemClickListener.onitemClick((Integer) v.getTag());
	}

}
