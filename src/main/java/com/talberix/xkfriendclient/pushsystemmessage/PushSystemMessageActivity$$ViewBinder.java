/*
 * Assigns PushSystemMessageActivity's titleTv from the titleTv view id when bound, and nulls it on
 * unbind. The list view is not bound here; initView finds it by id itself.
 */
package com.talberix.xkfriendclient.pushsystemmessage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;

public class PushSystemMessageActivity$$ViewBinder<T extends PushSystemMessageActivity>
		implements ButterKnife.ViewBinder<T>{

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		target.titleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleTv,"field 'titleTv'"), R.id.titleTv,"field 'titleTv'");
	}

	@Override
	public void unbind(T target) {
		target.titleTv=null;
	}
}
