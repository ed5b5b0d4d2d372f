/*
 * Binds a list of BusinessCommentInfo records to rows that show the commenter's avatar, name,
 * relative time, star rating and comment text. Tapping an avatar opens a user homepage. getView
 * stores the commenter's user id as a Long tag on the avatar and registers the adapter itself as
 * that avatar's click listener. onClick reads the tag back and picks the homepage activity by
 * comparing it with the logged-in user's id. The optional line limit given at construction is
 * applied to every row the adapter binds.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.BusinessCommentInfo;
import com.talberix.im.DateUtil;
import com.talberix.util.DisplayImageOptionsUtil;
import com.talberix.util.MusicLog;
import com.talberix.xkfriendclient.userhomepage.MyUserHomepageActivity;
import com.talberix.xkfriendclient.userhomepage.OtherUserHomepageActivity;

import java.util.List;

/**
 * 已点评列表适配器
 */
public class BusinessCommentListAdapter extends BaseAdapter implements View.OnClickListener {
	private LayoutInflater mInflater;
	private List<BusinessCommentInfo> mList;
	private String mPicHead;
	private Context mContext;// 上下文对象

	/** 异步加载图片 */
	private DisplayImageOptions options;
	/**
	 * Zero is the default from the two-argument constructor and means no limit; getView then
	 * leaves the comment view's line settings as they were inflated.
	 */
	private int maxCommentLines;

	public BusinessCommentListAdapter(List<BusinessCommentInfo> list, Context mContext, int commentLines) {
		this(list, mContext);
		this.maxCommentLines = commentLines;
	}

	public BusinessCommentListAdapter(List<BusinessCommentInfo> list, Context mContext) {
		this.mContext = mContext;
		mList = list;
		mInflater = LayoutInflater.from(mContext);

		options = DisplayImageOptionsUtil.getDisplayImageOptions(R.drawable.default_head, ImageScaleType.EXACTLY);
		mPicHead = App.getImageUrl();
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.business_comment_list_item, null);
			holder = new ViewHolder();

			holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
			// The listener is set once per inflated row; which user it opens is decided by the tag
			// written on each bind.
			holder.ivHead.setOnClickListener(this);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingbar_star_num);
			holder.tvComment = (TextView) convertView.findViewById(R.id.tv_comment);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_user_name);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);

			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (maxCommentLines != 0) {
			// 限制评论显示最大行数
			holder.tvComment.setMaxLines(maxCommentLines);
			holder.tvComment.setEllipsize(TextUtils.TruncateAt.END);
		}

		holder.tvComment.setText(mList.get(position).getCommentInfo().mCmtContent);
		holder.tvName.setText(mList.get(position).getUserInfo().mUserName);
		String time = DateUtil.getWaterFallShowTime(mList.get(position).getCommentInfo().mCreateTime);
		MusicLog.printLog("time------", time + "");
		holder.tvTime.setText(time);
		holder.ratingBar.setRating(mList.get(position).getCommentInfo().getStar());
		// The avatar URL is the image host prefix, read once at construction, followed by the
		// user's picture path.
		ImageLoader.getInstance()
				.displayImage(mPicHead + mList.get(position).getUserInfo().mQpicUrl, holder.ivHead, options);

		// The id is boxed as Long because onClick unboxes the tag with a Long cast. The tag is
		// reset on every bind, so a recycled row points at its current user.
		holder.ivHead.setTag(Long.valueOf(mList.get(position).getUserInfo().mUserId));
		return convertView;
	}

	@Override
	public void onClick(View v) {
		long userId = (Long) v.getTag();
		// Another user's id opens their homepage with that id as an extra. The logged-in user's
		// own id opens the self homepage, which receives no id, only a boolean flag.
		if (userId != App.getUserLoginInfo().mUserID) {
			Intent intent = new Intent(mContext, OtherUserHomepageActivity.class);
			intent.putExtra("tag_userid", userId);
			mContext.startActivity(intent);
		}
		else {
			Intent intent = new Intent(mContext, MyUserHomepageActivity.class);
			intent.putExtra("tag_needtitle", true);
			mContext.startActivity(intent);
		}
	}

	class ViewHolder {
		TextView tvComment;
		TextView tvName;
		TextView tvTime;
		ImageView ivHead;
		RatingBar ratingBar;
	}
}
