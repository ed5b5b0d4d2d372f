/*
 * Connects IdleListActivity's eight annotated view fields to views in the layout by resource id,
 * and clears them again. bind looks up each view as required and casts it to the field's type;
 * unbind sets the same eight fields back to null.
 */
package com.talberix.xkfriendclient.usedidle.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talberix.R;
import com.talberix.widget.GridViewEx;
import com.talberix.xkfriendclient.usedidle.widget.ExpandTabView;

public class IdleListActivity$$ViewBinder<T extends com.talberix.xkfriendclient.usedidle.activity.IdleListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with the quoted field description if the id is absent from source,
   * so every one of these ids must exist in the inflated layout; castView then fits the found view
   * to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.titleTv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.rightIv, "field 'rightIv'");
    target.rightIv = finder.castView(view, R.id.rightIv, "field 'rightIv'");
    view = finder.findRequiredView(source, R.id.expandMenu, "field 'expandMenu'");
    target.expandMenu = finder.castView(view, R.id.expandMenu, "field 'expandMenu'");
    view = finder.findRequiredView(source, R.id.releaseIv, "field 'releaseIv'");
    target.releaseIv = finder.castView(view, R.id.releaseIv, "field 'releaseIv'");
    view = finder.findRequiredView(source, R.id.backToTopIv, "field 'backToTopIv'");
    target.backToTopIv = finder.castView(view, R.id.backToTopIv, "field 'backToTopIv'");
    view = finder.findRequiredView(source, R.id.pullListView, "field 'pullListView'");
    target.pullListView = finder.castView(view, R.id.pullListView, "field 'pullListView'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.noDataLayout, "field 'noDataLayout'");
    target.noDataLayout = finder.castView(view, R.id.noDataLayout, "field 'noDataLayout'");
  }

  /**
   * Nulls the same fields bound above, so the activity no longer holds those views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.rightIv = null;
    target.expandMenu = null;
    target.releaseIv = null;
    target.backToTopIv = null;
    target.pullListView = null;
    target.gridView = null;
    target.noDataLayout = null;
  }
}
