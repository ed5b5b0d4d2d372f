/*
 * Wires a ShoppingMainAdapter.ViewHolder to the views of one inflated row through ButterKnife's
 * Finder. bind looks up nine required ids, including the old-price text, and casts each one to its
 * field's type; unbind nulls the same nine fields.
 */
package com.talberix.xkfriendclient.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;

public class ShoppingMainAdapter$ViewHolder$$ViewBinder<T extends ShoppingMainAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with a message naming the field when its id is absent from
   * the row layout; castView uses the same description when a view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_piv, "field 'ivPiv'");
    target.ivPiv = finder.castView(view, R.id.iv_piv, "field 'ivPiv'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    // tv_old_price is the one binding that the list adapter's holder does not have.
    view = finder.findRequiredView(source, R.id.tv_old_price, "field 'tvOldPrice'");
    target.tvOldPrice = finder.castView(view, R.id.tv_old_price, "field 'tvOldPrice'");
    view = finder.findRequiredView(source, R.id.v_isIntegral, "field 'vIsIntegral'");
    target.vIsIntegral = finder.castView(view, R.id.v_isIntegral, "field 'vIsIntegral'");
    view = finder.findRequiredView(source, R.id.v_isPinkage, "field 'vIsPinkage'");
    target.vIsPinkage = finder.castView(view, R.id.v_isPinkage, "field 'vIsPinkage'");
    view = finder.findRequiredView(source, R.id.ry_shoppingMain, "field 'ryShoppingMain'");
    target.ryShoppingMain = finder.castView(view, R.id.ry_shoppingMain, "field 'ryShoppingMain'");
    view = finder.findRequiredView(source, R.id.iv_instruction, "field 'ivInstruction'");
    target.ivInstruction = finder.castView(view, R.id.iv_instruction, "field 'ivInstruction'");
    view = finder.findRequiredView(source, R.id.iv_shoppingClick, "field 'ivShoppingClick'");
    target.ivShoppingClick = finder.castView(view, R.id.iv_shoppingClick, "field 'ivShoppingClick'");
  }

  /**
   * Clearing every field releases the holder's references to the row's views, so a discarded row
   * can be collected.
   */
  @Override public void unbind(T target) {
    target.ivPiv = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvOldPrice = null;
    target.vIsIntegral = null;
    target.vIsPinkage = null;
    target.ryShoppingMain = null;
    target.ivInstruction = null;
    target.ivShoppingClick = null;
  }
}
