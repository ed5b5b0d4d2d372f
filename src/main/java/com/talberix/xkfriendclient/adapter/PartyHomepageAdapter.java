/*
 * Feeds a list of party activities into rows that show the title, organizer, time range, address,
 * join and interest counts, avatar, publish time and a live status label. The caller supplies data
 * with setData and a BottomBtnClickListener with setListener. getView tags the like area, the join
 * area and the avatar with the row position and routes their clicks to onClick. onClick shows a
 * login dialog when App.getUserLoginInfo() is null, and otherwise hands the position to the
 * listener.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.VagActivityInfo;
import com.talberix.im.DateUtil;
import com.talberix.util.GlideUtils;
import com.talberix.util.Util;
import com.talberix.widget.LoginDialog;

import java.util.List;

/**
 * 派对首页Adapter
 */
public class PartyHomepageAdapter extends BaseAdapter implements View.OnClickListener
{
	/** 上下文 **/
	private Context mContext;
	/** 布局文件填充 **/
	private LayoutInflater mInflater;
	/** 活动列表数据 **/
	private List<VagActivityInfo> mActivityList;
	/** 登录提示框 **/
    private LoginDialog mLoginDialog;
    /**
     * Receives the row clicks. While it is null, clicks from a logged-in user do nothing.
     */
    private BottomBtnClickListener mListener;
    /**
     * Image URL prefix, read once at construction and prepended to each user's picture path.
     */
    private String mImageHead;
	
	public PartyHomepageAdapter(Context context)
	{
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		// One dialog is built up front and reused for every click made without a login.
		mLoginDialog = new LoginDialog(mContext, false);
		mImageHead = App.getImageUrl();
	}
	
	@Override
	public int getCount()
	{
		// A null list, before setData, shows as zero rows, so getView is not asked for a position
		// in it.
		return mActivityList == null ? 0 : mActivityList.size();
	}

	@Override
	public VagActivityInfo getItem(int position)
	{
		return mActivityList == null ? null : mActivityList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final ViewHolder holder;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.party_list_item, null);
			holder.mTitleTv = (TextView)convertView.findViewById(R.id.party_name);
			holder.mAdminTv = (TextView)convertView.findViewById(R.id.party_admin);
			holder.mTimeTv = (TextView)convertView.findViewById(R.id.party_time);
			holder.mLocationTv = (TextView)convertView.findViewById(R.id.party_address);
			holder.mJoinerCountTv = (TextView)convertView.findViewById(R.id.join_num);
			holder.mLoveCountTv = (TextView)convertView.findViewById(R.id.like_num);
			holder.mLoveIcon = (ImageView)convertView.findViewById(R.id.like_icon);
			holder.mJoinIcon = (ImageView)convertView.findViewById(R.id.join_icon);
			holder.mLoveLayout = convertView.findViewById(R.id.like_layout);
			holder.mJoinLayout = convertView.findViewById(R.id.join_layout);
			holder.mUserIcon = (ImageView)convertView.findViewById(R.id.party_user_icon);
			holder.mPublishTimeTv = (TextView) convertView.findViewById(R.id.party_user_publishtime);
			holder.mPartyStateTv = (TextView) convertView.findViewById(R.id.party_state_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		// Tags are reset on every bind, not only at inflation, because a recycled view may now
		// show a different row. onClick reads this tag to learn which position was tapped.
		holder.mLoveLayout.setTag(position);
		holder.mLoveLayout.setOnClickListener(this);
		holder.mJoinLayout.setTag(position);
		holder.mJoinLayout.setOnClickListener(this);
		holder.mUserIcon.setTag(position);
		holder.mUserIcon.setOnClickListener(this);
		VagActivityInfo item = getItem(position);
		if (item != null)
		{
			holder.mTitleTv.setText(item.mActivityInfo.mActName);
			holder.mAdminTv.setText(item.mUserInfo.mUserName);
			// Start and end are formatted separately by timeFormat2 and then joined into one range
			// string by combineTime.
			holder.mTimeTv.setText(Util.combineTime(Util.timeFormat2(mContext, item.mActivityInfo.mActStartTime), Util.timeFormat2(mContext, item.mActivityInfo.mActEndTime)));
			holder.mPublishTimeTv.setText(DateUtil.getWaterFallShowTime(item.mActivityInfo.mActPublishTime));
			holder.mLocationTv.setText(item.mActivityInfo.mActAddr);
			holder.mJoinerCountTv.setText(item.mActivityInfo.mActCount + "人参加");
			holder.mLoveCountTv.setText(item.mActivityInfo.mActInterestCount + "人感兴趣");
			
			// 显示头像
			GlideUtils.loadCircle(mContext, holder.mUserIcon, mImageHead + item.mUserInfo.mUserPic, R.drawable.default_head);
			
			// A flag of 1 gives a filled icon and a green count; any other value gives the plain
			// icon in grey. The join flag below follows the same pattern.
			if(1 == item.mActivityInfo.mIsInterest) {
				holder.mLoveIcon.setBackgroundResource(R.drawable.icon_loved);
				holder.mLoveCountTv.setTextColor(mContext.getResources().getColor(R.color.text_42bd41));
			} else {
				holder.mLoveIcon.setBackgroundResource(R.drawable.icon_love);
				holder.mLoveCountTv.setTextColor(mContext.getResources().getColor(R.color.text_999999));
			}
			if(1 == item.mActivityInfo.mIsAct) {
				holder.mJoinIcon.setBackgroundResource(R.drawable.icon_peos_check);
				holder.mJoinerCountTv.setTextColor(mContext.getResources().getColor(R.color.text_42bd41));
			} else {
				holder.mJoinIcon.setBackgroundResource(R.drawable.icon_hd_ren);
				holder.mJoinerCountTv.setTextColor(mContext.getResources().getColor(R.color.text_999999));
			}
			// Status 0 means not ended. The start time is compared with System.currentTimeMillis,
			// so it is held in milliseconds. Example: with status 0, a start an hour ago shows
			// 正在进行 and a start tomorrow shows 尚未开始; any non-zero status shows 已结束 in grey.
			if(item.mActivityInfo.mStatus == 0) { // 未结束
				holder.mPartyStateTv.setTextColor(mContext.getResources().getColor(R.color.text_42bd41));
				if(item.mActivityInfo.mActStartTime <= System.currentTimeMillis()) { // 已经开始
					holder.mPartyStateTv.setText("正在进行");
				} else {
					holder.mPartyStateTv.setText("尚未开始");
				}
			} else {
				holder.mPartyStateTv.setTextColor(mContext.getResources().getColor(R.color.text_999999));
				holder.mPartyStateTv.setText("已结束");
			}
		}
		return convertView;
	}
	
	/**
	 * Caches a row's child views so that findViewById runs only when the row is first inflated.
	 */
	private class ViewHolder {
		TextView mTitleTv;
		TextView mAdminTv;
		TextView mTimeTv;
		TextView mLocationTv;
		TextView mJoinerCountTv;
		TextView mLoveCountTv;
		ImageView mLoveIcon;
		ImageView mJoinIcon;
		View mLoveLayout;
		View mJoinLayout;
		ImageView mUserIcon;
		TextView mPublishTimeTv;
		TextView mPartyStateTv;
	}
	
	@Override
    public void onClick(View v)
    {
	    switch(v.getId()) {
	    case R.id.like_layout:
	        if (App.getUserLoginInfo() == null)
	        {
	            mLoginDialog.show();
	        }
	        else
	        {
	            if (mListener != null)
    	        {
	                // The icon and count are looked up inside the tapped like layout and handed
	                // over, so the listener can update that row in place without a full refresh.
	                ImageView likeIcon = (ImageView)v.findViewById(R.id.like_icon);
	                TextView likeCountTv = (TextView)v.findViewById(R.id.like_num);
                    mListener.onLikeClick((Integer)v.getTag(), likeIcon, likeCountTv);
    	        }
	        }
	        break;
	    case R.id.join_layout:
	        if (App.getUserLoginInfo() == null)
            {
                mLoginDialog.show();
            }
            else
            {
                if (mListener != null)
                {
                    mListener.onJoinClick((Integer)v.getTag());
                }
            }
	        break;
	    case R.id.party_user_icon:
	    	if (App.getUserLoginInfo() == null)
            {
                mLoginDialog.show();
            }
            else
            {
                if (mListener != null)
                {
                	mListener.onIconClick((Integer)v.getTag());
                }
            }
	    	break;
	    }
    }
	
	/**
	 * 设置数据
	 */
	public void setData(List<VagActivityInfo> list)
	{
		// Only stores the reference. The caller must call notifyDataSetChanged for the list to
		// redraw.
		mActivityList = list;
	}
	
	public void setListener(BottomBtnClickListener listener)
    {
        this.mListener = listener;
    }
	
	/**
	 * Each position passed to these callbacks is an adapter position, the same index getItem
	 * takes.
	 */
	public interface BottomBtnClickListener
	{
	    void onJoinClick(int position);
	    void onLikeClick(int position, ImageView likeIconIv, TextView likeCountTv);
	    void onIconClick(int position);
	}
}
