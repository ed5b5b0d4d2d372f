/*
 * Changes a phone number in two steps. The first step requests a verification code for the entered
 * number, and the second submits the number with that code. On success the number goes back to the
 * caller under MODEFY_PHONE with RESULE_CODE, and the screen closes. While a code is pending, the
 * send button is disabled and counts down in `countdown` on mHandler. A failed send posts
 * MSG_STOPTIME, which cancels the countdown and re-enables the button. onDestroy clears every
 * pending handler task.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.InterfaceInvokerRequest;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.AuthCodeRequestJson;
import com.talberix.http.request.json.ValidAuthcodeRequestJson;
import com.talberix.http.response.AuthcodeResponseJson;
import com.talberix.http.response.BaseJsonResult;
import com.talberix.http.response.ValidAuthcodeResponseJson;
import com.talberix.util.MusicLog;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;

import java.io.ByteArrayOutputStream;

public class GroupBuyModefyPhoneActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Extra key that carries the new phone number in the result intent.
	 */
	public final static String MODEFY_PHONE = "modefy_phone";
	private EditText etPhone;
	private EditText etCode;
	private TextView tvTitle;
	private Button btnCode;
	private Button button;
	public final static int REQUEST_CODE = 101;
	/**
	 * Result code passed to setResult after the code is accepted.
	 */
	public final static int RESULE_CODE = 102;

	private final int MSG_STOPTIME = 2;
	/**
	 * Seconds left before the send button is re-enabled; reset to 60 on each send.
	 */
	private int count = 60;
	/**
	 * Created on the thread that builds the activity, the main thread, so MSG_STOPTIME sent from
	 * the request callbacks updates the button there.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case MSG_STOPTIME: {
				// Removing the pending tick matters because the next run of countdown would
				// otherwise rewrite the label with a count and keep rescheduling itself.
				mHandler.removeCallbacks(countdown);
				btnCode.setEnabled(true);
				btnCode.setText("发送验证码");
			}
				break;
			}
		}
	};

	private void requestAuthCode() {
		final String phoneNum = etPhone.getText().toString();
		// The empty check runs before the format check, so a blank field gets the missing-number
		// toast, not the bad-format one.
		if (StringUtil.isNullOrEmpty(phoneNum)) {
			ToastManger.showToastInUiThread(GroupBuyModefyPhoneActivity.this,
					"未输入手机号");
			return;
		}
		if (!StringUtil.isPhoneNumber(phoneNum)) {
			ToastManger.showToastInUiThread(GroupBuyModefyPhoneActivity.this,
					"手机号格式不对");
			return;
		}
		// This toast appears as soon as the request is sent, before the server has answered.
		ToastManger.showToastInUiThread(GroupBuyModefyPhoneActivity.this,
				"验证码已发送,请查收");
		btnCode.setEnabled(false);
		count = 60;
		btnCode.setText("重新发送(" + count + ")");
		// With count at 60, the first tick, one second later, shows 59.
		mHandler.postDelayed(countdown, 1000);
		HttpRequestHelper
				.startRequest(new AuthCodeRequestJson(phoneNum),
						URLManger.getAuthCodeUrl(), new IHttpInvokeListener() {

							@Override
							public void startHttpRequest(
									BaseHttpRequest request, String url) {

							}

							@Override
							public void requestError(BaseHttpRequest request,
									String error) {
								// A failed send ends the countdown early so the user can retry at
								// once.
								mHandler.sendEmptyMessage(MSG_STOPTIME);
								ToastManger.showToastInUiThread(
										GroupBuyModefyPhoneActivity.this, error);
							}

							@Override
							public void completeRequest(BaseHttpRequest request,
									ByteArrayOutputStream resposne) {
								MusicLog.printLog("zzwang", resposne.toString());
								BaseJsonResult result = new AuthcodeResponseJson(
										resposne.toString());
								// Only a failure is acted on here; on success the countdown keeps
								// running.
								if (!InterfaceInvokerRequest
										.isRequestSuccess(result)) {
									mHandler.sendEmptyMessage(MSG_STOPTIME);
									ToastManger
											.showToastInUiThread(
													GroupBuyModefyPhoneActivity.this,
													result.mDesc);
								}
							}

							@Override
							public void cancelHttpRequest(BaseHttpRequest request) {

							}
						});
	}
	/**
	 * Each run lowers count and reschedules itself one second later. Starting from 60, the
	 * sixtieth tick shows 0, and the run after that restores the button instead of rescheduling.
	 */
	private Runnable countdown = new Runnable() {				// 倒数60秒计时器
		@Override
		public void run() {
			if(count<=0){
				btnCode.setText("发送验证码");
				btnCode.setEnabled(true);
				
			}else{
				count--;
				btnCode.setText("重新发送(" + count + ")");
				mHandler.postDelayed(this, 1000);
			}
		}
	};

	private void requestValidAuthcode() {
		final String phoneNum = etPhone.getText().toString();
		if (StringUtil.isNullOrEmpty(phoneNum)) {
			ToastManger.showToastInUiThread(GroupBuyModefyPhoneActivity.this,
					"未输入手机号");
			return;
		}
		if (!StringUtil.isPhoneNumber(phoneNum)) {
			ToastManger.showToastInUiThread(GroupBuyModefyPhoneActivity.this,
					"手机号格式不对");
			return;
		}
		String strValidCode = etCode.getText().toString();

		// The code field is checked with isNullOrWhiteSpace, whereas the phone field above uses
		// isNullOrEmpty.
		if (StringUtil.isNullOrWhiteSpace(strValidCode)) {
			ToastManger.showToastInUiThread(GroupBuyModefyPhoneActivity.this,
					"未输入验证码");
			return;
		}
		// Called before the request starts; the error and completion callbacks below dismiss
		// lodingDialog.
		onCreateDialog();
		HttpRequestHelper
				.startRequest(new ValidAuthcodeRequestJson(phoneNum,
						strValidCode), URLManger.getValidAuthcodeUrl(),
						new IHttpInvokeListener() {

							@Override
							public void startHttpRequest(
									BaseHttpRequest request, String url) {

							}

							@Override
							public void requestError(BaseHttpRequest request,
									String error) {
								lodingDialog.dismiss();
								ToastManger.showToastInUiThread(
										GroupBuyModefyPhoneActivity.this, error);
							}

							@Override
							public void completeRequest(BaseHttpRequest request,
									ByteArrayOutputStream resposne) {
								lodingDialog.dismiss();
								BaseJsonResult result = new ValidAuthcodeResponseJson(
										resposne.toString());
								if (InterfaceInvokerRequest
										.isRequestSuccess(result)) {
									// The number comes from the field when the request started,
									// not from its current text, so later edits do not change what
									// is returned.
									Intent intent = new Intent();
									intent.putExtra(MODEFY_PHONE, phoneNum);
									setResult(RESULE_CODE, intent);
									// Leaving through onBackPressed after setResult delivers
									// RESULE_CODE and the number to the caller.
									onBackPressed();
								} else {
									// Only return codes 49002 and 49011 show the server's
									// description; other failure codes show nothing.
									switch (result.mReturnCode) {
									case 49002:
									case 49011:
										ToastManger
												.showToastInUiThread(
														GroupBuyModefyPhoneActivity.this,
														result.mDesc);
										break;
									}
								}
							}

							@Override
							public void cancelHttpRequest(BaseHttpRequest request) {

							}
						});
	}

	/**
	 * 界面初始化
	 */
	public void initView() {
		button = (Button) findViewById(R.id.button);
		button.setOnClickListener(this);
		btnCode = (Button) findViewById(R.id.btn_code);
		btnCode.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.title_mid_tv);
		tvTitle.setText("修改号码");
		etPhone = (EditText) findViewById(R.id.et_phone);
		etCode = (EditText) findViewById(R.id.et_code);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button:
			requestValidAuthcode();
			break;
		case R.id.btn_code:
			requestAuthCode();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.groupbuy_modefy_phone_activity);
		initView();
	}

	@Override
	protected void onDestroy() {
		// Passing null removes both the pending countdown runnable and any queued MSG_STOPTIME, so
		// nothing touches the button after the activity is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
