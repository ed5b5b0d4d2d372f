/*
 * Wires a ShoppingListAdapter.ViewHolder to the views of one inflated row through ButterKnife's
 * Finder. bind looks up eight required ids in the source view and casts each one to its field's
 * type; unbind clears the same eight fields.
 */
package com.talberix.xkfriendclient.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;

public class ShoppingListAdapter$ViewHolder$$ViewBinder<T extends ShoppingListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with a message naming the field when its id is missing from the row
   * layout, and castView reports a wrong view type using the same field description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_piv, "field 'ivPiv'");
    target.ivPiv = finder.castView(view, R.id.iv_piv, "field 'ivPiv'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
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
   * Nulling every field drops the holder's references to the row's views, so they can be collected
   * once the row is gone.
   */
  @Override public void unbind(T target) {
    target.ivPiv = null;
    target.tvName = null;
    target.tvPrice = null;
    target.vIsIntegral = null;
    target.vIsPinkage = null;
    target.ryShoppingMain = null;
    target.ivInstruction = null;
    target.ivShoppingClick = null;
  }
}
