/*
 * Renders a confirm-order list with one row per shop order: shop name, product count, product list
 * and thumbnail strip, price breakdown, delivery text and a message box for the seller. getExView
 * inflates or recycles a row and binds an OrderListEntity into it. It nests two child adapters:
 * MyListAdpter fills the vertical product list, and ShoppingConfirmOrderShopItemAdapter fills the
 * horizontal strip. Typed messages are kept in hashMap by row position, so they outlive view
 * recycling. Taps on three areas go to listener with the position and the view id.
 */
package com.talberix.xkfriendclient.adapter;

import com.zhy.adapter.recyclerview.CommonAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talberix.R;
import com.talberix.datastructure.ShoppingConfirmOrderInfo.MessageEntity.DataEntity.OrderListEntity;
import com.talberix.datastructure.ShoppingConfirmOrderInfo.MessageEntity.DataEntity.OrderListEntity.ProductListEntity;
import com.talberix.util.GlideUtils;
import com.talberix.xkfrienddiag.ClearEditText;
import com.talberix.widget.HorizontalListView;
import com.talberix.widget.MyListView;

import java.util.HashMap;
import java.util.List;

/**
 * 确定订单适配器
 */
public class ShoppingConfirmOrderShopAdapter extends BaseAdapters<OrderListEntity> {

    /**
     * Replaced on every getExView call, so it holds only the thumbnail adapter of the row bound
     * most recently.
     */
    public ShoppingConfirmOrderShopItemAdapter mShoppingConfirmOrderShopItemAdapter;
    /**
     * Seller message per row position; each row's TextWatcher writes it, and getExView reads it
     * back when the row is rebound.
     */
    public HashMap<Integer, String> hashMap=new HashMap<Integer,String>();
    /**
     * Receives row taps; it must be assigned before any tap, because the click handlers call it
     * without a null check.
     */
    public BtnOnClickListener listener;

    static class ViewHolder {
        @Bind(R.id.tv_shop_name)
        TextView tvShopName;//商铺名字
        @Bind(R.id.tv_number_sum)
        TextView tvNumberSum;//共几件
        @Bind(R.id.lvShops)
        HorizontalListView lvShops;
        @Bind(R.id.ry_horizontalScrollView)
        RelativeLayout ryHorizontalScrollView;
        @Bind(R.id.tv_distribution)
        TextView tvDistribution;//配送方式
        @Bind(R.id.tv_distribution_money)
        TextView tvDistributionMoney;//配送金额
        @Bind(R.id.view2)
        View view2;
        @Bind(R.id.etd_message)
        ClearEditText etdMessage;//给商家留言
        @Bind(R.id.view3)
        View view3;
        @Bind(R.id.ry_root_view)
        RelativeLayout ryRootView;
        @Bind(R.id.recycle_list_shopping_submit_order_item)
        RecyclerView recyclerView;//商品列表
        @Bind(R.id.lv_list_shopping_submit_order_item)
        MyListView listView;//商品列表

        @Bind(R.id.amount)
        TextView amount;//金额
        @Bind(R.id.fullDiscount)
        TextView fullDiscount;//优惠
        @Bind(R.id.express)
        TextView express;//运费
        @Bind(R.id.fullDiscountRl)
        RelativeLayout fullDiscountRl;//优惠
        /**
         * The watcher currently attached to etdMessage, kept so that a recycled row can detach it
         * before attaching one for its new position.
         */
        TextWatcher messageWatcher;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public ShoppingConfirmOrderShopAdapter(Context context) {
        super(context);
    }

    @SuppressLint("InflateParams")
    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows carry their holder in the view tag, so only new rows are inflated.
        // Inflating with a null parent drops the root's layout params, and the InflateParams lint
        // warning is suppressed for that call.
        ViewHolder viewHolder = null;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_shopping_submit_order_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        final OrderListEntity item = getItem(position);

        // A fresh MyListAdpter is created on every bind, so the vertical list shows this row's
        // products even when the view came from another position.
        viewHolder.listView.setAdapter(new MyListAdpter(context, item.getProductList()));

        mShoppingConfirmOrderShopItemAdapter = new ShoppingConfirmOrderShopItemAdapter(context);
        mShoppingConfirmOrderShopItemAdapter.appendToTopList(item.getProductList());
        viewHolder.lvShops.setAdapter(mShoppingConfirmOrderShopItemAdapter);
        viewHolder.tvNumberSum.setText("共" + item.getProductTotal() + "件");


        new CommonAdapter<ProductListEntity>(this.context, R.layout.item_shopping_order_list_item, item.getProductList()) {

            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, ProductListEntity item, int position) {
                ImageView img_head = holder.getView(R.id.iv_product_icon_item_shopping_order_list_item);
                GlideUtils.load(ShoppingConfirmOrderShopAdapter.this.context,img_head,item.getIndexPicThumb(), 0);

                holder.setText(R.id.tv_product_name_item_shopping_order_list_item, item.getProductName());

                holder.setText(R.id.tv_product_money_item_shopping_order_list_item, "￥" + item.getCurrentPrice());
                holder.setText(R.id.tv_product_num_item_shopping_order_list_item, "x" + item.getCartNum());
                TextView stateIcon = holder.getView(R.id.tv_shop_order_image_one_ststus);
                stateIcon.setVisibility(View.INVISIBLE);

                if(!TextUtils.isEmpty(item.getSpecShow())) {
                    holder.setText(R.id.tv_product_type_item_shopping_order, item.getSpecShow());
                }
            }
        };
        viewHolder.amount.setText("￥" + item.getProductPrice());
        // An exact zero hides the whole discount row. Any other value, e.g. 5, shows the row with
        // a minus sign before the currency sign and the amount.
        if (item.getFullCut() == 0.0f) {
            viewHolder.fullDiscountRl.setVisibility(View.GONE);
        } else {
            viewHolder.fullDiscountRl.setVisibility(View.VISIBLE);
            viewHolder.fullDiscount.setText("- ￥" + item.getFullCut());
        }
        viewHolder.express.setText("￥" + item.getExpressPrice());
        // The express label always shows the number. The delivery line switches to the
        // free-shipping text 快递免邮 only when the price is exactly zero; e.g. 8 gives 快递 ￥ followed
        // by 8.
        if (item.getExpressPrice() == 0.0f) {
            viewHolder.tvDistributionMoney.setText("快递免邮");
        } else {
            viewHolder.tvDistributionMoney.setText("快递 ￥" + item.getExpressPrice());
        }

        viewHolder.tvShopName.setText(item.getBusinessInfo().getBusinessName());

        // Detaching first matters: otherwise a recycled EditText keeps the previous position's
        // watcher and writes this row's text into that position's map entry.
        viewHolder.etdMessage.removeTextChangedListener(viewHolder.messageWatcher);
        viewHolder.etdMessage.addTextChangedListener(viewHolder.messageWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // position is the captured row index, so every edit overwrites that row's stored
                // message with the full current text.
                hashMap.put(position,s.toString());
            }
        });

        // The watcher is already attached, so each setText below also fires afterTextChanged. A
        // saved message is stored again unchanged. setText("") stores an empty string, which the
        // following remove deletes, leaving no entry for rows without a message.
        if(hashMap.get(position)!=null){
            viewHolder.etdMessage.setText(hashMap.get((Integer)position));
        } else {
            viewHolder.etdMessage.setText("");
            hashMap.remove(position);
        }

        // Each handler sends the view id as the second argument, so one listener can tell the
        // three tap areas apart; e.g. a tap on row 2's root gives onClick(2, R.id.ry_root_view).
        viewHolder.tvShopName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position,R.id.tv_shop_name);
            }
        });
        viewHolder.ryHorizontalScrollView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position,R.id.ry_horizontalScrollView);
            }
        });
        viewHolder.ryRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position,R.id.ry_root_view);
            }
        });

        return convertView;
    }

    /**
     * TAG carries the id of the tapped view, which is one of tv_shop_name, ry_horizontalScrollView
     * or ry_root_view, as sent by getExView.
     */
    public interface BtnOnClickListener{
        void onClick(int position,int TAG);
    }
    public static class MyListHolder {
        @Bind(R.id.iv_product_icon_item_shopping_order_list_item)
        ImageView iconProduct;
        @Bind(R.id.tv_product_name_item_shopping_order_list_item)
        TextView nameProduct;
        @Bind(R.id.tv_product_money_item_shopping_order_list_item)
        TextView moneyProduct;
        @Bind(R.id.tv_product_num_item_shopping_order_list_item)
        TextView numProduct;
        @Bind(R.id.tv_shop_order_image_one_ststus)
        TextView stateIcon;
        @Bind(R.id.tv_product_type_item_shopping_order)
        TextView typeProduct;

        MyListHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Adapter over one shop's product list for MyListView. Its own context field shadows the outer
     * adapter's context inside this class.
     */
    public class MyListAdpter extends BaseAdapter{
        private List<ProductListEntity> list;
        private Context context;

        public MyListAdpter(Context context,List<ProductListEntity> list){

            this.list=list;
            this.context=context;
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
        public View getView(int position, View convertView, ViewGroup parent) {

            MyListHolder vh;

            if (convertView != null) {
                vh = (MyListHolder) convertView.getTag();
            } else {

                convertView = LayoutInflater.from(context).inflate(R.layout.item_shopping_order_list_item, null);

                vh = new MyListHolder(convertView);
                convertView.setTag(vh);
            }

            // Price and quantity are built by concatenation; e.g. a cart count of 3 becomes x3.
            // The status view is INVISIBLE rather than GONE, so it still takes up space.
            GlideUtils.load(context,vh.iconProduct,list.get(position).getIndexPicThumb(), 0);
            vh.nameProduct.setText(list.get(position).getProductName());
            vh.moneyProduct.setText("￥"+list.get(position).getCurrentPrice());
            vh.numProduct.setText("x" + list.get(position).getCartNum());
            vh.stateIcon.setVisibility(View.INVISIBLE);
            // A null spec shows as empty text.
            vh.typeProduct.setText(list.get(position).getSpecShow());

            return convertView;
        }
    }

}
