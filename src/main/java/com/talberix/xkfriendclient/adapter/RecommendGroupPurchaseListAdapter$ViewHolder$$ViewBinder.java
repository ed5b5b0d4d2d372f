/*
 * Binds the nine view fields of RecommendGroupPurchaseListAdapter.ViewHolder for ButterKnife. bind
 * looks up each id in the source through the Finder and casts the view it finds to the field's
 * type, in the order the fields are declared. unbind sets the same nine fields back to null, so
 * the holder keeps no reference to the row's views.
 */
package com.talberix.xkfriendclient.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;

public class RecommendGroupPurchaseListAdapter$ViewHolder$$ViewBinder<T extends RecommendGroupPurchaseListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView treats every view as required, so a layout missing any of these ids
        // fails during bind. The quoted field name is what appears in that error message.
        view = finder.findRequiredView(source, R.id.iv_piv, "field 'ivPiv'");
        // castView converts the found View to the field's declared type. A view of the wrong class
        // fails here, and the message names the id and the field.
        target.ivPiv = finder.castView(view, R.id.iv_piv, "field 'ivPiv'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tv_old_price, "field 'tvOldPrice'");
        target.tvOldPrice = finder.castView(view, R.id.tv_old_price, "field 'tvOldPrice'");
        view = finder.findRequiredView(source, R.id.v_isIntegral, "field 'vIsIntegral'");
        target.vIsIntegral = finder.castView(view, R.id.v_isIntegral, "field 'vIsIntegral'");
        view = finder.findRequiredView(source, R.id.v_isPinkage, "field 'vIsPinkage'");
        target.vIsPinkage = finder.castView(view, R.id.v_isPinkage, "field 'vIsPinkage'");
        view = finder.findRequiredView(source, R.id.ry_shoppingMain, "field 'ryShoppingMain'");
        target.ryShoppingMain = finder.castView(view, R.id.ry_shoppingMain, "field 'ryShoppingMain'");
        view = finder.findRequiredView(source, R.id.iv_instruction, "field 'ivInstruction'");
        target.ivInstruction = finder.castView(view, R.id.iv_instruction, "field 'ivInstruction'");
        view = finder.findRequiredView(source, R.id.iv_shoppingClick, "field 'ivShoppingClick'");
        target.ivShoppingClick = finder.castView(view, R.id.iv_shoppingClick, "field 'ivShoppingClick'");
    }

    @Override
    public void unbind(T target) {
        target.ivPiv = null;
        target.tvName = null;
        target.tvPrice = null;
        target.tvOldPrice = null;
        target.vIsIntegral = null;
        target.vIsPinkage = null;
        target.ryShoppingMain = null;
        target.ivInstruction = null;
        target.ivShoppingClick = null;
    }
}
