/*
 * Connects the shopping activity's view fields to the views in its layout, and clears them again.
 * bind looks each view up in source by resource id through the Finder. It converts the view to the
 * field's declared type and stores it on the target. unbind sets every one of those fields back to
 * null. bind must run before the activity touches any of these fields, and the fields stay null
 * after unbind until bind runs again.
 */
package com.talberix.xkfriendclient.shopping;

import android.view.View;

import butterknife.ButterKnife;

import com.talberix.R;

public class ShoppingIndexActivity$$ViewBinder<T extends com.talberix.xkfriendclient.shopping.ShoppingIndexActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required. If an id is missing from source, findRequiredView fails and
   * reports the quoted field description, so the layout must contain each of these nineteen ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.otherGridView, "field 'otherGridView'");
    // castView converts the found view to the type of the target field and reports the same field
    // description if the view's type does not fit.
    target.otherGridView = finder.castView(view, R.id.otherGridView, "field 'otherGridView'");
    view = finder.findRequiredView(source, R.id.group_advertisement_one, "field 'group_advertisement_one'");
    target.group_advertisement_one = finder.castView(view, R.id.group_advertisement_one, "field 'group_advertisement_one'");
    view = finder.findRequiredView(source, R.id.group_advertisement_two, "field 'group_advertisement_two'");
    target.group_advertisement_two = finder.castView(view, R.id.group_advertisement_two, "field 'group_advertisement_two'");
    view = finder.findRequiredView(source, R.id.group_advertisement_three, "field 'group_advertisement_three'");
    target.group_advertisement_three = finder.castView(view, R.id.group_advertisement_three, "field 'group_advertisement_three'");
    view = finder.findRequiredView(source, R.id.group_advertisement_four, "field 'group_advertisement_four'");
    target.group_advertisement_four = finder.castView(view, R.id.group_advertisement_four, "field 'group_advertisement_four'");
    view = finder.findRequiredView(source, R.id.group_advertisement_five, "field 'group_advertisement_five'");
    target.group_advertisement_five = finder.castView(view, R.id.group_advertisement_five, "field 'group_advertisement_five'");
    view = finder.findRequiredView(source, R.id.dispatch_advertisement_one, "field 'dispatch_advertisement_one'");
    target.dispatch_advertisement_one = finder.castView(view, R.id.dispatch_advertisement_one, "field 'dispatch_advertisement_one'");
    view = finder.findRequiredView(source, R.id.dispatch_advertisement_two, "field 'dispatch_advertisement_two'");
    target.dispatch_advertisement_two = finder.castView(view, R.id.dispatch_advertisement_two, "field 'dispatch_advertisement_two'");
    view = finder.findRequiredView(source, R.id.dispatch_advertisement_three, "field 'dispatch_advertisement_three'");
    target.dispatch_advertisement_three = finder.castView(view, R.id.dispatch_advertisement_three, "field 'dispatch_advertisement_three'");
    view = finder.findRequiredView(source, R.id.dispatch_advertisement_four, "field 'dispatch_advertisement_four'");
    target.dispatch_advertisement_four = finder.castView(view, R.id.dispatch_advertisement_four, "field 'dispatch_advertisement_four'");
    view = finder.findRequiredView(source, R.id.dispatch_advertisement_five, "field 'dispatch_advertisement_five'");
    target.dispatch_advertisement_five = finder.castView(view, R.id.dispatch_advertisement_five, "field 'dispatch_advertisement_five'");
    view = finder.findRequiredView(source, R.id.dispatch_advertisement_six, "field 'dispatch_advertisement_six'");
    target.dispatch_advertisement_six = finder.castView(view, R.id.dispatch_advertisement_six, "field 'dispatch_advertisement_six'");
    view = finder.findRequiredView(source, R.id.ry_adgalle, "field 'ry_adgalle'");
    target.ry_adgalle = finder.castView(view, R.id.ry_adgalle, "field 'ry_adgalle'");
    view = finder.findRequiredView(source, R.id.ly_oval, "field 'ly_oval'");
    target.ly_oval = finder.castView(view, R.id.ly_oval, "field 'ly_oval'");
    view = finder.findRequiredView(source, R.id.tv_adgalle, "field 'tv_adgalle'");
    target.tv_adgalle = finder.castView(view, R.id.tv_adgalle, "field 'tv_adgalle'");
    view = finder.findRequiredView(source, R.id.go_shopping, "field 'go_shopping'");
    target.go_shopping = finder.castView(view, R.id.go_shopping, "field 'go_shopping'");
    view = finder.findRequiredView(source, R.id.linear_select_city, "field 'linear_select_city'");
    // linear_select_city is declared as a plain View, so the found view is stored without a cast.
    target.linear_select_city = view;
    view = finder.findRequiredView(source, R.id.gridview_list, "field 'gridviewList'");
    // The description uses the Java field name gridviewList while the resource id is
    // gridview_list; only the id is used for the lookup.
    target.gridviewList = finder.castView(view, R.id.gridview_list, "field 'gridviewList'");
    view = finder.findRequiredView(source, R.id.shop_gotop, "field 'shop_gotop'");
    target.shop_gotop = finder.castView(view, R.id.shop_gotop, "field 'shop_gotop'");
  }

  /**
   * Nulls exactly the nineteen fields that bind sets, so the target stops holding references to
   * the layout's views.
   */
  @Override public void unbind(T target) {
    target.otherGridView = null;
    target.group_advertisement_one = null;
    target.group_advertisement_two = null;
    target.group_advertisement_three = null;
    target.group_advertisement_four = null;
    target.group_advertisement_five = null;
    target.dispatch_advertisement_one = null;
    target.dispatch_advertisement_two = null;
    target.dispatch_advertisement_three = null;
    target.dispatch_advertisement_four = null;
    target.dispatch_advertisement_five = null;
    target.dispatch_advertisement_six = null;
    target.ry_adgalle = null;
    target.ly_oval = null;
    target.tv_adgalle = null;
    target.go_shopping = null;
    target.linear_select_city = null;
    target.gridviewList = null;
    target.shop_gotop = null;
  }
}
