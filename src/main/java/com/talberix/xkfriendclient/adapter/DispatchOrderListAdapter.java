/*
 * Shows each dispatch order as a card with the business name, item count, a two-decimal total and
 * a nested product list bound by DispatchOrderProductAdapter. Which action buttons appear depends
 * on TAG ("unpaid" or "paid") and, in the paid tab, on the order's status string. Button clicks
 * either start an activity with the order's ids and prices as extras, or call back into the
 * DeleteListener given at construction. Product taps go to a ServiceItemClick registered through
 * setOnItemListen, or open the product screen if none is registered. Rows are recycled, so getView
 * first hides and clears every optional view and then turns on only what the current order needs.
 */
package com.talberix.xkfriendclient.adapter;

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
import com.talberix.xkfriendclient.dispatch.DispatchingOrderCancelActivity;
import com.talberix.xkfriendclient.dispatch.DispatchingOrderDetailActivity;
import com.talberix.xkfriendclient.dispatch.DistributionProductActivity;
import com.talberix.xkfriendclient.dispatch.DistributionShopActivity;
import com.talberix.xkfriendclient.order.DispatchingOrderFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DispatchOrderListAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	private List<DispatchOrderInfo> mList ;
    private ServiceItemClick serviceItemClick ;
    private String TAG ;
    /**
     * One buffer shared by every call to getProdutIds: each call clears it and refills it, so a
     * list returned earlier changes when another position is asked for.
     */
    private ArrayList<String> productIds = new ArrayList<String>();
    private boolean flag = false;
    /**
     * Keyed by row position; the unpaid tab's delete click removes the entry for its row.
     */
    private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
    private int type = 0;
    /**
     * Receives delete and confirm-receipt requests; when it is null those buttons do nothing on
     * click.
     */
    private DispatchingOrderFragment.DeleteListener listener;
    private ShoppingExpressOrederIntel listen;
	/**
	 * The list is kept by reference, so the caller's later edits show after notifyDataSetChanged;
	 * mTag must be non-null because getView calls TAG.equals.
	 */
	public DispatchOrderListAdapter(Context context, String mTag, List<DispatchOrderInfo> mList,DispatchingOrderFragment.DeleteListener listener,ShoppingExpressOrederIntel listen){
		inflater = LayoutInflater.from(context);
		this.mList = mList;
		this.context = context;
		this.TAG = mTag;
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
	 * Turns the order's product ids into strings in list order, e.g. products with ids 12 and 7
	 * give ["12", "7"], written into the shared productIds field.
	 */
	public ArrayList<String>  getProdutIds(int position){
		productIds.clear() ;
		for (int i=0;i<mList.get(position).getProductList().size();i++){
			productIds.add(mList.get(position).getProductList().get(i).getProductId()+"");
		}
		return productIds;
	}
	
	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		// The holder is stored in the view's tag, so findViewById runs only once for each inflated
		// row view.
		if (convertView ==null){
			convertView = inflater.inflate(R.layout.dispatch_order_list_item, null) ;
			holder = new ViewHolder();
			holder.tv_business_name = (TextView) convertView.findViewById(R.id.tv_business_name);
			holder.tv_dispatch_go = (TextView) convertView.findViewById(R.id.tv_dispatch_go);
			holder.tv_label_total_num = (TextView) convertView.findViewById(R.id.tv_label_total_num);
			holder.tv_total_price = (TextView) convertView.findViewById(R.id.tv_total_price);
			holder.listview = (ListView) convertView.findViewById(R.id.listview);
			holder.btn_delete = (Button) convertView.findViewById(R.id.btn_delete);
			holder.btn_check = (Button) convertView.findViewById(R.id.btn_check);
			holder.btn_pay = (Button) convertView.findViewById(R.id.btn_pay);
			holder.btn_cancle = (Button) convertView.findViewById(R.id.btn_cancle);
			holder.business_layout = (RelativeLayout) convertView.findViewById(R.id.business_layout);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reset every optional view, because a recycled row may still show the pay button, delete
		// button or status text of the order it last displayed.
		holder.tv_dispatch_go.setText("");
		holder.tv_dispatch_go.setVisibility(View.GONE);
		holder.btn_delete.setVisibility(View.GONE);
		holder.btn_check.setVisibility(View.GONE);
		holder.btn_cancle.setVisibility(View.GONE);
		holder.btn_pay.setText("");
		holder.btn_pay.setVisibility(View.GONE);
		// "0.00" always prints two decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00".
		java.text.DecimalFormat df =new java.text.DecimalFormat("0.00");
		holder.tv_business_name.setText(mList.get(pos).getBusinessName());
		holder.tv_label_total_num.setText("共"+mList.get(pos).getPlaceNumberTotal()+"件商品");
		holder.tv_total_price.setText("￥"+df.format(mList.get(pos).getPrice()));
		// A new product adapter is built on every bind, so the nested list always shows this
		// order's products even in a reused row.
		DispatchOrderProductAdapter adapters = new DispatchOrderProductAdapter(mList.get(pos).getProductList(), context);
		holder.listview.setAdapter(adapters);
		// pos is the outer order row captured by the listener, and position is the index of the
		// product inside that order.
		holder.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			/**
			 * 点击listView中商品项
			 */
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (serviceItemClick!=null){
					serviceItemClick.onServiceItemClick(mList.get(pos).getProductList().get(position).getProductId(),TAG);
				}else {
					Intent intent = new Intent(context, DistributionProductActivity.class);
					// Sent as a long so the product screen can read it as a long extra.
					intent.putExtra("productId",(long)mList.get(pos).getProductList().get(position).getProductId());
					context.startActivity(intent);
				}

			}
		});
		/**
		 * 点击商家
		 */
		holder.business_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, DistributionShopActivity.class);
				intent.putExtra("businessId",mList.get(pos).getBusinessId());
				context.startActivity(intent);
			}
		});
		// The details button shows in every tab and for every status.
		holder.btn_check.setVisibility(View.VISIBLE);
		/**
		 * 点击查看配送订单详情
		 */
		holder.btn_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, DispatchingOrderDetailActivity.class);
				intent.putExtra("orderId",mList.get(pos).getOrderId());
				intent.putExtra("businessId",mList.get(pos).getBusinessId());
				// Product ids go as a string list built from the shared buffer at click time.
				intent.putStringArrayListExtra("productId",getProdutIds(pos));
				intent.putExtra("price",mList.get(pos).getPrice());
				intent.putExtra("bocPrice",mList.get(pos).getBocPrice());
				intent.putExtra("bocDesc",mList.get(pos).getBocDesc());
				context.startActivity(intent);
			}
		});
		/**
		 * 付款跳转，点击删除跳转
		 */
		if (TAG.equals("unpaid")) {
			// The pay button appears only while the payment flag is false, but delete is offered
			// for every unpaid order.
			if (!mList.get(pos).getPaymentFlg()){
				holder.btn_pay.setVisibility(View.VISIBLE);
				holder.btn_pay.setText("付款");
				holder.btn_pay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, GroupBuyConfirmOrdersActivity.class);
						// Unlike the details screen, the order id is passed here as a String,
						// together with from = 4 and isOrderList = true.
						intent.putExtra("from", 4);
						intent.putExtra("orderId",mList.get(pos).getOrderId() + "");
						intent.putExtra("price",mList.get(pos).getPrice()) ;
						intent.putExtra("bocPrice",mList.get(pos).getBocPrice()) ;
						intent.putExtra("bocDesc",mList.get(pos).getBocDesc()) ;
						intent.putExtra("businessName",mList.get(pos).getBusinessName()) ;
						intent.putExtra("isOrderList", true);
						context.startActivity(intent);
					}
				});
			}
			holder.btn_delete.setVisibility(View.VISIBLE);
			holder.btn_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.delete(mList.get(pos).getOrderId());
						if (map.containsKey(pos)) {
							map.remove(pos);
						}
					}

				}
			});
		}
		// In the paid tab the status label is always visible; a status that matches no branch
		// leaves it with the empty text set during the reset and adds no buttons.
		if (TAG.equals("paid")){
			holder.tv_dispatch_go.setVisibility(View.VISIBLE);
			String status = mList.get(pos).getStatus();
			if ("businessCancel".equals(status)) {
				holder.tv_dispatch_go.setText("订单取消");
			}else if ("approve".equals(status)) {
				holder.tv_dispatch_go.setText("等待接单");
				// "approve" is the only status that shows the cancel button.
				holder.btn_cancle.setVisibility(View.VISIBLE);
				holder.btn_cancle.setText("取消订单");

				holder.btn_cancle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, DispatchingOrderCancelActivity.class);
						intent.putExtra("orderId",mList.get(pos).getOrderId());
						context.startActivity(intent);
					}
				});
			}else if ("wait".equals(status)) {
				holder.tv_dispatch_go.setText("等待配送");
			}else if ("dispatching".equals(status)) {
				holder.tv_dispatch_go.setText("配送中");
				// btn_pay is reused for confirm receipt and hands over the row position rather
				// than the order id, so the listener has to resolve it against the same list.
				holder.btn_pay.setVisibility(View.VISIBLE);
				holder.btn_pay.setText("确认收货");
				holder.btn_pay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.dispatchedQuery(pos);
						}
					}
				});
			}else if ("dispatched".equals(status)) {
				holder.tv_dispatch_go.setText("已收货");
				holder.btn_pay.setVisibility(View.VISIBLE);
				holder.btn_pay.setText("评价");
				// btn_pay is reused again, now to open the comment screen; orderId and businessId
				// go in a Bundle as ints and the product ids as a string list.
				holder.btn_pay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, PublishBusinessCommentActivity.class);
						intent.putExtra("from", 4);
						intent.putStringArrayListExtra("productId", getProdutIds(pos));
						Bundle recvBundle = new Bundle();
						recvBundle.putInt("orderId",mList.get(pos).getOrderId());
						recvBundle.putInt("businessId", mList.get(pos).getBusinessId());
						intent.putExtras(recvBundle);
						context.startActivity(intent);
					}
				});
			}else if ("complete".equals(status)) {
				holder.tv_dispatch_go.setText("已评价");
				// Delete here, and for "refunded" below, only calls the listener and leaves the
				// position map alone.
				holder.btn_delete.setVisibility(View.VISIBLE);
				holder.btn_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.delete(mList.get(pos).getOrderId());
						}

					}
				});
			}else if ("refunding".equals(status)) {
				holder.tv_dispatch_go.setText("退款处理中，等待到账");
			}else if ("refunded".equals(status)) {
				holder.tv_dispatch_go.setText("退款处理成功");
				holder.btn_delete.setVisibility(View.VISIBLE);
				holder.btn_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.delete(mList.get(pos).getOrderId());
						}
					}
				});
			}

		}
		return convertView;
	}
    /**
     * Holds the child views of one order row, found once per inflated view.
     */
    class ViewHolder{
	    TextView tv_business_name ;
	    TextView tv_dispatch_go ;
	    TextView tv_label_total_num ;
	    TextView tv_total_price ;
	    Button btn_delete ;
	    RelativeLayout business_layout ;
	    Button btn_check ;
	    Button btn_pay ;
	    Button btn_cancle ;
	    ListView listview ;
    }
    /**
     * When registered, it replaces the default product-screen navigation and gets this adapter's
     * TAG, so a single handler can tell the tabs apart.
     */
    public interface ServiceItemClick{
	    void onServiceItemClick(long productId, String TAG);
    }
    /**
     * The field is read when a click happens, so registering after rows are bound still takes
     * effect.
     */
    public void setOnItemListen(ServiceItemClick serviceItemClick){
        this.serviceItemClick = serviceItemClick ;
    }


}
