/*
 * Turns a list of order line items into rows that show a thumbnail, name, price times quantity and
 * spec text, plus one action button whose label and click target come from each item's refund
 * fields. btn_pay is hidden on every path, so only btn_all is ever shown. The caller's
 * ChooseBtnClickListener gets the row position, through onApply when the button starts a refund
 * and through onApplyDetail when it shows an existing refund status. setApply switches an
 * adapter-wide flag that puts the refund button on every row and redraws the list.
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
import com.talberix.datastructure.ShoppingOrderproductList;
import com.talberix.util.DisplayImageOptionsUtil;
import com.talberix.util.MusicLog;

import java.text.DecimalFormat;
import java.util.List;

public class ShoppingOrderProductAdapter extends BaseAdapter{
	private List<ShoppingOrderproductList> list;
	private DisplayImageOptions options;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Caller-supplied receiver for all button clicks; it is dereferenced inside the click
	 * handlers, so a null here only fails when a button is tapped.
	 */
	private ChooseBtnClickListener mListener;
	/**
	 * Adapter-wide override: while true, every row gets the refund button, whatever its own
	 * applyFlg says.
	 */
	private boolean isApply= false;
	public ShoppingOrderProductAdapter(Context context,
			List<ShoppingOrderproductList> list,ChooseBtnClickListener mListener) {
		super();
		this.list = list;
		this.mListener = mListener;
		inflater =LayoutInflater.from(context);
		// Product images use the shop_default_s drawable as their placeholder and are scaled with
		// ImageScaleType.EXACTLY.
		options = DisplayImageOptionsUtil.getDisplayImageOptions(
				R.drawable.shop_default_s, ImageScaleType.EXACTLY);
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

	/**
	 * Each callback gets the row position, which indexes the list passed to the constructor.
	 */
	public interface ChooseBtnClickListener{
		void onRight(int possition);
		void onApply(int possition);
        void onApplyDetail(int position);
	}
	
	@Override
	public View getView(final int pos, View view, ViewGroup arg2) {
		 ViewHolder holder;
	       // A new row is inflated only when there is no recycled view; a recycled view brings its
	       // holder back through the tag.
	       if (view == null) {
	           view = inflater.inflate(R.layout.shopping_order_product_item, null);
	           holder = new ViewHolder();
	           holder.ivProduct = (ImageView) view.findViewById(R.id.group_icon);
	           holder.tvPrice = (TextView) view.findViewById(R.id.group_price);
	           holder.tvTitle = (TextView) view.findViewById(R.id.description);
	           holder.tvSpecshow = (TextView) view.findViewById(R.id.specshow);
	           holder.btn_pay = (Button) view.findViewById(R.id.btn_pay);
	           holder.btn_all = (Button) view.findViewById(R.id.btn_all);
	           view.setTag(holder);
	       } else {
	           holder = (ViewHolder) view.getTag();
	       }
	       ImageLoader.getInstance().displayImage(list.get(pos).indexPicThumb,holder.ivProduct,
					options);
		holder.tvTitle.setText(list.get(pos).productName);
		// Prices always get two decimals, so a currentPrice of 12.5 with placeNumber 3 shows as
		// "￥12.50 x 3".
		DecimalFormat format=new DecimalFormat("0.00");
		holder.tvPrice.setText("￥"+format.format(list.get(pos).currentPrice)+" x "+list.get(pos).placeNumber);
		holder.tvSpecshow.setText(list.get(pos).specShow);
		
		// Recycled rows keep the visibility of their last item, so both buttons are reset before
		// this item's state is applied.
		holder.btn_pay.setVisibility(View.GONE);
		holder.btn_all.setVisibility(View.VISIBLE);
		String str = "";
		// First pass: the refund label and onApply are set when the item or the whole adapter
		// allows a refund; otherwise the button is hidden.
		if(list.get(pos).applyFlg||isApply()){
			MusicLog.printLog(isApply()+"");
			holder.btn_pay.setVisibility(View.GONE);
			holder.btn_all.setVisibility(View.VISIBLE);
			holder.btn_all.setText("退款");
			holder.btn_all.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    mListener.onApply(pos);
                }
            });
		}else{
			holder.btn_pay.setVisibility(View.GONE);	
			holder.btn_all.setVisibility(View.GONE);
		}
		
        // Only an empty status keeps the first pass's result. Any other status, null included,
        // shows the button with a status label and routes clicks to onApplyDetail. A status that
        // matches no branch leaves the label empty.
        if ("".equals(list.get(pos).applyStatus)) {
            holder.btn_all.setVisibility(list.get(pos).applyFlg||isApply() ?View.VISIBLE:View.GONE);
        }else {
            holder.btn_all.setVisibility(View.VISIBLE);
            String status = list.get(pos).applyStatus;
            if ("applying".equals(status)) {
                str = "退款待处理";
            }else if ("applyingRefuse".equals(status)) {
                str = "退款关闭";
            }else if ("applyAgree".equals(status)) {
                str = "退款处理中";
            }else if ("applyRefuse".equals(status)) {
                str = "退款被拒绝";
            }else if ("applyingRefuse".equals(status)) {
                str = "退款关闭";
            }else if ("allegeing".equals(status)) {
                str = "申诉待处理";
            }else if ("allegeAgree".equals(status)) {
                str = "申诉成功";
            }else if ("allegeRefuse".equals(status)) {
                str = "申诉驳回";
            }else if ("allegeAgree".equals(status)) {
                str = "申诉成功";
            }else if ("allegeingRefuse".equals(status)) {
                str = "退款关闭";
            }else if ("returning".equals(status)||"refundAgree".equals(status)||"refunding".equals(status)) {
                str = "退款处理中";
            }else if ("refunded".equals(status)) {
                str = "退款成功";
            }
            holder.btn_all.setText(str);
            holder.btn_all.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    mListener.onApplyDetail(pos);
                }
            });
        }
		
		// Last fallback: if both earlier passes left the button hidden, an item with
		// applyOverdueFlg still gets the refund label and onApply.
		if (holder.btn_all.getVisibility()!= View.VISIBLE) {
		    if (list.get(pos).applyOverdueFlg) {
                holder.btn_pay.setVisibility(View.GONE);
                holder.btn_all.setVisibility(View.VISIBLE);
                holder.btn_all.setText("退款");
                holder.btn_all.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        mListener.onApply(pos);
                    }
                });
            }
        }
		return view;
	}
	class ViewHolder{
	    ImageView ivProduct;
        TextView tvTitle;
        TextView tvSpecshow;
        TextView tvPrice;
	    Button btn_pay;
	    Button btn_all;
	}

    public boolean isApply() {
        return isApply;
    }

    /**
     * Calls notifyDataSetChanged itself, so visible rows are redrawn with the new flag right away.
     */
    public void setApply(boolean isApply) {
        this.isApply = isApply;
        notifyDataSetChanged();
    }
}
