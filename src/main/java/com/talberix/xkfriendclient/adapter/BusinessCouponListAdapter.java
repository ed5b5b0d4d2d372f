/*
 * Binds BusinessCouponInfo records to rows with a thumbnail, title, address, remaining count and a
 * claim button whose state follows each coupon. changeStatus flips an item's claimed flag in place
 * and calls notifyDataSetChanged, so the next getView pass redraws that button. getItem returns
 * the typed record, so both paths read the same list.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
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
import com.talberix.datastructure.BusinessCouponInfo;
import com.talberix.util.DisplayImageOptionsUtil;
import com.talberix.util.MusicLog;

import java.util.List;

public class BusinessCouponListAdapter extends BaseAdapter {
	private List<BusinessCouponInfo> list;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	private Context context;

	public BusinessCouponListAdapter(List<BusinessCouponInfo> list, Context context) {
		super();
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.options = DisplayImageOptionsUtil.getDisplayImageOptions(R.drawable.shop_default_s, ImageScaleType.EXACTLY);
	}

	/**
	 * pos indexes the list passed to the constructor. The change is made on the record object held
	 * in that list, so the caller's list sees it too.
	 */
	public void changeStatus(int pos, boolean isGet) {
		getItem(pos).getIt = isGet;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public BusinessCouponInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.list_business_coupon, null);
			holder = new ViewHolder();
			holder.imageview = (ImageView) convertView.findViewById(R.id.imageview);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.surplus = (TextView) convertView.findViewById(R.id.surplus);
			holder.getCouponBtn = (TextView) convertView.findViewById(R.id.getCouponBtn);

			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		BusinessCouponInfo info = getItem(position);
		MusicLog.printLog("BusinessCouponListAdapter", info.getIndexPicThumb());
		ImageLoader.getInstance().displayImage(info.getIndexPicThumb(), holder.imageview, options);
		holder.title.setText(info.title);
		holder.address.setText(info.address);
		holder.surplus.setText("还剩" + info.surplus);
		// The button carries its row position, the same index that changeStatus expects.
		holder.getCouponBtn.setTag(position);
		// A claimed coupon always shows as claimed and disabled. Otherwise the button is enabled
		// only while the surplus is above zero: a surplus of 3 gives an active button, and 0 gives
		// a disabled sold-out one. Both branches set the enabled state and the text explicitly,
		// because a recycled row still holds the previous coupon's state.
		if (info.getIt) {
			holder.getCouponBtn.setEnabled(false);
			holder.getCouponBtn.setText("已领取");
		}
		else {
			if (info.surplus.intValue() > 0) {
				holder.getCouponBtn.setEnabled(true);
				holder.getCouponBtn.setText("抢");
			}
			else {
				holder.getCouponBtn.setEnabled(false);
				holder.getCouponBtn.setText("抢完了");
			}
		}

		return convertView;
	}

	class ViewHolder {
		ImageView imageview;
		TextView title;
		TextView address;
		TextView surplus;
		TextView getCouponBtn;
	}

}
