/*
 * Butter Knife view binder for ShoppingRightTypeAdapter.ViewHolder. It looks up the category icon
 * and name views by id, casts them into the holder's fields, and clears those fields again on
 * unbind.
 */
package com.talberix.xkfriendclient.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;

public class ShoppingRightTypeAdapter$ViewHolder$$ViewBinder<T extends ShoppingRightTypeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Both views are looked up with findRequiredView, so a layout that lacks either id fails during
   * binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_type, "field 'ivType'");
    target.ivType = finder.castView(view, R.id.iv_type, "field 'ivType'");
    view = finder.findRequiredView(source, R.id.iv_type_name, "field 'ivTypeName'");
    target.ivTypeName = finder.castView(view, R.id.iv_type_name, "field 'ivTypeName'");
  }

  @Override public void unbind(T target) {
    target.ivType = null;
    target.ivTypeName = null;
  }
}
