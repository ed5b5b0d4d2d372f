/*
 * Copies the five views marked with @Bind in ShoppingAddressActivity into its fields when bind
 * runs, and clears those same fields in unbind. Each lookup uses findRequiredView, so a view id
 * missing from the layout fails at bind time, and the quoted field name appears in the error
 * message.
 */
package com.talberix.xkfriendclient.shopping;

import android.view.View;

import butterknife.ButterKnife;

import com.talberix.R;

public class ShoppingAddressActivity$$ViewBinder<T extends com.talberix.xkfriendclient.shopping.ShoppingAddressActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each view is found by id in source, then castView converts it to the field's declared type
   * before it is assigned.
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
    view = finder.findRequiredView(source, R.id.ListView, "field 'ListView'");
    target.ListView = finder.castView(view, R.id.ListView, "field 'ListView'");
  }

  /**
   * Nulls every bound field so the activity keeps no references to its views.
   */
  @Override public void unbind(T target) {
    target.leftbackTitleBtn = null;
    target.leftbackRightbtnTv = null;
    target.leftbackRightbtnIv = null;
    target.leftbackTitleTv = null;
    target.ListView = null;
  }
}
