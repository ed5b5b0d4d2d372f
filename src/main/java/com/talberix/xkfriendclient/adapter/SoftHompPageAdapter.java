/*
 * Fills product cells sized two to a screen width, each with a square thumbnail, a name, the
 * current price, a struck-through original price, and badges for hot, free shipping and points.
 * getExView inflates or reuses a cell through the ButterKnife-bound ViewHolder, then fills it from
 * getItem and the context supplied by BaseAdapters. Clicks on the shopping icon go to the public
 * listener with the position and R.id.iv_shoppingClick, so listener must be set before cells can
 * be clicked.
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
import com.talberix.datastructure.SoftHomePageInfo;
import com.talberix.util.Util;
import com.talberix.util.GlideUtils;

import java.text.DecimalFormat;

public class SoftHompPageAdapter extends BaseAdapters<SoftHomePageInfo.MessageEntity.DataEntity.ProductListEntity> {

    public SoftHompPageAdapter(Context context) {
        super(context);
    }

    @Override
    @SuppressLint("InflateParams")
    protected View getExView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_soft_homepage_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Assigned again on every bind so that the callback carries this row's position, not that
        // of the row the recycled cell last showed.
        holder.ivShoppingClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position, R.id.iv_shoppingClick);
            }
        });
        SoftHomePageInfo.MessageEntity.DataEntity.ProductListEntity softShoppingInfo = getItem(position);
        int screenW = FriendApplication.mScreenWidth;
        int dp16 = Util.dip2px(context, 16);
        // The square's side is half the screen width less 16dp; for example, on a 1080-pixel
        // screen where dip2px gives 48, it is 540 - 48 = 492 pixels.
        int width = (screenW / 2) - dp16;
        ViewGroup.LayoutParams linearParams = holder.ivPiv.getLayoutParams();
        linearParams.height = width;
        linearParams.width = width;
        holder.ivPiv.setLayoutParams(linearParams);
        GlideUtils.load(context, holder.ivPiv, softShoppingInfo.getIndexPicThumb(), R.drawable.shop_default_s);
        // Raised above its sibling views so that the hot badge is drawn over the thumbnail.
        holder.ivHot.bringToFront();
        // All badges are hidden first, so a recycled cell never keeps flags from an earlier
        // product; each flag below then shows its own badge again.
        holder.ivHot.setVisibility(View.GONE);
        holder.vIsPinkage.setVisibility(View.GONE);
        holder.vIsIntegral.setVisibility(View.GONE);
        if (softShoppingInfo.isHotFlg()) {
            holder.ivHot.setVisibility(View.VISIBLE);
        }
        holder.tvName.setText(softShoppingInfo.getProductName());
        // The 0.00 pattern always prints two decimals, so 12.5 becomes 12.50 and 9.999 rounds to
        // 10.00, and the result follows the U+FFE5 currency sign.
        DecimalFormat df = new DecimalFormat("0.00");
        holder.tvPrice.setText("\uffe5" + df.format(softShoppingInfo.getCurrentPrice()));
        // The strike-through bit is OR'd into the existing paint flags, so setting it again on
        // later binds changes nothing.
        holder.tvOldPrice.getPaint().setFlags(holder.tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        holder.tvOldPrice.setText("\uffe5" + df.format(softShoppingInfo.getOriginalPrice()));
        if (softShoppingInfo.isExpressFreeFlg()) {
            holder.vIsPinkage.setVisibility(View.VISIBLE);
        }
        if (softShoppingInfo.isConsumePointFlg()) {
            holder.vIsIntegral.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_piv)
        ImageView ivPiv;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_old_price)
        TextView tvOldPrice;
        @Bind(R.id.v_isIntegral)
        ImageView vIsIntegral;
        @Bind(R.id.v_isPinkage)
        ImageView vIsPinkage;
        @Bind(R.id.ry_shoppingMain)
        RelativeLayout ryShoppingMain;
        @Bind(R.id.iv_hot)
        ImageView ivHot;
        @Bind(R.id.iv_shoppingClick)
        ImageView ivShoppingClick;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public BtnOnClickListener listener;

    public interface BtnOnClickListener {
        void onClick(int position, int id);
    }
}
