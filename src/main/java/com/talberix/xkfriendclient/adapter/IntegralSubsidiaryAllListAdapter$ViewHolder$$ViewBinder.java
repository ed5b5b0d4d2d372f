/*
 * Binds the tvTime field of IntegralSubsidiaryAllListAdapter.ViewHolder to the required tv_time
 * view, throwing if the layout lacks it, and sets the field back to null on unbind.
 */
package com.talberix.xkfriendclient.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;

public class IntegralSubsidiaryAllListAdapter$ViewHolder$$ViewBinder<T extends IntegralSubsidiaryAllListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    }

    public void unbind(T target) {
        target.tvTime = null;
    }
}
