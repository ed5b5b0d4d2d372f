/*
 * Connects ShopingMainActivity's view fields to the inflated layout for ButterKnife. bind looks up
 * each of the fourteen annotated views by resource id in the given source and assigns it to the
 * matching activity field. unbind sets every one of those fields back to null. The activity
 * reaches bind through its ButterKnife.bind call, so the fields hold views only from then until
 * unbind.
 */
package com.talberix.xkfriendclient.shopping;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talberix.R;
import com.talberix.widget.GridViewEx;

/**
 * T is bounded by ShopingMainActivity, so the binder can write the activity's non-private view
 * fields directly; subclasses of the activity are accepted too.
 */
public class ShopingMainActivity$$ViewBinder<T extends ShopingMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup; its value matters only between a find and the cast
    // that follows it.
    View view;
    // findRequiredView fails with an error carrying the description string when the id is missing
    // from source, and castView does the same when the view is not of the field's type. A layout
    // change must therefore keep every one of these ids and view classes.
    view = finder.findRequiredView(source, R.id.leftback_title_btn, "field 'leftbackTitleBtn'");
    target.leftbackTitleBtn = finder.castView(view, R.id.leftback_title_btn, "field 'leftbackTitleBtn'");
    view = finder.findRequiredView(source, R.id.tv_search_content, "field 'tvSearchContent'");
    target.tvSearchContent = finder.castView(view, R.id.tv_search_content, "field 'tvSearchContent'");
    view = finder.findRequiredView(source, R.id.btn_type, "field 'btnType'");
    target.btnType = finder.castView(view, R.id.btn_type, "field 'btnType'");
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.search_view, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.iv_a, "field 'ivA'");
    target.ivA = finder.castView(view, R.id.iv_a, "field 'ivA'");
    view = finder.findRequiredView(source, R.id.iv_b, "field 'ivB'");
    target.ivB = finder.castView(view, R.id.iv_b, "field 'ivB'");
    view = finder.findRequiredView(source, R.id.iv_c, "field 'ivC'");
    target.ivC = finder.castView(view, R.id.iv_c, "field 'ivC'");
    view = finder.findRequiredView(source, R.id.iv_d, "field 'ivD'");
    target.ivD = finder.castView(view, R.id.iv_d, "field 'ivD'");
    view = finder.findRequiredView(source, R.id.iv_e, "field 'ivE'");
    target.ivE = finder.castView(view, R.id.iv_e, "field 'ivE'");
    view = finder.findRequiredView(source, R.id.iv_f, "field 'ivF'");
    target.ivF = finder.castView(view, R.id.iv_f, "field 'ivF'");
    view = finder.findRequiredView(source, R.id.iv_g, "field 'ivG'");
    target.ivG = finder.castView(view, R.id.iv_g, "field 'ivG'");
    view = finder.findRequiredView(source, R.id.gridview_list, "field 'gridviewList'");
    target.gridviewList = finder.castView(view, R.id.gridview_list, "field 'gridviewList'");
    view = finder.findRequiredView(source, R.id.scrollviewList, "field 'scrollviewList'");
    target.scrollviewList = finder.castView(view, R.id.scrollviewList, "field 'scrollviewList'");
    view = finder.findRequiredView(source, R.id.btn_toTop, "field 'btnToTop'");
    target.btnToTop = finder.castView(view, R.id.btn_toTop, "field 'btnToTop'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the activity's references to the views; any use of these fields
    // after unbind meets null.
    target.leftbackTitleBtn = null;
    target.tvSearchContent = null;
    target.btnType = null;
    target.searchView = null;
    target.ivA = null;
    target.ivB = null;
    target.ivC = null;
    target.ivD = null;
    target.ivE = null;
    target.ivF = null;
    target.ivG = null;
    target.gridviewList = null;
    target.scrollviewList = null;
    target.btnToTop = null;
  }
}
