/*
 * Connects MyFavoriteActivity's annotated view fields to the views in its inflated layout. bind
 * looks up each resource id in source through the Finder, casts the result to the field's declared
 * type and stores it on target. unbind sets the same eleven fields back to null. bind must run
 * after the layout exists, and unbind undoes it field for field.
 */
package com.talberix.xkfriendclient;

import android.view.View;

import butterknife.ButterKnife;

import com.talberix.R;

public class MyFavoriteActivity$$ViewBinder<T extends com.talberix.xkfriendclient.MyFavoriteActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The view local is reused for every lookup, and each pair of calls first finds the view by id
   * and then casts it. The quoted field description appears only in the error ButterKnife raises
   * when a required id is absent or the cast fails. A layout missing one of these ids therefore
   * stops binding at that lookup, and the fields after it stay unset.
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
    view = finder.findRequiredView(source, R.id.tv_business, "field 'tvBusiness'");
    target.tvBusiness = finder.castView(view, R.id.tv_business, "field 'tvBusiness'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.cursor, "field 'cursor'");
    target.cursor = finder.castView(view, R.id.cursor, "field 'cursor'");
    view = finder.findRequiredView(source, R.id.tv_commodity, "field 'tvCommodity'");
    target.tvCommodity = finder.castView(view, R.id.tv_commodity, "field 'tvCommodity'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    view = finder.findRequiredView(source, R.id.ly_delete, "field 'lyDelete'");
    target.lyDelete = finder.castView(view, R.id.ly_delete, "field 'lyDelete'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order, so the activity no longer holds
   * view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.leftbackTitleBtn = null;
    target.leftbackRightbtnTv = null;
    target.leftbackRightbtnIv = null;
    target.leftbackTitleTv = null;
    target.tvBusiness = null;
    target.title = null;
    target.cursor = null;
    target.tvCommodity = null;
    target.viewpager = null;
    target.btnDelete = null;
    target.lyDelete = null;
  }
}
