/*
 * Lists users, each row showing a name, an avatar loaded from the server image base URL, and a
 * nested SkillListView of that user's skills. Each row gets its own CommonSkillListAdapter when it
 * is first inflated, kept as the SkillListView's tag, so a recycled row reuses that adapter and
 * only swaps its data. The hot skill id is passed to a nested adapter only when it is created, so
 * setHotSkillId has to come before rows are inflated; setData just stores the list.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.os.Handler;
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
import com.talberix.datastructure.SkillUserData;
import com.talberix.util.Util;
import com.talberix.widget.SkillListView.SkillListView;

import java.util.List;

public class SkillSquareAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater mInflater;
	private List<SkillUserData> mSkillDataList;
	/**
	 * Stays -1 until setHotSkillId is called, and is copied into each nested adapter when its row
	 * is created.
	 */
	private long mHotSkillId = -1;
	private DisplayImageOptions options;
	/**
	 * Base URL read once in the constructor; each avatar URL is this prefix followed by the user's
	 * icon path.
	 */
	private String mPicHead;
	private Handler mHandler;

	public SkillSquareAdapter(Context context){
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mPicHead = App.getImageUrl();
		// A Handler created here is tied to the constructing thread's looper, which is where the
		// delayed refresh in getView runs.
		mHandler = new Handler();
		initImageOptions();
	}
	private void initImageOptions(){
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_head)
				.showImageForEmptyUri(R.drawable.default_head)
				.showImageOnFail(R.drawable.default_head)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true)// 要不要考虑图片旋转情况
				.build();
	}
	@Override
	public int getCount() {
		return mSkillDataList == null? 0 : mSkillDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mSkillDataList == null? null : mSkillDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.skill_square_item, null);
			holder.mUserName = (TextView)convertView.findViewById(R.id.user_name);
			holder.mUserIcon = (ImageView) convertView.findViewById(R.id.user_icon);
			holder.mSkillListView = (SkillListView)convertView.findViewById(R.id.my_skill_lv);
			//能通用的专家技能Adapter
			CommonSkillListAdapter skillAdapter = new CommonSkillListAdapter(mContext, mHotSkillId);
			// Spacing is given in dp and converted to pixels: 10 for the dividers in both
			// directions and 50 for the margin.
			holder.mSkillListView.setDividerHeight(Util.dip2px(mContext , 10));
			holder.mSkillListView.setDividerWidth(Util.dip2px(mContext , 10));
			holder.mSkillListView.setMargin(Util.dip2px(mContext, 50));
			holder.mSkillListView.setAdapter(skillAdapter);
			holder.mSkillListView.setTag(skillAdapter);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SkillUserData data = (SkillUserData) getItem(position);
		if(data != null){
			holder.mUserName.setText(data.mUserName);
			// Avatars use default_head as their placeholder and are cached both in memory and on
			// disk.
			ImageLoader.getInstance().displayImage(mPicHead + data.mUserIconUrl, holder.mUserIcon, options);
			final CommonSkillListAdapter adapter = (CommonSkillListAdapter)holder.mSkillListView.getTag();
			// The nested adapter is refreshed right away and once more 10 ms later, after this
			// getView call has returned.
			adapter.setData(data.mSkillList);
			adapter.notifyDataSetChanged();
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					adapter.notifyDataSetChanged();
				}
			}, 10);
		}
		return convertView;
	}
	public void setData(List<SkillUserData> dataList){
		mSkillDataList = dataList;
	}
	public void setHotSkillId(long skillId){
		mHotSkillId = skillId;
	}
	private class ViewHolder {
		TextView mUserName;
		ImageView mUserIcon;
		SkillListView mSkillListView;
	}
}
