/*
 * Wires the activity's layout views into its fields and clears them again. bind looks up each of
 * the eighteen views by resource id in the given source, casts it to the field's declared type and
 * assigns it directly to the target's field. unbind sets the same eighteen fields back to null.
 * The field list here has to match the @Bind fields on the activity, because both methods write
 * those fields by name.
 */
package com.talberix.xkfriendclient.usedidle.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talberix.R;

public class IdleDetailActivity$$ViewBinder<T extends com.talberix.xkfriendclient.usedidle.activity.IdleDetailActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each field is filled in two steps. findRequiredView fetches the view by id, and ButterKnife
	 * fails with the quoted field description if the view is absent. castView then converts the
	 * view to the field's type. The order of lookups is irrelevant, because every lookup is
	 * independent.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Reused as a scratch holder for each lookup before its cast, so no per-field local is
		// needed.
		View view;
		view = finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'");
		target.titleTv = finder.castView(view, R.id.titleTv, "field 'titleTv'");
		view = finder.findRequiredView(source, R.id.rightIv, "field 'rightIv'");
		target.rightIv = finder.castView(view, R.id.rightIv, "field 'rightIv'");
		view = finder.findRequiredView(source, R.id.adGallery, "field 'adGallery'");
		target.adGallery = finder.castView(view, R.id.adGallery, "field 'adGallery'");
		view = finder.findRequiredView(source, R.id.adTv, "field 'adTv'");
		target.adTv = finder.castView(view, R.id.adTv, "field 'adTv'");
		view = finder.findRequiredView(source, R.id.ovalLayout, "field 'ovalLayout'");
		target.ovalLayout = finder.castView(view, R.id.ovalLayout, "field 'ovalLayout'");
		view = finder.findRequiredView(source, R.id.idleStatusIv, "field 'idleStatusIv'");
		target.idleStatusIv = finder.castView(view, R.id.idleStatusIv, "field 'idleStatusIv'");
		view = finder.findRequiredView(source, R.id.dealTypeIv, "field 'dealTypeIv'");
		target.dealTypeIv = finder.castView(view, R.id.dealTypeIv, "field 'dealTypeIv'");
		view = finder.findRequiredView(source, R.id.idleTitleTv, "field 'idleTitleTv'");
		target.idleTitleTv = finder.castView(view, R.id.idleTitleTv, "field 'idleTitleTv'");
		view = finder.findRequiredView(source, R.id.nowPriceTv, "field 'nowPriceTv'");
		target.nowPriceTv = finder.castView(view, R.id.nowPriceTv, "field 'nowPriceTv'");
		view = finder.findRequiredView(source, R.id.oldPriceTV, "field 'oldPriceTV'");
		target.oldPriceTV = finder.castView(view, R.id.oldPriceTV, "field 'oldPriceTV'");
		view = finder.findRequiredView(source, R.id.lookCounts, "field 'lookCounts'");
		target.lookCounts = finder.castView(view, R.id.lookCounts, "field 'lookCounts'");
		view = finder.findRequiredView(source, R.id.infoTv, "field 'infoTv'");
		target.infoTv = finder.castView(view, R.id.infoTv, "field 'infoTv'");
		view = finder.findRequiredView(source, R.id.personLayout, "field 'personLayout'");
		target.personLayout = finder.castView(view, R.id.personLayout, "field 'personLayout'");
		view = finder.findRequiredView(source, R.id.personIv, "field 'personIv'");
		target.personIv = finder.castView(view, R.id.personIv, "field 'personIv'");
		view = finder.findRequiredView(source, R.id.nickNameTv, "field 'nickNameTv'");
		target.nickNameTv = finder.castView(view, R.id.nickNameTv, "field 'nickNameTv'");
		view = finder.findRequiredView(source, R.id.distanceTv, "field 'distanceTv'");
		target.distanceTv = finder.castView(view, R.id.distanceTv, "field 'distanceTv'");
		view = finder.findRequiredView(source, R.id.vagTv, "field 'vagTv'");
		target.vagTv = finder.castView(view, R.id.vagTv, "field 'vagTv'");
		view = finder.findRequiredView(source, R.id.contactIv, "field 'contactIv'");
		target.contactIv = finder.castView(view, R.id.contactIv, "field 'contactIv'");
	}

	/**
	 * Drops every view reference that bind set, so the activity no longer holds its views after
	 * unbinding. Any field added to bind needs a matching null assignment here, or that view stays
	 * referenced.
	 */
	@Override public void unbind(T target) {
		target.titleTv = null;
		target.rightIv = null;
		target.adGallery = null;
		target.adTv = null;
		target.ovalLayout = null;
		target.idleStatusIv = null;
		target.dealTypeIv = null;
		target.idleTitleTv = null;
		target.nowPriceTv = null;
		target.oldPriceTV = null;
		target.lookCounts = null;
		target.infoTv = null;
		target.personLayout = null;
		target.personIv = null;
		target.nickNameTv = null;
		target.distanceTv = null;
		target.vagTv = null;
		target.contactIv = null;
	}
}
