/*
 * Shows a list of people who collected a number, each row with an avatar loaded by Universal Image
 * Loader and a user name. setData swaps in the list without refreshing, so the caller must call
 * notifyDataSetChanged afterwards. Rows are recycled through a ViewHolder stored in each view's
 * tag. The last row shows a different divider from the others.
 */
package com.talberix.xkfriendclient.haoma.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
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
import com.talberix.xkfriendclient.haoma.model.HaomaCollectPersonListData;

import java.util.ArrayList;

public class HaomaCollectPersonAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Shared across calls and replaced on every getView, so it refers only to the row being bound
	 * at that moment.
	 */
	private ViewHolder holder = null;
	private DisplayImageOptions options;
	private ArrayList<HaomaCollectPersonListData> dataList;

	public HaomaCollectPersonAdapter(Context context) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Uses the same placeholder drawable while loading, for an empty URI and on failure, and
	 * caches in memory and on disk.
	 */
	private void initImageOptions() {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.rank_list_item_icon)
				.showImageForEmptyUri(R.drawable.rank_list_item_icon)
				.showImageOnFail(R.drawable.rank_list_item_icon)
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true).build();
				
	}

	@Override
	public int getCount() {
		// Returns 0 before setData is called or after null is passed.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList == null ? null : dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = new ViewHolder();
		// Options are rebuilt on every row bind, since the constructor does not build them.
		initImageOptions();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_haoma_collect_item, null);
			holder.mImageView = (ImageView) convertView.findViewById(R.id.haoma_collect_item_mImageView);
			holder.mName = (TextView) convertView.findViewById(R.id.haoma_collect_item_mName);
			  
			holder.mAllView = convertView.findViewById(R.id.haoma_collect_item_allView);
			holder.mView = convertView.findViewById(R.id.haoma_collect_item_view);
			convertView.setTag(holder);
		} else {
			// A recycled row reuses its holder, so each view state below is set in both branches
			// to avoid keeping the previous row's image or divider.
			holder = (ViewHolder) convertView.getTag();
		}

		HaomaCollectPersonListData mData = (HaomaCollectPersonListData) getItem(position);
		if (mData != null) {
			// A null or empty URL starts no load; it cancels any pending load and shows the placeholder.
			if (mData.getQpicUrl() != null && !mData.getQpicUrl().equals("")) {
				// 显示号码主logo图标
				ImageLoader.getInstance().displayImage(mData.getQpicUrl(),holder.mImageView, options);
			} else {
				ImageLoader.getInstance().cancelDisplayTask(holder.mImageView);
				holder.mImageView.setImageResource(R.drawable.rank_list_item_icon);
			}
			
			holder.mName.setText(mData.getUserName());

			// For 3 rows, only position 2 shows mAllView and hides mView; positions 0 and 1 do the
			// reverse.
			if (position == (dataList.size() - 1)) {
				holder.mAllView.setVisibility(View.VISIBLE);
				holder.mView.setVisibility(View.GONE);
			} else {
				holder.mAllView.setVisibility(View.GONE);
				holder.mView.setVisibility(View.VISIBLE);
			}

		}

		return convertView;
	}

	public void setData(ArrayList<HaomaCollectPersonListData> data) {
		dataList = data;
	}

	public Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

		}
	};

	class ViewHolder {
		ImageView mImageView; // 主logo
		TextView mName; // 收藏人员名字
		
		View mAllView; // 分割线  
		View mView; // 分割线  
	}
}
