/*
 * Binds the three views of the news list activity by resource id. bind looks up each view in the
 * given source, casts it to the field's type and stores it on the target. unbind sets the same
 * three fields back to null.
 */
package com.talberix.xkfriendclient.linlinews.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talberix.R;

public class LinliNewsMoreListActivity$$ViewBinder<T extends com.talberix.xkfriendclient.linlinews.activity.LinliNewsMoreListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails when the id is not found in the source, so titleTv, listView and
        // noDataTv must all exist in the bound layout.
        view = finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.titleTv, "field 'titleTv'");
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
        view = finder.findRequiredView(source, R.id.noDataTv, "field 'noDataTv'");
        target.noDataTv = finder.castView(view, R.id.noDataTv, "field 'noDataTv'");

    }

    @Override
    public void unbind(T target) {
        target.titleTv = null;
        target.listView = null;
        target.noDataTv = null;
    }

}
