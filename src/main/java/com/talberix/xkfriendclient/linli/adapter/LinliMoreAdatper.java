/*
 * Backs a list of three fixed text labels: each row shows the label at its position, and the
 * position doubles as the row id.
 */
package com.talberix.xkfriendclient.linli.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talberix.R;

public class LinliMoreAdatper extends BaseAdapter {
	private Activity mActivity;
	private LayoutInflater layoutInflater;

	private String[] mores = { "分享", "编辑", "关闭" };

	public LinliMoreAdatper(Activity activity) {
		this.mActivity = activity;
		layoutInflater = LayoutInflater.from(this.mActivity);
	}

	@Override
	public int getCount() {
		return mores.length;
	}

	@Override
	public Object getItem(int position) {
		return mores[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call and convertView is ignored, so a recycled row never
		// carries old text; with a null parent, no parent layout params are applied while
		// inflating.
		convertView = layoutInflater.inflate(R.layout.list_linli_more, null);
		((TextView) convertView.findViewById(R.id.moreContent))
				.setText(mores[position]);

		return convertView;
	}

}
