/*
 * Turns a list of EmChatInfo messages into chat rows for a list view. getView inflates a new row
 * for each message, using the picture layout for IMAGE content and the text layout for all other
 * content. It then fills the left side, the right side or the notice text, chosen by mMessType.
 * Avatars and pictures load asynchronously through the shared ImageLoader singleton, and picture
 * views are resized once their bitmap arrives. Clickable views carry their row position as a tag,
 * which onClick reads back to find the message in mList and start a profile, picture-browse or
 * goods activity.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.im.DateUtil;
import com.talberix.im.EmChatInfo;
import com.talberix.util.Util;
import com.talberix.widget.TextViewFixTouchConsume;
import com.talberix.xkfriendclient.BusinessAlbumBrowseActivity;
import com.talberix.xkfriendclient.userhomepage.MyUserHomepageActivity;
import com.talberix.xkfriendclient.userhomepage.OtherUserHomepageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is also the click listener for every clickable view in every row, so a single
 * onClick separates the cases by view id.
 */
public class EmChatMainContentAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Codes for the row kinds; getViewTypeCount reports FEED_ADAPTER_TYPE_COUNT, which equals the
	 * five codes 0 to 4.
	 */
	private static final int FEED_ADAPTER_TYPE_TEXT = 0;
	private static final int FEED_ADAPTER_TYPE_PIC = 1;
	private static final int FEED_ADAPTER_TYPE_LOCATION = 2;
	private static final int FEED_ADAPTER_TYPE_FILE = 3;
	private static final int FEED_ADAPTER_TYPE_SHARE = 4;

	private static final int FEED_ADAPTER_TYPE_COUNT = 5;

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The caller's list is stored by reference, so edits the caller makes to it are what the
	 * adapter shows next time the list view asks; a null list makes getCount report zero and
	 * getItem return null.
	 */
	private List<EmChatInfo> mList;
	/**
	 * Base prefix joined to each user's mPicPath to form the avatar URL; it is read once in the
	 * constructor.
	 */
	private String mImageHeadUrl;

	/**
	 * Top gap for the first row only; the constructor replaces the 20 here with Util.dip2px
	 * applied to 10.
	 */
	private int mFirstItemPadding = 20;
	private boolean mShowName = false;

	/**
	 * options serves chat pictures and shows the rank-list icon while loading, for an empty URI
	 * and on failure; mRoundOptions does the same for avatars with the default head. Both cache in
	 * memory and on disk and take EXIF orientation into account.
	 */
	private DisplayImageOptions options;
	private DisplayImageOptions mRoundOptions;

	/**
	 * Groups the child views of one row; any field not looked up for the inflated layout stays
	 * null, which is why getView checks for null before setting tags and listeners.
	 */
	private class ViewHolder {
		public TextView mTimeTv;

		public ImageView mLeftUsrIv;

		public TextViewFixTouchConsume mLeftShareTitle;
		public TextViewFixTouchConsume mLeftShareContent;
		public TextViewFixTouchConsume mLeftTextContentTv;

		public ImageView mLeftPicContentIv;

		public ImageView mLeftPlayIcon;
		public TextView mLeftVoiceTimeTv;
		public View mLeftVoiceLayout;
		public View mLeftVoiceRedDot;
		public ImageView mLeftShareImg;

		public ImageView mRightUsrIv;

		public TextViewFixTouchConsume mRightShareTitle;
		public TextViewFixTouchConsume mRightShareContent;
		public TextViewFixTouchConsume mRightTextContentTv;

		public ImageView mRightPicContentIv;

		public ImageView mRightPlayIcon;
		public TextView mRightVoiceTimeTv;
		public View mRightVoiceLayout;

		public ImageView mSendFailedIcon;
		public ImageView mLeftPicCovertIv;
		public ImageView mRightPicCovertIv;
		public ImageView mRightShareImg;

		public View mUserNameCover;
		public TextView mLeftUserName;
		public TextView mRightUserName;

		public TextView mShareFrom;

		public View mLeftContentLayout;
		public View mRightContentLayout;
		public WebView mLeftLinlit;
		public WebView mRightLinlit;
		public View mChatmaincontentlefttxt;
		public View mChatmaincontentleftlinli;
		public View mChatmaincontentrighttxt;
		public View mChatmaincontentrightlinli;
		public TextViewFixTouchConsume mNoticContent;
	}

	/**
	 * initImageOptions runs first so both option sets exist before any row is built; the list
	 * argument becomes the adapter's data source.
	 */
	public EmChatMainContentAdapter(Context context, List<EmChatInfo> id) {
		mContext = context;
		initImageOptions();

		mFirstItemPadding = Util.dip2px(mContext, 10);

		mInflater = LayoutInflater.from(mContext);
		mImageHeadUrl = App.getImageUrl();
		mList = id;
	}

	private void initImageOptions() {
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.rank_list_item_icon)
				.showImageForEmptyUri(R.drawable.rank_list_item_icon)
				.showImageOnFail(R.drawable.rank_list_item_icon)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

		mRoundOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_head)
				.showImageForEmptyUri(R.drawable.default_head)
				.showImageOnFail(R.drawable.default_head)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
	}

	public void showName() {
		mShowName = true;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself, so an id does not follow its message when rows are
		// inserted or removed.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return FEED_ADAPTER_TYPE_COUNT;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A null entry makes getView return the convertView the list view passed in, unchanged.
		final EmChatInfo info = mList.get(position);
		ViewHolder holder = new ViewHolder();
		if (info == null) {
			return convertView;
		} else {
			// Always inflate a fresh row; the layout depends on the content type.
			convertView = null;
			if (convertView == null) {
				// TXT and IMAGE inflate their own layouts; other types fall back to the text
				// layout so the shared lookups below always have a view.
				switch (info.mContentType) {
				case TXT:
					convertView = mInflater.inflate(R.layout.text_chat_item, null);
					holder.mLeftTextContentTv = (TextViewFixTouchConsume) convertView.findViewById(R.id.chatmain_content_leftuser_tv);
					holder.mRightTextContentTv = (TextViewFixTouchConsume) convertView.findViewById(R.id.chatmain_content_rightuser_tv);
					holder.mLeftLinlit = (WebView) convertView.findViewById(R.id.left_linlit_web);
					holder.mRightLinlit = (WebView) convertView.findViewById(R.id.right_linlit_web);
					holder.mChatmaincontentlefttxt = convertView.findViewById(R.id.chatmain_content_lefttxt);
					holder.mChatmaincontentleftlinli = convertView.findViewById(R.id.chatmain_content_leftlinli);
					holder.mChatmaincontentrighttxt = convertView.findViewById(R.id.chatmain_content_righttxt);
					holder.mChatmaincontentrightlinli = convertView.findViewById(R.id.chatmain_content_rightlinli);

					break;

				case IMAGE:
					convertView = mInflater.inflate(R.layout.pic_chat_item, null);
					holder.mLeftPicContentIv = (ImageView) convertView.findViewById(R.id.chatmain_picture_leftuser_image);
					holder.mLeftPicCovertIv = (ImageView) convertView.findViewById(R.id.chatmain_picture_leftuser_image_cover);
					holder.mRightPicContentIv = (ImageView) convertView.findViewById(R.id.chatmain_picture_rightuser_image);
					holder.mRightPicCovertIv = (ImageView) convertView.findViewById(R.id.chatmain_picture_rightuser_image_cover);
					break;
				default:
					convertView = mInflater.inflate(R.layout.text_chat_item, null);
					break;
				}
				// These ids are looked up in whichever layout was inflated above; findViewById
				// gives null for an id the layout does not contain.
				holder.mLeftUsrIv = (ImageView) convertView.findViewById(R.id.chatmain_content_leftuser_iv);
				holder.mRightUsrIv = (ImageView) convertView.findViewById(R.id.chatmain_content_rightuser_iv);
				holder.mUserNameCover = convertView.findViewById(R.id.name_layout);
				holder.mLeftUserName = (TextView) convertView.findViewById(R.id.left_user_name);
				holder.mRightUserName = (TextView) convertView.findViewById(R.id.right_user_name);

				holder.mLeftContentLayout = convertView.findViewById(R.id.left_layout);
				holder.mRightContentLayout = convertView.findViewById(R.id.right_layout);

				holder.mTimeTv = (TextView) convertView.findViewById(R.id.time);
				holder.mSendFailedIcon = (ImageView) convertView.findViewById(R.id.send_failed);
				holder.mNoticContent = (TextViewFixTouchConsume) convertView.findViewById(R.id.chatmain_notice_tv);
				// The holder is stored on the row so the row's child views can be reached from it
				// later.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
		
			// Both branches set padding, so only the row at position 0 gets the top gap.
			if (position == 0) {
				convertView.setPadding(0, mFirstItemPadding, 0, 0);
			} else {
				convertView.setPadding(0, 0, 0, 0);
			}

			// Each clickable view is tagged with its row position as an Integer; onClick casts the
			// tag back to index into mList.
			if (holder.mLeftUsrIv != null) {
				holder.mLeftUsrIv.setTag(position);
				holder.mLeftUsrIv.setOnClickListener(this);
			}

			if (holder.mRightUsrIv != null) {
				holder.mRightUsrIv.setTag(position);
				holder.mRightUsrIv.setOnClickListener(this);
			}

			if (holder.mLeftPicContentIv != null) {
				holder.mLeftPicContentIv.setTag(position);
				holder.mLeftPicContentIv.setOnClickListener(this);
			}
			if (holder.mRightPicContentIv != null) {
				holder.mRightPicContentIv.setTag(position);
				holder.mRightPicContentIv.setOnClickListener(this);
			}

			// The voice layouts only receive a position tag here; no click listener is attached to
			// them in this method.
			if (holder.mLeftVoiceLayout != null) {
				holder.mLeftVoiceLayout.setTag(position);
			}

			if (holder.mRightVoiceLayout != null) {
				holder.mRightVoiceLayout.setTag(position);
			}

			if (holder.mChatmaincontentleftlinli != null) {
				holder.mChatmaincontentleftlinli.setTag(position);
				holder.mChatmaincontentleftlinli.setOnClickListener(this);
			}

			if (holder.mChatmaincontentrightlinli != null) {
				holder.mChatmaincontentrightlinli.setTag(position);
				holder.mChatmaincontentrightlinli.setOnClickListener(this);
			}
			// mMessType 0 draws the left side. The right avatar is INVISIBLE, so it still keeps
			// its space, while the right content is GONE and takes none.
			if (info.mMessType == 0) {
				holder.mLeftUsrIv.setVisibility(View.VISIBLE);
				holder.mRightUsrIv.setVisibility(View.INVISIBLE);

				holder.mLeftContentLayout.setVisibility(View.VISIBLE);
				holder.mRightContentLayout.setVisibility(View.GONE);

				holder.mUserNameCover.setVisibility(View.VISIBLE);
				holder.mLeftUserName.setVisibility(View.VISIBLE);
				holder.mLeftUserName.setText(info.UserInfo.mUserName);
				holder.mRightUserName.setVisibility(View.GONE);
				// The avatar URL is mImageHeadUrl followed by the user's mPicPath, loaded with the
				// default-head options.
				ImageLoader.getInstance().displayImage(mImageHeadUrl + info.UserInfo.mPicPath, holder.mLeftUsrIv, mRoundOptions);
				holder.mTimeTv.setText(DateUtil.getWaterFallShowTime(info.mMessageTime));
				holder.mTimeTv.setVisibility(View.VISIBLE);
				switch (info.mContentType) {
				case TXT:
					// mAction 1 hides the text bubble and loads the goods page from
					// IdleGoodsInfo.getUrl3g into the WebView; any other value shows the text
					// bubble.
					if (info.mAction == 1) {
						holder.mChatmaincontentlefttxt.setVisibility(View.GONE);
						holder.mChatmaincontentleftlinli.setVisibility(View.VISIBLE);
						holder.mLeftLinlit.loadUrl(info.IdleGoodsInfo.getUrl3g());
					} else {
						holder.mChatmaincontentlefttxt.setVisibility(View.VISIBLE);
						holder.mChatmaincontentleftlinli.setVisibility(View.GONE);
						// Util.getStr is tried first, and only a null result falls back to
						// Util.hyperlink on the same content.
						SpannableStringBuilder str = Util.getStr(mContext, info.mContentInfo);
						if (str == null) {
							str = Util.hyperlink(mContext, info.mContentInfo);
						}
						holder.mLeftTextContentTv.setText(str);
						// The link movement method from TextViewFixTouchConsume lets links inside
						// the spanned text respond to taps.
						holder.mLeftTextContentTv.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
					}
					break;
				case IMAGE:
					// A final copy of the holder lets the anonymous listener reach this row's
					// views when the asynchronous load completes.
					final ViewHolder leftHolder = holder;
					ImageLoader.getInstance().displayImage(info.mImageContentInfo, holder.mLeftPicContentIv, options,
							new ImageLoadingListener() {
								@Override
								public void onLoadingStarted(String imageUri, View view) {
								}

								@Override
								public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								}

								@Override
								public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

									// The height is fixed and the width keeps the bitmap's aspect
									// ratio. For example, if dip2px returns 300 and the bitmap is
									// 800 by 600, the width is 300 * 800 / 600 = 400. Multiplying
									// before dividing matters in integer arithmetic, because 300 /
									// 600 * 800 would give 0.
									int defaultImageWidthHeight = Util.dip2px(mContext, 100);
									int HeightNow = defaultImageWidthHeight;
									int WidthNow = defaultImageWidthHeight * loadedImage.getWidth() / loadedImage.getHeight();

									leftHolder.mLeftPicContentIv.getLayoutParams().height = HeightNow;
									leftHolder.mLeftPicContentIv.getLayoutParams().width = WidthNow;

									// The cover view is given the same size so it lies exactly
									// over the picture.
									leftHolder.mLeftPicCovertIv.getLayoutParams().height = HeightNow;
									leftHolder.mLeftPicCovertIv.getLayoutParams().width = WidthNow;
								}

								@Override
								public void onLoadingCancelled(String imageUri, View view) {
								}
							});
					break;
				default:
					break;
				}
			} else if (info.mMessType == 2) {
				holder.mLeftUsrIv.setVisibility(View.INVISIBLE);
				holder.mRightUsrIv.setVisibility(View.VISIBLE);

				holder.mLeftContentLayout.setVisibility(View.GONE);
				holder.mRightContentLayout.setVisibility(View.VISIBLE);

				holder.mUserNameCover.setVisibility(View.VISIBLE);
				holder.mLeftUserName.setVisibility(View.GONE);
				holder.mRightUserName.setText(info.UserInfo.mUserName);
				holder.mRightUserName.setVisibility(View.VISIBLE);
				holder.mTimeTv.setText(DateUtil.getWaterFallShowTime(info.mMessageTime));
				holder.mTimeTv.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(mImageHeadUrl + info.UserInfo.mPicPath, holder.mRightUsrIv, mRoundOptions);
				switch (info.mContentType) {
				case TXT:
					if (info.mAction == 1) {
						holder.mChatmaincontentrighttxt.setVisibility(View.GONE);
						holder.mChatmaincontentrightlinli.setVisibility(View.VISIBLE);
						holder.mRightLinlit.loadUrl(info.IdleGoodsInfo.getUrl3g());
					} else {
						holder.mChatmaincontentrighttxt.setVisibility(View.VISIBLE);
						holder.mChatmaincontentrightlinli.setVisibility(View.GONE);
						SpannableStringBuilder str = Util.getStr(mContext, info.mContentInfo);
						if (str == null) {
							str = Util.hyperlink(mContext, info.mContentInfo);
						}
						// Unlike the left side, the right text view is only updated when one of
						// the two builders returned a value.
						if (str != null) {
							holder.mRightTextContentTv.setText(str);
							holder.mRightTextContentTv.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
						}
					}
					break;
				case IMAGE:
					if (info.mIsLocal) {
						final ViewHolder rightHolder = holder;
						ImageLoader.getInstance().displayImage("file://" + info.mImageContentInfo, holder.mRightPicContentIv, options,
								new ImageLoadingListener() {
									@Override
									public void onLoadingStarted(String imageUri, View view) {
									}

									@Override
									public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
									}

									@Override
									public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

										// Same sizing as the left picture: a fixed height, and a
										// width scaled by the bitmap's width-to-height ratio.
										int defaultImageWidthHeight = Util.dip2px(mContext, 100);
										int HeightNow = defaultImageWidthHeight;
										int WidthNow = defaultImageWidthHeight * loadedImage.getWidth() / loadedImage.getHeight();

										rightHolder.mRightPicContentIv.getLayoutParams().height = HeightNow;
										rightHolder.mRightPicContentIv.getLayoutParams().width = WidthNow;

										rightHolder.mRightPicCovertIv.getLayoutParams().height = HeightNow;
										rightHolder.mRightPicCovertIv.getLayoutParams().width = WidthNow;
									}

									@Override
									public void onLoadingCancelled(String imageUri, View view) {
									}
								});
					} else {
						final ViewHolder rightHolder = holder;
						ImageLoader.getInstance().displayImage(info.mImageContentInfo, holder.mRightPicContentIv, options,
								new ImageLoadingListener() {
									@Override
									public void onLoadingStarted(String imageUri, View view) {
									}

									@Override
									public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
									}

									@Override
									public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

										int defaultImageWidthHeight = Util.dip2px(mContext, 100);
										int HeightNow = defaultImageWidthHeight;
										int WidthNow = defaultImageWidthHeight * loadedImage.getWidth() / loadedImage.getHeight();

										rightHolder.mRightPicContentIv.getLayoutParams().height = HeightNow;
										rightHolder.mRightPicContentIv.getLayoutParams().width = WidthNow;

										rightHolder.mRightPicCovertIv.getLayoutParams().height = HeightNow;
										rightHolder.mRightPicCovertIv.getLayoutParams().width = WidthNow;
									}

									@Override
									public void onLoadingCancelled(String imageUri, View view) {
									}
								});
					}
					break;
				default:
					break;
				}

			} else if (info.mMessType == 1) {
				// The content goes through the same getStr-then-hyperlink choice as the chat
				// bubbles.
				SpannableStringBuilder str = Util.getStr(mContext, info.mContentInfo.toString());
				if (str == null) {
					str = Util.hyperlink(mContext, info.mContentInfo.toString());
				}

				holder.mNoticContent.setText(str);
				holder.mNoticContent.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
			}

		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The tag is the Integer position set in getView, so the cast holds for every view
		// registered with this listener.
		int positon = (Integer) v.getTag();
		switch (v.getId()) {
		// The left avatar opens OtherUserHomepageActivity and passes that message's user id under
		// tag_userid.
		case R.id.chatmain_content_leftuser_iv:
			Intent myCenterIntent = new Intent(mContext, OtherUserHomepageActivity.class);
			myCenterIntent.putExtra("tag_userid", mList.get(positon).UserInfo.mUserID);
			mContext.startActivity(myCenterIntent);
			break;
		// The right avatar opens MyUserHomepageActivity with tag_needtitle set and no user id.
		case R.id.chatmain_content_rightuser_iv:
			Intent otherUserCenterIntent = new Intent(mContext, MyUserHomepageActivity.class);
			otherUserCenterIntent.putExtra("tag_needtitle", true);
			mContext.startActivity(otherUserCenterIntent);
			break;
		// The browser receives a one-item list holding the left picture's content as stored,
		// opened at index 0.
		case R.id.chatmain_picture_leftuser_image:
			ArrayList<String> leftimageList = new ArrayList<String>();
			leftimageList.add(mList.get(positon).mImageContentInfo);
			Intent imageleftscanactivityintent = new Intent(mContext, BusinessAlbumBrowseActivity.class);
			imageleftscanactivityintent.putExtra("current_item", 0);
			imageleftscanactivityintent.putStringArrayListExtra("qpicUrlList", leftimageList);
			mContext.startActivity(imageleftscanactivityintent);
			break;
		case R.id.chatmain_picture_rightuser_image:
			ArrayList<String> imageList = new ArrayList<String>();
			if(mList.get(positon).mIsLocal){
				imageList.add("file://" + mList.get(positon).mImageContentInfo);
			}else{
				imageList.add(mList.get(positon).mImageContentInfo);
			}
			Intent imagescanactivityintent = new Intent(mContext, BusinessAlbumBrowseActivity.class);
			imagescanactivityintent.putExtra("current_item", 0);
			imagescanactivityintent.putStringArrayListExtra("qpicUrlList", imageList);
			mContext.startActivity(imagescanactivityintent);
			break;
		// Both goods rows start OtherUserHomepageActivity with the message's IdleGoodsInfo
		// serialized into a Bundle under Goods.
		case R.id.chatmain_content_leftlinli:
		case R.id.chatmain_content_rightlinli:
			Intent orgindcentertalentintent = new Intent(mContext, OtherUserHomepageActivity.class);
			Bundle resultbundle = new Bundle();
			resultbundle.putSerializable("Goods", mList.get(positon).IdleGoodsInfo);
			orgindcentertalentintent.putExtras(resultbundle);
			mContext.startActivity(orgindcentertalentintent);
			break;
		default:
			break;
		}
	}

	/**
	 * Callback contract that takes a play icon and a row position for playing a voice record.
	 */
	public interface OnChatClickListener {
		public void onPlayRecord(ImageView playIcon, int position);
	}
}
