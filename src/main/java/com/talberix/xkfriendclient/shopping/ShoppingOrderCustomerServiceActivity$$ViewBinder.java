/*
 * Connects the activity's view fields to the views in its layout, and later lets them go. bind
 * looks up sixteen ids in source through the finder, which treats each one as required. It casts
 * each found view to the widget type of its field and stores it on the target. unbind sets the
 * same sixteen fields back to null. bind must run before any activity code reads these fields.
 */
package com.talberix.xkfriendclient.shopping;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;
import com.talberix.widget.ChatEditText;

/**
 * The bound T lets this binder serve the activity or any subclass of it, because every field
 * written here is declared on that activity.
 */
public class ShoppingOrderCustomerServiceActivity$$ViewBinder<T extends ShoppingOrderCustomerServiceActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * source is what the finder searches, here the activity passed by ButterKnife.bind(this). Each
   * pair of calls first finds the view by id and then casts it. The quoted field name goes into
   * the failure message if either step fails for that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for every lookup, so it only ever holds the most recently
    // found view.
    view = (View) finder.findRequiredView(source, R.id.group_icon, "field 'group_icon'");
    target.group_icon = (ImageView) finder.castView(view, R.id.group_icon, "field 'group_icon'");
    view = (View) finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = (TextView) finder.castView(view, R.id.description, "field 'description'");
    view = (View) finder.findRequiredView(source, R.id.group_price, "field 'group_price'");
    target.group_price = (TextView) finder.castView(view, R.id.group_price, "field 'group_price'");
    view = (View) finder.findRequiredView(source, R.id.group_point, "field 'group_point'");
    target.group_point = (TextView) finder.castView(view, R.id.group_point, "field 'group_point'");
    view = (View) finder.findRequiredView(source, R.id.tv_customer_service_name, "field 'tv_customer_service_name'");
    target.tv_customer_service_name = (TextView) finder.castView(view, R.id.tv_customer_service_name, "field 'tv_customer_service_name'");
    view = (View) finder.findRequiredView(source, R.id.tv_customer_service, "field 'tv_customer_service'");
    target.tv_customer_service = (TextView) finder.castView(view, R.id.tv_customer_service, "field 'tv_customer_service'");
    view = (View) finder.findRequiredView(source, R.id.tv_customer_service_point, "field 'tv_customer_service_point'");
    target.tv_customer_service_point = (TextView) finder.castView(view, R.id.tv_customer_service_point, "field 'tv_customer_service_point'");
    view = (View) finder.findRequiredView(source, R.id.tv_customer_service_price_name, "field 'tv_customer_service_price_name'");
    target.tv_customer_service_price_name = (TextView) finder.castView(view, R.id.tv_customer_service_price_name, "field 'tv_customer_service_price_name'");
    view = (View) finder.findRequiredView(source, R.id.tv_customer_service_price, "field 'tv_customer_service_price'");
    target.tv_customer_service_price = (TextView) finder.castView(view, R.id.tv_customer_service_price, "field 'tv_customer_service_price'");
    // This id is cast to the app's ChatEditText rather than to a plain TextView, so the layout
    // must declare that widget type for it.
    view = (View) finder.findRequiredView(source, R.id.customer_service_content, "field 'customer_service_content'");
    target.customer_service_content = (ChatEditText) finder.castView(view, R.id.customer_service_content, "field 'customer_service_content'");
    view = (View) finder.findRequiredView(source, R.id.cusromer_num, "field 'cusromer_num'");
    target.cusromer_num = (TextView) finder.castView(view, R.id.cusromer_num, "field 'cusromer_num'");
    view = (View) finder.findRequiredView(source, R.id.cusromer_num_all, "field 'cusromer_num_all'");
    target.cusromer_num_all = (TextView) finder.castView(view, R.id.cusromer_num_all, "field 'cusromer_num_all'");
    // The two LinearLayout ids and the RelativeLayout id that follows must be containers of
    // exactly those types in the layout, or the cast step fails.
    view = (View) finder.findRequiredView(source, R.id.selected_image_layout, "field 'selected_image_layout'");
    target.selected_image_layout = (LinearLayout) finder.castView(view, R.id.selected_image_layout, "field 'selected_image_layout'");
    view = (View) finder.findRequiredView(source, R.id.btn_submit_order, "field 'btn_submit_order'");
    target.btn_submit_order = (Button) finder.castView(view, R.id.btn_submit_order, "field 'btn_submit_order'");
    view = (View) finder.findRequiredView(source, R.id.phone_layout, "field 'phone_layout'");
    target.phone_layout = (LinearLayout) finder.castView(view, R.id.phone_layout, "field 'phone_layout'");
    view = (View) finder.findRequiredView(source, R.id.btn_submit_order_layout, "field 'btn_submit_order_layout'");
    target.btn_submit_order_layout = (RelativeLayout) finder.castView(view, R.id.btn_submit_order_layout, "field 'btn_submit_order_layout'");
  }

  /**
   * Nulling every field drops the activity's references to its views. After this, calling a method
   * on any of these fields through the target throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.group_icon = null;
    target.description = null;
    target.group_price = null;
    target.group_point = null;
    target.tv_customer_service_name = null;
    target.tv_customer_service = null;
    target.tv_customer_service_point = null;
    target.tv_customer_service_price_name = null;
    target.tv_customer_service_price = null;
    target.customer_service_content = null;
    target.cusromer_num = null;
    target.cusromer_num_all = null;
    target.selected_image_layout = null;
    target.btn_submit_order = null;
    target.phone_layout = null;
    target.btn_submit_order_layout = null;
  }
}
