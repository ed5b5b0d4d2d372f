/*
 * Renders group-purchase orders as rows showing an image, the name, the paid price, the quantity,
 * optional points used, and a status text plus an action button chosen by the order's status. The
 * type passed to the constructor, "nopay" or "pay", picks which status table applies. Each row
 * view is inflated once and its widgets are cached in a ViewHolder kept in the view's tag. Every
 * bind first hides the optional views, and then the status branches show what applies. Button taps
 * go to the public listener with the row position and status, which leaves the action to the
 * caller.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.datastructure.MyGroupPurchaseOrderInfo;
import com.talberix.util.DisplayImageOptionsUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 订单列表Adapter
 */
public class MyOrderListAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Held by reference, not copied, so the caller's later edits show after notifyDataSetChanged.
	 * It must not be null, since getCount reads its size.
	 */
	private List<MyGroupPurchaseOrderInfo> mList;
	private DisplayImageOptions options;
	/**
	 * Compared with equals on every bind, so it must not be null. Any value other than nopay or
	 * pay leaves every row without a status text or button.
	 */
	private String type;
	/**
	 * Must be set before a clickable button is tapped. It receives the position and the status
	 * captured at bind time.
	 */
	public BtnOnClickListener listener;

	public interface BtnOnClickListener {
		public void onClick(int position,String status);
	}

	public MyOrderListAdapter(Context context,List<MyGroupPurchaseOrderInfo> obj,String type) {
		this.inflater = LayoutInflater.from(context);
		this.mList = obj;
		this.type =type;
		this.context =context;
		// Built once and reused for every row's image load.
		options = DisplayImageOptionsUtil.getDisplayImageOptions(R.drawable.shop_default_s, ImageScaleType.EXACTLY);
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// views are looked up once. Otherwise the holder saved in the tag is reused.
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.my_oder_list_item, null);
			holder = new ViewHolder();
            holder.iv_product = (ImageView)convertView.findViewById(R.id.iv_product);
            holder.btn_function = (Button)convertView.findViewById(R.id.btn_function);
            holder.tv_product_name = (TextView)convertView.findViewById(R.id.tv_product_name);
            holder.tv_lable_price = (TextView)convertView.findViewById(R.id.tv_lable_price);
            holder.tv_label_ji = (TextView)convertView.findViewById(R.id.tv_label_ji);
            holder.tv_status = (TextView)convertView.findViewById(R.id.tv_status);
            holder.tv_label_num = (TextView)convertView.findViewById(R.id.tv_label_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A recycled row keeps whatever the previous order set, so the status text, button and
		// points label start hidden, and each branch below turns on only what its status needs.
		holder.tv_status.setVisibility(View.GONE);
		holder.btn_function.setVisibility(View.GONE);
		holder.tv_label_ji.setVisibility(View.GONE);
		holder.btn_function.setClickable(false);
		// Always two decimals: a price of 12.5 reads 实付款: 12.50元, and 8 reads 实付款: 8.00元.
		DecimalFormat format = new DecimalFormat("0.00");
        holder.tv_product_name.setText(mList.get(position).getProductName());
		holder.tv_lable_price.setText("实付款: "+format.format(mList.get(position).getPrice())+"元");
		holder.tv_label_num.setText("数量："+mList.get(position).getPlaceNumber());
		// A point cost of 50 shows 使用50积分; zero or less keeps the label hidden.
		if(mList.get(position).getConsumePoint()>0){
            holder.tv_label_ji.setVisibility(View.VISIBLE);
			holder.tv_label_ji.setText("使用"+mList.get(position).getConsumePoint()+"积分");
		}else{
            holder.tv_label_ji.setVisibility(View.GONE);
		}
		final String status = mList.get(position).getStatus();
		// setOnClickListener makes the button clickable again, so any setClickable(false) that
		// should hold has to come after this line, as it does in the status branches below.
		holder.btn_function.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onClick(position,status);
			}
		});
		// Statuses outside the four checked here leave the status text and button hidden from the
		// reset above.
		if(type.equals("nopay")){
			//"unpaid":未付款        "stockoun":已卖光        "overline":已下架        "overdue":已过期
			if("unpaid".equals(status)){
				holder.tv_status.setVisibility(View.VISIBLE);
				holder.tv_status.setText("待付款");
				holder.tv_status.setTextColor(context.getResources().getColor(R.color.text_999999));
				// An unpaid order gets a red, clickable 付款 button only when getPaymentFlg is true;
				// otherwise only the status text shows.
				if(mList.get(position).getPaymentFlg()){
					holder.btn_function.setVisibility(View.VISIBLE);
					holder.btn_function.setTextColor(context.getResources().getColor(R.color.light_red));
					holder.btn_function.setText("付款");
					holder.btn_function.setClickable(true);
					holder.btn_function.setBackgroundResource(R.drawable.btn_red_press_selector);
				}else{
					holder.btn_function.setVisibility(View.GONE);
				}
			}
			else if("stockoun".equals(status)){
				// These three statuses share one look: the status text stays 待付款 and the button
				// becomes a grey, non-clickable label naming the state.
				holder.tv_status.setVisibility(View.VISIBLE);
				holder.tv_status.setText("待付款");
				holder.tv_status.setTextColor(context.getResources().getColor(R.color.text_999999));
				holder.btn_function.setVisibility(View.VISIBLE);
				holder.btn_function.setTextColor(context.getResources().getColor(R.color.text_999999));
				holder.btn_function.setText("已卖光");
				holder.btn_function.setClickable(false);
				holder.btn_function.setBackgroundResource(R.drawable.btn_black_selector );
			}
			else if("overline".equals(status)){
                holder.tv_status.setVisibility(View.VISIBLE);
				holder.tv_status.setText("待付款");
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.text_999999));
                holder.btn_function.setVisibility(View.VISIBLE);
                holder.btn_function.setTextColor(context.getResources().getColor(R.color.text_999999));
                holder.btn_function.setClickable(false);
                holder.btn_function.setText("已下架");
                holder.btn_function.setBackgroundResource(R.drawable.btn_black_selector);
			}
			else if("overdue".equals(status)){
                holder.tv_status.setVisibility(View.VISIBLE);
				holder.tv_status.setText("待付款");
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.text_999999));
                holder.btn_function.setVisibility(View.VISIBLE);
                holder.btn_function.setTextColor(context.getResources().getColor(R.color.text_999999));
                holder.btn_function.setClickable(false);
                holder.btn_function.setText("已过期");
                holder.btn_function.setBackgroundResource(R.drawable.btn_black_selector);
			}
		}
		// Every branch sets the text colour, because a recycled row may still carry light_red from
		// a refund row.
		if(type.equals("pay")){
			//"noUse":待消费        其他：待评价/已评价
			if ("noUse".equals(status)){
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.text_999999));
                holder.tv_status.setText("待消费");
                holder.btn_function.setVisibility(View.GONE);
            }
            else if ("refunding".equals(status)){
                // The refund states show red status text and no button.
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.light_red));
                holder.tv_status.setText("退款申请成功，等待到账");
                holder.btn_function.setVisibility(View.GONE);
            }else if ("refunded".equals(status)){
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.light_red));
                holder.tv_status.setText("退款成功");
                holder.btn_function.setVisibility(View.GONE);
            }
            else if ("overline".equals(status)){
                // overline and overdue keep the 待消费 text but add a grey, non-clickable button
                // labelled 已下架 or 已过期.
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.text_999999));
                holder.tv_status.setText("待消费");
                holder.btn_function.setVisibility(View.VISIBLE);
                holder.btn_function.setTextColor(context.getResources().getColor(R.color.text_999999));
                holder.btn_function.setClickable(false);
                holder.btn_function.setText("已下架");
                holder.btn_function.setBackgroundResource(R.drawable.btn_black_selector);
            }else if ("overdue".equals(status)){
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.text_999999));
                holder.tv_status.setText("待消费");
                holder.btn_function.setVisibility(View.VISIBLE);
                holder.btn_function.setTextColor(context.getResources().getColor(R.color.text_999999));
                holder.btn_function.setClickable(false);
                holder.btn_function.setText("已过期");
                holder.btn_function.setBackgroundResource(R.drawable.btn_black_selector);
            }else{
                // Every other status lands here, and getCommentFlg decides: false shows 待评价 with a
                // red, clickable 评价 button, while true shows 已评价 with no button.
                holder.tv_status.setVisibility(View.VISIBLE);
                if(!mList.get(position).getCommentFlg()){
                    holder.tv_status.setTextColor(context.getResources().getColor(R.color.text_999999));
                    holder.tv_status.setText("待评价");
                    holder.btn_function.setVisibility(View.VISIBLE);
                    holder.btn_function.setTextColor(context.getResources().getColor(R.color.light_red));
                    holder.btn_function.setClickable(true);
                    holder.btn_function.setText("评价");
                    holder.btn_function.setBackgroundResource(R.drawable.btn_red_press_selector);
                }else{
                    holder.tv_status.setTextColor(context.getResources().getColor(R.color.text_999999));
                    holder.tv_status.setText("已评价");
                    holder.btn_function.setVisibility(View.GONE);
                }
            }
		}

		// Issued on every bind, so a recycled ImageView is pointed at the current order's
		// thumbnail, drawn with the shared options.
		ImageLoader.getInstance().displayImage(mList.get(position).getIndexPicThumb(), holder.iv_product, options);

		return convertView;
	}
	

	/**
	 * A plain holder filled by findViewById in getView; its fields are package-private and
	 * assigned once per inflated row.
	 */
	class ViewHolder {
		ImageView iv_product;
		TextView tv_product_name, tv_lable_price,tv_label_ji,tv_status,tv_label_num;
         Button btn_function;
	}

}
