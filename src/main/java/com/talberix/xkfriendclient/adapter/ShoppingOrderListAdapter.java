/*
 * Binds a list of shopping orders to rows of a ListView, one row per order, and routes taps on
 * each row to other screens or to caller callbacks. getView reuses a cached ViewHolder, rebuilds
 * an inner RecyclerView of the order's products, and fills up to three thumbnails through
 * refreshView. It then picks the status caption and action buttons from the TAG passed in and the
 * order's flags. Orders with mergePay equal to 1 follow a separate path: detail intents carry a
 * "mergepay" extra, cancel passes an extra argument, and payment goes to the MergePayListen
 * callback.
 */
package com.talberix.xkfriendclient.adapter;

import com.zhy.adapter.recyclerview.ProductAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.datastructure.ShoppingOrderInfo;
import com.talberix.datastructure.ShoppingOrderProduct;
import com.talberix.util.DisplayImageOptionsUtil;
import com.talberix.util.GlideUtils;
import com.talberix.xkfriendclient.GroupBuyConfirmOrdersActivity;
import com.talberix.xkfriendclient.activity.recycleview.MyDecoration;
import com.talberix.xkfriendclient.order.ShoppingOrderFragment;
import com.talberix.xkfriendclient.shopping.ShoppingCommentActivity;
import com.talberix.xkfriendclient.shopping.ShoppingOrderDetailActivity;
import com.talberix.xkfriendclient.shopping.ShoppingOrderLogisticsDetailActivity;
import com.talberix.xkfriendclient.shopping.ShoppingShopListActivity;

import com.zhy.adapter.recyclerview.base.ProductItemHolder;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Every row reads from mList at bind and click time, so the caller's list, the tab TAG and the two
 * callbacks together decide what each row shows and does.
 */
public class ShoppingOrderListAdapter extends BaseAdapter {

	/**
	 * Receives pay taps on merged orders; it is assigned only through setMergePayList.
	 */
	private MergePayListen payListen;
	/**
	 * Caller's list, stored by reference, so rows reflect whatever it holds when getView or a
	 * click handler runs.
	 */
	private List<ShoppingOrderInfo> mList;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * May be null; the cancel and finish handlers check it before calling.
	 */
	private ShoppingOrderFragment.CheckListener listener;
	/**
	 * Tab selector compared against "unpaid" and "paid"; any other value leaves the status caption
	 * hidden.
	 */
	private String TAG;
	/**
	 * Built once here and reused by refreshView for every thumbnail, with shop_default_s as the
	 * default drawable and EXACTLY scaling.
	 */
	private DisplayImageOptions options;

	public ShoppingOrderListAdapter(Context context,String TAG,
								List<ShoppingOrderInfo> mList,
								ShoppingOrderFragment.CheckListener checkListener) {
		this.inflater = LayoutInflater.from(context);
		this.mList = mList;
		this.context = context;
		this.TAG = TAG;
		this.listener=checkListener;
    	options = DisplayImageOptionsUtil.getDisplayImageOptions(R.drawable.shop_default_s, ImageScaleType.EXACTLY);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of throwing.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}

	/**
	 * Every visible part of the row is reset and then set again for pos, because a recycled
	 * convertView still carries the previous order's state.
	 */
	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		final boolean isTransaction;

		// Lookups and the item decoration happen only when a row is first inflated, then the
		// holder is kept as the view's tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.shopping_order_list_item,
					null);
			holder = new ViewHolder();
			holder.tv_business_name = (TextView) convertView
					.findViewById(R.id.tv_business_name);
			holder.tv_dispatch_go = (TextView) convertView
					.findViewById(R.id.tv_dispatch_go);

			holder.tv_total_price = (TextView) convertView
					.findViewById(R.id.tv_total_price); // 总价格
			holder.shop_order_image_one = (ImageView) convertView
					.findViewById(R.id.shop_order_image_one);
			holder.shop_order_image_two = (ImageView) convertView
					.findViewById(R.id.shop_order_image_two);
			holder.shop_order_image_three = (ImageView) convertView
					.findViewById(R.id.shop_order_image_three);
			holder.shop_order_image_more = (ImageView) convertView
					.findViewById(R.id.shop_order_image_more); // 更多图片
			holder.shop_order_image_all = (TextView) convertView
					.findViewById(R.id.shop_order_image_all);

			holder.btn_cancle = (Button) convertView.findViewById(R.id.btn_cancle); // 取消订单
			holder.btn_check = (Button) convertView.findViewById(R.id.btn_check); // 查看物流
			holder.btn_pay = (Button) convertView.findViewById(R.id.btn_pay); // 支付
			holder.btn_command = (Button)convertView.findViewById(R.id.btn_command); // 评论
			holder.btn_finish =  (Button)convertView.findViewById(R.id.btn_finish); // 完成

			holder.business_layout = (RelativeLayout) convertView
					.findViewById(R.id.business_layout); // 跳转 店铺
			holder.funtion_layout = (RelativeLayout) convertView
					.findViewById(R.id.funtion_layout); //按钮 布局
			holder.shop_order = (RelativeLayout) convertView
					.findViewById(R.id.shop_order); // 总订单信息

			// 商品图片的layout
			holder.shop_order_one = (RelativeLayout) convertView
					.findViewById(R.id.shop_order_one);
			holder.shop_order_two = (RelativeLayout) convertView
					.findViewById(R.id.shop_order_two);
			holder.shop_order_three = (RelativeLayout) convertView
					.findViewById(R.id.shop_order_three);

			holder.shop_order_image_one_ststus = (TextView) convertView
					.findViewById(R.id.shop_order_image_one_ststus);
			holder.shop_order_image_two_ststus = (TextView) convertView
					.findViewById(R.id.shop_order_image_two_ststus);
			holder.shop_order_image_three_ststus = (TextView) convertView
					.findViewById(R.id.shop_order_image_three_ststus);
			//详情跳转
			holder.recyclerView=(RecyclerView)convertView
					.findViewById(R.id.recycle_view_shopping_order_list_item);
			// Added only on inflation because each addItemDecoration call stacks another
			// decoration, so adding it on every bind would multiply dividers on reused rows.
			holder.recyclerView.addItemDecoration(new MyDecoration(context,1));
			convertView.setTag(holder);
		} else {
			// Reused row: the cached holder avoids repeated findViewById calls.
			holder = (ViewHolder) convertView.getTag();
		}

		// The row expects at least one product, since element 0 is read straight away.
		List<ShoppingOrderProduct> productList=mList.get(pos).getProductList();
		ShoppingOrderProduct product=productList.get(0);
		// Opens order detail for this row; the handler reads mList at tap time, so it uses
		// whatever order sits at pos then.
		holder.recyclerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, ShoppingOrderDetailActivity.class);
				if(mList.get(pos).getMergePay()==1)
					intent.putExtra("mergepay",1);
				intent.putExtra("orderId",mList.get(pos).getOrderId());
				context.startActivity(intent);
			}
		});
		// A fresh layout manager and adapter replace the ones from the row's previous order on
		// every bind.
		holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
		// Binds one product line: thumbnail via GlideUtils, name, "￥" plus current price, and "x"
		// plus quantity, e.g. price 9.9 and quantity 2 show "￥9.9" and "x2".
		ProductAdapter<ShoppingOrderProduct> productAdapter=new ProductAdapter<ShoppingOrderProduct>(context,
				R.layout.item_shopping_order_list_item,productList) {
			@Override
			protected void convert(ProductItemHolder holder, ShoppingOrderProduct product, int position) {
				ImageView iv=(ImageView) holder.getView(R.id.iv_product_icon_item_shopping_order_list_item);
				GlideUtils.load(context,iv,product.getIndexPicThumb(),0);
				holder.setText(R.id.tv_product_name_item_shopping_order_list_item,product.getProductName());
				holder.setText(R.id.tv_product_money_item_shopping_order_list_item,"￥"+product.getCurrentPrice());
				holder.setText(R.id.tv_product_num_item_shopping_order_list_item,"x"+product.getPlaceNumber());
				TextView product_ststus = (TextView) holder.getView(R.id.tv_shop_order_image_one_ststus);
				// The customization text is written only when the property is non-empty.
				if(!TextUtils.isEmpty(product.getProductCustomizationProperty())){
					holder.setText(R.id.tv_product_type_item_shopping_order,product.getProductCustomizationProperty());
				}
				// Same status mapping as refreshView: "outline", "overdue" and "stockoun" each
				// show a label, and any other status hides it.
				if("outline".equals(product.getStatus())){
					product_ststus.setVisibility(View.VISIBLE);
					product_ststus.setText("已下架");
				}else if("overdue".equals(product.getStatus())){
					product_ststus.setVisibility(View.VISIBLE);
					product_ststus.setText("已过期");

				}else if("stockoun".equals(product.getStatus())){
					product_ststus.setVisibility(View.VISIBLE);
					product_ststus.setText("已卖光");

				}else {
					product_ststus.setVisibility(View.GONE);
				}
				// Tapping a product line opens the same order detail as tapping the list, with the
				// same mergepay handling.
				holder.setOnClickListener(R.id.rl_bottom_item_shopping_order_list_item, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(context, ShoppingOrderDetailActivity.class);
						if(mList.get(pos).getMergePay()==1)
							intent.putExtra("mergepay",1);
						intent.putExtra("orderId",mList.get(pos).getOrderId());
						context.startActivity(intent);
							}
						});
			}
		};
		holder.recyclerView.setAdapter(productAdapter);
		//初始化商品图片
		holder.shop_order_one.setVisibility(View.GONE);
		// With the first thumbnail slot above, these resets hide every optional view so the
		// branches below only switch on what this order needs.
		holder.shop_order_two.setVisibility(View.GONE);
		holder.shop_order_three.setVisibility(View.GONE);
		holder.shop_order_image_more.setVisibility(View.GONE); // 加号图片
		holder.funtion_layout.setVisibility(View.GONE); // 按钮隐藏
		holder.tv_dispatch_go.setVisibility(View.GONE);
		holder.btn_pay.setVisibility(View.GONE);
		holder.btn_check.setVisibility(View.GONE);
		holder.btn_finish.setVisibility(View.GONE);
		holder.btn_cancle.setVisibility(View.GONE);
		holder.btn_command.setVisibility(View.GONE);

		// 最多显示三个商品图片。
		List<ShoppingOrderProduct> list = mList.get(pos).getProductList();
		// Three or more products fill all three slots and show the more icon; for 5 products,
		// slots show products 0 to 2 and the count text uses getProductTotal.
		if (list.size() >= 3) {
			refreshView(mList.get(pos).getProductList().get(0),
					holder.shop_order_one, holder.shop_order_image_one_ststus,
					holder.shop_order_image_one);
			refreshView(mList.get(pos).getProductList().get(1),
					holder.shop_order_two, holder.shop_order_image_two_ststus,
					holder.shop_order_image_two);
			refreshView(mList.get(pos).getProductList().get(2),
					holder.shop_order_three,
					holder.shop_order_image_three_ststus,
					holder.shop_order_image_three);
			holder.shop_order_image_more.setVisibility(View.VISIBLE); // 加号图片
			holder.shop_order_image_all.setText("共"
					+ mList.get(pos).getProductTotal() + "件");
		} else if (list.size() == 2) {
			refreshView(mList.get(pos).getProductList().get(0),
					holder.shop_order_one, holder.shop_order_image_one_ststus,
					holder.shop_order_image_one);
			refreshView(mList.get(pos).getProductList().get(1),
					holder.shop_order_two, holder.shop_order_image_two_ststus,
					holder.shop_order_image_two);
			holder.shop_order_image_more.setVisibility(View.GONE); // 加号图片
			holder.shop_order_image_all.setText("共"
					+ mList.get(pos).getProductTotal() + "件");
		} else if (list.size() == 1) {
			refreshView(mList.get(pos).getProductList().get(0),
					holder.shop_order_one, holder.shop_order_image_one_ststus,
					holder.shop_order_image_one);
			holder.shop_order_image_more.setVisibility(View.GONE); // 加号图片
			holder.shop_order_image_all.setText("共"
					+ mList.get(pos).getProductTotal() + "件");

		}

		// Formats the payment price with two decimals, e.g. 12.5 gives "￥12.50" and 3 gives
		// "￥3.00".
		DecimalFormat df = new DecimalFormat("0.00");
		holder.tv_business_name.setText(mList.get(pos).getBusinessInfo()
				.getBusinessName());
		holder.tv_total_price.setText("￥"
				+ df.format(mList.get(pos).getPaymentPrice()));


		//订单详情跳转
		holder.shop_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, ShoppingOrderDetailActivity.class);
				if(mList.get(pos).getMergePay()==1)
					intent.putExtra("mergepay",1);
				intent.putExtra("orderId",mList.get(pos).getOrderId());
				context.startActivity(intent);


			}
		});
		//店铺信息跳转
		holder.business_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						ShoppingShopListActivity.class);
				// Passes the business id under the key "bussinessId", spelled as the receiving
				// screen reads it.
				intent.putExtra("bussinessId", mList.get(pos)
						.getBusinessInfo().getBusinessId());
				context.startActivity(intent);

			}
		});

		// Cancel delegates to the listener rather than changing mList here; merged orders use the
		// two-argument delete with 1.
		holder.btn_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null){
					if (mList.get(pos).getMergePay() == 1)
						listener.delete(mList.get(pos).getOrderId(),1);
					else
						listener.delete(mList.get(pos).getOrderId());
				}
			}
		});


		holder.btn_check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The logistics screen gets the order id and the first product's thumbnail URL.
				Intent intent = new Intent(context,ShoppingOrderLogisticsDetailActivity.class);
				intent.putExtra("orderId", mList.get(pos).getOrderId());
				intent.putExtra("picture", mList.get(pos).getProductList().get(0).getIndexPicThumb());
				context.startActivity(intent);

			}
		});


		holder.btn_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes only the row position; the listener looks up the order itself.
				if (listener != null)
					listener.dispatchedQuery(pos);
			}
		});

		holder.btn_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Merged orders call payListen with the order id, bocPrice and bocDesc instead of
				// opening the confirm screen, so setMergePayList has to have been called first.
				if(mList.get(pos).getMergePay()==1)
					payListen.getMergePay(pos,mList.get(pos).getOrderId(),mList.get(pos).getBocPrice(),mList.get(pos).getBocDesc());
				else{
					Intent intent=new Intent(context,GroupBuyConfirmOrdersActivity.class);
					//从订单列表来
					intent.putExtra("from",5);
					intent.putExtra("orderId",""+mList.get(pos).getOrderId());
					intent.putExtra("price",mList.get(pos).getPaymentPrice());
					intent.putExtra("isOrderList",true);
					intent.putExtra("bocPrice",mList.get(pos).getBocPrice());
					intent.putExtra("bocDesc",mList.get(pos).getBocDesc());
					intent.putExtra("businessName",mList.get(pos).getBusinessInfo().businessName);
					context.startActivity(intent);
				}
			}
		});
		holder.btn_command.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,ShoppingCommentActivity.class);
				intent.putExtra("orderId",mList.get(pos).getOrderId());
				intent.putExtra("businessId",mList.get(pos).getBusinessInfo().getBusinessId());
				context.startActivity(intent);
			}
		});

		// 根据tag设置
		if (TAG.equals("unpaid")) {
			// 待付款的
			holder.tv_dispatch_go.setVisibility(View.GONE);
			// Set on every branch because it is final and must be assigned exactly once before the
			// comment button label is chosen.
			isTransaction = false;
		} else if (TAG.equals("paid")) {
			// Only the "paid" tab shows a status caption; both "wait" and "paid" statuses map to
			// the same waiting-for-shipment text.
			String orderStatus = mList.get(pos).getOrderStatus();
			if ("wait".equals(orderStatus)) {
				holder.tv_dispatch_go.setVisibility(View.VISIBLE);
				holder.tv_dispatch_go.setText("等待卖家发货");
				isTransaction = false;
			} else if ("expressing".equals(orderStatus)) {
				holder.tv_dispatch_go.setVisibility(View.VISIBLE);
				holder.tv_dispatch_go.setText("卖家已发货");
				isTransaction = false;
			} else if ("complete".equals(orderStatus)) {
				holder.tv_dispatch_go.setVisibility(View.VISIBLE);
				holder.tv_dispatch_go.setText("交易成功");
				isTransaction = false;
			} else if ("commented".equals(orderStatus)) {
				holder.tv_dispatch_go.setVisibility(View.VISIBLE);
				holder.tv_dispatch_go.setText("已评价");
				// Only a "commented" order in the "paid" tab sets this true, which turns the
				// comment button into "view review".
				isTransaction = true;
			} else if ("close".equals(orderStatus)) {
				holder.tv_dispatch_go.setVisibility(View.VISIBLE);
				holder.tv_dispatch_go.setText("订单关闭");
				isTransaction = false;
			} else if ("paid".equals(orderStatus)) { // 已经支付的。。
				holder.tv_dispatch_go.setVisibility(View.VISIBLE);
				holder.tv_dispatch_go.setText("等待卖家发货");
				isTransaction = false;
			} else {
				isTransaction = false;
			}

		} else {
			isTransaction = false;
		}

		// 设置按钮.显示支付,查看物流，完成，取消
		if(!mList.get(pos).getPaymentFlg() && !mList.get(pos).getExpressViewFlg() && !mList.get(pos).getCompleteFlg() && !mList.get(pos).getDeleteFlg() && !mList.get(pos).getCanCommentFlg() && !mList.get(pos).getWarningFlg()){
			// No flag set means no buttons at all, so the whole panel stays hidden.
			holder.funtion_layout.setVisibility(View.GONE);
		}
		else if ("paid".equals(mList.get(pos).getOrderStatus())) { // 去掉支付成功
			// An order whose status is "paid" hides the panel even when flags are set.
			holder.funtion_layout.setVisibility(View.GONE);
		} else {
			holder.funtion_layout.setVisibility(View.VISIBLE);
			// Each flag shows its own button, e.g. paymentFlg and deleteFlg true with status
			// "wait" shows pay and cancel only.
			if (mList.get(pos).getPaymentFlg())
				holder.btn_pay.setVisibility(View.VISIBLE);
			if (mList.get(pos).getExpressViewFlg())
				holder.btn_check.setVisibility(View.VISIBLE);
			// The finish button appears for either completeFlg or warningFlg.
			if (mList.get(pos).getCompleteFlg() || mList.get(pos).getWarningFlg())
				holder.btn_finish.setVisibility(View.VISIBLE);
			if (mList.get(pos).getDeleteFlg())
				holder.btn_cancle.setVisibility(View.VISIBLE);
		}

		// Comment button visibility follows canCommentFlg alone, separately from the panel
		// decision above.
		holder.btn_command.setVisibility(mList.get(pos).getCanCommentFlg()?View.VISIBLE:View.GONE);
		if (isTransaction){
			holder.btn_command.setText("查看评价");
		}else{
			holder.btn_command.setText("去评价");
		}

		return convertView;
	}

	/**
	 * Fills one thumbnail slot: makes its container visible, loads the image with the shared
	 * options, and sets the status label.
	 */
	public void refreshView(ShoppingOrderProduct item, RelativeLayout rl_all,
			TextView tv_ststus, ImageView imageView) {

		rl_all.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage(item.getIndexPicThumb(),
				imageView, options);
		// Hidden first so the label ends hidden unless one of the three known statuses matches
		// below.
		tv_ststus.setVisibility(View.GONE);
		if("outline".equals(item.getStatus())){
			tv_ststus.setVisibility(View.VISIBLE);
			tv_ststus.setText("已下架");
		}else if("overdue".equals(item.getStatus())){
			tv_ststus.setVisibility(View.VISIBLE);
			tv_ststus.setText("已过期");

		}else if("stockoun".equals(item.getStatus())){
			tv_ststus.setVisibility(View.VISIBLE);
			tv_ststus.setText("已卖光");

		}else {
			tv_ststus.setVisibility(View.GONE);
		}
	}


	/**
	 * 合并支付
	 */
	public void setMergePayList(MergePayListen mergePay){

		// Replaces any earlier callback; merged-order pay taps go to whichever was set last.
		this.payListen=mergePay;
	}
	/**
	 * Callback for merged payment, given the row position, order id, bocPrice and bocDesc.
	 */
	public interface MergePayListen{
		public void getMergePay(int pos,int orderId,float price,String prompt);
	}

	/**
	 * Caches one row's views; it is stored as the row's tag and recovered in getView for reused
	 * rows.
	 */
	class ViewHolder {

		RelativeLayout business_layout; // 店铺模块
		TextView tv_business_name; // 店铺

		TextView tv_dispatch_go; // 订单状态
		TextView tv_total_price; // 商品总价格


		ImageView shop_order_image_one; // 图片一
		ImageView shop_order_image_two; // 图片二
		ImageView shop_order_image_three; // 图片三
		ImageView shop_order_image_more; // 更多商品
		TextView shop_order_image_all;    // 总共几件商品

		TextView shop_order_image_one_ststus; // 商品一 状态
		TextView shop_order_image_two_ststus; // 商品二 状态
		TextView shop_order_image_three_ststus; // 商品三 状态

		RelativeLayout shop_order; // 总布局
		RelativeLayout shop_order_one; // 商品图片一 layout
		RelativeLayout shop_order_two; // 商品图片二 layout
		RelativeLayout shop_order_three;
		//隐藏功能所在的layout
		RelativeLayout funtion_layout;

		//订单操作按钮
		Button btn_cancle,btn_check,btn_finish,btn_pay,btn_command;

		RecyclerView recyclerView;



	}

}
