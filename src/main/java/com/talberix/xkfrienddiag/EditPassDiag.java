/*
 * Password-change dialog that checks three input fields locally and then posts the change for the
 * logged-in user. Submit is guarded by the isClickable flag: it is cleared on entry and set again
 * on every validation failure and on each network outcome, so a second tap while a check or
 * request is pending is ignored. On a successful server result the caller's ChangePwdClickListener
 * is told and the dialog closes; otherwise the server's description is shown and the dialog stays
 * open.
 */
package com.talberix.xkfrienddiag;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.InterfaceInvokerRequest;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.EditPassRequestJson;
import com.talberix.http.response.BaseJsonResult;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.usermanager.httpjson.LoginResponseJson;

import java.io.ByteArrayOutputStream;

public class EditPassDiag extends Dialog implements View.OnClickListener {
	private View IBCancer;
	private View IBSubmit;
	public Dialog lodingDialog;
	/**
	 * Double-submit guard; only true lets the submit branch run, and each exit path of that branch
	 * resets it.
	 */
	private boolean isClickable = true;
	public Context ctx;

	/**
	 * Kept as a field so the text read from R.id.xinmima is available to the mismatch check and
	 * the request built below.
	 */
	private String etxinmimas;

	public EditPassDiag(Context context,ChangePwdClickListener lis) {
		super(context);
		ctx = context;
		mListener = lis;
	}

	public interface ChangePwdClickListener {
		public void onRight();
	}

	private ChangePwdClickListener mListener;

	@Override
	public void onClick(View view) {
		// Cancel hides the keyboard via the tapped view's window token before closing, so the
		// keyboard does not stay up after the dialog is gone.
		if (view == IBCancer) {
			InputMethodManager in = (InputMethodManager) ctx
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			in.hideSoftInputFromWindow(view.getWindowToken(), 0);
			dismiss();
		} else if (view == IBSubmit) {
			// Claim the guard before any work so repeated taps during validation or the request
			// return here.
			if (!isClickable) {
				return;
			} else {
				isClickable = false;
			}
			lodingDialog = LoadingDialog.showLoadingMessage(ctx, null, true, 1);
			EditText etjiumima = (EditText) findViewById(R.id.jiumima);
			String ejiumima = etjiumima.getText().toString();
			if ("".equals(ejiumima)) {
				Toast.makeText(ctx, "请填写旧密码！", Toast.LENGTH_SHORT).show();
				isClickable = true;
				return;
			}
			final EditText etxinmima = (EditText) findViewById(R.id.xinmima);
			etxinmimas = etxinmima.getText().toString();
			if ("".equals(etxinmimas)) {
				Toast.makeText(ctx, "请填写新密码！", Toast.LENGTH_SHORT).show();
				isClickable = true;
				return;
			}
			// Length is taken from the EditText itself; for example "abc12" has 5 characters and
			// is rejected, while 6 or more pass this check.
			if (etxinmima.length() < 6) {
				Toast.makeText(ctx, "请输入6-20位新密码！", Toast.LENGTH_SHORT).show();
				isClickable = true;
				return;
			}
			// StringUtil.isChz decides whether the text contains Chinese characters; any such text
			// stops the submit.
			if (StringUtil.isChz(etxinmima.getText().toString())) {
				Toast.makeText(ctx, "对不起！密码不支持中文", Toast.LENGTH_SHORT).show();
				isClickable = true;
				return;
			}
			EditText etchongfumima = (EditText) findViewById(R.id.chongfumima);
			String echongfumima = etchongfumima.getText().toString();
			if ("".equals(echongfumima)) {
				Toast.makeText(ctx, "请重复新密码！", Toast.LENGTH_SHORT).show();
				isClickable = true;
				return;
			}
			// The check runs only after both fields are non-empty, so an empty confirmation gets
			// its own message rather than a mismatch one.
			if (!echongfumima.equals(etxinmimas)) {
				Toast.makeText(ctx, "重复新密码不一致！", Toast.LENGTH_SHORT).show();
				isClickable = true;
				return;
			}

			// The user id comes from the app-wide user info, so a user must be logged in before
			// this dialog submits.
			final long userid = App.mUsrInfo.mUserID;
			lodingDialog = LoadingDialog.showLoadingMessage(ctx, null, true, 1);

			EditPassRequestJson mEditPassRequestJson = new EditPassRequestJson(
					userid, ejiumima, etxinmimas);
			String url = URLManger.postEditPass();// 获取URL
			InputMethodManager in = (InputMethodManager) ctx
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			in.hideSoftInputFromWindow(view.getWindowToken(), 0);
			// The request runs asynchronously; the listener below is the only place isClickable is
			// restored once the request has been started.
			HttpRequestHelper.startRequest(mEditPassRequestJson, url,
					new IHttpInvokeListener() {

						@Override
						public void startHttpRequest(BaseHttpRequest request,
								String url) {

						}

						@Override
						public void requestError(BaseHttpRequest request,
								String url) {
							// A failed request re-enables submit so the user can retry.
							isClickable = true;
						}

						@Override
						public void cancelHttpRequest(BaseHttpRequest request) {
							isClickable = true;
						}

						@Override
						public void completeRequest(BaseHttpRequest resuest,
								ByteArrayOutputStream bos) {
							lodingDialog.dismiss();
							String ret = bos.toString();

							// The response body is parsed as a LoginResponseJson, and
							// isRequestSuccess judges it through the shared BaseJsonResult type.
							BaseJsonResult json = new LoginResponseJson(ret);
							if (InterfaceInvokerRequest.isRequestSuccess(json)) {
								ToastManger.showLongToastOfDefault(ctx, "密码修改成功，请重新登录");
								// The listener is notified before dismiss, so the caller can act,
								// for example on the message asking the user to log in again,
								// while the dialog still exists.
								mListener.onRight();
								EditPassDiag.this.dismiss();

							} else {
								ToastManger.showLongToastOfDefault(ctx,
										json.mDesc);

							}
							isClickable = true;
						}
					});

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.editpass);// 修改密码对话框布局
		IBCancer = findViewById(R.id.feedbace_cancer);

		IBSubmit = findViewById(R.id.feedbace_submit);
		IBCancer.setOnClickListener(EditPassDiag.this);
		IBSubmit.setOnClickListener(EditPassDiag.this);
		// The keyboard opens with the dialog, and the window resizes to stay above it so the three
		// fields and buttons remain visible.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

	}

}
