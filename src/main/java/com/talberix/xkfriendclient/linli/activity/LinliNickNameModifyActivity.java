/*
 * Lets the user edit a name and resubmit it with the other profile values that the screen was
 * started with. Pressing save checks that the name field is non-empty, then posts the whole
 * record. After a 200 result, the screen either closes or, when a photo upload path is set,
 * uploads that photo with an upload task. The task's per-chunk results rewrite one shared Message,
 * and that Message is handed to the handler only when the task reports it has finished. So the
 * Message's what value at that moment decides whether the handler shows success and closes, or
 * shows an upload failure.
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

public class LinliNickNameModifyActivity extends BaseActivity {
	private LinliNickNameModifyActivity mActivity;

    private TextView save;
    private ImageView commonBack;

    /**
     * Stays -1 when the extra is missing. A value of 0 reads only "type"; any other value loads
     * the full record through getIntentData.
     */
    private int openType = -1;

    private EditText nickNameEt;

    private int type = -1;

    //名称、介绍、地址、技能、itemID
    private String mNameText, mInfoText, mAddressText;
    /**
     * Item id sent with the update and used as the upload target; it is -1 when the starting
     * Intent lacks it.
     */
    private long id;
    private List<Integer> mSkillList;
    private ArrayList<String> mSkillNameList;
    
    /**
     * Created fresh for each upload and sent once on finish, so its what value at that point is
     * the reported outcome.
     */
    private Message msg;
    private QzoneUploadTask mUploadTask;
	private Bitmap mPhotoBitmap = null;
	private Uri mPhotoSaveUri;
	private String mPhotoUploadPath;
	private String mPhotoSavaPath;
	private String mPhotoName;
	
    /**
     * Built without a Looper argument on the activity's thread, so messages sent from upload
     * callbacks run their toasts and finish() there. 0 means the last file was accepted; 1 means
     * the upload failed.
     */
    public Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
                switch (msg.what) {
                case 0: // 更新完毕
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
                default:
                    break;
                }
        }
    };
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_linli_nickname_modify);
        mActivity = this;

        // The starting Intent must carry extras, since getExtras() is dereferenced directly.
        openType = getIntent().getExtras().getInt("openType", -1);

        if(openType == 0){

            type = getIntent().getExtras().getInt("type",-1);
        }else {
            getIntentData();
        }
        
        initView();
    }

    // 接收传递的数据
    private void getIntentData() {
        Intent intent = getIntent();

        String photoPath = intent.getStringExtra("photoPath");
        Bundle bun = new Bundle();
        bun.putString("photo", photoPath);
        id = intent.getLongExtra("id", -1);
        mNameText = intent.getStringExtra("linliName");
        mSkillList = intent.getIntegerArrayListExtra("skillIDList");
        mSkillNameList = intent.getStringArrayListExtra("skillNameList");
        mInfoText = intent.getStringExtra("sketch");
        mAddressText = intent.getStringExtra("address");
    }

    private void initView() {
    	nickNameEt = (EditText) findViewById(R.id.nickNameEt);
    	// The field is left untouched when there is no stored name, so the user starts from an
    	// empty field.
    	if(!TextUtils.isEmpty(mNameText)){
    		nickNameEt.setText(mNameText);
    	}
        save = (TextView) findViewById(R.id.save);
        commonBack = (ImageView) findViewById(R.id.commonBack);

        save.setOnClickListener(this);
        commonBack.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.save:
			checkData();
			break;
		case R.id.commonBack:
			finish();
			break;
		default:
			break;
	}
    }
    
    //提交信息
    private void checkData(){
    	// Only an empty string is rejected; a name of spaces passes and is submitted as typed.
    	mNameText = nickNameEt.getText().toString();
    	if(mNameText == null || mNameText.equals("")){
    		Toast.makeText(mActivity, "您还没有设置昵称哦!", Toast.LENGTH_SHORT).show();
    		return;
    	}
    	submitLinLiEditDredge();
    }
    
    
    /**
     * 修改林里资料
     */
    private void submitLinLiEditDredge(){
    	onCreateDialog();
    	String strUrl = URLManger.getLinLiupdateLinliTongUrl();
    	// Fixed before the request starts and captured as final, so the callback acts on the same
    	// decision that was sent as the photo-changed flag.
    	final boolean isPicUpdate = (mPhotoUploadPath!=null && !mPhotoUploadPath.equals("") ? true : false); //根据提交后的图片路径是否为空判断用户是否更改了图片
		HttpRequestHelper.startRequest(new LinliOpenRequestJson(App.mUsrInfo.mUserID, mNameText, mInfoText, mAddressText, mSkillList, id, isPicUpdate), strUrl,
				new IHttpInvokeListener() {
					@Override
					public void startHttpRequest(BaseHttpRequest req, String postBody) {

					}

					@Override
					public void completeRequest(BaseHttpRequest req, ByteArrayOutputStream response) {
						// 解析返回数据
						lodingDialog.dismiss();

						// The body is parsed as CommonBase. Code 200 counts as success; any other
						// code shows the server's result message and keeps the screen open.
						final CommonBase base = JSON.parseObject(response.toString(), CommonBase.class);

						if (base.getMessage().getResultCode() == 200) {
							if(isPicUpdate){
								List<String> h = new ArrayList<String>();
								// The path is passed through BitmapUtil.handlerCameraPhoto first,
								// and the upload receives a one-element list.
								h.add(BitmapUtil.handlerCameraPhoto(mPhotoUploadPath));
								uploadActivityImage(h,id);
							}else{
								Toast.makeText(mActivity, "修改资料成功!", Toast.LENGTH_SHORT).show();
								finish();
							}
						} else {
							Toast.makeText(mActivity, base.getMessage().getResultMessage(), Toast.LENGTH_SHORT).show();
						}
					}


					@Override
					public void cancelHttpRequest(BaseHttpRequest req) {
						lodingDialog.dismiss();
					}

					@Override
					public void requestError(BaseHttpRequest req, String errorString) {
						lodingDialog.dismiss();
					}
				});
    }
    
    /**
	 * 图片上传
	 */
	private void uploadActivityImage(List<String> pictureList,final long activityId) {
		msg = new Message();
		// Starts as failure, so finishing without a 200 on the last file reports an upload
		// failure.
		msg.what = 1;
		final int size = pictureList.size();
		QzoneUploadItem uploadItem = new QzoneUploadItem(activityId, pictureList,UploadTaskType.LINLIDREDGENEW);
		mUploadTask = new QzoneUploadTask(uploadItem);
		onCreateDialog(null, 3);

		mUploadTask.setIUploadTaskListener(new IUploadTaskListener() {
			@Override
			public void onUploadProgress(double progress) {
				// Overall percent is (files done × 100 + current file percent) / file count. For
				// example, with 2 files, index 1 and 50 reports (100+50)/2 = 75.
				double tempProgress = mUploadTask.getUploadFileListIndex() * 100;
				tempProgress = (tempProgress + progress) / size;
				LoadingDialog.setProgress((int) tempProgress);

			}

			@Override
			public void onUploadFinish() {
				lodingDialog.dismiss();
				myHandler.sendMessage(msg);
			}

			@Override
			public void onTempComplete(ByteArrayOutputStream ostream) {
				UploadQzonePhotoResult result = new UploadQzonePhotoResult(ostream.toString());
				switch (result.mReturnCode) {
				case 200:
					// When there is no next file, the outcome becomes success and the task is
					// stopped and released. Otherwise the outcome stays failure until a later file
					// completes.
					if (!mUploadTask.continueUploadFileList()) {
						msg.what = 0;
						mUploadTask.stop();
						mUploadTask = null;
						
					} else {
						msg.what = 1;
					}
					break;

				case 201:
					msg.what = 1;
					// The server-reported partial size is recorded so the task can continue from
					// it; the outcome remains failure.
					mUploadTask.setUploadAlreadySize(result.mPicInfo.mPicUploadTempSize);
					break;

				case 4011:
					msg.what = 1;
					mUploadTask.setUploadAlreadySize(result.mPicInfo.mPicUploadTempSize);
					break;

				default:
					// Any unlisted code stops the task, and the failure outcome is kept.
					msg.what = 1;
					mUploadTask.stop();
					break;
				}
			}

			@Override
			public void onStopUpload() {
			}

			@Override
			public void onUploadError(String str) {
				// Only the dialog is closed here; no message reaches the handler from this path.
				lodingDialog.dismiss();
			}
		});
		mUploadTask.upload();
	}

}
