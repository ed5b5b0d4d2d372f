/*
 * Connects the four row views of the points-commodity list item to the matching fields of
 * IntegralCommodityListAdapter.ViewHolder, and later releases them. ButterKnife.bind in the
 * holder's constructor finds this class by its name, so renaming the holder or this class stops
 * the binding.
 */
package com.talberix.xkfriendclient.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;

public class IntegralCommodityListAdapter$ViewHolder$$ViewBinder<T extends IntegralCommodityListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup is required: if the inflated layout lacks the id, ButterKnife throws, and
        // the quoted field text goes into its message.
        target.ivCommodityPic = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_commodity_pic, "field 'ivCommodityPic'"), R.id.iv_commodity_pic, "field 'ivCommodityPic'");
        target.ivCommodityType = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_commodity_type, "field 'ivCommodityType'"), R.id.iv_commodity_type, "field 'ivCommodityType'");
        target.tvCommodityName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_commodity_name, "field 'tvCommodityName'"), R.id.tv_commodity_name, "field 'tvCommodityName'");
        target.btnConversion = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_conversion, "field 'btnConversion'"), R.id.btn_conversion, "field 'btnConversion'");
    }

    /**
     * Sets every bound field back to null, so the holder no longer references the row views.
     */
    public void unbind(T target) {
        target.ivCommodityPic = null;
        target.ivCommodityType = null;
        target.tvCommodityName = null;
        target.btnConversion = null;
    }
}
