/*
 * Looks up each view the address-entry screen needs by its resource id and stores it in the
 * matching field of the target activity, then clears those same fields on unbind. bind must run
 * after the layout is set and before the activity touches any of these fields. unbind drops the
 * view references so the activity no longer holds its views.
 */
package com.talberix.xkfriendclient.shopping;

import android.view.View;

import butterknife.ButterKnife;

import com.talberix.R;

public class ShoppingAddressAddActivity$$ViewBinder<T extends ShoppingAddressAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description when the id is absent from source,
    // so every listed view must exist in the layout; castView then converts the view to the
    // field's declared type.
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
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view = finder.findRequiredView(source, R.id.area_tv, "field 'aretv'");
    target.aretv = finder.castView(view, R.id.area_tv, "field 'aretv'");
    view = finder.findRequiredView(source, R.id.selectarea_layout, "field 'selectareaLayout'");
    // Stored without castView because the field is declared as a plain View, so any view type
    // under this id is accepted.
    target.selectareaLayout = view;
    view = finder.findRequiredView(source, R.id.et_id_card, "field 'et_id_card'");
    target.et_id_card = finder.castView(view, R.id.et_id_card, "field 'et_id_card'");
  }

  @Override public void unbind(T target) {
    // Clears the same eleven fields that bind fills; a field added to bind needs a matching line
    // here.
    target.leftbackTitleBtn = null;
    target.leftbackRightbtnTv = null;
    target.leftbackRightbtnIv = null;
    target.leftbackTitleTv = null;
    target.etName = null;
    target.etPhone = null;
    target.etAddress = null;
    target.btnSave = null;
    target.aretv = null;
    target.selectareaLayout = null;
    target.et_id_card = null;
  }
}
