/*
 * Fills the six fields of a MyListHolder from one product row view and clears them again. bind
 * looks up each id in source, casts the found view to the field's declared type and assigns it.
 * unbind sets every field back to null, so the holder no longer references the row's views.
 */
package com.talberix.xkfriendclient.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.talberix.R;

public class ShoppingConfirmOrderShopAdapter$MyListHolder$$ViewBinder<T extends ShoppingConfirmOrderShopAdapter.MyListHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so
    // item_shopping_order_list_item must contain all six ids. castView reports the same field if
    // the view has the wrong type.
    view = finder.findRequiredView(source, R.id.iv_product_icon_item_shopping_order_list_item, "field 'iconProduct'");
    target.iconProduct = finder.castView(view, R.id.iv_product_icon_item_shopping_order_list_item, "field 'iconProduct'");
    view = finder.findRequiredView(source, R.id.tv_product_name_item_shopping_order_list_item, "field 'nameProduct'");
    target.nameProduct = finder.castView(view, R.id.tv_product_name_item_shopping_order_list_item, "field 'nameProduct'");
    view = finder.findRequiredView(source, R.id.tv_product_money_item_shopping_order_list_item, "field 'moneyProduct'");
    target.moneyProduct = finder.castView(view, R.id.tv_product_money_item_shopping_order_list_item, "field 'moneyProduct'");
    view = finder.findRequiredView(source, R.id.tv_product_num_item_shopping_order_list_item, "field 'numProduct'");
    target.numProduct = finder.castView(view, R.id.tv_product_num_item_shopping_order_list_item, "field 'numProduct'");
    view = finder.findRequiredView(source, R.id.tv_shop_order_image_one_ststus, "field 'stateIcon'");
    target.stateIcon = finder.castView(view, R.id.tv_shop_order_image_one_ststus, "field 'stateIcon'");
    view = finder.findRequiredView(source, R.id.tv_product_type_item_shopping_order, "field 'typeProduct'");
    target.typeProduct = finder.castView(view, R.id.tv_product_type_item_shopping_order, "field 'typeProduct'");
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order as bind, and the holder must be bound again before it
    // is used.
    target.iconProduct = null;
    target.nameProduct = null;
    target.moneyProduct = null;
    target.numProduct = null;
    target.stateIcon = null;
    target.typeProduct = null;
  }
}
