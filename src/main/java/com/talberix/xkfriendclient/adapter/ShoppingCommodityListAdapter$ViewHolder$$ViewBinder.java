/*
 * Connects the four fields of ShoppingCommodityListAdapter.ViewHolder to their views: bind finds
 * and casts each by id, and unbind clears them.
 */
package com.talberix.xkfriendclient.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;

public class ShoppingCommodityListAdapter$ViewHolder$$ViewBinder<T extends com.talberix.xkfriendclient.adapter.ShoppingCommodityListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, and the message names the field.
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = (ImageView) finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = (TextView) finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = (TextView) finder.castView(view, R.id.tv_money, "field 'tvMoney'");
  }

  /**
   * Sets every field back to null so that the holder no longer references views.
   */
  @Override public void unbind(T target) {
    target.ivPic = null;
    target.tvNumber = null;
    target.tvName = null;
    target.tvMoney = null;
  }
}
