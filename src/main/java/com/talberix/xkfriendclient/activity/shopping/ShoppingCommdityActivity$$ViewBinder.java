/*
 * Connects the twenty view fields of ShoppingCommdityActivity to the views in its layout and
 * releases them again. bind looks up each view by its resource id in the source, casts it to the
 * type of the matching field and stores it on the target. unbind sets the same twenty fields back
 * to null. The activity starts bind with ButterKnife.bind(this) in onCreate, right after
 * super.onCreate, so everything bound here is ready before its other setup runs.
 */
package com.talberix.xkfriendclient.activity.shopping;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;
import com.talberix.widget.SkillListView.SkillListView;

/**
 * The type parameter lets one binder serve the activity or a subclass of it. It can assign the
 * fields directly because the activity declares them with package access in this same package.
 */
public class ShoppingCommdityActivity$$ViewBinder<T extends ShoppingCommdityActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local view is reused for every lookup. Each pair of lines below first finds a view
        // and then casts and stores it.
        View view;
        // findRequiredView throws when the id is not found in the source, so every id listed here
        // must exist in the layout. The quoted field text is only used in that error message.
        view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
        // castView converts the found view to the field's declared type, such as ImageView for
        // ivSearch. A widget of another class under that id makes binding fail instead of storing
        // a mismatched object.
        target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
        view = finder.findRequiredView(source, R.id.leftback_title_btn, "field 'leftbackTitleBtn'");
        target.leftbackTitleBtn = finder.castView(view, R.id.leftback_title_btn, "field 'leftbackTitleBtn'");
        view = finder.findRequiredView(source, R.id.ly_show_result, "field 'lyShowResult'");
        target.lyShowResult = finder.castView(view, R.id.ly_show_result, "field 'lyShowResult'");
        view = finder.findRequiredView(source, R.id.lv_histories, "field 'lvHistories'");
        target.lvHistories = finder.castView(view, R.id.lv_histories, "field 'lvHistories'");
        view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
        target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
        view = finder.findRequiredView(source, R.id.iv_middle, "field 'ivMiddle'");
        target.ivMiddle = finder.castView(view, R.id.iv_middle, "field 'ivMiddle'");
        view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
        target.searchView = finder.castView(view, R.id.search_view, "field 'searchView'");
        view = finder.findRequiredView(source, R.id.ck_pinkage, "field 'ckPinkage'");
        target.ckPinkage = finder.castView(view, R.id.ck_pinkage, "field 'ckPinkage'");
        view = finder.findRequiredView(source, R.id.ck_integral, "field 'ckIntegral'");
        target.ckIntegral = finder.castView(view, R.id.ck_integral, "field 'ckIntegral'");
        view = finder.findRequiredView(source, R.id.tv_price_name, "field 'tvPriceName'");
        target.tvPriceName = finder.castView(view, R.id.tv_price_name, "field 'tvPriceName'");
        view = finder.findRequiredView(source, R.id.tv_price_pic, "field 'tvPricePic'");
        target.tvPricePic = finder.castView(view, R.id.tv_price_pic, "field 'tvPricePic'");
        // The activity reads and writes this box's text during onCreate, so it must be bound
        // first.
        view = finder.findRequiredView(source, R.id.et_search_content, "field 'etSearchContent'");
        target.etSearchContent = finder.castView(view, R.id.et_search_content, "field 'etSearchContent'");
        view = finder.findRequiredView(source, R.id.tv_all_number, "field 'tvAllNumber'");
        target.tvAllNumber = finder.castView(view, R.id.tv_all_number, "field 'tvAllNumber'");
        view = finder.findRequiredView(source, R.id.ly_price, "field 'lyPrice'");
        target.lyPrice = finder.castView(view, R.id.ly_price, "field 'lyPrice'");
        view = finder.findRequiredView(source, R.id.tv_histories, "field 'tvHistories'");
        target.tvHistories = finder.castView(view, R.id.tv_histories, "field 'tvHistories'");
        view = finder.findRequiredView(source, R.id.iv_histories, "field 'ivHistories'");
        target.ivHistories = finder.castView(view, R.id.iv_histories, "field 'ivHistories'");
        view = finder.findRequiredView(source, R.id.ry_show_histories, "field 'ryShowHistories'");
        target.ryShowHistories = finder.castView(view, R.id.ry_show_histories, "field 'ryShowHistories'");
        view = finder.findRequiredView(source, R.id.ly_empty_view, "field 'lyEmptyView'");
        target.lyEmptyView = finder.castView(view, R.id.ly_empty_view, "field 'lyEmptyView'");
        // The price sort logic recolours these two New-suffixed views.
        view = finder.findRequiredView(source, R.id.tv_price_nameNew, "field 'tvPriceNameNew'");
        target.tvPriceNameNew = finder.castView(view, R.id.tv_price_nameNew, "field 'tvPriceNameNew'");
        view = finder.findRequiredView(source, R.id.tv_price_picNew, "field 'tvPricePicNew'");
        target.tvPricePicNew = finder.castView(view, R.id.tv_price_picNew, "field 'tvPricePicNew'");
    }

    /**
     * Drops every reference that bind set, so the target no longer holds its views. The list
     * mirrors bind field for field, so a field added to one method must also be added to the
     * other.
     */
    @Override
    public void unbind(T target) {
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
        target.etSearchContent = null;
        target.tvAllNumber = null;
        target.lyPrice = null;
        target.tvHistories = null;
        target.ivHistories = null;
        target.ryShowHistories = null;
        target.lyEmptyView = null;
        target.tvPriceNameNew = null;
        target.tvPricePicNew = null;
    }
}
