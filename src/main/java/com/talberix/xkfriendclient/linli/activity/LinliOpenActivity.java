/*
 * Runs the screen that either creates a neighbourhood profile (openType 0) or edits an existing
 * one (any other openType), covering avatar, name, description, address and up to three skill
 * tags. onCreate reads the mode from the intent; in edit mode it also loads the current values and
 * queues the photo URL for myHandler to display. The avatar goes from a popup, to the camera or
 * album, to ClipImageActivity, and the cropped file path is kept in mPhotoUploadPath. The submit
 * button runs checkData, then either the create or the update request; when the server returns
 * success, the photo is uploaded through QzoneUploadTask, and the final result is posted to
 * myHandler, which shows a toast, navigates and finishes.
 */
package com.talberix.xkfriendclient.linli.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.configinfo.PathUtil;
import com.talberix.datastructure.CommonBase;
import com.talberix.datastructure.SkillData;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.response.UploadQzonePhotoResult;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.upload.QzoneUploadTask;
import com.talberix.upload.UploadTaskType;
import com.talberix.util.BitmapUtil;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.util.Util;
import com.talberix.widget.SelectPhotoPopWindow;
import com.talberix.widget.SkillListView.OnSkillItemClickListener;
import com.talberix.widget.SkillListView.SkillListView;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.ClipImageActivity;
import com.talberix.xkfriendclient.callback.IUploadTaskListener;
import com.talberix.xkfriendclient.linli.adapter.LinliOpenSkillAdapter;
import com.talberix.xkfriendclient.linli.httpjson.LinliOpenRequestJson;
import com.talberix.xkfriendclient.linli.model.DredgeJsonData;
import com.talberix.xkfriendclient.linlinews.activity.LinliEditNewsActivity;
import com.talberix.xkfriendclient.qzone.model.QzoneUploadItem;
import com.talberix.xkfrienddiag.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 开通邻里通角色
 */
public class LinliOpenActivity extends BaseTabItemActivity implements View.OnClickListener,
							OnSkillItemClickListener, SelectPhotoPopWindow.SelectPhotoBtnClickListener {
	private LinliOpenActivity mActivity;
	private ImageView mImageView;
	private EditText mName;
	private EditText mInfo;
	private TextView mInfoCounts;
	private EditText mAddress;
	private SkillListView mSkillLayout;
	private LinliOpenSkillAdapter mMySkillAdapter;
	private List<SkillData> mMySkillDataList;
	private List<Integer> mSkillList;
	private ArrayList<String> mSkillNameList;
	
	private SelectPhotoPopWindow mPopWindow;
	
	private String mInfoText;
	private String mNameText;
	private String mAddressText;
	
	/**
	 * Only the check in initSkillList compares against 1, to prefill the fields and skills; every
	 * other check tests for 0, so any value other than 0 behaves as edit mode there.
	 */
	private int openType = -1; //0表示默认的开通角色，1表示编辑某个角色
	/**
	 * Read only in create mode. After a successful upload, 1 opens LinliOverViewActivity for the
	 * current user, 4 opens LinliEditNewsActivity, and any other value just finishes.
	 */
	private int type = -1;
	
	/**
	 * Placeholder entry (mType 1) appended while fewer than three skills are chosen, so the list
	 * shows an add slot; checkData removes it before counting and submitting.
	 */
	private SkillData initData;
	private TextView mTitleRightTv;
	private String mPhotoSavaPath;
	private String mPhotoName;
	private Uri mPhotoSaveUri;
	
	/**
	 * Set only from the crop result. Create mode refuses to submit without it, and edit mode
	 * uploads a photo only when it is non-empty.
	 */
	private String mPhotoUploadPath;
	
	/**
	 * Request codes passed to startActivityForResult and dispatched in onActivityResult.
	 */
	private final int MYSKILL = 10086;
	private final int REQID_CAMARA = 0x2537; //拍照
	private final int REQID_ALBUM  = 0x2538; //相册
	private final int REQID_CROPPHOTO = 0x253A; //裁剪后的图片路径
	
	private DisplayImageOptions options;
	private long id;	// id
	private Bitmap mPhotoBitmap = null;
	
	private QzoneUploadTask mUploadTask;
	// 自定义Handler
    public Handler myHandler = new Handler() {
		@Override
        public void handleMessage(Message msg) {
			switch(msg.what) {
				case -1:
					mMySkillAdapter.notifyDataSetChanged();
					break;
				case 0:
		        	Toast.makeText(mActivity, "提交成功!", Toast.LENGTH_SHORT).show();
		        	// Marks this user's profile as opened before leaving the screen.
		        	saveFlag();
		        	if(type == 1){
		        		Intent intent1 = new  Intent(mActivity, LinliOverViewActivity.class);
					 	intent1.putExtra("PublishId", App.mUsrInfo.mUserID);
					 	startActivity(intent1);
		        	} else if(4 == type) {
		        		Intent intent = new  Intent(mActivity, LinliEditNewsActivity.class);
					 	intent.putExtra("type", 4);
					 	startActivity(intent);
		        	}
		        	finish();  // 提交成功返回概述界面
					break;
				case 1:
					Toast.makeText(mActivity, "图片上传失败!", Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(mActivity, "修改资料成功!", Toast.LENGTH_SHORT).show();
					finish();
					break;
				case 3:
					 ImageLoader.getInstance().displayImage(msg.getData().getString("photo"), mImageView,options);
					break;
			}
		}
	};
	private TextWatcher textWatch = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		public void afterTextChanged(Editable s) {
			int lenth = s.toString().length();
			// Shows how many characters remain of 90; for example, 30 typed characters display
			// "60".
			int remaned = 90 - lenth;
			mInfoCounts.setText(remaned + "");
		}
		
	};
	private void initImageOptions(){
		// Uses the same default drawable while loading, for an empty URI and on failure; handler
		// case 3 uses these options.
		options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.shop_default_s) 		// 设置图片在下载期间显示的图片
						.showImageForEmptyUri(R.drawable.shop_default_s) 	// 设置图片Uri为空或是错误的时候显示的图片
						.showImageOnFail(R.drawable.shop_default_s) 		// 设置图片加载/解码过程中错误时候显示的图片
						.cacheInMemory(true)
						.cacheOnDisk(true)
						.imageScaleType(ImageScaleType.EXACTLY)
						.considerExifParams(true)
				.build();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_linli_dredge);
		mActivity = this;
		// Assumes the intent carries extras; LinliOpenChooseActivity supplies openType 0 and type.
		openType = getIntent().getExtras().getInt("openType", -1);
		if(openType == 0){
			type = getIntent().getExtras().getInt("type", -1);
		} else {
			// Must run before initView, because initSkillList reads the skill lists and texts that
			// this call fills.
			getIntentData();
		}
		initImageOptions();
		initView();
	}
	private void getIntentData(){
		Intent intent = getIntent();
		String photoPath = intent.getStringExtra("photoPath");
		Message msg = new Message();
		msg.what = 3;
		Bundle bundle = new Bundle();
		bundle.putString("photo", photoPath);
		msg.setData(bundle);
		// Queued instead of displayed directly because mImageView is not bound until initView; the
		// handler runs this message only after onCreate has returned.
		myHandler.sendMessage(msg);
		id = intent.getLongExtra("id", -1);
		mNameText = intent.getStringExtra("linliName");
		// skillIDList and skillNameList are parallel: the name at index i belongs to the ID at
		// index i.
		mSkillList = intent.getIntegerArrayListExtra("skillIDList");
		mSkillNameList = intent.getStringArrayListExtra("skillNameList");
		mInfoText = intent.getStringExtra("sketch");
		mAddressText = intent.getStringExtra("address");
	}
	
	/**
	 * 初始化界面
	 */
	private void initView() {
		if(openType == 0){
			setTitleLabel("开通邻里通");
		}else{
			setTitleLabel("编辑邻里通");
		}
		mTitleRightTv = (TextView) findViewById(R.id.leftback_rightbtn_tv);
		mTitleRightTv.setVisibility(View.VISIBLE);
		mTitleRightTv.setText("提交");
		mTitleRightTv.setOnClickListener(this);
		
		mImageView = (ImageView) findViewById(R.id.linli_dredge_imageView);
		mName = (EditText) findViewById(R.id.linli_dredge_name);
		mInfo = (EditText) findViewById(R.id.linli_dredge_info);
		mInfoCounts = (TextView) findViewById(R.id.linli_dredge_infoCount);
		mAddress = (EditText) findViewById(R.id.linli_dredge_address);
		mSkillLayout = (SkillListView) findViewById(R.id.linli_dredge_skillLayout);
		mSkillLayout.setDividerHeight(Util.dip2px(this, 4));
		mSkillLayout.setDividerWidth(Util.dip2px(this, 10));
		mMySkillAdapter = new LinliOpenSkillAdapter(this);
		// The list is still null at this point; initSkillList creates it and sets it on the
		// adapter again.
		mMySkillAdapter.setData(mMySkillDataList);
		mSkillLayout.setAdapter(mMySkillAdapter);
		
		mInfo.addTextChangedListener(textWatch);
		
		mImageView.setOnClickListener(this);
		
		mSkillLayout.setOnItemClickListener(this);
		initSkillList();
	}
	
	private void initSkillList() {
		if (mMySkillDataList == null) {
			
			mMySkillDataList = new ArrayList<SkillData>();
		}
		if(openType == 1){
			int i = 0;
			// In edit mode, both skill lists must be non-null and the name list must be at least
			// as long as the ID list.
			for(Integer skillID : mSkillList){
				SkillData mySkill = new SkillData(skillID, mSkillNameList.get(i));
				mMySkillDataList.add(mySkill);
				i++;
			}
			mName.setText(mNameText);
			mInfo.setText(mInfoText);
			mAddress.setText(mAddressText);
		}
		initData = new SkillData();
		initData.mType = 1;
		// For example, two skills give three items including the add slot, while three skills give
		// no add slot.
		if (mMySkillDataList.size() < 3) {
			mMySkillDataList.add(initData);
		}
		mMySkillAdapter.setData(mMySkillDataList);
		mMySkillAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id) {
			case R.id.linli_dredge_imageView:
				onUploadUserTileClick(v);
				break;
			case R.id.leftback_rightbtn_tv: //检查数据，合法后提交
				checkData();
				break;
		}
	}
	
	
	/**
	 * @Title: onUploadUserTileClick
	 * @Description: 点击上传图像响应函数
	 * @param @param view
	 * @return void
	 */
	private void onUploadUserTileClick(View view) {
		
		if(mPopWindow == null) {
			mPopWindow = new SelectPhotoPopWindow(this, this);
		}
		// Shows the camera/album chooser anchored to the bottom of the root view R.id.main.
		mPopWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onAlbumClick() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		startActivityForResult(intent, REQID_ALBUM);
	}

	@Override
	public void onCamaraClick() {
		// The camera writes the full image to this timestamped file through EXTRA_OUTPUT, so the
		// result handler crops mPhotoSavaPath instead of reading the returned data.
		mPhotoName = StringUtil.getFileNameByTimestamp();
		mPhotoSavaPath = PathUtil.IMG_UPLOAD_SAVE_PATH + mPhotoName + ".jpg";
		
		// 如果不存在,则创建
		File file = new File(PathUtil.IMG_UPLOAD_SAVE_PATH);
		if(!file.exists()) {
			file.mkdirs();
		}
		mPhotoSaveUri = Uri.fromFile(new File(mPhotoSavaPath));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoSaveUri);
		startActivityForResult(intent, REQID_CAMARA);
	}

	@Override
	public void onCancelClick() {
		
	}

	@Override
	public void onItemClick(SkillListView skillListView, View converView, int position) {
		int id = skillListView.getId();
		switch(id) {
			case R.id.linli_dredge_skillLayout:
				// Re-adds the placeholder when it is absent, for example after checkData removed
				// it, and appends it without checking the three-item limit.
				if(mMySkillDataList == null||!mMySkillDataList.contains(initData)){
					mMySkillDataList.add(initData);
				}
				SkillData curData = mMySkillDataList.get(position);
				// mType 0 is a chosen skill, and tapping it removes it. Tapping the add slot opens
				// LinliSkillActivity with the current selection.
				if(curData.mType == 0) {
					mMySkillDataList.remove(curData);
					mMySkillAdapter.notifyDataSetChanged();
				}else{
					// list is the same object as mMySkillDataList, so removing the placeholder
					// here also removes it from the field. It is added back when the MYSKILL
					// result arrives, or on the next tap.
					List<SkillData> list = mMySkillDataList;
					list.remove(curData);
					Intent intent = new Intent(this, LinliSkillActivity.class);
					intent.putExtra("tag_my_skill", (Serializable)list);
					startActivityForResult(intent, MYSKILL);
				}
				break;
		}
	}
	private void saveFlag(){
		// The preferences file is per user ("User" plus the user ID); commit writes synchronously
		// before the activity navigates away.
		SharedPreferences open = getSharedPreferences("User"+App.mUsrInfo.mUserID, MODE_PRIVATE);
		SharedPreferences.Editor edit = open.edit();
		edit.putBoolean("isOpen", true);
		edit.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
			case REQID_CAMARA:
				// Crops only when the camera reports success; the file path was fixed in
				// onCamaraClick.
				if(RESULT_OK == resultCode) {
					startCropPhoto(mPhotoSavaPath);
				}
				
				break;
			case REQID_ALBUM:
				if(resultCode == RESULT_OK){
					if(data == null) {
						
						return;
					}
					
					Uri selectuUri = data.getData();
					String[] imgs = {MediaStore.Images.Media.DATA};
					// Resolves the picked content Uri to a file path through the DATA column.
					// Without a cursor, the Uri's own path is used; on a read error, a toast is
					// shown and no crop starts.
					Cursor cursor = getContentResolver().query(selectuUri, imgs, null, null, null);
					int columnIndex = 0;
					if (cursor == null) {
						mPhotoSavaPath = selectuUri.getPath();
					} else {
						try {
							columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							cursor.moveToFirst();
							mPhotoSavaPath = cursor.getString(columnIndex);
							cursor.close();
						} catch (Exception e) {
							if (cursor != null) {
								cursor.close();
							}
							ToastManger.showToastOfDefault(this, R.string.read_photo_failed);
							return;
						}
					}
					mPhotoName = StringUtil.getFileNameByTimestamp();
					startCropPhoto(mPhotoSavaPath);
				}
				break;
			case REQID_CROPPHOTO:
				// Checks only that data is present, not resultCode. The cropped file arrives under
				// "path", is shown as a rounded bitmap, and is kept for the later upload.
				if(data != null) {
					try {
						// 获取裁剪后的图片路径
						mPhotoUploadPath = data.getStringExtra("path");
						// 显示图片
						mPhotoBitmap = BitmapUtil.toRoundedBitmap(BitmapFactory.decodeFile(mPhotoUploadPath));
						mImageView.setImageBitmap(mPhotoBitmap);
					} catch (Exception e) {
						ToastManger.showToastOfDefault(this, R.string.read_photo_failed);
					}
				}
				break;
			case MYSKILL:
				if(resultCode == RESULT_OK){
					// The returned list replaces the field after the old one is cleared, and the
					// placeholder is re-added if fewer than three remain. Message -1 then triggers
					// one more refresh on the handler.
					mSkillLayout.setFocusable(true);
					mMySkillDataList.clear();
					mMySkillDataList = (List<SkillData>) data.getSerializableExtra("tag_my_skill");
					if (mMySkillDataList.size() < 3) {
						mMySkillDataList.add(initData);
					}
					mMySkillAdapter.setData(mMySkillDataList);
					mMySkillAdapter.notifyDataSetChanged();
					Message msg1 = new Message();
					msg1.what = -1;
					myHandler.sendMessage(msg1);
				}
				break;
		}
	}

	/**
	 * ClipImageActivity receives the source file under "path" and returns the cropped file under
	 * the same key.
	 */
	public void startCropPhoto(String filePath) {
		Intent intent = new Intent(this, ClipImageActivity.class);
		intent.putExtra("path", filePath);
		startActivityForResult(intent, REQID_CROPPHOTO);
	}
	private void submitLinLiNewDredge(){
		// Shows the loading dialog that the request callbacks dismiss.
		onCreateDialog();
		String url = URLManger.getLinLiDredgeNewUrl();
		HttpRequestHelper.startRequest(new LinliOpenRequestJson(mNameText, mInfoText,
				mAddressText, mSkillList, 1), url,
				new IHttpInvokeListener(){
					@Override
					public void cancelHttpRequest(
							BaseHttpRequest baseHttpRequest) {
						BaseActivity.lodingDialog.dismiss();
					}

					@Override
					public void completeRequest(
							BaseHttpRequest baseHttpRequest,
							ByteArrayOutputStream byteArrayOutputStream) {
						loadingDismiss();
						CommonBase commonBase = JSON.parseObject(byteArrayOutputStream.toString(), CommonBase.class);
						if(commonBase != null){
							// On 200, the response data gives the new profile's ID, which becomes
							// the upload request ID; the cropped photo passes through
							// BitmapUtil.handlerCameraPhoto before upload.
							if (commonBase.getMessage().getResultCode() == 200) {
								
								DredgeJsonData jsonData = JSON.parseObject(commonBase.getMessage().getData(), DredgeJsonData.class);
								List<String> uList = new ArrayList<String>();
								uList.add(BitmapUtil.handlerCameraPhoto(mPhotoUploadPath));
								uploadActivityImage(uList, jsonData.getLinliTongInfo().getId());
							} else {
								Toast.makeText(mActivity, commonBase.getMessage().getResultMessage(), Toast.LENGTH_SHORT).show();
							}
						}
					}
					@Override
					public void requestError(
							BaseHttpRequest baseHttpRequest, String message) {
						loadingDismiss();
						Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
					}
					@Override
					public void startHttpRequest(
							BaseHttpRequest baseHttpRequest, String message) {
						
					}
		});
	}
	
	private void submitLinLiEditDredge(){
		onCreateDialog();
		String url = URLManger.getLinLiupdateLinliTongUrl();
		// True only when a new avatar was cropped in this session. It is sent with the update
		// request and decides whether an upload follows.
		boolean isUpdate = mPhotoUploadPath==null||mPhotoUploadPath.equals("")?false:true;
		HttpRequestHelper.startRequest(new LinliOpenRequestJson(App.mUsrInfo.mUserID,
				mNameText, mInfoText, mAddressText, mSkillList, id, isUpdate), url,
				new IHttpInvokeListener(){
					@Override
					public void cancelHttpRequest(
							BaseHttpRequest baseHttpRequest) {
						BaseActivity.lodingDialog.dismiss();
					}

					@Override
					public void completeRequest(
							BaseHttpRequest baseHttpRequest,
							ByteArrayOutputStream byteArrayOutputStream) {
						BaseActivity.lodingDialog.dismiss();
						CommonBase commonBase = JSON.parseObject(byteArrayOutputStream.toString(), CommonBase.class);
						if (commonBase.getMessage().getResultCode() == 200) {
							if(isUpdate){
								List<String> uList = new ArrayList<String>();
								uList.add(BitmapUtil.handlerCameraPhoto(mPhotoUploadPath));
								// Uploads against the existing profile ID. Handler case 0 then
								// sets the flag; because type stays -1 in edit mode, it only
								// finishes.
								uploadActivityImage(uList, id);
							}else{
								Toast.makeText(mActivity, "修改资料成功!", Toast.LENGTH_SHORT).show();
								finish();
							}
						}else{
							Toast.makeText(mActivity, commonBase.getMessage().getResultMessage(), Toast.LENGTH_SHORT).show();
						}
					}
					@Override
					public void requestError(
							BaseHttpRequest baseHttpRequest, String message) {
						BaseActivity.lodingDialog.dismiss();
					}
					@Override
					public void startHttpRequest(
							BaseHttpRequest baseHttpRequest, String message) {
						
					};
		});
	}
	
	private void checkData(){
		// An avatar is required only when creating a profile.
		if(openType == 0){//开通
			if(mPhotoUploadPath ==null||mPhotoUploadPath.equals("")){
				Toast.makeText(mActivity, "您还没有设置头像哦!", Toast.LENGTH_SHORT).show();
				return;
			} 
		} 
		mNameText = mName.getText().toString();
		if(mNameText == null||mNameText.equals("")){
			Toast.makeText(mActivity, "您还没有设置昵称哦!", Toast.LENGTH_SHORT).show();
			return;
		}
		mInfoText = mInfo.getText().toString();
		if(mInfoText == null || mInfoText.equals("")) {
			Toast.makeText(mActivity, "您还没有设置简介哦!", Toast.LENGTH_SHORT).show();
			return;
		}
		mAddressText = mAddress.getText().toString();
		// Removes the placeholder so that only real skills are counted and sent; for example, two
		// skills plus the add slot give a two-element mSkillList.
		mMySkillDataList.remove(initData);
		List<SkillData> list = mMySkillDataList;
		if(list.size() == 0) {
			Toast.makeText(mActivity, "您还没有添加技能标签哦!", Toast.LENGTH_SHORT).show();
			return;
		}
		mSkillList = new ArrayList<Integer>();
		for (SkillData skillData : list) {
			mSkillList.add(skillData.mId);
		}
		if(openType == 0){
			submitLinLiNewDredge();
		} else {
			submitLinLiEditDredge();
		}
	}
	
	
	/**
	 * @Title: uploadActivityImage
	 * @Description: 处理活动上传图片
	 * @param @param fileList
	 * @param @param requestId
	 * @return void
	 */
	private void uploadActivityImage(List<String> fileList, long requestId) {
		// Shared with the callbacks below: it starts as failure (1), onTempComplete may change it,
		// and onUploadFinish posts it to myHandler.
		final Message msg = new Message();
		msg.what = 1;  //默认为上传失败，为0时表示图片上传完成
		final int mSize = fileList.size();
		
		QzoneUploadItem uploadItem = new QzoneUploadItem(requestId, fileList, UploadTaskType.LINLIDREDGENEW);
		mUploadTask = new QzoneUploadTask(uploadItem);
		onCreateDialog(null, 3);
		mUploadTask.setIUploadTaskListener(new IUploadTaskListener() {

			@Override
			public void onUploadProgress(double uploadPercent) {
				// 结合已经上传的文件以及百分比显示
				double d1 = mUploadTask.getUploadFileListIndex() * 100;
				double d2 = d1 + uploadPercent;
				double d3 = d2 / mSize;
				LoadingDialog.setProgress((int)d3);
			}

			@Override
			public void onUploadError(String hint) {
				BaseActivity.lodingDialog.dismiss();
			}
			
			@Override
			public void onTempComplete(ByteArrayOutputStream os) {
				// 解析返回结果确定是否继续下一个图片上传
				UploadQzonePhotoResult result = new UploadQzonePhotoResult(os.toString());
				int returnCode = result.mReturnCode;
				switch(returnCode) {
				case 200: // 上传成功
					// Success becomes final only when no further file remains; otherwise the
					// message stays at failure until the last file completes.
					if(!mUploadTask.continueUploadFileList()) { 
						//上传结束
						msg.what = 0;
						mUploadTask.stop();
						mUploadTask = null;
					} else {
						msg.what = 1;
					}
					break;
				// For partial results (201 and 4011), the task records the size the server reports
				// as already uploaded, and the message stays at failure.
				case 201: // 部分上传成功
					msg.what = 1;
					mUploadTask.setUploadAlreadySize(result.mPicInfo.mPicUploadTempSize);
					break;
				case 4011:
					msg.what = 1;
					mUploadTask.setUploadAlreadySize(result.mPicInfo.mPicUploadTempSize);
					break;

				// Any other code stops the task and leaves the result as failure.
				default: // 图片上传失败
					msg.what = 1;
					mUploadTask.stop();
					break;
				}
				
			}
			
			@Override
			public void onUploadFinish() {
				BaseActivity.lodingDialog.dismiss();
				// Hands the final result to the main thread, where the toast and navigation
				// happen.
				myHandler.sendMessage(msg);
			}
			
			@Override
			public void onStopUpload() {
				
			}
		});
		
		mUploadTask.upload();
	}
	
}
