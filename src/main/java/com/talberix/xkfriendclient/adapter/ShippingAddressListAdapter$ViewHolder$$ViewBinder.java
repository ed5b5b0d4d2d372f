/*
 * Binds the five views of a shipping-address row to the matching ViewHolder fields and clears them
 * again on unbind.
 */
package com.talberix.xkfriendclient.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;

public class ShippingAddressListAdapter$ViewHolder$$ViewBinder<T extends ShippingAddressListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up as a required view and then cast to the field's type. The quoted field
   * name is what ButterKnife puts in its error if the id is absent from the row layout.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_is_default, "field 'ivIsDefault'");
    target.ivIsDefault = finder.castView(view, R.id.iv_is_default, "field 'ivIsDefault'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_adress, "field 'tvAdress'");
    target.tvAdress = finder.castView(view, R.id.tv_adress, "field 'tvAdress'");
    view = finder.findRequiredView(source, R.id.tv_telephone, "field 'tv_telephone'");
    target.tv_telephone = finder.castView(view, R.id.tv_telephone, "field 'tv_telephone'");
  }

  /**
   * Nulls every field bound above so the holder stops referencing the row's views.
   */
  public void unbind(T target) {
    target.ivIsDefault = null;
    target.ivMore = null;
    target.tvName = null;
    target.tvAdress = null;
    target.tv_telephone = null;
  }
}
