/*
 * Lists shipping addresses, showing name, phone and province, city and street, plus a
 * default-address marker. Taps on the marker or the "more" icon go to the single
 * BtnOnClickListener as (position, view id). A lazily built PopupWindow offers edit and delete.
 * showPop records which row it was opened for, and the popup's buttons report that stored position
 * with their own ids.
 */
package com.talberix.xkfriendclient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talberix.R;
import com.talberix.datastructure.AddressListEntity;

/** 购物收货地址列表adapter */
public class ShippingAddressListAdapter extends BaseAdapters<AddressListEntity> {

	/**
	 * Only initPopWindow creates this; showPop calls it on first use.
	 */
	private PopupWindow popupWindow;
	/**
	 * Row the popup was last shown for. The edit and delete handlers read it when tapped.
	 */
	private int popPosition;
	/**
	 * Called without a null check by every row and popup handler, so it must be assigned before
	 * any tap.
	 */
	public BtnOnClickListener listener;
	
	public ShippingAddressListAdapter(Context context) {
		super(context);
	}

	// 初始化pop对象
	private void initPopWindow() {
		// 创建内容
		View contentView = LayoutInflater.from(context).inflate(R.layout.include_shipping_address_more, null);
		// 创建PopupWindow
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// Gives the popup a transparent background; PopupWindow needs a background for outside
		// touches to dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));

		// 找到pop的控件
		TextView tv_edit = (TextView) contentView.findViewById(R.id.tv_edit);
		TextView tv_delete = (TextView) contentView.findViewById(R.id.tv_delete);

		// 各控件设置点击事件
		tv_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Popup actions report the position the popup was shown for, together with the id of the tapped item.
				listener.onClick(popPosition, R.id.tv_edit);
			}
		});
		tv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onClick(popPosition, R.id.tv_delete);
			}
		});
	}

	@SuppressLint("InflateParams")
	@Override
	protected View getExView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_shipping_address, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		AddressListEntity entity = getItem(position);
		viewHolder.tvName.setText(entity.getName());
		// Concatenating with "" turns the contact value into a String, so setText shows it as text
		// whatever type getContact returns.
		viewHolder.tv_telephone.setText(entity.getContact() + "");
		// Parts are joined with single spaces, e.g. province "P", city "C", address "A" gives "P C
		// A".
		viewHolder.tvAdress.setText(entity.getProvinceName() + " " + entity.getCityName()+ " " + entity.getAddress());
		// Both branches set an image, so a recycled row never keeps the previous row's marker.
		if (entity.isDefaultFlg()) {
			viewHolder.ivIsDefault.setImageResource(R.drawable.shop_icon_selected);
		} else {
			viewHolder.ivIsDefault.setImageResource(R.drawable.shop_icon_select);
		}

		viewHolder.ivIsDefault.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				listener.onClick(position, R.id.iv_is_default);
			}
		});

		viewHolder.ivMore.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				listener.onClick(position, R.id.iv_more);
			}
		});

		return convertView;
	}

	static class ViewHolder {

		@Bind(R.id.iv_is_default)
		ImageView ivIsDefault;
		@Bind(R.id.iv_more)
		ImageView ivMore;
		@Bind(R.id.tv_name)
		TextView tvName;
		@Bind(R.id.tv_adress)
		TextView tvAdress;
		@Bind(R.id.tv_telephone)
		TextView tv_telephone;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Click handler bound to one row position that opens the popup at the clicked view's top-left
	 * screen corner.
	 */
	public class popAction implements android.view.View.OnClickListener {
		int position;

		public popAction(int position) {
			this.position = position;
		}

		public void onClick(View v) {
			// 获取v的位置
			int[] loc = new int[2];
			v.getLocationOnScreen(loc);

			int x = loc[0];
			int y = loc[1];

			showPop(v, x, y, position);
		}

	}

	/**
	 * Builds the popup only on first use. popPosition is stored before showing, so edit and delete
	 * report this row.
	 */
	public void showPop(View v, int x, int y, int position) {
		if (popupWindow == null) {
			initPopWindow();
		}
		popPosition = position;
		popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x, y);
		// Focusable and outside-touchable are set after showAtLocation, so update() is needed to
		// apply them to the already visible popup.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();

		popupWindow.isShowing();

	}


	/**
	 * viewId tells the tapped control apart: iv_is_default, iv_more, tv_edit or tv_delete.
	 */
	public interface BtnOnClickListener {
		void onClick(int position, int viewId);
	}
}
