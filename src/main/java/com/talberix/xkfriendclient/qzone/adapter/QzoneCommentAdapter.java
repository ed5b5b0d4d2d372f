/*
 * Shows a list of CommentInfo as rows, each with an HTML line made of the sender name, an optional
 * reply target and the comment text on the next line. Both names are wrapped in custom from/to
 * tags that CommentHtmlTagHandler turns into clickable parts. Each row gets its own handler
 * carrying the row position, and clicks come back through onClickNickName with the tag and that
 * position. onClickNickName looks the comment up again and opens either the current user's
 * homepage or the other user's. setData swaps the list but does not notify the view itself.
 */
package com.talberix.xkfriendclient.qzone.adapter;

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
import com.talberix.datastructure.CommentInfo;
import com.talberix.widget.TextViewFixTouchConsume;
import com.talberix.xkfriendclient.qzone.htmltag.CommentHtmlTagHandler;
import com.talberix.xkfriendclient.userhomepage.MyUserHomepageActivity;
import com.talberix.xkfriendclient.userhomepage.OtherUserHomepageActivity;

import java.util.ArrayList;

public class QzoneCommentAdapter extends BaseAdapter implements CommentHtmlTagHandler.CommentHandlerListener{

	private Context mContext = null;
	private LayoutInflater layoutInflater;
	/**
	 * Starts as an empty list, but setData can replace it with null, which getCount and getItem
	 * treat as an empty list.
	 */
	private ArrayList<CommentInfo> commentData = new ArrayList<CommentInfo>();

	public QzoneCommentAdapter(Context context) {
		mContext = context;
		layoutInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return commentData == null ? 0 : commentData.size();
	}
	
	@Override
	public Object getItem(int position) {
		return commentData == null ? null : commentData.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = new ViewHolder();
	
		// Only a fresh row is inflated; the holder is kept as the view tag so recycled rows reuse
		// the found TextView.
		if(convertView == null) {
			convertView = layoutInflater.inflate(R.layout.qzone_comment_item, null);
			vh.commentText = (TextViewFixTouchConsume) convertView.findViewById(R.id.commentText);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		final CommentInfo comment = (CommentInfo) getItem(position);
		if(comment == null) return null;
		
		// A new handler per bind ties its click callback to this row's position, which
		// onClickNickName uses to index commentData.
		CommentHtmlTagHandler cthHandler = new CommentHtmlTagHandler(mContext, position);
		cthHandler.setmListener(this);
		
		String from = "";
		String to = "";
		String text="";
		
		if(comment.mFromUserInfo != null) {
			// htmlEncode keeps characters such as < or & in a user name from being read as markup;
			// String.valueOf turns a null name into the text "null".
			from = "<font color='#42BD41'><from>"+TextUtils.htmlEncode(String.valueOf(comment.mFromUserInfo.mUserName))+"</from></font>";
		}
		
		// The reply part is left out when the recipient name equals this fixed placeholder text.
		if(!TextUtils.equals(comment.mToUserInfo.mUserName, "未获取到名称")){
			to = " 回复 "+"<font color='#42BD41'><to>"+TextUtils.htmlEncode(String.valueOf(comment.mToUserInfo.mUserName))+"</to></font>";
		}
		
		// Example: sender Ann, recipient Bob and content hi give the from-tagged Ann, the reply
		// label, the to-tagged Bob, then a line break and hi.
		text = from + to+"<br>"+TextUtils.htmlEncode(String.valueOf(comment.mCommentInfo.mCmtContent));
		
		vh.commentText.setText(Html.fromHtml(text, null, cthHandler));
		// Without a link movement method the clickable spans built by the tag handler would not
		// receive touches.
		vh.commentText.setMovementMethod(LinkMovementMethod.getInstance());
	
		return convertView;
	}
	
	class ViewHolder {
		public TextViewFixTouchConsume commentText;
	}

	public void setData(ArrayList<CommentInfo> commentData) {
		this.commentData = commentData;
	}

	@Override
	public void onClickNickName(String tag, int position) {
		// The position comes from binding time, so commentData must still hold the same comments
		// when the name is clicked.
		CommentInfo commentInfo = commentData.get(position);
		Intent intent = new Intent();
		if(tag.equals("from")){
			// A clicked id equal to the logged-in user's id opens the user's own homepage with a
			// title; any other id opens the other-user page with that id.
			if(commentInfo.mFromUserInfo.mUserId == App.mUsrInfo.mUserID){
				intent.setClass(mContext, MyUserHomepageActivity.class);
				intent.putExtra("tag_needtitle", true);
			}else{
				intent.setClass(mContext, OtherUserHomepageActivity.class);
				intent.putExtra("tag_userid", commentInfo.mFromUserInfo.mUserId);
			}
			
		}else if(tag.equals("to")){
			if(commentInfo.mToUserInfo.mUserId == App.mUsrInfo.mUserID){
				intent.setClass(mContext, MyUserHomepageActivity.class);
				intent.putExtra("tag_needtitle", true);
			}else{
				intent.setClass(mContext, OtherUserHomepageActivity.class);
				intent.putExtra("tag_userid", commentInfo.mToUserInfo.mUserId);
			}
		}
		mContext.startActivity(intent);
	}
}
