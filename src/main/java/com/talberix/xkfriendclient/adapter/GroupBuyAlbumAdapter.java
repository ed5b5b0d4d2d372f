/*
 * Shows a grid of album thumbnails as square tiles, with three tiles fitting the screen width
 * minus a 20dp margin. The tile size is computed once in the constructor and applied to the
 * image's layout params on every getView, so recycled views always get the same size.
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
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.util.DisplayImageOptionsUtil;
import com.talberix.util.Util;

import java.util.List;

public class GroupBuyAlbumAdapter extends BaseAdapter {
	/**
	 * Kept as passed in, not copied; a null list makes getCount throw NullPointerException.
	 */
	private List<PicUrlInfo> mList;
	private LayoutInflater mInflater;
	private DisplayImageOptions options;

	private int imgWidth, imgHeight;

	public GroupBuyAlbumAdapter(List<PicUrlInfo> list, Context context) {
		mList = list;
		mInflater = LayoutInflater.from(context);
		options = DisplayImageOptionsUtil.getDisplayImageOptions(
				R.drawable.shop_default_s, ImageScaleType.EXACTLY);
		// Integer division truncates the width. If Util.dip2px turns 20dp into 60px on a
		// 1080px-wide screen, each tile is (1080 - 60) / 3 = 340px square. The screen width is
		// read only once, here.
		imgWidth = (FriendApplication.mScreenWidth - Util.dip2px(context, 20.0f)) / 3;
		imgHeight = imgWidth;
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
		View view = convertView;
		ImageView albumImg = null;
		if (view == null) {
			view = mInflater.inflate(R.layout.business_album_item, null);
			albumImg = (ImageView) view.findViewById(R.id.iv_product);
			// The tag holds the ImageView itself rather than a holder object, since it is the only
			// child this row uses.
			view.setTag(albumImg);
		} else {
			albumImg = (ImageView) view.getTag();
		}
		// Width and height are reassigned on each bind, so a recycled view ends up with the tile
		// size whatever its layout declared.
		albumImg.getLayoutParams().width = imgWidth;
		albumImg.getLayoutParams().height = imgHeight;
		ImageLoader.getInstance().displayImage(mList.get(position).mSmallPicUrl,
				albumImg, options);
		return view;
	}
}
