/*
 * Lets the user edit the address of a neighbourhood profile and submit it together with the other
 * profile fields received from the intent. onCreate reads either only a type (openType 0) or the
 * full field set, and initView prefills the address. Save checks for a non-empty address and sends
 * the update request. On a 200 result with a picture path set, it goes on to a chunked picture
 * upload. That upload's listener records the outcome in the shared msg and posts it to myHandler,
 * which shows the result and may close the screen.
 */
package com.talberix.xkfriendclient.linli.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.CommonBase;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.response.UploadQzonePhotoResult;
import com.talberix.upload.QzoneUploadTask;
import com.talberix.upload.UploadTaskType;
import com.talberix.util.BitmapUtil;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.callback.IUploadTaskListener;
import com.talberix.xkfriendclient.linli.httpjson.LinliOpenRequestJson;
import com.talberix.xkfriendclient.qzone.model.QzoneUploadItem;
import com.talberix.xkfrienddiag.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class LinliLocationModifyActivity extends BaseActivity {
	private LinliLocationModifyActivity mActivity;
	// 图片存储路径
	private String mPhotoSavaPath;
	// 图片uri
	private Uri mPhotoSaveUri;
	// 上传图片路径
	private String mPhotoUploadPath;
	
	private String mNameText;
	private String mInfoText;
	private String mAddressText;
	private List<Integer> mSkillList;
	private ArrayList<String> mSkillNameList;
	/**
	 * The record id, which is sent with the update request and also used as the id of the upload
	 * item.
	 */
	private long id;
	/**
	 * When openType is 0, only type is read from the extras; any other value, including the -1
	 * default, loads every field through getIntentData.
	 */
	private int openType = -1;
	private int type = -1;
	private QzoneUploadTask mUploadTask;
	private EditText locationEt;
	private TextView save;
	private ImageView commonBack;
	// 图片名称
	private String mPhotoName;

	// 将要上传的图片检测局部变量
	private Bitmap mPhotoBitmap = null;

	/**
	 * Shared by the upload callbacks: onTempComplete sets what, and onUploadFinish sends it to
	 * myHandler.
	 */
	private Message msg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_linli_location_modify);
		mActivity = this;
		this.openType = this.getIntent().getExtras()
				.getInt("openType", -1);
		if (this.openType == 0) {
			this.type = this.getIntent().getExtras()
					.getInt("type", -1);
		} else {
			getIntentData();
		}
		initView();
	}

	private void initView() {
		locationEt = (EditText) findViewById(R.id.locationEt);
		// The address field is prefilled only when the intent supplied a non-empty address.
		if(!TextUtils.isEmpty(mAddressText)){
			locationEt.setText(mAddressText);
		}
		
		save = (TextView) findViewById(R.id.save);
		commonBack = (ImageView) findViewById(R.id.commonBack);
		
		save.setOnClickListener(this);
		commonBack.setOnClickListener(this);
	}

	private void getIntentData() {
		Intent intent = this.getIntent();
		String photoPath = intent.getStringExtra("photoPath");
		Bundle bundle = new Bundle();
		bundle.putString("photo", photoPath);
		this.id = intent.getLongExtra("id", -1);
		this.mNameText = intent.getStringExtra("linliName");
		this.mSkillList = intent.getIntegerArrayListExtra("skillIDList");
		this.mSkillNameList = intent.getStringArrayListExtra("skillNameList");
		this.mInfoText = intent.getStringExtra("sketch");
		this.mAddressText = intent.getStringExtra("address");

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.save:
			checkData();
			break;
		case R.id.commonBack:
			finish();
			break;
		}
	}

	private void checkData() {
		mAddressText = locationEt.getText().toString();
		// An empty address shows a hint and nothing is sent to the server.
		if (mAddressText == null || mAddressText.equals("")) {
			Toast.makeText(mActivity, "您还没有设置所在地哦!", Toast.LENGTH_SHORT).show();
			return;
		}
		submitLinLiEditDredge();
	}
	
	private void submitLinLiEditDredge() {
		onCreateDialog();
		String urlSrc = URLManger.getLinLiupdateLinliTongUrl();
		
		boolean isPicUpdate = false;
		// A picture upload follows the update only when mPhotoUploadPath holds a non-empty path;
		// the flag is also sent inside the request.
		if (mPhotoUploadPath != null && !mPhotoUploadPath.equals("")) {
			isPicUpdate = true;
		}
		final boolean isUpdate = isPicUpdate;
		HttpRequestHelper.startRequest(
				new LinliOpenRequestJson(App.mUsrInfo.mUserID, mNameText, mInfoText, mAddressText,
								mSkillList,id, isPicUpdate), urlSrc,
						new IHttpInvokeListener() {
							@Override
							public void startHttpRequest(
									BaseHttpRequest currRequest, String result) {

							}

							@Override
							public void requestError(BaseHttpRequest currRequest,
									String errorMsg) {
								lodingDialog.dismiss();
							}

							@Override
							public void completeRequest(BaseHttpRequest currRequest,
									ByteArrayOutputStream data) {
								lodingDialog.dismiss();
								CommonBase jsonData=JSON.parseObject(data.toString(), CommonBase.class);
								if(jsonData.getMessage().getResultCode()==200){
									// The picture is uploaded only after the profile update
									// returns 200, and its upload path is processed by
									// handlerCameraPhoto first.
									if(isUpdate){
										List<String> list = new ArrayList<String>();
										list.add(BitmapUtil
												.handlerCameraPhoto(mPhotoUploadPath));
										uploadActivityImage(list,id);
									}else{
										Toast.makeText(mActivity, "修改资料成功!", Toast.LENGTH_SHORT).show();
										finish();
									}
									
								}else{
									Toast.makeText(mActivity, jsonData.getMessage().getResultMessage(), 
											Toast.LENGTH_SHORT).show();
								}

							}

							@Override
							public void cancelHttpRequest(BaseHttpRequest currRequest) {
								lodingDialog.dismiss();
							}
						});
	}

	/**
	 * 上传图片
	 */
	private void uploadActivityImage(List<String> imgs,long id) {
		 // what starts at 1, so a finish that did not pass through the final 200 branch is
		 // reported as a failure.
		 msg = new Message();
		msg.what = 1;

		final int size = imgs.size();
		QzoneUploadItem upItem = new QzoneUploadItem(id, imgs,
				UploadTaskType.LINLIDREDGENEW);

		mUploadTask = new QzoneUploadTask(upItem);
		onCreateDialog(null, 3);
		mUploadTask
				.setIUploadTaskListener(new IUploadTaskListener() {
					@Override
					public void onUploadFinish() {
						lodingDialog.dismiss();
						myHandler.sendMessage(msg);
					}

					@Override
					public void onUploadProgress(double uploadRate) {

						// Each finished file counts as 100, and the total is averaged over the
						// file count. For example, with 2 files, index 1 and rate 50, the progress
						// is (100+50)/2 = 75.
						double allProgress = (mUploadTask
								.getUploadFileListIndex())
								* 100
								+ uploadRate;
						allProgress = allProgress / size;
						LoadingDialog.setProgress((int) allProgress);
					}

					@Override
					public void onUploadError(String errorMsg) {
						// An error only closes the dialog; nothing is sent to myHandler.
						lodingDialog.dismiss();
					}

					@Override
					public void onStopUpload() {

					}

					/**
					 * 处理单次上传的返回结果
					 * 
					 * @param bufferData
					 */
					@Override
					public void onTempComplete(
							ByteArrayOutputStream bufferData) {
						UploadQzonePhotoResult result = new UploadQzonePhotoResult(
								bufferData.toString());
						// On 200, the task moves to the next file if there is one. When there are
						// no files left, what becomes 0 and the task is stopped and dropped. Codes
						// 201 and 4011 store the server's uploaded size on the task and keep what
						// at 1.
						switch (result.mReturnCode) {
						case 200: {
							if (mUploadTask.continueUploadFileList()) {
								msg.what = 1;
							} else {
								// 没有要继续上传的图片了
							
								msg.what = 0;

								mUploadTask.stop();
							
								mUploadTask = null;
							}
						}
							break;
						case 201:
						
							msg.what = 1;
							mUploadTask
									.setUploadAlreadySize(result.mPicInfo.mPicUploadTempSize);
							break;
						case 4011:
							msg.what = 1;
							mUploadTask
									.setUploadAlreadySize(result.mPicInfo.mPicUploadTempSize);
							break;
						// Any other code stops the task and leaves what at 1, so the finish
						// reports a failure.
						default:
						
							msg.what = 1;
							// 停止上传任务
							mUploadTask.stop();
							break;
						}
					}
				});
		mUploadTask.upload();
	}
	
	/**
	 * what 0 and 2 show a success toast and close the screen, 1 shows the upload-failure toast,
	 * and -1 does nothing.
	 */
	public Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				break;
			case 0:
				Toast.makeText(mActivity, "提交成功!", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case 1:
				Toast.makeText(mActivity, "图片上传失败!", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(mActivity, "修改资料成功!", Toast.LENGTH_SHORT).show();
				finish();
				break;
			}

		}
	};

}
