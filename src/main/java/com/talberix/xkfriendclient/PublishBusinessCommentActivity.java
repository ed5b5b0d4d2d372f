/*
 * Collects a star rating, comment text and up to nine photos from the camera or an album picker,
 * publishes them as a business comment, then uploads the photos against the comment id the server
 * returns. onCreate reads the order, product and business ids from the launching intent. Photo
 * picks update both mImageUrlList and the adapter. The title's right button validates the input
 * and sends the create request. A 200 reply either starts a QzoneUploadTask over the adapter's
 * files or goes straight to PublishBusinessCommentSuccessActivity, which the upload also opens
 * when it finishes.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.ReviewPhotoInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.CreateBusinessCommentRequestJson;
import com.talberix.http.response.CreateBaseCommentResponseJson;
import com.talberix.http.response.UploadQzonePhotoResult;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.upload.QzoneUploadTask;
import com.talberix.upload.UploadTaskType;
import com.talberix.util.MusicLog;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.widget.HorizontalListView;
import com.talberix.widget.SelectPhotoPopWindow;
import com.talberix.xkfriendclient.adapter.AddPhotoAdapter;
import com.talberix.xkfriendclient.callback.IUploadTaskListener;
import com.talberix.xkfriendclient.qzone.model.QzoneUploadItem;
import com.talberix.xkfrienddiag.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PublishBusinessCommentActivity extends BaseTabItemActivity
		implements View.OnClickListener, SelectPhotoPopWindow.SelectPhotoBtnClickListener {
	// 请求码
	private final int REQID_CAMARA = 0x2537;
	/**
	 * onActivityResult tells camera results from album results by these two codes.
	 */
	private final int REQID_ALBUM = 0x2538;
	// storage文件名
	private static final String IAMGE_PATH = "TalbeRixClient/";
	// 页面控件
	private TextView tvTitle;
	private TextView tvRight;
	private Button addPhoto;
	private EditText edittext;
	private TextView ratingbarText;
	private RatingBar ratingbar;
	private HorizontalListView listview;
	private AddPhotoAdapter addPhotoAdapter;
	// 拍照功能
	private File mediaFile;
	private Uri fileUri;
	/**
	 * Whole-star part of the rating bar; 0 means not yet rated and blocks submission.
	 */
	private int score;
	/** 待上传文件列表 */
	private ArrayList<String> uploadList;
	/** 评论id */
	private long sourceid;
	/** 弹出窗口 */
	private SelectPhotoPopWindow mPopWindow;
	private QzoneUploadTask mUploadTask;
	/** select album selected */
	private ArrayList<String> mImageUrlList = new ArrayList<String>();
	private int productId;
	private ArrayList<String> productIds;
	private int businessId;
	/**
	 * Count of retries made by camaraPic while it waits for the camera's file to appear.
	 */
	private int waitIndex = 0;
	private int mResourceId; // 调度服务订单id  或者 团购订单id
	private int mFromDispatch = 0;  // 0 为团购  4为调度
	private Handler handler;

	/** 返回键处理 */
	private void back() {
		if (BaseActivity.lodingDialog != null && BaseActivity.lodingDialog.isShowing()) {
			if (mUploadTask != null) {
				mUploadTask.stop();
			}
		} else {
			onBackPressed();
		}
		loadingDismiss();
	}

	/** Create a File for saving an image or video */
	private File getOutputMediaFile() {
		File mediaStorageDir = null;
		// To be safe, you should check that the SDCard is mounted
		// using Environment.getExternalStorageState() before doing this.
		try {
			mediaStorageDir = new File(
					Environment.getExternalStoragePublicDirectory(""),
					IAMGE_PATH);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				return null;
			}
		}
		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(new Date());
		mediaFile = new File(mediaStorageDir.getPath() + File.separator
				+ "//Image/temp/" + timeStamp + ".jpg");
		// The parent folders are created here so the camera app can write into them.
		mediaFile.getParentFile().mkdirs();
		return mediaFile;
	}

	/** Create a file Uri for saving an image or video */
	private Uri getOutputMediaFileUri() {
		return Uri.fromFile(getOutputMediaFile());
	}

	/**
	 * initialize upload task list
	 * 
	 */
	private void initUploadList() {
		// Takes each adapter item's file path in adapter order; the progress maths in uploadImage
		// divides by this list's size.
		uploadList = new ArrayList<String>();
		for (int i = 0; i < addPhotoAdapter.getCount(); i++) {
			ReviewPhotoInfo item = addPhotoAdapter.getItem(i);
			uploadList.add(item.mediaFile.getPath());
		}
	}

	private void initview() {
		listview = (HorizontalListView) findViewById(R.id.listview);
		addPhoto = (Button) findViewById(R.id.add_photo);
		tvTitle = (TextView) findViewById(R.id.title_mid_tv);
		tvTitle.setText("我要评价");
		tvRight = (TextView) findViewById(R.id.title_right_tv);
		edittext = (EditText) findViewById(R.id.edittext);
		tvRight.setVisibility(View.VISIBLE);
		addPhoto.setOnClickListener(this);
		tvRight.setOnClickListener(this);
		ratingbar = (RatingBar) findViewById(R.id.ratingbar);
		ratingbarText = (TextView) findViewById(R.id.ratingbar_text);
		addPhotoAdapter = new AddPhotoAdapter(this);
		listview.setAdapter(addPhotoAdapter);
		ratingbar
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar bar, float rating,
							boolean fromUser) {
						// The cast truncates the rating, e.g. 3.5 gives 3. That picks
						// review_rating[2], since the array is zero-based; a score of 0 leaves the
						// label unchanged.
						score = (int) rating;
						if (score > 0) {
							ratingbarText.setText(getResources().getStringArray(
									R.array.review_rating)[score - 1]);
						}

					}
				});// 反馈分数
	}

	/**
	 * Rejects a missing score or empty text before anything is sent. With from == 4 it sends the
	 * productIds list to the dispatch URL; otherwise it sends the single productId to the
	 * group-buy URL. In both cases the adapter's photo count is sent as well.
	 */
	private void requestCreateBussinessComment() {
		if (score == 0) {
			ToastManger.showToastOfDefault(this, "您尚未评分");
			return;
		}
		String content = edittext.getText().toString();
		if (StringUtil.isNullOrEmpty(content)) {
			ToastManger.showToastOfDefault(this, "您尚未填写评论内容");
			return;
		}
		onCreateDialog();
		initUploadList();
		String mUrl = null;
		CreateBusinessCommentRequestJson reqtJSON = null;
		if (mFromDispatch == 4) {
			reqtJSON = new CreateBusinessCommentRequestJson(mResourceId, 5,
					App.mUsrInfo.mUserID, content, score, addPhotoAdapter.getCount(), productIds, businessId);
			mUrl = URLManger.getCreateDispatchBusinessCommentUrl();
		} else {
			reqtJSON = new CreateBusinessCommentRequestJson(mResourceId, 5,
					App.mUsrInfo.mUserID, content, score, addPhotoAdapter.getCount(), productId, businessId);
			mUrl = URLManger.getCreateGroupBusinessCommentUrl();
		}

		System.out.println("-----------------------" + reqtJSON.toString());
		HttpRequestHelper.startRequest(reqtJSON, mUrl,
				new IHttpInvokeListener() {
					@Override
					public void startHttpRequest(BaseHttpRequest request,
							String errEvent) {

					}

					@Override
					public void completeRequest(BaseHttpRequest request,
							ByteArrayOutputStream resultOutputStream) {
						MusicLog.printLog("zzwang", resultOutputStream
								.toString());
						// The dialog is closed before the reply is parsed, so an error toast is
						// not hidden behind it.
						BaseActivity.lodingDialog.dismiss();
						CreateBaseCommentResponseJson createCommentResultJson = new CreateBaseCommentResponseJson(
								resultOutputStream.toString());
						if (createCommentResultJson.mReturnCode != 200) {
							ToastManger.showLongToastOfDefault(
									PublishBusinessCommentActivity.this,
									createCommentResultJson.mDesc);
						} else {
							// With photos, the new comment id keys the upload and the success
							// screen waits for it. Without photos, the success screen opens at
							// once and receives from and service_type.
							if (uploadList.size() > 0) {
								sourceid = createCommentResultJson.mCommentInfo.mCommentInfo.mCmtId;
								uploadImage();
							} else {
								Intent intent = new Intent(
										PublishBusinessCommentActivity.this,
										PublishBusinessCommentSuccessActivity.class);
								intent.putExtra("from", mFromDispatch);
								intent.putExtra("service_type", getIntent().getStringExtra("service_type"));
								startActivity(intent);
								finish();
							}
						}
					}

					@Override
					public void requestError(BaseHttpRequest request,
							String errMessage) {
						// The toast goes through the UI-thread helper.
						ToastManger.showToastInUiThread(
								PublishBusinessCommentActivity.this, errMessage);
						BaseActivity.lodingDialog.dismiss();
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {
					}
				});
	}

	/**
	 * Any earlier task is released and stopped before it is replaced, so only one upload runs at a
	 * time. The task sends the listed files in turn, and onTempComplete decides after each reply
	 * whether to resume, move on or stop.
	 */
	private void uploadImage() {
		QzoneUploadItem uploadItem = new QzoneUploadItem(sourceid, uploadList,
				UploadTaskType.COMPLAIN);

		if (mUploadTask != null) {
			mUploadTask.releaseConnection();
			mUploadTask.stop();
		}
		mUploadTask = new QzoneUploadTask(uploadItem);
		onCreateDialog(null, 3);
		mUploadTask.setIUploadTaskListener(new IUploadTaskListener() {
			@Override
			public void onUploadProgress(double progress) {
				Log.v("sstang", "onUploadProgress:" + progress);

				// Overall percent = (finished files × 100 + current file percent) / file count.
				// For example, 3 files, index 1 and 50% gives (100 + 50) / 3 = 50.
				double temp = (((double) mUploadTask.getUploadFileListIndex()) * 100 + progress)
						/ uploadList.size();
				LoadingDialog.setProgress((int) temp);
			}

			@Override
			public void onUploadError(String string) {
			}

			@Override
			public void onUploadFinish() {
				// Starting the next screen is posted to the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(
								PublishBusinessCommentActivity.this,
								PublishBusinessCommentSuccessActivity.class);
						intent.putExtra("from", mFromDispatch);
						startActivity(intent);
						finish();
					}
				});

			}

			@Override
			public void onStopUpload() {
			}

			@Override
			public void onTempComplete(ByteArrayOutputStream resultOutputStream) {
				Log.v("sstang", "onUploadProgress");
				MusicLog.printLog("onTempComplete", resultOutputStream
						.toString());
				UploadQzonePhotoResult uploadResult = new UploadQzonePhotoResult(
						resultOutputStream.toString());
				// 200: 当前文件上传完成；201 / 4011: 继续上传剩余部分
				switch (uploadResult.mReturnCode) {
				case 201:
				case 4011:
					mUploadTask
							.setUploadAlreadySize(uploadResult.mPicInfo.mPicUploadTempSize);
					break;
				case 200:
					if (!mUploadTask.continueUploadFileList()) {
						mUploadTask.stop();
						mUploadTask = null;
					}
					break;
				default:
					mUploadTask.stop();
					break;
				}
			}
		});
		mUploadTask.upload();
	}

	// 删除图片
	public void delPic(View view) {
		// The tag is the photo's position. Unboxing it to int makes remove() drop by index, not by
		// value; the adapter is then rebuilt from the remaining paths.
		int tag = (Integer) view.getTag();
		mImageUrlList.remove(tag);

		addPhotoAdapter.clear();

		if (mImageUrlList != null) {
			MusicLog.printLog("wanggang_log", mImageUrlList.toString());

			for (String url : mImageUrlList) {
				ReviewPhotoInfo info = new ReviewPhotoInfo();
				info.mediaFile = new File(url);
				addPhotoAdapter.appendToList(info);
			}
		}
		addPhotoAdapter.notifyDataSetChanged();
	}

	@Override
	public void goBack(View v) {
		back();
	}

	// 拍照后得到展示图片
	private Runnable camaraPic = new Runnable() {
		@Override
		public void run() {
			if (mediaFile != null && mediaFile.exists()) {
				ReviewPhotoInfo data = new ReviewPhotoInfo();
				data.mediaFile = mediaFile;
				addPhotoAdapter.appendToList(data);
				mImageUrlList.add(mediaFile.getPath());
			} else if (waitIndex++ < 10) {
				handler.postDelayed(this, 100);
			} else {
				ToastManger.showToastInUiThread(
						PublishBusinessCommentActivity.this, "您本次拍照未生成照片，请重试");
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (REQID_CAMARA == requestCode && RESULT_OK == resultCode) {
			// The counter is reset so each capture gets its full set of retries.
			waitIndex = 0;
			handler.postDelayed(camaraPic, 100);
		} else if (REQID_ALBUM == requestCode && RESULT_OK == resultCode) {
			// The picker returns the full selection, so the adapter is cleared and refilled rather
			// than appended to.
			mImageUrlList = (ArrayList<String>) data.getExtras().getSerializable(
					"image_list");

			// 显示
			addPhotoAdapter.clear();
			if (mImageUrlList != null) {
				MusicLog.printLog("wanggang_log", mImageUrlList.toString());

				for (String url : mImageUrlList) {
					ReviewPhotoInfo info = new ReviewPhotoInfo();
					info.mediaFile = new File(url);
					addPhotoAdapter.appendToList(info);
				}
			}
		} else if (requestCode==97&&resultCode==98){
			// This reply finishes the screen with result 1.
			setResult(1, new Bundle());
			this.finish();
		}

	}

	@Override
	public void onAlbumClick() {
		// The limit of nine is checked against the adapter, which holds both camera and album
		// photos.
		if (addPhotoAdapter.getCount() < 9) {
			Intent intent = new Intent(PublishBusinessCommentActivity.this,
					MultiImageActivity.class);
			Bundle b = new Bundle();
			b.putStringArrayList("image_list", mImageUrlList);
			intent.putExtras(b);
			startActivityForResult(intent, REQID_ALBUM);
		} else {
			ToastManger.showToastOfDefault(this, "您最多可上传9张图片");
		}
	}

	// 点击拍照
	@Override
	public void onCamaraClick() {
		if (addPhotoAdapter.getCount() < 9) {
			Intent cameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// This call also sets mediaFile, which camaraPic checks after the capture.
			fileUri = getOutputMediaFileUri();
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
			startActivityForResult(cameraIntent, REQID_CAMARA);
		} else {
			ToastManger.showToastOfDefault(this, "您最多可上传9张图片");
		}
	}

	@Override
	public void onCancelClick() {

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_tv:
			requestCreateBussinessComment();
			break;
		case R.id.add_photo:
			// The popup is created on first use and reused afterwards.
			if (null == mPopWindow) {
				mPopWindow = new SelectPhotoPopWindow(this, this);
			}

			mPopWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM,
					0, 0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.publish_review_activity);
		initview();
		Intent intent = getIntent();
		Bundle bundle=intent.getExtras();
		// A missing "from" counts as 0. A value of 4 selects dispatch mode, where productId is
		// read as a string list; otherwise it is read as an int.
		mFromDispatch = intent.getIntExtra("from", 0);
		mResourceId = bundle.getInt("orderId");//调度服务orderId或团购orderId
		if (mFromDispatch == 4) {
			productIds = intent.getStringArrayListExtra(
					"productId");
		} else {
			productId = bundle.getInt(
					"productId");
		}
		businessId = bundle.getInt("businessId");

		mImageUrlList = new ArrayList<String>();
		
		/**
		 * 拍照图片添加延时
		 */
		handler = new Handler();

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back is consumed here; returning true keeps the default handling from also running.
			back();
			break;
		default:
			return super.onKeyUp(keyCode, event);
		}
		return true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pending polls are cancelled, so a capture still being waited for when the screen pauses
		// is not added.
		handler.removeCallbacks(camaraPic);
	}
}
