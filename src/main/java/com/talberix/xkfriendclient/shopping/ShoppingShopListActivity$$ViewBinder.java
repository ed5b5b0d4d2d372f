/*
 * Fills the activity's view fields from the inflated layout and empties them again. bind looks up
 * each id through ButterKnife's Finder, casts the view to the field's widget type and stores it on
 * the target. unbind sets the same fields back to null. bind must run before any code touches
 * these fields, and unbind drops the references so the views are not held after the screen goes
 * away.
 */
package com.talberix.xkfriendclient.shopping;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.talberix.R;
import com.talberix.widget.SkillListView.SkillListView;

/**
 * The type parameter lets one binder serve ShoppingShopListActivity or any subclass. It writes the
 * activity's package-access fields directly, so it must stay in the same package as the activity.
 */
public class ShoppingShopListActivity$$ViewBinder<T extends ShoppingShopListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // Every lookup here is required. If the layout lacks the id, findRequiredView throws with the
    // quoted field description instead of returning null. If the view found is not the expected
    // widget type, castView throws with the same description. A layout change that drops or
    // retypes any of these ids therefore fails at bind time, not later at first use.
    target.ivSearch = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'"), R.id.iv_search, "field 'ivSearch'");
    target.leftbackTitleBtn = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.leftback_title_btn, "field 'leftbackTitleBtn'"), R.id.leftback_title_btn, "field 'leftbackTitleBtn'");
    target.lyShowResult = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ly_show_result, "field 'lyShowResult'"), R.id.ly_show_result, "field 'lyShowResult'");
    // lvHistories must be the app's own SkillListView, and gridviewList below must be the
    // pull-to-refresh grid wrapper rather than a plain GridView. Otherwise the cast for that field
    // fails.
    target.lvHistories = (SkillListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_histories, "field 'lvHistories'"), R.id.lv_histories, "field 'lvHistories'");
    target.ivClear = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'"), R.id.iv_clear, "field 'ivClear'");
    target.ivMiddle = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.iv_middle, "field 'ivMiddle'"), R.id.iv_middle, "field 'ivMiddle'");
    target.searchView = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.search_view, "field 'searchView'"), R.id.search_view, "field 'searchView'");
    target.ckPinkage = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.ck_pinkage, "field 'ckPinkage'"), R.id.ck_pinkage, "field 'ckPinkage'");
    target.ckIntegral = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.ck_integral, "field 'ckIntegral'"), R.id.ck_integral, "field 'ckIntegral'");
    target.tvPriceName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price_name, "field 'tvPriceName'"), R.id.tv_price_name, "field 'tvPriceName'");
    target.tvPricePic = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price_pic, "field 'tvPricePic'"), R.id.tv_price_pic, "field 'tvPricePic'");
    target.gridviewList = (PullToRefreshGridView) finder.castView((View) finder.findRequiredView(source, R.id.gridview_list, "field 'gridviewList'"), R.id.gridview_list, "field 'gridviewList'");
    target.etSearchContent = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_search_content, "field 'etSearchContent'"), R.id.et_search_content, "field 'etSearchContent'");
    target.tvAllNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_all_number, "field 'tvAllNumber'"), R.id.tv_all_number, "field 'tvAllNumber'");
    target.lyPrice = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ly_price, "field 'lyPrice'"), R.id.ly_price, "field 'lyPrice'");
    target.tvHistories = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_histories, "field 'tvHistories'"), R.id.tv_histories, "field 'tvHistories'");
    target.ivHistories = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_histories, "field 'ivHistories'"), R.id.iv_histories, "field 'ivHistories'");
    target.ryShowHistories = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.ry_show_histories, "field 'ryShowHistories'"), R.id.ry_show_histories, "field 'ryShowHistories'");
    target.ivShopPic = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_shop_pic, "field 'ivShopPic'"), R.id.iv_shop_pic, "field 'ivShopPic'");
    target.ivShopName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.iv_shop_name, "field 'ivShopName'"), R.id.iv_shop_name, "field 'ivShopName'");
    target.rbStarNum = (RatingBar) finder.castView((View) finder.findRequiredView(source, R.id.rb_star_num, "field 'rbStarNum'"), R.id.rb_star_num, "field 'rbStarNum'");
    target.ivCollect = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect'"), R.id.iv_collect, "field 'ivCollect'");
    // Any new bound field needs a line in bind like this one and a matching null assignment in
    // unbind.
    target.lyEmptyView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ly_empty_view, "field 'lyEmptyView'"), R.id.ly_empty_view, "field 'lyEmptyView'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind set, one for one. After this call, any use of these
    // fields in the activity finds null.
    target.ivSearch = null;
    target.leftbackTitleBtn = null;
    target.lyShowResult = null;
    target.lvHistories = null;
    target.ivClear = null;
    target.ivMiddle = null;
    target.searchView = null;
    target.ckPinkage = null;
    target.ckIntegral = null;
    target.tvPriceName = null;
    target.tvPricePic = null;
    target.gridviewList = null;
    target.etSearchContent = null;
    target.tvAllNumber = null;
    target.lyPrice = null;
    target.tvHistories = null;
    target.ivHistories = null;
    target.ryShowHistories = null;
    target.ivShopPic = null;
    target.ivShopName = null;
    target.rbStarNum = null;
    target.ivCollect = null;
    target.lyEmptyView = null;
  }
}
