/*
 * Binds the eleven views that QzoneListActivity uses by resource ID, and clears them again. bind
 * looks up each required view through the finder and casts it to the type of the matching field.
 * With ButterKnife, a missing ID or a wrong type fails here, and the quoted field name appears in
 * the error message. unbind sets the same eleven fields back to null, so the activity stops
 * holding references to the view tree.
 */
package com.talberix.xkfriendclient.qzone.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talberix.R;

public class QzoneListActivity$$ViewBinder<T extends com.talberix.xkfriendclient.qzone.activity.QzoneListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every pair of calls. The first call finds the required view
    // and the second casts it to the declared type of the target field. The string argument only
    // names the field for error messages.
    View view;
    view = finder.findRequiredView(source, R.id.leftback_rightbtn_iv, "field 'rightImage'");
    target.rightImage = finder.castView(view, R.id.leftback_rightbtn_iv, "field 'rightImage'");
    view = finder.findRequiredView(source, R.id.myLayout, "field 'myLayout'");
    target.myLayout = finder.castView(view, R.id.myLayout, "field 'myLayout'");
    view = finder.findRequiredView(source, R.id.myImage, "field 'myImage'");
    target.myImage = finder.castView(view, R.id.myImage, "field 'myImage'");
    view = finder.findRequiredView(source, R.id.myText, "field 'myText'");
    target.myText = finder.castView(view, R.id.myText, "field 'myText'");
    view = finder.findRequiredView(source, R.id.otherLayout, "field 'otherLayout'");
    target.otherLayout = finder.castView(view, R.id.otherLayout, "field 'otherLayout'");
    view = finder.findRequiredView(source, R.id.otherImage, "field 'otherImage'");
    target.otherImage = finder.castView(view, R.id.otherImage, "field 'otherImage'");
    view = finder.findRequiredView(source, R.id.otherText, "field 'otherText'");
    target.otherText = finder.castView(view, R.id.otherText, "field 'otherText'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.new_msg_cover, "field 'mNewMessageCover'");
    target.mNewMessageCover = finder.castView(view, R.id.new_msg_cover, "field 'mNewMessageCover'");
    view = finder.findRequiredView(source, R.id.new_msg_icon, "field 'mNewMessageIcon'");
    target.mNewMessageIcon = finder.castView(view, R.id.new_msg_icon, "field 'mNewMessageIcon'");
    view = finder.findRequiredView(source, R.id.new_msg_num, "field 'mNewMessageNum'");
    target.mNewMessageNum = finder.castView(view, R.id.new_msg_num, "field 'mNewMessageNum'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, in the same order. After this, any use of these fields on
    // the target throws a NullPointerException until bind runs again.
    target.rightImage = null;
    target.myLayout = null;
    target.myImage = null;
    target.myText = null;
    target.otherLayout = null;
    target.otherImage = null;
    target.otherText = null;
    target.viewPager = null;
    target.mNewMessageCover = null;
    target.mNewMessageIcon = null;
    target.mNewMessageNum = null;
  }
}
