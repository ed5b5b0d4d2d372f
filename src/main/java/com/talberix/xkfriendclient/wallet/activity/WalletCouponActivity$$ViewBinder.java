/*
 * Connects the coupon screen's views to the activity's fields and clears them again. bind looks up
 * each view by resource id in the source through the ButterKnife finder, casts it to the field's
 * type and assigns it. The quoted field name is used in error messages. findRequiredView throws
 * when a view is absent, so the layout must contain every id. unbind sets the same six fields to
 * null so the views can be released.
 */
package com.talberix.xkfriendclient.wallet.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;

public class WalletCouponActivity$$ViewBinder<T extends WalletCouponActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T instance, final Object source) {

        instance.titleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'"), R.id.titleTv, "field 'titleTv'");
        instance.unUsedTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.unUsedTv, "field 'unUsedTv'"), R.id.unUsedTv, "field 'unUsedTv'");
        instance.usedTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.usedTv, "field 'usedTv'"), R.id.usedTv, "field 'usedTv'");
        instance.outOfDateTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.outOfDateTv, "field 'outOfDateTv'"), R.id.outOfDateTv, "field 'outOfDateTv'");
        // divideView is declared as a plain View, so it is assigned without a cast step.
        instance.divideView = (View) finder.findRequiredView(source, R.id.divideView, "field 'divideView'");
        instance.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");

    }

    @Override
    public void unbind(final T instance) {

        instance.titleTv = null;
        instance.unUsedTv = null;
        instance.usedTv = null;
        instance.outOfDateTv = null;
        instance.divideView = null;
        instance.viewPager = null;
    }

}
