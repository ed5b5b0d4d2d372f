/*
 * Binds the four @Bind views of SplashActvity to its fields by id. findRequiredView throws when no
 * view with that id exists, and castView checks each view's type; the string names the field for
 * those errors. ly_bottom is kept as a plain View, so it needs no cast. unbind clears all four
 * fields.
 */
package com.talberix.xkfriendclient;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talberix.R;

public class SplashActvity$$ViewBinder<T extends SplashActvity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_splash, "field 'ivSplash'");
    target.ivSplash = (SimpleDraweeView) finder.castView(view, R.id.iv_splash, "field 'ivSplash'");
    view = finder.findRequiredView(source, R.id.ly_bottom, "field 'ly_bottom'");
    target.ly_bottom = view;
    view = finder.findRequiredView(source, R.id.timeLayout, "field 'timeLayout'");
    target.timeLayout = (LinearLayout) finder.castView(view, R.id.timeLayout, "field 'timeLayout'");
    view = finder.findRequiredView(source, R.id.timeTv, "field 'timeTv'");
    target.timeTv = (TextView) finder.castView(view, R.id.timeTv, "field 'timeTv'");
  }

  @Override public void unbind(T target) {
    target.ivSplash = null;
    target.ly_bottom = null;
    target.timeLayout = null;
    target.timeTv = null;
  }
}
