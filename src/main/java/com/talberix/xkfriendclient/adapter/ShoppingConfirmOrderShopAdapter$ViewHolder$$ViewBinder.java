/*
 * Connects a shop row view to its ViewHolder. bind resolves each id against source, casts the
 * found view to the field's type and assigns it. unbind drops all those references again. The
 * ViewHolder constructor in ShoppingConfirmOrderShopAdapter reaches this binder through
 * ButterKnife.bind, and getExView then reads the fields directly.
 */
package com.talberix.xkfriendclient.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.talberix.R;

/**
 * Binds all sixteen shop-row fields. Each is a required lookup, so the row layout must hold every
 * id, including both the RecyclerView and the MyListView.
 */
public class ShoppingConfirmOrderShopAdapter$ViewHolder$$ViewBinder<T extends ShoppingConfirmOrderShopAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.tv_number_sum, "field 'tvNumberSum'");
    target.tvNumberSum = finder.castView(view, R.id.tv_number_sum, "field 'tvNumberSum'");
    // lvShops must be a HorizontalListView and ryHorizontalScrollView a RelativeLayout in
    // list_shopping_submit_order_item; when the type does not match, castView reports the quoted
    // field name.
    view = finder.findRequiredView(source, R.id.lvShops, "field 'lvShops'");
    target.lvShops = finder.castView(view, R.id.lvShops, "field 'lvShops'");
    view = finder.findRequiredView(source, R.id.ry_horizontalScrollView, "field 'ryHorizontalScrollView'");
    target.ryHorizontalScrollView = finder.castView(view, R.id.ry_horizontalScrollView, "field 'ryHorizontalScrollView'");
    view = finder.findRequiredView(source, R.id.tv_distribution, "field 'tvDistribution'");
    target.tvDistribution = finder.castView(view, R.id.tv_distribution, "field 'tvDistribution'");
    view = finder.findRequiredView(source, R.id.tv_distribution_money, "field 'tvDistributionMoney'");
    target.tvDistributionMoney = finder.castView(view, R.id.tv_distribution_money, "field 'tvDistributionMoney'");
    // view2 and view3 are stored as plain View, so no cast is done for them; only the presence of
    // the id is checked.
    view = finder.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view2 = view;
    view = finder.findRequiredView(source, R.id.etd_message, "field 'etdMessage'");
    target.etdMessage = finder.castView(view, R.id.etd_message, "field 'etdMessage'");
    view = finder.findRequiredView(source, R.id.view3, "field 'view3'");
    target.view3 = view;
    view = finder.findRequiredView(source, R.id.ry_root_view, "field 'ryRootView'");
    target.ryRootView = finder.castView(view, R.id.ry_root_view, "field 'ryRootView'");
    view = finder.findRequiredView(source, R.id.fullDiscountRl, "field 'fullDiscountRl'");
    target.fullDiscountRl = finder.castView(view, R.id.fullDiscountRl, "field 'fullDiscountRl'");
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = finder.castView(view, R.id.amount, "field 'amount'");
    view = finder.findRequiredView(source, R.id.fullDiscount, "field 'fullDiscount'");
    target.fullDiscount = finder.castView(view, R.id.fullDiscount, "field 'fullDiscount'");
    view = finder.findRequiredView(source, R.id.express, "field 'express'");
    target.express = finder.castView(view, R.id.express, "field 'express'");
    // The text passed with each lookup names the target field, e.g. field 'recyclerView'. A
    // failure therefore points at the holder member rather than only at the numeric id.
    view = finder.findRequiredView(source, R.id.recycle_list_shopping_submit_order_item, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycle_list_shopping_submit_order_item, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.lv_list_shopping_submit_order_item, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_list_shopping_submit_order_item, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field lets the row's views be released while the holder object itself may
    // still be referenced from the view tag.
    target.tvShopName = null;
    target.tvNumberSum = null;
    target.lvShops = null;
    target.ryHorizontalScrollView = null;
    target.tvDistribution = null;
    target.tvDistributionMoney = null;
    target.view2 = null;
    target.etdMessage = null;
    target.view3 = null;
    target.ryRootView = null;
    target.fullDiscountRl = null;
    target.amount = null;
    target.fullDiscount = null;
    target.express = null;
    target.recyclerView = null;
    target.listView = null;
  }
}
