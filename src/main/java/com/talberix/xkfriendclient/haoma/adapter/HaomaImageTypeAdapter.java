/*
 * Shows number categories in a grid, each cell with an icon and a class name. The cell at the
 * selected index loads the second URL from getClassImg and the others load the first. Calling
 * setSelected and then notifyDataSetChanged swaps which icon is highlighted. Each category's image
 * array must hold at least two entries.
 */
package com.talberix.xkfriendclient.haoma.adapter;

import android.app.Activity;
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
import com.talberix.xkfriendclient.haoma.model.HaomaTypeData;

import java.util.ArrayList;

public class HaomaImageTypeAdapter extends BaseAdapter {

	public DisplayImageOptions options;
	/**
	 * Defaults to 0, so the first cell shows its highlighted icon until setSelected is called.
	 */
	private int selected;
	private ArrayList<HaomaTypeData> imgs;
	private LayoutInflater layoutInflater;

	public HaomaImageTypeAdapter(ArrayList<HaomaTypeData> imgs, Activity context) {
		this.imgs = imgs;
		layoutInflater = LayoutInflater.from(context);
		initImageOptions();
	}

	// 初始化图片显示数据
	private void initImageOptions() {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.shop_default_s)
				.showImageForEmptyUri(R.drawable.shop_default_s)
				.showImageOnFail(R.drawable.shop_default_s)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true).build();
	}

	@Override
	public int getCount() {

		return imgs.size();
	}

	@Override
	public Object getItem(int arg0) {

		return imgs.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {

		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh cell is inflated on every call; convertView is not reused.
		convertView = layoutInflater.inflate(
				R.layout.activity_haoma_more_gridview, null);
		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		TextView text = (TextView) convertView.findViewById(R.id.text);
		if (position == selected) {
			ImageLoader.getInstance().displayImage(imgs.get(position).getClassImg()[1],
					image, options);
			
		} else {
			ImageLoader.getInstance().displayImage(imgs.get(position).getClassImg()[0],
					image, options);
		}
		text.setText(imgs.get(position).getClassName());
		return convertView;
	}

	/**
	 * Only stores the index; the grid shows the change after the caller refreshes it.
	 */
	public void setSelected(int arg0) {
		selected = arg0;
	}
}
