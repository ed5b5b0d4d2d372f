/*
 * Wires the order-details activity's widget fields to views in its inflated layout, as
 * ButterKnife's generated binder for that activity. bind runs once per target, normally through
 * ButterKnife.bind in the activity's onCreate. For each field it finds the view by resource id in
 * source, casts it to the field's declared type and stores it on the target. unbind clears the
 * same fields, so the two methods must list the same fields if the target is to drop its views
 * when torn down. No lookup depends on another, so each pair of lines stands alone.
 */
package com.talberix.xkfriendclient.group;

import android.view.View;

import butterknife.ButterKnife;

import com.talberix.R;

public class GroupOrderDetailsActivity$$ViewBinder<T extends com.talberix.xkfriendclient.group.GroupOrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every field uses the same two calls. findRequiredView fails with an error carrying the quoted
   * description if the id is absent from source. castView converts the found View to the field's
   * type and fails with that description if the types don't match. Because every lookup is
   * required, a layout lacking any one of these ids stops binding at that field and leaves the
   * later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused scratch holder: each lookup overwrites it before the matching cast, so it never
    // carries a view from one field into the next.
    View view;
    // The activity switches this container's visibility when it shows or hides the merchant
    // discount amount held in tv_boc_price.
    view = finder.findRequiredView(source, R.id.layout_boc_price, "field 'layout_boc_price'");
    target.layout_boc_price = finder.castView(view, R.id.layout_boc_price, "field 'layout_boc_price'");
    view = finder.findRequiredView(source, R.id.tv_boc_price, "field 'tv_boc_price'");
    target.tv_boc_price = finder.castView(view, R.id.tv_boc_price, "field 'tv_boc_price'");
    view = finder.findRequiredView(source, R.id.sv1_distribution_product, "field 'sv1_distribution_product'");
    target.sv1_distribution_product = finder.castView(view, R.id.sv1_distribution_product, "field 'sv1_distribution_product'");
    view = finder.findRequiredView(source, R.id.rel_order_details, "field 'rel_order_details'");
    target.rel_order_details = finder.castView(view, R.id.rel_order_details, "field 'rel_order_details'");
    view = finder.findRequiredView(source, R.id.iv_product, "field 'iv_product'");
    target.iv_product = finder.castView(view, R.id.iv_product, "field 'iv_product'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tv_product_name'");
    target.tv_product_name = finder.castView(view, R.id.tv_product_name, "field 'tv_product_name'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_point, "field 'tv_point'");
    target.tv_point = finder.castView(view, R.id.tv_point, "field 'tv_point'");
    view = finder.findRequiredView(source, R.id.rel_order_Flg, "field 'rel_order_Flg'");
    target.rel_order_Flg = finder.castView(view, R.id.rel_order_Flg, "field 'rel_order_Flg'");
    view = finder.findRequiredView(source, R.id.tv_overdueRefundFlg, "field 'tv_overdueRefundFlg'");
    target.tv_overdueRefundFlg = finder.castView(view, R.id.tv_overdueRefundFlg, "field 'tv_overdueRefundFlg'");
    view = finder.findRequiredView(source, R.id.tv_anytimeRefundFlg, "field 'tv_anytimeRefundFlg'");
    target.tv_anytimeRefundFlg = finder.castView(view, R.id.tv_anytimeRefundFlg, "field 'tv_anytimeRefundFlg'");
    view = finder.findRequiredView(source, R.id.btn_function, "field 'btn_function'");
    target.btn_function = finder.castView(view, R.id.btn_function, "field 'btn_function'");
    // The field name rbStar differs from the id rb_star. The description string names the field,
    // so a failure here reports 'rbStar' rather than the id.
    view = finder.findRequiredView(source, R.id.rb_star, "field 'rbStar'");
    target.rbStar = finder.castView(view, R.id.rb_star, "field 'rbStar'");
    view = finder.findRequiredView(source, R.id.comment_btn, "field 'comment_btn'");
    target.comment_btn = finder.castView(view, R.id.comment_btn, "field 'comment_btn'");
    view = finder.findRequiredView(source, R.id.tv_label_comment, "field 'tv_label_comment'");
    target.tv_label_comment = finder.castView(view, R.id.tv_label_comment, "field 'tv_label_comment'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tv_score'");
    target.tv_score = finder.castView(view, R.id.tv_score, "field 'tv_score'");
    view = finder.findRequiredView(source, R.id.linear_ticket, "field 'linear_ticket'");
    target.linear_ticket = finder.castView(view, R.id.linear_ticket, "field 'linear_ticket'");
    view = finder.findRequiredView(source, R.id.tv_effect_date, "field 'tv_effect_date'");
    target.tv_effect_date = finder.castView(view, R.id.tv_effect_date, "field 'tv_effect_date'");
    view = finder.findRequiredView(source, R.id.apply_refund_btn, "field 'apply_refund_btn'");
    target.apply_refund_btn = finder.castView(view, R.id.apply_refund_btn, "field 'apply_refund_btn'");
    // Bound as a ListView. The activity later adds an optional footer and sets an adapter on it
    // once order data has loaded.
    view = finder.findRequiredView(source, R.id.lv_ticket, "field 'lv_ticket'");
    target.lv_ticket = finder.castView(view, R.id.lv_ticket, "field 'lv_ticket'");
    view = finder.findRequiredView(source, R.id.imagebtn_phone, "field 'imagebtn_phone'");
    target.imagebtn_phone = finder.castView(view, R.id.imagebtn_phone, "field 'imagebtn_phone'");
    view = finder.findRequiredView(source, R.id.group_name, "field 'group_name'");
    target.group_name = finder.castView(view, R.id.group_name, "field 'group_name'");
    view = finder.findRequiredView(source, R.id.group_address, "field 'group_address'");
    target.group_address = finder.castView(view, R.id.group_address, "field 'group_address'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tv_order_num'");
    target.tv_order_num = finder.castView(view, R.id.tv_order_num, "field 'tv_order_num'");
    view = finder.findRequiredView(source, R.id.tv_mobile_phone, "field 'tv_mobile_phone'");
    target.tv_mobile_phone = finder.castView(view, R.id.tv_mobile_phone, "field 'tv_mobile_phone'");
    view = finder.findRequiredView(source, R.id.tv_time_label, "field 'tv_time_label'");
    target.tv_time_label = finder.castView(view, R.id.tv_time_label, "field 'tv_time_label'");
    view = finder.findRequiredView(source, R.id.tv_pay_time, "field 'tv_pay_time'");
    target.tv_pay_time = finder.castView(view, R.id.tv_pay_time, "field 'tv_pay_time'");
    view = finder.findRequiredView(source, R.id.tv_buy_nums, "field 'tv_buy_nums'");
    target.tv_buy_nums = finder.castView(view, R.id.tv_buy_nums, "field 'tv_buy_nums'");
    view = finder.findRequiredView(source, R.id.tv_amount_price, "field 'tv_amount_price'");
    target.tv_amount_price = finder.castView(view, R.id.tv_amount_price, "field 'tv_amount_price'");
  }

  /**
   * Sets every field bound in bind back to null, in the same order, so the target keeps no
   * reference to views of a discarded layout. A field added to bind must also be added here, or it
   * will outlive the layout.
   */
  @Override public void unbind(T target) {
    target.layout_boc_price = null;
    target.tv_boc_price = null;
    target.sv1_distribution_product = null;
    target.rel_order_details = null;
    target.iv_product = null;
    target.tv_product_name = null;
    target.tv_price = null;
    target.tv_point = null;
    target.rel_order_Flg = null;
    target.tv_overdueRefundFlg = null;
    target.tv_anytimeRefundFlg = null;
    target.btn_function = null;
    target.rbStar = null;
    target.comment_btn = null;
    target.tv_label_comment = null;
    target.tv_score = null;
    target.linear_ticket = null;
    target.tv_effect_date = null;
    target.apply_refund_btn = null;
    target.lv_ticket = null;
    target.imagebtn_phone = null;
    target.group_name = null;
    target.group_address = null;
    target.tv_order_num = null;
    target.tv_mobile_phone = null;
    target.tv_time_label = null;
    target.tv_pay_time = null;
    target.tv_buy_nums = null;
    target.tv_amount_price = null;
  }
}
