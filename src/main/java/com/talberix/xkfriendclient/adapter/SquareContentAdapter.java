/*
 * Binds a list of chat conversations to list rows, where each row shows a name and avatar, a
 * preview of the latest message, its time and an unread badge. The caller hands over the list with
 * setData, and getView reads it on every bind, so the adapter and the caller share one list. Rows
 * are recycled through a ViewHolder kept in the view's tag, so every field that getView sets must
 * be set on each bind. The avatar address is built from the base image URL read once in the
 * constructor plus each item's relative path.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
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
import com.talberix.app.App;
import com.talberix.datastructure.SquareContentItem;
import com.talberix.im.DateUtil;
import com.talberix.util.Util;
import com.talberix.widget.TextViewFixTouchConsume;

import java.util.List;

public class SquareContentAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private int mSelectedPosition = -1;
	/**
	 * One options object shared by every avatar load: the default head image is shown while
	 * loading, for an empty path and on failure, and results are cached in memory and on disk.
	 */
	private DisplayImageOptions options;
	private String mImageHeadUrl;
	private Context mContext;
	private List<SquareContentItem> mDataList;

	public SquareContentAdapter(Context context) {
		super();
		this.mContext = context;
		this.mImageHeadUrl = App.getImageUrl();
		initImageOptions();
		this.mInflater = LayoutInflater.from(mContext);
	}

	private void initImageOptions() {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_head)
				.showImageForEmptyUri(R.drawable.default_head)
				.showImageOnFail(R.drawable.default_head).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true).build();
	}

	@Override
	public int getCount() {
		if (mDataList != null) {
			return mDataList.size();
		}
		return 0;
	}

	public SquareContentItem getDataItem(int position) {
		// Unlike getItem, this does not check for a null list, so it needs setData to have been
		// called first.
		return mDataList.get(position);
	}

	@Override
	public Object getItem(int position) {
		if (mDataList != null) {
			return mDataList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.square_content_item, null);
			holder.mTitleTv = (TextView) convertView.findViewById(R.id.square_content_item_name_tv);
			holder.mTipTv = (TextView) convertView.findViewById(R.id.square_content_item_tip_tv);
			holder.mTimeTv = (TextView) convertView.findViewById(R.id.square_content_item_time_tv);
			holder.mTitleIv = (ImageView) convertView.findViewById(R.id.square_content_item_iv);
			holder.mUnReadTv = (TextView) convertView.findViewById(R.id.square_content_item_unreadtag_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Both branches set a background because recycled rows may still carry the grey from an
		// earlier selected position.
		if (mSelectedPosition == position) {
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.press_grey));
		} else {
			convertView.setBackgroundResource(R.drawable.selector_square_content_item);
		}

		if (mDataList != null) {
		    SquareContentItem dataItem = mDataList.get(position);
		    String timeStr = DateUtil.getWaterFallShowTime(dataItem.mContentTime);
            holder.mTimeTv.setText(timeStr);
		    
			// Type 0 takes the name and picture from the user info and type 1 from the group info.
			// Any other value leaves the title and avatar from whatever row this view last showed.
			switch (dataItem.mChatType) {
			case 0:
				holder.mTitleTv.setText(dataItem.UserInfo.mUserName);
				// The avatar URL is a plain concatenation, so mPicPath is expected to be relative
				// to the base from App.getImageUrl().
				ImageLoader.getInstance()
					.displayImage(
								mImageHeadUrl + dataItem.UserInfo.mPicPath,
								holder.mTitleIv, options);
				break;
			case 1:
				holder.mTitleTv.setText(dataItem.GroupInfo.mGroupName);
				ImageLoader.getInstance()
					.displayImage(
								mImageHeadUrl + dataItem.GroupInfo.mGroupIcon,
								holder.mTitleIv, options);
				break;
			default:
				break;
			}
			
			switch (dataItem.mMessageType) {
			case 0:
				// Text messages are formatted by Util.getStr first; if that returns null, the raw
				// content goes through Util.hyperlink instead.
				SpannableStringBuilder spannableString = Util.getStr(mContext, dataItem.mContentInfo);
				if (spannableString == null) {
					spannableString = Util.hyperlink(mContext, dataItem.mContentInfo);
				}
				holder.mTipTv.setText(spannableString);
				holder.mTipTv.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
				break;
			case 1:
				holder.mTipTv.setText("[图片]");
				break;
			// As with chat type, an unknown message type keeps the recycled row's previous preview
			// text.
			default:
				break;
			}
			
			if (dataItem.mUnreadMsgCount == 0) {
			    // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
			    // shift between read and unread rows.
			    holder.mUnReadTv.setVisibility(View.INVISIBLE);
			} else {
			    holder.mUnReadTv.setVisibility(View.VISIBLE);
			    // The badge caps its text: 5 shows "5" and 150 shows "99+".
			    if (dataItem.mUnreadMsgCount > 99) {
			        holder.mUnReadTv.setText("99+");
                } else {
                    holder.mUnReadTv.setText(String.valueOf(dataItem.mUnreadMsgCount));
                }
			}
		}

		return convertView;
	}
	
	public void removeDataItem(int position) {
	    // This edits the caller's list in place, since setData keeps the reference rather than a
	    // copy.
	    mDataList.remove(position);
	    notifyDataSetChanged();
	}

	public void setData(List<SquareContentItem> data) {
		// No notifyDataSetChanged here; the caller must refresh the view after setting data.
		this.mDataList = data;
	}

	private class ViewHolder {
		TextView mTitleTv;
		TextView mTipTv;
		TextView mTimeTv;
		ImageView mTitleIv;
		TextView mUnReadTv;
	}

}
