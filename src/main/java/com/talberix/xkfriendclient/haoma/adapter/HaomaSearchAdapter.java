/*
 * Backs the main list of phone-number search results: setData hands in the entries and getView
 * builds a row for each, showing contact name, creator, collect count and a collect icon. Every
 * tappable child is tagged with its row position, and the single onClick uses that tag to find the
 * entry. Only the name area opens the detail screen; the count opens the collectors list, the call
 * icon dials, and the collect icon goes through collectPhone. collectPhone picks a collect or
 * cancel request from the entry's current flag and, when the server answers 200, toggles the flag
 * and the icon together.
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

public class HaomaSearchAdapter extends BaseAdapter implements View.OnClickListener {
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Stays null until setData is called, and getCount then reports no rows. Flag changes from
	 * collectPhone land in the caller's list, since the adapter keeps that list itself.
	 */
	private ArrayList<HaomaSearchInfoData> dataList;
	/**
	 * Set afresh on each getView call, so it links no two rows.
	 */
	private ViewHolder holder = null;
	
	public HaomaSearchAdapter(Context ctx) {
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
		convertView = mInflater.inflate(R.layout.activity_haoma_search_list_item, null);
		holder = new ViewHolder();
		holder.mName = (TextView) convertView.findViewById(R.id.haoma_list_info_name);
		holder.mNameLayout = (LinearLayout) convertView.findViewById(R.id.haoma_list_info_nameLayout);
		holder.mFrom = (TextView) convertView.findViewById(R.id.haoma_list_info_from);
		holder.mCount = (TextView) convertView.findViewById(R.id.haoma_list_info_count);
		holder.mCollect = (ImageView) convertView.findViewById(R.id.haoma_list_info_collect);
		holder.mCollect.setVisibility(View.VISIBLE);
		holder.mCall = (ImageView) convertView.findViewById(R.id.haoma_list_info_call);
		holder.mView = convertView.findViewById(R.id.haoma_list_info_view);
		holder.mAllView = convertView.findViewById(R.id.haoma_list_info_allview);
		// Each tag holds the row position, which onClick casts back to Integer, so every view
		// registered here needs a tag.
		holder.mNameLayout.setTag(position);
		holder.mNameLayout.setOnClickListener(this);
		holder.mCount.setTag(position);
		holder.mCount.setOnClickListener(this);
		holder.mCollect.setTag(position);
		holder.mCollect.setOnClickListener(this);
		holder.mCall.setTag(position);
		holder.mCall.setOnClickListener(this);
		HaomaSearchInfoData info = (HaomaSearchInfoData) getItem(position);
		// The last row alone shows mAllView in place of mView; for 3 entries that is position 2
		// only.
		if (position == dataList.size() - 1) {
			holder.mView.setVisibility(View.GONE);
			holder.mAllView.setVisibility(View.VISIBLE);
		} else {
			holder.mView.setVisibility(View.VISIBLE);
			holder.mAllView.setVisibility(View.GONE);
		}
		if (info != null) {
			holder.mName.setText(info.getContactName());//联系人
			// A null creator name would throw here, because equals is called on it; an empty one
			// is shown as "未知".
			if(info.getCreaterName().equals("")){
				holder.mFrom.setText("未知");
			}else{
				holder.mFrom.setText(info.getCreaterName());
			}
			// For a collect count of 7 the row reads "收藏：7次".
			holder.mCount.setText("收藏：" + info.getCollectNum() + "次");
			if(info.isCollect()){
				holder.mCollect.setBackgroundResource(R.drawable.icon_shoucang2);
			}else{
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
		case R.id.haoma_list_info_nameLayout:
			Intent intent0 = new Intent(mContext, HaomaDetailOtherActivity.class);
			// Parsing the id in base 10 throws NumberFormatException when the text is not a
			// number.
			intent0.putExtra("numberId", Long.valueOf(info.getNumberId(),10));
			mContext.startActivity(intent0);
			break;
		case R.id.haoma_list_info_count:
			Intent intent1 = new Intent(mContext, HaomaCollectPersonActivity.class);
			intent1.putExtra("numberId", Long.valueOf(info.getNumberId(),10));
			mContext.startActivity(intent1);
			break;
		case R.id.haoma_list_info_collect:
			collectPhone(v, info.getNumberId(), position);
			break;
		case R.id.haoma_list_info_call:
			
			String phoneNum = info.getTelphone();
			// Returns before any call when the number is null or empty, showing a toast.
			if(TextUtils.isEmpty(phoneNum)){
				Toast.makeText(mContext, "你拨打的电话有误!", Toast.LENGTH_SHORT).show();
				return;
			}
			// ACTION_CALL dials without showing the dialer and requires the CALL_PHONE permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phoneNum));
			mContext.startActivity(intent);
			
			break;

		}
	}
	
	/**
	 * The URL follows the flag at the moment of the tap, and the flag only changes when a 200
	 * reply comes back. Taps made before that send the same request again.
	 */
	private void collectPhone(final View v, final String numberId,final int position) {
		String uri = null;
		long userId = App.mUsrInfo.mUserID;
		
		boolean isCollect = dataList.get(position).isCollect();
		if(isCollect){
			uri = URLManger.getHaomaCancelCollectUrl();
		}else{
			uri = URLManger.getHaomaCollectUrl();
		}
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
				// The reply body is parsed into CommonBase; when parsing gives null, nothing
				// happens.
				CommonBase baseInfo = JSON.parseObject(response.toString(), CommonBase.class);
				if (baseInfo != null && baseInfo.getMessage().getResultCode() == 200) {
					// The flag is re-read at reply time, so the icon always ends up matching the
					// entry's new state.
					if(dataList.get(position).isCollect()){
						dataList.get(position).setIsCollect(false);
						v.setBackgroundResource(R.drawable.icon_shoucang);
					}else{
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
	 * Replaces only the list reference; the caller must call notifyDataSetChanged for the list
	 * view to redraw.
	 */
	public void setData(ArrayList<HaomaSearchInfoData> data) {
		this.dataList = data;
	}

	class ViewHolder {
		LinearLayout mNameLayout;
		TextView mName;
		TextView mFrom;
		TextView mCount;
		ImageView mCollect;
		ImageView mCall;
		View mView;
		View mAllView;
	}
}
