/*
 * Copies the two header views of HaomaReportErrorActivity into its fields: bind finds titleTv and
 * rightTv by id in the source and casts each to the field's type, and unbind clears both to null.
 */
package com.talberix.xkfriendclient.haoma.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;

public class HaomaReportErrorActivity$$ViewBinder<T extends HaomaReportErrorActivity> implements ButterKnife.ViewBinder<T>{

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		
		view = (View) finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'");
		target.titleTv = finder.castView(view, R.id.titleTv, "field 'titleTv'");
		
		view = (View) finder.findRequiredView(source, R.id.rightTv, "field 'rightTv'");
		target.rightTv = finder.castView(view, R.id.rightTv, "field 'rightTv'");
	}

	@Override
	public void unbind(T target) {
		target.titleTv = null;
		target.rightTv = null;
		
	}

}
