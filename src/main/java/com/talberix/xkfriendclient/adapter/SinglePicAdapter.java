/*
 * Shows local image files in a grid and tracks a single selected picture, marked by a toggle
 * button and a check icon in its cell. getView sets each cell's checked state by comparing its
 * path with mPicPath, and re-captures the selected cell's views whenever that position is bound
 * again. onClick, shared by every toggle, unchecks the remembered cell, records the new selection
 * and reports the selected or cleared path to the listener. mPicPath, mPrePosition,
 * mPreToggleButton and mPreCheckIcon together describe the current selection.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;

import java.util.List;

public class SinglePicAdapter extends BaseAdapter implements View.OnClickListener{
	private Context mContext;
	private LayoutInflater mInflater;
	private List<String> mPicListData;
	/**
	 * Views of the selected cell, kept so that a new selection can uncheck them directly without a
	 * rebind; null when nothing is selected.
	 */
	private ImageView mPreCheckIcon;
	private ToggleButton mPreToggleButton;
	/**
	 * Position of the selected cell, or -1 when there is none; getView uses it to refresh the two
	 * remembered views after cells are recycled.
	 */
	private int mPrePosition = -1;
	private OnSinglePicItemClickListener mListner;
	private GridView mGridView;
	/**
	 * Path of the selected picture; getView checks a cell exactly when that cell's path equals
	 * this value.
	 */
	private String mPicPath;
	private DisplayImageOptions options;

	public interface OnSinglePicItemClickListener{
		public void onItemClick(String path);
	}
	public SinglePicAdapter(Context context,List<String> picListData,GridView gridView,OnSinglePicItemClickListener listner){
		mContext = context;
		mPicListData = picListData;
		mGridView = gridView;
		mListner = listner;
		mInflater = LayoutInflater.from(mContext);
		initImageOptions();
	}
	/**
	 * The rank_list_item_icon drawable is shown while loading, for an empty URI and on failure;
	 * images are cached in memory but not on disk.
	 */
	private void initImageOptions(){
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.rank_list_item_icon)
				.showImageForEmptyUri(R.drawable.rank_list_item_icon)
				.showImageOnFail(R.drawable.rank_list_item_icon)
				.cacheInMemory(true)
				.cacheOnDisk(false)
				.imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true)// 要不要考虑图片旋转情况
				.build();
	}
	
	@Override
	public int getCount() {
		return mPicListData == null? 0 : mPicListData.size();
	}

	@Override
	public Object getItem(int position) {
		return mPicListData == null? null : mPicListData.get(position);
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
			convertView = mInflater.inflate(R.layout.select_imageview, parent, false);
			holder.imageView = (ImageView)convertView.findViewById(R.id.image_view);
			holder.toggleButton = (ToggleButton)convertView.findViewById(R.id.toggle_button);
			holder.check = (ImageView)convertView.findViewById(R.id.check);
			// One listener, this adapter, serves every toggle, and the clicked row is found from
			// the position tag set below.
			holder.toggleButton.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//有被选中的图片时，将前一个被点击的Icon重赋值
		if(mPrePosition != -1){
			if(mPrePosition == position) {
				mPreCheckIcon = holder.check;
				mPreToggleButton = holder.toggleButton;
			}
		}
		String path = (String)getItem(position);
		ImageLoader.getInstance().displayImage("file://"+path, holder.imageView, options);
		// The tag and the checked state are reset on every bind, because a recycled cell still
		// carries the previous row's values.
		holder.toggleButton.setTag(position);
		if(path.equals(mPicPath)){
			holder.toggleButton.setChecked(true);
			holder.check.setVisibility(View.VISIBLE);
		}else{
			holder.toggleButton.setChecked(false);
			holder.check.setVisibility(View.GONE);
		}
		return convertView;
	}
	private class ViewHolder {
		ImageView imageView;
		ToggleButton toggleButton;
		ImageView check;
	}

	@Override
	public void onClick(View v) {
		if(v instanceof ToggleButton){
			ToggleButton tb = (ToggleButton)v;
			// The position comes from the tag written in getView, and the check icon is looked up
			// in the same cell through the toggle's parent.
			int position = (Integer) tb.getTag();
			ViewGroup parentView = (ViewGroup)tb.getParent();
			ImageView selecteIcon = (ImageView)parentView.findViewById(R.id.check);
			// By the time onClick runs, isChecked already holds the new state: checked means a new
			// selection, and unchecked means the current one was cleared.
			if(tb.isChecked()){
				if(mPreToggleButton != null){
					mPreToggleButton.setChecked(false);
				}
				if(mPreCheckIcon != null){
					mPreCheckIcon.setVisibility(View.GONE);
				}
				selecteIcon.setVisibility(View.VISIBLE);
				mPicPath = mPicListData.get(position);
				mPreToggleButton = tb;
				mPreCheckIcon = selecteIcon;
				mPrePosition = position;
			}else{
				selecteIcon.setVisibility(View.GONE);
				mPicPath = "";
				mPrePosition = -1;
				mPreToggleButton = null;
				mPreCheckIcon = null;
			}
			// This runs after both branches, so the listener also hears about a deselection and
			// then receives the cleared path.
			mListner.onItemClick(mPicPath);
		}
	}
}
