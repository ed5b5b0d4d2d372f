/*
 * Butter Knife binder for GroupRightTypeAdapter.ViewHolder. bind looks up iv_type and iv_type_name
 * in the source view through findRequiredView, which fails if either id is absent, and casts them
 * into the holder's fields. unbind sets both fields back to null.
 */
package com.talberix.xkfriendclient.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;

public class GroupRightTypeAdapter$ViewHolder$$ViewBinder<T extends GroupRightTypeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_type, "field 'ivType'");
    target.ivType = finder.<ImageView>castView(view, R.id.iv_type, "field 'ivType'");
    view = finder.findRequiredView(source, R.id.iv_type_name, "field 'ivTypeName'");
    target.ivTypeName = finder.<TextView>castView(view, R.id.iv_type_name, "field 'ivTypeName'");
  }

  @Override public void unbind(T target) {
    target.ivType = null;
    target.ivTypeName = null;
  }
}
