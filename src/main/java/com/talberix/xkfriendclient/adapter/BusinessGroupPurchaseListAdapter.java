/*
 * Lists businesses, each row holding a name, a formatted distance, group and coupon icons, and a
 * nested list of that business's products fed by a GroupPurchaseListAdapter. Tapping a product
 * opens its product page, and tapping the business details area opens the shop page. Both pass the
 * product or business id plus the city name set through setCityName. The click handlers close over
 * the row position and read cityName only when clicked, so setCityName affects later clicks even
 * for rows already drawn.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.datastructure.BusinessGroupPurchaseInfo;
import com.talberix.xkfriendclient.group.GroupProductActivity;
import com.talberix.xkfriendclient.group.GroupShopActivity;

import java.text.DecimalFormat;
import java.util.List;

public class BusinessGroupPurchaseListAdapter extends BaseAdapter {

	private Context context;
	private List<BusinessGroupPurchaseInfo> list;
	private LayoutInflater inflater;
	/**
	 * This stays null until setCityName is called, and null is then what the intents carry.
	 */
	private String cityName;

	public BusinessGroupPurchaseListAdapter(List<BusinessGroupPurchaseInfo> list, Context context) {
		super();
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.business_group_purchase_list_item, null);
			holder = new ViewHolder();

			holder.tvBusinessName = (TextView) convertView.findViewById(R.id.tv_business_name);
			holder.tvDistance = (TextView) convertView.findViewById(R.id.tv_distance);
			holder.group_icon = (ImageView) convertView.findViewById(R.id.group_icon);
			holder.dispatch_icon = (ImageView) convertView.findViewById(R.id.dispatch_icon);
			holder.groupPurchaseListView = (ListView) convertView.findViewById(R.id.group_purchase_listview);
			holder.businessDetailsView = convertView.findViewById(R.id.rel_business_details);

			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvBusinessName.setText(list.get(pos).getBusinessName());
		String distance = list.get(pos).getDistance();
		// The distance arrives as a string of whole metres. Below 1000 it shows as metres,
		// otherwise as km with two decimals, e.g. "1234" -> "1.23km". A value that does not parse
		// clears the distance text.
		try {
			int d = Integer.parseInt(distance);
			DecimalFormat df = new DecimalFormat("0.00");
			if (d < 1000) {
				holder.tvDistance.setText(d + "m");
			}
			else {
				holder.tvDistance.setText(df.format(d / 1000.0) + "km");
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder.tvDistance.setText("");
		}

		// Each flag sets visibility both ways, because a recycled row may still show the previous
		// business's icons.
		if (list.get(pos).getIsGroup()) {
			holder.group_icon.setVisibility(View.VISIBLE);
		}
		else {
			holder.group_icon.setVisibility(View.GONE);
		}

		if (list.get(pos).getIsCoupon()) {
			holder.dispatch_icon.setVisibility(View.VISIBLE);
		}
		else {
			holder.dispatch_icon.setVisibility(View.GONE);
		}

		// A new product adapter is built on every bind, since the nested list view is reused
		// across businesses and must show the products of the business now at pos.
		GroupPurchaseListAdapter productAdapter = new GroupPurchaseListAdapter(list.get(pos).getProductList(), context);
		holder.groupPurchaseListView.setAdapter(productAdapter);
		// Two indexes meet here: pos picks the business from the outer list, and position picks
		// the product within that business's product list.
		holder.groupPurchaseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parentView, View itemView, int position, long id) {
				Intent intent = new Intent(context, GroupProductActivity.class);
				intent.putExtra("productId", list.get(pos).getProductList().get(position).getProductId());
				intent.putExtra("cityName", cityName);
				context.startActivity(intent);
			}
		});

		// The handler is replaced on each bind, so it always refers to the row's current position.
		holder.businessDetailsView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GroupShopActivity.class);
				intent.putExtra("bussinessId", list.get(pos).getBusinessId());
				intent.putExtra("cityName", cityName);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tvBusinessName;
		ImageView group_icon;
		ImageView dispatch_icon;
		TextView tvDistance;
		ListView groupPurchaseListView;
		View businessDetailsView;
	}

	/**
	 * The city name is stored only for the intents built in the click handlers, so rows need no
	 * redraw after it changes.
	 */
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

}
