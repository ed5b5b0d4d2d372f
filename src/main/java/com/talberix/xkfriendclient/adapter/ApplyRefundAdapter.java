/*
 * Lists a business's ticket codes so the user can choose which to refund. The selection is one
 * comma-terminated string of ticket numbers; changCode toggles a row in or out, updates the count
 * and the running price total, then redraws. Each row shows a one-based label, the code split into
 * groups of four, a radio icon that reflects selection, and a divider on every row but the last.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.datastructure.BusinessTicketInfo;
import com.talberix.util.Util;
import com.talberix.util.MusicLog;
import com.talberix.util.StringUtil;

public class ApplyRefundAdapter extends BaseAdapters<BusinessTicketInfo> {

	/**
	 * Each selected ticket number is followed by a comma, e.g. "123456789012,210987654321,".
	 */
	public String selectedCode = "";// 已选
	/**
	 * Moves up or down by one on each toggle in changCode.
	 */
	public float selectedCount = 0; // 已选数量
	/**
	 * Holds the running sum of the prices of the selected tickets.
	 */
	public float unitPprice = 0.0f;// 单价

	/**
	 * ViewHodler of the view
	 */
	class ViewHodler {
		public TextView text1;
		public TextView text2;
		public ImageView image;
		public View line;
	}

	public ApplyRefundAdapter(Context context) {
		super(context);
	}

	/**
	 * Membership test is a substring search for the number followed by its comma.
	 */
	private boolean checkCode(String code) {
		return selectedCode.contains(code + ",");
	}

	/**
	 * Any code that is not exactly 12 characters shows as blank; "123456789012" shows as "1234
	 * 5678 9012".
	 */
	private String getCode(String code) {
		MusicLog.printLog("wanggang_log", code);
		if (StringUtil.isNullOrEmpty(code) || code.length() != 12) {
			return "";
		}
		if (code.length() == 12) {
			return code.substring(0, 4) + " " + code.substring(4, 8) + " "
					+ code.substring(8, 12);
		}

		return code;
	}

	public void changCode(int index) {
		BusinessTicketInfo info = getItem(index);
		if (checkCode(info.getTicketNo())) {
			selectedCount--;
			unitPprice -= info.getPrice();
			// Deselecting deletes the number together with its trailing comma, so the remaining
			// entries stay comma-terminated.
			selectedCode = selectedCode.replaceAll(info.getTicketNo()+ ",", "");
		} else {
			selectedCount++;
			unitPprice += info.getPrice();
			selectedCode += info.getTicketNo() + ",";
		}
		notifyDataSetChanged();
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHodler vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_refund_password, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Util.dip2px(context, 50.0f)));
			vh = new ViewHodler();
			vh.text1 = (TextView) convertView.findViewById(R.id.text1);
			vh.text2 = (TextView) convertView.findViewById(R.id.text2);
			vh.image = (ImageView) convertView.findViewById(R.id.image);
			vh.line = convertView.findViewById(R.id.line);
			convertView.setTag(vh);
		} else {
			vh = (ViewHodler) convertView.getTag();
		}

		BusinessTicketInfo info = getItem(position);

		vh.text1.setText("密码" + (position + 1) + "：");
		vh.text2.setText(getCode(info.getTicketNo()));
		if (checkCode(info.getTicketNo())) {
			vh.image.setImageResource(R.drawable.icon_radio_pressed);
		} else {
			vh.image.setImageResource(R.drawable.icon_radio);
		}
		
		// The last row hides its divider but keeps its space (INVISIBLE, not GONE).
		if (position == getCount() - 1) {
			vh.line.setVisibility(View.INVISIBLE);
		} else {
			vh.line.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
