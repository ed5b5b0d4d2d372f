/*
 * Supplies skill tags to the SkillListView widget through its SkillAdapter base. Each tag shows
 * the skill name on a colored background that cycles through four colors by position, with fixed
 * horizontal padding. setData replaces the list without notifying.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.datastructure.SkillData;
import com.talberix.widget.SkillListView.SkillAdapter;

import java.util.List;

public class HotSkillListAdapter extends SkillAdapter {
	private Context mContext;
	private List<SkillData> mSkillList;
	private LayoutInflater mInflater;
	/**
	 * Horizontal padding in pixels, read once from the 12dip dimension.
	 */
	private int mSkillBgPadding;

	public HotSkillListAdapter(Context applicationContext) {
		mContext = applicationContext;
		mInflater = LayoutInflater.from(mContext);
		mSkillBgPadding = mContext.getResources().getDimensionPixelSize(R.dimen.padding_12dip);
	}

	@Override
	public int getCount() {
		return (mSkillList == null) ? 0 : mSkillList.size();
	}

	@Override
	public Object getItem(int position) {
		return (mSkillList == null) ? null : mSkillList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		final SkillData data;
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.hot_skill_item, null);
			holder.mSkillName = (TextView) convertView.findViewById(R.id.my_skill);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		data = (SkillData) getItem(position);
		if (data != null) {
			holder.mSkillName.setText(data.mName);
			// Colors repeat every four positions: position 5 gives 1 (green), and position 7 gives
			// 3 (yellow).
			switch (position % 4) {
			case 0:
				holder.mSkillName.setBackgroundResource(R.drawable.skbg_blue_selector);
				break;
			case 1:
				holder.mSkillName.setBackgroundResource(R.drawable.skbg_green_selector);
				break;
			case 2:
				holder.mSkillName.setBackgroundResource(R.drawable.skbg_red_selecotr);
				break;
			case 3:
				holder.mSkillName.setBackgroundResource(R.drawable.skbg_yel_selector);
				break;
			}
			// Padding is applied after the background because setting a background drawable that
			// has padding can replace the view's padding.
			holder.mSkillName.setPadding(mSkillBgPadding, 0, mSkillBgPadding, 0);

		}

		return convertView;
	}

	/**
	 * Stores the reference only; the caller must refresh the view.
	 */
	public void setData(List<SkillData> dataList) {
		mSkillList = dataList;
	}

	public class ViewHolder {
		public TextView mSkillName;
	}
}
