/*
 * Looks up the four views the activity uses by resource id, casts each to its field's type and
 * assigns it; unbind clears the same four fields.
 */
package com.talberix.xkfriendclient.shopping;

import android.view.View;

import butterknife.ButterKnife;

import com.talberix.R;

public class ShoppingCommentActivity$$ViewBinder<T extends ShoppingCommentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the layout, so every listed view must exist
   * in the hierarchy reached from source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.waitlistview, "field 'waitlistview'");
    target.waitlistview = finder.castView(view, R.id.waitlistview, "field 'waitlistview'");
    view = finder.findRequiredView(source, R.id.btn_submit_order_layout, "field 'btn_submit_order_layout'");
    target.btn_submit_order_layout = finder.castView(view, R.id.btn_submit_order_layout, "field 'btn_submit_order_layout'");
    view = finder.findRequiredView(source, R.id.btn_submit_order, "field 'btn_submit_order'");
    target.btn_submit_order = finder.castView(view, R.id.btn_submit_order, "field 'btn_submit_order'");
    view = finder.findRequiredView(source, R.id.ratingbar, "field 'ratingbar'");
    target.ratingbar = finder.castView(view, R.id.ratingbar, "field 'ratingbar'");
  }

  /**
   * Nulls each field that bind set, so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.waitlistview = null;
    target.btn_submit_order_layout = null;
    target.btn_submit_order = null;
    target.ratingbar = null;
  }
}
