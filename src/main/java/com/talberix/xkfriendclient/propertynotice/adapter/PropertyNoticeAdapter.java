/*
 * getView fills the title, summary, time and picture of one PropertyNoticeItem into the shared
 * pushsystemmsg_item layout. A tap builds an Intent for WebViewJavaActivity from the same item.
 * mList stays null until setData; getCount then reports 0 rows.
 */
package com.talberix.xkfriendclient.propertynotice.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talberix.R;
import com.talberix.im.DateUtil;
import com.talberix.xkfriendclient.WebViewJavaActivity;
import com.talberix.xkfriendclient.propertynotice.model.PropertyNoticeItem;

import java.util.ArrayList;

/**
 * Rows of the property notices (the news part of the system-message row); a tap opens the
 * notice's page.
 */
public class PropertyNoticeAdapter extends BaseAdapter {

	private final Context mContext;
	private final LayoutInflater mInflater;
	/**
	 * Null until setData is called.
	 */
	private ArrayList<PropertyNoticeItem> mList;

	public PropertyNoticeAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	/** Keeps the caller's list; call notifyDataSetChanged after changing it. */
	public void setData(ArrayList<PropertyNoticeItem> data) {
		mList = data;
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
		View view = convertView;
		if (view == null) {
			view = mInflater.inflate(R.layout.pushsystemmsg_item, parent, false);
			// Hides the text-message part of the shared layout once, when the row is inflated;
			// recycled rows come from this adapter and are already hidden.
			view.findViewById(R.id.msgtext_layout).setVisibility(View.GONE);
		}
		// Final so the click listener can use it; the listener is set on every bind, so a recycled
		// row opens its current notice and not an earlier one.
		final PropertyNoticeItem item = mList.get(position);
		((TextView) view.findViewById(R.id.singlenews_title)).setText(item.getTitle());
		((TextView) view.findViewById(R.id.singlenews_summary)).setText(item.getSummary());
		((TextView) view.findViewById(R.id.singlenews_time_tv)).setText(DateUtil.getWaterFallShowTime(item.getCreateDate()));
		// The picture is loaded on every bind, so a recycled row gets the current item's image.
		ImageLoader.getInstance().displayImage(item.getQpicUrl(), (ImageView) view.findViewById(R.id.singlenews_image));
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, WebViewJavaActivity.class);
				// Carries the page URL and the title, plus the summary and picture URL under the
				// other two keys.
				intent.putExtra("tag_webviewurl", item.getDetailedUrl());
				intent.putExtra("tag_webviewtitle", item.getTitle());
				intent.putExtra("tag_newsinfo", item.getSummary());
				intent.putExtra("tag_userpicurl", item.getQpicUrl());
				// Started from the adapter's context.
				mContext.startActivity(intent);
			}
		});
		return view;
	}
}
