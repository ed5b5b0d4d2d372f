/*
 * Fills the nine view fields of a ShoppingCartCommodityListAdapter.ViewHolder from a row view
 * through ButterKnife, and clears them again. bind looks up each id with findRequiredView, which
 * fails with the quoted field description if the layout lacks that id. It then casts the view to
 * the field's type. unbind sets the same nine fields back to null, so the holder no longer holds
 * onto any views.
 */
package com.talberix.xkfriendclient.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;

public class ShoppingCartCommodityListAdapter$ViewHolder$$ViewBinder<T extends ShoppingCartCommodityListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view handed to ButterKnife.bind; each lookup and cast pair stands alone, and
   * the description string only appears in error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_isChoose, "field 'ivIsChoose'");
    target.ivIsChoose = (ImageView) finder.castView(view, R.id.iv_isChoose, "field 'ivIsChoose'");
    view = (View) finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = (ImageView) finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view = (View) finder.findRequiredView(source, R.id.tv_ststus, "field 'tvStstus'");
    target.tvStstus = (TextView) finder.castView(view, R.id.tv_ststus, "field 'tvStstus'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = (View) finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = (TextView) finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = (View) finder.findRequiredView(source, R.id.btn_subtract, "field 'btnSubtract'");
    target.btnSubtract = (Button) finder.castView(view, R.id.btn_subtract, "field 'btnSubtract'");
    view = (View) finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = (TextView) finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = (View) finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd'");
    target.btnAdd = (Button) finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    view = (View) finder.findRequiredView(source, R.id.specshow, "field 'specshow'");
    target.specshow = (TextView) finder.castView(view, R.id.specshow, "field 'specshow'");
  }

  /**
   * Must list every field that bind assigns, so a new bound field needs a line in both methods.
   */
  @Override public void unbind(T target) {
    target.ivIsChoose = null;
    target.ivPic = null;
    target.tvStstus = null;
    target.tvName = null;
    target.tvMoney = null;
    target.btnSubtract = null;
    target.tvNumber = null;
    target.btnAdd = null;
    target.specshow = null;
  }
}
