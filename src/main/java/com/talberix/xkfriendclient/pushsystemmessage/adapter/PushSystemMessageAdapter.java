/*
 * Feeds a list view of pushed system messages, drawing each row from one inflated layout that
 * holds two alternative sections: a news card with image, title, summary and times, and a plain
 * text line with an icon. setData supplies the list, the list view calls getCount and getView, and
 * getView shows one section and hides the other according to each item's mType. The type given to
 * the constructor only picks the icon of the text section. Images load through the shared
 * ImageLoader with options built once here.
 */
package com.talberix.xkfriendclient.pushsystemmessage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talberix.R;
import com.talberix.im.DateUtil;
import com.talberix.xkfriendclient.pushsystemmessage.model.PushSystemMessageItem;

import java.util.List;

public class PushSystemMessageAdapter extends BaseAdapter {

	private Context mContext;

	private List<PushSystemMessageItem> mList;

	private LayoutInflater mInflater;
	
	/**
	 * Fixed for the adapter's lifetime and read in getView only for text rows, where 5, 6 and 8
	 * each select a drawable and any other value leaves the icon's background as it was.
	 */
	private int mType;

	public PushSystemMessageAdapter(Context context, int type) {
		super();
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		initImageOptions();
		mType = type;
	}
	
	/**
	 * Built once per adapter so every row reuses the same placeholder, failure image and memory
	 * and disk caching settings.
	 */
	private DisplayImageOptions options;
	private void initImageOptions() {
		// 初始化图片加载选项
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.news_default) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.news_default)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.news_default) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.build();// 构建完成
	}
	
	
	
	/**
	 * Caches every child view of a row so recycled rows skip findViewById; views of both sections
	 * are held because a recycled row can switch from one kind to the other.
	 */
	private class ViewHolder {
		LinearLayout mSingleNewsLayout;
		ImageView mSingleImage;
		TextView mSingleTitleTime;
		TextView mSingleTitleTv;
		TextView mSingleTitleSummary;
		TextView mSingleNewsTime;
		
		RelativeLayout mMsgTextLayout;
		ImageView mMsgTextIv;
		TextView mMsgTextTitle;
		TextView mMsgTextTime;
	}

	/**
	 * Looks the news-card children up inside the news layout rather than the whole row, so this
	 * must run after mSingleNewsLayout has been set.
	 */
	private void initSingleNewLayout(ViewHolder viewHolder) {
		LinearLayout mSingleNewsLayout = viewHolder.mSingleNewsLayout;
		viewHolder.mSingleImage = (ImageView) mSingleNewsLayout.findViewById(R.id.singlenews_image);
		viewHolder.mSingleTitleTime = (TextView) mSingleNewsLayout.findViewById(R.id.singlenews_time);
		viewHolder.mSingleTitleSummary = (TextView) mSingleNewsLayout.findViewById(R.id.singlenews_summary);
		viewHolder.mSingleTitleTv = (TextView) mSingleNewsLayout.findViewById(R.id.singlenews_title);
		viewHolder.mSingleNewsTime = (TextView) mSingleNewsLayout.findViewById(R.id.singlenews_time_tv);
	}

	/**
	 * Stores the caller's list by reference, with no copy and no refresh; the caller must call
	 * notifyDataSetChanged after changing it.
	 */
	public void setData(List<PushSystemMessageItem> data) {
		mList = data;
	}

	public List<PushSystemMessageItem> getDataList() {
		return mList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows before setData.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? 0 : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View mConvertView, ViewGroup parent) {

		final PushSystemMessageItem item = (PushSystemMessageItem) getItem(pos);

		ViewHolder viewHolder = null;
		View retView = mConvertView;
		// Only a fresh row is inflated and gets its holder stored as the tag; a recycled row gets
		// its holder back from the tag.
		if (mConvertView == null) {
			viewHolder = new ViewHolder();
			retView = mInflater.inflate(R.layout.pushsystemmsg_item, null);

			viewHolder.mSingleNewsLayout = (LinearLayout) retView.findViewById(R.id.singnews_layout);
			initSingleNewLayout(viewHolder);

			viewHolder.mMsgTextLayout = (RelativeLayout) retView.findViewById(R.id.msgtext_layout);
			viewHolder.mMsgTextIv = (ImageView) retView.findViewById(R.id.msgtext_user_iv);
			viewHolder.mMsgTextTitle = (TextView) retView.findViewById(R.id.msgtext_content_tv);
			viewHolder.mMsgTextTime = (TextView) retView.findViewById(R.id.singletext_time_tv);

			retView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) retView.getTag();
		}
		

		// Both sections' visibility is set in every case because the row may have been recycled
		// from the other kind.
		switch (item.mType) {
		case SINGLENEWS:
			viewHolder.mSingleNewsLayout.setVisibility(View.VISIBLE);
			viewHolder.mMsgTextLayout.setVisibility(View.GONE);
			viewHolder.mSingleTitleSummary.setText(item.mNewsInfo.mMsgSummary);
			viewHolder.mSingleTitleTime.setText(item.mNewsInfo.mMsgTime);
			viewHolder.mSingleTitleTv.setText(item.mNewsInfo.mMsgTitle);
			// Both kinds format mNewsInfo.mTime through DateUtil, while the news card's mMsgTime
			// is shown exactly as it arrives.
			viewHolder.mSingleNewsTime.setText(DateUtil.getWaterFallShowTime(item.mNewsInfo.mTime));
			// ImageLoader fills the image asynchronously and shows news_default while loading, for
			// an empty URI and on failure.
			ImageLoader.getInstance().displayImage(item.mNewsInfo.mMsgIcon, viewHolder.mSingleImage, options);
			
			break;

		case SINGLETEXT:
			viewHolder.mMsgTextLayout.setVisibility(View.VISIBLE);
			viewHolder.mSingleNewsLayout.setVisibility(View.GONE);
			viewHolder.mMsgTextTime.setText(DateUtil.getWaterFallShowTime(item.mNewsInfo.mTime));
			viewHolder.mMsgTextTitle.setText(item.mNewsInfo.mMsgSummary);
			switch (mType) {
			case 5:
				viewHolder.mMsgTextIv.setBackgroundResource(R.drawable.ico_home_new);
				break;
				
			case 6:
				viewHolder.mMsgTextIv.setBackgroundResource(R.drawable.ico_home_team);
				break;
				
			case 8:
				viewHolder.mMsgTextIv.setBackgroundResource(R.drawable.ico_home_horns);
				break;
			default:
				break;
			}
			
			break;
		default:
			break;
		}
		
		return retView;
	}

}
