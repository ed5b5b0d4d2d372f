/*
 * Renders news comments as list rows: getView turns each LinliNewsComment into a short HTML string
 * (commenter, optional reply target, text) and parses it with a CommentHtmlTagHandler. That
 * handler reports name taps to onClickNickName, which opens the tapped user's homepage. setData
 * supplies the list that getCount, getItem and onClickNickName all index by position.
 */
package com.talberix.xkfriendclient.linlinews.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.widget.TextViewFixTouchConsume;
import com.talberix.xkfriendclient.linlinews.model.LinliNewsComment;
import com.talberix.xkfriendclient.qzone.htmltag.CommentHtmlTagHandler;
import com.talberix.xkfriendclient.userhomepage.MyUserHomepageActivity;
import com.talberix.xkfriendclient.userhomepage.OtherUserHomepageActivity;

import java.util.ArrayList;
import java.util.List;

public class LinliNewsCommentAdapter extends BaseAdapter implements
		CommentHtmlTagHandler.CommentHandlerListener {
	private Context mContext;
	/**
	 * Starts empty, so getCount returns 0 until setData supplies a list.
	 */
	private List<LinliNewsComment> mDataList = new ArrayList<LinliNewsComment>();

	public LinliNewsCommentAdapter(Context context) {
		mContext = context;
	}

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
		ViewHolder viewHolder = new ViewHolder();

		// Holder pattern: a new row is inflated and its holder saved as the tag; recycled rows
		// reuse it, so findViewById runs once per row view.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.qzone_comment_item, null);
			viewHolder.commentText = (TextViewFixTouchConsume) convertView
					.findViewById(R.id.commentText);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		LinliNewsComment commentBean = (LinliNewsComment) getItem(position);

		// Each row's handler carries its position, which lets onClickNickName index mDataList.
		CommentHtmlTagHandler myTagHandler = new CommentHtmlTagHandler(
				mContext, position);
		myTagHandler.setmListener(this);

		if (commentBean == null) {
			return null;
		}

		String result = "";

		if (commentBean.getUserName() != null
				&& !commentBean.getUserName().equals("")) {
			// Example: Ann replying to Bob with hi gives green Ann, then 回复, then green Bob, then
			// <br>hi. Names and text are HTML-escaped, so a name such as <b> shows literally.
			result = "<font color='#42BD41'><from>"
					+ TextUtils.htmlEncode(commentBean.getUserName())
					+ "</from></font>";
		}

		if (commentBean.getToUserName() != null
				&& !commentBean.getToUserName().equals("")
				&& !commentBean.getToUserName().equals("")) {
			result += " 回复 <font color='#42BD41'><to>"
					+ TextUtils.htmlEncode(commentBean.getToUserName())
					+ "</to></font>";

		}

		String comment = commentBean.getComment();
		result += "<br>" + (comment == null ? "" : TextUtils.htmlEncode(comment));
		// Html.fromHtml hands the unknown from and to tags to the handler; LinkMovementMethod lets
		// clickable spans in the text receive taps.
		viewHolder.commentText.setText(Html.fromHtml(result, null, myTagHandler));
		viewHolder.commentText.setMovementMethod(LinkMovementMethod
				.getInstance());

		return convertView;
	}

	private class ViewHolder {
		TextViewFixTouchConsume commentText;
	}

	@Override
	public void onClickNickName(String tag, int position) {
		// Stays 0 for a tag other than from or to.
		long userId = 0;
		LinliNewsComment comment = mDataList.get(position);
		Intent intent = new Intent();
		if (tag.equals("from")) {
			userId = comment.getUserId();
		} else if (tag.equals("to")) {
		    userId = comment.getToUserId();
		}
		// A tap on the user's own name opens their own homepage; any other id goes to the
		// other-user page.
		if(userId == App.mUsrInfo.mUserID)
		{
			intent.setClass(mContext, MyUserHomepageActivity.class);
			intent.putExtra("tag_needtitle", true);
		}
		else
		{
			intent.setClass(mContext, OtherUserHomepageActivity.class);
			intent.putExtra("tag_userid", userId);
		}
		mContext.startActivity(intent);
	}

	/**
	 * Stores the caller's list itself; rows update after notifyDataSetChanged.
	 */
	public void setData(List<LinliNewsComment> mDataList) {
		this.mDataList = mDataList;
	}

}
