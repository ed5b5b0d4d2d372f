/*
 * Feeds a list view with a timeline of shopping apply records, one row per ShoppingApplyInfo in
 * list order. getView inflates or reuses a row, resets it to neutral grey, then picks the timeline
 * decoration by position: index 0 is drawn as the current step in green with a line below, middle
 * rows get lines above and below, and the last row gets only the upper line. Each row also shows
 * up to three evidence thumbnails through the shared ImageLoader with the options built in the
 * constructor. Tapping the picture area opens BigPictureActivity over that row's image URLs.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.datastructure.ShoppingApplyInfo;
import com.talberix.im.DateUtil;
import com.talberix.xkfriendclient.BigPictureActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShoppingApplyAdapter extends BaseAdapter {

	/**
	 * Built once by initImageOptions and reused for every thumbnail load.
	 */
	private DisplayImageOptions options;
	/**
	 * The constructor replaces this empty list with the caller's list object itself, so clearAll
	 * and any outside change act on the same list.
	 */
	private List<ShoppingApplyInfo> mApplyInfoList = new ArrayList<ShoppingApplyInfo>();
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The inflater and image options are both ready before any getView call, which depends on
	 * them.
	 */
	public ShoppingApplyAdapter(List<ShoppingApplyInfo> applyInfoList, Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mApplyInfoList = applyInfoList;
		initImageOptions();
	}

	/**
	 * Wraps each URL in a PicUrlInfo that uses the same string for the full and small picture; for
	 * example ["a", "b"] gives two entries. Null input gives null and an empty list gives an empty
	 * list.
	 */
	private List<PicUrlInfo> getPicUrlList(ArrayList<String> picUrlList){
		if (picUrlList != null) {
			List<PicUrlInfo> list = new ArrayList<PicUrlInfo>();
			for (String url : picUrlList) {
				PicUrlInfo picInfo = new PicUrlInfo();
				picInfo.mPicUrl = url;
				picInfo.mSmallPicUrl = url;
				list.add(picInfo);
			}
			return list;
		}
		return null;
	}
	/**
	 * One placeholder drawable serves for loading, empty URI and failure; images are cached in
	 * memory and on disk, scaled EXACTLY, and EXIF orientation is applied.
	 */
	private void initImageOptions(){
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.rank_list_item_icon)
		.showImageForEmptyUri(R.drawable.rank_list_item_icon)
		.showImageOnFail(R.drawable.rank_list_item_icon)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.considerExifParams(true)
		.build();
	}
	
	/**
	 * Empties the held list in place without calling notifyDataSetChanged, so the list view only
	 * redraws once that is called.
	 */
	public void clearAll(){
		mApplyInfoList.clear();
	}
	
	@Override
	public int getCount() {
		return mApplyInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mApplyInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever rows are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder = null;
		final ShoppingApplyInfo applyInfo = mApplyInfoList.get(position);
		// A fresh row caches its view lookups in a holder stored as the tag; recycled rows reuse
		// that holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.shopping_apply_list_item, parent, false);
			holder.customer_service_up_line = convertView.findViewById(R.id.customer_service_up_line);
			holder.customer_service_down_line = convertView.findViewById(R.id.customer_service_down_line);
			holder.pic_layout = convertView.findViewById(R.id.pic_layout);
			holder.customer_service_time = (TextView) convertView.findViewById(R.id.customer_service_time);
			holder.customer_service_content = (TextView) convertView.findViewById(R.id.customer_service_content);
			holder.customer_service_down_icon = (ImageView) convertView.findViewById(R.id.customer_service_down_icon);
			// Keeps the icon exactly as inflated, so each later bind can restore it before it may
			// swap in the current-step circle.
			holder.default_down_icon = holder.customer_service_down_icon.getDrawable();
			
			holder.shop_order_image_one = (ImageView) convertView.findViewById(R.id.shop_order_image_one);
			holder.shop_order_image_two = (ImageView) convertView.findViewById(R.id.shop_order_image_two);
			holder.shop_order_image_three = (ImageView) convertView.findViewById(R.id.shop_order_image_three);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rows are recycled, so every bind first returns to the defaults; otherwise a view last
		// used for row 0 would keep green text, a visible line and the current icon.
		holder.customer_service_up_line.setVisibility(View.INVISIBLE);
		holder.customer_service_down_line.setVisibility(View.INVISIBLE);
		holder.customer_service_time.setTextColor(mContext.getResources().getColor(R.color.text_999999));
		holder.customer_service_content.setTextColor(mContext.getResources().getColor(R.color.text_999999));
		holder.customer_service_down_icon.setImageDrawable(holder.default_down_icon);
		if (applyInfo != null) {
			// With a single record there are no lines and the current circle is shown, but the
			// text stays grey because only the position-0 branch turns it green.
			if (mApplyInfoList.size() == 1) {
				holder.customer_service_up_line.setVisibility(View.INVISIBLE);
				holder.customer_service_down_line.setVisibility(View.INVISIBLE);
				holder.customer_service_down_icon.setImageResource(R.drawable.service_customer_circle_current);
			}else {
				// With three records, index 0 is green with the current icon and the lower line,
				// index 1 shows both lines, and index 2 shows only the upper line.
				if (position == 0) {
					holder.customer_service_up_line.setVisibility(View.INVISIBLE);
					holder.customer_service_down_line.setVisibility(View.VISIBLE);
					holder.customer_service_time.setTextColor(mContext.getResources().getColor(R.color.delete_28a02d));
					holder.customer_service_content.setTextColor(mContext.getResources().getColor(R.color.delete_28a02d));
					holder.customer_service_down_icon.setImageResource(R.drawable.service_customer_circle_current);
				}else if(position == (mApplyInfoList.size()-1)){
					holder.customer_service_up_line.setVisibility(View.VISIBLE);
					holder.customer_service_down_line.setVisibility(View.INVISIBLE);
				}else {
					holder.customer_service_up_line.setVisibility(View.VISIBLE);
					holder.customer_service_down_line.setVisibility(View.VISIBLE);
				}
			}
			// All picture views are hidden first, and then only as many as there are images are
			// shown again.
			holder.pic_layout.setVisibility(View.GONE);
			holder.shop_order_image_one.setVisibility(View.GONE);
			holder.shop_order_image_two.setVisibility(View.GONE);
			holder.shop_order_image_three.setVisibility(View.GONE);
			// For the two refusal statuses the message is appended; statusExplain "X" with message
			// "Y" shows "X : Y".
			if ("applyRefuse".equals(applyInfo.status) || "allegeRefuse".equals(applyInfo.status)) {
				holder.customer_service_content.setText(applyInfo.statusExplain+" : "+applyInfo.message);
			}else {
				holder.customer_service_content.setText(applyInfo.statusExplain);
			}
			// createTime is multiplied by 1000 before DateUtil.getMinute formats it, so 1500 is
			// passed as 1500000.
			holder.customer_service_time.setText(DateUtil.getMinute(applyInfo.createTime*1000));
			// The listener is set again on every bind, so it captures this row's applyInfo rather
			// than that of the record the recycled view showed before.
			holder.pic_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, BigPictureActivity.class);
					// The list is cast to Serializable so it fits putExtra; the other extras mark
					// the images as remote and open the viewer at the first one.
					intent.putExtra("image_urls", (Serializable)getPicUrlList(applyInfo.evidenceImgs));
					intent.putExtra("is_local", false);
					intent.putExtra("image_index", 0);
					intent.putExtra("intent_need_pichead", false);
					mContext.startActivity(intent);
				}
			});
			// Counts of 1 to 3 show that many thumbnails in order; any other count, such as 0 or
			// 4, leaves the picture area hidden and loads nothing.
			if (applyInfo.evidenceImgs.size() == 1) {
				holder.pic_layout.setVisibility(View.VISIBLE);
				holder.shop_order_image_one.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(applyInfo.evidenceImgs.get(0), holder.shop_order_image_one, options);
			}else if (applyInfo.evidenceImgs.size() == 2) {
				holder.pic_layout.setVisibility(View.VISIBLE);
				holder.shop_order_image_two.setVisibility(View.VISIBLE);
				holder.shop_order_image_one.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(applyInfo.evidenceImgs.get(0), holder.shop_order_image_one, options);
				ImageLoader.getInstance().displayImage(applyInfo.evidenceImgs.get(1), holder.shop_order_image_two, options);
			}else if (applyInfo.evidenceImgs.size() == 3) {
				holder.pic_layout.setVisibility(View.VISIBLE);
				holder.shop_order_image_one.setVisibility(View.VISIBLE);
				holder.shop_order_image_two.setVisibility(View.VISIBLE);
				holder.shop_order_image_three.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(applyInfo.evidenceImgs.get(0), holder.shop_order_image_one, options);
				ImageLoader.getInstance().displayImage(applyInfo.evidenceImgs.get(1), holder.shop_order_image_two, options);
				ImageLoader.getInstance().displayImage(applyInfo.evidenceImgs.get(2), holder.shop_order_image_three, options);
			}else {
				holder.pic_layout.setVisibility(View.GONE);
			}
		}
		view = convertView;
		return view;
	}
	public void setData(List<ShoppingApplyInfo> applyInfoList){
		mApplyInfoList = applyInfoList;
	}
	/**
	 * Holds each row's view lookups together with the icon drawable as inflated, so that it can be
	 * restored.
	 */
	private class ViewHolder{
		private View customer_service_up_line;
		private View customer_service_down_line;
		private View pic_layout;
		private TextView customer_service_time;
		private TextView customer_service_content;
		private ImageView customer_service_down_icon;
		private Drawable default_down_icon;
		private ImageView shop_order_image_one;
		private ImageView shop_order_image_two;
		private ImageView shop_order_image_three;
	}
}
