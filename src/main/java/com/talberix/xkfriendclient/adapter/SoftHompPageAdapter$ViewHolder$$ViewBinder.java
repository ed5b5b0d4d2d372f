/*
 * Connects the nine view fields of SoftHompPageAdapter.ViewHolder to the views with matching ids
 * inside a list item, and clears them again. ButterKnife.bind(this, view) in the holder's
 * constructor reaches bind, which looks up each id in source and casts the result to the field's
 * type. unbind sets every one of those fields back to null.
 */
package com.talberix.xkfriendclient.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;

public class SoftHompPageAdapter$ViewHolder$$ViewBinder<T extends SoftHompPageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing, rather
    // than leaving the field null.
    view = finder.findRequiredView(source, R.id.iv_piv, "field 'ivPiv'");
    // castView checks the view's type and reports the same field name if the type does not match.
    target.ivPiv = (ImageView) finder.castView(view, R.id.iv_piv, "field 'ivPiv'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_old_price, "field 'tvOldPrice'");
    target.tvOldPrice = (TextView) finder.castView(view, R.id.tv_old_price, "field 'tvOldPrice'");
    view = finder.findRequiredView(source, R.id.v_isIntegral, "field 'vIsIntegral'");
    target.vIsIntegral = (ImageView) finder.castView(view, R.id.v_isIntegral, "field 'vIsIntegral'");
    view = finder.findRequiredView(source, R.id.v_isPinkage, "field 'vIsPinkage'");
    target.vIsPinkage = (ImageView) finder.castView(view, R.id.v_isPinkage, "field 'vIsPinkage'");
    view = finder.findRequiredView(source, R.id.ry_shoppingMain, "field 'ryShoppingMain'");
    target.ryShoppingMain = (RelativeLayout) finder.castView(view, R.id.ry_shoppingMain, "field 'ryShoppingMain'");
    view = finder.findRequiredView(source, R.id.iv_hot, "field 'ivHot'");
    target.ivHot = (ImageView) finder.castView(view, R.id.iv_hot, "field 'ivHot'");
    view = finder.findRequiredView(source, R.id.iv_shoppingClick, "field 'ivShoppingClick'");
    target.ivShoppingClick = (ImageView) finder.castView(view, R.id.iv_shoppingClick, "field 'ivShoppingClick'");
  }

  /**
   * Drops the holder's references so that it no longer keeps the item's views.
   */
  @Override public void unbind(T target) {
    target.ivPiv = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvOldPrice = null;
    target.vIsIntegral = null;
    target.vIsPinkage = null;
    target.ryShoppingMain = null;
    target.ivHot = null;
    target.ivShoppingClick = null;
  }
}
