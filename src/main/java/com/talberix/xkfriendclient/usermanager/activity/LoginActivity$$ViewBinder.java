/*
 * Copies the login screen's widgets into the matching fields of a LoginActivity, and later clears
 * those fields. bind looks up each view by resource id in source through the ButterKnife Finder,
 * casts it to the field's declared type and stores it. unbind sets the same 21 fields back to
 * null, so the activity no longer holds the views. bind has to run after the layout containing
 * these ids exists in source, and unbind undoes exactly the set that bind filled.
 */
package com.talberix.xkfriendclient.usermanager.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;

/**
 * Generic over T so that subclasses of LoginActivity can use the same binder. The fields are
 * assigned directly on the target, so they must stay non-private in LoginActivity.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any one of these ids makes bind fail
   * with an error naming the quoted field. It does not leave that field null, and ids after the
   * failing one are not bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One view local is reused for every lookup. Each castView call checks the found view against
    // the field's type, e.g. login_login_iv must be an ImageView, and reports the same field
    // description on a mismatch.
    view = finder.findRequiredView(source, R.id.login_login_iv, "field 'loginLoginIv'");
    target.loginLoginIv = finder.castView(view, R.id.login_login_iv, "field 'loginLoginIv'");
    view = finder.findRequiredView(source, R.id.tv_login_back, "field 'tvLoginBack'");
    target.tvLoginBack = finder.castView(view, R.id.tv_login_back, "field 'tvLoginBack'");
    view = finder.findRequiredView(source, R.id.iv_login_phone, "field 'ivLoginPhone'");
    target.ivLoginPhone = finder.castView(view, R.id.iv_login_phone, "field 'ivLoginPhone'");
    view = finder.findRequiredView(source, R.id.iv_login_delete_username, "field 'ivLoginDeleteUsername'");
    target.ivLoginDeleteUsername = finder.castView(view, R.id.iv_login_delete_username, "field 'ivLoginDeleteUsername'");
    view = finder.findRequiredView(source, R.id.login_phone_et, "field 'loginPhoneEt'");
    target.loginPhoneEt = finder.castView(view, R.id.login_phone_et, "field 'loginPhoneEt'");
    view = finder.findRequiredView(source, R.id.ry_input_userName, "field 'ryInputUserName'");
    target.ryInputUserName = finder.castView(view, R.id.ry_input_userName, "field 'ryInputUserName'");
    // viewPhoneLine and viewPedLine are declared as plain View, so they need no cast and accept
    // any view type under these ids.
    view = finder.findRequiredView(source, R.id.view_phone_line, "field 'viewPhoneLine'");
    target.viewPhoneLine = view;
    view = finder.findRequiredView(source, R.id.iv_login_pwd, "field 'ivLoginPwd'");
    target.ivLoginPwd = finder.castView(view, R.id.iv_login_pwd, "field 'ivLoginPwd'");
    view = finder.findRequiredView(source, R.id.iv_login_del_pwd, "field 'ivLoginDelPwd'");
    target.ivLoginDelPwd = finder.castView(view, R.id.iv_login_del_pwd, "field 'ivLoginDelPwd'");
    view = finder.findRequiredView(source, R.id.login_password_et, "field 'loginPasswordEt'");
    target.loginPasswordEt = finder.castView(view, R.id.login_password_et, "field 'loginPasswordEt'");
    view = finder.findRequiredView(source, R.id.ry_input_pwd, "field 'ryInputPwd'");
    target.ryInputPwd = finder.castView(view, R.id.ry_input_pwd, "field 'ryInputPwd'");
    view = finder.findRequiredView(source, R.id.view_ped_line, "field 'viewPedLine'");
    target.viewPedLine = view;
    view = finder.findRequiredView(source, R.id.login_forgetpassword_tv, "field 'loginForgetpasswordTv'");
    target.loginForgetpasswordTv = finder.castView(view, R.id.login_forgetpassword_tv, "field 'loginForgetpasswordTv'");
    view = finder.findRequiredView(source, R.id.login_text, "field 'loginText'");
    target.loginText = finder.castView(view, R.id.login_text, "field 'loginText'");
    view = finder.findRequiredView(source, R.id.login_waitprogressbar, "field 'loginWaitprogressbar'");
    target.loginWaitprogressbar = finder.castView(view, R.id.login_waitprogressbar, "field 'loginWaitprogressbar'");
    // login_btn is bound as a RelativeLayout rather than a Button, so the layout must use a
    // RelativeLayout under that id or castView fails.
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
    view = finder.findRequiredView(source, R.id.loginactivity_register_btn, "field 'loginactivityRegisterBtn'");
    target.loginactivityRegisterBtn = finder.castView(view, R.id.loginactivity_register_btn, "field 'loginactivityRegisterBtn'");
    view = finder.findRequiredView(source, R.id.visitor_login, "field 'visitorLogin'");
    target.visitorLogin = finder.castView(view, R.id.visitor_login, "field 'visitorLogin'");
    view = finder.findRequiredView(source, R.id.qqLogin, "field 'qqLogin'");
    target.qqLogin = finder.castView(view, R.id.qqLogin, "field 'qqLogin'");
    view = finder.findRequiredView(source, R.id.weChatLogin, "field 'weChatLogin'");
    target.weChatLogin = finder.castView(view, R.id.weChatLogin, "field 'weChatLogin'");
    view = finder.findRequiredView(source, R.id.sinaLogin, "field 'sinaLogin'");
    target.sinaLogin = finder.castView(view, R.id.sinaLogin, "field 'sinaLogin'");
  }

  /**
   * Clears every field that bind set, in the same order, so a destroyed activity does not keep
   * references to its views. After this the activity must not touch those fields until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.loginLoginIv = null;
    target.tvLoginBack = null;
    target.ivLoginPhone = null;
    target.ivLoginDeleteUsername = null;
    target.loginPhoneEt = null;
    target.ryInputUserName = null;
    target.viewPhoneLine = null;
    target.ivLoginPwd = null;
    target.ivLoginDelPwd = null;
    target.loginPasswordEt = null;
    target.ryInputPwd = null;
    target.viewPedLine = null;
    target.loginForgetpasswordTv = null;
    target.loginText = null;
    target.loginWaitprogressbar = null;
    target.loginBtn = null;
    target.loginactivityRegisterBtn = null;
    target.visitorLogin = null;
    target.qqLogin = null;
    target.weChatLogin = null;
    target.sinaLogin = null;
  }
}
