/*
 * Binds seven views of an EditLouDongActivity to its package-visible fields and later clears them.
 * bind looks each view up by resource id in the given source and casts it to the field's type.
 * unbind sets the same seven fields back to null.
 */
package com.talberix.xkfriendclient.community;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;

/**
 * T can be EditLouDongActivity or any subclass of it, because every write goes through T's
 * inherited fields.
 */
public class EditLouDongActivity$$ViewBinder<T extends EditLouDongActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is not in the layout, and the
    // quoted field description is what its error message names. castView then casts to the field's
    // declared type, which is ImageView here.
    view = finder.findRequiredView(source, R.id.leftback_title_btn, "field 'leftbackTitleBtn'");
    target.leftbackTitleBtn = finder.castView(view, R.id.leftback_title_btn, "field 'leftbackTitleBtn'");
    view = finder.findRequiredView(source, R.id.leftback_rightbtn_tv, "field 'leftbackRightbtnTv'");
    target.leftbackRightbtnTv = finder.castView(view, R.id.leftback_rightbtn_tv, "field 'leftbackRightbtnTv'");
    view = finder.findRequiredView(source, R.id.leftback_rightbtn_iv, "field 'leftbackRightbtnIv'");
    target.leftbackRightbtnIv = finder.castView(view, R.id.leftback_rightbtn_iv, "field 'leftbackRightbtnIv'");
    view = finder.findRequiredView(source, R.id.leftback_title_tv, "field 'leftbackTitleTv'");
    target.leftbackTitleTv = finder.castView(view, R.id.leftback_title_tv, "field 'leftbackTitleTv'");
    view = finder.findRequiredView(source, R.id.tv_choose_community, "field 'tvChooseCommunity'");
    target.tvChooseCommunity = finder.castView(view, R.id.tv_choose_community, "field 'tvChooseCommunity'");
    view = finder.findRequiredView(source, R.id.ly_choose_community, "field 'lyChooseCommunity'");
    target.lyChooseCommunity = finder.castView(view, R.id.ly_choose_community, "field 'lyChooseCommunity'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is cleared here, so after unbinding the activity no longer
    // holds references to these views.
    target.leftbackTitleBtn = null;
    target.leftbackRightbtnTv = null;
    target.leftbackRightbtnIv = null;
    target.leftbackTitleTv = null;
    target.tvChooseCommunity = null;
    target.lyChooseCommunity = null;
    target.btnSave = null;
  }
}
