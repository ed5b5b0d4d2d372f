/*
 * Binds the tvName field of IntegralSubsidiaryDayListAdapter.ViewHolder to the required tv_name
 * view, throwing if the layout lacks it, and sets the field back to null on unbind.
 */
package com.talberix.xkfriendclient.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;

public class IntegralSubsidiaryDayListAdapter$ViewHolder$$ViewBinder<T extends IntegralSubsidiaryDayListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    }

    public void unbind(T target) {
        target.tvName = null;
    }
}
