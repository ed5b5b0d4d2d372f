/*
 * Binds a list of group-buy comments to list rows, each showing an avatar, name, star rating,
 * time, comment text, an optional merchant reply and a horizontal strip of thumbnails. getView
 * reuses rows through a ViewHolder kept in the row's tag and resets every field on each bind.
 * Tapping a row's user header goes to the adapter's own onClick, which reads the user id from that
 * view's tag and opens either the login screen or the user's home page. Tapping the thumbnail
 * strip opens a full-screen picture viewer at the first image.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.GroupCommentInfo;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.im.DateUtil;
import com.talberix.util.GlideUtils;
import com.talberix.xkfriendclient.BigPictureActivity;
import com.talberix.xkfriendclient.userhomepage.OtherUserHomepageActivity;
import com.talberix.xkfriendclient.usermanager.activity.LoginNewActivity;

import java.util.List;

/**
 * The adapter itself is the click listener for every row's user header, so all rows share one
 * listener and tell themselves apart only by the user id held in the clicked view's tag.
 */
public class GroupBuyCommentAdapter extends BaseAdapter implements View.OnClickListener{
    private Context mContext;
    private List<GroupCommentInfo> mDataList;
    private LayoutInflater mInflater;
    private String mPicHead;

    public GroupBuyCommentAdapter(Context applicationContext){
        mContext = applicationContext;
        mInflater = LayoutInflater.from(mContext);
        
        mPicHead = App.getImageUrl();
    }

	/**
	 * Rebuilds the strip from scratch: removeAllViews drops thumbnails left over from a recycled
	 * row, then one choose_imageview is inflated per PicUrlInfo and appended in list order,
	 * loading its small-picture URL with rank_list_item_icon as the placeholder. With a null list,
	 * the layout is left as it was.
	 */
	private void showCameraImageList(List<PicUrlInfo> imageUrls, LinearLayout picLayout) {	
		if (imageUrls != null) {
			picLayout.removeAllViews();
			for (PicUrlInfo imageUrl : imageUrls) {
				View chooseLayout = LayoutInflater.from(mContext).inflate(
						R.layout.choose_imageview, picLayout, false);
				ImageView imageView = (ImageView) chooseLayout
						.findViewById(R.id.choose_imageview);
				picLayout.addView(chooseLayout);
				
				GlideUtils.load(mContext, imageView, imageUrl.mSmallPicUrl, R.drawable.rank_list_item_icon);
			}
		}
	}
	@Override
	public int getCount() {
		// Reports zero rows until setData supplies a list, so the list draws nothing before data
		// arrives.
		return (mDataList == null)? 0 : mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null only when there is no list; a position outside the list still throws from
		// List.get.
		return (mDataList == null)? null : mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return  position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		final GroupCommentInfo data;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			
			convertView = mInflater.inflate(R.layout.comment_item_layout, null);
			holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.rb_star_num = (RatingBar) convertView
					.findViewById(R.id.rb_star_num);
			holder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
			holder.tv_comment_reply = (TextView) convertView.findViewById(R.id.tv_comment_reply);
			holder.picLayout = (LinearLayout) convertView.findViewById(R.id.image_layout);
			holder.picScrollView = (HorizontalScrollView) convertView.findViewById(R.id.showcamera_photoes_layout);
		    holder.tv_user_name = (TextView)convertView.findViewById(R.id.tv_user_name);
		    holder.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
		    holder.rellayout = convertView.findViewById(R.id.rellayout);
			convertView.setTag(holder);
		} else {
			// A recycled row still carries the previous item's values, so every view below must be
			// set again on each bind.
			holder = (ViewHolder) convertView.getTag();
		}
		
		data = (GroupCommentInfo) getItem(position);
		if (data != null) {
		    GlideUtils.loadCircle(mContext, holder.iv_head, data.profileUrl, R.drawable.default_head);
			// onClick reads this tag back as a Long to find whose home page to open.
			holder.rellayout.setTag(data.userId);
			holder.rellayout.setOnClickListener(this);
			holder.tv_user_name.setText(data.userName);
			holder.rb_star_num.setRating(data.point);
			holder.tv_time.setText(DateUtil.getWaterFallShowTime(data.createTime));
			
			holder.tv_comment.setText(data.content);
			
			// The reply line is hidden when the reply is null or empty. Otherwise the reply text
			// is joined to a red "merchant reply" label and parsed as HTML, so any markup in
			// repliedContent is rendered as well.
			if (TextUtils.isEmpty(data.repliedContent)) {
				holder.tv_comment_reply.setVisibility(View.GONE);
			} else {
				holder.tv_comment_reply.setVisibility(View.VISIBLE);
				holder.tv_comment_reply.setText(Html.fromHtml("<font color='#e04646'>商家回复："+"</font>"+data.repliedContent));
			}
			
			// With no pictures the strip is set to GONE, so a recycled row does not keep showing
			// another comment's thumbnails.
			if (data.illustrateUrlList != null
					&& data.illustrateUrlList.size() != 0) {
				holder.picScrollView.setVisibility(View.VISIBLE);
				showCameraImageList(data.illustrateUrlList, holder.picLayout);
				// A new listener replaces the previous row's listener on each bind and captures
				// this row's data. The extras pass the remote picture list, start at index 0, and
				// say the URLs need no prefix added.
				holder.picLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								BigPictureActivity.class);
						intent.putExtra("image_urls",
								data.illustrateUrlList);
						intent.putExtra("is_local", false);
						intent.putExtra("image_index", 0);
						intent.putExtra("intent_need_pichead", false);
						mContext.startActivity(intent);
					}
				});
			} else {
				holder.picScrollView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	class ViewHolder{
		ImageView iv_head;
		RatingBar rb_star_num;
		TextView tv_comment;
		LinearLayout picLayout;
		HorizontalScrollView picScrollView;
		TextView tv_user_name;
		TextView tv_time;
		TextView tv_comment_reply;
		View rellayout;
	}
	
	/**
	 * Only stores the reference and does not call notifyDataSetChanged, so the caller must refresh
	 * the list itself.
	 */
	public void setData(List<GroupCommentInfo> dataList){
		mDataList = dataList;
	}
	
	public void clearPicHead(){
	    mPicHead = "";
	}
	
	class CommentData{
		String mReplayComment;
		List<String>mPicList;
	}
    @Override
    public void onClick(View v) {
        try{
            if(v != null){
                if(v.getTag() != null){
                    long userid = (Long)v.getTag();
                    
                    if (App.getUserLoginInfo() == null) {
                        Intent loginIntent = new Intent(mContext, LoginNewActivity.class);
                        mContext.startActivity(loginIntent);

                    } else {
                        Intent it = new Intent(mContext,OtherUserHomepageActivity.class);
                        it.putExtra("tag_userid", userid);
                        mContext.startActivity(it);
                    }
                }
            }
        }catch(Exception e){
            
        }
    }
}
