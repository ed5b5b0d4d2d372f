/*
 * Shows a feed of QzoneUploadItem posts, each with avatar, name, time, rich title and content, a
 * picture grid, like and comment counts, and either the action bar or a resend button depending on
 * whether the post was sent. setData swaps the backing list, and setListener installs a
 * BottomBtnClickListener. getView tags the avatar, like, comment, share and resend views with the
 * row position and routes their clicks to onClick. When no user is logged in, onClick shows a
 * login dialog for avatar, like and share; otherwise it forwards the position to the listener.
 * setMyChannel switches every row to a layout that names the source channel instead of showing
 * actions.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.eunm.ChannelType;
import com.talberix.im.DateUtil;
import com.talberix.util.Util;
import com.talberix.widget.GridViewEx;
import com.talberix.widget.LoginDialog;
import com.talberix.widget.TextViewFixTouchConsume;
import com.talberix.xkfriendclient.qzone.model.QzoneUploadItem;

import java.util.ArrayList;
import java.util.List;

public class ChannelListAdapter extends BaseAdapter implements View.OnClickListener {
	/** 从外部Activity传递进来 */
	private List<QzoneUploadItem> mDataList = new ArrayList<QzoneUploadItem>();
	private Context mContext;
	private String mPicHead;

	private class ViewHolder {
		public ImageView mUserIcon;
		public TextViewFixTouchConsume mChannelTitile;
		public TextViewFixTouchConsume mChannelContent;
		public GridViewEx mPicGridView;
		public View mLikeLayout;
		public View mCommentLayout;
		public View mShareLayout;
		public TextView mUserName;
		public TextView mTime;
		public TextView mLike;
		public ImageView mLikeIcon;
		public TextView mComment;
		public View mBottomView;

		public ImageView mDividerLine;
		public Button mSendFailed;
		public TextView mFrom;
	}

	private DisplayImageOptions options;
	/**
	 * This is null until setListener is called; clicks that reach onClick while it is null are
	 * dropped after any login check.
	 */
	private BottomBtnClickListener mListener;

	/**
	 * Set once by setMyChannel and never cleared in this class.
	 */
	private boolean mIsMyChannel = false;
	private LoginDialog mLoginDialog;

	public ChannelListAdapter(Context mContext) {
		this.mContext = mContext;
		this.mPicHead = App.getImageUrl();
		// One dialog per adapter, reused by every click that needs a logged-in user.
		mLoginDialog = new LoginDialog(mContext, false);
		initImageOptions();
	}

	private void initImageOptions() {
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_head)
				.showImageForEmptyUri(R.drawable.default_head).showImageOnFail(R.drawable.default_head)
				.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
				.build();
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QzoneUploadItem item = mDataList.get(position);

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.channel_list_item, null);
			holder.mUserIcon = (ImageView) convertView.findViewById(R.id.user_icon);
			holder.mChannelTitile = (TextViewFixTouchConsume) convertView.findViewById(R.id.channel_title);
			holder.mChannelContent = (TextViewFixTouchConsume) convertView.findViewById(R.id.channel_content);
			holder.mPicGridView = (GridViewEx) convertView.findViewById(R.id.pic_gridview);
			holder.mLikeLayout = convertView.findViewById(R.id.like_layout);
			holder.mCommentLayout = convertView.findViewById(R.id.comment_layout);
			holder.mShareLayout = convertView.findViewById(R.id.share_layout);
			holder.mUserName = (TextView) convertView.findViewById(R.id.user_name);
			holder.mTime = (TextView) convertView.findViewById(R.id.publish_time);
			holder.mLike = (TextView) convertView.findViewById(R.id.like_text);
			holder.mLikeIcon = (ImageView) convertView.findViewById(R.id.like_icon);
			holder.mComment = (TextView) convertView.findViewById(R.id.comment_text);
			holder.mBottomView = convertView.findViewById(R.id.bottom_layout);
			holder.mDividerLine = (ImageView) convertView.findViewById(R.id.divider_line);
			holder.mSendFailed = (Button) convertView.findViewById(R.id.send_failed);
			holder.mFrom = (TextView) convertView.findViewById(R.id.from);

			// The picture adapter is built once per inflated row and seeded with the pictures of
			// the item that first uses the row. Later binds replace its data through setData
			// below.
			QzonePicAdapter adapter = new QzonePicAdapter(
					mContext,
					item.getChannelInfo().mChannelInfo.mPicUrlList,
					true);
			holder.mPicGridView.setAdapter(adapter);
			// A transparent selector keeps taps on the grid from drawing the default highlight.
			holder.mPicGridView.setSelector(new ColorDrawable(0));
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Listeners and position tags are reassigned on every bind, so a recycled row reports its
		// current position; onClick casts each tag back to Integer.
		holder.mLikeLayout.setTag(position);
		holder.mLikeLayout.setOnClickListener(this);
		holder.mCommentLayout.setTag(position);
		holder.mCommentLayout.setOnClickListener(this);
		holder.mShareLayout.setTag(position);
		holder.mShareLayout.setOnClickListener(this);
		holder.mSendFailed.setTag(position);
		holder.mSendFailed.setOnClickListener(this);
		holder.mUserIcon.setTag(position);
		holder.mUserIcon.setOnClickListener(this);

		if (item != null) {
			SpannableStringBuilder strTitle = Util.getStr(
					mContext,
					item.getChannelInfo().mChannelInfo.mChannelTitle);
			// If Util.getStr returns null, the same title text goes through Util.hyperlink
			// instead.
			if (strTitle == null) {
				strTitle = Util.hyperlink(mContext, item.getChannelInfo().mChannelInfo.mChannelTitle);
			}
			holder.mChannelTitile.setText(strTitle);
			holder.mChannelTitile.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());

			SpannableStringBuilder strContent = Util.getStr(
					mContext,
					item.getChannelInfo().mChannelInfo.mChannelContent);
			if (strContent == null) {
				strContent = Util.hyperlink(mContext, item.getChannelInfo().mChannelInfo.mChannelContent);
			}
			holder.mChannelContent.setText(strContent);
			holder.mChannelContent.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());

			holder.mUserName.setText(item.getChannelInfo().mUserInfo.mUserName);
			holder.mTime.setText(DateUtil.getWaterFallShowTime(item.getChannelInfo().mChannelInfo.mCreateTime));
			holder.mComment.setText(item.getChannelInfo().mChannelInfo.mCmtCount + "");
			holder.mLike.setText(item.getChannelInfo().mChannelInfo.mPraiseCount + "");

			// 0 shows icon_loved and 1 shows icon_love; any other value leaves the background the
			// recycled row already had.
			if (item.getChannelInfo().mChannelInfo.isPrasice == 0) {
				holder.mLikeIcon.setBackgroundResource(R.drawable.icon_loved);
			}
			else if (item.getChannelInfo().mChannelInfo.isPrasice == 1) {
				holder.mLikeIcon.setBackgroundResource(R.drawable.icon_love);
			}

			ImageLoader.getInstance()
					.displayImage(
							mPicHead + item.getChannelInfo().mUserInfo.mUserPic,
							holder.mUserIcon,
							options);
			// If the post has pictures, the row's picture adapter gets this item's list and local
			// flag and is then refreshed. If it has none, the grid is only hidden and keeps its
			// old data.
			if (item.getChannelInfo().mChannelInfo.mPicUrlList.size() > 0) {
				holder.mPicGridView.setVisibility(View.VISIBLE);
				((QzonePicAdapter) holder.mPicGridView.getAdapter())
						.setData(item.getChannelInfo().mChannelInfo.mPicUrlList);
				if (item.getChannelInfo().mChannelInfo.mIsLocal) {
					((QzonePicAdapter) holder.mPicGridView.getAdapter()).setLocal(true);
				}
				else {
					((QzonePicAdapter) holder.mPicGridView.getAdapter()).setLocal(false);
				}
				((QzonePicAdapter) holder.mPicGridView.getAdapter()).notifyDataSetChanged();
			}
			else {
				holder.mPicGridView.setVisibility(View.GONE);
			}

			// In my-channel mode the action bar and divider are hidden, and a line naming the
			// post's channel type is shown. The resend button's visibility is not touched on this
			// path.
			if (mIsMyChannel) {
				holder.mFrom.setVisibility(View.VISIBLE);
				holder.mBottomView.setVisibility(View.GONE);
				holder.mDividerLine.setVisibility(View.GONE);
				holder.mFrom.setText(
						String.format(
								mContext.getString(R.string.from_witch_channel),
								ChannelType.getChannelTitle(item.getChannelInfo().mChannelInfo.mType)));
			}
			else {
				// Outside my-channel mode, a sent post shows the action bar and divider. An unsent
				// post hides them and shows the resend button.
				if (item.getChannelInfo().mChannelInfo.mIsSend_Succesee) {
					holder.mBottomView.setVisibility(View.VISIBLE);
					holder.mDividerLine.setVisibility(View.VISIBLE);
					holder.mSendFailed.setVisibility(View.GONE);
				}
				else {
					holder.mBottomView.setVisibility(View.GONE);
					holder.mDividerLine.setVisibility(View.GONE);
					holder.mSendFailed.setVisibility(View.VISIBLE);
				}
			}
		}

		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_icon:
			// Avatar, like and share require a logged-in user; comment and resend skip that check.
			if (App.getUserLoginInfo() == null) {
				mLoginDialog.show();
				return;
			}
			if (mListener != null) {
				mListener.onUserIconClick((Integer) v.getTag());
			}
			break;
		case R.id.like_layout:
			if (App.getUserLoginInfo() == null) {
				mLoginDialog.show();
				return;
			}
			if (mListener != null) {
				// The like icon and count views are looked up inside the clicked layout and handed
				// over, so the listener can change them in place.
				ImageView likeIcon = (ImageView) v.findViewById(R.id.like_icon);
				TextView likeText = (TextView) v.findViewById(R.id.like_text);
				mListener.onLikeClick(
						(Integer) v.getTag(),
						likeIcon,
						likeText);
			}
			break;
		case R.id.comment_layout:
			if (mListener != null) {
				mListener.onCommentClick((Integer) v.getTag());
			}
			break;
		case R.id.share_layout:
			if (App.getUserLoginInfo() == null) {
				mLoginDialog.show();
				return;
			}
			if (mListener != null) {
				mListener.onShareClick((Integer) v.getTag());
			}
			break;
		case R.id.send_failed:
			if (mListener != null) {
				mListener.onResendClick((Integer) v.getTag());
			}
			break;
		}
	}

	/**
	 * No notifyDataSetChanged is called here, so the list view redraws only when the caller
	 * triggers it.
	 */
	public void setData(List<QzoneUploadItem> list) {
		mDataList = list;
	}

	public void setListener(BottomBtnClickListener listener) {
		mListener = listener;
	}

	/**
	 * Every callback receives the row position, an index into the list given to setData.
	 */
	public interface BottomBtnClickListener {
		void onLikeClick(int position, ImageView likeIcon, TextView likeText);

		void onCommentClick(int position);

		void onShareClick(int position);

		void onResendClick(int position);

		void onUserIconClick(int position);
	}

	/**
	 * Rows already on screen switch mode only when they are next bound.
	 */
	public void setMyChannel() {
		mIsMyChannel = true;
	}
}
