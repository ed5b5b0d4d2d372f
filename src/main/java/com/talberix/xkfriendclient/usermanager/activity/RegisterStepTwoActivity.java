/*
 * Runs the second registration screen, which serves three flows chosen by Intent extras: ordinary
 * sign-up, password recovery when tag_forgetpassword is true, and binding a phone to a third-party
 * login when the frome extra is 3. The user requests an SMS code, and a background countdown
 * thread reports each second to mHandler, which updates the code button. A registered SMS receiver
 * can fill the code field automatically. Every server call goes through OkHttpUtils with this
 * activity as listener, and completeRequest routes each reply by its URL to the matching handler.
 * Replies store shared state (mCode, mCodeKey, result) that onClickNextStep and the later requests
 * read, so a code must be fetched before the final submit can succeed.
 */
package com.talberix.xkfriendclient.usermanager.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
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
import com.talberix.util.BaiduLocalUtil;
import com.talberix.util.MusicLog;
import com.talberix.util.StackManager;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.widget.dialogfragment.ThirdAuthUpdateFragment;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.activity.main.MainFrameActivity;
import com.talberix.xkfriendclient.activity.main.HomeFragment;
import com.talberix.xkfriendclient.activity.utiltool.commonutil.SharedPreferenceTools;
import com.talberix.xkfriendclient.callback.GetLocationCallBack;
import com.talberix.xkfriendclient.usermanager.httpjson.LoginResponseJson;

public class RegisterStepTwoActivity extends BaseActivity implements View.OnClickListener, ThirdAuthUpdateFragment.UpdateListener,OkHttpListener{
	private static final String TAG = "RegisterStepTwoActivity";

	@Override
	protected int getLayoutId() {
		return R.layout.register_steptwo_activity;
	}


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
	@Bind(R.id.settingPwdRl)
	RelativeLayout settingPwdRl;
	
	/**
	 * True when the screen was opened for password recovery. It takes precedence over type when
	 * choosing which request the next step sends, and it hides the user-agreement row.
	 */
	private boolean isForgetPassword = false;

	/**
	 * Intent action for incoming SMS, used to register mSMSBroadcastReceiver in onStartReceiver.
	 */
	private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";
	private SMSBroadcastReceiver mSMSBroadcastReceiver;

	private RegisterStepTwoActivity mActivity;
	/**
	 * Value of the frome extra, or -1 when absent; 3 selects the third-party phone-binding flow
	 * and anything else the plain registration flow.
	 */
	private int type;

	private Dialog dialog;
	private View userRuleView;

	/**
	 * Third-party profile fields copied from the Intent in onCreate and forwarded unchanged in the
	 * bind-phone request.
	 */
	private String account;
	private String sourceType;
	private String nickName;
	private String figureUrl;
	private String gender;
	private String remark;
	
	/**
	 * Last third-party code reply; onClickNextStep reads its regFlag and bindFlag, and it stays
	 * null until thirdCode has run.
	 */
	private AuthcodeResponseJson result;
	/**
	 * mCode is the code text matched against incoming SMS; mCodeKey is sent with the register,
	 * recovery and bind requests to pair them with the issued code.
	 */
	private String mCode;
	private String mCodeKey;
	
	private final static int MSG_UPDATETIME = 1;
	private final static int MSG_STOPTIME = 2;
	/**
	 * Seconds the countdown starts from; the loop counts from 60 down to 0 inclusive, posting one
	 * message per second.
	 */
	private final static int COUNTTIME = 60;

    /**
     * Set to 0 by the location callback; requestUserRegister also sends 0 while this is still
     * null.
     */
    private Long vagId;
	private String areaName = "";
	/**
	 * City name from the location callback, sent as areaName in registration and binding; it is
	 * null until a location arrives.
	 */
	private String cityCode;

	
	/**
	 * Handles countdown messages on the UI thread, so view updates from the countdown thread
	 * happen there. An arg1 above 0 shows the formatted remaining seconds. A value of 0 or -1
	 * restores the original label, enables the button and reapplies its colour selector.
	 */
	Handler mHandler = new Handler() {
		@Override
		@SuppressLint("StringFormatMatches")
		public void handleMessage(android.os.Message msg) {
			if (MSG_UPDATETIME == msg.what) {
				if (msg.arg1 > 0) {
					register2CodeTv.setText(String.format(getString(R.string.send_vertify_code),msg.arg1));
				} else {
					MusicLog.printLog("获取验证码");
					register2CodeTv.setText("获取验证码");
					register2CodeTv.setEnabled(true);
					register2CodeTv.setTextColor(getResources().getColorStateList(R.color.selector_register2_code));
				}
			}
		}
	};

	/**
	 * At most one countdown runs, because a new thread is started only when this is null or
	 * already cancelled.
	 */
	private TimeDownThread myThread = null;

	class TimeDownThread extends Thread {
		public boolean isCancel;

		/**
		 * Sets the flag so the loop exits at its next check, and posts -1 at once so the button
		 * resets without waiting for the current sleep to end.
		 */
		public void finish() {
			isCancel = true;
			mHandler.sendMessage(mHandler.obtainMessage(MSG_UPDATETIME, -1, -1,null));
		}

		public void run() {
			isCancel = false;
			// Example: starting at 60 it posts 60, 59, ... 1 with a second between each, then 0,
			// which resets the button; this takes roughly 61 seconds unless isCancel is set first.
			for (int i = COUNTTIME; (i >= 0) && !isCancel; i--) {
				android.os.Message msg = mHandler.obtainMessage(MSG_UPDATETIME);
				msg.arg1 = i;
				mHandler.sendMessage(msg);
				try {
					// An interrupt, as sent from onDestroy, ends this sleep early, and the loop
					// then rechecks isCancel.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
			}
			// Marks the thread done so the next code request creates a fresh one, and posts a
			// final reset in case the loop was cancelled mid-count.
			isCancel = true;
			mHandler.sendMessage(mHandler.obtainMessage(MSG_UPDATETIME, -1, -1, null));
		}
	}

	/**
	 * Third-party binding needs more than 10 characters (for example an 11-digit number) and uses
	 * getThirdAuthCode. Other flows accept any non-empty text, request the code and move focus to
	 * the code field.
	 */
	private void onClickGetAuthCode() {
		String phone = register2PhoneEx.getText().toString();
		if (type ==3){
			if (phone.length()>10){
				getThirdAuthCode(phone);
			}else{
				ToastManger.showLongToastOfDefault(this,"手机号码不符合规范,请重新填写!");
			}
		}else{
			if (phone.length() > 0) {
				requestAuthCode(phone);
				register2CodeEx.requestFocus();
			} else {
				ToastManger.showLongToastOfDefault(this, "请输入手机号");
			}
		}
	}

	/**
	 * Validates the form and then sends exactly one of three requests, or shows a toast explaining
	 * what is missing. The checks run in order: empty phone, Chinese characters in the password,
	 * flow-specific length rules, code present, then agreement. Any exception thrown along the way
	 * is logged and reported as a request error.
	 */
	private void onClickNextStep() {
		String phoneNumber = register2PhoneEx.getText().toString();
		String authCodeString = register2CodeEx.getText().toString();
		String passWord = et_pwd.getText().toString();
		if (StringUtil.isNullOrWhiteSpace(phoneNumber)) {
			ToastManger.showLongToastOfDefault(this, "请输入手机号");
			return;
		}
		if (StringUtil.isChz(passWord)) {
			ToastManger.showLongToastOfDefault(this, "对不起！密码不支持中文");
			return;
		}
		try {
			// For binding, a phone under 10 characters or a code under 4 is rejected, and result
			// must exist, which means a code was fetched through thirdCode.
			if (type == 3) {
				if (phoneNumber.length() < 10) {
					ToastManger.showLongToastOfDefault(this,"手机号码不符合规范!");
					return;
					}
				if (authCodeString.length() < 4) {
					ToastManger.showLongToastOfDefault(this,"验证码不符合规范");
					return;
				} else if (result == null) {
					ToastManger.showLongToastOfDefault(this, "验证码异常,重新获取验证码!");
					return;
				} else if (result.regFlag.equals("Y")) {
					passWord = "";
				} else if (passWord.length() < 6 || passWord.length() > 20) {
					ToastManger.showLongToastOfDefault(this,"请输入6-20位密码");
					return;
				}
			} else {
				if (passWord.length() < 6 || passWord.length() > 20) {
					ToastManger.showLongToastOfDefault(this,"请输入6-20位密码");
					return;
				}

			}
			if (!StringUtil.isNullOrWhiteSpace(authCodeString)) {
				// The agreement box is only required for sign-up and binding, not for recovery,
				// whose layout hides it.
				if (!isForgetPassword && !cbAgree.isChecked()) {
					ToastManger.showLongToastOfDefault(this,"请阅读并勾选用户协议");
					return;
				}
				// Recovery wins over type, so a recovery screen opened with frome 3 still sends a
				// password reset.
				if (isForgetPassword) {
					requestGetPassword(phoneNumber, passWord, authCodeString);
				} else if (type == 3) {
					// bindFlag Y shows a confirmation dialog first. Its update callback clears the
					// flag and calls this method again, which then reaches thirdLoginBindPhone.
					if (result.bindFlag.equals("Y")) {
						ThirdAuthUpdateFragment dialogFragment = new ThirdAuthUpdateFragment();
						dialogFragment.show(getSupportFragmentManager(), "ThirdAuthUpdateFragment");
					} else {
						thirdLoginBindPhone(phoneNumber, passWord, authCodeString);
					}
				} else {
					requestUserRegister(phoneNumber, passWord, vagId == null ? 0L : vagId,authCodeString);
				}
			} else {
				ToastManger.showLongToastOfDefault(this, "请输入验证码");
			}
		} catch (Exception e) {
			Log.e(TAG, "onClickNextStep", e);
			ToastManger.showLongToastOfDefault(this, getString(R.string.request_error));
		}
	}
	
	@SuppressLint("ResourceAsColor")
	private void requestAuthCode(String phone) {
		// Disables and greys the code button before the request, so taps during the countdown
		// cannot start another request.
		register2CodeTv.setEnabled(false);
		register2CodeTv.setTextColor(getResources().getColor(R.color.text_999999));
		if (myThread == null || myThread.isCancel) {
			myThread = null;
			myThread = new TimeDownThread();
			myThread.start();
		}
		AuthCodeRequestJson requestJson = new AuthCodeRequestJson(phone);
		// Recovery and sign-up use different code endpoints, and completeRequest sends replies
		// from both to requestCode.
		String requestUrl = isForgetPassword ? URLManger.getAuthCodeUrl()
				: URLManger.getAuthCodeUrlnew();
		OkHttpUtils.request(requestJson,requestUrl,this);
	}

	/**
	 * Handles an ordinary code reply. On success it saves mCode and mCodeKey for the SMS receiver
	 * and the final submit. On a server rejection or a network error it stops the countdown and
	 * posts a reset so the user can retry at once.
	 */
	private void requestCode(ResponseResult result2){
		if (result2.isComplete()) {
			AuthcodeResponseJson identifyingCodeResponseJson = new AuthcodeResponseJson(result2.getResult());
			if (InterfaceInvokerRequest.isRequestSuccess(identifyingCodeResponseJson)) {
				ToastManger.showLongToastOfDefault(this, "验证码已发送,请查收");
				mCode = identifyingCodeResponseJson.mCode;
				mCodeKey = identifyingCodeResponseJson.mCodeKey;
			} else {
				if (myThread != null && !myThread.isCancel) {
					myThread.finish();
				}
				mHandler.sendMessage(mHandler.obtainMessage(MSG_UPDATETIME, -1, -1, null));
				ToastManger.showLongToastOfDefault(this,identifyingCodeResponseJson.mDesc);
			}
		} else if (result2.isError()) {
			if (myThread != null && !myThread.isCancel) {
				myThread.finish();
			}
			mHandler.sendMessage(mHandler.obtainMessage(MSG_UPDATETIME, -1, -1, null));
			ToastManger.showLongToastOfDefault(this,getString(R.string.request_error));
		}

	}

	private void requestUserRegister(String phone, String password,long vagId, String code) {
		onCreateDialog();
		// The password is also kept as a local parameter so the reply handler can read it back and
		// store it after registration.
		BaseRequestJson request = new UserRegisterRequestJson(phone, password, mCodeKey, vagId, code);
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("password", password);
		request.setLocalParam(jsonObject);
		// areaName carries cityCode, which is null if the location callback has not fired yet.
		request.putParams("areaName", cityCode);
		OkHttpUtils.request(request, URLManger.getPropertyCooperationRegistor(),this);
	}

	/**
	 * Handles the registration reply. On success it sets App.mUsrInfo, using the password taken
	 * from the request's local params, saves the login name and password, and broadcasts
	 * login.success. It then clears the activity stack, stores the ticket and opens either the
	 * selection screen or the main screen.
	 */
	private void requestUserRegister(ResponseResult responseResult) {
		loadingDismiss();
		if (responseResult.isError()) {
			Toast.makeText(mActivity, getString(R.string.request_error),Toast.LENGTH_SHORT).show();
		} else if (responseResult.isComplete()) {
			String passWord = responseResult.getLocalParams().getString("password");
			LoginResponseJson registorResponse = new LoginResponseJson(responseResult.getResult());
			if (InterfaceInvokerRequest.isRequestSuccess(registorResponse)) {
				App.mUsrInfo = registorResponse.mUserInfo;
				App.mUsrInfo.mPassword = passWord;
				InfoSharedPreferences.getSharedPreferences(mActivity).setUserLoginName(registorResponse.mUserInfo.mLoginName);
				InfoSharedPreferences.getSharedPreferences(this).setUserPassword(passWord);
				sendBroadcast(new Intent("login.success"));//发送广播
				StackManager.getStackManager().popAllActivitys();	//关闭页面
				if (null != App.getUserLoginInfo()) {
					SharedPreferenceTools.saveString(this, "ticket", App.getUserLoginInfo().userTicket);
					Log.d("TAG", "userLogin: ticket saved");
				}
				Intent intent=new Intent();
				// More than one entry in mRegisterVagList sends the user to
				// RegisterSelectVagActivity with the whole reply; zero or one entry goes straight
				// to MainFrameActivity.
				if (registorResponse.mRegisterVagList!=null && registorResponse.mRegisterVagList.size()>1) {
					intent.setClass(mActivity,RegisterSelectVagActivity.class);
					Bundle bundle =new Bundle();
					bundle.putSerializable("RegisterInfoData",registorResponse);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}else {
					intent.setClass(mActivity,MainFrameActivity.class);
					intent.putExtra("from_where",true);
					startActivity(intent);
					finish();
				}
				HomeFragment.UserScoreWhere = true;
			} else {
				ToastManger.showLongToastOfDefault(mActivity, registorResponse.mDesc);
			}
		}
	}

	/**
	 * Handles the third-party code reply and keeps it in result for onClickNextStep. regFlag Y
	 * stops the countdown and hides the password row, and any other value shows the row.
	 * HomeFragment.UserScoreWhere is set to false or true to match.
	 */
	private void thirdCode(ResponseResult response){
		if (response.isComplete()){
			result = new AuthcodeResponseJson(response.getResult());
			if (InterfaceInvokerRequest.isRequestSuccess(result)){
				if (result.regFlag.equals("Y")){
					if (myThread != null && !myThread.isCancel) {
						myThread.finish();
					}
					mHandler.sendMessage(mHandler.obtainMessage(MSG_UPDATETIME, -1, -1, null));
					ToastManger.showLongToastOfDefault(this, "验证码已发送,请查收");
					mCode = result.mCode;
					mCodeKey = result.mCodeKey;
					settingPwdRl.setVisibility(View.GONE);
					HomeFragment.UserScoreWhere = false;
				}else{
					ToastManger.showLongToastOfDefault(this, "验证码已发送,请查收");
					mCode = result.mCode;
					mCodeKey = result.mCodeKey;
					settingPwdRl.setVisibility(View.VISIBLE);
					HomeFragment.UserScoreWhere = true;
				}
			}else{
				if (myThread != null && !myThread.isCancel){
					myThread.finish();
				}
				mHandler.sendMessage(mHandler.obtainMessage(MSG_UPDATETIME, -1, -1, null));
				ToastManger.showLongToastOfDefault(this,result.mDesc);
			}
		}else if (response.isError()){
			ToastManger.showToastInUiThread(mActivity, getString(R.string.request_error));
			if (myThread != null && !myThread.isCancel) {
				myThread.finish();
			} else {
				mHandler.sendMessage(mHandler.obtainMessage(MSG_UPDATETIME, -1, -1, null));
			}
		}
	}

	/**
	 * Handles the bind reply. On success it saves the login name, password and full user info,
	 * clears the activity stack and stores the ticket. It then routes to the selection or main
	 * screen by the same more-than-one rule as registration.
	 */
	private void thirdLoginBindPhone(ResponseResult result3){
		if (result3.isError()){
			ToastManger.showToastInUiThread(mActivity, getString(R.string.request_error));
		}else if (result3.isComplete()){
			LoginResponseJson loginResponse = new LoginResponseJson(result3.getResult());
			if (InterfaceInvokerRequest.isRequestSuccess(loginResponse)) {
				InfoSharedPreferences.getSharedPreferences(mActivity).setUserLoginName(loginResponse.mUserInfo.mLoginName);
				InfoSharedPreferences.getSharedPreferences(mActivity).setUserPassword(loginResponse.mUserInfo.mPassword);
				App.mUsrInfo = loginResponse.mUserInfo;
				App.mUsrInfo.mPassword = loginResponse.mUserInfo.mPassword;
				InfoSharedPreferences.getSharedPreferences(mActivity).saveUserInfo(App.mUsrInfo);
				StackManager.getStackManager().popAllActivitys();	//关闭页面
				Intent intent=new Intent();
				if (null != App.getUserLoginInfo()) {
					SharedPreferenceTools.saveString(this, "ticket", App.getUserLoginInfo().userTicket);
					Log.d("TAG", "userLogin: ticket saved");
				}
				if (loginResponse.mRegisterVagList!=null && loginResponse.mRegisterVagList.size()>1) {
					intent.setClass(mActivity,RegisterSelectVagActivity.class);
					Bundle bundle =new Bundle();
					bundle.putSerializable("RegisterInfoData",loginResponse);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}else {
					intent.setClass(mActivity,MainFrameActivity.class);
					intent.putExtra("from_where",true);
					startActivity(intent);
					finish();
				}
				Log.d("jjjf", "thirdLoginBindPhone: " + HomeFragment.UserScoreWhere);
			} else {
				ToastManger.showToastInUiThread(mActivity, loginResponse.mDesc);
			}
		}
	}

	/** 第三方登陆获取验证码 */
	private void getThirdAuthCode(String phone) {
		// Disables the button and starts the countdown as requestAuthCode does, but sends
		// sourceType with the phone to the third-party code endpoint.
		register2CodeTv.setEnabled(false);
		if (myThread == null || myThread.isCancel) {
			myThread = null;
			myThread = new TimeDownThread();
			myThread.start();
		}

		ThirdLoginGetPhoneCode thirdLoginGetPhoneCode = new ThirdLoginGetPhoneCode(phone,sourceType);
		OkHttpUtils.request(thirdLoginGetPhoneCode, URLManger.getThirdLoginAuthCode(),this);
	} 
	
	/* 第三方授权修改 */
	@Override
	public void update(DialogFragment dialogFragment) {
		// Forcing bindFlag to N makes the rerun of onClickNextStep call thirdLoginBindPhone
		// instead of showing this dialog again.
		dialogFragment.getDialog().dismiss();
		result.bindFlag = "N";
		onClickNextStep();
	}

	private void thirdLoginBindPhone(String phone, String pwd,String code) {
		onCreateDialog(null, 2);
		// Sends the third-party profile from the Intent together with the phone, the password
		// (blank when regFlag was Y), the code, the city and mCodeKey.
		ThirdLoginBindPhoneRequestJson loginRequest = new ThirdLoginBindPhoneRequestJson(
				account, sourceType, nickName, figureUrl, gender, remark,
				phone, pwd, code,cityCode,mCodeKey);
		Log.d(TAG, "thirdLoginBindPhone: " + cityCode);
		OkHttpUtils.request(loginRequest, URLManger.loginOtherAccount(), this);
	}

	/** 找回密码 */
	private void requestGetPassword(String phone, String password, String smsCode) {
		onCreateDialog();
		// Sends mCodeKey, the new password and the SMS code; the phone argument is not included in
		// the request.
		BaseRequestJson request = new GetPasswordRequestJson(mCodeKey,password, smsCode);
		String requestUrl = URLManger.getNewForget();
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("password", password);
		request.setLocalParam(jsonObject);
		OkHttpUtils.request(request,requestUrl,this);
	
	}

	/**
	 * Any reply that is not an error is parsed as a login response. Success opens LoginActivity
	 * and closes this screen; failure shows the server's mDesc.
	 */
	private void getPassword(ResponseResult responseResult) {
		loadingDismiss();
		if (responseResult.isError()) {
			ToastManger.showToastInUiThread(this, getString(R.string.request_error));
			return;
		}
		LoginResponseJson response = new LoginResponseJson(responseResult.getResult());
		if (InterfaceInvokerRequest.isRequestSuccess(response)) {// 密码重置成功跳转登陆页面
			startActivity(new Intent(this,LoginActivity.class));
			ToastManger.showToastInUiThread(this, "密码重置成功,请重新登陆。");
			finish();
		} else {
			ToastManger.showToastInUiThread(this, response.mDesc);
		}
	}

	/**
	 * Builds the agreement dialog on first use and caches it in dialog, so later taps only show it
	 * again; onDestroy dismisses and clears it.
	 */
	public void createUserRuleDialog() {
		if (dialog == null) {
			dialog = new Dialog(this,R.style.myDialogStyle);
			dialog.setContentView(R.layout.dialog_user_rule);
			Window dialogWindow = dialog.getWindow();
			dialogWindow.setWindowAnimations(R.style.bottom_dialog_style);//设置窗口弹出动画  
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();

			//根据手机不同设备屏幕分辨率适配弹出框大小
			lp.width = FriendApplication.mScreenWidth;
			lp.height = FriendApplication.mScreenHeight;
			dialog.setCancelable(true);

			((TextView)dialog.findViewById(R.id.tv_title)).setText("用户服务协议");
			((ImageView) dialog.findViewById(R.id.leftback_title_btn))
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

			WebView webView = (WebView) dialog.findViewById(R.id.webView1);
			webView.getSettings().setJavaScriptEnabled(true);
			// Keeps links inside this WebView by loading them here and returning true.
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// 返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
					view.loadUrl(url);
					return true;
				}
			});

			String url = URLManger.getRegistRulePageUrl();
			webView.loadUrl(url);
		}
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Intent extras are read before initView, which chooses titles and visibility from
		// isForgetPassword and type.
		isForgetPassword = getIntent().getBooleanExtra("tag_forgetpassword",false);

		mActivity = this;
		type = getIntent().getIntExtra("frome", -1);
		account = getIntent().getStringExtra("account");
		sourceType = getIntent().getStringExtra("sourceType");
		nickName = getIntent().getStringExtra("nickName");
		figureUrl = getIntent().getStringExtra("figureUrl");
		gender = getIntent().getStringExtra("gender");
		remark = getIntent().getStringExtra("remark");

		initView();

		onStartReceiver();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration from onStartReceiver, which onCreate always performs.
		unregisterReceiver(mSMSBroadcastReceiver);
		if (myThread != null) {
			// Setting the flag and interrupting the sleep ends the countdown thread promptly.
			// Removing queued messages keeps pending countdown updates from reaching views after
			// destroy.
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

	private void initView() {
		// Next stays disabled until the text watchers see every required field filled.
		btnNext.setEnabled(false);
		register2CodeTv.setOnClickListener(this);
		register2deleteusername.setOnClickListener(this);
		register2checkpwd.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		tvPhone.setOnClickListener(this);
		cbAgree = (CheckBox) findViewById(R.id.cb_agree);
		userRuleView = findViewById(R.id.linear_user_rule);
		// Recovery shows the hint and phone text and hides the agreement row. Sign-up and binding
		// differ only in title: both hide the hint and wire the agreement link.
		if (isForgetPassword) {
			setHeaderTitle("找回密码");
			userRuleView.setVisibility(View.GONE);
			tvHint.setVisibility(View.VISIBLE);
			tvPhone.setVisibility(View.VISIBLE);
		} else {
			if (type == 3) {
				setHeaderTitle("绑定手机");
				tvHint.setVisibility(View.INVISIBLE);
				tvPhone.setVisibility(View.INVISIBLE);
				View userRule = findViewById(R.id.tv_user_rule);
				userRule.setOnClickListener(this);
			} else {
				setHeaderTitle("注册");
				tvHint.setVisibility(View.INVISIBLE);
				tvPhone.setVisibility(View.INVISIBLE);
				View userRule = findViewById(R.id.tv_user_rule);
				userRule.setOnClickListener(this);
			}
		}
		register2PhoneEx.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (TextUtils.isEmpty(register2PhoneEx.getText().toString())) {
					register2deleteusername.setVisibility(View.INVISIBLE);
					register2CodeTv.setEnabled(false);
				} else {
					register2deleteusername.setVisibility(View.VISIBLE);
					register2CodeTv.setEnabled(true);
				}
				// Enables Next only when the code and phone are non-empty and, outside the binding
				// flow, the password is too.
				if (StringUtil.isNullOrEmpty(register2CodeEx.getText().toString()) 
						|| TextUtils.isEmpty(register2PhoneEx.getText().toString()) 
						|| (type != 3 && TextUtils.isEmpty(et_pwd.getText().toString()))){
					btnNext.setEnabled(false);
				} else {
					btnNext.setEnabled(true);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		register2CodeEx.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Binding does not require a password here, matching the password row that
				// thirdCode hides when regFlag is Y.
				if (type == 3) {
					if (StringUtil.isNullOrEmpty(register2CodeEx.getText()
							.toString())
							|| TextUtils.isEmpty(register2PhoneEx.getText()
									.toString())) {
						btnNext.setEnabled(false);
					} else {
						btnNext.setEnabled(true);
					}
				} else {
					if (StringUtil.isNullOrEmpty(register2CodeEx.getText()
							.toString())
							|| TextUtils.isEmpty(register2PhoneEx.getText()
									.toString())
							|| TextUtils.isEmpty(et_pwd.getText().toString())){
						btnNext.setEnabled(false);
					} else {
						btnNext.setEnabled(true);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		et_pwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The show-password toggle is visible only when there is text to reveal.
				if (TextUtils.isEmpty(et_pwd.getText().toString())) {
					register2checkpwd.setVisibility(View.INVISIBLE);
				} else {
					register2checkpwd.setVisibility(View.VISIBLE);
				}
				// This watcher requires the password in every flow, including binding.
				if (StringUtil.isNullOrEmpty(register2CodeEx.getText().toString()) 
						|| TextUtils.isEmpty(register2PhoneEx.getText().toString())
						|| TextUtils.isEmpty(et_pwd.getText().toString())) {
					btnNext.setEnabled(false);
				} else {
					btnNext.setEnabled(true);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Location arrives asynchronously. vagId becomes 0 either way, and cityCode takes the city
		// name with its 市 suffix removed.
		BaiduLocalUtil.setResultCallBack(new GetLocationCallBack() {

			@Override
			public void getLocationInfo(LocationData locData) {
				if (locData != null) {
					vagId = 0L;
					cityCode = locData.getCity().replace("市", "");
				} else {
					vagId = 0L;
				}

			}
		});

		BaiduLocalUtil.getInstance().startLocal();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.register2_code_tv:// 获取验证码
			onClickGetAuthCode();
			break;
		case R.id.register2_check_pwd: //是否显示密码
			// 129 is TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD (1 | 128), the hidden state
			// set in the else branch. Each tap swaps between hidden and visible and updates the
			// eye icon.
			if (et_pwd.getInputType() == 129) {
				et_pwd.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				register2checkpwd.setBackgroundResource(R.drawable.icon_eye_o);
			} else {
				register2checkpwd.setBackgroundResource(R.drawable.icon_eye_c);
				et_pwd.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			// Changing the input type resets the cursor, so it is moved back to the end of the
			// text.
			Editable etable = et_pwd.getText();
			if (etable instanceof Spannable) {
				Selection.setSelection(etable, etable.length());
			}
			break;
		case R.id.register2_delete_username:
			register2PhoneEx.setText("");
			break;	
		case R.id.btn_next:
			onClickNextStep();
			break;
		case R.id.tv_user_rule:
			createUserRuleDialog();
			break;
			case R.id.tv_phone:
				// Passes the digits extracted from the phone hint text to call.
				call(StringUtil.getStringNumber(tvPhone.getText().toString()));
				break;
			default:
				break;
		}
	}
	
	/**
	 * Single callback for every OkHttpUtils request made here. The reply's URL decides the
	 * handler, and a URL not listed is ignored.
	 */
	@Override
	public void completeRequest(ResponseResult responseResult) {
		if (responseResult.isUrlRequest(URLManger.getNewForget())) {
			getPassword(responseResult);
		} else if (responseResult.isUrlRequest(URLManger.getAuthCodeUrl())||responseResult.isUrlRequest(URLManger.getAuthCodeUrlnew())) {
			requestCode(responseResult);
		} else if (responseResult.isUrlRequest(URLManger.getPropertyCooperationRegistor())) {
			requestUserRegister(responseResult);
		} else if (responseResult.isUrlRequest(URLManger.loginOtherAccount())) {
			thirdLoginBindPhone(responseResult);
		} else if (responseResult.isUrlRequest(URLManger.getThirdLoginAuthCode())) {
			thirdCode(responseResult);
		}
	}

	/**
	 * Registers an SMS receiver at the highest priority. When a message contains mCode, it fills
	 * the code field with the first code found by getIdentifyingCode and moves the cursor to its
	 * end. Any exception during this, including when no code has been requested yet, is caught and
	 * dropped.
	 */
	public void onStartReceiver() {
		mSMSBroadcastReceiver = new SMSBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter(ACTION);
		intentFilter.setPriority(Integer.MAX_VALUE);
		registerReceiver(mSMSBroadcastReceiver, intentFilter);
		mSMSBroadcastReceiver
				.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
					@Override
					public void onReceived(String message) {
						try {
							if (message.contains(mCode)) {

								String[] code = StringUtil.getIdentifyingCode(message);
								register2CodeEx.setText(code[0]);
								Editable etable = register2CodeEx.getText();
								if (etable instanceof Spannable) {
									Selection.setSelection(etable,etable.length());
								}
							}
						} catch (Exception e) {

						}
					}
				});
	}
}
