/*
 * getView recycles convertView, inflating item_linli_fans only when none is given, then fills
 * avatar, name and place from the FansListInfo at that position. The avatar is first set to the
 * default picture so a recycled row never keeps the previous fan's face while a new one loads, or
 * when there is no URL.
 */
package com.talberix.xkfriendclient.linli.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talberix.R;
import com.talberix.xkfriendclient.linli.model.FansListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 邻里通粉丝列表：头像、邻里通名称、小区与城市。
 * Keeps the caller's list itself (setData), so the caller changes it and calls notifyDataSetChanged.
 */
public class LinliFansAdapter extends BaseAdapter {

	private final Context mContext;
	/**
	 * Starts as an empty list; setData may replace it with null, which getCount treats as 0 rows.
	 */
	private List<FansListInfo> mList = new ArrayList<FansListInfo>();

	public LinliFansAdapter(Context context) {
		mContext = context;
	}

	public void setData(List<FansListInfo> list) {
		mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_linli_fans, parent, false);
		}
		FansListInfo info = mList.get(position);
		ImageView avatar = (ImageView) convertView.findViewById(R.id.fansAvatar);
		avatar.setImageResource(R.drawable.icon_linli_default_avatar);
		// Loads the small picture only when a URL is given and ImageLoader has been initialised;
		// otherwise the default avatar stays.
		if (!TextUtils.isEmpty(info.getQpicSmallUrl()) && ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().displayImage(info.getQpicSmallUrl(), avatar);
		}
		((TextView) convertView.findViewById(R.id.fansName)).setText(info.getLinliName());
		// Place is the city followed by the village: city "CityA" and village "VillageB" give
		// "CityA VillageB", a null city gives " VillageB" trimmed to "VillageB", and an empty
		// village leaves only the city.
		String place = info.getVillageCity() == null ? "" : info.getVillageCity();
		if (!TextUtils.isEmpty(info.getLinliVillage())) {
			place = place + " " + info.getLinliVillage();
		}
		((TextView) convertView.findViewById(R.id.fansVillage)).setText(place.trim());
		return convertView;
	}
}
