/*
 * Wires the views of the order submission screen into the activity's fields and releases them
 * again. bind looks up each view in the given source by resource id, casts it to the field's
 * declared type and stores it on the target. unbind sets the same eighteen fields back to null.
 * bind has to run before the activity touches any of these fields, and the ids here must stay in
 * step with the @Bind annotations on the activity.
 */
package com.talberix.xkfriendclient.shopping;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;
import com.talberix.widget.MyListView;
import com.talberix.widget.SwitchButton;

/**
 * The type parameter lets one binder serve the activity or any subclass of it, because every
 * assignment only needs fields declared on ShoppingSubmitOrderActivity.
 */
public class ShoppingSubmitOrderActivity$$ViewBinder<T extends ShoppingSubmitOrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup goes through findRequiredView, so a layout that lacks one of these ids fails
        // while binding instead of leaving a null field. The quoted field name is passed in so
        // that the error can say which field was being bound.
        target.leftbackTitleBtn = (ImageView) finder.castView(finder.findRequiredView(source, R.id.leftback_title_btn, "field 'leftbackTitleBtn'"), R.id.leftback_title_btn, "field 'leftbackTitleBtn'");
        target.leftbackRightbtnTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.leftback_rightbtn_tv, "field 'leftbackRightbtnTv'"), R.id.leftback_rightbtn_tv, "field 'leftbackRightbtnTv'");
        target.leftbackRightbtnIv = (ImageView) finder.castView(finder.findRequiredView(source, R.id.leftback_rightbtn_iv, "field 'leftbackRightbtnIv'"), R.id.leftback_rightbtn_iv, "field 'leftbackRightbtnIv'");
        target.leftbackTitleTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.leftback_title_tv, "field 'leftbackTitleTv'"), R.id.leftback_title_tv, "field 'leftbackTitleTv'");
        target.btnAddCart = (TextView) finder.castView(finder.findRequiredView(source, R.id.btn_add_cart, "field 'btnAddCart'"), R.id.btn_add_cart, "field 'btnAddCart'");
        target.btnBuyNow = (Button) finder.castView(finder.findRequiredView(source, R.id.btn_buy_now, "field 'btnBuyNow'"), R.id.btn_buy_now, "field 'btnBuyNow'");
        target.buyLayoutFloat = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.buy_layout_float, "field 'buyLayoutFloat'"), R.id.buy_layout_float, "field 'buyLayoutFloat'");
        target.tvName = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvPhone = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
        target.tvAddress = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
        target.tvNoAddress = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_no_address, "field 'tvNoAddress'"), R.id.tv_no_address, "field 'tvNoAddress'");
        target.ryShoppingAddress = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.ry_shopping_address, "field 'ryShoppingAddress'"), R.id.ry_shopping_address, "field 'ryShoppingAddress'");
        target.noScrollListView = (MyListView) finder.castView(finder.findRequiredView(source, R.id.noScrollListView, "field 'noScrollListView'"), R.id.noScrollListView, "field 'noScrollListView'");
        target.sbIntegral = (SwitchButton) finder.castView(finder.findRequiredView(source, R.id.sb_integral, "field 'sbIntegral'"), R.id.sb_integral, "field 'sbIntegral'");
        target.tvMaxIntegral = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_max_integral, "field 'tvMaxIntegral'"), R.id.tv_max_integral, "field 'tvMaxIntegral'");
        target.tvMyIntegral = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_my_integral, "field 'tvMyIntegral'"), R.id.tv_my_integral, "field 'tvMyIntegral'");
        target.ryIntegral = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.ry_integral, "field 'ryIntegral'"), R.id.ry_integral, "field 'ryIntegral'");
        // rlAddress is bound to the id of the no-address container, not to an id that matches its
        // own name. Renaming either side needs this string pair updated to match.
        target.rlAddress = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rl_address_layout_shopping_submit_no_address, "field 'rlAddress'"), R.id.rl_address_layout_shopping_submit_no_address, "field 'rlAddress'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field drops the activity's references to its views. Any use of these
        // fields after unbind sees null.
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
        target.noScrollListView = null;
        target.sbIntegral = null;
        target.tvMaxIntegral = null;
        target.tvMyIntegral = null;
        target.ryIntegral = null;
        target.rlAddress = null;
    }
}
