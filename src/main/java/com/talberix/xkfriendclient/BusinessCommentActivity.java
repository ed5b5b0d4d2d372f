/*
 * Lets the user review a business with a star rating and text, showing a live character counter
 * and a readout of the star value. Publishing is gated: empty text or a zero rating only shows a
 * toast, and otherwise commitComment posts the business id, the type extra, the logged-in user's
 * id, the text and the rating. Every callback that ends the request dismisses lodingDialog. On
 * return code 200 the created comment goes back to the caller in the result intent with RESULT_OK,
 * and the screen closes.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.BusinessCommentRequestJson;
import com.talberix.http.response.BusinessCommentResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;

import java.io.ByteArrayOutputStream;

/**
 * 商家点评
 *
 */
public class BusinessCommentActivity extends BaseTabItemActivity {
	
	private long businessId;
	private EditText etContent;
	private RatingBar ratingBar;
	private TextView tvLimit;
	private TextView btnPublish;
	/**
	 * Shown as the limit in the counter text.
	 */
	private int maxMum = 140;
	/**
	 * Comment category sent with the request. onCreate overwrites it with the "type" extra, which
	 * defaults to 0.
	 */
	private int type = 0;
	private TextView tvStarNum;
	
	private TextWatcher textWatch = new TextWatcher(){

		@Override
		public void afterTextChanged(Editable s) {
			// Counts characters, so 12 typed characters show "12/140".
			int num = s.toString().length();
			tvLimit.setText(num+"/"+maxMum);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	};
	
	public void initView() {
		// The extra key is spelled "bussinessId" and must match what the caller puts. It defaults
		// to 0.
		businessId = getIntent().getLongExtra("bussinessId",0);
		setTitleLabel(StringUtil.getEmptyOrSrc(getIntent().getStringExtra("name")));
		btnPublish = (TextView) findViewById(R.id.leftback_rightbtn_tv);
		btnPublish.setText("完成");
		btnPublish.setVisibility(View.VISIBLE);
		// The title bar's right-hand text button is relabelled and turned into the publish button.
		btnPublish.setOnClickListener(btnPublishClick);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar1);
		tvStarNum = (TextView) findViewById(R.id.tv_star_num);
		etContent = (EditText) findViewById(R.id.et_comment);
		etContent.addTextChangedListener(textWatch);
		tvLimit = (TextView) findViewById(R.id.tv_limit);
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						// Shows the rating as a float, so 4 stars display "4.0".
						tvStarNum.setText(String.valueOf(rating));
					}
				});
	}
	
	private View.OnClickListener btnPublishClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String content = etContent.getText().toString();
			float numStars = ratingBar.getRating();
			// Text is checked before stars, so when both are missing only the text toast appears.
			if(StringUtil.isNullOrEmpty(content))
			{
				ToastManger.showToastInUiThread(BusinessCommentActivity.this, "亲，请填写评论内容哦!");
			}
			else if(numStars == 0)
			{
				ToastManger.showToastInUiThread(BusinessCommentActivity.this, "亲，请选择几颗星哦!");
			}
			else
				commitComment(content,numStars);
		}
	};

	public void commitComment(String content, float numStars) {
		// Each callback below except startHttpRequest dismisses lodingDialog once the request
		// ends.
		onCreateDialog();
		// Sends the business id, the comment type, the logged-in user's id, the text and the float
		// rating.
		HttpRequestHelper.startRequest(new BusinessCommentRequestJson(businessId, type, App.getUserLoginInfo().mUserID, content, numStars), URLManger.getCreateBusinessComment
				(), new IHttpInvokeListener() {
					@Override
					public void startHttpRequest(BaseHttpRequest request,
							String publicMsg) {
						
					}
					@Override
					public void requestError(BaseHttpRequest request,
							String errText) {
						lodingDialog.dismiss();
					}
					@Override
					public void completeRequest(BaseHttpRequest request,
							ByteArrayOutputStream baos) {
						MusicLog.printLog("comment baos", baos.toString());
						lodingDialog.dismiss();
						BusinessCommentResponseJson b = new BusinessCommentResponseJson(baos.toString());
						// Any other return code only closes the dialog, leaving the screen open
						// with the typed text kept.
						if(b.mReturnCode == 200)
						{
							// The launching intent is reused as the result, so the caller gets its
							// own extras back plus "businessCommentInfo".
							Intent intent = getIntent();
							intent.putExtra("businessCommentInfo", b.commentInfo);
							BusinessCommentActivity.this.setResult(RESULT_OK,intent);
							BusinessCommentActivity.this.finish();
						}
					}
					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {
						lodingDialog.dismiss();
					}
				});
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_comment_activity);
		// Read before initView so that commitComment sends the caller's category.
		type = getIntent().getIntExtra("type", 0);
		initView();
	}
}
