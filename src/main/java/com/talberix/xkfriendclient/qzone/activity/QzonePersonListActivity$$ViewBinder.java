/*
 * Fills seven view fields of a QzonePersonListActivity, or a subclass, from its layout and later
 * clears them. bind looks up each id in source through the ButterKnife finder and casts the view
 * to the field's type. unbind sets the same fields back to null so the activity stops holding
 * those views.
 */
package com.talberix.xkfriendclient.qzone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talberix.R;
import com.talberix.widget.MyListView;

public class QzonePersonListActivity$$ViewBinder<T extends QzonePersonListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws, naming the quoted field, when the id is absent, and castView
        // throws the same way on a type mismatch, so a field is never left silently null.
        target.titleTv = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'"), R.id.titleTv, "field 'titleTv'");

        target.backImage = (SimpleDraweeView) finder.castView(
                (View) finder.findRequiredView(source, R.id.backImage, "field 'backImage'"), R.id.backImage, "field 'backImage'");

        // The field name differs from the id: rightSendIv is filled from leftback_rightbtn_iv.
        target.rightSendIv = (ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.leftback_rightbtn_iv, "field 'rightSendIv'"), R.id.leftback_rightbtn_iv, "field 'rightSendIv'");

        target.qzoneHeadPortrait = (SimpleDraweeView) finder.castView(
                (View) finder.findRequiredView(source, R.id.qzoneHeadPortrait, "field 'qzoneHeadPortrait'"), R.id.qzoneHeadPortrait, "field 'qzoneHeadPortrait'");

        target.nickName = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.nickName, "field 'nickName'"), R.id.nickName, "field 'nickName'");

        target.listView = (MyListView) finder.castView(
                (View) finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");

        target.noDataTv = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.noDataTv, "field 'noDataTv'"), R.id.noDataTv, "field 'noDataTv'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same fields bind filled; a field left out here would keep its view reference
        // after unbind.
        target.titleTv = null;
        target.backImage = null;
        target.rightSendIv = null;
        target.qzoneHeadPortrait = null;
        target.nickName = null;
        target.listView = null;
        target.noDataTv = null;
    }
}
