/*
 * Lets the signed-in user edit nickname, signature, sex and avatar, then sends the changes to the
 * server. onCreate loads the current UserLoginInfo, and initView fills every view from it. Tapping
 * the avatar asks for camera permission and opens a photo popup. The camera or album result goes
 * through onActivityResult to the crop screen, and the cropped file is handed to an UploadTask
 * whose header and reply callbacks are implemented here. The done button sends only changed fields
 * through requestUpdateUserInfo and closes on success. After an upload finishes, the handler sends
 * any pending text or sex changes and leaves the screen open.
 */
package com.talberix.xkfriendclient;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.configinfo.PathUtil;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.UpdateUserInfoRequestJson;
import com.talberix.http.response.UploadQzonePhotoResult;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.upload.UploadTask;
import com.talberix.util.BitmapUtil;
import com.talberix.util.MusicLog;
import com.talberix.util.RxPermissionUtils;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.widget.SelectPhotoPopWindow;
import com.talberix.xkfriendclient.callback.IBuildUploadDataListener;
import com.talberix.xkfriendclient.callback.IUploadTaskListener;
import com.talberix.xkfriendclient.usermanager.httpjson.LoginResponseJson;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * 编辑用户信息Activity
 *
 */
public class MyInfoEditActivity extends BaseTabItemActivity implements View.OnClickListener,IBuildUploadDataListener,IUploadTaskListener,SelectPhotoPopWindow.SelectPhotoBtnClickListener{
	/**
	 * Request codes given to startActivityForResult and matched in onActivityResult to tell the
	 * camera, album and crop results apart.
	 */
	public static int REQID_CAMARA = 9527, REQID_ALBUM = 9528,RUQID_PHOTOBROWSE = 9529,REQID_CROPPHOTO = 9530;
	
	private ImageView mAvatarIv;
	private EditText mNickNameEt;
	private EditText mRemark_Et;
	
	private ImageView mMaleIcon,mFemaleIcon;
	
	private TextView mMaleTv,mFemaleTv,mRemarkXianZhi;
	private LinearLayout mMaleLayout, mFemaleLayout;
	/**
	 * The sex currently chosen in the form: true maps to server value 0 and false to 1, and it is
	 * compared with mUserInfo.mSex to detect a change.
	 */
	boolean isMale = true;
	private TextView mTitleRightTv;
	private DisplayImageOptions options;
	/* 当前的用户信息--修改用户信息的返回需要更新用户信息*/
	private UserLoginInfo mUserInfo;
	/*用户的id*/
	private long mUserid;
	/*弹出获取相册、拍照 的Pop*/
	private SelectPhotoPopWindow mPopWindow;
	/*拍照后图片保存的路径*/
	private static String mPhotoSavaPath;
	/*裁剪后显示的圆角头像*/
	private Bitmap mPhotoBitmap = null;
	/**
	 * Header written before each upload block: user id, total file length, last-block flag and the
	 * constant 6, each ending in '|'. For example, user 42, a 1024-byte file and flag 1 give
	 * "42|1024|1|6|".
	 */
	private final String FORMAT = "%s|%s|%s|%s|";
	/*拍照后保存的Uri*/
	private Uri mPhotoSaveUri;
	/*上传图片的路径*/
	private String mPhotoUploadPath;
	/*上传的任务*/
	private UploadTask mUploadTask;
	
	/*头像的名字*/
	private String mPhotoName;
	private static final int BITMAP_WIDTH = 120;
	/**
	 * Bound to this activity in onCreate; requestPermission uses it to ask for the camera
	 * permission.
	 */
	private RxPermissions rxPermissions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rxPermissions = new RxPermissions(this);
		setContentView(R.layout.myinfoedit_activity);
		// The user info must be read before initView, because initView fills every field from
		// mUserInfo, and mUserid goes into both the upload header and the update request.
		mUserInfo = App.getUserLoginInfo(this);
		mUserid = mUserInfo.mUserID;
		initImageOptions();
		initView();
	}

	/**
	 * 加载用户头像的option
	 */
	private void initImageOptions() {
		// Shows default_head while loading, for an empty URL and on failure, caches in memory and
		// on disk, and honours EXIF orientation.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_head)
				.showImageForEmptyUri(R.drawable.default_head)
				.showImageOnFail(R.drawable.default_head).cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).build();
	}

	/**
	 * 初始化View
	 */
	private void initView(){
		setTitleLabel("个人资料");
		mTitleRightTv = (TextView)findViewById(R.id.leftback_rightbtn_tv);
		mTitleRightTv.setText("完成");
		mTitleRightTv.setVisibility(View.VISIBLE);
		mTitleRightTv.setOnClickListener(this);
		mRemark_Et = (EditText) findViewById(R.id.myinfoedit_remark_et);
		mRemarkXianZhi = (TextView) findViewById(R.id.shufuxianzhi);
		mAvatarIv = (ImageView)findViewById(R.id.register_user_avater);

		mNickNameEt =(EditText) findViewById(R.id.register3_nickname_ex);
		mMaleIcon = (ImageView) findViewById(R.id.register_sex_male);
		mFemaleIcon = (ImageView) findViewById(R.id.register_sex_female);
		mMaleTv = (TextView) findViewById(R.id.register_sex_male_tv);
		mFemaleTv = (TextView) findViewById(R.id.register_sex_female_tv);
		mMaleLayout = (LinearLayout) findViewById(R.id.register_sex_male_layout);
		mMaleLayout.setOnClickListener(this);
		mFemaleLayout = (LinearLayout) findViewById(R.id.register_sex_female_layout);
		mFemaleLayout.setOnClickListener(this);
		mAvatarIv.setOnClickListener(this);


        // Sex 0 selects the male styling; any other value, including 1, selects the female
        // styling.
        isMale  = mUserInfo.mSex == 0 ? true : false;
        if(isMale){
        	mMaleLayout.setBackgroundResource(R.drawable.register_sex_l_check);
        	mFemaleLayout.setBackgroundResource(R.drawable.register_sex_2);
        	mMaleIcon.setBackgroundResource(R.drawable.icon_user_mr2_white);
        	mFemaleIcon.setBackgroundResource(R.drawable.icon_user_mis2);
        	mMaleTv.setTextColor(getResources().getColor(R.color.white));
        	mFemaleTv.setTextColor(getResources().getColor(R.color.text_222222));
        }else{
        	mMaleLayout.setBackgroundResource(R.drawable.register_sex_l);
        	mFemaleLayout.setBackgroundResource(R.drawable.register_sex_2_check);
        	mMaleIcon.setBackgroundResource(R.drawable.icon_user_mr2);
        	mFemaleIcon.setBackgroundResource(R.drawable.icon_user_mis2_white);
        	mMaleTv.setTextColor(getResources().getColor(R.color.text_222222));
        	mFemaleTv.setTextColor(getResources().getColor(R.color.white));
        }

        mNickNameEt.setText(mUserInfo.mUserName);
		// Moves the cursor to the end of the prefilled nickname so typing appends to it.
		Editable etext = mNickNameEt.getText();
		if (etext instanceof Spannable) {
			Selection.setSelection(etext, etext.length());
		}
		// The avatar URL is the app image base followed by the stored picture path.
		ImageLoader.getInstance().displayImage(App.getImageUrl()+mUserInfo.mPicPath, mAvatarIv, options);
		// The counter label starts at the current signature length, or "0" when there is none.
		if (TextUtils.isEmpty(mUserInfo.mRemark)) {
			mRemarkXianZhi.setText("0");
		} else {
			mRemark_Et.setText(mUserInfo.mRemark);
			mRemarkXianZhi.setText(mUserInfo.mRemark.length() + "");
		}

		// 签名
		mRemark_Et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence sequence, int start, int before, int count) {

			}
			@Override
			public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

			}
			@Override
			public void afterTextChanged(Editable et) {
				// The setText below runs this watcher again, which sees exactly 30 characters and
				// stops. Pasting 35 characters sets the counter to 35, then the nested call cuts
				// the text to 30 and sets the counter to 30.
				String s = mRemark_Et.getText().toString();
				int number = s.length();
				mRemarkXianZhi.setText(number + "");
				if (number > 30) {
					s = s.substring(0, 30);
					mRemark_Et.setText(s);
					// 重新设置光标位置
					mRemark_Et.setSelection(30);
				}
			}
		});
	}

	/***
	 * 点击完成按钮的处理逻辑
	 */
	private void onClickNextStep(){
		// An empty nickname or signature stops with a toast. Otherwise each field becomes null
		// (sex becomes -1) when it matches the stored value, so the request carries only the
		// edits.
		String nickname = mNickNameEt.getText().toString();
		if (StringUtil.isNullOrEmpty(nickname)) {
			ToastManger.showToastOfDefault(this,
					"昵称不能为空哦");
			return;
		} else {
			if (nickname.equals(mUserInfo.mUserName)) {
				nickname = null;
			}
		}
		String remark = mRemark_Et.getText().toString();
		if(remark.isEmpty()){
			ToastManger.showToastOfDefault(this,
					"填写一下您的签名吧");
			return;
		}
		if (remark.equals(mUserInfo.mRemark)) {
			remark = null;
		}
		/* 获取到性别 */
		int sex = isMale ? 0 : 1;
		/* 如果性别没有改变，就不用发到服务器保存 */
		if (sex == mUserInfo.mSex) {
			sex = -1;
		}
		/* 如果用户没有修改用户信息，就直接退出 */
		if (nickname == null && remark == null && sex == -1 && mPhotoUploadPath == null) {
			finish();
		} else {
			requestUpdateUserInfo(mUserid, nickname, remark, sex);
		}
	}
	/**
	 * 选择上传头像的方式
	 */
	private void onUploadUserTileClick(View v){
    	// The popup is built once and reused, then shown at the bottom of the root view R.id.main.
    	// This activity receives its camera, album and cancel callbacks.
    	if(mPopWindow==null){
    		mPopWindow = new SelectPhotoPopWindow(this,this);
    	}
    	mPopWindow.showAtLocation((View) this.findViewById(R.id.main),Gravity.BOTTOM, 0, 0);
    }

	/*判断权限*/
	private void requestPermission() {
		// requestEach emits one Permission per requested name. If granted, the picker opens. A
		// plain denial does nothing, so the next tap asks again. A denial with "never ask again"
		// calls RxPermissionUtils.simpleSetting.
		rxPermissions.requestEach(Manifest.permission.CAMERA)
				.subscribe(new Consumer<Permission>() {
					@Override
					public void accept(Permission permission) throws Exception {
						if (permission.granted) {// 用户已经同意该权限
							onUploadUserTileClick(null);
						} else if(permission.shouldShowRequestPermissionRationale){// 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
						} else {// 用户拒绝了该权限，并且选中『不再询问』
							RxPermissionUtils.simpleSetting(MyInfoEditActivity.this);
						}
					}
				});
	}

	/**
	 * 请求修改性别、昵称
	 */
	private void requestUpdateUserInfo(long userid,String nickname,String signature,int sex){
		// Calls the full overload with isFinish true and the field mUserid, so a successful save
		// closes the screen.
		requestUpdateUserInfo(true, mUserid, nickname, signature, sex);
	}
	/**
	 * The no-argument Handler uses the Looper of the thread that builds the activity.
	 * onUploadFinish posts to it, so the follow-up request is built from the views on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Repeats the change detection from onClickNextStep, but an empty nickname or
			// signature counts as unchanged instead of blocking. It sends with isFinish false, so
			// the screen stays open.
			if (msg.what == 20160727) {
				String nickname = mNickNameEt.getText().toString();
				if (StringUtil.isNullOrEmpty(nickname)) {
					nickname = null;
				} else {
					if (nickname.equals(mUserInfo.mUserName)) {
						nickname = null;
					}
				}
				String remark = mRemark_Et.getText().toString();
				if(remark.isEmpty() || remark.equals(mUserInfo.mRemark)){
					remark=null;
				}
				/* 获取到性别 */
				int sex = isMale ? 0 : 1;
				if (sex == mUserInfo.mSex) {
					sex = -1;
				}
				/* 如果用户没有修改用户信息(昵称或者性别)，就不用发到服务器保存 */
				if(nickname!=null || remark!=null || sex!=-1){
					requestUpdateUserInfo(false, mUserid, nickname, remark, sex);
				}
			}
		}
	};

	/**
	 * 上传图片
	 */
	private void uploadPhoto(String filename,String picPath){
		// While a task is running, further calls are ignored; the field is cleared when the
		// server ends the upload in onTempComplete or the upload fails.
		if(mUploadTask==null){
			// This activity is passed to the constructor and also set as the listener, so the
			// header, reply and progress callbacks below drive the transfer.
			mUploadTask = new UploadTask(picPath, this);
			mUploadTask.setUploadUrl(URLManger.getModifyUserPhoto());
			mUploadTask.setIUploadTaskListener(this);
			mUploadTask.upload();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Non-OK results, such as a cancelled camera, are ignored, but every result is still
		// passed to super.
		if (resultCode == RESULT_OK) {
			/* pop_album 选择调入相册或相机的返回。 */
			if(requestCode == REQID_CAMARA ){
				// The camera wrote to the path chosen in onCamaraClick, so that path goes straight
				// to cropping.
				startCropPhoto(mPhotoSavaPath);
			}else if(requestCode == REQID_ALBUM){
				if (data == null) {
					return;
				}
				// Resolves the picked content Uri to a file path through the DATA column. When the
				// resolver returns no cursor, the Uri's own path is used.
				Uri uri = data.getData();
				String[] proj = {MediaStore.Images.Media.DATA};
				Cursor cursor = getContentResolver().query(uri, proj, null, null, null);      
				if(cursor == null){         
					mPhotoSavaPath = uri.getPath();      
				}else{         
				    try {  
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						// An empty cursor makes getString throw; the catch then closes the cursor,
						// shows the read-failed toast and skips cropping.
						cursor.moveToFirst();
						mPhotoSavaPath = cursor.getString(column_index);
						cursor.close();
				    }catch (Exception e){
						if (cursor != null){
							cursor.close();
						}
						ToastManger.showToastOfDefault(MyInfoEditActivity.this, R.string.read_photo_failed);
						return;
				    }
				}
				// Album picks get a timestamp name here; camera picks already got one in
				// onCamaraClick.
				mPhotoName = StringUtil.getFileNameByTimestamp();
				startCropPhoto(mPhotoSavaPath);
			}else if (requestCode == REQID_CROPPHOTO && data != null){
				try {
					// The crop screen returns the cropped file path in "path". The image is
					// decoded, rounded and shown before uploading. Any exception along the way
					// shows the read-failed toast and skips the upload.
					mPhotoUploadPath = data.getStringExtra("path");
					Bitmap mPhotoSrcBitmap = BitmapFactory.decodeFile(mPhotoUploadPath);
					// 处理一下圆角
					mPhotoBitmap =BitmapUtil.toRoundedBitmap(mPhotoSrcBitmap);
					mAvatarIv.setImageBitmap(mPhotoBitmap);
					if (mPhotoUploadPath != null) {
						uploadPhoto(mPhotoName, mPhotoUploadPath);
					}
				}catch (Exception e){
					ToastManger.showToastOfDefault(MyInfoEditActivity.this, R.string.read_photo_failed);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

   public void startCropPhoto(String photoPath){
	   // The crop screen gets the source file in "path", and its result comes back under
	   // REQID_CROPPHOTO.
	   Intent cropIntent = new Intent(this, ClipImageActivity.class);
	   cropIntent.putExtra("path", photoPath);
	   this.startActivityForResult(cropIntent, REQID_CROPPHOTO);
   }

	
	@Override
	public ByteArrayOutputStream onStartHeader(ByteArrayOutputStream os,int isLastBlock,boolean headerExceedSize) {
        // Builds a new stream that holds only the formatted header; the os argument is not used.
        // If the write throws, null is returned. mUploadTask must already be set, because the file
        // length is read from it.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        String buffer_str = String.format(FORMAT, mUserid,
				mUploadTask.getUploadFileLength(), isLastBlock, 6);
	    try {
			stream.write(buffer_str.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
			stream = null;
		}
	    return stream;
	}

	@Override
	public ByteArrayOutputStream onEndHeader(ByteArrayOutputStream os) {
		// No trailer is added after a block.
		return null;
	}

	@Override
	public void onTempComplete(ByteArrayOutputStream os) {
		// The reply code decides the next step. 200 means done: the new picture URL goes into the
		// app's user info and the task is released. 201 means partial: the task resumes from the
		// size the server reports. Any other code stops and clears the task with an error toast.
		// Clearing mUploadTask lets uploadPhoto start again.
		MusicLog.printLog("onTempComplete", os.toString());
		UploadQzonePhotoResult uploadResult = new UploadQzonePhotoResult(os.toString());
		switch (uploadResult.mReturnCode) {
		case 200:
			App.getUserLoginInfo().mPicPath = uploadResult.mPicInfo.mPicUrl;
			mUploadTask.stop();
			mUploadTask = null;
			break;
		case 201:
			mUploadTask.setUploadAlreadySize(uploadResult.mPicInfo.mPicUploadTempSize);
			break;
		default:
			mUploadTask.stop();
			mUploadTask = null;
			ToastManger.showToastInUiThread(this, "上传异常");
			break;
		}
	}

	@Override
	public void onUploadFinish() {
		ToastManger.showToastInUiThread(this, "上传成功");
		loadingDismiss();
		// The handler reads the current form and sends any text or sex changes without finishing.
		Message msg = handler.obtainMessage(20160727);
		handler.sendMessage(msg);
	}

	@Override
	public void onStopUpload() {
		
	}

	@Override
	public void onUploadError(String error) {
		// Clearing the task lets the next cropped photo start a new upload.
		mUploadTask = null;
	}

	@Override
	public void onUploadProgress(double per) {
		MusicLog.printLog("zzwang", "progress :" + per);
	}

	@Override
	public void onCamaraClick() {
		// The target is IMG_UPLOAD_SAVE_PATH plus a timestamp name and ".jpg". The folder is
		// created first so the camera can write there, and the file Uri is passed as EXTRA_OUTPUT.
		mPhotoName = StringUtil.getFileNameByTimestamp();
		mPhotoSavaPath = PathUtil.IMG_UPLOAD_SAVE_PATH + mPhotoName +".jpg";
		File parentfile = new File(PathUtil.IMG_UPLOAD_SAVE_PATH);
		if(!parentfile.exists()){
			parentfile.mkdirs();
		}
		mPhotoSaveUri = Uri.fromFile(new File(mPhotoSavaPath));  
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoSaveUri);
		this.startActivityForResult(cameraIntent, REQID_CAMARA);
	}

	@Override
	public void onAlbumClick() {
		// The picker is limited to external images; onActivityResult resolves the returned Uri to
		// a path.
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
		photoPickerIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		photoPickerIntent.setType("image/*");
		this.startActivityForResult(photoPickerIntent, REQID_ALBUM);
	}

	@Override
	public void onCancelClick() {
		
	}

	@Override
	public void onClick(View v) {
		// The sex buttons restyle only when the choice actually flips, with the same styling as
		// initView. Tapping the avatar always goes through the camera permission first, even if
		// the album is chosen later.
		switch (v.getId()) {
		case R.id.register_sex_male_layout: // 男
			if (!isMale) {
				isMale = true;
				mMaleLayout.setBackgroundResource(R.drawable.register_sex_l_check);
				mFemaleLayout.setBackgroundResource(R.drawable.register_sex_2);
				mMaleIcon.setBackgroundResource(R.drawable.icon_user_mr2_white);
				mFemaleIcon.setBackgroundResource(R.drawable.icon_user_mis2);
				mMaleTv.setTextColor(getResources().getColor(R.color.white));
				mFemaleTv.setTextColor(getResources().getColor(R.color.text_222222));
			}
			break;
		case R.id.register_sex_female_layout: // 女
			if (isMale) {
				isMale = false;
				mMaleLayout.setBackgroundResource(R.drawable.register_sex_l);
				mFemaleLayout.setBackgroundResource(R.drawable.register_sex_2_check);
				mMaleIcon.setBackgroundResource(R.drawable.icon_user_mr2);
				mFemaleIcon.setBackgroundResource(R.drawable.icon_user_mis2_white);
				mFemaleTv.setTextColor(getResources().getColor(R.color.white));
				mMaleTv.setTextColor(getResources().getColor(R.color.text_222222));
			}
			break;
		case R.id.register_user_avater: // 头像
			requestPermission();
			break;
		case R.id.leftback_rightbtn_tv:
			onClickNextStep();
			break;
		default:
			break;
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles the rounded avatar bitmap set on mAvatarIv during cropping, if one was made.
		if(mPhotoBitmap!=null){
			mPhotoBitmap.recycle();
			mPhotoBitmap = null;
		}
	}

	/***
	 * 修改性别、昵称的请求
	 */
	private void requestUpdateUserInfo(boolean isFinish,long userid,String nickname,String signature,int sex){
		// Callers use null fields and sex -1 for unchanged values. onCreateDialog shows the
		// loading dialog, and lodingDialog is dismissed on error and on both reply outcomes. On
		// 200 the returned user info is saved to preferences and App.mUsrInfo is cleared. With
		// isFinish, the screen sets result 3002 and closes.
		UpdateUserInfoRequestJson request = new UpdateUserInfoRequestJson(userid, nickname,signature,sex);
		onCreateDialog();
		HttpRequestHelper.startRequest(request, URLManger.getUpdateUserInfoUrl(), new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(BaseHttpRequest request, String msg) {

			}

			@Override
			public void requestError(BaseHttpRequest request, String msg) {
				ToastManger.showToastInUiThread(MyInfoEditActivity.this, msg);
				lodingDialog.dismiss();
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest request) {

			}

			@Override
			public void completeRequest(BaseHttpRequest request,
										ByteArrayOutputStream resultStream) {
				LoginResponseJson json = new LoginResponseJson(
						resultStream.toString());
				if (json.mReturnCode != 200) {
					ToastManger.showToastInUiThread(MyInfoEditActivity.this,json.mDesc);
					lodingDialog.dismiss();
				} else {
					lodingDialog.dismiss();
					// Copies the area name from the in-memory user info into the returned info
					// before it is saved.
					json.mUserInfo.mAreaName = App.getUserLoginInfo().mAreaName;
					/*把新的用户信息保存到本地*/
					InfoSharedPreferences.getSharedPreferences(MyInfoEditActivity.this).saveUserInfo(json.mUserInfo);
					App.mUsrInfo = null;
					if(isFinish){
						MyInfoEditActivity.this.setResult(3002);
						MyInfoEditActivity.this.finish();
						ToastManger.showToastInUiThread(MyInfoEditActivity.this, "修改成功");
					}
				}
			}

		});
	}

}
