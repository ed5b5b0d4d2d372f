/*
 * Backs a list of friends that can each be ticked for a chat, drawing one checkable row per friend
 * and a letter header above the first friend of each initial-letter group. Tick state lives in
 * isSelected, keyed by list position. Each row's checkbox click writes that map first and then
 * reports the position to the optional CheckListener. getView reads the same map back, so a
 * recycled row shows the state of the friend it now displays.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.datastructure.BaseFriendInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectChatFriendAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<BaseFriendInfo> mList;
	
	/**
	 * Position-to-ticked map shared by getView and the click handlers. It is public, so callers
	 * can read which positions were chosen.
	 */
	public Map<Integer, Boolean> isSelected;
	private CheckListener mListener;
	
	public SelectChatFriendAdapter(Context context, List<BaseFriendInfo> list) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mList = list;
		isSelected = new HashMap<Integer, Boolean>();
		// Seeds every index from 0 to size-1 with false, so isSelected.get in getView has a value
		// to unbox for each row.
		for (int i=0; i<mList.size(); i++) {
			isSelected.put(i, false);
		}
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.selectchatfriend_item, null);
			holder.mFirstcharTv = (TextView)convertView.findViewById(R.id.selectchatfriend_firstchar);
			holder.mNickNameTv = (TextView)convertView.findViewById(R.id.selectfriend_nickname);
			holder.mFriendIv = (ImageView)convertView.findViewById(R.id.selectfriend_usericon);
			holder.mCommunityNameTv = (TextView)convertView.findViewById(R.id.selectfriend_comunityname);
			holder.mBorderIv = (ImageView)convertView.findViewById(R.id.selectchatfriend_border_iv);
			holder.mCheckBox = (CheckBox)convertView.findViewById(R.id.selectfriend_checkbox);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		final BaseFriendInfo info = mList.get(position);
		holder.mFirstcharTv.setText(info.mFirstChar);
		holder.mNickNameTv.setText(info.mUserName);
		holder.mCommunityNameTv.setText(info.mVagName);
		// Recycled views keep the previous row's tick, so it is reset from the map on every bind.
		holder.mCheckBox.setChecked(isSelected.get(position));
		// A fresh listener is attached on each bind, so a recycled checkbox reports the position
		// it now shows rather than the one it was created for. By the time onClick runs the box
		// has already toggled, so isChecked() is the new state.
		holder.mCheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isSelected.put(position, ((CheckBox) v).isChecked());
				if (mListener != null) {
					if (((CheckBox) v).isChecked()) {
						mListener.checked(position);
					} else {
						mListener.unchecked(position);
					}
				}
			}
		});
		
		// Show the first-letter header only for the first item of each letter group
		if (position == 0) {
			holder.mFirstcharTv.setVisibility(View.VISIBLE);
			holder.mBorderIv.setVisibility(View.VISIBLE);
		} else {
			BaseFriendInfo preInfo = mList.get(position - 1);
			// The comparison ignores case and only looks at the previous item, so the list must
			// already be sorted by first character. For "a", "A", "b", the headers are visible,
			// gone, visible.
			if (preInfo.mFirstChar.equalsIgnoreCase(info.mFirstChar)) {
				holder.mFirstcharTv.setVisibility(View.GONE);
				holder.mBorderIv.setVisibility(View.GONE);
			} else {
				holder.mFirstcharTv.setVisibility(View.VISIBLE);
				holder.mBorderIv.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	/**
	 * Passing null is allowed; clicks then only update isSelected.
	 */
	public void setCheckListener(CheckListener listener) {
		mListener = listener;
	}
	
	private class ViewHolder {
		private TextView mFirstcharTv;
		private TextView mNickNameTv;
		private ImageView mFriendIv;
		private TextView mCommunityNameTv;
		private CheckBox mCheckBox;
		private ImageView mBorderIv;
	}
	
	public interface CheckListener {
		public void checked(int position);
		
		public void unchecked(int position);
	}
	
}
