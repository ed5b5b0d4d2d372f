/*
 * Binds the titleTv view of a HaomaDetailOtherActivity to its field through ButterKnife's Finder,
 * so the activity can use titleTv once binding is done, and clears that field again on unbind.
 */
package com.talberix.xkfriendclient.haoma.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;

public class HaomaDetailOtherActivity$$ViewBinder<T extends HaomaDetailOtherActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.titleTv, "field 'titleTv'");
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
  }
}
