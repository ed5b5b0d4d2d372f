/*
 * Assigns PropertyNoticeActivity's list and title fields from the views with ids pushsystemmsg_lv
 * and titleTv when bound, and sets both back to null on unbind.
 */
package com.talberix.xkfriendclient.propertynotice.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;

public class PropertyNoticeActivity$$ViewBinder<T extends PropertyNoticeActivity>
		implements ButterKnife.ViewBinder<T>{

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// The quoted field name is used by ButterKnife in the error it raises when the required
		// view id is absent from the source.
		target.mListView = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.pushsystemmsg_lv,"field 'mListView'"), R.id.pushsystemmsg_lv,"field 'mListView'");
		target.titleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleTv,"field 'titleTv'"), R.id.titleTv,"field 'titleTv'");
	}

	@Override
	public void unbind(T target) {
		target.mListView=null;
		target.titleTv=null;
	}
	
}
