/*
 * Grid adapter for a list of image URLs. Each cell is a third of the screen width less 20 dp, with
 * a height of 0.7 of that width, and Universal Image Loader fills it with a shop placeholder and
 * exact scaling.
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
import com.talberix.app.FriendApplication;
import com.talberix.util.DisplayImageOptionsUtil;
import com.talberix.util.Util;

import java.util.List;

public class BusinessAlbumAdapter extends BaseAdapter{
	
	private LayoutInflater mInflater;
	private List<String> mList;
	private DisplayImageOptions options;
	private int imgWidth;
	private int imgHeight;
	
	public BusinessAlbumAdapter(List<String> list , Context context){
		mList = list;
		mInflater = LayoutInflater.from(context);
		options = DisplayImageOptionsUtil.getDisplayImageOptions(R.drawable.shop_default_s, ImageScaleType.EXACTLY);
		// If the screen is 1080 px wide and 20 dp converts to 60 px, each cell is (1080 - 60) / 3
		// = 340 px wide and (int)(340 * 0.7) = 238 px tall.
		imgWidth  = (FriendApplication.mScreenWidth - Util.dip2px(context, 20))/3;
		imgHeight = (int)(imgWidth * 0.7);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ImageView iv;
		View view;
		if (convertView == null) {
			view = mInflater.inflate(R.layout.business_album_item, null);
			// The tag holds the ImageView itself rather than a holder object.
			iv = (ImageView)view.findViewById(R.id.iv_product);
			view.setTag(iv);
		}
		else {
			view = convertView;
			iv = (ImageView)view.getTag();
		}
		
		// The size is applied on every bind, so new and recycled cells both get it.
		iv.getLayoutParams().width = imgWidth;
		iv.getLayoutParams().height = imgHeight;
		ImageLoader.getInstance().displayImage(mList.get(position), iv, options);
		
		return view;
	}

}
