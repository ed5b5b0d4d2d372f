/*
 * Turns a list of MyInfoContentType entries into icon-and-label rows for a list view and reports
 * row taps to a HomepageListener. getView reuses recycled row views through a ViewHold kept in the
 * view tag, rebinds the tap handler to the current position, then picks a drawable and a label
 * from the entry's type. setListener has to be called before any row is tapped, because the click
 * handler calls mListener directly.
 */
package com.talberix.xkfriendclient.userhomepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.im.MyInfoContentType;

import java.util.List;

public class MyInfoHomepageAdapter extends BaseAdapter{


	/**
	 * Receives the list entry of a tapped row; it is set through setListener.
	 */
	private HomepageListener mListener;
	private LayoutInflater mInflater;
	/**
	 * Stored by reference from the constructor and read directly by getCount, getItem and getView.
	 */
	private List<MyInfoContentType> mList;
	private Context mContext;
	private int mSex = 0;
	private boolean isMyself = true;
	
	public MyInfoHomepageAdapter(Context context, List<MyInfoContentType> list){
		mList = list;
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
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
		// The row position doubles as the id, so an id stays stable only while the list order does
		// not change.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold mViewHold = null;
		// Only a fresh row is inflated and has its child views looked up; a recycled row gets its
		// ViewHold back from the tag set below.
		if(convertView == null){
			mViewHold = new ViewHold();
			convertView = mInflater.inflate(R.layout.myinfo_homepage_item, null);
			
			mViewHold.typeLayout = (RelativeLayout) convertView.findViewById(R.id.typeLayout);
			mViewHold.typeImage = (ImageView) convertView.findViewById(R.id.typeImage);
			mViewHold.typeName = (TextView) convertView.findViewById(R.id.typeName);
			mViewHold.expectLayout = (LinearLayout) convertView.findViewById(R.id.expectLayout);
			
			convertView.setTag(mViewHold);
		}else{
			mViewHold = (ViewHold) convertView.getTag();
		}
		
		// Set again on every bind because a recycled row may have shown another position; the
		// anonymous listener captures the current position.
		mViewHold.typeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onItemClick(mList.get(position));
			}
		});
		
		// Zero and null mark an unknown type; a value that reaches the default branch keeps them,
		// and the row's icon and label are hidden.
		int imageResId = 0;
		String typeName = null;
		switch (mList.get(position)) {
		case SHOWCAMERA:
			imageResId = R.drawable.icon_user_1;	
			typeName = "友邻圈";
			break;
		case MYCHANNEL:
			imageResId = R.drawable.icon_user_2;	
			typeName = "兴趣调频";
			break;
		case MYACTIVITY:
			imageResId = R.drawable.icon_user_3;	
			typeName = "活动";
			break;
		case XIAOQUSHIJIN:
			imageResId = R.drawable.icon_myshj;	
			typeName = "小区实景";
			break;
		case MYSCORE:
			imageResId = R.drawable.icon_jf;	
			typeName = "积分";
			break;
		case MYCOUPON:
			imageResId = R.drawable.icon_yhq;	
			typeName = "优惠券";
			break;
		case MYCOMMENT:	//点评
			imageResId = R.drawable.icon_dp;	
			typeName = "点评";
			break;
		case LINLITONG:
			imageResId = R.drawable.ll_icon_lin;
			typeName = "邻里通";
			break;
		case XIANZHI:
			imageResId = R.drawable.ll_icon_old;
			typeName = "闲置";
			break;
		case MYVAG:
			imageResId = R.drawable.vag_self_gointo;
			typeName = "我的小区";
			break;
		case XINGKONGHUI:
			imageResId = R.drawable.star_myself;
			typeName = "星空荟";
			break;
		case ZHUANGXIU:	
			imageResId = R.drawable.dream_decorate_logo;	
			typeName = "我的装修";
			break;
		case MYARTICLE:	
			imageResId = R.drawable.article_my_setting;	
			typeName = "我的文章";
			break;
		case CUSTOMERSERVICE:
			imageResId = R.drawable.customer_service;	
			typeName = "联系客服";
			break;
		default:
			break;
		}
		
		// A known type shows its label and its icon, which is set as a background; expectLayout is
		// gone in both branches.
		if(typeName != null && imageResId != 0){
			mViewHold.typeName.setVisibility(View.VISIBLE);
			mViewHold.typeImage.setVisibility(View.VISIBLE);
			mViewHold.expectLayout.setVisibility(View.GONE);
			mViewHold.typeName.setText(typeName);
			mViewHold.typeImage.setBackgroundResource(imageResId);
		}else{
			mViewHold.typeName.setVisibility(View.GONE);
			mViewHold.typeImage.setVisibility(View.GONE);
			mViewHold.expectLayout.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	/**
	 * Holds the row's child views so that recycled rows skip findViewById.
	 */
	private class ViewHold {
		LinearLayout expectLayout;
		ImageView typeImage;
		RelativeLayout typeLayout;
		TextView typeName;
	}
	
	public void setListener(HomepageListener listener) {
		mListener = listener;
	}

	public void setSex(int sex) {
		this.mSex = sex;
	}
	
	public void setIsMyselfInfo(boolean isMyself){
		this.isMyself = isMyself;
	}

	/**
	 * Implemented by the host screen to act on the content type of the tapped entry.
	 */
	public interface HomepageListener{
		public void onItemClick(MyInfoContentType id);
	}
}
