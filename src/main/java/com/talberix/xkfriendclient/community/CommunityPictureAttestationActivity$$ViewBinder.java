/*
 * Binds the payment-slip attestation screen's nine views into the activity's fields, and later
 * clears them. Besides the header views, it binds the camera preview, the delete icon, the failure
 * reason text, the save button and the root layout main. main is later used as the anchor for the
 * photo source popup. bind uses findRequiredView, so a layout missing any of these ids fails while
 * binding. Each view is cast to its field's type. unbind sets every field back to null.
 */
package com.talberix.xkfriendclient.community;

import android.view.View;

import butterknife.ButterKnife;

import com.talberix.R;

public class CommunityPictureAttestationActivity$$ViewBinder<T extends com.talberix.xkfriendclient.community.CommunityPictureAttestationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The fields are filled one after another. If any lookup or cast fails, binding stops and the
   * later fields stay unset.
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
    view = finder.findRequiredView(source, R.id.iv_attestation_camera, "field 'ivAttestationCamera'");
    target.ivAttestationCamera = finder.castView(view, R.id.iv_attestation_camera, "field 'ivAttestationCamera'");
    view = finder.findRequiredView(source, R.id.iv_attestation_delete, "field 'ivAttestationDelete'");
    target.ivAttestationDelete = finder.castView(view, R.id.iv_attestation_delete, "field 'ivAttestationDelete'");
    view = finder.findRequiredView(source, R.id.tv_failure_reason, "field 'tvFailureReason'");
    target.tvFailureReason = finder.castView(view, R.id.tv_failure_reason, "field 'tvFailureReason'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    // main is bound like the other views. onCameraClick still looks the root up again with
    // findViewById before showing the popup.
    view = finder.findRequiredView(source, R.id.main, "field 'main'");
    target.main = finder.castView(view, R.id.main, "field 'main'");
  }

  /**
   * This clears the same nine fields bind set, which releases the activity's view references.
   */
  @Override public void unbind(T target) {
    target.leftbackTitleBtn = null;
    target.leftbackRightbtnTv = null;
    target.leftbackRightbtnIv = null;
    target.leftbackTitleTv = null;
    target.ivAttestationCamera = null;
    target.ivAttestationDelete = null;
    target.tvFailureReason = null;
    target.btnSave = null;
    target.main = null;
  }
}
