/*
 * Adapter for a grid of photos picked for upload, with each cell fixed at 96 by 92 dp. Every bind
 * decodes the item's file at a reduced size and tags the close button with the row position, so a
 * listener can tell which photo was tapped.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;

import com.talberix.R;
import com.talberix.datastructure.ReviewPhotoInfo;
import com.talberix.util.Util;

import java.io.File;

/**
 * 上传图片的适配器
 */
public class AddPhotoAdapter extends BaseAdapters<ReviewPhotoInfo> {

	/**
	 * ViewHodler of the view
	 */
	class ViewHodler {
		public ImageView image;
		public Button close_btn;
	}

	public AddPhotoAdapter(Context context) {
		super(context);
	}

	/**
	 * 按照一定规则缩放图片
	 * @param imageView
	 * @param mediaFile
	 */
	private void setImageView(ImageView imageView,File mediaFile) {
		// Two passes: the first reads only the image bounds, the second decodes with a sample size
		// of min(width/100, height/100). A 4000x3000 photo gives min(40, 30) = 30, so about
		// 133x100 pixels are decoded. A side under 100 pixels gives 0, which BitmapFactory treats
		// as 1, a full-size decode.
		BitmapFactory.Options option = new BitmapFactory.Options();
		//设置只解码图片不不分配大小
		option.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(Uri.fromFile(mediaFile).getPath(), option);
		
		int width = option.outWidth;
		int height = option.outHeight;
		
		//计算缩放率
		int sampleSize = Math.min(width / 100, height / 100);
		
		//重新解码图片并分配空间
		option.inJustDecodeBounds = false;
		option.inSampleSize = sampleSize;
		option.inPurgeable = true;
		
		imageView.setImageBitmap(BitmapFactory.decodeFile(Uri.fromFile(mediaFile).getPath(), option));
	}
	
	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHodler vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_review_upload_photo, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					Util.dip2px(context, 96.0f), Util.dip2px(
							context, 92.0f)));
			vh = new ViewHodler();
			vh.image = (ImageView) convertView.findViewById(R.id.image);
			vh.close_btn = (Button) convertView.findViewById(R.id.close_btn);
			convertView.setTag(vh);
		} else {
			vh = (ViewHodler) convertView.getTag();
		}

		ReviewPhotoInfo info = getItem(position);
		setImageView(vh.image,info.mediaFile);
		// The position tag is refreshed on every bind because recycled cells move between
		// positions.
		vh.close_btn.setTag(position);
		return convertView;
	}

}
