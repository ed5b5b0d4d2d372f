/*
 * Lets the user edit the introduction text of a neighbourhood listing and submit it to the server.
 * onCreate reads openType: 0 reads only "type", and any other value loads the listing's id, name,
 * skill IDs, address and current text from extras, with the text prefilled. Save checks that the
 * text is non-empty, then sends all these fields in one request. On result 200 the screen either
 * closes or, when mPhotoUploadPath is non-empty, uploads that photo under the listing id. Upload
 * callbacks record the outcome in a shared Message, which is passed to myHandler when the upload
 * finishes.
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

public class LinliSketchModifyActivity extends BaseActivity {
	private TextView save;
	private ImageView commonBack;
	private EditText sketchEt;
	private LinliSketchModifyActivity mActivity;
	
	/**
	 * Defaults to -1 when the extra is missing, and -1 takes the same path as any other non-zero
	 * value in onCreate.
	 */
	private int openType = -1;
	private int type = -1;
	
	private Bitmap mPhotoBitmap = null;
	private List<Integer> mSkillList;
	private ArrayList<String> mSkillNameList; 
	private Uri mPhotoSaveUri;
	private long id;
	private String mPhotoSavaPath;
	private String mNameText;
	private String mAddressText;
	private String mInfoText;
	private String mPhotoUploadPath;
	private String mPhotoName;
	private QzoneUploadTask mUploadTask;
	/**
	 * Shared by the upload callbacks: each partial result overwrites what, and onUploadFinish
	 * sends the last value to myHandler.
	 */
	private Message msg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_linli_sketch_modify);
		mActivity = this;
		// Only 0 skips getIntentData, so the screen starts empty and id keeps its default of 0.
		openType = getIntent().getExtras().getInt("openType", -1);
		if(openType == 0) {
			type = getIntent().getExtras().getInt("type", -1);
		}else {
			getIntentData();
		}
		
		//初始化控件
		initView();
	}
	
	//检查数据是否合法
	private void checkData() {
		mInfoText = sketchEt.getText().toString();
			// Only empty text is rejected, so whitespace-only text still reaches
			// submitLinLiEditDredge.
			if(mInfoText == null || mInfoText.equals("")){
				Toast.makeText(mActivity, "您还没有设置简介哦!", Toast.LENGTH_SHORT).show();
			}else {
				submitLinLiEditDredge();
			}
	}
	
	//获取intent携带的数据
	private void getIntentData() {
		Intent intent = getIntent();
		String photo = intent.getStringExtra("photoPath");
		Bundle data = new Bundle();
		data.putString("photo", photo);

		// Defaults to -1 when missing; the value becomes the listing id in both the update request
		// and the photo upload.
		id = intent.getLongExtra("id", -1);
		mNameText = intent.getStringExtra("linliName");
		mSkillList = intent.getIntegerArrayListExtra("skillIDList");
		mSkillNameList = intent.getStringArrayListExtra("skillNameList");
		mInfoText = intent.getStringExtra("sketch");
		mAddressText = intent.getStringExtra("address");
	}
	
	//初始化控件
	private void initView() {
		
		sketchEt = (EditText) findViewById(R.id.sketchEt);
		if(!TextUtils.isEmpty(mInfoText)) {
			sketchEt.setText(mInfoText);
		}
		
		save = (TextView) findViewById(R.id.save);
		commonBack = (ImageView) findViewById(R.id.commonBack);

		// Both controls route to onClick below.
		save.setOnClickListener(this);
		commonBack.setOnClickListener(this);
	}
	
	//点击事件
	@Override
	public void onClick(View v) {
		switch(v.getId()){
            case R.id.commonBack:
                finish();
            	break;
            case R.id.save://提交修改
            	checkData();
            	break;
		}
	}
	
	/**
	 * 修改邻里资料
	 */
	private void submitLinLiEditDredge(){
		
		// Shows the loading dialog that every request callback later dismisses through
		// lodingDialog.
		onCreateDialog();
		
		String mUrl = URLManger.getLinLiupdateLinliTongUrl();
		// Evaluated once and kept final, so the response callback branches on the value at send
		// time.
		final boolean isPicUpdate = mPhotoUploadPath != null && !mPhotoUploadPath.equals("");
		//请求服务器
		HttpRequestHelper.startRequest(new LinliOpenRequestJson
				(App.mUsrInfo.mUserID, mNameText, mInfoText, mAddressText, mSkillList, id, isPicUpdate),
				mUrl,new IHttpInvokeListener(){
			@Override
			public void startHttpRequest(BaseHttpRequest request, String url) {
			}
			@Override
			public void requestError(BaseHttpRequest request, String msg) {
				lodingDialog.dismiss();
			}
			@Override
			public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream out) {
				lodingDialog.dismiss();
				
				CommonBase mCommonBase = JSON.parseObject(out.toString(),CommonBase.class);
				switch(mCommonBase.getMessage().getResultCode()){
					case 200://200:操作成功
						if(isPicUpdate) {
							List<String> photoList = new ArrayList<String>();
							// The path is passed through BitmapUtil.handlerCameraPhoto first, and
							// the result goes into a single-item list.
							photoList.add(BitmapUtil.handlerCameraPhoto(mPhotoUploadPath));
							
							uploadActivityImage(photoList, id);
						}else{
							Toast.makeText(mActivity, "修改资料成功!", Toast.LENGTH_SHORT).show();
							finish();
						}
						break;
					// 4004 shares the default branch: the server's message is shown and the screen
					// stays open.
					case 4004:
					default:
						Toast.makeText(mActivity, mCommonBase.getMessage().getResultMessage(), Toast.LENGTH_SHORT).show();
						break;
			    }
			}
			@Override
			public void cancelHttpRequest(BaseHttpRequest request) {
				lodingDialog.dismiss();
			} });
    } 
	
	private void uploadActivityImage(List<String> picList, long saleID){

		msg = new Message();
		// Preset to failure, so a finish without a completed 200 reports failure.
		msg.what = 1;//上传图片失败
		
		int picsize = picList.size();
		QzoneUploadItem qzoneItem = new QzoneUploadItem(saleID, 
				picList, UploadTaskType.LINLIDREDGENEW);
		mUploadTask = new QzoneUploadTask(qzoneItem);
		//显示上传进度条
		onCreateDialog(null, 3);

		mUploadTask.setIUploadTaskListener(new IUploadTaskListener(){

			@Override
			public void onUploadProgress(double progress) {
				// Overall percent = (index of current file × 100 + current file progress) / file
				// count; for example, 2 files with the second at 50 gives (1×100+50)/2 = 75,
				// truncated to int.
				LoadingDialog.setProgress((int)((
				mUploadTask.getUploadFileListIndex() * 
				100 + progress) / picsize));
			}

			@Override
			public void onTempComplete(ByteArrayOutputStream out) {
				UploadQzonePhotoResult iuqp = new 
						UploadQzonePhotoResult(out.toString());
				switch(iuqp.mReturnCode){
				case 200://200:操作成功
					// Success is recorded and the task released only when continueUploadFileList
					// returns false; otherwise what stays 1 until a later reply.
					if(!mUploadTask.continueUploadFileList()){
						msg.what = 0;//上传图片成功
						mUploadTask.stop();
						mUploadTask = null;
					}else{
						msg.what = 1;//上传图片失败
					}
					break;
				// 201 and 4011 store the size the server reports, so the task can continue from
				// there; what stays 1 unless a later 200 changes it.
				case 201:
				    msg.what = 1;//从已上传的大小处继续上传
					mUploadTask.setUploadAlreadySize(iuqp.mPicInfo.mPicUploadTempSize);
					break;
				case 4011:
					msg.what = 1;//从已上传的大小处继续上传
					mUploadTask.setUploadAlreadySize(iuqp.mPicInfo.mPicUploadTempSize);
					break;
				default:
					msg.what = 1;//上传图片失败，停止上传
					mUploadTask.stop();
					break;
				}
			}

			@Override
			public void onUploadError(String error) {
				// Errors only close the dialog; no message goes to myHandler, so no toast appears.
				lodingDialog.dismiss();
			}

			@Override
			public void onUploadFinish() {
				lodingDialog.dismiss();
				// The only place msg is dispatched, carrying whatever what the last onTempComplete
				// set.
				myHandler.sendMessage(msg);
			}

			@Override
			public void onStopUpload() {
				
			}
		});
		mUploadTask.upload();
    }
	
	/**
	 * 0 and 2 show a success toast and close the screen, 1 shows an upload-failure toast and
	 * stays, and -1 does nothing.
	 */
	public Handler myHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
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
