/*
 * Attaches each field of IdlePersonListAdapter.ViewHolder to the view with the matching id inside
 * a row, and detaches them again. bind is what ButterKnife.bind(this, view) in the holder's
 * constructor runs, with the finder searching the given source view. unbind sets every field back
 * to null.
 */
package com.talberix.xkfriendclient.usedidle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talberix.R;

public class IdlePersonListAdapter$ViewHolder$$ViewBinder<T extends IdlePersonListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView fails with an error naming the field in the
   * quoted description when the id is absent, and castView converts the view to the field's
   * declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.idleIv, "field 'idleIv'");
    target.idleIv = finder.castView(view, R.id.idleIv, "field 'idleIv'");
    view = finder.findRequiredView(source, R.id.idleTypeIv, "field 'idleTypeIv'");
    target.idleTypeIv = finder.castView(view, R.id.idleTypeIv, "field 'idleTypeIv'");
    view = finder.findRequiredView(source, R.id.idleTitleTv, "field 'idleTitleTv'");
    target.idleTitleTv = finder.castView(view, R.id.idleTitleTv, "field 'idleTitleTv'");
    view = finder.findRequiredView(source, R.id.idleInfoTv, "field 'idleInfoTv'");
    target.idleInfoTv = finder.castView(view, R.id.idleInfoTv, "field 'idleInfoTv'");
    view = finder.findRequiredView(source, R.id.priceLayout, "field 'priceLayout'");
    target.priceLayout = finder.castView(view, R.id.priceLayout, "field 'priceLayout'");
    view = finder.findRequiredView(source, R.id.nowPriceTV, "field 'nowPriceTV'");
    target.nowPriceTV = finder.castView(view, R.id.nowPriceTV, "field 'nowPriceTV'");
    view = finder.findRequiredView(source, R.id.oldPriceTV, "field 'oldPriceTV'");
    target.oldPriceTV = finder.castView(view, R.id.oldPriceTV, "field 'oldPriceTV'");
    view = finder.findRequiredView(source, R.id.distanceTv, "field 'distanceTv'");
    target.distanceTv = finder.castView(view, R.id.distanceTv, "field 'distanceTv'");
    view = finder.findRequiredView(source, R.id.vagNameTv, "field 'vagNameTv'");
    target.vagNameTv = finder.castView(view, R.id.vagNameTv, "field 'vagNameTv'");
    view = finder.findRequiredView(source, R.id.lookCountsTv, "field 'lookCountsTv'");
    target.lookCountsTv = finder.castView(view, R.id.lookCountsTv, "field 'lookCountsTv'");
    view = finder.findRequiredView(source, R.id.flagIv, "field 'flagIv'");
    target.flagIv = finder.castView(view, R.id.flagIv, "field 'flagIv'");
  }

  /**
   * Clears all eleven fields so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.idleIv = null;
    target.idleTypeIv = null;
    target.idleTitleTv = null;
    target.idleInfoTv = null;
    target.priceLayout = null;
    target.nowPriceTV = null;
    target.oldPriceTV = null;
    target.distanceTv = null;
    target.vagNameTv = null;
    target.lookCountsTv = null;
    target.flagIv = null;
  }
}
