/*
 * Binds the two views of SecondTypeAdapter.ViewHolder by id. ButterKnife.bind in the holder's
 * constructor runs bind, which assigns each view straight to its package-visible field, and unbind
 * clears both references.
 */
package com.talberix.xkfriendclient.surroundbusiness.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;

public class SecondTypeAdapter$ViewHolder$$ViewBinder<T extends SecondTypeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the view is absent the lookup throws, naming the field in the message.
    view = finder.findRequiredView(source, R.id.iv_type, "field 'ivType'");
    target.ivType = finder.castView(view, R.id.iv_type, "field 'ivType'");
    view = finder.findRequiredView(source, R.id.iv_type_name, "field 'ivTypeName'");
    target.ivTypeName = finder.castView(view, R.id.iv_type_name, "field 'ivTypeName'");
  }

  @Override public void unbind(T target) {
    target.ivType = null;
    target.ivTypeName = null;
  }
}
