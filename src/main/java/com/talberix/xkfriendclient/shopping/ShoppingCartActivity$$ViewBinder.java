/*
 * Copies the views of a ShoppingCartActivity's layout into the activity's view fields, and clears
 * them again. bind takes each id in turn. findRequiredView looks it up in the source, and castView
 * turns the result into the type the field declares. The quoted text names the field in the error
 * raised when a view is missing. unbind sets the same twelve fields back to null, so the activity
 * stops holding the views. Any field added to bind needs a matching line in unbind.
 */
package com.talberix.xkfriendclient.shopping;

import android.view.View;

import butterknife.ButterKnife;

import com.talberix.R;

public class ShoppingCartActivity$$ViewBinder<T extends com.talberix.xkfriendclient.shopping.ShoppingCartActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view variable is reused for every lookup. Each pair of lines finds a view and then
    // assigns it to the field of that name.
    View view;
    view = finder.findRequiredView(source, R.id.leftback_title_btn, "field 'leftbackTitleBtn'");
    target.leftbackTitleBtn = finder.castView(view, R.id.leftback_title_btn, "field 'leftbackTitleBtn'");
    view = finder.findRequiredView(source, R.id.leftback_rightbtn_tv, "field 'leftbackRightbtnTv'");
    target.leftbackRightbtnTv = finder.castView(view, R.id.leftback_rightbtn_tv, "field 'leftbackRightbtnTv'");
    view = finder.findRequiredView(source, R.id.leftback_rightbtn_iv, "field 'leftbackRightbtnIv'");
    target.leftbackRightbtnIv = finder.castView(view, R.id.leftback_rightbtn_iv, "field 'leftbackRightbtnIv'");
    view = finder.findRequiredView(source, R.id.leftback_title_tv, "field 'leftbackTitleTv'");
    target.leftbackTitleTv = finder.castView(view, R.id.leftback_title_tv, "field 'leftbackTitleTv'");
    view = finder.findRequiredView(source, R.id.lvShopCard, "field 'lvShopCard'");
    target.lvShopCard = finder.castView(view, R.id.lvShopCard, "field 'lvShopCard'");
    view = finder.findRequiredView(source, R.id.cbAll, "field 'cbAll'");
    target.cbAll = finder.castView(view, R.id.cbAll, "field 'cbAll'");
    view = finder.findRequiredView(source, R.id.textView1, "field 'textView1'");
    target.textView1 = finder.castView(view, R.id.textView1, "field 'textView1'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.btnGoPay, "field 'btnGoPay'");
    target.btnGoPay = finder.castView(view, R.id.btnGoPay, "field 'btnGoPay'");
    view = finder.findRequiredView(source, R.id.normal, "field 'normal'");
    target.normal = finder.castView(view, R.id.normal, "field 'normal'");
    view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.bottom = finder.castView(view, R.id.bottom, "field 'bottom'");
    view = finder.findRequiredView(source, R.id.lyShopCartEmptyView, "field 'lyShopCartEmptyView'");
    target.lyShopCartEmptyView = finder.castView(view, R.id.lyShopCartEmptyView, "field 'lyShopCartEmptyView'");
  }

  @Override
  public void unbind(T target) {
    // These are the same fields that bind fills, in the same order. After this the activity must
    // not touch them until bind runs again.
    target.leftbackTitleBtn = null;
    target.leftbackRightbtnTv = null;
    target.leftbackRightbtnIv = null;
    target.leftbackTitleTv = null;
    target.lvShopCard = null;
    target.cbAll = null;
    target.textView1 = null;
    target.tvPrice = null;
    target.btnGoPay = null;
    target.normal = null;
    target.bottom = null;
    target.lyShopCartEmptyView = null;
  }
}
