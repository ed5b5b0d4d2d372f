/*
 * Runs the login screen, which offers phone-and-password login and QQ, WeChat or Sina third-party
 * login. Password login goes from the login button through input checks to requestUserLogin.
 * Third-party login goes from a platform click through OAuth in umAuthListener to checkThirdAuth.
 * Both server replies come back to completeRequest, which routes them by request URL to userLogin
 * or checkFirstLogin; an unbound third-party account takes one more step, in which userInfo
 * fetches the platform profile and opens registration with it. authAccount is shared across these
 * callbacks and is recreated at the start of each third-party attempt, and a successful login
 * stores credentials and user info in preferences and App.mUsrInfo before finishing the screen.
 */
package com.talberix.xkfriendclient.usermanager.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.bean.ResponseResult;
import com.talberix.datastructure.ThirdAuthAccount;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.InterfaceInvokerRequest;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.BaseRequestJson;
import com.talberix.util.MusicLog;
import com.talberix.util.ShareUtil;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.ChannelListActivity;
import com.talberix.xkfriendclient.DiscoverHomePageActivity;
import com.talberix.xkfriendclient.PartyHomePageActivity;
import com.talberix.xkfriendclient.WaterfallActivity;
import com.talberix.xkfriendclient.activity.main.MainFrameActivity;
import com.talberix.xkfriendclient.activity.utiltool.commonutil.SharedPreferenceTools;
import com.talberix.xkfriendclient.qzone.activity.QzoneListActivity;
import com.talberix.xkfriendclient.usermanager.httpjson.LoginResponseJson;
import com.talberix.xkfriendclient.usermanager.httpjson.ThirdAuthCheckRequestJson;
import com.talberix.xkfriendclient.usermanager.httpjson.UserLoginRequestJson;

import java.util.List;
import java.util.Map;

/**
 * Gets its own HTTP replies through OkHttpListener, because every request passes this as the
 * callback to OkHttpUtils.request. onClick is the shared click handler for the widgets registered
 * in initView.
 */
public class LoginActivity extends BaseActivity implements OkHttpListener {
    private static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Shake animation for an empty field. It is loaded on the first failed login attempt and
     * reused after that.
     */
    private Animation mLoginShakeAni;

    /**
     * Set from the is_visitor intent extra. When true, a successful password login sets the
     * refresh flag on several content screens.
     */
    private boolean mIsFromVisitor = false; // 是否来自游客
    /**
     * Holds this activity so that anonymous listeners can refer to it without writing
     * LoginActivity.this.
     */
    private LoginActivity mActivity;
    /**
     * The username clear button, looked up again in initView. It is the same view as
     * ivLoginDeleteUsername, and it is the one the username watcher shows and hides.
     */
    ImageButton clear;

    @Bind(R.id.login_login_iv)
    ImageView loginLoginIv;
    @Bind(R.id.tv_login_back)
    ImageButton tvLoginBack;
    @Bind(R.id.iv_login_phone)
    ImageView ivLoginPhone;
    @Bind(R.id.iv_login_delete_username)
    ImageButton ivLoginDeleteUsername;
    @Bind(R.id.login_phone_et)
    EditText loginPhoneEt;
    @Bind(R.id.ry_input_userName)
    RelativeLayout ryInputUserName;
    @Bind(R.id.view_phone_line)
    View viewPhoneLine;
    @Bind(R.id.iv_login_pwd)
    ImageView ivLoginPwd;
    @Bind(R.id.iv_login_del_pwd)
    ImageButton ivLoginDelPwd;
    @Bind(R.id.login_password_et)
    EditText loginPasswordEt;
    @Bind(R.id.ry_input_pwd)
    RelativeLayout ryInputPwd;
    @Bind(R.id.view_ped_line)
    View viewPedLine;
    @Bind(R.id.login_forgetpassword_tv)
    TextView loginForgetpasswordTv;
    @Bind(R.id.login_text)
    Button loginText;
    @Bind(R.id.login_waitprogressbar)
    ProgressBar loginWaitprogressbar;
    @Bind(R.id.login_btn)
    RelativeLayout loginBtn;
    @Bind(R.id.loginactivity_register_btn)
    Button loginactivityRegisterBtn;
    @Bind(R.id.visitor_login)
    TextView visitorLogin;
    @Bind(R.id.qqLogin)
    ImageView qqLogin;
    @Bind(R.id.weChatLogin)
    ImageView weChatLogin;
    @Bind(R.id.sinaLogin)
    ImageView sinaLogin;


    /**
     * Obtained only in qQAuth, weChatAuth and sinaAuth. checkFirstLogin reuses it to fetch the
     * platform profile, so it is only set once a third-party login has started.
     */
    private UMShareAPI umShareAPI;
    /**
     * Third-party identity built up across callbacks. umAuthListener fills in the account and
     * source type, checkFirstLogin reads the source type, and userInfo adds profile data before
     * registration.
     */
    private ThirdAuthAccount authAccount;

    /**
     * 登录
     */
    private void requestUserLogin(String userName, String pwd) {
        // Shows the spinner before the request is sent; userLogin hides it again on both the
        // complete and the error reply.
        loginWaitprogressbar.setVisibility(View.VISIBLE); // loading

        BaseRequestJson request = new UserLoginRequestJson(userName, pwd);
        String url = URLManger.getLoginUrl();

        // 本地参数设置
        JSONObject localParam = new JSONObject();
        // The typed credentials travel with the request as local params. This lets userLogin read
        // them back from the reply and store exactly what was submitted.
        localParam.put("username", userName);
        localParam.put("password", pwd);
        request.setLocalParam(localParam);
        // The reply arrives in completeRequest, which recognises it by comparing it against
        // URLManger.getLoginUrl().
        OkHttpUtils.request(request, url, LoginActivity.this);
    }

    /**
     * 检查是否第一次登陆
     */
    private void checkThirdAuth(String account, String sourceType) {

        // Opens the loading dialog that checkFirstLogin dismisses first thing when the reply comes
        // in.
        onCreateDialog();
        // account is the openid or uid chosen in umAuthListener, and sourceType comes from
        // authAccount. Both are also kept as local params on this request.
        BaseRequestJson request = new ThirdAuthCheckRequestJson(account, sourceType);
        String url = URLManger.checkThirdLoginAuth();

        // 本地参数设置
        JSONObject localParam = new JSONObject();
        localParam.put("account", account);
        MusicLog.printLog("account:", account + ",sourceType:" + sourceType);
        localParam.put("sourceType", sourceType);
        request.setLocalParam(localParam);
        OkHttpUtils.request(request, url, LoginActivity.this);
    }

    private void initView() {

        // Prefills the last saved login name and puts the cursor at its end, e.g. a stored
        // 11-character name gives selection 11. The clear button is shown whenever a name is
        // stored (non-null).
        final String lastUser = InfoSharedPreferences.getSharedPreferences(this)
                .getUserLoginName();
        clear = (ImageButton) findViewById(R.id.iv_login_delete_username);
        if (lastUser != null) {
            loginPhoneEt.setText(lastUser);
            loginPhoneEt.setSelection(lastUser.length());
            clear.setVisibility(View.VISIBLE);
        }

        // 游客登录设置
        visitorLogin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        visitorLogin.getPaint().setAntiAlias(true);//抗锯齿

        // 忘记密码设置
        loginForgetpasswordTv.setOnClickListener(this);
        loginForgetpasswordTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        loginForgetpasswordTv.getPaint().setAntiAlias(true);//抗锯齿

        // Registers this activity as the click handler for these views; onClick tells them apart
        // by view id.
        loginactivityRegisterBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        ivLoginDelPwd.setOnClickListener(this);

        // The watchers toggle each field's clear button and icon as text appears or disappears.
        loginPhoneEt.addTextChangedListener(new MyTextWatcherUserName(loginPhoneEt));
        loginPasswordEt.addTextChangedListener(new MyTextWatcherPWD(loginPasswordEt));

        // The line under each field takes the focus color while that field has focus and the plain
        // color otherwise.
        loginPhoneEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewPhoneLine.setBackgroundColor(Color.parseColor("#42bd41"));
                } else {
                    viewPhoneLine.setBackgroundColor(Color.parseColor("#cccccc"));
                }
            }
        });
        loginPasswordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewPedLine.setBackgroundColor(Color.parseColor("#42bd41"));
                } else {
                    viewPedLine.setBackgroundColor(Color.parseColor("#cccccc"));
                }
            }
        });

        visitorLogin.setOnClickListener(this);
        qqLogin.setOnClickListener(this);
        weChatLogin.setOnClickListener(this);
        sinaLogin.setOnClickListener(this);


    }


    /**
     * 用户名输入监听，切换清除按钮和图标
     */
    class MyTextWatcherUserName implements TextWatcher {
        private View view;

        public MyTextWatcherUserName(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text hides the clear button with INVISIBLE, which keeps its space in the
            // layout, and switches to the grey user icon. Any text shows the button and the normal
            // icon.
            if (TextUtils.isEmpty(s)) {
                clear.setVisibility(View.INVISIBLE);
                ivLoginPhone.setBackgroundResource(R.drawable.icon_user_gray);
            } else {
                clear.setVisibility(View.VISIBLE);
                ivLoginPhone.setBackgroundResource(R.drawable.icon_user);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 密码输入监听，切换清除按钮和图标
     */
    class MyTextWatcherPWD implements TextWatcher {
        private View view;

        public MyTextWatcherPWD(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Searches the password field's parent for the clear button, so that button must sit
            // inside the same parent as the field. It is the same id that is bound to
            // ivLoginDelPwd.
            ImageButton error = (ImageButton) ((View) view.getParent()).findViewById(R.id.iv_login_del_pwd);
            if (TextUtils.isEmpty(s)) {
                error.setVisibility(View.INVISIBLE);
                ivLoginPwd.setBackgroundResource(R.drawable.icon_pw_gray);
            } else {
                error.setVisibility(View.VISIBLE);
                ivLoginPwd.setBackgroundResource(R.drawable.icon_pw);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * 检测qq客端是否安装
     */
    public static boolean isQQClientAvailable(Context context) {
        // Walks every installed package and returns true on the first one whose name matches the
        // QQ client package. A null list or no match gives false.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检测微信客户端是否安装
     */
    public static boolean isWeixinAvilible(Context context) {
        // Uses the same linear scan as isQQClientAvailable but matches the WeChat client package
        // name instead.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to false when the extra is absent, which means a normal login rather than one
        // started from visitor mode.
        mIsFromVisitor = getIntent().getBooleanExtra("is_visitor", false);
        mActivity = this;
        initView();
        // Any login.success broadcast closes this screen while it exists; onDestroy unregisters
        // this receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("login.success");
        registerReceiver(receiver, filter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    public void completeRequest(ResponseResult restult) {
        // Both reply types come through this one listener, so the request URL decides which
        // handler runs. A reply for any other URL is ignored.
        if (restult.isUrlRequest(URLManger.checkThirdLoginAuth())) {
            checkFirstLogin(restult);
        } else if (restult.isUrlRequest(URLManger.getLoginUrl())) {
            userLogin(restult);
        }
    }

    private void checkFirstLogin(ResponseResult result) {

        // Closes the dialog from checkThirdAuth before any branch runs, so it is closed for every
        // outcome.
        loadingDismiss();
        if (result.isError()) {
            ToastManger.showToastInUiThread(this, getResources().getString(R.string.request_error));
        } else if (result.isComplete()) {
            LoginResponseJson response = new LoginResponseJson(result.getResult());
            String code = response.flag;

            // Only this exact flag value leads to registration. Any other flag, including an empty
            // one, falls through to the normal login check.
            if (!TextUtils.isEmpty(code) && code.equals("49141")) {
                // 未绑定账号，获取第三方用户资料后进入注册
                SHARE_MEDIA platform = SHARE_MEDIA.QQ;
                // Maps the stored source type to a platform without regard to case, e.g. "wechat"
                // becomes WEIXIN. An unrecognised value keeps the QQ default set above.
                switch (authAccount.getSourceType().toUpperCase()) {
                    case "QQ":
                        platform = SHARE_MEDIA.QQ;
                        break;
                    case "SINA":
                        platform = SHARE_MEDIA.SINA;
                        break;
                    case "WECHAT":
                        platform = SHARE_MEDIA.WEIXIN;
                        break;
                }
                // The profile fetch is asynchronous; its result lands in userInfo, which opens
                // registration.
                umShareAPI.getPlatformInfo(this, platform, userInfo);

            } else {

                // On success the server's user record becomes the current user and is saved, then
                // the main frame opens and this screen closes. Unlike userLogin, the password
                // stored here comes from the server reply, because none was typed.
                if (InterfaceInvokerRequest.isRequestSuccess(response)) {
                    App.mUsrInfo = response.mUserInfo;
                    App.mUsrInfo.mPassword = response.mUserInfo.mPassword;
                    InfoSharedPreferences.getSharedPreferences(mActivity).setUserLoginName(response.mUserInfo.mLoginName);
                    InfoSharedPreferences.getSharedPreferences(mActivity).setUserPassword(App.mUsrInfo.mPassword);
                    InfoSharedPreferences.getSharedPreferences(mActivity).saveUserInfo(App.mUsrInfo);

                    Intent intent1 = new Intent(mActivity, MainFrameActivity.class);
                    mActivity.startActivity(intent1);
                    LoginActivity.this.finish();
                } else {
                    ToastManger.showToastInUiThread(mActivity, response.mDesc);
                }
            }
        }

    }


    private void handleClickLoginBtn() {
        // Reads the raw text without trimming. Only the blank check below looks past whitespace,
        // so e.g. " 123 " is sent exactly as typed.
        final String userName = loginPhoneEt.getText().toString();
        final String password = loginPasswordEt.getText().toString();

        if (mLoginShakeAni == null) {
            mLoginShakeAni = AnimationUtils.loadAnimation(this, R.anim.login_shake);
        }

        // The username is checked before the password, so when both are empty only the phone field
        // shakes and only its message shows.
        if (StringUtil.isNullOrWhiteSpace(userName)) {
            loginPhoneEt.startAnimation(mLoginShakeAni);
            ToastManger.showLongToastOfDefault(this, "请输入手机号");
            return;
        }

        if (StringUtil.isNullOrWhiteSpace(password)) {
            loginPasswordEt.startAnimation(mLoginShakeAni);
            ToastManger.showLongToastOfDefault(this, "请输入密码");
            return;
        }
        requestUserLogin(userName, password);

    }


    /**
     * 用户登录
     *
     * @param result
     */
    private void userLogin(ResponseResult result) {

        if (result.isComplete()) {
            // Credentials come from the local params set in requestUserLogin, not from the fields.
            // Edits made while the request was in flight therefore do not change what is stored.
            String userName = result.getLocalParams().getString("username");
            String password = result.getLocalParams().getString("password");
            loginWaitprogressbar.setVisibility(View.INVISIBLE);
            LoginResponseJson response = new LoginResponseJson(result.getResult());

            if (InterfaceInvokerRequest.isRequestSuccess(response)) {

                // 保存用户的ticket信息
                SharedPreferenceTools.saveString(this, "ticket", response.userTicket);
                // 保存用户信息
                InfoSharedPreferences.getSharedPreferences(LoginActivity.this).setUserLoginName(userName);
                InfoSharedPreferences.getSharedPreferences(LoginActivity.this).setUserPassword(password);

                // App.mUsrInfo is replaced by the server's record, and then its password is
                // overwritten with the typed one. saveUserInfo therefore saves the password the
                // user entered.
                App.mUsrInfo = response.mUserInfo;
                // 更新用户的登录密码为当前输入的密码
                App.mUsrInfo.mPassword = password;

                InfoSharedPreferences.getSharedPreferences(this).saveUserInfo(App.mUsrInfo);

                // Sets the static refresh flag on each of these five screens, but only when this
                // login started from visitor mode.
                if (mIsFromVisitor) {
                    DiscoverHomePageActivity.mIsNeedRefresh = true;
                    QzoneListActivity.mIsNeedRefresh = true;
                    ChannelListActivity.mIsNeedRefresh = true;
                    PartyHomePageActivity.mIsNeedRefresh = true;
                    WaterfallActivity.mIsNeedRefresh = true;
                }

                // Result code 1001 goes back to whichever screen started this one for a result.
                // Visitor and back exits finish without setting it.
                this.setResult(1001);
                this.finish();

            } else {
                //提示用户登录失败，显示JSON中的”desc”字段内容
                ToastManger.showToastInUiThread(this, response.mDesc);
            }
        } else if (result.isError()) {
            loginWaitprogressbar.setVisibility(View.INVISIBLE);
            ToastManger.showToastInUiThread(this, getResources().getString(R.string.request_error));
        }
    }

    private void handleForgetPassword() {
        // Reuses the registration step screen. The tag_forgetpassword extra set to true is what
        // tells this flow apart from plain registration, which starts the same screen without it.
        Intent intent = new Intent(this, RegisterStepTwoActivity.class);
        intent.putExtra("tag_forgetpassword", true);
        this.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_login_del_pwd:
                // Clearing the text fires MyTextWatcherPWD, which hides this button and switches
                // to the grey icon.
                loginPasswordEt.setText("");
                break;

            case R.id.login_btn:
                handleClickLoginBtn();
                break;
            case R.id.loginactivity_register_btn:  // 跳转到注册
                this.startActivity(RegisterStepTwoActivity.class);
                break;
            case R.id.login_forgetpassword_tv:// 忘记密码
                handleForgetPassword();
                break;
            case R.id.iv_login_delete_username:
                // Clearing the username also clears the password, and both watchers then reset
                // their buttons and icons.
                loginPhoneEt.setText("");
                loginPasswordEt.setText("");
                break;
            case R.id.qqLogin:
                // QQ and WeChat login need the installed client and show a toast if it is missing.
                // Sina login starts without such a check.
                if (isQQClientAvailable(this)) {
                    qQAuth();
                } else {
                    ToastManger.showToastInUiThread(this, "请先安装QQ程序");
                }
                break;

            case R.id.weChatLogin:
                if (isWeixinAvilible(this)) {
                    weChatAuth();

                } else {
                    ToastManger.showToastInUiThread(this, "请先安装微信程序");
                }

                break;

            case R.id.sinaLogin:
                sinaAuth();
                break;


            // Visitor login and the back button both just close the screen.
            case R.id.visitor_login:  // 游客登录：不登录，回到原来的页面
            case R.id.tv_login_back:
                finish();
                break;
        }
    }

    private void qQAuth() {
        // A new ThirdAuthAccount is made for each attempt, so values from an earlier platform are
        // not carried into this one.
        authAccount = null;
        authAccount = new ThirdAuthAccount();
        // Configures sharing before the API is fetched; the outcome of doOauthVerify arrives in
        // umAuthListener.
        ShareUtil.initShareConfig(this, 1);
        umShareAPI = ShareUtil.getUMShareAPI(this);
        umShareAPI.doOauthVerify(this, SHARE_MEDIA.QQ, umAuthListener);
    }

    /**
     * Same flow as qQAuth, for the WEIXIN platform.
     */
    private void weChatAuth() {
        authAccount = null;
        authAccount = new ThirdAuthAccount();
        ShareUtil.initShareConfig(this, 1);
        umShareAPI = ShareUtil.getUMShareAPI(this);
        umShareAPI.doOauthVerify(this, SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    /**
     * Same flow as qQAuth, for the SINA platform.
     */
    private void sinaAuth() {
        authAccount = null;
        authAccount = new ThirdAuthAccount();
        ShareUtil.initShareConfig(this, 1);
        umShareAPI = ShareUtil.getUMShareAPI(this);
        umShareAPI.doOauthVerify(this, SHARE_MEDIA.SINA, umAuthListener);
    }

    /**
     * Receives the profile requested in checkFirstLogin and passes it to registration, with 3 in
     * the frome extra.
     */
    private UMAuthListener userInfo = new UMAuthListener() {

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            MusicLog.printLog(JSON.toJSONString(data));
            // Prefers a non-empty openid and falls back to uid, e.g. a map with an empty openid
            // and a present uid yields the uid. This is the same rule as in umAuthListener, so the
            // account matches the one already checked.
            if (data.containsKey("openid") && !TextUtils.isEmpty(data.get("openid"))) {
                authAccount.setAccount(data.get("openid"));
            } else {
                authAccount.setAccount(data.get("uid"));
            }

            authAccount.setSourceType(platform);
            authAccount.setNickName(data.get("screen_name"));
            authAccount.setFigureUrl(data.get("profile_image_url"));
            // A gender of "1", in any case, maps to 男; every other value, including a missing one,
            // maps to 女.
            authAccount.setGender("1".equalsIgnoreCase(data.get("gender")) ? "男" : "女");

            Intent intent = new Intent(mActivity, RegisterStepTwoActivity.class);
            intent.putExtra("frome", 3);
            intent.putExtra("account", authAccount.getAccount());
            intent.putExtra("sourceType", authAccount.getSourceType());
            intent.putExtra("nickName", authAccount.getNickName());
            intent.putExtra("figureUrl", authAccount.getFigureUrl());
            intent.putExtra("gender", authAccount.getGender());
            intent.putExtra("remark", "");
            startActivity(intent);


        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Errors and cancellation are only logged here, which leaves the user on the login
            // screen.
            Log.d("TAG124563", "onError:/" + t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Log.d("TAG124563", "onCancel:/" + platform.toString());
        }

    };

    /**
     * Receives the OAuth result started by qQAuth, weChatAuth or sinaAuth and moves on to the
     * server-side binding check.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            MusicLog.printLog(JSON.toJSONString(data));
            Toast.makeText(mActivity, "授权完成", Toast.LENGTH_SHORT).show();

            MusicLog.printLog("授权完成", data.toString() + ",222" + platform.toString());
            if (data.containsKey("openid") && !TextUtils.isEmpty(data.get("openid"))) {
                authAccount.setAccount(data.get("openid"));

                MusicLog.printLog("授权完成1", data.toString());
            } else {
                authAccount.setAccount(data.get("uid"));
                MusicLog.printLog("授权完成2", data.toString());
            }

            Log.d("TAG124563", "openid111:/" + data.get("openid"));

            // The source type must be set before checkThirdAuth, which sends it, and
            // checkFirstLogin later reads it back from authAccount.
            authAccount.setSourceType(platform);
            checkThirdAuth(authAccount.getAccount(), authAccount.getSourceType());


        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // The flow stops at this toast, and no server check is made; the same holds for
            // cancellation.
            Toast.makeText(mActivity, "授权错误", Toast.LENGTH_SHORT).show();

        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(mActivity, "授权取消", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(receiver);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share API so that the OAuth and profile requests started
        // from this screen can deliver their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        Log.d("TAG124563", "onActivityResult: " + data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics session calls are paired across onPause and onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action again, even though the filter registered in onCreate only admits
            // login.success.
            if ("login.success".equals(intent.getAction())) {
                finish();
            }
        }
    };

}
