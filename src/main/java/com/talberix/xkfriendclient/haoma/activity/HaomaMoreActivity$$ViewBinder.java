/*
 * Binds the activity's titleTv field to its view on bind, failing if the view is missing, and sets
 * it back to null on unbind.
 */
package com.talberix.xkfriendclient.haoma.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;

public class HaomaMoreActivity$$ViewBinder<T extends HaomaMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.titleTv, "field 'titleTv'");
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
  }
}
