/*
 * Wires the views of a ShoppingTypeActivity layout into the activity's fields and clears them
 * again. bind looks up each id in the source through the finder, which requires the view to exist,
 * then casts it to the field's type; unbind nulls the same five fields so the activity stops
 * holding the views.
 */
package com.talberix.xkfriendclient.shopping;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;

public class ShoppingTypeActivity$$ViewBinder<T extends ShoppingTypeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The string passed with each id names the target field and is used only in the finder's error
   * when a view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftback_title_btn, "field 'leftbackTitleBtn'");
    target.leftbackTitleBtn = (ImageView) finder.castView(view, R.id.leftback_title_btn, "field 'leftbackTitleBtn'");
    view = finder.findRequiredView(source, R.id.tv_search_content, "field 'tvSearchContent'");
    target.tvSearchContent = (TextView) finder.castView(view, R.id.tv_search_content, "field 'tvSearchContent'");
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.searchView = (RelativeLayout) finder.castView(view, R.id.search_view, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.tools, "field 'tools'");
    target.tools = (LinearLayout) finder.castView(view, R.id.tools, "field 'tools'");
    view = finder.findRequiredView(source, R.id.tools_scrlllview, "field 'toolsScrlllview'");
    target.toolsScrlllview = (ScrollView) finder.castView(view, R.id.tools_scrlllview, "field 'toolsScrlllview'");
  }

  /**
   * Must cover exactly the fields set in bind; a field added there and left out here keeps its
   * view referenced after unbind.
   */
  @Override public void unbind(T target) {
    target.leftbackTitleBtn = null;
    target.tvSearchContent = null;
    target.searchView = null;
    target.tools = null;
    target.toolsScrlllview = null;
  }
}
