/*
 * Connects the four view fields of IdlePersonListActivity to views in its layout and later clears
 * them. bind looks each one up by id through the finder, which requires the view to exist, then
 * casts it to the field's declared type; unbind sets the same four fields back to null, so the
 * activity must not use them after unbinding.
 */
package com.talberix.xkfriendclient.usedidle.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;

public class IdlePersonListActivity$$ViewBinder<T extends com.talberix.xkfriendclient.usedidle.activity.IdlePersonListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string passed with each id names the target field, so a failed lookup or cast can report
    // which field it was.
    view = (View) finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'");
    target.titleTv = (TextView) finder.castView(view, R.id.titleTv, "field 'titleTv'");
    view = (View) finder.findRequiredView(source, R.id.rightIv, "field 'rightIv'");
    target.rightIv = (ImageView) finder.castView(view, R.id.rightIv, "field 'rightIv'");
    view = (View) finder.findRequiredView(source, R.id.idleListView, "field 'idleListView'");
    target.idleListView = (PullToRefreshListView) finder.castView(view, R.id.idleListView, "field 'idleListView'");
    view = (View) finder.findRequiredView(source, R.id.noDataLayout, "field 'noDataLayout'");
    target.noDataLayout = (RelativeLayout) finder.castView(view, R.id.noDataLayout, "field 'noDataLayout'");
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.rightIv = null;
    target.idleListView = null;
    target.noDataLayout = null;
  }
}
