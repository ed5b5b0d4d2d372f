/*
 * Login screen that accepts a phone number and password, or a QQ, WeChat or Sina authorization
 * through the Umeng share API. On success it stores the user in App.mUsrInfo and preferences,
 * posts a LoginSuccessBean on EventBus and finishes. Password login runs requestUserLogin,
 * OkHttpUtils, completeRequest, userLogin, with the request's local params carrying the typed
 * credentials back to the response handler. Third-party login runs thirdAuth, umAuthListener,
 * checkThirdAuth, completeRequest, checkFirstLogin, which either logs in directly or fetches the
 * profile through userInfo and hands it to RegisterActivity, whose result returns through
 * onActivityResult. A broadcast with action "login.success" also closes the screen.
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
import com.talberix.xkfriendclient.activity.eventbus.LoginSuccessBean;
import com.talberix.xkfriendclient.activity.utiltool.commonutil.SharedPreferenceTools;
import com.talberix.xkfriendclient.usermanager.httpjson.LoginResponseJson;
import com.talberix.xkfriendclient.usermanager.httpjson.ThirdAuthCheckRequestJson;
import com.talberix.xkfriendclient.usermanager.httpjson.UserLoginRequestJson;
import com.talberix.xkfriendclient.wallet.activity.WalletCouponActivity;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 登陆界面
 * 
 */
@SuppressWarnings("ResourceType")
public class LoginNewActivity extends BaseActivity implements OkHttpListener{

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
	@Bind(R.id.qqLogin)
	ImageView qqLogin;
	@Bind(R.id.weChatLogin)
	ImageView weChatLogin;
	@Bind(R.id.sinaLogin)
	ImageView sinaLogin;
    /**
     * Result code handed to the caller when password login or registration succeeds; on other
     * exits the activity's result stays at its default.
     */
    public static final int LOGIN_RESULTCODE = 1100;
	/**
	 * Account being authorized. thirdAuth recreates it, both Umeng listeners fill it and
	 * checkFirstLogin reads it, so it is non-null only after a third-party button was tapped.
	 */
	private ThirdAuthAccount	authAccount;

	/**
	 * Loaded on the first login click and reused for every later shake.
	 */
	private Animation mLoginShakeAni;
	/**
	 * Set in onCreate; the anonymous listeners use it as the Context for toasts, intents and
	 * preferences.
	 */
	private LoginNewActivity mActivity;

	private static final String TAG = "LoginActivity";

	/**
	 * Dispatches each OkHttp response by the URL it was sent to; responses for any other URL are
	 * ignored.
	 */
	@Override
	public void completeRequest(ResponseResult result) {
		if (result.isUrlRequest(URLManger.checkThirdLoginAuth())) {
			checkFirstLogin(result);
		} else if (result.isUrlRequest(URLManger.getLoginUrl())) {
			userLogin(result);
		}
	}

	/**
	 * Assigned in thirdAuth. checkFirstLogin uses it only on the third-party path, which always
	 * passes through thirdAuth first.
	 */
	private UMShareAPI umShareAPI;

	@Override
	public void finish() {
		// Every finish() in this class, including the one from the broadcast receiver, goes
		// through the base class's finish overload with argument 1.
		super.finish(1);
		Log.d(TAG, "finish: 登录消失");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded to UMShareAPI first so its authorization flow can deliver
		// callbacks; the registration check below runs regardless.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		// Registration succeeded, including the third-party path started from userInfo. It mirrors
		// a password login: return LOGIN_RESULTCODE, open WalletCouponActivity when the launching
		// intent had "red" set to true, post LoginSuccessBean and close.
		if(requestCode == RegisterActivity.REQUESTCODE&&resultCode ==RegisterActivity.LOGIN_RESULTCODE){
			Log.d(TAG, "onActivityResult: 注册回调");
			setResult(LOGIN_RESULTCODE);
			if(getIntent().getBooleanExtra("red",false)){
				startActivity(new Intent(this,WalletCouponActivity.class));
			}
			EventBus.getDefault().post(new LoginSuccessBean());
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_login_back:
				finish();
				break;
			case R.id.iv_login_del_pwd:
				loginPasswordEt.setText("");
				break;
			// Clearing the user name also clears the password, so the old password is not kept for
			// a different name.
			case R.id.iv_login_delete_username:
				loginPhoneEt.setText("");
				loginPasswordEt.setText("");
				break;
			case R.id.login_forgetpassword_tv:
				handleForgetPassword();
				break;
			case R.id.loginactivity_register_btn:
				startActivityForResult(new Intent(this, RegisterActivity.class), RegisterActivity.REQUESTCODE);
				break;
			case R.id.login_btn:
				handleClickLoginBtn();
				break;
			// QQ and WeChat need an installed client before authorization starts; Sina goes
			// straight to thirdAuth. The int passed selects the platform there.
			case R.id.qqLogin:
				if (isQQClientAvailable(this)) {
					thirdAuth(1);
				} else {
					ToastManger.showToastInUiThread(this, "请先安装QQ程序");
				}
				break;
			case R.id.weChatLogin:
				if (isWeixinAvilible(this)) {
					thirdAuth(2);
				} else {
					ToastManger.showToastInUiThread(this, "请先安装微信程序");
				}
				break;
			case R.id.sinaLogin:
				thirdAuth(3);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored before initView so the listeners created later can use it.
		mActivity = this;
		initView();
		// Another screen can close this one by broadcasting "login.success"; the receiver must be
		// unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("login.success");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; leaving it out keeps the receiver attached to a
		// destroyed activity.
		unregisterReceiver(receiver);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.login_new_activity;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng analytics pause and resume must be paired across onPause and onResume for session
		// tracking.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	private void checkFirstLogin(ResponseResult result) {
		// Closes the dialog opened by checkThirdAuth first, so both the error path and the success
		// path dismiss it.
		loadingDismiss();
		if (result.isError()) {
			ToastManger.showToastInUiThread(this, getResources().getString(R.string.request_error));
		} else if (result.isComplete()) {
			LoginResponseJson loginResponseJson = new LoginResponseJson(result.getResult());
			String flag = loginResponseJson.flag;
			// When the server returns this fixed flag, the profile is fetched and registration
			// follows instead of login. Any other flag is handled as a login response.
			if (!TextUtils.isEmpty(flag) && flag.equals("49141")) {
				SHARE_MEDIA platform = SHARE_MEDIA.QQ;
				// Maps the stored source type back to a platform, with matching made
				// case-insensitive by toUpperCase. For example, "wechat" becomes "WECHAT" and
				// selects WEIXIN, while an unmatched value keeps the QQ default.
				switch (authAccount.getSourceType().toUpperCase()) {
					case "QQ":
						platform = SHARE_MEDIA.QQ;
						break;
					case "WECHAT":
						platform = SHARE_MEDIA.WEIXIN;
						break;
					case "SINA":
						platform = SHARE_MEDIA.SINA;
						break;
				}
				// The profile arrives in userInfo, which opens RegisterActivity.
				umShareAPI.getPlatformInfo(this, platform, userInfo);
			} else {
				// On success it stores the returned user, login name and password and finishes.
				// Unlike userLogin, it does not set a result code or open the coupon screen.
				if (InterfaceInvokerRequest.isRequestSuccess(loginResponseJson)) {
					App.mUsrInfo = loginResponseJson.mUserInfo;
					App.mUsrInfo.mPassword = loginResponseJson.mUserInfo.mPassword;
					InfoSharedPreferences.getSharedPreferences(mActivity).setUserLoginName(loginResponseJson.mUserInfo.mLoginName);
					InfoSharedPreferences.getSharedPreferences(mActivity).setUserPassword(App.mUsrInfo.mPassword);
					InfoSharedPreferences.getSharedPreferences(mActivity).saveUserInfo(App.mUsrInfo);
					EventBus.getDefault().post(new LoginSuccessBean());
					finish();
				} else {
					ToastManger.showToastInUiThread(LoginNewActivity.this, loginResponseJson.mDesc);
				}
			}
		}
	}

	/**
	 * Sends the authorized account and source type to the server while a dialog is shown. The
	 * response reaches checkFirstLogin through completeRequest.
	 */
	private void checkThirdAuth(String openid, String sourceType) {
		onCreateDialog();
		BaseRequestJson baseRequestJson = new ThirdAuthCheckRequestJson(openid, sourceType);

		String url = URLManger.checkThirdLoginAuth();
		JSONObject params = new JSONObject();
		params.put("account", openid);
		params.put("sourceType", sourceType);
		baseRequestJson.setLocalParam(params);
		OkHttpUtils.request(baseRequestJson, url, this);
	}

	/**
	 * 监听广播
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("login.success".equals(intent.getAction())) {
				finish();
			}
		}
	};

	/**
	 * Validates both fields before any request. If StringUtil.isNullOrWhiteSpace rejects the
	 * phone, that field shakes, a toast asks for it and nothing is sent. The password is checked
	 * only after the phone passes.
	 */
	private void handleClickLoginBtn() {
		String strPhone = loginPhoneEt.getText().toString();
		String strPasssword = loginPasswordEt.getText().toString();

		if (mLoginShakeAni == null) {
			mLoginShakeAni = AnimationUtils.loadAnimation(this, R.anim.login_shake);
		}

		if (StringUtil.isNullOrWhiteSpace(strPhone)) {
			loginPhoneEt.startAnimation(mLoginShakeAni);
			ToastManger.showLongToastOfDefault(this, "请输入手机号");
			return;
		}

		if (StringUtil.isNullOrWhiteSpace(strPasssword)) {
			loginPasswordEt.startAnimation(mLoginShakeAni);
			ToastManger.showLongToastOfDefault(this, "请输入密码");
			return;
		}
		requestUserLogin(strPhone, strPasssword);
	}

	private void handleForgetPassword() {
		Intent intent = new Intent(this, RegisterActivity.class);
		intent.putExtra("tag_forgetpassword", true);
		startActivity(intent);
	}

	/**
	 * Prefills the last saved login name with the cursor at its end; for example, an 11-character
	 * name puts the selection at 11. It also shows the clear button and the active icon, then
	 * wires the click, text and focus listeners.
	 */
	private void initView() {
		String userLoginName = InfoSharedPreferences.getSharedPreferences(this).getUserLoginName();
		// clear is the same view as ivLoginDeleteUsername; MyTextWatcherUserName toggles its
		// visibility.
		clear = (ImageButton) findViewById(R.id.iv_login_delete_username);
		if (userLoginName != null) {
			loginPhoneEt.setText(userLoginName);
			loginPhoneEt.setSelection(userLoginName.length());
			clear.setVisibility(View.VISIBLE);
			ivLoginPhone.setBackgroundResource(R.drawable.icon_user);
		}

		loginForgetpasswordTv.setOnClickListener(this);
		loginForgetpasswordTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 设置下划线
		loginForgetpasswordTv.getPaint().setAntiAlias(true); // 抗锯齿
		loginactivityRegisterBtn.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		ivLoginDelPwd.setOnClickListener(this);

		// The watchers keep each clear button and icon in step with whether its field holds text.
		loginPhoneEt.addTextChangedListener(new MyTextWatcherUserName(loginPhoneEt));
		loginPasswordEt.addTextChangedListener(new MyTextWatcherPWD(loginPasswordEt));

		// 输入框的下划线，当输入框获取到焦点变绿，否则变灰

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
		qqLogin.setOnClickListener(this);
		weChatLogin.setOnClickListener(this);
		sinaLogin.setOnClickListener(this);

	}

	/**
	 * Scans every installed package for an exact package-name match. It returns false when the
	 * list is null or no name matches, and its cost grows with the number of installed apps.
	 */
	public static boolean isQQClientAvailable(Context context) {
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
	 * Same linear scan as isQQClientAvailable, with a different package name.
	 */
	public static boolean isWeixinAvilible(Context context) {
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

	/**
	 * 账户登录
	 * 
	 * @param userName
	 * @param passwd
	 */
	private void requestUserLogin(String userName, String passwd) {
		// The progress bar stays visible until userLogin sees a complete or an error result.
		loginWaitprogressbar.setVisibility(View.VISIBLE);
		BaseRequestJson baseRequestJson = new UserLoginRequestJson(userName, passwd);

		String url = URLManger.getLoginUrl();
		// The credentials travel as local params so userLogin reads back exactly what was sent,
		// not what the fields hold when the response arrives.
		JSONObject params = new JSONObject();
		params.put("username", userName);
		params.put("password", passwd);
		baseRequestJson.setLocalParam(params);
		OkHttpUtils.request(baseRequestJson, url, this);
	}

	ImageButton clear;

	/**
	 * Shows the user-name clear button and the active icon while the phone field has text, and
	 * hides the button and greys the icon when the field is empty.
	 */
	class MyTextWatcherUserName implements TextWatcher {

		private View editText;

		public MyTextWatcherUserName(View editText) {
			this.editText = editText;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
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

	class MyTextWatcherPWD implements TextWatcher {
		private View editText;

		public MyTextWatcherPWD(View editText) {
			this.editText = editText;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Finds the clear button as a sibling in the password field's parent, so both views
			// must share that parent.
			View preView = (View) editText.getParent();
			ImageButton clear = (ImageButton) preView.findViewById(R.id.iv_login_del_pwd);
			if (TextUtils.isEmpty(s)) {
				clear.setVisibility(View.INVISIBLE);
				ivLoginPwd.setBackgroundResource(R.drawable.icon_pw_gray);
			} else {
				clear.setVisibility(View.VISIBLE);
				ivLoginPwd.setBackgroundResource(R.drawable.icon_pw);
			}

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	/**
	 * 用户登录
	 * 
	 * @param result
	 */
	private void userLogin(ResponseResult result)// 登录
	{
		// 网络请求的callback
		if (result.isComplete()) {
			// Reads back the credentials stored by requestUserLogin; these are the values saved
			// below.
			String loginName = result.getLocalParams().getString("username");
			String password = result.getLocalParams().getString("password");

			loginWaitprogressbar.setVisibility(View.INVISIBLE);
			LoginResponseJson responseJson = new LoginResponseJson(result.getResult());
			if (InterfaceInvokerRequest.isRequestSuccess(responseJson)) {
				// The session ticket from the response is kept under the key "ticket".
				SharedPreferenceTools.saveString(this, "ticket", responseJson.userTicket);

				// 需要保存信息
				// 保存用户名
				InfoSharedPreferences.getSharedPreferences(this).setUserLoginName(loginName);
				// 保存用户密码
				InfoSharedPreferences.getSharedPreferences(this).setUserPassword(password);
				// 保存用户信息
				App.mUsrInfo = responseJson.mUserInfo;
				// The typed password replaces whatever the response carried before the user info
				// is saved.
				App.mUsrInfo.mPassword = password;
				InfoSharedPreferences.getSharedPreferences(this);
				InfoSharedPreferences.getSharedPreferences(this).saveUserInfo(App.mUsrInfo);
                setResult(LOGIN_RESULTCODE);
				if(getIntent().getBooleanExtra("red",false)){
					startActivity(new Intent(this,WalletCouponActivity.class));
				}
				EventBus.getDefault().post(new LoginSuccessBean());
				finish();

			} else {
				ToastManger.showToastInUiThread(this, responseJson.mDesc);
			}
		} else if (result.isError()) {
			// Error hides the progress bar and shows the generic request error. A result that is
			// neither complete nor error changes nothing.
			loginWaitprogressbar.setVisibility(View.INVISIBLE);
			ToastManger.showToastInUiThread(this, getResources().getString(R.string.request_error));
		}
	}

	/**
	 * Starts authorization for loginType 1 (QQ), 2 (WeChat) or 3 (Sina); onClick passes only
	 * these, so platform is set when doOauthVerify runs. A fresh ThirdAuthAccount is made each
	 * time so fields from an earlier attempt do not carry over.
	 */
	private void thirdAuth(int loginType) {
		SHARE_MEDIA platform = null;
		if (authAccount != null) {
			authAccount = null;
		}
		authAccount = new ThirdAuthAccount();
		// The share config is initialized before the API instance is fetched and used.
		ShareUtil.initShareConfig(this, 1);
		umShareAPI = ShareUtil.getUMShareAPI(this);
		switch (loginType) {
			case 1://QQ
				platform = SHARE_MEDIA.QQ;
				break;
			case 2://wechat
				platform = SHARE_MEDIA.WEIXIN;
				break;
			case 3://sina
				platform = SHARE_MEDIA.SINA;
				break;
		}
		umShareAPI.doOauthVerify(this, platform, umAuthListener);
	}

	private UMAuthListener umAuthListener = new UMAuthListener() {

		@Override
		public void onCancel(SHARE_MEDIA arg0, int arg1) {
			Toast.makeText(mActivity, "授权取消", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			Toast.makeText(mActivity, "授权完成", Toast.LENGTH_SHORT).show();
			if (data.containsKey("openid") && !TextUtils.isEmpty(data.get("openid"))) {
				authAccount.setAccount(data.get("openid"));
			} else {
				authAccount.setAccount(data.get("uid"));
			}
			authAccount.setSourceType(platform);
			checkThirdAuth(authAccount.getAccount(), authAccount.getSourceType());
		}

		@Override
		public void onError(SHARE_MEDIA arg0, int arg1, Throwable arg2) {
			Toast.makeText(mActivity, "授权错误", Toast.LENGTH_SHORT).show();

		}
	};

	/**
	 * 获取用户信息
	 */
	private UMAuthListener userInfo = new UMAuthListener() {
		// Second stage of third-party login: receives the platform profile requested in
		// checkFirstLogin.
		@Override
		public void onCancel(SHARE_MEDIA arg0, int arg1) {
			Log.d("TAG124563", "onCancel:/" + arg0.toString());
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int arg1, Map<String, String> data) {
			// 只记录字段名，不记录令牌等值
			MusicLog.printLog(JSON.toJSONString(data.keySet()));
			if (data.containsKey("openid") && !TextUtils.isEmpty(data.get("openid"))) {
				authAccount.setAccount(data.get("openid"));
			} else {
				authAccount.setAccount(data.get("uid"));
			}
			authAccount.setSourceType(platform);
			authAccount.setNickName(data.get("screen_name"));
			authAccount.setFigureUrl(data.get("profile_image_url"));
			// Gender "1" in any letter case becomes 男. Anything else becomes 女, including a
			// missing key, since equalsIgnoreCase called on the literal accepts null.
			authAccount.setGender("1".equalsIgnoreCase(data.get("gender")) ? "男" : "女");
			Intent intent = new Intent(mActivity, RegisterActivity.class);
			// from = 3 together with the profile extras prefills RegisterActivity, and the request
			// code brings its result back to onActivityResult.
			intent.putExtra("from", 3);
			intent.putExtra("account", authAccount.getAccount());
			intent.putExtra("sourceType", authAccount.getSourceType());
			intent.putExtra("nickName", authAccount.getNickName());
			intent.putExtra("figureUrl", authAccount.getFigureUrl());
			intent.putExtra("gender", authAccount.getGender());
			intent.putExtra("remark", "");
			startActivityForResult(intent, RegisterActivity.REQUESTCODE);
		}

		@Override
		public void onError(SHARE_MEDIA arg0, int arg1, Throwable arg2) {
			Log.d("TAG124563", "onError:/" + arg2.toString());
		}
	};

}
