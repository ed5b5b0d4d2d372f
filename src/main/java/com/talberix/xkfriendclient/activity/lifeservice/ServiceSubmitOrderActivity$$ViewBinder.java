/*
 * Looks up each view of the submit-order screen by resource id and stores it in the matching field
 * of the activity, then clears those same fields on unbind. bind runs one find-then-cast pair per
 * field and passes the field name as text, so a missing view or wrong type is reported against
 * that field. unbind nulls the sixteen fields so the activity no longer holds the views. The ids
 * and field names here must stay in step with the @Bind annotations in the activity.
 */
package com.talberix.xkfriendclient.activity.lifeservice;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;
import com.talberix.widget.SwitchButton;

/**
 * The bound on T lets this binder fill the activity or any subclass of it. The fields it writes
 * are package-private in the activity, so the binder must stay in the same package.
 */
public class ServiceSubmitOrderActivity$$ViewBinder<T extends ServiceSubmitOrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup, and each view is cast and stored before
        // the next lookup overwrites it.
        View view;
        // A required lookup throws, with the field description in its message, when the layout has
        // no view with this id; the field is never left null.
        view = finder.findRequiredView(source, R.id.leftback_title_btn, "field 'leftbackTitleBtn'");
        // castView converts the view to the field's declared type, and a type mismatch fails with
        // the same field description.
        target.leftbackTitleBtn = finder.castView(view, R.id.leftback_title_btn, "field 'leftbackTitleBtn'");
        view = finder.findRequiredView(source, R.id.leftback_rightbtn_tv, "field 'leftbackRightbtnTv'");
        target.leftbackRightbtnTv = finder.castView(view, R.id.leftback_rightbtn_tv, "field 'leftbackRightbtnTv'");
        view = finder.findRequiredView(source, R.id.leftback_rightbtn_iv, "field 'leftbackRightbtnIv'");
        target.leftbackRightbtnIv = finder.castView(view, R.id.leftback_rightbtn_iv, "field 'leftbackRightbtnIv'");
        view = finder.findRequiredView(source, R.id.leftback_title_tv, "field 'leftbackTitleTv'");
        target.leftbackTitleTv = finder.castView(view, R.id.leftback_title_tv, "field 'leftbackTitleTv'");
        view = finder.findRequiredView(source, R.id.btn_add_cart, "field 'btnAddCart'");
        target.btnAddCart = finder.castView(view, R.id.btn_add_cart, "field 'btnAddCart'");
        view = finder.findRequiredView(source, R.id.btn_buy_now, "field 'btnBuyNow'");
        target.btnBuyNow = finder.castView(view, R.id.btn_buy_now, "field 'btnBuyNow'");
        view = finder.findRequiredView(source, R.id.buy_layout_float, "field 'buyLayoutFloat'");
        target.buyLayoutFloat = finder.castView(view, R.id.buy_layout_float, "field 'buyLayoutFloat'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.tv_no_address, "field 'tvNoAddress'");
        target.tvNoAddress = finder.castView(view, R.id.tv_no_address, "field 'tvNoAddress'");
        view = finder.findRequiredView(source, R.id.ry_shopping_address, "field 'ryShoppingAddress'");
        target.ryShoppingAddress = finder.castView(view, R.id.ry_shopping_address, "field 'ryShoppingAddress'");
        // The layout must declare this id as a SwitchButton, or the cast fails.
        view = finder.findRequiredView(source, R.id.sb_integral, "field 'sbIntegral'");
        target.sbIntegral = finder.castView(view, R.id.sb_integral, "field 'sbIntegral'");
        view = finder.findRequiredView(source, R.id.tv_max_integral, "field 'tvMaxIntegral'");
        target.tvMaxIntegral = finder.castView(view, R.id.tv_max_integral, "field 'tvMaxIntegral'");
        view = finder.findRequiredView(source, R.id.tv_my_integral, "field 'tvMyIntegral'");
        target.tvMyIntegral = finder.castView(view, R.id.tv_my_integral, "field 'tvMyIntegral'");
        view = finder.findRequiredView(source, R.id.ry_integral, "field 'ryIntegral'");
        target.ryIntegral = finder.castView(view, R.id.ry_integral, "field 'ryIntegral'");
    }

    @Override
    public void unbind(T target) {
        // Nulls each field assigned in bind, in the same order. Any field added to bind needs a
        // matching line here.
        target.leftbackTitleBtn = null;
        target.leftbackRightbtnTv = null;
        target.leftbackRightbtnIv = null;
        target.leftbackTitleTv = null;
        target.btnAddCart = null;
        target.btnBuyNow = null;
        target.buyLayoutFloat = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.tvNoAddress = null;
        target.ryShoppingAddress = null;
        target.sbIntegral = null;
        target.tvMaxIntegral = null;
        target.tvMyIntegral = null;
        target.ryIntegral = null;
    }
}
