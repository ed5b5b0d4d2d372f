/*
 * Binds the one ImageView of a thumbnail cell to ViewHolder.ivPic and clears it on unbind. The
 * cell layout must contain iv_pic, or binding fails with an error naming ivPic.
 */
package com.talberix.xkfriendclient.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.talberix.R;

public class ShoppingConfirmOrderShopItemAdapter$ViewHolder$$ViewBinder<T extends ShoppingConfirmOrderShopItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
  }

  @Override
  public void unbind(T target) {
    target.ivPic = null;
  }
}
