/*
 * Feedback dialog that takes free text, checks it locally and posts it with the current user id.
 * Cancel just hides the keyboard and closes the dialog. Submit shows a loading dialog while the
 * request runs; on completion the loading dialog and this dialog both close, and on error only the
 * loading dialog closes so the text stays for another try.
 */
package com.talberix.xkfrienddiag;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.FeedBackRequestJson;
import com.talberix.util.MusicLog;

import java.io.ByteArrayOutputStream;

public class FeedBackDiag extends Dialog implements View.OnClickListener {
	private View IBCancer;
	private View IBSubmit;
	Context ctx;
	public Dialog lodingDialog;

	public FeedBackDiag(Context context) {
		super(context);
		ctx = context;
	}

	@Override
	public void onClick(View view) {
		// Hiding the keyboard with the tapped view's window token first keeps it from lingering
		// after dismiss.
		if (view == IBCancer) {
			InputMethodManager in = (InputMethodManager) ctx
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			in.hideSoftInputFromWindow(view.getWindowToken(), 0);
			dismiss();
		} else if (view == IBSubmit) {
			EditText edittext = (EditText) findViewById(R.id.feedbackcontent);
			String content = edittext.getText().toString();
			// Empty text and text over 400 characters are both rejected before any request; 400
			// characters pass, 401 do not.
			if ("".equals(content)) {
				Toast.makeText(ctx, "请填写反馈内容哦！", Toast.LENGTH_SHORT).show();
				return;
			} else if (content.length() > 400) {
				Toast.makeText(ctx, "内容太长了，400字以内哦！", Toast.LENGTH_SHORT).show();
				return;
			}
			InputMethodManager in = (InputMethodManager) ctx
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			in.hideSoftInputFromWindow(view.getWindowToken(), 0);
			// The user id comes from the app-wide user info, so a logged-in user is required.
			long userid = App.mUsrInfo.mUserID;
			lodingDialog = LoadingDialog.showLoadingMessage(ctx, null, true, 1);
			// The first argument is passed as an empty string; the user id and text fill the other
			// two fields.
			FeedBackRequestJson mFeedBackRequestJson = new FeedBackRequestJson(
					"", userid, content);
			String url = URLManger.postFeedBack();// 获取URL
			HttpRequestHelper.startRequest(mFeedBackRequestJson, url,
					new IHttpInvokeListener() {
						@Override
						public void startHttpRequest(BaseHttpRequest request,
								String url) {
						}

						@Override
						public void requestError(BaseHttpRequest request,
								String url) {
							// The feedback dialog is left open here, so the typed text survives
							// and submit can be pressed again.
							Toast.makeText(ctx, "反馈提交失败，请稍后重试！", Toast.LENGTH_SHORT)
									.show();
							lodingDialog.dismiss();
						}

						@Override
						public void cancelHttpRequest(BaseHttpRequest request) {
						}

						@Override
						public void completeRequest(BaseHttpRequest resuest,
								ByteArrayOutputStream bos) {
							// The body is only logged; any completed response is treated as
							// accepted and the thank-you message is shown.
							System.out.println("意见反馈：" + bos.toString());
							MusicLog.printLog("feedback", bos.toString());
							Toast.makeText(ctx, "感谢您的反馈！", Toast.LENGTH_SHORT)
									.show();
							lodingDialog.dismiss();
							// This closes the feedback dialog itself, after the loading dialog was
							// closed on the line above.
							dismiss();
						}
					});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.feedback);// 对话框提交反馈意见布局
		IBCancer = findViewById(R.id.feedbace_cancer);

		IBSubmit = findViewById(R.id.feedbace_submit);
		IBCancer.setOnClickListener(FeedBackDiag.this);
		IBSubmit.setOnClickListener(FeedBackDiag.this);

	}
}
