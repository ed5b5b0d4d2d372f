/*
 * Builds the rows of a community-switch list from CommunityInfo entries. Each row's text depends
 * on how many entries there are and on each entry's isCurr value. A new row view is inflated on
 * every call, and convertView is never reused.
 */
package com.talberix.xkfriendclient.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.xkfriendclient.community.model.MyCommunityListEntity;

import java.util.List;

public class SimplifySwitchAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private List<MyCommunityListEntity.CommunityInfo> plotInfo;

	public SimplifySwitchAdapter(Activity activity,
			List<MyCommunityListEntity.CommunityInfo> plotInfo) {
		layoutInflater = LayoutInflater.from(activity);
		this.plotInfo = plotInfo;
	}

	@Override
	public int getCount() {
		return plotInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return plotInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = layoutInflater.inflate(R.layout.list_linli_more, null);
		TextView textView = (TextView) view.findViewById(R.id.moreContent);
			// With one entry, that row shows the add-community text. With two or three entries, an
			// entry whose isCurr is 0 shows that text and any other entry shows its vagName: for
			// isCurr values 1 and 0, the rows read vagName and then the add text. With any other
			// count the layout's own text is left unchanged.
			switch (plotInfo.size()) {
			case 1:
				textView.setText("增加小区");
				break;
			case 2:
				if(plotInfo.get(position).isCurr == 0){
					textView.setText("增加小区");
				}else{
					textView.setText(plotInfo.get(position).vagName);
				}
				break;
			case 3:
				if(plotInfo.get(position).isCurr == 0){
					textView.setText("增加小区");
				}else{
					textView.setText(plotInfo.get(position).vagName);
				}
				break;			
		}
		return view;
	}

}
