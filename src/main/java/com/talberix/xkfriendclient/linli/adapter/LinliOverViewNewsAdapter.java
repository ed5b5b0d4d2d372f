/*
 * Renders a feed of news items whose layout depends on the mode fixed at construction. In TYPE_2
 * the author's avatar and name are shown; in TYPE_0 the footer text works as a "more" link or an
 * end-of-list notice, driven by the static LinliOverViewActivity.counts. Each clickable part is
 * tagged with its row position. onClick reads that tag back and hands it to the
 * BottomBtnClickListener set through setListener, except the avatar, which opens
 * LinliOverViewActivity for that author.
 */
package com.talberix.xkfriendclient.linli.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.im.DateUtil;
import com.talberix.util.Util;
import com.talberix.widget.NineGridLayout;
import com.talberix.xkfriendclient.linli.activity.LinliOverViewActivity;
import com.talberix.xkfriendclient.linlinews.model.LinliNewsInfo;

import java.util.ArrayList;
import java.util.List;

public class LinliOverViewNewsAdapter extends BaseAdapter implements
		View.OnClickListener {
	/**
	 * Null until setData is called; getCount then reports zero, so getView never reaches getItem
	 * without data.
	 */
	private List<LinliNewsInfo> newsList;
	private Context mContext;
	private LayoutInflater layoutInflater;

	public static final int TYPE_0 = 0;
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;

	/**
	 * One of TYPE_0, TYPE_1 or TYPE_2; it selects whether the author header and the footer link
	 * are shown.
	 */
	private int type;
	private BottomBtnClickListener mListener;
	/**
	 * Overwritten on every getView call, so it only ever refers to the most recently built row.
	 */
	private ViewHolder holder;

	public LinliOverViewNewsAdapter(Context context, int type) {
		this.type = type;

		this.mContext = context;
		layoutInflater = LayoutInflater.from(this.mContext);
	}

	@Override
	public int getCount() {
		return newsList == null ? 0 : newsList.size();
	}

	@Override
	public LinliNewsInfo getItem(int position) {
		return newsList == null ? null : newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflated fresh on every call and convertView is ignored, so listeners and visibility set
		// below start from the layout defaults each time.
		convertView = layoutInflater.inflate(R.layout.list_linli_content_item,
				null);
		holder = new ViewHolder();
		holder.userInfo = (LinearLayout) convertView
				.findViewById(R.id.userInfo);
		holder.userIcon = (SimpleDraweeView) convertView
				.findViewById(R.id.userIcon);
		holder.userName = (TextView) convertView.findViewById(R.id.userName);
		holder.newsTitle = (TextView) convertView.findViewById(R.id.newsTitle);
		holder.newsTime = (TextView) convertView.findViewById(R.id.newsTime);
		holder.newsInfo = (TextView) convertView.findViewById(R.id.newsInfo);
		holder.allTv = (TextView) convertView.findViewById(R.id.allTv);
		holder.newsImageLayout = (NineGridLayout) convertView
				.findViewById(R.id.newsImageLayout);
		holder.shareIv = (ImageView) convertView.findViewById(R.id.newsShareIv);
		holder.commentIv = (ImageView) convertView
				.findViewById(R.id.commentIv);
		holder.commentTx = (TextView) convertView.findViewById(R.id.commentTv);
		holder.likeIv = (ImageView) convertView.findViewById(R.id.likeIv);
		holder.likeTx = (TextView) convertView.findViewById(R.id.likeTv);
		holder.newsMore = (TextView) convertView.findViewById(R.id.newsMore);
		holder.likeLayout = (RelativeLayout) convertView
				.findViewById(R.id.likeLayout);
		holder.commentLayout = (RelativeLayout) convertView
				.findViewById(R.id.commentLayout);
		holder.shareLayout = (RelativeLayout) convertView
				.findViewById(R.id.shareLayout);
		convertView.setTag(holder);

		// The position is stored as an Integer so onClick can cast the tag back and tell the
		// listener which row was clicked.
		holder.userIcon.setTag(Integer.valueOf(position));
		holder.userIcon.setOnClickListener(this);

		holder.likeLayout.setTag(Integer.valueOf(position));
		holder.likeLayout.setOnClickListener(this);

		holder.commentLayout.setTag(Integer.valueOf(position));
		holder.commentLayout.setOnClickListener(this);

		holder.shareLayout.setTag(Integer.valueOf(position));
		holder.shareLayout.setOnClickListener(this);

		LinliNewsInfo newsInfo = getItem(position);

		if (newsInfo != null) {
			if (type == TYPE_2) {
				holder.userInfo.setVisibility(View.VISIBLE);
				// The avatar address is the base from App.getImageUrl() with the item's relative
				// picture path appended.
				holder.userIcon.setImageURI(Uri.parse(App.getImageUrl()
						+ newsInfo.getUserPic()));
				holder.userName.setText(newsInfo.getUserName());
			} else {
				holder.userInfo.setVisibility(View.GONE);
			}

			SpannableStringBuilder builder = null;
			// Util.getStr is tried first; only when it returns null is the title turned into a
			// hyperlink span instead.
			builder = Util.getStr(mContext,
					newsInfo.getNewsTitle());
			if (builder == null) {
				// 返回超链接
				builder = Util.hyperlink(mContext, newsInfo.getNewsTitle());
			}

			holder.newsTitle.setText(builder);

			long createDate = newsInfo.getCreateDate();
			// Integer division drops the milliseconds, and the multiply below restores the scale,
			// so the time is shown at whole-second precision: 123456789 becomes 123456 and then
			// 123456000.
			createDate = createDate / 1000;

			holder.newsTime.setText(DateUtil.getWaterFallShowTime(createDate
					* 1000));
			// With no praising users, a fixed label is shown; otherwise the count is shown, e.g. 4
			// users gives "4". The praise list must be non-null.
			if (newsInfo.getPraiseUserList().size() == 0) {
				holder.likeTx.setText("赞");
			} else {
				holder.likeTx.setText(""
						+ newsInfo.getPraiseUserList().size());
			}

			// 1 marks that the current user has praised the item; any other value shows the normal
			// icon.
			if (newsInfo.getIsPraise() == 1) {
				holder.likeIv.setBackgroundResource(R.drawable.icon_like_select);
			} else {
				holder.likeIv.setBackgroundResource(R.drawable.icon_like_normal);
			}

			// Each picList entry is copied into a PicUrlInfo, the form NineGridLayout takes;
			// getPicList must return a non-null list.
			List<PicUrlInfo> picUrlInfos = new ArrayList<PicUrlInfo>();
			for (LinliNewsInfo.picList picUrls : newsInfo.getPicList()) {
				PicUrlInfo picUrlInfo = new PicUrlInfo();
				picUrlInfo.setmPicId(picUrls.getQpicId());
				picUrlInfo.setmSmallPicUrl(picUrls.getQpicSmallUrl());
				picUrlInfo.setmPicUrl(picUrls.getQpicUrl());
				picUrlInfos.add(picUrlInfo);
			}

			if (picUrlInfos.size() > 0) {
				holder.newsImageLayout.setVisibility(View.VISIBLE);
				holder.newsImageLayout.setImages(picUrlInfos, false);
			} else {
				holder.newsImageLayout.setVisibility(View.GONE);
			}

			holder.commentTx.setText("" + newsInfo.getCommentCount());

			holder.newsInfo.setText(newsInfo.getNewsContext());

			// Only TYPE_0 can show the "more" link, and only on the third row (position 2) when
			// counts exceeds 3. For example, with counts 5 the third row shows it and it is
			// clickable, while with counts 3 it stays hidden.
			if (type != TYPE_0) {
				holder.newsMore.setVisibility(View.GONE);
			} else if (position == 2 && LinliOverViewActivity.counts > 3) {
				holder.newsMore.setVisibility(View.VISIBLE);
				holder.newsMore.setOnClickListener(this);
			} else {
				holder.newsMore.setVisibility(View.GONE);
			}

			// Runs after the branch above and can override it. In TYPE_0 with counts at 3 or less,
			// the last row shows the end-of-list text without a click listener. For example, 3
			// rows with counts 3 make position 2 show that text.
			if (type == TYPE_0 && position == getCount() - 1
					&& LinliOverViewActivity.counts <= 3) {

				holder.newsMore.setVisibility(View.VISIBLE);
				holder.newsMore.setText("没有更多新闻啦");
			}
		}

		return convertView;
	}

	/**
	 * Dispatches on the view id; the four bottom actions are silently dropped when no listener is
	 * set, but the avatar case needs none.
	 */
	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.newsMore:
			if (mListener != null) {
				mListener.onMoreClick();
			}
			break;
		case R.id.shareLayout:
			if (mListener != null) {
				mListener.onShareClick((Integer) v.getTag());
			}
			break;
		case R.id.commentLayout:
			if (mListener != null) {
				mListener.onCommentClick((Integer) v.getTag());
			}
			break;
		case R.id.likeLayout:
			if (mListener != null) {
				// The icon and count are found inside the clicked like layout so the listener can
				// update that row in place without redrawing the list.
				ImageView likeIv = (ImageView) v.findViewById(R.id.likeIv);
				TextView likeTx = (TextView) v.findViewById(R.id.likeTv);
				mListener.onLikeClick((Integer) v.getTag(), likeIv, likeTx);
			}
			break;
		case R.id.userIcon:
			i = new Intent(mContext, LinliOverViewActivity.class);
			// Looks up the author through the position tag, so it relies on newsList being
			// unchanged since this row was drawn.
			i.putExtra("PublishId", newsList.get((Integer) v.getTag())
					.getUserId());
			mContext.startActivity(i);
			break;
		}
	}

	class ViewHolder {
		LinearLayout userInfo;
		SimpleDraweeView userIcon;
		TextView userName;
		ImageView shareIv;
		TextView newsTitle;
		TextView newsTime;
		ImageView commentIv;
		TextView commentTx;
		ImageView likeIv;
		TextView likeTx;
		TextView newsMore;
		NineGridLayout newsImageLayout;
		TextView newsInfo;
		TextView allTv;
		RelativeLayout likeLayout;
		RelativeLayout commentLayout;
		RelativeLayout shareLayout;
	}

	public void setData(List<LinliNewsInfo> newsList) {
		this.newsList = newsList;
	}

	/**
	 * Every position passed in is the adapter position taken from the clicked view's tag.
	 */
	public interface BottomBtnClickListener {
		public void onLikeClick(int position, ImageView likeIv, TextView likeTx);

		public void onCommentClick(int position);

		public void onShareClick(int position);

		public void onMoreClick();
	}

	/**
	 * Optional; passing null turns the like, comment, share and more clicks into no-ops.
	 */
	public void setListener(BottomBtnClickListener listener) {
		mListener = listener;
	}
}
