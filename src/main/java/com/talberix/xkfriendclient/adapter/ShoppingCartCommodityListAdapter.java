/*
 * Binds the product rows of one shopping-cart group, whose index is fixed at construction.
 * getExView fills each row from a ProductListEntity and sends every tap to the single
 * BtnOnClickListener as (parent index, row position, view id). The tapped control can be the
 * selection icon, minus, plus, quantity or the whole row. The adapter changes no data itself, and
 * the listener must be assigned before any tap, since each handler calls it directly.
 */
package com.talberix.xkfriendclient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talberix.R;
import com.talberix.datastructure.ShoppingCartListInfo.MessageEntity.DataEntity.BusinessListEntity.ProductListEntity;

/** 
 * 商品列表适配器
 */
public class ShoppingCartCommodityListAdapter extends BaseAdapters<ProductListEntity> {

	/**
	 * Assigned by the owner; every click handler in getExView calls it.
	 */
	public BtnOnClickListener listener;
	/**
	 * Sent unchanged with every click, so the owner can tell which group the row belongs to.
	 */
	private int parentPosition;

	public ShoppingCartCommodityListAdapter(Context context,int parentPosition) {
		super(context);
		this.parentPosition = parentPosition;
	}

	@SuppressLint("InflateParams")
	@Override
	protected View getExView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			// Inflated without a parent, so the layout's root parameters are not resolved against
			// one; the annotation above silences the lint warning about this.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_shopping_cart_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		ProductListEntity item = getItem(position);
		// The empty-string concatenation makes setText receive text; an int passed directly would
		// be read as a string resource id.
		holder.tvNumber.setText(""+item.getCartNum());//数量
		holder.tvName.setText(item.getProductName());//商品名
		holder.specshow.setText(item.getSpecShow());//规格
		holder.tvMoney.setText("￥" + item.getCurrentPrice());//价格
		// options comes from the BaseAdapters superclass.
		ImageLoader.getInstance().displayImage(item.getIndexPicThumb(), holder.ivPic, options);//图片
		
		// The icon only mirrors isSelectFlg; toggling it is left to the listener, which receives
		// R.id.iv_isChoose.
		if(item.isSelectFlg()){
			holder.ivIsChoose.setImageResource(R.drawable.shop_icon_selected);
		}else{
			holder.ivIsChoose.setImageResource(R.drawable.shop_icon_select);
		}
		
		// position is final so each handler reports the row of this binding, and rebinding a
		// recycled view replaces the handlers.
		holder.tvNumber.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onClick(parentPosition, position, R.id.tv_number);
			}
		});
		
		// "normal" hides the status label; "outline", "overdue" and "stockoun" each show it with
		// their own fixed text.
		String status = item.getStatus();
		if(status.equals("normal")){
			holder.tvStstus.setVisibility(View.GONE);
		}else if(status.equals("outline")){
			holder.tvStstus.setVisibility(View.VISIBLE);
			holder.tvStstus.setText("已下线");
		}else if(status.equals("overdue")){
			holder.tvStstus.setVisibility(View.VISIBLE);
			holder.tvStstus.setText("已过期");
		}else if(status.equals("stockoun")){
			holder.tvStstus.setVisibility(View.VISIBLE);
			holder.tvStstus.setText("已售空");
		}
		
		holder.btnSubtract.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onClick(parentPosition, position, R.id.btn_subtract);
			}
		});
		
		holder.btnAdd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onClick(parentPosition, position, R.id.btn_add);
			}
		});
		
		holder.ivIsChoose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onClick(parentPosition, position, R.id.iv_isChoose);
			}
		});
		
		// A tap on the row outside the child controls reports R.id.item_click, which keeps it
		// apart from the button ids.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onClick(parentPosition, position, R.id.item_click);
			}
		});
		
		return convertView;
	}

	/**
	 * id is one of R.id.tv_number, btn_subtract, btn_add, iv_isChoose or item_click, and it tells
	 * which control was tapped.
	 */
	public interface BtnOnClickListener {
		public void onClick(int parentPosition, int position, int id);
	}

	static class ViewHolder {
		@Bind(R.id.iv_isChoose)
		ImageView ivIsChoose;
		@Bind(R.id.iv_pic)
		ImageView ivPic;
		@Bind(R.id.tv_ststus)
		TextView tvStstus;

		@Bind(R.id.tv_name)
		TextView tvName;
		@Bind(R.id.tv_money)
		TextView tvMoney;

		@Bind(R.id.btn_subtract)
		Button btnSubtract;
		@Bind(R.id.tv_number)
		TextView tvNumber;
		@Bind(R.id.btn_add)
		Button btnAdd;
		
		@Bind(R.id.specshow)
		TextView specshow;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
