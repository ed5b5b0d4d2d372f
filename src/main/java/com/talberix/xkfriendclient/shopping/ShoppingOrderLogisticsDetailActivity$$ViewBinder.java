/*
 * Fills the four view fields of the logistics tracking screen and clears them again. bind finds
 * each required id in the layout through the Finder and casts the view to the field's type,
 * passing the field name in the lookup text so a missing view is reported by name. unbind sets all
 * four fields back to null.
 */
package com.talberix.xkfriendclient.shopping;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;

public class ShoppingOrderLogisticsDetailActivity$$ViewBinder<T extends ShoppingOrderLogisticsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_logistics_icon, "field 'iv_logistics_icon'");
    target.iv_logistics_icon = (ImageView) finder.castView(view, R.id.iv_logistics_icon, "field 'iv_logistics_icon'");
    view = finder.findRequiredView(source, R.id.leftback_title_btn, "field 'leftback_title_btn'");
    target.leftback_title_btn = (ImageView) finder.castView(view, R.id.leftback_title_btn, "field 'leftback_title_btn'");
    view = finder.findRequiredView(source, R.id.tv_logistics_name, "field 'tv_logistics_name'");
    target.tv_logistics_name = (TextView) finder.castView(view, R.id.tv_logistics_name, "field 'tv_logistics_name'");
    view = finder.findRequiredView(source, R.id.tv_logistics_function, "field 'tv_logistics_function'");
    target.tv_logistics_function = (TextView) finder.castView(view, R.id.tv_logistics_function, "field 'tv_logistics_function'");
  }

  /**
   * Mirrors bind field for field, so a field added to one method must also be added to the other.
   */
  @Override public void unbind(T target) {
    target.iv_logistics_icon = null;
    target.leftback_title_btn = null;
    target.tv_logistics_name = null;
    target.tv_logistics_function = null;
  }
}
