/*
 * Binds the titleTv and rightIv views of a HaomaEditActivity to their fields through ButterKnife's
 * Finder, passing the field name into each lookup's description, and sets both fields back to null
 * on unbind so the views are no longer referenced.
 */
package com.talberix.xkfriendclient.haoma.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;

public class HaomaEditActivity$$ViewBinder<T extends HaomaEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.titleTv, "field 'titleTv'");
    view = (View) finder.findRequiredView(source, R.id.rightIv, "field 'rightIv'");
    target.rightIv = finder.castView(view, R.id.rightIv, "field 'rightIv'");
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.rightIv = null;
  }
}
