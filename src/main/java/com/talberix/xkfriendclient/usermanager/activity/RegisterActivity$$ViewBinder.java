/*
 * Connects each view field of a RegisterActivity to its layout view by resource id, and clears
 * those fields again. bind looks up each required view through the Finder, casts it to the field's
 * type and stores it on the target. unbind sets the same eleven fields back to null, so the two
 * methods must be kept in step whenever a field is added or removed.
 */
package com.talberix.xkfriendclient.usermanager.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talberix.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.register2_phone_ex, "field 'register2PhoneEx'");
        target.register2PhoneEx = finder.castView(view, R.id.register2_phone_ex, "field 'register2PhoneEx'");
        view = finder.findRequiredView(source, R.id.register2_delete_username, "field 'register2deleteusername'");
        target.register2deleteusername = finder.castView(view, R.id.register2_delete_username, "field 'register2deleteusername'");
        view = finder.findRequiredView(source, R.id.register2_code_tv, "field 'register2CodeTv'");
        target.register2CodeTv = finder.castView(view, R.id.register2_code_tv, "field 'register2CodeTv'");
        view = finder.findRequiredView(source, R.id.register2_code_ex, "field 'register2CodeEx'");
        target.register2CodeEx = finder.castView(view, R.id.register2_code_ex, "field 'register2CodeEx'");
        view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
        target.et_pwd = finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
        view = finder.findRequiredView(source, R.id.register2_check_pwd, "field 'register2checkpwd'");
        target.register2checkpwd = finder.castView(view, R.id.register2_check_pwd, "field 'register2checkpwd'");
        view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
        target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
        view = finder.findRequiredView(source, R.id.cb_agree, "field 'cbAgree'");
        target.cbAgree = finder.castView(view, R.id.cb_agree, "field 'cbAgree'");
        view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
        target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.settingPwdRl, "field 'settingPwdRl'");
        target.settingPwdRl = finder.castView(view, R.id.settingPwdRl, "field 'settingPwdRl'");
    }

    @Override
    public void unbind(T target) {
        target.register2PhoneEx = null;
        target.register2deleteusername = null;
        target.register2CodeTv = null;
        target.register2CodeEx = null;
        target.et_pwd = null;
        target.register2checkpwd = null;
        target.btnNext = null;
        target.cbAgree = null;
        target.tvHint = null;
        target.tvPhone = null;
        target.settingPwdRl = null;
    }
}
