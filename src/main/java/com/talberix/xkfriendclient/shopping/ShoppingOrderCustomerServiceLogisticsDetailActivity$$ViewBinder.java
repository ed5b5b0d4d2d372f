/*
 * Copies views out of the inflated layout into the seven widget fields of the customer-service
 * logistics screen, and clears them again. bind looks up each id through the Finder with
 * findRequiredView, then castView casts the view to the field's widget type. The description
 * string passed to both calls names the field, so a missing or mistyped view is reported by field
 * name. unbind sets the same seven fields back to null, so the activity stops holding its views,
 * and it clears exactly the fields that bind fills.
 */
package com.talberix.xkfriendclient.shopping;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;

public class ShoppingOrderCustomerServiceLogisticsDetailActivity$$ViewBinder<T extends ShoppingOrderCustomerServiceLogisticsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls handles one field: the lookup and the cast take the same id and the same
    // description.
    view = finder.findRequiredView(source, R.id.logistics_change, "field 'logistics_change'");
    target.logistics_change = (ImageView) finder.castView(view, R.id.logistics_change, "field 'logistics_change'");
    view = finder.findRequiredView(source, R.id.logistics_name, "field 'logistics_name'");
    target.logistics_name = (TextView) finder.castView(view, R.id.logistics_name, "field 'logistics_name'");
    view = finder.findRequiredView(source, R.id.logistics_name_name, "field 'logistics_name_name'");
    target.logistics_name_name = (TextView) finder.castView(view, R.id.logistics_name_name, "field 'logistics_name_name'");
    view = finder.findRequiredView(source, R.id.logistics_number, "field 'logistics_number'");
    target.logistics_number = (TextView) finder.castView(view, R.id.logistics_number, "field 'logistics_number'");
    view = finder.findRequiredView(source, R.id.logistics_number_num, "field 'logistics_number_num'");
    target.logistics_number_num = (EditText) finder.castView(view, R.id.logistics_number_num, "field 'logistics_number_num'");
    view = finder.findRequiredView(source, R.id.btn_submit_order, "field 'btn_submit_order'");
    target.btn_submit_order = (Button) finder.castView(view, R.id.btn_submit_order, "field 'btn_submit_order'");
    view = finder.findRequiredView(source, R.id.btn_submit_order_layout, "field 'btn_submit_order_layout'");
    target.btn_submit_order_layout = (LinearLayout) finder.castView(view, R.id.btn_submit_order_layout, "field 'btn_submit_order_layout'");
  }

  /**
   * After this runs, any use of these seven fields sees null until bind is called again.
   */
  @Override public void unbind(T target) {
    target.logistics_change = null;
    target.logistics_name = null;
    target.logistics_name_name = null;
    target.logistics_number = null;
    target.logistics_number_num = null;
    target.btn_submit_order = null;
    target.btn_submit_order_layout = null;
  }
}
