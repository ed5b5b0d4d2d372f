/*
 * Shows a list of NewMessageData notifications in two layouts chosen by the record's type: type 0
 * uses the like layout and type 1 the comment layout, which also fills in the comment text. Every
 * row shows the sender's avatar, name and time plus the post it refers to, as its first picture
 * when one exists and otherwise as formatted text. The avatar's tag holds the row position, and
 * onClick uses it to look up the sender and open either the signed-in user's own homepage or
 * another user's homepage. Data comes in through setData.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.NewMessageData;
import com.talberix.im.DateUtil;
import com.talberix.util.Util;
import com.talberix.widget.TextViewFixTouchConsume;
import com.talberix.xkfriendclient.userhomepage.MyUserHomepageActivity;
import com.talberix.xkfriendclient.userhomepage.OtherUserHomepageActivity;

import java.util.List;

public class NewMessageListAdapter extends BaseAdapter implements View.OnClickListener{
	private List<NewMessageData> mNewMessageList;
	
	private LayoutInflater mInflater;
	private Context mContext;
	private String mImageHeadUrl;
	/**
	 * Returned by getViewTypeCount; the list view requires every value from getItemViewType to lie
	 * in 0 to 4, so record types must stay in that range.
	 */
	private final int MESSAGE_TYPE_COUNT = 5;
	
	public NewMessageListAdapter(Context context){
		mContext = context;
		mImageHeadUrl = App.getImageUrl();
		mInflater = LayoutInflater.from(mContext);
	}
	public void setData(List<NewMessageData> newMessageList){
		mNewMessageList = newMessageList;
	}

	@Override
	public int getCount() {
		return mNewMessageList == null? 0: mNewMessageList.size();
	}

	@Override
	public Object getItem(int position) {
		return mNewMessageList == null? null: mNewMessageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		int type = 0;
		NewMessageData data = (NewMessageData) getItem(position);
		type = data.getType();
		return type;
	}
	
	@Override
	public int getViewTypeCount() {
		return MESSAGE_TYPE_COUNT;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewMessageData message = (NewMessageData) getItem(position);
		// getItem returns null only when no list has been set.
		if(message == null){
			return convertView;
		}
		// A new holder is made on every call, and for type 0 or 1 a new layout is inflated;
		// convertView is not reused and no holder is stored as a tag.
		ViewHolder holder = new ViewHolder();
		if(message.getType() == 0){
			convertView = mInflater.inflate(R.layout.like_message_item, null);
			holder.mUserIcon = (SimpleDraweeView) convertView.findViewById(R.id.user_icon);
			holder.mUserName = (TextView) convertView.findViewById(R.id.user_name);
			holder.mTime = (TextView) convertView.findViewById(R.id.time);
			holder.mCommentContent = (TextViewFixTouchConsume) convertView.findViewById(R.id.comment_content);
			holder.mContentText = (TextViewFixTouchConsume) convertView.findViewById(R.id.content);
			holder.mContentImg = (SimpleDraweeView) convertView.findViewById(R.id.image);
		}else if(message.getType() == 1){
			convertView = mInflater.inflate(R.layout.comment_message_item, null);
			holder.mUserIcon = (SimpleDraweeView) convertView.findViewById(R.id.user_icon);
			holder.mUserName = (TextView) convertView.findViewById(R.id.user_name);
			holder.mTime = (TextView) convertView.findViewById(R.id.time);
			holder.mCommentContent = (TextViewFixTouchConsume) convertView.findViewById(R.id.comment_content);
			holder.mCommentName = (TextView) convertView.findViewById(R.id.reply_name);
			holder.mContentText = (TextViewFixTouchConsume) convertView.findViewById(R.id.content);
			holder.mContentImg = (SimpleDraweeView) convertView.findViewById(R.id.image);
		}
		
		// The position tag lets onClick find this row's record; it is set again on each bind.
		holder.mUserIcon.setTag(position);
	    holder.mUserIcon.setOnClickListener(this);
		// Both the avatar and the post picture are loaded from URLs formed by prefixing the
		// App.getImageUrl() value.
		holder.mUserIcon.setImageURI(Uri.parse(mImageHeadUrl + message.getUserPhoto()));
		holder.mUserName.setText(message.getUserName());
		holder.mTime.setText(DateUtil.getWaterFallShowTime(message.getCreateTime()));
		
		// A post with no first picture hides the image view and shows its text; otherwise the
		// picture replaces the text.
		if(TextUtils.isEmpty(message.getQuanFirstPic())){
			holder.mContentImg.setVisibility(View.GONE);
			holder.mContentText.setVisibility(View.VISIBLE);
			// Util.getStr is tried first, and when it gives null the text is built with
			// Util.hyperlink instead; the local link movement method lets links in the text
			// respond to taps.
			SpannableStringBuilder builder = Util.getStr(mContext, message.getQuanContent());
			if(builder == null){
				builder = Util.hyperlink(mContext, message.getQuanContent());
			}
			holder.mContentText.setText(builder);
			holder.mContentText.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
		}else{
			holder.mContentImg.setVisibility(View.VISIBLE);
			holder.mContentText.setVisibility(View.GONE);
			holder.mContentImg.setImageURI(Uri.parse(mImageHeadUrl + message.getQuanFirstPic()));
		}
		
		// Only type 1 fills the comment text; for type 0 the comment view keeps its inflated
		// content.
		if(message.getType() == 1){
			SpannableStringBuilder builder = Util.getStr(mContext, message.getCommentContent());
			if(builder == null){
				builder = Util.hyperlink(mContext, message.getCommentContent());
			}
			holder.mCommentContent.setText(builder);
			holder.mCommentContent.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
		}
		
		return convertView;
	}
	
	private class ViewHolder{
		TextView mUserName;
		TextView mTime;
		TextViewFixTouchConsume mCommentContent;
		TextView mCommentName;
		TextViewFixTouchConsume mContentText;
		SimpleDraweeView mContentImg;
		SimpleDraweeView mUserIcon;
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.user_icon) {
			// The tag is the position stored at bind time, so the lookup reads the record from the
			// current list.
			int position = (Integer) v.getTag();
			long userId = mNewMessageList.get(position).getUserId();
			Intent intent = null;
			// Compared with the signed-in user's ID: another user's page gets the ID under
			// tag_userid, while the own page gets tag_needtitle set to true and no ID.
			if (userId != App.getUserLoginInfo().mUserID) {
				intent = new Intent(mContext, OtherUserHomepageActivity.class);
				intent.putExtra("tag_userid", userId);

			} else {
				intent = new Intent(mContext, MyUserHomepageActivity.class);
				intent.putExtra("tag_needtitle", true);
			}
			mContext.startActivity(intent);
		}
	}
}
