/*
 * Connects CommunityNewsActivity to its layout by looking up the titleTv view and storing it in
 * the activity's field. unbind clears the field again.
 */
package com.talberix.xkfriendclient.communitynews;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;

public class CommunityNewsActivity$$ViewBinder<T extends com.talberix.xkfriendclient.communitynews.CommunityNewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the layout has no titleTv. Because
    // of this, a missing view is reported here and does not surface later as a null field.
    view = finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'");
    target.titleTv = (TextView) finder.castView(view, R.id.titleTv, "field 'titleTv'");
  }

  @Override public void unbind(T target) {
    // Dropping the reference keeps the activity from holding on to a view after the views are
    // released.
    target.titleTv = null;
  }
}
