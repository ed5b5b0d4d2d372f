/*
 * Shows shop comments: the author's avatar and name, a star rating, relative time, text, and an
 * optional horizontal strip of photo thumbnails. The caller supplies comments through setData and
 * refreshes the list itself. Avatar URLs are mPicHead plus each user's relative path. Thumbnail
 * URLs are used as given. Tapping the strip opens BigPictureActivity with the full picture list,
 * starting at the first picture.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.CommentInfo;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.im.DateUtil;
import com.talberix.xkfriendclient.BigPictureActivity;

import java.io.Serializable;
import java.util.List;

public class ShopCommentAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<CommentInfo> mDataList;
	/**
	 * Thumbnail options: rank_list_item_icon as placeholder, empty and failure image, cached in
	 * memory and on disk, scaled exactly to the view.
	 */
	private DisplayImageOptions options;
	/**
	 * Avatar options: default_head for loading, empty and failed images. No scale type is set, so
	 * the library's default applies.
	 */
	private DisplayImageOptions roundOptions;
	/**
	 * Prefix for avatar paths, read from App when the adapter is built.
	 */
	private String mPicHead;
	
	public ShopCommentAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
    mPicHead = App.getImageUrl();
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
    
    roundOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.default_head)
        .showImageForEmptyUri(R.drawable.default_head)
        .showImageOnFail(R.drawable.default_head)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .build();
  }
	
	class CommentData {
		String mReplayComment;
		List<String> mPicList;
	}
	
	class ViewHolder {
		ImageView ivHead;
		RatingBar ratingBar;
		TextView tvComment;
		LinearLayout picLayout;
		HorizontalScrollView picScrollView;
		TextView tvName;
		TextView tvTime;
	}
	
	/**
	 * Clears the strip first so a recycled row drops the previous comment's thumbnails. A null
	 * list leaves the strip untouched.
	 */
	private void showCameraImageList(List<PicUrlInfo> picList, LinearLayout scrollLayout) {
    if (picList != null) {
      scrollLayout.removeAllViews();
      for (PicUrlInfo item : picList) {
        // Inflating with the parent but attachToRoot false gives the item the parent's layout
        // params; addView below attaches it once.
        View photoView = LayoutInflater.from(mContext).inflate(
            R.layout.choose_imageview, scrollLayout, false);
        ImageView photoImageView = (ImageView) photoView
            .findViewById(R.id.choose_imageview);
        
        scrollLayout.addView(photoView);
        ImageLoader.getInstance().displayImage(item.mSmallPicUrl, 
        		photoImageView, options);
      }
    }
  }
	
	/**
	 * After this the avatar URL is just the user's mQpicUrl.
	 */
	public void clearPicHead() {
	  mPicHead = "";
	}

	@Override
	public int getCount() {
		// Before setData, or after setData(null), the list is empty rather than failing.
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
			convertView = mInflater.inflate(R.layout.comment_item_layout, null);
			holder.ivHead = (ImageView)convertView.findViewById(R.id.iv_head);
			holder.ratingBar = (RatingBar)convertView.findViewById(R.id.rb_star_num);
			holder.tvComment = (TextView)convertView.findViewById(R.id.tv_comment);
			holder.picLayout = (LinearLayout)convertView.findViewById(R.id.image_layout);
			holder.picScrollView = (HorizontalScrollView)
			    convertView.findViewById(R.id.showcamera_photoes_layout);
			holder.tvName = (TextView)convertView.findViewById(R.id.tv_user_name);
			holder.tvTime = (TextView)convertView.findViewById(R.id.tv_time);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		final CommentInfo data = (CommentInfo)getItem(position);
		if (data != null) {
		  // URL is mPicHead + mQpicUrl, e.g. "P" and "x.jpg" give "Px.jpg".
		  ImageLoader.getInstance().displayImage(mPicHead + data.mFromUserInfo.mQpicUrl, 
        holder.ivHead, roundOptions);
			holder.tvName.setText(data.mFromUserInfo.mUserName);
			holder.ratingBar.setRating(data.mCommentInfo.mStar);
			holder.tvTime.setText(DateUtil.getWaterFallShowTime(data.mCommentInfo.mCreateTime));
			holder.tvComment.setText(data.mCommentInfo.mCmtContent);
			TextUtils.isEmpty(data.mCommentInfo.mReplyContent);
			List<PicUrlInfo> picList = data.mCommentInfo.mPicList;
			// Both null and empty picture lists hide the strip, so a recycled row never shows
			// stale thumbnails.
			if (picList == null || picList.size() == 0) {
			  holder.picScrollView.setVisibility(View.GONE);
			} else {
  			holder.picScrollView.setVisibility(View.VISIBLE);
  			showCameraImageList(data.mCommentInfo.mPicList, holder.picLayout);
  			// The listener is replaced on each bind and captures this row's comment, so a recycled
  			// strip opens the right pictures.
  			holder.picLayout.setOnClickListener(new View.OnClickListener() {
  	      public void onClick(View v) {
 	        Intent intent =new Intent(mContext, BigPictureActivity.class);
 	        intent.putExtra("image_urls", (Serializable)data.mCommentInfo.mPicList);
 	        intent.putExtra("is_local", false);
 	        intent.putExtra("image_index", 0);
 	        // Sent as false alongside remote URLs from mSmallPicUrl's list, so the viewer is told
 	        // not to add a prefix.
 	        intent.putExtra("intent_need_pichead", false);
 	        mContext.startActivity(intent);
  	      }
  	    });
			}
		}
		return convertView;
	}

	/**
	 * Only swaps the reference; notifyDataSetChanged must be called for the list to redraw.
	 */
	public void setData(List<CommentInfo> dataList) {
		mDataList = dataList;
	}
	
}
