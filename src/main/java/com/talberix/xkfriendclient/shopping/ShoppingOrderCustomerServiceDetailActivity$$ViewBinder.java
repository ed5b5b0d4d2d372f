/*
 * Binds the after-sales detail screen's view fields to views in its inflated layout and releases
 * them again. bind looks up each of the eighteen ids in the source through the finder, casts the
 * view to the field's declared type and stores it on the target. unbind sets the same eighteen
 * fields back to null. ButterKnife.bind on the activity routes to this binder, so the views must
 * already be in the source when it runs. Any field the activity reads before bind, or after
 * unbind, is null.
 */
package com.talberix.xkfriendclient.shopping;

import android.view.View;

import butterknife.ButterKnife;

import com.talberix.R;

/**
 * Generic over T, so the same binder serves any subclass of the activity. Fields are assigned
 * directly from this class, so the activity's bound fields must not be private.
 */
public class ShoppingOrderCustomerServiceDetailActivity$$ViewBinder<T extends ShoppingOrderCustomerServiceDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field description when an id is absent
   * from the source. A layout missing any one of these ids therefore stops binding at that id. The
   * single local view variable is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_la, "field 'title_la'");
    target.title_la = finder.castView(view, R.id.title_la, "field 'title_la'");
    view = finder.findRequiredView(source, R.id.logistics_name, "field 'logistics_name'");
    target.logistics_name = finder.castView(view, R.id.logistics_name, "field 'logistics_name'");
    view = finder.findRequiredView(source, R.id.logistics_number, "field 'logistics_number'");
    target.logistics_number = finder.castView(view, R.id.logistics_number, "field 'logistics_number'");
    view = finder.findRequiredView(source, R.id.logistics_notice, "field 'logistics_notice'");
    target.logistics_notice = finder.castView(view, R.id.logistics_notice, "field 'logistics_notice'");
    view = finder.findRequiredView(source, R.id.group_icon, "field 'group_icon'");
    target.group_icon = finder.castView(view, R.id.group_icon, "field 'group_icon'");
    view = finder.findRequiredView(source, R.id.tv_customer_service_name, "field 'tv_customer_service_name'");
    target.tv_customer_service_name = finder.castView(view, R.id.tv_customer_service_name, "field 'tv_customer_service_name'");
    view = finder.findRequiredView(source, R.id.tv_customer_service, "field 'tv_customer_service'");
    target.tv_customer_service = finder.castView(view, R.id.tv_customer_service, "field 'tv_customer_service'");
    view = finder.findRequiredView(source, R.id.tv_customer_service_point, "field 'tv_customer_service_point'");
    target.tv_customer_service_point = finder.castView(view, R.id.tv_customer_service_point, "field 'tv_customer_service_point'");
    view = finder.findRequiredView(source, R.id.tv_customer_service_price_name, "field 'tv_customer_service_price_name'");
    target.tv_customer_service_price_name = finder.castView(view, R.id.tv_customer_service_price_name, "field 'tv_customer_service_price_name'");
    view = finder.findRequiredView(source, R.id.tv_customer_service_price, "field 'tv_customer_service_price'");
    target.tv_customer_service_price = finder.castView(view, R.id.tv_customer_service_price, "field 'tv_customer_service_price'");
    view = finder.findRequiredView(source, R.id.customer_content, "field 'customer_content'");
    target.customer_content = finder.castView(view, R.id.customer_content, "field 'customer_content'");
    // pic_layout and the three evidence image views are bound even when the screen later hides
    // them. Hiding happens only through visibility, so these ids must stay in the layout.
    view = finder.findRequiredView(source, R.id.pic_layout, "field 'pic_layout'");
    target.pic_layout = finder.castView(view, R.id.pic_layout, "field 'pic_layout'");
    view = finder.findRequiredView(source, R.id.shop_order_image_one, "field 'shop_order_image_one'");
    target.shop_order_image_one = finder.castView(view, R.id.shop_order_image_one, "field 'shop_order_image_one'");
    view = finder.findRequiredView(source, R.id.shop_order_image_two, "field 'shop_order_image_two'");
    target.shop_order_image_two = finder.castView(view, R.id.shop_order_image_two, "field 'shop_order_image_two'");
    view = finder.findRequiredView(source, R.id.shop_order_image_three, "field 'shop_order_image_three'");
    target.shop_order_image_three = finder.castView(view, R.id.shop_order_image_three, "field 'shop_order_image_three'");
    view = finder.findRequiredView(source, R.id.lv_product, "field 'lv_product'");
    target.lv_product = finder.castView(view, R.id.lv_product, "field 'lv_product'");
    // The submit button and its surrounding layout are bound separately. The activity attaches the
    // click listener to the button but shows and hides the layout.
    view = finder.findRequiredView(source, R.id.btn_submit_order, "field 'btn_submit_order'");
    target.btn_submit_order = finder.castView(view, R.id.btn_submit_order, "field 'btn_submit_order'");
    view = finder.findRequiredView(source, R.id.btn_submit_order_layout, "field 'btn_submit_order_layout'");
    target.btn_submit_order_layout = finder.castView(view, R.id.btn_submit_order_layout, "field 'btn_submit_order_layout'");
  }

  /**
   * Clears every reference set in bind, so the views can be collected once the activity lets go of
   * them. Any field read after this returns null.
   */
  @Override public void unbind(T target) {
    target.title_la = null;
    target.logistics_name = null;
    target.logistics_number = null;
    target.logistics_notice = null;
    target.group_icon = null;
    target.tv_customer_service_name = null;
    target.tv_customer_service = null;
    target.tv_customer_service_point = null;
    target.tv_customer_service_price_name = null;
    target.tv_customer_service_price = null;
    target.customer_content = null;
    target.pic_layout = null;
    target.shop_order_image_one = null;
    target.shop_order_image_two = null;
    target.shop_order_image_three = null;
    target.lv_product = null;
    target.btn_submit_order = null;
    target.btn_submit_order_layout = null;
  }
}
