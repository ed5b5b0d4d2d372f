/*
 * Connects WalletOverViewActivity's annotated view fields to the views in its inflated layout, and
 * clears them again. bind looks up each id in source, casts the view to the field's declared type
 * and assigns it. ButterKnife fails the binding when a required id is absent. unbind sets the same
 * nine fields back to null.
 */
package com.talberix.xkfriendclient.wallet.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talberix.R;

public class WalletOverViewActivity$$ViewBinder<T extends com.talberix.xkfriendclient.wallet.activity.WalletOverViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup: each findRequiredView result is cast and stored
    // before the next id is searched.
    View view;
    // The description string is used only in ButterKnife's error message when the id is missing or
    // the cast fails.
    view = finder.findRequiredView(source, R.id.creditNum, "field 'creditNum'");
    target.creditNum = finder.castView(view, R.id.creditNum, "field 'creditNum'");
    view = finder.findRequiredView(source, R.id.fastRecharge, "field 'fastRecharge'");
    target.fastRecharge = finder.castView(view, R.id.fastRecharge, "field 'fastRecharge'");
    view = finder.findRequiredView(source, R.id.integralExplainIv, "field 'integralExplainIv'");
    target.integralExplainIv = finder.castView(view, R.id.integralExplainIv, "field 'integralExplainIv'");
    view = finder.findRequiredView(source, R.id.integralExplainLayout, "field 'integralExplainLayout'");
    target.integralExplainLayout = finder.castView(view, R.id.integralExplainLayout, "field 'integralExplainLayout'");
    view = finder.findRequiredView(source, R.id.integralExplainInfoLayout, "field 'integralExplainInfoLayout'");
    target.integralExplainInfoLayout = finder.castView(view, R.id.integralExplainInfoLayout, "field 'integralExplainInfoLayout'");
    view = finder.findRequiredView(source, R.id.listTitleTv, "field 'listTitleTv'");
    target.listTitleTv = finder.castView(view, R.id.listTitleTv, "field 'listTitleTv'");
    view = finder.findRequiredView(source, R.id.pullListView, "field 'pullListView'");
    target.pullListView = finder.castView(view, R.id.pullListView, "field 'pullListView'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.titleTv, "field 'titleTv'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, any code that still touches these fields, such as a late network callback,
    // sees null rather than the old views.
    target.creditNum = null;
    target.fastRecharge = null;
    target.integralExplainIv = null;
    target.integralExplainLayout = null;
    target.integralExplainInfoLayout = null;
    target.listTitleTv = null;
    target.pullListView = null;
    target.listView = null;
    target.titleTv = null;
  }
}
