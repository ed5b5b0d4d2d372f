/*
 * ButterKnife binder for HaomaContactsPhoneActivity: bind finds the required R.id.titleTv view in
 * the source, casts it and stores it in target.titleTv, and unbind sets that field back to null.
 */
package com.talberix.xkfriendclient.haoma.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;

public class HaomaContactsPhoneActivity$$ViewBinder<T extends com.talberix.xkfriendclient.haoma.activity.HaomaContactsPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.titleTv, "field 'titleTv'");
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
  }
}
