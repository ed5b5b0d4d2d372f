/*
 * Lists users as rows of nickname, signature and avatar, binding UserLoginInfo entries into the
 * vaguserlist_item layout. The image base URL is read from App once in the constructor and
 * prefixed to each user's picture path before ImageLoader fetches it, with default_head as the
 * placeholder. Rows are recycled through a ViewHolder kept in the view's tag, while the user id is
 * stored under a separate tag key so code holding only the row view can read it.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class VagUserListAdapter extends BaseAdapter{

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Starts empty, so getCount returns 0 until setData supplies a list.
	 */
	private List<UserLoginInfo> mFriendInfoList = new ArrayList<UserLoginInfo>();
	/**
	 * Captured at construction, so a later change to App's image URL does not reach this adapter.
	 */
	private  String IMAGEHEADURL;
	
	 private DisplayImageOptions options;
	 
	 public VagUserListAdapter(Context context){
		 this.mContext = context;
		 mInflater = LayoutInflater.from(mContext);
		 initImageOptions();
		 IMAGEHEADURL=App.getImageUrl();
	 }
	 
	private void initImageOptions() {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_head)
				.showImageForEmptyUri(R.drawable.default_head)
				.showImageOnFail(R.drawable.default_head)
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true).build();

	}
	 /**
	  * Empties the held list in place; after setData this is the caller's own list object, so the
	  * caller's list is emptied too.
	  */
	 public void clearAll() {
	        mFriendInfoList.clear();
	    }
	
	@Override
	public int getCount() {
		return mFriendInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mFriendInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserLoginInfo userInfo = mFriendInfoList.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater
					.inflate(R.layout.vaguserlist_item, parent, false);
			holder.mNickNameTv = (TextView) convertView
					.findViewById(R.id.nickname);
			holder.mRemarkTv = (TextView) convertView.findViewById(R.id.remark);
			holder.mFriendIv = (ImageView) convertView
					.findViewById(R.id.usericon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (userInfo != null) {
			// The keyed tag R.id.tag_userid keeps the id separate from the ViewHolder stored with
			// the plain setTag.
			convertView.setTag(R.id.tag_userid, userInfo.mUserID);
			holder.mNickNameTv.setText(userInfo.mUserName);
			// When StringUtil.isNullOrEmpty accepts the remark, the fallback text 暂无签名 is shown
			// instead.
			if (StringUtil.isNullOrEmpty(userInfo.mRemark)) {
				holder.mRemarkTv.setText("暂无签名");
			} else {
				holder.mRemarkTv.setText(userInfo.mRemark);
			}
			// The URL is plain concatenation of the base URL and mPicPath, so the path must be
			// relative to that base.
			ImageLoader.getInstance().displayImage(IMAGEHEADURL+userInfo.mPicPath,
					holder.mFriendIv, options);
		}
		
		return convertView;
	}

	/**
	 * Swaps in the caller's list without copying; the owner calls notifyDataSetChanged for the
	 * view to refresh.
	 */
	public void setData(List<UserLoginInfo> list){
		this.mFriendInfoList=list;
	}
	private class ViewHolder {
		private TextView mNickNameTv; // 昵称
		private TextView mRemarkTv; // 备注名或者签名
		private ImageView mFriendIv; // 头像
	}

}
