/*
 * Binds the twelve view fields of CommunityAttestationActivity to views found in a layout, and
 * releases them again. bind resolves each id through the ButterKnife Finder against source and
 * fails with the quoted field description if a required view is absent or has the wrong type.
 * unbind sets the same twelve fields back to null, so both methods must stay in step with the
 * activity's @Bind fields.
 */
package com.talberix.xkfriendclient.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;

public class CommunityAttestationActivity$$ViewBinder<T extends CommunityAttestationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup passes the id and the field description twice. findRequiredView uses them to
        // report a missing view under that name, and castView uses them to report a type mismatch
        // under the same name.
        target.leftbackTitleBtn = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.leftback_title_btn, "field 'leftbackTitleBtn'"), R.id.leftback_title_btn, "field 'leftbackTitleBtn'");
        target.leftbackRightbtnTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.leftback_rightbtn_tv, "field 'leftbackRightbtnTv'"), R.id.leftback_rightbtn_tv, "field 'leftbackRightbtnTv'");
        target.leftbackRightbtnIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.leftback_rightbtn_iv, "field 'leftbackRightbtnIv'"), R.id.leftback_rightbtn_iv, "field 'leftbackRightbtnIv'");
        target.leftbackTitleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.leftback_title_tv, "field 'leftbackTitleTv'"), R.id.leftback_title_tv, "field 'leftbackTitleTv'");
        target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'"), R.id.tv_number, "field 'tvNumber'");
        target.tvPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
        target.tvInputPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_input_phone, "field 'tvInputPhone'"), R.id.tv_input_phone, "field 'tvInputPhone'");
        target.ryPhone = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.ry_phone, "field 'ryPhone'"), R.id.ry_phone, "field 'ryPhone'");
        target.tvPic = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_pic, "field 'tvPic'"), R.id.tv_pic, "field 'tvPic'");
        target.tvInputPic = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_input_pic, "field 'tvInputPic'"), R.id.tv_input_pic, "field 'tvInputPic'");
        target.ryPic = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.ry_pic, "field 'ryPic'"), R.id.ry_pic, "field 'ryPic'");
    }

    @Override
    public void unbind(T target) {
        // Clearing each reference lets the views be released once the target is done with them;
        // any field added to bind needs a matching null here.
        target.leftbackTitleBtn = null;
        target.leftbackRightbtnTv = null;
        target.leftbackRightbtnIv = null;
        target.leftbackTitleTv = null;
        target.tvName = null;
        target.tvNumber = null;
        target.tvPhone = null;
        target.tvInputPhone = null;
        target.ryPhone = null;
        target.tvPic = null;
        target.tvInputPic = null;
        target.ryPic = null;
    }
}
