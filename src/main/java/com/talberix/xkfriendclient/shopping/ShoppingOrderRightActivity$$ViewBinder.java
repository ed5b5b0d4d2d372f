/*
 * Binds the two phone TextViews of ShoppingOrderRightActivity to the views with ids our_phone and
 * shop_phone, failing through findRequiredView if either is absent, and clears both fields again
 * on unbind.
 */
package com.talberix.xkfriendclient.shopping;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;

public class ShoppingOrderRightActivity$$ViewBinder<T extends ShoppingOrderRightActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.our_phone, "field 'our_phone'");
    target.our_phone = finder.castView(view, R.id.our_phone, "field 'our_phone'");
    view = finder.findRequiredView(source, R.id.shop_phone, "field 'shop_phone'");
    target.shop_phone = finder.castView(view, R.id.shop_phone, "field 'shop_phone'");
  }

  /**
   * Nulls both fields so the activity no longer holds references to the views.
   */
  @Override public void unbind(T target) {
    target.our_phone = null;
    target.shop_phone = null;
  }
}
