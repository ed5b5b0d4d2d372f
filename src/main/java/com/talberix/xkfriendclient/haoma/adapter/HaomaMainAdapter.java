/*
 * Backs a sectioned list of phone numbers grouped by class name, with a category header pinned at
 * the top while scrolling. getView shows a title row only where an item's class differs from the
 * one before it. The pinned-header callbacks report whether the next item starts a new category,
 * so the header can be pushed off. Clicks on rows, more buttons and call buttons all go to
 * onClick, which reads the item position from the clicked view's tag and starts the matching
 * activity or a phone call. The category named 我的 never shows the more button.
 */
package com.talberix.xkfriendclient.haoma.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talberix.R;
import com.talberix.xkfriendclient.haoma.activity.HaomaDetailMyActivity;
import com.talberix.xkfriendclient.haoma.activity.HaomaMoreActivity;
import com.talberix.xkfriendclient.haoma.model.HaomaMyNumberData;
import com.talberix.xkfriendclient.haoma.widget.PinnedHeaderListView;

import java.util.ArrayList;

public class HaomaMainAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
		PinnedHeaderListView.PinnedHeaderAdapter, View.OnClickListener {
	@SuppressWarnings("unused")
	private static final String TAG = "HaomaMainAdapter";

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private ArrayList<HaomaMyNumberData> mData;

	public HaomaMainAdapter(Context context, ArrayList<HaomaMyNumberData> data) {
		mContext = context;
		mData = data;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Replaces the list without refreshing; call notifyDataSetChanged after it.
	 */
	public void setData(ArrayList<HaomaMyNumberData> data) {
		mData = data;
	}

	@Override
	public int getCount() {
		if (mData != null) {
			return mData.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns null for positions past the end, which lets needTitle and isMove probe
		// neighbours at the list edges.
		if (mData != null && position < getCount()) {
			return mData.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a new row and builds a new holder; convertView is not reused.
		convertView = mLayoutInflater.inflate(R.layout.activity_haoma_list_info, null);
		ViewHolder holder = new ViewHolder();
		holder.mMainLayout = (LinearLayout) convertView.findViewById(R.id.haoma_list_info_layout);
		holder.mLayout = (LinearLayout) convertView.findViewById(R.id.haoma_list_title_layout);
		holder.mType = (TextView) convertView.findViewById(R.id.haoma_list_title_type);
		holder.mMore = (ImageView) convertView.findViewById(R.id.haoma_list_title_more);
		holder.mName = (TextView) convertView.findViewById(R.id.haoma_list_info_name);
		holder.mNameLayout = (LinearLayout) convertView.findViewById(R.id.haoma_list_info_nameLayout);
		holder.mFrom = (TextView) convertView.findViewById(R.id.haoma_list_info_from);
		holder.mCount = (TextView) convertView.findViewById(R.id.haoma_list_info_count);
		holder.mCall = (ImageView) convertView.findViewById(R.id.haoma_list_info_call);

		holder.mMainLayout.setOnClickListener(this);
		holder.mMore.setOnClickListener(this);
		holder.mCount.setOnClickListener(this);
		holder.mCall.setOnClickListener(this);

		// Each clickable view carries its row position as an Integer tag, which onClick casts back
		// to find the item.
		holder.mMore.setTag(position);
		holder.mNameLayout.setTag(position);
		holder.mCount.setTag(position);
		holder.mCall.setTag(position);
		holder.mMainLayout.setTag(position);

		convertView.setTag(holder); // 为了将viewHolder取出才设置Tag值

		HaomaMyNumberData data = (HaomaMyNumberData) getItem(position);
		holder.mName.setText(data.getNumberData().getContactName());
		holder.mFrom.setText(data.getNumberData().getCreaterName());

		String collectNum = data.getNumberData().getCollectNum();
		// For collectNum "12" the label reads 收藏：12次; null or empty shows 0.
		if (collectNum != null && !collectNum.equals("")) {
			holder.mCount.setText("收藏：" + collectNum + "次");
		} else {
			holder.mCount.setText("收藏：0次");
		}

		// For class names [A, A, B], titles show at positions 0 and 2 only.
		if (needTitle(position)) {
			holder.mLayout.setVisibility(View.VISIBLE);
			holder.mType.setText(data.getClassName());
			if (holder.mType.getText().toString().equals("我的")) {
				holder.mMore.setVisibility(View.GONE);
			} else {
				holder.mMore.setVisibility(View.VISIBLE);
			}
		} else {
			holder.mLayout.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * True when position starts a category: at 0, and wherever the class name differs from the
	 * previous item's. A null item or null class name on either side gives false.
	 */
	private boolean needTitle(int position) {
		if (position == 0) {
			// The first item always gets a title
			return true;
		} else if (position < 0) {
			return false;
		} else {
			HaomaMyNumberData categoryThis = (HaomaMyNumberData) getItem(position);
			HaomaMyNumberData categoryPrev = (HaomaMyNumberData) getItem(position - 1);
			if (categoryThis != null && categoryPrev != null) {
				String currentCategoryThis = categoryThis.getClassName();
				String currentCategoryPrev = categoryPrev.getClassName();
				if (currentCategoryPrev != null && currentCategoryThis != null) {
					return !currentCategoryThis.equals(currentCategoryPrev);
				} else {
					return false;
				}
			} else {
				return false;
			}
		}
	}

	/**
	 * True when the next item belongs to another class. At the last position getItem returns null
	 * for the next item, so the result is false.
	 */
	private boolean isMove(int position) {
		HaomaMyNumberData categoryThis = (HaomaMyNumberData) getItem(position);
		HaomaMyNumberData categoryNext = (HaomaMyNumberData) getItem(position + 1);
		
		if (categoryThis != null && categoryNext != null) {
			String currentCategoryThis = categoryThis.getClassName();
			String currentCategoryNext = categoryNext.getClassName();
			if (currentCategoryThis != null && currentCategoryNext != null) {
				return !currentCategoryThis.equals(currentCategoryNext);
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only a PinnedHeaderListView gets the first visible position to reposition its header.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).controlPinnedHeader(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Fills the pinned header from the item at position; alpha is not used, and an empty class
	 * name leaves the header as it was.
	 */
	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		HaomaMyNumberData category = (HaomaMyNumberData) getItem(position);
		String title = category.getClassName();
		if (!TextUtils.isEmpty(title)) {
			TextView mType = (TextView) header.findViewById(R.id.haoma_list_title_type_copy);
			ImageView moreImage = (ImageView) header.findViewById(R.id.haoma_list_title_more_copy);
			mType.setText(title);
			if (title.equals("我的")) {
				moreImage.setVisibility(View.GONE);
			} else {
				// Gets the same position tag as the row buttons so onClick can find the item.
				moreImage.setTag(position);
				moreImage.setOnClickListener(this);
				moreImage.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * For classes [A, A, B], position 0 gives 1 and position 1 gives 2; an empty list or a
	 * negative position gives 0.
	 */
	@Override
	public int getPinnedHeaderState(int position) {
		if (getCount() == 0 || position < 0) {
			return 0;
		}

		// 2 when the next item starts a new category
		return isMove(position) ? 2 : 1;
	}

	@Override
	public void onClick(View v) {
		// Each view registered with this listener has an Integer tag set in getView or
		// configurePinnedHeader, so the cast holds for clicks routed here.
		int offset = (Integer) v.getTag();
		final HaomaMyNumberData categoryThis = (HaomaMyNumberData) getItem(offset);
		Intent intent = null;
		switch (v.getId()) {
		case R.id.haoma_list_info_layout:
			intent = new Intent(mContext, HaomaDetailMyActivity.class);
			intent.putExtra("numberSelfId", categoryThis.getNumberData().getNumberSelfId());
			intent.putExtra("isAllow", categoryThis.getNumberData().getIsAllow());
			mContext.startActivity(intent);
			break;
		case R.id.haoma_list_title_more:
			intent = new Intent(mContext, HaomaMoreActivity.class);
			// The row's more button passes the class id as type, while the pinned header's copy
			// below passes the class name.
			intent.putExtra("type", categoryThis.getClassId());
			mContext.startActivity(intent);
			break;
		case R.id.haoma_list_title_more_copy:
			HaomaMyNumberData position = (HaomaMyNumberData) getItem((Integer) v.getTag());
			intent = new Intent(mContext, HaomaMoreActivity.class);
			intent.putExtra("type", position.getClassName());
			mContext.startActivity(intent);
			break;
		case R.id.haoma_list_info_call:
			String telphone = categoryThis.getNumberData().getTelphone();
			// A null or empty number shows a toast and starts no call.
			if (TextUtils.isEmpty(telphone)) {
				Toast.makeText(mContext, "你拨打的电话有误!", Toast.LENGTH_SHORT).show();
				return;
			}
			// ACTION_CALL dials directly instead of opening the dialer, which on Android needs the
			// CALL_PHONE permission.
			intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telphone));
			mContext.startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Holds the views of one row; a new one is built for every row.
	 */
	class ViewHolder {
		LinearLayout mMainLayout; // 整体布局
		LinearLayout mLayout; // 标题图片和更多
		TextView mType; // 标题的号码所属类型
		ImageView mMore; // 更多号码按钮

		TextView mName; // 号码名字
		LinearLayout mNameLayout; // 名字整体布局
		TextView mFrom; // 号码来源人
		TextView mCount; // 收藏人气
		ImageView mCall; // 电话号码拨打
	}
}
