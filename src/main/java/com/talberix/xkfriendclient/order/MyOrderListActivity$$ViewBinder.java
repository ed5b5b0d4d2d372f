/*
 * Connects MyOrderListActivity's six bound widget fields to views found in the layout and later
 * releases them. bind looks up each id through the Finder and casts it to the field's type, and
 * unbind nulls the same fields so the activity no longer holds the views.
 */
package com.talberix.xkfriendclient.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.talberix.R;
import com.talberix.widget.SegmentedGroup;

public class MyOrderListActivity$$ViewBinder<T extends MyOrderListActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Every view is required: findRequiredView fails if the id is missing from source, and castView
   * fails on a wrong type, each naming the field through the quoted description.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftback_title_btn, "field 'leftbackTitleBtn'");
    target.leftbackTitleBtn = (ImageView) finder.castView(view, R.id.leftback_title_btn, "field 'leftbackTitleBtn'");
    view = finder.findRequiredView(source, R.id.rb_service_purchase_order, "field 'rbServicePurchaseOrder'");
    target.rbServicePurchaseOrder = (RadioButton) finder.castView(view, R.id.rb_service_purchase_order, "field 'rbServicePurchaseOrder'");
    view = finder.findRequiredView(source, R.id.rb_dispathcing, "field 'rbDispathcing'");
    target.rbDispathcing = (RadioButton) finder.castView(view, R.id.rb_dispathcing, "field 'rbDispathcing'");
    view = finder.findRequiredView(source, R.id.rb_shopping, "field 'rbShopping'");
    target.rbShopping = (RadioButton) finder.castView(view, R.id.rb_shopping, "field 'rbShopping'");
    view = finder.findRequiredView(source, R.id.segmentedgroup_order_type, "field 'segmentedgroupOrderType'");
    target.segmentedgroupOrderType = (SegmentedGroup) finder.castView(view, R.id.segmentedgroup_order_type, "field 'segmentedgroupOrderType'");
    view = finder.findRequiredView(source, R.id.frame_container, "field 'frameContainer'");
    target.frameContainer = (FrameLayout) finder.castView(view, R.id.frame_container, "field 'frameContainer'");
  }

  /**
   * After this the widget fields are null, so the activity must not use them until it is bound
   * again.
   */
  @Override public void unbind(T target) {
    target.leftbackTitleBtn = null;
    target.rbServicePurchaseOrder = null;
    target.rbDispathcing = null;
    target.rbShopping = null;
    target.segmentedgroupOrderType = null;
    target.frameContainer = null;
  }
}
