/*
 * Connects the views of the picture-posting screen to the activity's fields. bind looks up each
 * required view by its resource id in the source and casts it into the matching field, and unbind
 * clears the same ten fields so the activity no longer holds the views. bind must run before the
 * activity touches any of these fields.
 */
package com.talberix.xkfriendclient.qzone.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talberix.R;

public class QzoneReleasePicActivity$$ViewBinder<T extends com.talberix.xkfriendclient.qzone.activity.QzoneReleasePicActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout that lacks any of these ids fails here instead of leaving
   * a null field. The quoted text names the field in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local is reused for every lookup. The cast takes the field's declared type, so a view of
    // another class fails in castView.
    view = finder.findRequiredView(source, R.id.leftback_title_btn, "field 'leftBackIv'");
    target.leftBackIv = finder.castView(view, R.id.leftback_title_btn, "field 'leftBackIv'");
    view = finder.findRequiredView(source, R.id.leftback_rightbtn_tv, "field 'commitTv'");
    target.commitTv = finder.castView(view, R.id.leftback_rightbtn_tv, "field 'commitTv'");
    view = finder.findRequiredView(source, R.id.qzoneContent, "field 'qzoneContent'");
    target.qzoneContent = finder.castView(view, R.id.qzoneContent, "field 'qzoneContent'");
    view = finder.findRequiredView(source, R.id.imageLayout, "field 'imageLayout'");
    target.imageLayout = finder.castView(view, R.id.imageLayout, "field 'imageLayout'");
    view = finder.findRequiredView(source, R.id.scopeLayout, "field 'scopeLayout'");
    target.scopeLayout = finder.castView(view, R.id.scopeLayout, "field 'scopeLayout'");
    view = finder.findRequiredView(source, R.id.scopeIv, "field 'scopeIv'");
    target.scopeIv = finder.castView(view, R.id.scopeIv, "field 'scopeIv'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.icon_text_switch_cover, "field 'iconTextSwitchCover'");
    target.iconTextSwitchCover = finder.castView(view, R.id.icon_text_switch_cover, "field 'iconTextSwitchCover'");
    view = finder.findRequiredView(source, R.id.iconTextSwitch, "field 'iconTextSwitch'");
    target.iconTextSwitch = finder.castView(view, R.id.iconTextSwitch, "field 'iconTextSwitch'");
    view = finder.findRequiredView(source, R.id.emotion_layout, "field 'emotionLayout'");
    target.emotionLayout = finder.castView(view, R.id.emotion_layout, "field 'emotionLayout'");
  }

  /**
   * Sets every field assigned in bind back to null, so a field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.leftBackIv = null;
    target.commitTv = null;
    target.qzoneContent = null;
    target.imageLayout = null;
    target.scopeLayout = null;
    target.scopeIv = null;
    target.bottomLayout = null;
    target.iconTextSwitchCover = null;
    target.iconTextSwitch = null;
    target.emotionLayout = null;
  }
}
