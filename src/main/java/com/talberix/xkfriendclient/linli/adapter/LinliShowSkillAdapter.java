/*
 * Supplies skill labels to a SkillListView from a list handed in through setData, and reports zero
 * items until it is set. Each tile is inflated fresh and shows only the label's skill name; the
 * cancel and add icons are looked up but left as the layout defines them.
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
import com.talberix.widget.SkillListView.SkillAdapter;
import com.talberix.xkfriendclient.linli.model.SkillLabel;

import java.util.List;

public class LinliShowSkillAdapter extends SkillAdapter {

	private List<SkillLabel> mSkillList;
	private Context mContext;
	private LayoutInflater mInflater;
	private boolean mDeleteMode = false;
	private int mSkillBgPadding;

	@SuppressWarnings("static-access")
	public LinliShowSkillAdapter(Context context) {
		mContext = context;
		// from is static, so calling it through the still-null field resolves on the class and
		// does not throw.
		mInflater = mInflater.from(mContext);
		mSkillBgPadding = context.getResources().getDimensionPixelSize(
				R.dimen.padding_12dip);
	}

	public void setDeleteMode(boolean deleteMode) {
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
		// A new holder and row are built on every call and convertView is ignored, so no recycled
		// tile keeps another label's name.
		ViewHolder holder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.activity_linli_dredge_item,
				null);
		holder.mLayout = (LinearLayout) convertView
				.findViewById(R.id.linli_dredge_item_layout);
		holder.mSkillName = (TextView) convertView
				.findViewById(R.id.linli_dredge_item_text);
		holder.mSkillCancel = (ImageView) convertView
				.findViewById(R.id.linli_dredge_item_image);
		holder.mSkillAdd = (ImageView) convertView
				.findViewById(R.id.linli_dredge_item_add);
		convertView.setTag(holder);

		SkillLabel skillLable = (SkillLabel) getItem(position);
		if (null != skillLable) {
			holder.mSkillName.setText(skillLable.getSkillName());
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
	 * Keeps the caller's list reference; getCount and getItem read it on each call.
	 */
	public void setData(List<SkillLabel> skillList) {
		mSkillList = skillList;
	}
}
