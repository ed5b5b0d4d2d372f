/*
 * Connects the recharge screen's views to the activity's fields and clears them again. bind finds
 * each view by its resource id in the source through the ButterKnife finder, casts it to the
 * field's type (two row layouts, two check boxes and the pager) and assigns it. The quoted field
 * name appears in error messages. findRequiredView throws when an id is missing from the layout,
 * so all five must be present. unbind sets the same five fields back to null so the views can be
 * released.
 */
package com.talberix.xkfriendclient.wallet.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.talberix.R;

public class WalletIntegralRechargeActivity$$ViewBinder<T extends WalletIntegralRechargeActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T instance, final Object source) {

        instance.cardRechargeLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.cardRechargeLayout, "field 'cardRechargeLayout'"), R.id.cardRechargeLayout, "field 'cardRechargeLayout'");
        instance.cardRecharge = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cardRecharge, "field 'cardRecharge'"), R.id.cardRecharge, "field 'cardRecharge'");
        instance.intnetRechargeLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.intnetRechargeLayout, "field 'intnetRechargeLayout'"), R.id.intnetRechargeLayout, "field 'intnetRechargeLayout'");
        instance.intnetRecharge = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.intnetRecharge, "field 'intnetRecharge'"), R.id.intnetRecharge, "field 'intnetRecharge'");
        instance.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");

    }

    @Override
    public void unbind(final T instance) {

        instance.cardRechargeLayout = null;
        instance.cardRecharge = null;
        instance.intnetRechargeLayout = null;
        instance.intnetRecharge = null;
        instance.viewPager = null;
    }

}
