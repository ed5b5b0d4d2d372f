/*
 * Renders SkillData items for a SkillListView, where type 0 items show a skill name and type 1
 * items show an add button. setData and setDeleteMode only store state that getView reads on the
 * next bind. In delete mode each named skill shows a delete icon, and its selected or normal
 * background is left unchanged.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.datastructure.SkillData;
import com.talberix.widget.SkillListView.SkillAdapter;

import java.util.List;

public class SkillListAdapter extends SkillAdapter{
	private Context mContext;
	private LayoutInflater mInflater;
	private List<SkillData> mSkillList;
	/**
	 * Horizontal padding in pixels, read from the padding_12dip dimension and applied again after
	 * each background change.
	 */
	private int mSkillBgPadding;

	private boolean mDeleteMode = false;

	public SkillListAdapter(Context context){
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mSkillBgPadding = mContext.getResources().getDimensionPixelSize(R.dimen.padding_12dip);
	}

	@Override
	public int getCount() {
		return mSkillList == null? 0 : mSkillList.size();
	}

	@Override
	public Object getItem(int position) {
		return mSkillList == null? null : mSkillList.get(position);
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
			convertView = mInflater.inflate(R.layout.skill_tab_item, null);
			holder.mSkillName = (TextView)convertView.findViewById(R.id.my_skill);
			holder.mDeleteIcon = (ImageView)convertView.findViewById(R.id.skill_delete);
			holder.mAddBtn = (TextView)convertView.findViewById(R.id.add_skill);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null item, or one whose type is neither 0 nor 1, leaves the cell as its previous
		// binding left it.
		SkillData data = (SkillData) getItem(position);
		if(data != null){
			int type = data.mType;
			if(type == 0){
				holder.mSkillName.setText(data.mName);
				holder.mSkillName.setVisibility(View.VISIBLE);
				holder.mAddBtn.setVisibility(View.GONE);
				// In delete mode the background and padding are not touched, so a recycled cell
				// keeps whatever background it last had.
				if(mDeleteMode){
					holder.mDeleteIcon.setVisibility(View.VISIBLE);
				}else{
					holder.mDeleteIcon.setVisibility(View.GONE);
					if(data.mIsSelected){
						// Setting a background resource can replace the view's padding with the
						// drawable's own, so the padding is set again right after it.
						holder.mSkillName.setBackgroundResource(R.drawable.skill_bg_pressed);
						holder.mSkillName.setPadding(mSkillBgPadding, 0, mSkillBgPadding, 0);
					}else{
						holder.mSkillName.setBackgroundResource(R.drawable.skill_bg_selector);
						holder.mSkillName.setPadding(mSkillBgPadding, 0, mSkillBgPadding, 0);
					}
				}
			}else if(type == 1){
				holder.mSkillName.setVisibility(View.GONE);
				holder.mAddBtn.setVisibility(View.VISIBLE);
				holder.mDeleteIcon.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	/**
	 * Stores the list reference only; nothing is refreshed here.
	 */
	public void setData(List<SkillData> skillList){
		mSkillList = skillList;
	}

	public void setDeleteMode(boolean deleteMode){
		mDeleteMode = deleteMode;
	}

	public class ViewHolder {
		public TextView mSkillName;
		public ImageView mDeleteIcon;
		public TextView mAddBtn;
	}
}
