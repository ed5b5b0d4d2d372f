/*
 * Runs one screen for three flows chosen by the launching Intent: phone registration, password
 * reset when the "tag_forgetpassword" extra is true, and binding a phone to a third-party login
 * when "from" is 3. The user types a phone number, an SMS code and a password, and text watchers
 * enable the next button. Requesting a code starts a 60-second TimeDownThread that posts ticks to
 * mHandler, and an SMS receiver can fill the code in. Every network call goes through OkHttpUtils
 * with this activity as listener, and completeRequest routes each reply by URL to its handler. The
 * code reply must arrive before submitting, because mCodeKey from it is sent with every submit
 * request.
 */
package com.talberix.xkfriendclient.usermanager.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.talberix.R;
import com.talberix.Receiver.SMSBroadcastReceiver;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.bean.ResponseResult;
import com.talberix.datastructure.LocationData;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.InterfaceInvokerRequest;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.AuthCodeRequestJson;
import com.talberix.http.request.json.BaseRequestJson;
import com.talberix.http.request.json.GetPasswordRequestJson;
import com.talberix.http.request.json.ThirdLoginBindPhoneRequestJson;
import com.talberix.http.request.json.ThirdLoginGetPhoneCode;
import com.talberix.http.request.json.UserRegisterRequestJson;
import com.talberix.http.response.AuthcodeResponseJson;
import com.talberix.http.response.BaseJsonResult;
import com.talberix.util.BaiduLocalUtil;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.widget.dialogfragment.ThirdAuthUpdateFragment;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.activity.main.HomeFragment;
import com.talberix.xkfriendclient.activity.utiltool.commonutil.SharedPreferenceTools;
import com.talberix.xkfriendclient.callback.GetLocationCallBack;
import com.talberix.xkfriendclient.usermanager.httpjson.LoginResponseJson;
import com.talberix.xkfriendclient.usermanager.model.RegisterVagInfo;

import java.util.List;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, ThirdAuthUpdateFragment.UpdateListener, OkHttpListener {
    /**
     * The view binder fills these fields from the layout ids in the annotations, and initView
     * assumes they are already set.
     */
    @Bind(R.id.register2_phone_ex)
    EditText register2PhoneEx;
    @Bind(R.id.register2_delete_username)
    ImageButton register2deleteusername;
    @Bind(R.id.register2_code_tv)
    TextView register2CodeTv;
    @Bind(R.id.register2_code_ex)
    EditText register2CodeEx;
    @Bind(R.id.et_pwd)
    EditText et_pwd;
    @Bind(R.id.register2_check_pwd)
    ImageButton register2checkpwd;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.cb_agree)
    CheckBox cbAgree;
    @Bind(R.id.tv_hint)
    TextView tvHint;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";
    private static final String TAG = "RegisterStepTwoActivity";
    private String account;
    private String sourceType;
    private String nickName;
    private String figureUrl;
    private String gender;
    private String remark;
    /**
     * Read from the "from" extra, which is -1 when absent. Only the value 3 changes behaviour in
     * this class.
     */
    private int type;// 是不是第三方登陆绑定手机
    /**
     * Set from the "tag_forgetpassword" extra. When true it switches the title, hides the
     * agreement row, uses getAuthCodeUrl for codes and submits to the reset URL.
     */
    private boolean isForgetPassword = false;
    /**
     * Value from the last successful code reply. The SMS listener looks for it inside an incoming
     * message before pasting the code.
     */
    private String mCode;
    /**
     * Key from the last successful code reply. The reset, register and bind requests all send it
     * so the server can match the code that was issued.
     */
    private String mCodeKey;
    private RegisterActivity mActivity;
    public final static int REQUESTCODE = 2001;
    /**
     * The location callback sets this to 0 whether or not a location arrives. onClickNextStep
     * sends 0 if it is still null.
     */
    private Long vagId;
    /**
     * City name from the location callback with every 市 character removed. It is sent as areaName
     * on registration and inside the bind request, and stays null if no location arrives.
     */
    private String cityCode;
    @Bind(R.id.settingPwdRl)
    RelativeLayout settingPwdRl;
    /**
     * The activity sets this result code when a register or bind flow ends without opening vag
     * selection.
     */
    public final static int LOGIN_RESULTCODE = 2001;
    /**
     * Agreement dialog. It is built on first use and reused afterwards, and onDestroy dismisses it
     * and drops it.
     */
    private Dialog dialog;
    private View userRuleView;
    /**
     * Registered in onStartReceiver from onCreate and unregistered in onDestroy.
     */
    private SMSBroadcastReceiver mSMSBroadcastReceiver;


    /**
     * Handles the reset reply. It dismisses the loading indicator first so that it goes away on
     * every path. On success it toasts and closes the screen; otherwise it shows the server's
     * description.
     */
    private void getPassword(ResponseResult result) {
        loadingDismiss();
        if (result.isError()) {
            ToastManger.showToastInUiThread(this, getString(R.string.request_error));
            return;
        }
        BaseJsonResult loginResponseJson = new LoginResponseJson(result.getResult());
        if (InterfaceInvokerRequest.isRequestSuccess(loginResponseJson)) {
            ToastManger.showToastInUiThread(this, "密码重置成功,请重新登陆。");
            finish();
        } else {
            ToastManger.showToastInUiThread(this, loginResponseJson.mDesc);
        }

    }

    /**
     * Third-party path for requesting a code. It disables the code button and starts a new
     * countdown only when none is running (the thread is null or cancelled). It then sends the
     * phone number with sourceType, and the reply comes back through completeRequest to thirdCode.
     */
    private void getThirdAuthCode(String phone) {
        register2CodeTv.setEnabled(false);
        if (myThread == null || myThread.isCancel) {
            myThread = null;
            myThread = new TimeDownThread();
            myThread.start();
        }
        ThirdLoginGetPhoneCode getPhoneCode = new ThirdLoginGetPhoneCode(phone, sourceType);
        OkHttpUtils.request(getPhoneCode, URLManger.getThirdLoginAuthCode(), this);
    }

    /**
     * Wires the listeners, picks the title and visible rows for each flow, installs the three text
     * watchers that gate the next button, and starts the location lookup. onCreate must set
     * isForgetPassword and type before calling this, because every branch here reads them.
     */
    private void initView() {
        // The button starts disabled, and only the watchers enable it once the required fields
        // hold text.
        btnNext.setEnabled(false);
        register2CodeTv.setOnClickListener(this);
        register2deleteusername.setOnClickListener(this);
        register2checkpwd.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        cbAgree = (CheckBox) findViewById(R.id.cb_agree);
        userRuleView = findViewById(R.id.linear_user_rule);
        // Forget-password is tested first, so it wins over type 3 for the title and the rows
        // shown.
        if (isForgetPassword) {
            setHeaderTitle("找回密码");
            userRuleView.setVisibility(View.GONE);
            tvHint.setVisibility(View.VISIBLE);
            tvPhone.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            setHeaderTitle("绑定手机");
            tvHint.setVisibility(View.INVISIBLE);
            tvPhone.setVisibility(View.INVISIBLE);
            // The agreement link gets a click listener only in the bind and register flows; in
            // reset the whole rule row is gone.
            findViewById(R.id.tv_user_rule).setOnClickListener(this);
        } else {
            setHeaderTitle("注册");
            tvHint.setVisibility(View.INVISIBLE);
            tvPhone.setVisibility(View.INVISIBLE);
            findViewById(R.id.tv_user_rule).setOnClickListener(this);
        }
        register2PhoneEx.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // An empty phone field hides the clear button and disables the code button. Any
                // text at all enables the code button, because the length check happens on click.
                if (TextUtils.isEmpty(register2PhoneEx.getText().toString())) {
                    register2deleteusername.setVisibility(View.INVISIBLE);
                    register2CodeTv.setEnabled(false);
                } else {
                    register2deleteusername.setVisibility(View.VISIBLE);
                    register2CodeTv.setEnabled(true);
                }

                // Next is enabled only when the code and phone fields are non-empty and, outside
                // type 3, the password is too. Example: phone and code typed with the password
                // empty gives enabled for type 3 and disabled for plain registration.
                if (StringUtil.isNullOrEmpty(register2CodeEx.getText().toString()) || TextUtils.isEmpty(register2PhoneEx.getText().toString()) || (type != 3 && TextUtils.isEmpty(et_pwd.getText().toString()))) {
                    btnNext.setEnabled(false);
                } else {
                    btnNext.setEnabled(true);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        register2CodeEx.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Applies the same rule as the phone watcher, so an edit in either field
                // re-evaluates the button.
                if (type == 3) {//绑定手机，密码非必填
                    if (StringUtil.isNullOrEmpty(register2CodeEx.getText().toString()) || TextUtils.isEmpty(register2PhoneEx.getText().toString())) {
                        btnNext.setEnabled(false);
                    } else {
                        btnNext.setEnabled(true);
                    }
                } else {
                    if (StringUtil.isNullOrEmpty(register2CodeEx.getText().toString()) || TextUtils.isEmpty(register2PhoneEx.getText().toString()) || TextUtils.isEmpty(et_pwd.getText().toString())) {
                        btnNext.setEnabled(false);
                    } else {
                        btnNext.setEnabled(true);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_pwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The eye toggle is shown only while the password has text.
                if (TextUtils.isEmpty(et_pwd.getText().toString())) {
                    register2checkpwd.setVisibility(View.INVISIBLE);
                } else {
                    register2checkpwd.setVisibility(View.VISIBLE);
                }

                // This watcher requires all three fields for every type. The code and phone
                // watchers are the ones that apply the type-3 exception.
                if (StringUtil.isNullOrEmpty(register2CodeEx.getText().toString()) || TextUtils.isEmpty(register2PhoneEx.getText().toString()) || TextUtils.isEmpty(et_pwd.getText().toString())) {
                    btnNext.setEnabled(false);
                } else {
                    btnNext.setEnabled(true);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The callback fixes vagId at 0 in both cases and, when data arrives, stores the city for
        // the register and bind requests. It is installed before startLocal, which starts the
        // lookup that reports into it.
        BaiduLocalUtil.setResultCallBack(new GetLocationCallBack() {
            @Override
            public void getLocationInfo(LocationData baiDuLocData) {
                if (baiDuLocData != null) {
                    vagId = 0L;
                    cityCode = baiDuLocData.getCity().replace("市", "");
                } else {
                    vagId = 0L;
                }
            }
        });
        BaiduLocalUtil.getInstance().startLocal();


    }

    /**
     * Accepts a phone number only if it is longer than 10 characters. For example, 11 digits goes
     * ahead, while 10 digits is refused with a toast. Type 3 goes to getThirdAuthCode; other flows
     * use requestAuthCode and move focus to the code field.
     */
    private void onClickGetAuthCode() {
        String phoneStr = register2PhoneEx.getText().toString();
        if (type == 3) {
            if (phoneStr.length() > 10) {
                getThirdAuthCode(phoneStr);
            } else {
                ToastManger.showLongToastOfDefault(this, "手机号码不符合规范,请重新填写!");
            }
        } else {
            if (phoneStr.length() > 10) {
                requestAuthCode(phoneStr);
                register2CodeEx.requestFocus();
            } else {
                ToastManger.showLongToastOfDefault(this, "请输入手机号");

            }

        }
    }

    /**
     * Validates in order and stops at the first failure with a toast: phone present, no password
     * flagged by StringUtil.isChz, per-flow length checks, code present, and agreement ticked. It
     * then dispatches to reset, third-party bind (or the rebind dialog) or registration. update
     * also calls it again after the user confirms a rebind.
     */
    private void onClickNextStep() {
        String phoneStr = register2PhoneEx.getText().toString();
        String authCodeStr = register2CodeEx.getText().toString();
        String password = et_pwd.getText().toString();
        if (StringUtil.isNullOrWhiteSpace(phoneStr)) {
            ToastManger.showLongToastOfDefault(this, "请输入手机号");
            return;
        }
        if (StringUtil.isChz(password)) {
            ToastManger.showLongToastOfDefault(this, "对不起！密码不支持中文");
            return;
        }
        try {
            if (type == 3) {// 第三方绑定
                // For type 3 the phone needs at least 10 characters and the code at least 4.
                // result must hold the reply from thirdCode; otherwise the user is asked to fetch
                // a new code.
                if (phoneStr.length() < 10) {
                    ToastManger.showLongToastOfDefault(this, "手机号码不符合规范!");
                    return;
                }
                if (authCodeStr.length() < 4) {
                    ToastManger.showLongToastOfDefault(this, "验证码不符合规范");
                    return;
                }
                if (result == null) {
                    ToastManger.showLongToastOfDefault(this, "验证码异常,重新获取验证码!");
                    return;
                }
                // regFlag "Y" is the already-registered case set up in thirdCode, and it blanks
                // any typed password so none is sent. Otherwise 6–20 characters are required: 5 is
                // rejected and 20 is accepted.
                if (result.regFlag.equals("Y")) {
                    password = "";
                } else {
                    if (password.length() < 6 || password.length() > 20) {
                        ToastManger.showLongToastOfDefault(this, "请输入6-20位密码");
                        return;
                    }
                }

            } else {

                // Registration and reset both require a password of 6–20 characters.
                if (password.length() < 6 || password.length() > 20) {
                    ToastManger.showLongToastOfDefault(this, "请输入6-20位密码");
                    return;
                }
            }
            // The agreement box is enforced only outside reset.
            if (!StringUtil.isNullOrWhiteSpace(authCodeStr)) {
                if (!isForgetPassword) {
                    if (!cbAgree.isChecked()) {
                        ToastManger.showLongToastOfDefault(this, "请阅读并勾选用户协议");
                        return;
                    }
                }
                if (isForgetPassword) {
                    requestGetPassword(phoneStr, password, authCodeStr);
                } else {
                    if (type == 3) {
                        // bindFlag "Y" shows the confirmation fragment. Its update callback sets
                        // bindFlag to "N" and calls back here, which then takes the
                        // thirdLoginBindPhone branch.
                        if (result.bindFlag.equals("Y")) {
                            ThirdAuthUpdateFragment updateFragment = new ThirdAuthUpdateFragment();
                            updateFragment.show(getSupportFragmentManager(), "ThirdAuthUpdateFragment");
                        } else {
                            thirdLoginBindPhone(phoneStr, password, authCodeStr);
                        }

                    } else {
                        // vagId falls back to 0 if the location callback never ran.
                        requestUserRegister(phoneStr, password, vagId != null ? vagId : 0L, authCodeStr);
                    }

                }
            } else {
                ToastManger.showLongToastOfDefault(this, "请输入验证码");

            }
        } catch (Exception e) {
            // Any exception thrown during validation or dispatch is logged and shown as the
            // generic request error.
            Log.e(TAG, "onClickNextStep", e);
            ToastManger.showLongToastOfDefault(this, getString(R.string.request_error));
        }
    }

    /**
     * Greys and disables the code button, starts a countdown if none is running, then requests the
     * code. Reset uses getAuthCodeUrl and other flows use getAuthCodeUrlnew, and completeRequest
     * sends either reply to requestCode.
     */
    @SuppressLint("ResourceAsColor")
    private void requestAuthCode(String mobile) {

        register2CodeTv.setEnabled(false);
        register2CodeTv.setTextColor(getResources().getColor(R.color.text_999999));
        if (myThread == null || myThread.isCancel) {
            myThread = null;
            myThread = new TimeDownThread();
            myThread.start();
        }
        OkHttpUtils.request(new AuthCodeRequestJson(mobile), isForgetPassword ? URLManger.getAuthCodeUrl() : URLManger.getAuthCodeUrlnew(), this);

    }

    /**
     * On success it stores mCode and mCodeKey for the SMS listener and the later submit. On a
     * failed reply or a transport error it stops the countdown and posts a -1 tick, so the button
     * gets its default label and is enabled again at once. A result that is neither complete nor
     * an error does nothing.
     */
    private void requestCode(ResponseResult result) {
        if (result.isComplete()) {
            AuthcodeResponseJson authcodeResponseJson = new AuthcodeResponseJson(result.getResult());
            if (InterfaceInvokerRequest.isRequestSuccess(authcodeResponseJson)) {
                ToastManger.showLongToastOfDefault(this, "验证码已发送,请查收");
                mCode = authcodeResponseJson.mCode;
                mCodeKey = authcodeResponseJson.mCodeKey;
            } else {
                if (myThread != null && !myThread.isCancel) {
                    myThread.finish();
                }
                mHandler.sendMessage(mHandler.obtainMessage(MSG_UPDATETIME, -1, -1, null));
                ToastManger.showLongToastOfDefault(this, authcodeResponseJson.mDesc);
            }
        } else if (result.isError()) {
            if (myThread != null && !myThread.isCancel) {
                myThread.finish();
            }
            mHandler.sendMessage(mHandler.obtainMessage(MSG_UPDATETIME, -1, -1, null));
            ToastManger.showLongToastOfDefault(this, getString(R.string.request_error));
        }

    }

    /**
     * Shows the loading dialog and sends the code key, new password and code to the reset URL. The
     * password is also attached as a local param on the request.
     */
    private void requestGetPassword(String phone, String password, String authCode) {
        onCreateDialog();
        BaseRequestJson requestJson = new GetPasswordRequestJson(mCodeKey, password, authCode);
        String url = URLManger.getNewForget();
        JSONObject localObject = new JSONObject();
        localObject.put("password", password);
        requestJson.setLocalParam(localObject);
        OkHttpUtils.request(requestJson, url, this);

    }

    /**
     * The password goes into local params so requestUserRegister(ResponseResult) can read it back
     * alongside the reply and store it. areaName carries the located city, which is null if no
     * location arrived.
     */
    private void requestUserRegister(String phone, String password, long vagId, String authCode) {
        onCreateDialog();
        BaseRequestJson requestJson = new UserRegisterRequestJson(phone, password, mCodeKey, vagId, authCode);
        JSONObject localObject = new JSONObject();
        localObject.put("password", password);
        requestJson.setLocalParam(localObject);
        requestJson.putParams("areaName", cityCode);
        String url = URLManger.getPropertyCooperationRegistor();
        OkHttpUtils.request(requestJson, url, this);
    }


    /**
     * Callback from the rebind confirmation. It dismisses the dialog, sets bindFlag to "N" so the
     * next pass goes straight to thirdLoginBindPhone, and reruns validation with the current
     * fields.
     */
    @Override
    public void update(DialogFragment dialog) {
        dialog.getDialog().dismiss();
        result.bindFlag = "N";
        onClickNextStep();
    }

    /**
     * Sends the third-party profile read from the Intent together with the phone, password (empty
     * when already registered), code, city and code key to the loginOtherAccount URL.
     */
    private void thirdLoginBindPhone(String phoneStr, String password, String authCodeStr) {
        onCreateDialog(null, 2);
        ThirdLoginBindPhoneRequestJson phoneRequestJson = new ThirdLoginBindPhoneRequestJson(account, sourceType, nickName, figureUrl, gender, remark, phoneStr, password, authCodeStr, cityCode, mCodeKey);
        String url = URLManger.loginOtherAccount();
        OkHttpUtils.request(phoneRequestJson, url, this);

    }

    /**
     * On success it saves the login name, password and user info to preferences and App.mUsrInfo,
     * and stores the ticket when login info exists. It then opens vag selection or returns
     * LOGIN_RESULTCODE and closes.
     */
    private void thirdLoginBindPhone(ResponseResult result) {
        loadingDismiss();
        if (result.isError()) {
            ToastManger.showToastInUiThread(mActivity, getString(R.string.request_error));
        } else if (result.isComplete()) {
            LoginResponseJson loginResponseJson = new LoginResponseJson(result.getResult());
            if (InterfaceInvokerRequest.isRequestSuccess(loginResponseJson)) {
                InfoSharedPreferences.getSharedPreferences(mActivity).setUserLoginName(loginResponseJson.mUserInfo.mLoginName);
                InfoSharedPreferences.getSharedPreferences(mActivity).setUserPassword(loginResponseJson.mUserInfo.mPassword);
                App.mUsrInfo = loginResponseJson.mUserInfo;
                App.mUsrInfo.mPassword = loginResponseJson.mUserInfo.mPassword;
                InfoSharedPreferences.getSharedPreferences(mActivity).saveUserInfo(App.mUsrInfo);



                Intent intent = new Intent();
                if(App.getUserLoginInfo()!=null)
                {
                    SharedPreferenceTools.saveString(this,"ticket",App.getUserLoginInfo().userTicket);
                    Log.d("TAG","userLogin: ticket saved");
                }
                List<RegisterVagInfo> registerVagInfos = loginResponseJson.mRegisterVagList;
                // More than one entry opens RegisterSelectVagActivity with the whole reply. Null,
                // zero or one entry finishes with LOGIN_RESULTCODE.
                if (registerVagInfos != null && registerVagInfos.size() > 1) {
                    intent.setClass(mActivity, RegisterSelectVagActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("RegisterInfoData", loginResponseJson);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else {
                    setResult(LOGIN_RESULTCODE);
                    finish();
                }
            } else {
                ToastManger.showToastInUiThread(mActivity, loginResponseJson.mDesc);
            }
        }
    }

    /**
     * The stored password is the one the user typed, read back from local params rather than taken
     * from the reply. HomeFragment.UserScoreWhere is set after finish(), which only schedules
     * closing, so the assignment still runs.
     */
    private void requestUserRegister(ResponseResult result) {
        loadingDismiss();
        if (result.isError()) {
            Toast.makeText(mActivity, getString(R.string.request_error), Toast.LENGTH_SHORT).show();
        } else if (result.isComplete()) {
            String password = result.getLocalParams().getString("password");
            LoginResponseJson loginResponseJson = new LoginResponseJson(result.getResult());
            if (InterfaceInvokerRequest.isRequestSuccess(loginResponseJson)) {
                App.mUsrInfo = loginResponseJson.mUserInfo;
                App.mUsrInfo.mPassword = password;
                InfoSharedPreferences.getSharedPreferences(mActivity).setUserLoginName(loginResponseJson.mUserInfo.mLoginName);
                InfoSharedPreferences.getSharedPreferences(this).setUserPassword(password);  // 保存登陆密码
                Intent intent = new Intent();
                List<RegisterVagInfo> registerVagInfos = loginResponseJson.mRegisterVagList;
                if (registerVagInfos != null && registerVagInfos.size() > 1) {
                    intent.setClass(mActivity, RegisterSelectVagActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("RegisterInfoData", loginResponseJson);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else {
                    setResult(LOGIN_RESULTCODE);
                    finish();
                }
                HomeFragment.UserScoreWhere=true;
            } else {
                ToastManger.showLongToastOfDefault(mActivity, loginResponseJson.mDesc);
            }
        }
    }

    @Override
    public void completeRequest(ResponseResult result) {
        // Routes each reply by its URL, with both code URLs going to requestCode. Replies for any
        // other URL are ignored.
        if (result.isUrlRequest(URLManger.getNewForget())) {
            getPassword(result);
        } else if (result.isUrlRequest(URLManger.getAuthCodeUrl()) || result.isUrlRequest(URLManger.getAuthCodeUrlnew())) {
            requestCode(result);
        } else if (result.isUrlRequest(URLManger.getThirdLoginAuthCode())) {
            thirdCode(result);
        } else if (result.isUrlRequest(URLManger.getPropertyCooperationRegistor())) {
            requestUserRegister(result);
        } else if (result.isUrlRequest(URLManger.loginOtherAccount())) {
            thirdLoginBindPhone(result);
        }

    }


    // 处理显示网页注册协议 start
    public void createUserRuleDialog() {
        // Builds the full-screen agreement dialog only on the first call, so the page is loaded
        // once. Every call shows the dialog.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.myDialogStyle);
            dialog.setContentView(R.layout.dialog_user_rule);
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.bottom_dialog_style);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = FriendApplication.mScreenWidth;
            layoutParams.height = FriendApplication.mScreenHeight;
            dialog.setCancelable(true);
            TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
            tvTitle.setText("用户服务协议");
            ImageView imv_back = (ImageView) dialog.findViewById(R.id.leftback_title_btn);
            imv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            WebView webView1 = (WebView) dialog.findViewById(R.id.webView1);
            webView1.getSettings().setJavaScriptEnabled(true);
            // Every link the page opens is loaded in this same WebView.
            webView1.setWebViewClient(new WebViewClient() {

                public boolean shouldOverrideUrlLoading(WebView view, String uri) {
                    view.loadUrl(uri);
                    return true;
                }
            });
            webView1.loadUrl(URLManger.getRegistRulePageUrl());
        }
        dialog.show();
    }

    // 处理显示网页注册协议 end
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                onClickNextStep();
                break;
            case R.id.register2_code_tv:
                onClickGetAuthCode();
                break;
            case R.id.register2_delete_username:
                register2PhoneEx.setText("");
                break;
            case R.id.register2_check_pwd:// 显示密码
                // Toggles by comparing the exact hidden-password input type; any other type counts
                // as visible and switches to hidden. Afterwards the cursor is put back at the end
                // of the text.
                if (et_pwd.getInputType() == (InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    register2checkpwd.setBackgroundResource(R.drawable.icon_eye_o);
                } else {
                    register2checkpwd.setBackgroundResource(R.drawable.icon_eye_c);
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                CharSequence text = et_pwd.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
                break;
            case R.id.tv_phone:
                // Passes the number that StringUtil.getStringNumber pulls out of the hint phone
                // text to call.
                call(StringUtil.getStringNumber(tvPhone.getText().toString()));
                break;

            case R.id.tv_user_rule:
                // Falls through into default, which only breaks.
                createUserRuleDialog();
            default:

                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.register_steptwo_activity;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the flow extras, plus the third-party profile extras for type 3, before initView,
        // which depends on them. It then registers the SMS receiver that onDestroy unregisters.
        super.onCreate(savedInstanceState);
        mActivity = this;
        isForgetPassword = getIntent().getBooleanExtra("tag_forgetpassword", false);
        type = getIntent().getIntExtra("from", -1);
        if (type == 3) {
            account = getIntent().getStringExtra("account");
            sourceType = getIntent().getStringExtra("sourceType");
            nickName = getIntent().getStringExtra("nickName");
            figureUrl = getIntent().getStringExtra("figureUrl");
            gender = getIntent().getStringExtra("gender");
            remark = getIntent().getStringExtra("remark");
        }
        initView();
        onStartReceiver();

    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver and stops the countdown by setting the flag and interrupting
        // the sleep. It removes pending handler messages so no tick reaches the views later, then
        // closes the agreement dialog.
        super.onDestroy();
        unregisterReceiver(mSMSBroadcastReceiver);
        if (myThread != null) {
            myThread.isCancel = true;
            myThread.interrupt();
        }
        mHandler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    /**
     * 启动广播监听验证码短信
     */
    public void onStartReceiver() {
        // Listens at maximum priority for the SMS-received action. When a message contains mCode,
        // the first code from StringUtil.getIdentifyingCode goes into the code field with the
        // cursor at the end. Any exception is swallowed, including the one String.contains throws
        // while mCode is still null.
        mSMSBroadcastReceiver = new SMSBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(ACTION);
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(mSMSBroadcastReceiver, intentFilter);
        mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
            @Override
            public void onReceived(String message) {
                try {
                    if (message.contains(mCode)) {
                        String AuthCode[] = StringUtil.getIdentifyingCode(message);
                        register2CodeEx.setText(AuthCode[0]);
                        CharSequence text = register2CodeEx.getText();
                        if (text instanceof Spannable) {
                            Spannable spanText = (Spannable) text;
                            Selection.setSelection(spanText, text.length());
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }


    private final int MSG_UPDATETIME = 1;
    private final int MSG_STOPTIME = 2;
    /**
     * Starting value of the countdown in seconds. run sends 60 down to 0, which is 61 ticks one
     * second apart.
     */
    private final int COUNTTIME = 60;
    private String areaName = "";
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @SuppressLint("StringFormatMatches")
        public void handleMessage(Message msg) {
            if (MSG_UPDATETIME == msg.what) {
                if (msg.arg1 > 0) {
                    register2CodeTv.setText(String.format(getString(R.string.send_vertify_code), msg.arg1));
                } else {
                    register2CodeTv.setText("获取验证码");
                    register2CodeTv.setEnabled(true);
                    register2CodeTv.setTextColor(getResources().getColorStateList(R.color.selector_register2_code));
                }

            }
        }
    };
    /**
     * The single countdown thread. A new one starts only when this is null or cancelled.
     */
    private TimeDownThread myThread = null;
    /**
     * Reply from the latest completed third-party code request. onClickNextStep and update read
     * its flags.
     */
    private AuthcodeResponseJson result;

    /**
     * Counts down from COUNTTIME and posts each value to mHandler once a second. It posts a final
     * -1 tick when it ends. An interrupt alone doesn't end the loop; isCancel must be set first,
     * as onDestroy does.
     */
    class TimeDownThread extends Thread {
        public boolean isCancel;

        /**
         * Marks the thread cancelled and posts the reset tick immediately instead of waiting for
         * the sleeping loop to notice.
         */
        public void finish() {
            isCancel = true;
            mHandler.sendMessage(mHandler.obtainMessage(MSG_UPDATETIME, -1, -1, null));
        }

        public void run() {
            isCancel = false;
            int time = COUNTTIME;
            while (time >= 0 && !isCancel) {
                Message msg = mHandler.obtainMessage(MSG_UPDATETIME);
                msg.arg1 = time;
                mHandler.sendMessage(msg);
                --time;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
            }
            isCancel = true;
            mHandler.sendMessage(mHandler.obtainMessage(MSG_UPDATETIME, -1, -1, null));
        }
    }

    /**
     * Stores the reply in result for onClickNextStep. regFlag "Y" stops the countdown right away
     * and hides the password row. Otherwise the countdown keeps running and the row is shown. On a
     * transport error the reset tick is posted here only when no running countdown was finished,
     * since finish already posts one.
     */
    private void thirdCode(ResponseResult result) {
        if (result.isComplete()) {
            this.result = new AuthcodeResponseJson(result.getResult());
            if (InterfaceInvokerRequest.isRequestSuccess(this.result)) {
                if (this.result.regFlag.equals("Y")) {// 已经注册过不需要密码
                    if (myThread != null && !myThread.isCancel) {
                        myThread.finish();
                    }
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_UPDATETIME, -1, -1, null));

                    ToastManger.showLongToastOfDefault(this, "验证码已发送,请查收");
                    mCode = this.result.mCode;
                    mCodeKey = this.result.mCodeKey;
                    settingPwdRl.setVisibility(View.GONE);
                    HomeFragment.UserScoreWhere = false;
                } else {// 未注册过要设置密码
                    ToastManger.showLongToastOfDefault(this, "验证码已发送,请查收");
                    mCode = this.result.mCode;
                    mCodeKey = this.result.mCodeKey;
                    settingPwdRl.setVisibility(View.VISIBLE);
                    HomeFragment.UserScoreWhere = true;
                }
            } else {
                if (myThread != null && !myThread.isCancel) {
                    myThread.finish();
                }
                mHandler.sendMessage(mHandler.obtainMessage(MSG_UPDATETIME, -1, -1, null));
                ToastManger.showLongToastOfDefault(this, this.result.mDesc);
            }
        } else if (result.isError()) {
            ToastManger.showToastInUiThread(mActivity, getString(R.string.request_error));
            if (myThread != null && !myThread.isCancel) {
                myThread.finish();
            } else {
                mHandler.sendMessage(mHandler.obtainMessage(MSG_UPDATETIME, -1, -1, null));
            }
        }
    }
}
