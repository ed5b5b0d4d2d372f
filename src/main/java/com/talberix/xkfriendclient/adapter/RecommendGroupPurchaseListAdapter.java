/*
 * Shows recommended group-purchase products as list_shopping_item rows, one per ProductListEntity
 * returned by getItem. getExView reuses rows through a ButterKnife-bound ViewHolder and sizes the
 * picture as a square of half the screen width less 16dp before loading it with GlideUtils. It
 * writes the name and current price, and hides the guide image, the old price and both badge
 * icons; the product's two flags can turn the badges back on. A tap on the click image is passed
 * to the public listener with the row position and that view's id.
 */
package com.talberix.xkfriendclient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talberix.R;
import com.talberix.app.FriendApplication;
import com.talberix.datastructure.ShoppingMainInfo;
import com.talberix.util.Util;
import com.talberix.util.GlideUtils;

import java.text.DecimalFormat;

/**
 * 为你推荐团购列表
 *
 */
public class RecommendGroupPurchaseListAdapter extends BaseAdapters<ShoppingMainInfo.MessageEntity.DataEntity.ProductListEntity> {
	/**
	 * Public so the adapter's owner can assign it. Each tap on ivShoppingClick calls it with the
	 * row position and R.id.iv_shoppingClick.
	 */
	public BtnOnClickListener listener;
	private Context context;

	public RecommendGroupPurchaseListAdapter(Context context) {
		super(context);
		this.context = context;
	}

	/**指南点击事件*/
	public interface BtnOnClickListener{
		public void onClick(int position, int id);
	}
	@SuppressLint("InflateParams") @Override
	protected View getExView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if (convertView!=null){
			holder=(ViewHolder)convertView.getTag();
		}else{
			convertView= LayoutInflater.from(context).inflate(R.layout.list_shopping_item, null);
			holder=new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		/**指南点击事件 没加判断是否显示了指南*/
		holder.ivShoppingClick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(position, R.id.iv_shoppingClick);
			}
		});

		/**初始化数据*/
		ShoppingMainInfo.MessageEntity.DataEntity.ProductListEntity bean=getItem(position);


		/**图片*/
		int width= FriendApplication.mScreenWidth / 2 - Util.dip2px(context, 16);
		// The picture side is the screen width halved minus 16dp. For example, with mScreenWidth
		// 1080 and dip2px(16) returning 48, width is 1080 / 2 - 48 = 492, and both height and
		// width get that value, so the picture is square.
		android.view.ViewGroup.LayoutParams vp = holder.ivPiv.getLayoutParams();
		vp.height= width;
		vp.width= width;
		holder.ivPiv.setLayoutParams(vp);

		GlideUtils.loadBounce(context,holder.ivPiv,bean.getIndexPicThumb(),0, 4);
		holder.ivInstruction.bringToFront();
		// Both badges are reset to GONE before the flags are checked, because a recycled row may
		// still show the badges of the product it held before.
		holder.ivInstruction.setVisibility(View.GONE);
		holder.vIsPinkage.setVisibility(View.GONE);
		holder.vIsIntegral.setVisibility(View.GONE);

		holder.tvName.setText(bean.getProductName());
		// The pattern always gives two decimals, so 12.5 becomes 12.50 and 3 becomes 3.00.
		DecimalFormat df2 = new DecimalFormat("0.00");
		/**现价*/
		holder.tvPrice.setText("￥"+df2.format(bean.getCurrentPrice()));
		/**原价,中划线*/
		holder.tvOldPrice.getPaint().setFlags(holder.tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.tvOldPrice.setText("￥"+df2.format(bean.getOriginalPrice()));
		// The old price is formatted and struck through, but then hidden on every bind, so it does
		// not show in this list.
		holder.tvOldPrice.setVisibility(View.GONE);
		/**标图*/
		if (bean.isExpressFreeFlg()) {holder.vIsPinkage.setVisibility(View.VISIBLE);}
		if (bean.isConsumePointFlg()){holder.vIsIntegral.setVisibility(View.VISIBLE);}
		return convertView;
	}


	static class ViewHolder{
		@Bind(R.id.iv_piv) ImageView ivPiv;/**图片*/
		@Bind(R.id.tv_name)TextView tvName;/**名称*/
		@Bind(R.id.tv_price)TextView tvPrice;/**现价*/
		@Bind(R.id.tv_old_price)TextView tvOldPrice;/**原价*/
		@Bind(R.id.v_isIntegral)ImageView vIsIntegral;/**是否积分商品*/
		@Bind(R.id.v_isPinkage)ImageView vIsPinkage;/**是否包邮*/
		@Bind(R.id.ry_shoppingMain)RelativeLayout ryShoppingMain;
		@Bind(R.id.iv_instruction)ImageView ivInstruction;/**指南显示图片*/
		@Bind(R.id.iv_shoppingClick)ImageView ivShoppingClick;/**点击跳转到指南页面*/
		ViewHolder(View view) {
			ButterKnife.bind(this,view);
		}
	}

}
