/*
 * Binds the three views of a CommodityOutOfListAdapter row holder. bind finds the picture, name
 * and quantity views by id in the row, fails if any of them is missing, and assigns them to the
 * holder's fields; unbind clears those fields again.
 */
package com.talberix.xkfriendclient.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.talberix.R;

public class CommodityOutOfListAdapter$ViewHolder$$ViewBinder<T extends CommodityOutOfListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = (View) finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.ivPic = null;
    target.tvName = null;
    target.tvNumber = null;
  }
}
