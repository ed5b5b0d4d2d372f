/*
 * Backs a list of phone-number search results, where setData supplies the entries and getView
 * builds one row per entry with its contact name, new marker, creator, collect count and collect
 * icon. Each clickable child carries its row position as a tag, so the single onClick reads the
 * tag back to pick the entry. Tapping the row or name opens the number's detail screen, the count
 * opens the list of collectors, and the call icon dials directly. The collect icon goes through
 * collectPhone, which sends a collect or cancel request and, on success, flips the entry's flag
 * and swaps the icon so both stay in step.
 */
package com.talberix.xkfriendclient.haoma.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.CommonBase;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.xkfriendclient.haoma.activity.HaomaCollectPersonActivity;
import com.talberix.xkfriendclient.haoma.activity.HaomaDetailOtherActivity;
import com.talberix.xkfriendclient.haoma.httpjson.HaomaNumberIdRequestJson;
import com.talberix.xkfriendclient.haoma.model.HaomaSearchInfoData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class HaomaMoreAdapter extends BaseAdapter implements View.OnClickListener {
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Null until setData runs, and getCount reports 0 rows while it is null. The adapter holds the
	 * caller's list itself, so flag changes made in collectPhone show in that list too.
	 */
	private ArrayList<HaomaSearchInfoData> dataList;
	/**
	 * Reassigned on every getView call and used only there, so it carries nothing from one row to
	 * the next.
	 */
	private ViewHolder holder = null;

	public HaomaMoreAdapter(Context ctx) {
		this.mContext = ctx;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList == null ? null : dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		holder = null;
		convertView = mInflater.inflate(R.layout.activity_haoma_search_more_list_item, null);
		holder = new ViewHolder();
		holder.mainLayout = (LinearLayout) convertView.findViewById(R.id.mainLayout);
		holder.mName = (TextView) convertView.findViewById(R.id.haoma_list_info_name);
		holder.isNew = (ImageView) convertView.findViewById(R.id.isNew);
		holder.mNameLayout = (LinearLayout) convertView.findViewById(R.id.haoma_list_info_nameLayout);
		holder.mFrom = (TextView) convertView.findViewById(R.id.haoma_list_info_from);
		holder.mCount = (TextView) convertView.findViewById(R.id.haoma_list_info_count);
		holder.mCollect = (ImageView) convertView.findViewById(R.id.haoma_list_info_collect);
		// Forced visible for every row, whatever the layout declares.
		holder.mCollect.setVisibility(View.VISIBLE);
		holder.mCall = (ImageView) convertView.findViewById(R.id.haoma_list_info_call);
		holder.mView = convertView.findViewById(R.id.haoma_list_info_view);
		holder.mAllView = convertView.findViewById(R.id.haoma_list_info_allview);
		// onClick casts the tag straight to Integer, so every view given this adapter as its
		// listener must be tagged with its position first.
		holder.mainLayout.setTag(position);
		holder.mainLayout.setOnClickListener(this);
		holder.mNameLayout.setTag(position);
		holder.mNameLayout.setOnClickListener(this);
		holder.mCount.setTag(position);
		holder.mCount.setOnClickListener(this);
		holder.mCollect.setTag(position);
		holder.mCollect.setOnClickListener(this);
		holder.mCall.setTag(position);
		holder.mCall.setOnClickListener(this);
		HaomaSearchInfoData info = (HaomaSearchInfoData) getItem(position);
		// Only the last row swaps mView for mAllView; with 5 entries, position 4 shows mAllView
		// and positions 0 to 3 show mView.
		if (position == dataList.size() - 1) {
			holder.mView.setVisibility(View.GONE);
			holder.mAllView.setVisibility(View.VISIBLE);
		} else {
			holder.mView.setVisibility(View.VISIBLE);
			holder.mAllView.setVisibility(View.GONE);
		}
		if (info != null) {
			holder.mName.setText(info.getContactName());// 联系人

			if (info.isNew()) {
				holder.isNew.setVisibility(View.VISIBLE);
			} else {
				holder.isNew.setVisibility(View.GONE);
			}

			// The creator name must not be null, since equals is called on it; an empty name shows
			// "未知" instead.
			if (info.getCreaterName().equals("")) {
				holder.mFrom.setText("未知");
			} else {
				holder.mFrom.setText(info.getCreaterName());
			}
			// A collect count of 3 gives the text "收藏：3次".
			holder.mCount.setText("收藏：" + info.getCollectNum() + "次");
			// icon_shoucang2 marks a collected entry and icon_shoucang an uncollected one;
			// collectPhone swaps between the same two drawables.
			if (info.isCollect()) {
				holder.mCollect.setBackgroundResource(R.drawable.icon_shoucang2);
			} else {
				holder.mCollect.setBackgroundResource(R.drawable.icon_shoucang);
			}
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		final HaomaSearchInfoData info = (HaomaSearchInfoData) getItem(position);
		switch (v.getId()) {
		case R.id.mainLayout:
		case R.id.haoma_list_info_nameLayout:
			Intent intent0 = new Intent(mContext, HaomaDetailOtherActivity.class);
			// The number id is parsed as a base-10 long, so text that is not a number throws
			// NumberFormatException here.
			intent0.putExtra("numberId", Long.valueOf(info.getNumberId(), 10));
			mContext.startActivity(intent0);
			break;
		case R.id.haoma_list_info_count:
			Intent intent1 = new Intent(mContext, HaomaCollectPersonActivity.class);
			intent1.putExtra("numberId", Long.valueOf(info.getNumberId(), 10));
			mContext.startActivity(intent1);
			break;
		case R.id.haoma_list_info_collect:
			collectPhone(v, info.getNumberId(), position);
			break;
		case R.id.haoma_list_info_call:

			String phoneNum = info.getTelphone();
			// A null or empty number stops here with a toast and starts no call.
			if (TextUtils.isEmpty(phoneNum)) {
				Toast.makeText(mContext, "你拨打的电话有误!", Toast.LENGTH_SHORT).show();
				return;
			}
			// ACTION_CALL places the call at once instead of opening the dialer, which on Android
			// needs the CALL_PHONE permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
			mContext.startActivity(intent);

			break;

		}
	}

	/**
	 * The endpoint depends on the entry's flag at tap time, and the flag only changes once a
	 * successful reply arrives. A second tap before then sends the same request again.
	 */
	private void collectPhone(final View v, final String numberId, final int position) {
		String uri = null;
		long userId = App.mUsrInfo.mUserID;

		boolean isCollect = dataList.get(position).isCollect();
		if (isCollect) {
			uri = URLManger.getHaomaCancelCollectUrl();
		} else {
			uri = URLManger.getHaomaCollectUrl();
		}
		// Carries the current user's id, a fixed 0 and the number id as a long.
		HaomaNumberIdRequestJson request = new HaomaNumberIdRequestJson(userId, 0, Long.valueOf(numberId, 10));
		HttpRequestHelper.startRequest(request, uri, new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(BaseHttpRequest from, String url) {
			}

			@Override
			public void requestError(BaseHttpRequest from, String error) {
			}

			@Override
			public void completeRequest(BaseHttpRequest from, ByteArrayOutputStream response) {
				CommonBase baseInfo = JSON.parseObject(response.toString(), CommonBase.class);
				// A result code of 200 counts as success; a null parse result changes nothing.
				if (baseInfo != null && baseInfo.getMessage().getResultCode() == 200) {
					// The flag is read again here instead of reusing isCollect, so the toggle
					// follows whatever state the entry has when the reply comes back.
					if (dataList.get(position).isCollect()) {
						dataList.get(position).setIsCollect(false);
						v.setBackgroundResource(R.drawable.icon_shoucang);
					} else {
						dataList.get(position).setIsCollect(true);
						v.setBackgroundResource(R.drawable.icon_shoucang2);
					}

				} else if (baseInfo != null) {
					Toast.makeText(mContext, baseInfo.getMessage().getResultMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest from) {

			}
		});
	}

	/**
	 * Only swaps the list reference and does not call notifyDataSetChanged, so the caller has to
	 * refresh the list view.
	 */
	public void setData(ArrayList<HaomaSearchInfoData> data) {
		this.dataList = data;
	}

	/**
	 * Holds the row views found in one getView call.
	 */
	class ViewHolder {
		ImageView isNew;
		LinearLayout mNameLayout;
		TextView mName;
		TextView mFrom;
		TextView mCount;
		ImageView mCollect;
		ImageView mCall;
		View mView;
		View mAllView;
		LinearLayout mainLayout;
	}
}
