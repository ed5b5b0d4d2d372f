/*
 * Builds each row of a service-order list from a shared list of DispatchOrderInfo, with a nested
 * ListView of the order's products whose taps open LifeServiceDetail. Every getView call first
 * hides and clears all optional widgets, then shows controls based on TAG ("unpaid" or "paid")
 * and, for paid rows, on the order's status string. Button taps either start another activity with
 * order extras or call the DeleteListener passed to the constructor. getProdutIds fills one reused
 * list field, so both the check and comment buttons share that buffer.
 */
package com.talberix.xkfriendclient.activity.lifeservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.datastructure.DispatchOrderInfo;
import com.talberix.xkfriendclient.GroupBuyConfirmOrdersActivity;
import com.talberix.xkfriendclient.PublishBusinessCommentActivity;
import com.talberix.xkfriendclient.activity.interfac.ShoppingExpressOrederIntel;
import com.talberix.xkfriendclient.adapter.DispatchOrderProductAdapter;
import com.talberix.xkfriendclient.dispatch.DispatchingOrderCancelActivity;
import com.talberix.xkfriendclient.order.DispatchingOrderFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceOrderListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<DispatchOrderInfo> mList;
	private Context context;
	private String TAG;
	private DispatchingOrderFragment.DeleteListener listener;
	/**
	 * Reused buffer: each getProdutIds call clears it first, so a list returned earlier changes
	 * when the method is called again.
	 */
	private ArrayList<String> productIds = new ArrayList<>();
	private ShoppingExpressOrederIntel listen;
	private boolean flag = false;
	/**
	 * Keyed by row position; the unpaid delete button removes the entry for its row after calling
	 * the listener.
	 */
	private Map<Integer, Boolean> map = new HashMap<>();
	private int type = 0;
	/**
	 * The list is kept as passed, not copied, so changes the caller makes to it show up in
	 * getCount and getView.
	 */
	public ServiceOrderListAdapter(Context context, String TAG,
			List<DispatchOrderInfo> mList, DispatchingOrderFragment.DeleteListener listener, ShoppingExpressOrederIntel listen) {
		super();
		inflater = LayoutInflater.from(context);
		this.mList = mList;
		this.context = context;
		this.TAG = TAG;
		this.listener = listener;
		this.listen = listen;

	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Converts each product id to a string by concatenation, e.g. products with ids 12 and 7 give
	 * ["12", "7"]; an out-of-range i throws from mList.get.
	 */
	public ArrayList<String> getProdutIds(int i){
		productIds.clear();
		for (int j = 0; j < mList.get(i).getProductList().size(); j++) {
			productIds.add(mList.get(i).getProductList().get(j).getProductId()+"");
		}
		return productIds;
	}

	@Override
	public View getView(final int pos, View view, ViewGroup arg2) {
		ViewHolder holder ;
		// A new row is inflated once and its widget lookups are cached in the tag; a recycled row
		// reuses the cached holder.
		if (view == null) {
			view = inflater.inflate(R.layout.dispatch_order_list_item, null);
			holder = new ViewHolder();
			holder.tv_business_name = (TextView) view.findViewById(R.id.tv_business_name);
			holder.tv_dispatch_go = (TextView) view.findViewById(R.id.tv_dispatch_go);
			holder.tv_label_total_num = (TextView) view.findViewById(R.id.tv_label_total_num);
			holder.tv_total_price = (TextView) view.findViewById(R.id.tv_total_price);
			holder.listview = (ListView) view.findViewById(R.id.listview);
			holder.btn_delete = (Button) view.findViewById(R.id.btn_delete);
			holder.btn_check = (Button) view.findViewById(R.id.btn_check);
			holder.btn_pay = (Button) view.findViewById(R.id.btn_pay);
			holder.btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
			holder.business_layout = (RelativeLayout) view.findViewById(R.id.business_layout);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Recycled rows keep the text, visibility and listeners of the order they showed before,
		// so everything optional is reset here; without it, a pay button from an unpaid order
		// could show on another row.
		holder.tv_dispatch_go.setText("");
		holder.tv_dispatch_go.setVisibility(View.GONE);
		holder.btn_delete.setVisibility(View.GONE);
		holder.btn_check.setVisibility(View.GONE);
		holder.btn_cancle.setVisibility(View.GONE);
		holder.btn_pay.setText("");
		holder.btn_pay.setVisibility(View.GONE);
		// Always two decimals: a price of 12.5 shows as "￥12.50" and 3 as "￥3.00".
		DecimalFormat df = new DecimalFormat("0.00");

		holder.tv_business_name.setText(mList.get(pos).getBusinessName());
		holder.tv_label_total_num.setText("共" + mList.get(pos)
				.getPlaceNumberTotal() + "件商品");

		holder.tv_total_price.setText("￥" + df.format(mList.get(pos).getPrice()));
		// A fresh product adapter is made on every bind, so the nested list always shows this
		// order's products.
		final DispatchOrderProductAdapter adapter = new DispatchOrderProductAdapter(
				mList.get(pos).getProductList(), context);
		holder.listview.setAdapter(adapter);

		// The final outer pos picks the order and the inner position picks the product within it.
		holder.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context,LifeServiceDetail.class);
				intent.putExtra("productId",mList.get(pos).getProductList().get(position).getProductId());
				context.startActivity(intent);
			}
		});

		// Shown for every row whatever TAG is; the detail screen gets the order id, product ids,
		// price and the boc fields.
		holder.btn_check.setVisibility(View.VISIBLE);
		holder.btn_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context,ServiceingOrderDetailActivity.class);
				intent.putExtra("orderId",mList.get(pos).getOrderId());
				intent.putStringArrayListExtra("productId",getProdutIds(pos));
				intent.putExtra("price",mList.get(pos).getPrice());
				intent.putExtra("bocPrice",mList.get(pos).getBocPrice());
				intent.putExtra("bocDesc",mList.get(pos).getBocDesc());
				context.startActivity(intent);
			}
		});


		// TAG must be non-null, since equals is called on it.
		if (TAG.equals("unpaid")) {
			// The pay button appears only while the order's payment flag is false.
			if (!mList.get(pos).getPaymentFlg()) {
				holder.btn_pay.setVisibility(View.VISIBLE);
				holder.btn_pay.setText("付款");
				holder.btn_pay.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(context,
								GroupBuyConfirmOrdersActivity.class);
						// The order id is sent as a string here, while the check and cancel
						// buttons send the raw value.
						intent.putExtra("from", 4);
						intent.putExtra("orderId", mList.get(pos).getOrderId()
								+ "");
						intent.putExtra("price", mList.get(pos).getPrice());
						intent.putExtra("service_type","service");
						intent.putExtra("bocPrice",mList.get(pos).getBocPrice());
						intent.putExtra("bocDesc",mList.get(pos).getBocDesc());
						intent.putExtra("businessName",mList.get(pos).getBusinessName());
						intent.putExtra("isOrderList",true);
						context.startActivity(intent);
					}
				});
			}

			// Every unpaid row gets a delete button; with a null listener the tap does nothing and
			// the map is left as is.
			holder.btn_delete.setVisibility(View.VISIBLE);
			holder.btn_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (listener != null) {
						listener.delete(mList.get(pos).getOrderId());
						if (map.containsKey(pos)) {
							map.remove(pos);
						}
					}
				}
			});

		}

		// For paid rows the status label is always shown; a status matching no branch leaves it
		// visible but with the empty text set during the reset.
		if (TAG.equals("paid")) {
			holder.tv_dispatch_go.setVisibility(View.VISIBLE);

			String status = mList.get(pos).getStatus();
			if ("businessCancel".equals(status)) {// 已取消
				holder.tv_dispatch_go.setText("订单取消");
			} else if ("approve".equals(status)) {// 等待接单
				holder.tv_dispatch_go.setText("等待接单");
				// Only orders in the "approve" status can be cancelled from the list.
				holder.btn_cancle.setVisibility(View.VISIBLE);
				holder.btn_cancle.setText("取消订单");
				holder.btn_cancle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								DispatchingOrderCancelActivity.class);
						intent.putExtra("orderId", mList.get(pos).getOrderId());
						intent.putExtra("service_type","service");
						context.startActivity(intent);
					}
				});

			}  else if ("wait".equals(status)) {//等待服务
				holder.tv_dispatch_go.setText("等待服务");
			} else if("serviceIng".equals(status)){ //服务中
				holder.tv_dispatch_go.setText("服务中");
				holder.btn_pay.setVisibility(View.VISIBLE);
				holder.btn_pay.setText("确认服务");
				// The pay button is reused as the confirm button, and the listener receives the
				// row position rather than the order id.
				holder.btn_pay.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (listener != null) {
							listener.dispatchedQuery(pos);
						}
					}
				});
			} else if ("serviceed".equals(status)) { // 已服务
				holder.tv_dispatch_go.setText("已服务");
				holder.btn_pay.setVisibility(View.VISIBLE);
				holder.btn_pay.setText("评价");
				holder.btn_pay.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(context,
								PublishBusinessCommentActivity.class);
						intent.putExtra("from", 4);
						intent.putExtra("service_type","service");
						intent.putStringArrayListExtra("productId",getProdutIds(pos));
						// Order and business ids go in a Bundle as ints and are merged into the
						// intent beside the product id list.
						Bundle bundle = new Bundle();
						bundle.putInt("orderId",
								mList.get(pos).getOrderId());
						bundle.putInt("businessId",mList.get(pos).getBusinessId());
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
				});

			} else if ("complete".equals(status)) { //已评价
				holder.tv_dispatch_go.setText("已评价");
				// Unlike the unpaid delete, this one and the refunded one don't touch the position
				// map.
				holder.btn_delete.setVisibility(View.VISIBLE);
				holder.btn_delete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (listener != null) {
							listener.delete(mList.get(pos).getOrderId());
						}
					}
				});
			} else if("refunding".equals(status)){ //退款中
				holder.tv_dispatch_go.setText("退款处理中，等待到账");
			} else if ("refunded".equals(status)) { // 已退款
				holder.tv_dispatch_go.setText("退款处理成功");
				holder.btn_delete.setVisibility(View.VISIBLE);
				holder.btn_delete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (listener != null) {
							listener.delete(mList.get(pos).getOrderId());
						}
					}
				});
			} 

		}

		return view;
	}
	
	/**
	 * Callback that receives an order id and a type string; setOnItemListen stores the instance in
	 * serviceItemClick.
	 */
	public interface ServiceItemClick {
		
		void onServiceItemClick(long orderId, String type);
	}
	
	private ServiceItemClick serviceItemClick;
	
	public void setOnItemListen(ServiceItemClick serviceItemClick) {
		this.serviceItemClick = serviceItemClick;
	}

	/**
	 * Caches the row's widget lookups so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView tv_business_name;
		TextView tv_dispatch_go;
		TextView tv_label_total_num;
		TextView tv_total_price;
		ListView listview;
		Button btn_cancle;
		Button btn_delete;
		Button btn_check;
		Button btn_pay;
		RelativeLayout business_layout;
	}

}
