/*
 * Generated ButterKnife binder for HaomaDetailMyActivity: bind looks up the required titleTv view
 * in the source, casts it, and assigns it to the target's titleTv field, and unbind sets that
 * field back to null.
 */
package com.talberix.xkfriendclient.haoma.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;

public class HaomaDetailMyActivity$$ViewBinder<T extends HaomaDetailMyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.titleTv, "field 'titleTv'");
    }

    @Override
    public void unbind(T target) {
        target.titleTv = null;
    }
}
