/*
 * Binds a list of BaseFriendInfo records to rows that show avatar, nickname, request message and a
 * state control, and reports taps on a row's send-message control. A caller sets the list with
 * setListData and a callback with setNewFriendListener. getView inflates or reuses a row through a
 * ViewHolder, loads the avatar through the shared ImageLoader, and stores the row's record on the
 * send-message view. The adapter is the click listener of every such view, so onClick reads the
 * record back from the view's tag and passes it to the callback.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.talberix.datastructure.BaseFriendInfo;

import java.util.List;

public class NewFriendMsgAdapter extends BaseAdapter implements View.OnClickListener {

	private Context mContext;
	/**
	 * Prefix from App.getImageUrl(), read once in the constructor; each avatar URL is this prefix
	 * followed by the record's mPicUrl.
	 */
	private String IMAGEHEADURL;

	private LayoutInflater mInflater;
	private DisplayImageOptions options;
	private NewFriendClickListener mListener;
	private List<BaseFriendInfo> mList;

	/**
	 * Receives the BaseFriendInfo of the row whose send-message control was tapped.
	 */
	public interface NewFriendClickListener {
		public void onClick(BaseFriendInfo b);
	}

	public NewFriendMsgAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		initImageOptions();
		IMAGEHEADURL = App.getImageUrl();
	}

	/**
	 * One option set shared by all rows: the default head drawable shows while loading, for an
	 * empty URI and on failure, and loaded images are cached in memory and on disk.
	 */
	private void initImageOptions() {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_head)
				.showImageForEmptyUri(R.drawable.default_head)
				.showImageOnFail(R.drawable.default_head)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true)

				.build();
	}

	@Override
	public int getCount() {
		if (mList != null) {
			return mList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (mList != null) {
			return mList.get(position);
		}
		return null;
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
			convertView = mInflater.inflate(R.layout.addfriend_nearbylist_item,
					null);
			holder.mNicknameTv = (TextView) convertView
					.findViewById(R.id.addfriend_nearby_nickname);
			holder.mUserIv = (ImageView) convertView
					.findViewById(R.id.addfriend_nearby_usericon);
			holder.mContentTv = (TextView) convertView
					.findViewById(R.id.addfriend_nearby_content);
			holder.mHaveAddTv = (TextView) convertView
					.findViewById(R.id.addfriend_nearby_state_hasadd);
			holder.mStateSendMsgTv = (TextView) convertView
					.findViewById(R.id.addfriend_nearby_state_sendmsg);
			// Registered once per inflated row; which record a click refers to comes from the tag
			// set at each bind, not from this registration.
			holder.mStateSendMsgTv.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (mList != null) {
			BaseFriendInfo info = mList.get(position);

			holder.mNicknameTv.setText(info.mUserName);

			ImageLoader.getInstance().displayImage(
					IMAGEHEADURL + info.mPicUrl, holder.mUserIv, options);

			// A null or empty request message shows the add_friend_message string instead.
			if(TextUtils.isEmpty(info.mMessage)){
				holder.mContentTv.setText(mContext.getString(R.string.add_friend_message));
			} else {
				holder.mContentTv.setText(info.mMessage);
			}
			

			int state = info.mFriendState;

			// State 1 shows the send-message control and hides the already-added label; state 3
			// does the reverse.
			if (1 == state) {
				holder.mStateSendMsgTv.setVisibility(View.VISIBLE);
				holder.mHaveAddTv.setVisibility(View.GONE);

			} else if (3 == state) {
				holder.mStateSendMsgTv.setVisibility(View.GONE);
				holder.mHaveAddTv.setVisibility(View.VISIBLE);
			}

			// Re-tagged on every bind so a recycled row reports its current record, not the one it
			// showed before.
			holder.mStateSendMsgTv.setTag(info);

		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.addfriend_nearby_state_sendmsg) {

			// Taps that arrive before setNewFriendListener has been called are dropped.
			if (mListener != null) {
				BaseFriendInfo b = (BaseFriendInfo) v.getTag();
				mListener.onClick(b);
			}
		}

	}

	/**
	 * Only replaces the reference; the list view shows the new data after the caller notifies it
	 * of the change.
	 */
	public void setListData(List<BaseFriendInfo> lists) {
		mList = lists;
	}

	public void setNewFriendListener(NewFriendClickListener listener) {
		mListener = listener;
	}

	private class ViewHolder {
		ImageView mUserIv;
		TextView mContentTv, mNicknameTv, mHaveAddTv, mStateSendMsgTv;
	}
}
