/*
 * Lays out party members five per row under two sticky headers, with joined members first and
 * interested members after them, all drawn from one flat list. setJoinData and setInterestData can
 * be called in either order and still keep joined members ahead. setJoinData also records the row
 * where the interested group starts, which the header, section and row lookups read. getView tags
 * each avatar with its index in the flat list, and onClick passes that index to the
 * AlbumItemClickListener. clearAll empties the state before new data is loaded.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.xkcontact.widget.stickylistView.StickyListHeadersAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.datastructure.SimpleUserInfo;
import com.talberix.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动成员列表，每行显示5个成员，按已参加/感兴趣分组
 */
public class PartyMemberListAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer, View.OnClickListener
{
	private AlbumItemClickListener mAlbumListener;
	private List<SimpleUserInfo> mInterestList = null;
	private List<SimpleUserInfo> mJoinList = null;
	/**
	 * Holds joined members followed by interested members. A row index times five plus a cell
	 * index gives a position in this list.
	 */
	private List<SimpleUserInfo> mUserList = new ArrayList<SimpleUserInfo>();
	private ArrayList<String> sections = new ArrayList<String>();
	/* 各分组起始行 */
	private int[] mSectionIndices;
	/* 分组标题 */
	private String[] mSectionLetters = {"已参加", "感兴趣"};
	private LayoutInflater inflater;
	private String mHeadUrl;
	private int mWidth;
	private DisplayImageOptions options;

	public PartyMemberListAdapter(Context ctx,AlbumItemClickListener paramAlbumItemListener)
	{
		super();
		inflater = LayoutInflater.from(ctx);
		mHeadUrl = App.getImageUrl();
		// Square cell size in pixels: the screen width less Util.dip2px(ctx, 100), divided by
		// five. Example: if the subtraction leaves 780 px, each avatar is 156 px on a side and
		// each name label is 156 px wide.
		mWidth = (FriendApplication.mScreenWidth-Util.dip2px(ctx, 100))/5;
		initImageOptions();
		mAlbumListener=paramAlbumItemListener;
	}
	
	private void initImageOptions()
	{
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_head)
				.showImageForEmptyUri(R.drawable.default_head)
				.showImageOnFail(R.drawable.default_head).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true).build();
	}

	/**
	 * Resets both groups and the flat list so the next load starts from empty; without this, new
	 * members would be appended after the old ones. mSectionIndices keeps its old value until
	 * setJoinData replaces it.
	 */
	public void clearAll() {
		mUserList.clear();
		sections.clear();
		mInterestList = null;
		mJoinList = null;
	}

	
	
	@Override
	public int getCount() {
		// Integer division by five turns the member count into a row count; for example, 17
		// members give 3 rows.
		return mUserList.size()/5;
	}


	@Override
	public long getHeaderId(int position) {
		// Rows before the joined row count belong to header 0 and all later rows to header 1. For
		// example, 10 joined members put rows 0 and 1 under header 0 and row 2 onward under header
		// 1. With no joined list, every row is under header 1.
		if(mJoinList == null || position >= mJoinList.size()/5) { // 感兴趣
			return 1;
		} else { // 已参加
			return 0;
		}
	}
	

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = inflater.inflate(R.layout.partymember_head_layout, parent, false);
			holder.text = (TextView) convertView.findViewById(R.id.head_tv);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		// Relies on mSectionIndices, which exists only after setJoinData has run.
		if(position >= mSectionIndices[1]) {   // 感兴趣
			holder.text.setText(mSectionLetters[1]);
		} else { // 已参加
			holder.text.setText(mSectionLetters[0]);
		}
		return convertView;
	}
	@Override
	public Object getItem(int position) {
		return mUserList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getPositionForSection(int section) {
		// Clamps the section into the array bounds, so 5 becomes 1 and -1 becomes 0, then returns
		// that section's first row.
		if (section >= mSectionIndices.length) {
			section = mSectionIndices.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return mSectionIndices[section];
	}

	public int getSectionForPosition(int position) {
		if (position < mSectionIndices[1]) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override 
	public Object[] getSections() {
		return mSectionLetters;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {			
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.party_member_item, parent, false);
			holder.mUserIv1=(ImageView) convertView.findViewById(R.id.party_memeber1_icon);
			holder.mUserTv1=(TextView) convertView.findViewById(R.id.party_memeber1_name);
			holder.mUserIv2=(ImageView) convertView.findViewById(R.id.party_memeber2_icon);
			holder.mUserTv2=(TextView) convertView.findViewById(R.id.party_memeber2_name);
			holder.mUserIv3=(ImageView) convertView.findViewById(R.id.party_memeber3_icon);
			holder.mUserTv3=(TextView) convertView.findViewById(R.id.party_memeber3_name);
			holder.mUserIv4=(ImageView) convertView.findViewById(R.id.party_memeber4_icon);
			holder.mUserTv4=(TextView) convertView.findViewById(R.id.party_memeber4_name);
			holder.mUserIv5=(ImageView) convertView.findViewById(R.id.party_memeber5_icon);
			holder.mUserTv5=(TextView) convertView.findViewById(R.id.party_memeber5_name);
			holder.mUserIv1.getLayoutParams().width=mWidth;
			holder.mUserIv1.getLayoutParams().height=mWidth;
			holder.mUserIv2.getLayoutParams().width=mWidth;
			holder.mUserIv2.getLayoutParams().height=mWidth;
			holder.mUserIv3.getLayoutParams().width=mWidth;
			holder.mUserIv3.getLayoutParams().height=mWidth;
			holder.mUserIv4.getLayoutParams().width=mWidth;
			holder.mUserIv4.getLayoutParams().height=mWidth;
			holder.mUserIv5.getLayoutParams().width=mWidth;
			holder.mUserIv5.getLayoutParams().height=mWidth;
			holder.mUserTv1.getLayoutParams().width=mWidth;
			holder.mUserTv2.getLayoutParams().width=mWidth;
			holder.mUserTv3.getLayoutParams().width=mWidth;
			holder.mUserTv4.getLayoutParams().width=mWidth;
			holder.mUserTv5.getLayoutParams().width=mWidth;
			
			holder.mIvList=new ArrayList<ImageView>();
			holder.mIvList.add(holder.mUserIv1);
			holder.mIvList.add(holder.mUserIv2);
			holder.mIvList.add(holder.mUserIv3);
			holder.mIvList.add(holder.mUserIv4);
			holder.mIvList.add(holder.mUserIv5);
			holder.mTvList=new ArrayList<TextView>();
			holder.mTvList.add(holder.mUserTv1);
			holder.mTvList.add(holder.mUserTv2);
			holder.mTvList.add(holder.mUserTv3);
			holder.mTvList.add(holder.mUserTv4);
			holder.mTvList.add(holder.mUserTv5);
			holder.mUserIv1.setOnClickListener(this);
			holder.mUserIv2.setOnClickListener(this);
			holder.mUserIv3.setOnClickListener(this);
			holder.mUserIv4.setOnClickListener(this);
			holder.mUserIv5.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// leng is 5, the number of cells put into the lists above.
		int leng=holder.mIvList.size();
		for(int i=0;i<leng;i++){
			// Example: row 2, cell 3 gives member index 13. The tag carries that index to onClick.
			int userIndex=position*leng+i;
			holder.mIvList.get(i).setTag(userIndex);
			// A null entry hides its avatar with INVISIBLE, which keeps its space, and clears its
			// name, so a recycled row shows no stale member.
			if(mUserList.get(userIndex)!=null){
				holder.mIvList.get(i).setVisibility(View.VISIBLE);
				holder.mTvList.get(i).setText(mUserList.get(userIndex).mUserName);
				ImageLoader.getInstance().displayImage(mHeadUrl + mUserList.get(userIndex).mUserPic, holder.mIvList.get(i), options);
			}else{
				holder.mIvList.get(i).setVisibility(View.INVISIBLE);
				holder.mTvList.get(i).setText(null);
			}
			
		}
		return convertView;
	}
	
	class ViewHolder {
		ImageView mUserIv1;
		TextView mUserTv1;
		ImageView mUserIv2;
		TextView mUserTv2;
		ImageView mUserIv3;
		TextView mUserTv3;
		ImageView mUserIv4;
		TextView mUserTv4;
		ImageView mUserIv5;
		TextView mUserTv5;
		ArrayList<ImageView> mIvList;
		ArrayList<TextView> mTvList;
	}
	
	class HeaderViewHolder {
		TextView text;
	}
	
	public void setInterestData(List<SimpleUserInfo> list)
	{
		mInterestList = list;
		if(mJoinList != null) {
			// Appended only if joined members are already in the list. Otherwise setJoinData adds
			// this list after its own, so joined members always come first.
			mUserList.addAll(mInterestList);
		}
	}
	
	public void setJoinData(List<SimpleUserInfo> list)
	{
		mJoinList = list;
		// The second entry is the first row of the interested group; for example, 10 joined
		// members give {0, 2}.
		mSectionIndices = new int[] {0, mJoinList.size()/5};
		mUserList.addAll(mJoinList);
		if(mInterestList != null) {
			mUserList.addAll(mInterestList);
		}
		
	}

	@Override
	public void onClick(View v) {
		// The tag is the flat-list index set in getView, not the row position.
		mAlbumListener.onitemClick((Integer)(v.getTag()));
	}

}
