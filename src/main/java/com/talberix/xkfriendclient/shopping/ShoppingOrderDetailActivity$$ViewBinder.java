/*
 * Connects each annotated view field of ShoppingOrderDetailActivity to its view in the inflated
 * layout through ButterKnife's ViewBinder contract. bind runs one lookup-and-cast pair per field
 * against the source, in the same order as the fields are declared in the activity, and unbind
 * sets the same 31 fields back to null. Every lookup uses findRequiredView, so a layout lacking
 * any of these IDs makes binding fail at once rather than leaving a null field for later code to
 * trip over. The binder and the activity share only those package-visible fields.
 */
package com.talberix.xkfriendclient.shopping;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;

/**
 * The bound on T lets the same binder serve the activity or any subclass of it, since it only
 * writes fields declared on ShoppingOrderDetailActivity.
 */
public class ShoppingOrderDetailActivity$$ViewBinder<T extends com.talberix.xkfriendclient.shopping.ShoppingOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose view tree is searched, and finder decides how to search it. Each
   * field costs two calls: findRequiredView locates the view by ID and names the quoted field in
   * its error if the view is absent, and castView converts it to the field's declared type, so an
   * ID that points at a TextView where a RelativeLayout field expects one fails here instead of at
   * first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, since each view is stored in its field
    // right after it is found.
    View view;
    view = finder.findRequiredView(source, R.id.layout_boc_price, "field 'layout_boc_price'");
    target.layout_boc_price = finder.castView(view, R.id.layout_boc_price, "field 'layout_boc_price'");
    view = finder.findRequiredView(source, R.id.tv_boc_price, "field 'tv_boc_price'");
    target.tv_boc_price = finder.castView(view, R.id.tv_boc_price, "field 'tv_boc_price'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.tv_shopping_name, "field 'tv_shopping_name'");
    target.tv_shopping_name = finder.castView(view, R.id.tv_shopping_name, "field 'tv_shopping_name'");
    view = finder.findRequiredView(source, R.id.tv_song_type, "field 'tv_song_type'");
    target.tv_song_type = finder.castView(view, R.id.tv_song_type, "field 'tv_song_type'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
    target.tv_message = finder.castView(view, R.id.tv_message, "field 'tv_message'");
    view = finder.findRequiredView(source, R.id.shop_name_layout, "field 'shop_name_layout'");
    target.shop_name_layout = finder.castView(view, R.id.shop_name_layout, "field 'shop_name_layout'");
    view = finder.findRequiredView(source, R.id.tv_ommodity_price, "field 'tv_ommodity_price'");
    target.tv_ommodity_price = finder.castView(view, R.id.tv_ommodity_price, "field 'tv_ommodity_price'");
    view = finder.findRequiredView(source, R.id.tv_instead_point_titel, "field 'tv_instead_point_titel'");
    target.tv_instead_point_titel = finder.castView(view, R.id.tv_instead_point_titel, "field 'tv_instead_point_titel'");
    view = finder.findRequiredView(source, R.id.tv_instead_point, "field 'tv_instead_point'");
    target.tv_instead_point = finder.castView(view, R.id.tv_instead_point, "field 'tv_instead_point'");
    view = finder.findRequiredView(source, R.id.tv_transport_price, "field 'tv_transport_price'");
    target.tv_transport_price = finder.castView(view, R.id.tv_transport_price, "field 'tv_transport_price'");
    view = finder.findRequiredView(source, R.id.tv_actual_price, "field 'tv_actual_price'");
    target.tv_actual_price = finder.castView(view, R.id.tv_actual_price, "field 'tv_actual_price'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tv_order_num'");
    target.tv_order_num = finder.castView(view, R.id.tv_order_num, "field 'tv_order_num'");
    view = finder.findRequiredView(source, R.id.tv_place_order_time, "field 'tv_place_order_time'");
    target.tv_place_order_time = finder.castView(view, R.id.tv_place_order_time, "field 'tv_place_order_time'");
    view = finder.findRequiredView(source, R.id.tv_pay_order_time, "field 'tv_pay_order_time'");
    target.tv_pay_order_time = finder.castView(view, R.id.tv_pay_order_time, "field 'tv_pay_order_time'");
    // This is the ListView that the activity's initView later gives the product adapter, so it
    // must already be bound when initView runs.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.btn_check, "field 'btn_check'");
    target.btn_check = finder.castView(view, R.id.btn_check, "field 'btn_check'");
    view = finder.findRequiredView(source, R.id.btn_command, "field 'btn_command'");
    target.btn_command = finder.castView(view, R.id.btn_command, "field 'btn_command'");
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btn_pay'");
    target.btn_pay = finder.castView(view, R.id.btn_pay, "field 'btn_pay'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btn_finish'");
    target.btn_finish = finder.castView(view, R.id.btn_finish, "field 'btn_finish'");
    // Despite its tv_ prefix this ID is bound as a layout container; castView enforces the
    // RelativeLayout type declared in the activity.
    view = finder.findRequiredView(source, R.id.tv_pay_order_time_layout, "field 'tv_pay_order_time_layout'");
    target.tv_pay_order_time_layout = finder.castView(view, R.id.tv_pay_order_time_layout, "field 'tv_pay_order_time_layout'");
    view = finder.findRequiredView(source, R.id.funtion_layout, "field 'funtion_layout'");
    target.funtion_layout = finder.castView(view, R.id.funtion_layout, "field 'funtion_layout'");
    view = finder.findRequiredView(source, R.id.express_layout, "field 'express_layout'");
    target.express_layout = finder.castView(view, R.id.express_layout, "field 'express_layout'");
    view = finder.findRequiredView(source, R.id.message_layout, "field 'message_layout'");
    target.message_layout = finder.castView(view, R.id.message_layout, "field 'message_layout'");
    view = finder.findRequiredView(source, R.id.point_layout, "field 'point_layout'");
    target.point_layout = finder.castView(view, R.id.point_layout, "field 'point_layout'");
    view = finder.findRequiredView(source, R.id.status_explain_layout, "field 'status_explain_layout'");
    target.status_explain_layout = finder.castView(view, R.id.status_explain_layout, "field 'status_explain_layout'");
    view = finder.findRequiredView(source, R.id.tv_status_explain, "field 'tv_status_explain'");
    target.tv_status_explain = finder.castView(view, R.id.tv_status_explain, "field 'tv_status_explain'");
    // fullCut and fullCutRl are separate views: the activity writes text into the first and
    // toggles visibility on the second.
    view = finder.findRequiredView(source, R.id.fullCut, "field 'fullCut'");
    target.fullCut = finder.castView(view, R.id.fullCut, "field 'fullCut'");
    view = finder.findRequiredView(source, R.id.fullCutRl, "field 'fullCutRl'");
    target.fullCutRl = finder.castView(view, R.id.fullCutRl, "field 'fullCutRl'");
  }

  /**
   * Clears each field bound above so the target holds no references to its views afterwards. The
   * list mirrors bind one for one, so a field added to bind needs a matching null here.
   */
  @Override public void unbind(T target) {
    target.layout_boc_price = null;
    target.tv_boc_price = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.tv_shopping_name = null;
    target.tv_song_type = null;
    target.tv_message = null;
    target.shop_name_layout = null;
    target.tv_ommodity_price = null;
    target.tv_instead_point_titel = null;
    target.tv_instead_point = null;
    target.tv_transport_price = null;
    target.tv_actual_price = null;
    target.tv_order_num = null;
    target.tv_place_order_time = null;
    target.tv_pay_order_time = null;
    target.listview = null;
    target.btn_check = null;
    target.btn_command = null;
    target.btn_pay = null;
    target.btn_finish = null;
    target.tv_pay_order_time_layout = null;
    target.funtion_layout = null;
    target.express_layout = null;
    target.message_layout = null;
    target.point_layout = null;
    target.status_explain_layout = null;
    target.tv_status_explain = null;
    target.fullCut = null;
    target.fullCutRl = null;
  }
}
