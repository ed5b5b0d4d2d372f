/*
 * Supplies skill tiles to a SkillListView from a list handed in through setData, and reports zero
 * items until that list is set. Each tile is inflated fresh and filled by the item's mType: type 0
 * shows the skill name, and type 1 hides the name layout and shows the add icon instead.
 */
package com.talberix.xkfriendclient.linli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.datastructure.SkillData;
import com.talberix.widget.SkillListView.SkillAdapter;

import java.util.List;

public class LinliOpenSkillAdapter extends SkillAdapter{

	private List<SkillData> mSkillList;
	private Context mContext;
	private LayoutInflater mInflater;
	private boolean mDeleteMode = false;
	private int mSkillBgPadding;
	
	@SuppressWarnings("static-access")
	public LinliOpenSkillAdapter(Context context)
	{
		mContext = context;
		// from is a static method, so calling it through the still-null field resolves on the
		// class and does not throw; that is why the static-access warning is suppressed.
		mInflater = mInflater.from(mContext);
		mSkillBgPadding = context.getResources().getDimensionPixelSize(R.dimen.padding_12dip);
	}
	
	public void setDeleteMode(boolean deleteMode){
		mDeleteMode = deleteMode;
	}
	
	@Override
	public int getCount() {
		return mSkillList == null ? 0 : mSkillList.size();
	}

	@Override
	public Object getItem(int position) {
		return mSkillList == null ? null : mSkillList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Nothing is recycled: each call builds a new holder and a new row, so no state from an
		// earlier position can leak in.
		ViewHolder holder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.activity_linli_dredge_item, null);
		holder.mLayout = (LinearLayout)convertView.findViewById(R.id.linli_dredge_item_layout);
		holder.mSkillName = (TextView)convertView.findViewById(R.id.linli_dredge_item_text);
		holder.mSkillCancel = (ImageView)convertView.findViewById(R.id.linli_dredge_item_image);
		holder.mSkillAdd = (ImageView)convertView.findViewById(R.id.linli_dredge_item_add);
		convertView.setTag(holder);
		
		SkillData skillName =(SkillData)getItem(position);
		if (null != skillName) {
			// Any mType other than 0 or 1 leaves the tile exactly as inflated.
			if (skillName.mType == 0) {
				holder.mSkillName.setText(skillName.mName);
			}
			
			if (skillName.mType == 1) {
				holder.mLayout.setVisibility(View.GONE);
				holder.mSkillAdd.setVisibility(View.VISIBLE);
			}
		}
		
		return convertView;
	}
	
	public class ViewHolder {
		public LinearLayout mLayout;
		public TextView mSkillName;
		public ImageView mSkillCancel;
		public ImageView mSkillAdd;
	}
	
	/**
	 * Keeps the caller's list reference as given; getCount and getItem read it on every call, so
	 * later changes to that list show on the next redraw.
	 */
	public void setData(List<SkillData> skillList) {
		mSkillList = skillList;
	}
}
