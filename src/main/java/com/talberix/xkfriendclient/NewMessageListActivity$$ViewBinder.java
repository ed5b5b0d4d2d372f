/*
 * Binds the required view with id titleTv to the activity's titleTv field through the ButterKnife
 * finder, and sets the field back to null on unbind.
 */
package com.talberix.xkfriendclient;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;

public class NewMessageListActivity$$ViewBinder<T extends NewMessageListActivity> implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        target.titleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'"),
                R.id.titleTv, "field 'titleTv'");
    }

    @Override
    public void unbind(T target)
    {
        target.titleTv = null;
    }
}
