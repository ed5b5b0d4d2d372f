/*
 * A list adapter that draws one row per uploaded post and sends row taps and share actions onward.
 * Each row shows a month/day header when the day differs from the row above, up to a grid of
 * images, linked text, a relative time, and like and comment counts. The upload status decides
 * whether the like, comment and share controls are shown, or the resend and cancel ones. Taps go
 * to a listener, or to ShareUtil for sharing. Callers should call setData, setShareUrl and
 * setListener before rows are drawn or tapped.
 */
package com.talberix.xkfriendclient.qzone.adapter;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.datastructure.ShareData;
import com.talberix.im.DateUtil;
import com.talberix.util.ShareUtil;
import com.talberix.util.StringUtil;
import com.talberix.util.Util;
import com.talberix.widget.NineGridLayout;
import com.talberix.widget.ShareDialog;
import com.talberix.widget.TextViewFixTouchConsume;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.im.FriendHomePageActivity;
import com.talberix.xkfriendclient.qzone.model.PublishQzoneInfo;
import com.talberix.xkfriendclient.qzone.model.QzoneUploadItem;

import java.util.List;

/**
 * The adapter is its own click listener for every row control and its own share-dialog callback.
 * Each one finds its post by the Integer row position stored in the view's tag.
 */
public class QzonePersonListAdapter extends BaseAdapter implements View.OnClickListener,
		ShareDialog.OnShareDialogClickListener {
	private LayoutInflater layoutInflater;
	private BaseActivity mContext;
	private List<QzoneUploadItem> listData;

	/**
	 * Its text is passed to the friend page in onClickFriendsList; no shown code appends to it.
	 */
	private StringBuffer mShareContent = new StringBuffer();

	private ShareDialog mShareDialog;
	/**
	 * Base of every share link built in getShareData. It is set only through setShareUrl.
	 */
	private String shareUrl;

	public QzonePersonListAdapter(BaseActivity context) {
		mContext = context;
		layoutInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Share button path: builds the post's share data and hands it to ShareUtil.share, without
	 * going through mListener.
	 */
	private void ShareClick(int poi) {
		ShareUtil.share(mContext, getShareData(poi));
	}

	@Override
	public int getCount() {
		// With no data set yet, the list has zero rows, so getView is never asked for a row.
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData == null ? null : listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id changes when items are inserted or removed above
		// it.
		return position;
	}

	/**
	 * Builds the share payload for one post: a fixed title, the text or a fixed fallback, a link
	 * keyed by the post id, and one image. It returns null when the row has no item or no post
	 * info.
	 */
	public ShareData getShareData(int position) {
		QzoneUploadItem item = (QzoneUploadItem) getItem(position);
		if (item == null) {
			return null;
		}
		PublishQzoneInfo info = item.getQzoneInfo();
		if (info == null) {
			return null;
		}
		ShareData data = new ShareData();
		data.setTitle("友邻圈");
		// Empty post text falls back to a fixed word, so the shared content is never blank.
		if (info.mQzoneContent.length() > 0) {
			data.setContent(info.mQzoneContent);
		} else {
			data.setContent("分享");
		}
		data.setUrl(shareUrl + "getQuanThreeGhtml.htm?sourceId="
				+ info.mQzoneId);
		// 当图片为本地图片时
		List<PicUrlInfo> pictureInfoList = info.mImageUrlList;
		// Only the first image is shared. mIsLocal picks between a local file path and a remote
		// URL, and a post with no images gets a fixed remote image.
		if (pictureInfoList != null && pictureInfoList.size() > 0) {
			if (info.mIsLocal) {
				data.setLocalImgPath(info.mImageUrlList.get(0).mPicUrl);
			} else {
				data.setImgPath(info.mImageUrlList.get(0).mPicUrl);
			}
		} else {
			data.setImgPath("http://www.sample-site.example/images/f1.gif");
		}
		return data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		View view = convertView;
		// A new row is inflated and its views are looked up once, then stored as the tag. Recycled
		// rows get their holder back from the tag.
		if (view == null) {
			view = layoutInflater.inflate(R.layout.qzone_person_item, null);
			holder.dataLayout = (LinearLayout) view
					.findViewById(R.id.dataLayout);
			holder.dayTv = (TextView) view.findViewById(R.id.dayTv);
			holder.monthTv = (TextView) view.findViewById(R.id.monthTv);
			holder.infoLayout = (LinearLayout) view
					.findViewById(R.id.infoLayout);
			holder.qzoneNinePic = (NineGridLayout) view
					.findViewById(R.id.qzoneNinePic);
			holder.qzoneText = (TextViewFixTouchConsume) view
					.findViewById(R.id.qzoneText);
			holder.qzoneTime = (TextView) view.findViewById(R.id.qzoneTime);
			holder.likeLayout = (RelativeLayout) view
					.findViewById(R.id.likeLayout);
			holder.likeImage = (ImageView) view.findViewById(R.id.likeImage);
			holder.likeCounts = (TextView) view.findViewById(R.id.likeCounts);
			holder.commetLayout = (RelativeLayout) view
					.findViewById(R.id.commetLayout);
			holder.commentCount = (TextView) view
					.findViewById(R.id.commentCount);

			holder.shareLayout = (RelativeLayout) view
					.findViewById(R.id.shareLayout);
			holder.reSendTv = (TextView) view.findViewById(R.id.reSendTv);
			holder.cancelTv = (TextView) view.findViewById(R.id.cancelTv);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Positions and listeners are set again on every bind, because a recycled row may last
		// have shown another position.
		holder.reSendTv.setTag(position);
		holder.reSendTv.setOnClickListener(this);
		holder.cancelTv.setTag(position);
		holder.cancelTv.setOnClickListener(this);
		holder.likeLayout.setTag(position);
		holder.likeLayout.setOnClickListener(this);
		holder.commetLayout.setTag(position);
		holder.commetLayout.setOnClickListener(this);
		holder.shareLayout.setTag(position);
		holder.shareLayout.setOnClickListener(this);

		QzoneUploadItem item = (QzoneUploadItem) getItem(position);
		if (item == null) {
			return view;
		}
		PublishQzoneInfo info = item.getQzoneInfo();
		if (info == null) {
			return view;
		}
		// Upload status: 2 shows the like, comment and share controls. 1 (sending) hides all five
		// controls. 3 (failed) shows only resend and cancel.
		if (info.mSendPicStatus == 2) {
			holder.likeLayout.setVisibility(View.VISIBLE);
			holder.commetLayout.setVisibility(View.VISIBLE);
			holder.shareLayout.setVisibility(View.VISIBLE);
			holder.reSendTv.setVisibility(View.GONE);
			holder.cancelTv.setVisibility(View.GONE);
		}
		// 图片发送中
		if (info.mSendPicStatus == 1) {
			holder.likeLayout.setVisibility(View.GONE);
			holder.commetLayout.setVisibility(View.GONE);
			holder.shareLayout.setVisibility(View.GONE);
			holder.reSendTv.setVisibility(View.GONE);
			holder.cancelTv.setVisibility(View.GONE);
		}
		// 图片发送失败
		if (info.mSendPicStatus == 3) {
			holder.likeLayout.setVisibility(View.GONE);
			holder.commetLayout.setVisibility(View.GONE);
			holder.shareLayout.setVisibility(View.GONE);
			holder.reSendTv.setVisibility(View.VISIBLE);
			holder.cancelTv.setVisibility(View.VISIBLE);
		}

		// The first row always shows its date. Each later row compares its day with the row above
		// and shows the month/day only when the day changes.
		if (position == 0) {
			holder.dataLayout.setVisibility(View.VISIBLE);
			String[] str = DateUtil.getMonthDay(info.mTime);
			holder.monthTv.setText(str[0] + "月");
			holder.dayTv.setText(str[1] + "日");
		} else {
			boolean isSame = DateUtil.isSameDay(info.mTime,
					((QzoneUploadItem) getItem(position - 1)).getQzoneInfo().mTime);
			if (isSame) {
				// INVISIBLE rather than GONE keeps the header's space, so the content of rows on
				// the same day stays lined up.
				holder.dataLayout.setVisibility(View.INVISIBLE);
			} else {
				holder.dataLayout.setVisibility(View.VISIBLE);
				String[] str = DateUtil.getMonthDay(item.getQzoneInfo().mTime);
				holder.monthTv.setText(str[0] + "月");
				holder.dayTv.setText(str[1] + "日");
			}
		}
		// A post with no images hides the grid. Otherwise the whole list goes to the grid, along
		// with the local-or-remote flag.
		if (info.mImageUrlList.size() == 0) {
			holder.qzoneNinePic.setVisibility(View.GONE);
		} else {
			holder.qzoneNinePic.setVisibility(View.VISIBLE);
			holder.qzoneNinePic
					.setImages(info.mImageUrlList, info.mIsLocal);
		}
		// qzone content
		if (TextUtils.isEmpty(item.getQzoneInfo().mQzoneContent)) {
			holder.qzoneText.setVisibility(View.GONE);
		} else {
			holder.qzoneText.setVisibility(View.VISIBLE);
			String str = StringUtil.showNewline(item.getQzoneInfo().mQzoneContent);
			SpannableStringBuilder spannable = Util.getStr(mContext, str);
			// When Util.getStr returns null, the text is built with Util.hyperlink instead. The
			// link movement method set below makes any spans clickable.
			if (spannable == null) {
				spannable = Util.hyperlink(mContext, str);
			}
			holder.qzoneText.setText(spannable);
			holder.qzoneText.setMovementMethod((TextViewFixTouchConsume.LocalLinkMovementMethod
					.getInstance()));
		}
		// qzone time
		holder.qzoneTime.setText(DateUtil.getWaterFallShowTime(info.mTime));
		// is praise
		if (info.mIsPraise == 0) {
			// A praise flag of 0 sets the selected like icon, and 1 sets the normal one.
			holder.likeImage.setBackgroundResource(R.drawable.icon_like_select);
		} else if (info.mIsPraise == 1) {
			holder.likeImage.setBackgroundResource(R.drawable.icon_like_normal);
		}
		// praise count
		if (info.mPraiseCount > 0) {
			// Counts above 999 show as "999+". For example, 1200 gives "999+" and 42 gives "42". A
			// count of zero or less shows a fixed label.
			String likeCount = "999+";
			if (info.mPraiseCount <= 999) {
				likeCount = info.mPraiseCount + "";
			}
			holder.likeCounts.setText(likeCount);
		} else {
			holder.likeCounts.setText("赞");
		}
		// comment count
		String commentCount = "999+";
		// The comment count has the same 999 cap but no label for zero, so 0 is shown as "0".
		if (info.mCmtCount <= 999) {
			commentCount = info.mCmtCount + "";
		}
		holder.commentCount.setText(commentCount);

		return view;
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the tapped view's id. The tag is the Integer position set in getView.
		// Every case except share does nothing when no listener is set.
		switch (v.getId()) {
		case R.id.cancelTv:
			if (mListener != null) {
				mListener.cancelClick((Integer) v.getTag());
			}
			break;
		case R.id.commetLayout:
			if (mListener != null) {
				mListener.onCommentClick((Integer) v.getTag());
			}
			break;
		case R.id.likeLayout:
			if (mListener != null) {
				// The tapped layout's own like icon is passed along, so the listener can change
				// that row's icon directly.
				ImageView image = (ImageView) v.findViewById(R.id.likeImage);
				mListener.onLikeClick((Integer) v.getTag(), image);
			}
			break;
		case R.id.reSendTv:
			if (mListener != null) {
				mListener.reSendClick((Integer) v.getTag());
			}
			break;
		case R.id.shareLayout:
			// Share goes straight to ShareUtil.share, so it works even when no listener is set.
			ShareClick((Integer) v.getTag());
			break;
		}
	}

	@Override
	public void onClickFriendsList() {
		// Opens the friend home page with a from_where value of 0 and the current share-content
		// text.
		Intent intent = new Intent(mContext, FriendHomePageActivity.class);
		intent.putExtra("from_where", 0);
		intent.putExtra("share_content", mShareContent.toString());
		mContext.startActivity(intent);
	}

	@Override
	public void onClickGroupList() {

	}

	@Override
	public void onShareQq(int position) {
		// Each share callback initialises the share config first, then sends getShareData for that
		// position to one target. A null payload is passed on as is.
		ShareUtil.initShareConfig(mContext);
		ShareUtil.shareToQq(getShareData(position), mContext);
	}

	@Override
	public void onShareQzone(int position) {
		ShareUtil.initShareConfig(mContext);
		ShareUtil.shareToQzone(getShareData(position), mContext);
	}

	@Override
	public void onShareSina(int position) {
		ShareUtil.initShareConfig(mContext);
		ShareUtil.shareToSina(getShareData(position), mContext);
	}

	@Override
	public void onShareTx(int position) {
		ShareUtil.initShareConfig(mContext);
		ShareUtil.shareToWeiXinCircle(getShareData(position), mContext);
	}

	@Override
	public void onShareWx(int position) {
		ShareUtil.initShareConfig(mContext);
		ShareUtil.shareToWeiXin(getShareData(position), mContext);
	}

	public void setData(List<QzoneUploadItem> list) {
		// The list is kept by reference. The caller must call notifyDataSetChanged for the rows to
		// be redrawn.
		listData = list;
	}

	/**
	 * This adapter reuses the listener interface of QzoneListAdapter, so the two lists can share
	 * one handler.
	 */
	private QzoneListAdapter.QzoneListListener mListener;

	public void setListener(QzoneListAdapter.QzoneListListener listener) {
		mListener = listener;
	}

	public void setShareUrl(String shareUrl) {
		// Must be set before any share, or the link is built from a null prefix.
		this.shareUrl = shareUrl;
	}

	/**
	 * Holds one row's views, looked up once when the row is inflated and stored as its tag.
	 */
	class ViewHolder {
		LinearLayout dataLayout;
		TextView dayTv;
		TextView monthTv;
		LinearLayout infoLayout;
		NineGridLayout qzoneNinePic;
		TextViewFixTouchConsume qzoneText;
		TextView qzoneTime;
		RelativeLayout likeLayout;
		ImageView likeImage;
		TextView likeCounts;
		RelativeLayout commetLayout;
		TextView commentCount;
		RelativeLayout shareLayout;
		TextView reSendTv;
		TextView cancelTv;
	}
}
