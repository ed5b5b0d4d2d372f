/*
 * Binds PlotListAdapter.ViewHolder's cityName field to the R.id.cityname view in the row, failing
 * if that view is absent, and clears the field again on unbind.
 */
package com.talberix.xkfriendclient.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;

public class PlotListAdapter$ViewHolder$$ViewBinder<T extends PlotListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cityname, "field 'cityName'");
    target.cityName = finder.castView(view, R.id.cityname, "field 'cityName'");
  }

  @Override public void unbind(T target) {
    target.cityName = null;
  }
}
