/*
 * Lets the signed-in user replace the phone number used to log in: enter a new number, request a
 * verification code for it, type the code, then submit. Asking for a code disables the code button
 * and starts a one-second Timer whose ticks go to mHandler, which shows the seconds left and
 * restores the button when the count ends or the code request fails. Submitting sends the user id,
 * the code, the old login name and the new number; on result code 200 the new number replaces the
 * login name in App and in InfoSharedPreferences, and the screen finishes with RESULT_OK.
 * onDestroy cancels the timer so it stops posting ticks.
 */
package com.talberix.xkfriendclient.usermanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.CommonBase;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.InterfaceInvokerRequest;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.AuthCodeRequestJson;
import com.talberix.http.response.AuthcodeResponseJson;
import com.talberix.http.response.BaseJsonResult;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.usermanager.httpjson.ModefyPhoneJson;

import java.io.ByteArrayOutputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 修改手机号
 */
public class ModefyPhoneActivity extends BaseTabItemActivity implements View.OnClickListener{

	
	
	private EditText etPhone;//新手机号
	private EditText etCode;//验证码
	private TextView tvCode;//获取验证码
	private TextView tvTitle,tvRight;
	private ImageView ivCancle;
	/**
	 * Used as the click listener and as the toast context inside the anonymous callbacks.
	 */
	private ModefyPhoneActivity mActivity;
	
	/**
	 * MSG_UPDATETIME carries the seconds left in arg1; MSG_STOPTIME ends the countdown and
	 * re-enables the code button.
	 */
	private final int MSG_UPDATETIME = 1;
	private final int MSG_STOPTIME = 2;
	/**
	 * Countdown length in seconds, with one tick per second.
	 */
	private final int COUNTTIME = 60;
	protected TimerTask mTimerTask;
	/**
	 * Replaced on each code request and cancelled by mHandler on MSG_STOPTIME and in onDestroy.
	 */
	private Timer mTimer;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modefy_phone_activity);
		mActivity = this;
		initView();
	}

	@Override
	protected void onDestroy() {
		// Null until a code has been requested.
		if (mTimer != null) {
			mTimer.cancel();
		}
		super.onDestroy();
	}

	public void initView(){
		findViewById(R.id.leftback_title_btn).setOnClickListener(mActivity);
		tvTitle = (TextView) findViewById(R.id.leftback_title_tv);
		tvTitle.setText("绑定新手机号");
		
		tvRight = (TextView) findViewById(R.id.leftback_rightbtn_tv);
		tvRight.setVisibility(View.VISIBLE);
		// Submit starts disabled; the code field's watcher below enables it once the field holds
		// non-blank text.
		tvRight.setEnabled(false);
		tvRight.setTag(true);
		tvRight.setOnClickListener(mActivity);
		tvRight.setTextColor(this.getResources().getColor(R.color.black));
		tvRight.setText("提交");
		
		tvCode = (TextView) findViewById(R.id.tv_code);
		tvCode.setOnClickListener(this);
		ivCancle = (ImageView) findViewById(R.id.iv_cancle);
		ivCancle.setOnClickListener(this);
		
		etPhone = (EditText) findViewById(R.id.et_phone);
		etCode = (EditText) findViewById(R.id.et_code);
		etCode.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				// Whitespace-only input does not count as a code.
				if(s != null && !StringUtil.isNullOrWhiteSpace(s.toString())){
					tvRight.setTextColor(ModefyPhoneActivity.this.getResources().getColor(R.color.black));
					tvRight.setEnabled(true);
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_cancle:
			etPhone.setText("");
			break;
		case R.id.tv_code:
			onClickGetAuthCode();
			break;
		case R.id.leftback_title_btn:
			finish();
			break;
		case R.id.leftback_rightbtn_tv:
			modefyPhone();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 设置手机号
	 */
	private void modefyPhone(){
		
		// Shows the shared loading dialog, which every callback below except startHttpRequest
		// dismisses.
		onCreateDialog();
		String url = URLManger.updatePhonePropertyCooperation();
		// The old login name is sent along with the new number, and the code is sent exactly as
		// typed.
		HttpRequestHelper.startRequest(new ModefyPhoneJson(App.mUsrInfo.mUserID,etCode.getText().toString(), 
				App.mUsrInfo.mLoginName, etPhone.getText().toString()), url, new IHttpInvokeListener() {
			
			@Override
			public void startHttpRequest(BaseHttpRequest httpRequest, String errMsg) {}
			
			@Override
			public void requestError(BaseHttpRequest httpRequest, String errMsg) {
				BaseActivity.lodingDialog.dismiss();
				ToastManger.showToastInUiThread(mActivity, errMsg);
			}
			
			@Override
			public void completeRequest(BaseHttpRequest httpRequest, ByteArrayOutputStream outStream) {
				BaseActivity.lodingDialog.dismiss();
				
				CommonBase commBase = JSON.parseObject(outStream.toString(), CommonBase.class);
				
				// 200 is the only result code treated as success; any other code shows the
				// server's message and leaves the screen open.
				if(commBase.getMessage().getResultCode() == 200){
					
					ToastManger.showToastInUiThread(mActivity, "手机号修改成功，下次登录请使用新手机号，认证的用户物业会重新进行认证\n");
					// The field is read again here, so the number saved is whatever the field
					// holds when the response arrives.
					App.getUserLoginInfo().mLoginName = etPhone.getText().toString();
					InfoSharedPreferences.getSharedPreferences(ModefyPhoneActivity.this).setUserLoginName(App.getUserLoginInfo().mLoginName);
					// Tells the calling screen that the number changed.
					setResult(RESULT_OK, new Intent());
					finish();
				}else{
					ToastManger.showToastInUiThread(mActivity, commBase.getMessage().getResultMessage());
				}
				
			}
			
			@Override
			public void cancelHttpRequest(BaseHttpRequest httpRequest) {
				BaseActivity.lodingDialog.dismiss();
			}
		});
	}
	
	
	private void onClickGetAuthCode() {
		
		String phone = etPhone.getText().toString();
		// The number is compared with the current login name before the format check, so entering
		// the old number never requests a code.
		if(phone.equals(App.mUsrInfo.mLoginName)){
			ToastManger.showToastOfDefault(this, "该手机号码和旧号码相同!");
			return;
		}
		
		if (StringUtil.isPhoneNumber(phone)) {
			requestAuthCodeForBind(phone);
			// Focus moves to the code field as soon as the request is sent, without waiting for
			// the reply.
			etCode.requestFocus();
		} else {
			ToastManger.showToastOfDefault(this, "手机号格式不对");
		}
	}

	private void requestAuthCodeForBind(String phone) {

		// The code button stays disabled until mHandler handles MSG_STOPTIME.
		tvCode.setEnabled(false);
		tvCode.setBackgroundResource(R.drawable.bor_code_disable);
		tvCode.setTextColor(this.getResources().getColor(R.color.black));
		
		mTimer =  new Timer();
		final int countDown = COUNTTIME;
		// Each run posts the current count and then decrements it. With COUNTTIME 60, the ticks
		// carry 60, 59 and so on down to 1 as MSG_UPDATETIME. The tick carrying 0 arrives about 60
		// seconds after the start and becomes MSG_STOPTIME.
		mTimerTask = new TimerTask() {	
			int countdown = countDown;
			@Override
			public void run() {
				
				Message msg = mHandler.obtainMessage();
				msg.arg1 = countdown--;
				
				if(msg.arg1 > 0){
					msg.what = MSG_UPDATETIME;
				}else{
					msg.what = MSG_STOPTIME;
				}
				mHandler.sendMessage(msg);
			}
		};
		// The first tick runs at once and then every 1000 ms on the Timer's own thread, which is
		// why views are updated through mHandler.
		mTimer.schedule(mTimerTask, 0, 1000);
		
		HttpRequestHelper
		.startRequest(
				new AuthCodeRequestJson(phone),
				URLManger.getAuthCodeUrlForBind(),
				new IHttpInvokeListener() {
					@Override
					public void startHttpRequest(BaseHttpRequest httpRequest, String errMsg) {
					}

					@Override
					public void requestError(BaseHttpRequest httpRequest, String errMsg) {
						mHandler.sendEmptyMessage(MSG_STOPTIME);
						ToastManger.showToastInUiThread(mActivity, errMsg);
					}

					@Override
					public void completeRequest(BaseHttpRequest httpRequest, ByteArrayOutputStream outStream) {
						BaseJsonResult jsonRes = new AuthcodeResponseJson(outStream.toString());
						// A rejected code request ends the countdown at once so a new code can be
						// asked for. A transport error (requestError) ends it the same
						// way.
						if (!InterfaceInvokerRequest.isRequestSuccess(jsonRes)) {
							mHandler.sendEmptyMessage(MSG_STOPTIME);
							ToastManger.showToastOfDefault(ModefyPhoneActivity.this,
									jsonRes.mDesc);
						}
					}

					@Override
					public void cancelHttpRequest(
							BaseHttpRequest httpRequest) {

					}
		});
	}
	
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the activity,
	 * normally the main thread, so handleMessage may touch views.
	 */
	Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg) 
		{
			
			if(MSG_UPDATETIME == msg.what)
			{
				// Fills the seconds left into the send_vertify_code string template; for example,
				// arg1 45 puts 45 into the template.
				tvCode.setText( String.format(getString(R.string.send_vertify_code), msg.arg1));
			}
			else
			{
				// Any message other than MSG_UPDATETIME stops the timer and restores the button's
				// text, enabled state, background and colours.
				mTimer.cancel();
				tvCode.setText("验证码");
				tvCode.setEnabled(true);
				tvCode.setBackgroundResource(R.drawable.selector_greenbtn);
				tvCode.setTextColor(getResources().getColorStateList(R.color.selector_register2_code));
			}
		}
	};

}
