/*
 * Binds the phone attestation screen's eight header and form views into the activity's fields, and
 * later clears them. bind looks up each id with findRequiredView, which raises an error naming the
 * quoted field if the id is absent from the layout. It then casts the view to the field's declared
 * type. unbind nulls the same fields so the activity stops holding its views.
 */
package com.talberix.xkfriendclient.community;

import android.view.View;

import butterknife.ButterKnife;

import com.talberix.R;

public class CommunityPhoneAttestationActivity$$ViewBinder<T extends com.talberix.xkfriendclient.community.CommunityPhoneAttestationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of lookups does not matter: each pair of calls fills one field. A failure on any id
   * stops binding before the later fields are set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftback_title_btn, "field 'leftbackTitleBtn'");
    target.leftbackTitleBtn = finder.castView(view, R.id.leftback_title_btn, "field 'leftbackTitleBtn'");
    view = finder.findRequiredView(source, R.id.leftback_rightbtn_tv, "field 'leftbackRightbtnTv'");
    target.leftbackRightbtnTv = finder.castView(view, R.id.leftback_rightbtn_tv, "field 'leftbackRightbtnTv'");
    view = finder.findRequiredView(source, R.id.leftback_rightbtn_iv, "field 'leftbackRightbtnIv'");
    target.leftbackRightbtnIv = finder.castView(view, R.id.leftback_rightbtn_iv, "field 'leftbackRightbtnIv'");
    view = finder.findRequiredView(source, R.id.leftback_title_tv, "field 'leftbackTitleTv'");
    target.leftbackTitleTv = finder.castView(view, R.id.leftback_title_tv, "field 'leftbackTitleTv'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.ly_choose_community, "field 'lyChooseCommunity'");
    target.lyChooseCommunity = finder.castView(view, R.id.ly_choose_community, "field 'lyChooseCommunity'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
  }

  /**
   * This clears exactly the fields bind filled. Any code that touches these views after unbind
   * will meet null.
   */
  @Override public void unbind(T target) {
    target.leftbackTitleBtn = null;
    target.leftbackRightbtnTv = null;
    target.leftbackRightbtnIv = null;
    target.leftbackTitleTv = null;
    target.etName = null;
    target.lyChooseCommunity = null;
    target.etPhone = null;
    target.btnSave = null;
  }
}
