/*
 * Shows one comment (author name, head image, time and text) and lets the user reply to that
 * comment's author. The text gets a coloured "回复：name" prefix when the comment was aimed at a
 * named user. onCreate reads the comment, source id and short type from the Intent, builds the
 * image options and fills the views. Send posts a CreateBaseCommentRequestJson from the logged-in
 * user to the comment's author; code 200 shows a toast, sets RESULT_OK and finishes, and any other
 * outcome only dismisses the loading dialog.
 */
package com.talberix.xkfriendclient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.CommentInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.CreateBaseCommentRequestJson;
import com.talberix.http.response.CreateBaseCommentResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.util.Util;

import java.io.ByteArrayOutputStream;

/**
 * 回复评论
 *
 */
public class CommentDetailActivity extends BaseTabItemActivity implements View.OnClickListener{
	public static final String INTENT_COMMENT_DATA = "comment_data";
	public static final String INTENT_SOURCE_ID = "source_id";
	public static final String INTENT_TYPE = "type";
	
	private TextView mContent;
	private TextView mUserName;
	private ImageView mHeadImg;
	private TextView mTime;
	private EditText mComment_Et;
	private Button mComment_Btn;
	private CommentInfo mCommentData;
	private String mPicHead;
	private long mSourceId;
	private short mType;
	
	/**
	 * 图片显示属性
	 */
	private DisplayImageOptions options;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_detail_activity);
		// Base URL prefix; each head image URL is this prefix plus the author's mQpicUrl.
		mPicHead = App.getImageUrl();
		initImageOptions();
		Intent data = getIntent();
		mCommentData = (CommentInfo) data.getSerializableExtra(INTENT_COMMENT_DATA);
		mSourceId = data.getLongExtra(INTENT_SOURCE_ID, 0);
		// getShortExtra finds the value only if the sender stored it as a short; otherwise it
		// returns the default 0.
		mType = data.getShortExtra(INTENT_TYPE, (short) 0);
		initView();
	}

	private void initImageOptions() {
		 // default_head is shown while loading, for an empty URI and on failure; images are cached
		 // in memory and on disk, scaled exactly, and rotated by EXIF data.
		 options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_head)
			.showImageForEmptyUri(R.drawable.default_head)
			.showImageOnFail(R.drawable.default_head)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.considerExifParams(true)
			.build();
	}

	private void initView() {
		setTitleLabel("回复评论");
		mComment_Et = (EditText) findViewById(R.id.comment_et);
		mComment_Btn = (Button) findViewById(R.id.comment_send);
		
		mContent = (TextView) findViewById(R.id.content);
		mUserName = (TextView) findViewById(R.id.user_name);
		mHeadImg = (ImageView) findViewById(R.id.user_icon);
		mTime = (TextView) findViewById(R.id.publish_time);
		mComment_Btn.setOnClickListener(this);
		
		//初始化评论
		if (mCommentData != null) {
			mUserName.setText(mCommentData.mFromUserInfo.mUserName);
			
			// The reply prefix appears only when the target user exists and has a non-empty name;
			// otherwise the plain content is shown.
			if (mCommentData.mToUserInfo != null && !TextUtils.isEmpty(mCommentData.mToUserInfo.mUserName)) {
				mContent.setText(Html.fromHtml("回复：<font color='#e9660c'>"+mCommentData.mToUserInfo.mUserName + "</font> " + mCommentData.mCommentInfo.mCmtContent));
			}
			else {
				mContent.setText(mCommentData.mCommentInfo.mCmtContent);
			}
			
			ImageLoader.getInstance().displayImage(mPicHead + mCommentData.mFromUserInfo.mQpicUrl, mHeadImg, options);
			// Util.timeFormat turns mCreateTime into the displayed time text.
			mTime.setText(Util.timeFormat(this, mCommentData.mCommentInfo.mCreateTime));
		}
	}

	private void requestCreateComment(long resourceId, short type, long userId, long toUserId, String cmtContent) {
		onCreateDialog();
		HttpRequestHelper.startRequest(
				new CreateBaseCommentRequestJson(resourceId, type, userId, toUserId, cmtContent),
				URLManger.getCreateCommentUrl(), new IHttpInvokeListener() {

					@Override
					public void startHttpRequest(BaseHttpRequest request, String responseJson) {
					}

					@Override
					public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream os) {
						lodingDialog.dismiss();
						// Logs the raw response body before parsing.
						MusicLog.printLog("devuser_b", os.toString());
						CreateBaseCommentResponseJson returnJson = new CreateBaseCommentResponseJson(os.toString());
						// A non-200 code leaves the activity open with the typed reply intact.
						if(returnJson.mReturnCode == 200){
							Toast.makeText(CommentDetailActivity.this, "评论成功！", Toast.LENGTH_SHORT).show();
							setResult(Activity.RESULT_OK);
							finish();
						}
					}

					@Override
					public void requestError(BaseHttpRequest request, String err) {
						lodingDialog.dismiss();
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {
						lodingDialog.dismiss();
					}
			});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_send:
			// Needs mCommentData to be non-null, because the recipient is the comment's author,
			// mFromUserInfo.mUserId.
			requestCreateComment(mSourceId, mType, 
					App.getUserLoginInfo().mUserID, 
					mCommentData.mFromUserInfo.mUserId, 
					mComment_Et.getText().toString());
			break;

		default:
			break;
		}
	}
	
	
}
