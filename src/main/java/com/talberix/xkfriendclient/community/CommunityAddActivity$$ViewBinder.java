/*
 * Binds the seven header and form views of the add-community screen onto the activity's fields:
 * bind looks up each view by resource id in the given source with a required lookup, which raises
 * an error naming the field if the id is absent, then casts it to the field's type. unbind sets
 * the same seven fields back to null.
 */
package com.talberix.xkfriendclient.community;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;

public class CommunityAddActivity$$ViewBinder<T extends CommunityAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookup and cast are separate calls, so both a missing id and a view of the wrong type are
    // reported with the field name in the message.
    view = finder.findRequiredView(source, R.id.leftback_title_btn, "field 'leftbackTitleBtn'");
    target.leftbackTitleBtn = (ImageView) finder.castView(view, R.id.leftback_title_btn, "field 'leftbackTitleBtn'");
    view = finder.findRequiredView(source, R.id.leftback_rightbtn_tv, "field 'leftbackRightbtnTv'");
    target.leftbackRightbtnTv = (TextView) finder.castView(view, R.id.leftback_rightbtn_tv, "field 'leftbackRightbtnTv'");
    view = finder.findRequiredView(source, R.id.leftback_rightbtn_iv, "field 'leftbackRightbtnIv'");
    target.leftbackRightbtnIv = (ImageView) finder.castView(view, R.id.leftback_rightbtn_iv, "field 'leftbackRightbtnIv'");
    view = finder.findRequiredView(source, R.id.leftback_title_tv, "field 'leftbackTitleTv'");
    target.leftbackTitleTv = (TextView) finder.castView(view, R.id.leftback_title_tv, "field 'leftbackTitleTv'");
    view = finder.findRequiredView(source, R.id.tv_choose_community, "field 'tvChooseCommunity'");
    target.tvChooseCommunity = (TextView) finder.castView(view, R.id.tv_choose_community, "field 'tvChooseCommunity'");
    view = finder.findRequiredView(source, R.id.ly_choose_community, "field 'lyChooseCommunity'");
    target.lyChooseCommunity = (LinearLayout) finder.castView(view, R.id.ly_choose_community, "field 'lyChooseCommunity'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = (Button) finder.castView(view, R.id.btn_save, "field 'btnSave'");
  }

  /**
   * Clears every field that bind set, so the target keeps no references to the old view hierarchy.
   */
  @Override public void unbind(T target) {
    target.leftbackTitleBtn = null;
    target.leftbackRightbtnTv = null;
    target.leftbackRightbtnIv = null;
    target.leftbackTitleTv = null;
    target.tvChooseCommunity = null;
    target.lyChooseCommunity = null;
    target.btnSave = null;
  }
}
