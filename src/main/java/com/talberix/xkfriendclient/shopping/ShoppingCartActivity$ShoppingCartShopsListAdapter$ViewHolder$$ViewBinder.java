/*
 * Fills a shop row holder's name text, inner product list and root layout from that row's view,
 * and nulls the three fields on unbind. The holder's constructor calls ButterKnife.bind(this,
 * view), so source here is the inflated row view, not an activity.
 */
package com.talberix.xkfriendclient.shopping;

import android.view.View;

import butterknife.ButterKnife;

import com.talberix.R;

public class ShoppingCartActivity$ShoppingCartShopsListAdapter$ViewHolder$$ViewBinder<T extends com.talberix.xkfriendclient.shopping.ShoppingCartActivity.ShoppingCartShopsListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.lv_shop, "field 'lvShop'");
    target.lvShop = finder.castView(view, R.id.lv_shop, "field 'lvShop'");
    view = finder.findRequiredView(source, R.id.ry_root_view, "field 'ryRootView'");
    target.ryRootView = finder.castView(view, R.id.ry_root_view, "field 'ryRootView'");
  }

  @Override
  public void unbind(T target) {
    target.tvShopName = null;
    target.lvShop = null;
    target.ryRootView = null;
  }
}
