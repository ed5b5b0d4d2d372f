/*
 * Shows the neighbourhood profile of the user whose id comes in the intent, and lets that user
 * edit it when it is their own. Each resume fetches the profile from the server and fills the
 * name, description, address and skill labels. It also posts to a handler that loads the first
 * picture as the avatar. The name, location and description rows open separate edit screens with
 * the current values. The skill and avatar rows round-trip through other activities and come back
 * via onActivityResult, which calls submitLinLiEditDredge to send the profile with the current
 * skillIDList. When a cropped photo is pending, that call also uploads it through QzoneUploadTask
 * and reports the outcome through editHandler.
 */
package com.talberix.xkfriendclient.linli.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.talberix.widget.SelectPhotoPopWindow;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.ClipImageActivity;
import com.talberix.xkfriendclient.callback.IUploadTaskListener;
import com.talberix.xkfriendclient.linli.httpjson.LinliOpenRequestJson;
import com.talberix.xkfriendclient.linli.httpjson.LinliOverViewRequestJson;
import com.talberix.xkfriendclient.linli.model.LinLiOverView;
import com.talberix.xkfriendclient.linli.model.SkillLabel;
import com.talberix.util.Util;
import com.talberix.xkfriendclient.qzone.model.QzoneUploadItem;
import com.talberix.xkfrienddiag.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the photo pop-up callbacks so album, camera and cancel choices come back here; the
 * same instance is also the click listener for every row.
 */
public class LinliOverViewDetailActivity extends BaseTabItemActivity implements SelectPhotoPopWindow.SelectPhotoBtnClickListener {

	/**
	 * Set in onCreate before initView, which registers it as the back arrow's listener; anonymous
	 * listeners use it as the Context for toasts and views.
	 */
	private LinliOverViewDetailActivity mActivity;

	private ImageView mLeftIv;

	private TextView mTitle;

	private TextView mRightTv;

	private ImageView mAvatar; // 头像

	private TextView mAddress; // 位置显示

	private TextView mLinliName; // 邻里通名字

	private TextView mSketch; // 邻里通简介

	private LinearLayout mSkillLayout; // 技能标签

	/**
	 * userId is -1 when the intent lacks it; linliId is only known after a successful fetch and is
	 * sent with every edit and upload.
	 */
	private long userId, linliId;

	/**
	 * Null until the first successful fetch; the name, location and description clicks check it
	 * before reading pictures and labels.
	 */
	private LinLiOverView overView;

	/**
	 * Shared by the upload listener callbacks: onTempComplete keeps overwriting what, and
	 * onUploadFinish sends the final value to editHandler.
	 */
	private Message msg;

	private SelectPhotoPopWindow mPopWindow;

	private String mNameText, mAddressText, mInfoText;
	// 选择图片相关
	private String mPhotoSavaPath; // 拍照保存路径
	private String mPhotoName; // 拍照保存名称
	/**
	 * File Uri given to the camera as EXTRA_OUTPUT, so the full-size shot is written to
	 * mPhotoSavaPath rather than returned in the result.
	 */
	private Uri mPhotoSaveUri;
	private String mPhotoUploadPath; // 拍照或相册获得图片的路径，上传到服务器
	private Bitmap mPhotoBitmap = null;

	/**
	 * Request codes that onActivityResult switches on; they must stay distinct from each other.
	 */
	private final int MYSKILL = 10086;
	private final int REQID_CAMARA = 9527;
	private final int REQID_ALBUM = 9528;
	private final int REQID_CROPPHOTO = 9530;

	/**
	 * Parallel lists: the id at index i and the name at index i belong to the same label, and the
	 * skill-row click relies on this to pair them.
	 */
	private ArrayList<Integer> skillIDList;
	private ArrayList<String> skillNameList;
	private List<SkillData> mMySkillDataList;

	private RelativeLayout avatarContainer, nicknameContainer, locationContainer;

	private LinearLayout sketchContainer, labelContainer;

	public DisplayImageOptions avatarOptions;
	private ImageView avatarIndicatorArrow, nickNameIndicatorArrow, locationIndicatorArrow;
	/**
	 * True only when the viewed profile belongs to the logged-in user; every edit click checks it.
	 */
	private boolean isEditable = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_linli_overview_detail);
		mActivity = this;
		userId = getIntent().getLongExtra("userId", -1);
		skillIDList = new ArrayList<Integer>();
		skillNameList = new ArrayList<String>();
		mMySkillDataList = new ArrayList<SkillData>();
		// The options must exist before myHandler can load the avatar, and mActivity must be set
		// before initView registers it as a listener.
		initOptions();
		initView();
	}

	/**
	 * Posts the request for userId. On result code 200 it parses the data string into
	 * LinLiOverView, stores linliId, fills the text views, posts to myHandler for the avatar, and
	 * rebuilds the skill lists and label views from the same label list. Any other code shows the
	 * server's message. Errors and cancellation dismiss the shared loading dialog.
	 */
	private void getLinliDetail() {
		HttpRequestHelper.startRequest(new LinliOverViewRequestJson(userId),
				URLManger.getLinLiDetailUrl(), new IHttpInvokeListener() {

					@Override
					public void startHttpRequest(BaseHttpRequest request, String url) {

					}

					@Override
					public void requestError(BaseHttpRequest request, String errorMassge) {
						BaseActivity.lodingDialog.dismiss();
						Toast.makeText(mActivity, errorMassge, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void completeRequest(BaseHttpRequest request,
							ByteArrayOutputStream baos) {
						// The body is an envelope whose message holds a result code and a data
						// string, and that string is parsed a second time into the profile.
						CommonBase common = JSON.parseObject(baos.toString(), CommonBase.class);
						if (200 == common.getMessage().getResultCode()) {
							overView = JSON.parseObject(common.getMessage().getData(),
									LinLiOverView.class);
							linliId = overView.getLinliTongInfo().getId();
							mLinliName.setText(overView.getLinliTongInfo().getLinliName());
							mSketch.setText(overView.getLinliTongInfo().getLinliDesc());
							mAddress.setText(overView.getLinliTongInfo().getLinliAddress());
							// The message carries no fields; myHandler only reacts to its arrival,
							// which comes after overView has been assigned.
							Message msg = new Message();
							myHandler.sendMessage(msg);
							setSkillLists(overView.getMyLabelList());
							addLabel(mSkillLayout, overView.getMyLabelList());
						} else {
							Toast.makeText(mActivity, common.getMessage().getResultMessage(),
									Toast.LENGTH_LONG).show();
						}

					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {
						BaseActivity.lodingDialog.dismiss();
					}
				});
	}

	/**
	 * Shows the small URL of the first picture in mAvatar. When picInfo is null or empty, nothing
	 * is loaded and the avatar keeps its current image.
	 */
	public Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (overView.getPicInfo() != null && overView.getPicInfo().size() > 0) {
				ImageLoader.getInstance().displayImage(
						overView.getPicInfo().get(0).getQpicSmallUrl(), mAvatar, avatarOptions);
			}
		}
	};

	/**
	 * The default avatar covers loading, empty URI and failure. Images are cached in memory and on
	 * disk, scaled exactly to the view, and rotated by their EXIF data.
	 */
	private void initOptions() {
		avatarOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_linli_default_avatar)
				.showImageForEmptyUri(R.drawable.icon_linli_default_avatar)
				.showImageOnFail(R.drawable.icon_linli_default_avatar).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
				.build();
	}

	private void initView() {
		mLeftIv = (ImageView) findViewById(R.id.leftIv);
		mLeftIv.setOnClickListener(mActivity);
		mTitle = (TextView) findViewById(R.id.title);
		mRightTv = (TextView) findViewById(R.id.edit);
		avatarIndicatorArrow = (ImageView) findViewById(R.id.avatarIndicatorArrow);
		nickNameIndicatorArrow = (ImageView) findViewById(R.id.nickNameIndicatorArrow);
		locationIndicatorArrow = (ImageView) findViewById(R.id.locationIndicatorArrow);
		// INVISIBLE rather than GONE keeps the arrows' space, so row layout is the same in both
		// modes.
		if (userId == App.getUserLoginInfo().mUserID) {
			isEditable = true;
			mTitle.setText("我的邻里通");
			avatarIndicatorArrow.setVisibility(View.VISIBLE);
			nickNameIndicatorArrow.setVisibility(View.VISIBLE);
			locationIndicatorArrow.setVisibility(View.VISIBLE);
		} else {
			isEditable = false;
			mTitle.setText("Ta的邻里通");
			avatarIndicatorArrow.setVisibility(View.INVISIBLE);
			nickNameIndicatorArrow.setVisibility(View.INVISIBLE);
			locationIndicatorArrow.setVisibility(View.INVISIBLE);
		}
		mAvatar = (ImageView) findViewById(R.id.avatar);

		avatarContainer = (RelativeLayout) findViewById(R.id.avatarContainer);
		avatarContainer.setOnClickListener(this);
		nicknameContainer = (RelativeLayout) findViewById(R.id.nicknameContainer);
		nicknameContainer.setOnClickListener(this);
		mLinliName = (TextView) findViewById(R.id.linliName);
		locationContainer = (RelativeLayout) findViewById(R.id.locationContainer);
		locationContainer.setOnClickListener(this);
		mAddress = (TextView) findViewById(R.id.address);
		mSkillLayout = (LinearLayout) findViewById(R.id.skillContainer);
		sketchContainer = (LinearLayout) findViewById(R.id.sketchContainer);
		sketchContainer.setOnClickListener(this);
		mSketch = (TextView) findViewById(R.id.sketch);
		labelContainer = (LinearLayout) findViewById(R.id.labelContainer);
		labelContainer.setOnClickListener(this);
		// This checks the logged-in user's skill flag, not the viewed profile's, to decide whether
		// the skill row appears at all.
		if (!App.getUserLoginInfo().mOpenSkill) {
			labelContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds the layout from scratch with one grey rounded TextView per label, 28dp tall and as
	 * wide as its text. The 10 margin and 16 padding are raw pixels. For labels A, B and C, A gets
	 * margin 0 and B and C each get 10. An empty list leaves the layout empty.
	 */
	public void addLabel(LinearLayout layout, ArrayList<SkillLabel> list) {
		layout.removeAllViews();
		boolean isFirst = true;
		for (SkillLabel skill : list) {
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, Util.dip2px(mActivity, 28f));
			// Only the first label of each call has no left margin.
			if (isFirst == true) {
				isFirst = false;
			} else {
				param.setMargins(10, 0, 0, 0);
			}
			TextView tView = new TextView(mActivity);
			tView.setText(skill.getSkillName());
			tView.setTextColor(Color.parseColor("#333333"));
			tView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
			tView.setPadding(16, 0, 16, 0);
			tView.setGravity(Gravity.CENTER);
			tView.setBackgroundResource(R.drawable.btn_circle_gray);
			layout.addView(tView, param);
		}
	}

	/**
	 * Clears and refills both lists in one pass, so they stay the same length and in the same
	 * order as labels.
	 */
	private void setSkillLists(List<SkillLabel> labels) {
		skillIDList.clear();
		skillNameList.clear();
		for (SkillLabel label : labels) {
			skillIDList.add(label.getSkillId());
			skillNameList.add(label.getSkillName());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and again whenever an edit screen returns, so the shown values
		// reflect the server copy.
		getLinliDetail();
	}

	/**
	 * The back arrow always closes. Other rows act only in edit mode, and the name, location and
	 * description rows also wait until a profile has been fetched.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftIv:
			finish();
			break;
		case R.id.avatarContainer:
			if (isEditable) {
				onUploadUserTileClick(v);
			}
			break;
		case R.id.nicknameContainer:
			if (isEditable && overView != null) {
				// The three edit intents differ only in target class. Each carries openType 1, the
				// id, the first picture URL or "", the texts from the views, and both skill lists.
				Intent nickNameIntent = new Intent(this, LinliNickNameModifyActivity.class);
				nickNameIntent.putExtra("openType", 1);
				nickNameIntent.putExtra("id", linliId);
				nickNameIntent.putExtra("photoPath", overView.getPicInfo() != null
						&& overView.getPicInfo().size() > 0 ? overView.getPicInfo().get(0)
						.getQpicSmallUrl().toString() : "");
				nickNameIntent.putExtra("linliName", mLinliName.getText().toString());
				// Rebuilds the lists from the last fetched labels so the extras match the server
				// copy at that moment.
				setSkillLists(overView.getMyLabelList());
				nickNameIntent.putIntegerArrayListExtra("skillIDList", skillIDList);
				nickNameIntent.putStringArrayListExtra("skillNameList", skillNameList);
				nickNameIntent.putExtra("sketch", mSketch.getText().toString());
				nickNameIntent.putExtra("address", mAddress.getText().toString());
				startActivity(nickNameIntent);
			}
			break;
		case R.id.locationContainer:
			if (isEditable && overView != null) {
				Intent locationIntent = new Intent(this, LinliLocationModifyActivity.class);
				locationIntent.putExtra("openType", 1);
				locationIntent.putExtra("id", linliId);
				locationIntent.putExtra("photoPath", overView.getPicInfo() != null
						&& overView.getPicInfo().size() > 0 ? overView.getPicInfo().get(0)
						.getQpicSmallUrl().toString() : "");
				locationIntent.putExtra("linliName", mLinliName.getText().toString());
				setSkillLists(overView.getMyLabelList());
				locationIntent.putIntegerArrayListExtra("skillIDList", skillIDList);
				locationIntent.putStringArrayListExtra("skillNameList", skillNameList);
				locationIntent.putExtra("sketch", mSketch.getText().toString());
				locationIntent.putExtra("address", mAddress.getText().toString());
				startActivity(locationIntent);
			}
			break;
		case R.id.sketchContainer:
			if (isEditable && overView != null) {
				Intent sketchIntent = new Intent(this, LinliSketchModifyActivity.class);
				sketchIntent.putExtra("openType", 1);
				sketchIntent.putExtra("id", linliId);
				sketchIntent.putExtra("photoPath", overView.getPicInfo() != null
						&& overView.getPicInfo().size() > 0 ? overView.getPicInfo().get(0)
						.getQpicSmallUrl().toString() : "");
				sketchIntent.putExtra("linliName", mLinliName.getText().toString());
				setSkillLists(overView.getMyLabelList());
				sketchIntent.putIntegerArrayListExtra("skillIDList", skillIDList);
				sketchIntent.putStringArrayListExtra("skillNameList", skillNameList);
				sketchIntent.putExtra("sketch", mSketch.getText().toString());
				sketchIntent.putExtra("address", mAddress.getText().toString());
				startActivity(sketchIntent);
			}
			break;
		case R.id.labelContainer:
			if (isEditable) {
				// Zips the parallel lists into SkillData pairs by position. For example, ids [3,7]
				// and names ["a","b"] become (3,"a") and (7,"b"); empty lists send an empty list.
				mMySkillDataList.clear();
				int i = 0;
				for (Integer id : skillIDList) {
					SkillData data = new SkillData(id, skillNameList.get(i));
					mMySkillDataList.add(data);
					i++;
				}
				Intent labelIntent = new Intent(mActivity, LinliSkillActivity.class);
				// The cast selects the Serializable overload of putExtra, since the declared type
				// List has no matching overload.
				labelIntent.putExtra("tag_my_skill", (Serializable) mMySkillDataList);
				startActivityForResult(labelIntent, MYSKILL);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The pop-up is built once on first use and reused, anchored to the bottom of
	 * profileContainer.
	 */
	private void onUploadUserTileClick(View v) {
		if (null == mPopWindow) {
			mPopWindow = new SelectPhotoPopWindow(this, this);
		}
		mPopWindow.showAtLocation((View) findViewById(R.id.profileContainer), Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onAlbumClick() {
		// Picks from external images; the returned content Uri is turned into a file path in
		// onActivityResult.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		startActivityForResult(intent, REQID_ALBUM);
	}

	@Override
	public void onCamaraClick() {
		// A timestamp name gives each capture its own file, and the folder is created first so the
		// output file's parent exists.
		mPhotoName = StringUtil.getFileNameByTimestamp();
		mPhotoSavaPath = PathUtil.IMG_UPLOAD_SAVE_PATH + mPhotoName + ".jpg";
		File file = new File(PathUtil.IMG_UPLOAD_SAVE_PATH);
		if (!file.exists()) {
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

	/**
	 * Shows dialog 2 and sends name, description and address from the last fetched overView, not
	 * from the text views, so overView must be non-null. The request also carries the current
	 * skillIDList, linliId and a flag that is true only when mPhotoUploadPath is non-null and
	 * non-empty. On success with a photo it converts the file and starts the upload; without one
	 * it toasts and refetches. A transport error drops the pending photo, resets the avatar and
	 * refetches.
	 */
	private void submitLinLiEditDredge() {
		onCreateDialog(null, 2);
		String url = URLManger.getLinLiupdateLinliTongUrl();
		boolean isPicUpdate = false;
		if (mPhotoUploadPath != null && !mPhotoUploadPath.equals("")) {
			isPicUpdate = true;
		}
		String linliName = overView.getLinliTongInfo().getLinliName();
		String linliDesc = overView.getLinliTongInfo().getLinliDesc();
		String linliAddress = overView.getLinliTongInfo().getLinliAddress();
		// isPicUpdate is reassigned above, so a final copy is needed for the anonymous listener to
		// capture it.
		final boolean isUpdatePic = isPicUpdate;
		HttpRequestHelper.startRequest(new LinliOpenRequestJson(App.mUsrInfo.mUserID, linliName,
				linliDesc, linliAddress, skillIDList, linliId, isPicUpdate), url,
				new IHttpInvokeListener() {
					@Override
					public void startHttpRequest(BaseHttpRequest request, String url) {

					}

					@Override
					public void requestError(BaseHttpRequest request, String errorMassge) {
						BaseActivity.lodingDialog.dismiss();
						Toast.makeText(mActivity, errorMassge, Toast.LENGTH_SHORT).show();
						mPhotoUploadPath = null;
						mAvatar.setImageResource(R.drawable.icon_linli_default_avatar);
						getLinliDetail();
					}

					@Override
					public void completeRequest(BaseHttpRequest request,
							ByteArrayOutputStream baos) {
						// Closed before branching; uploadActivityImage then opens its own progress
						// dialog.
						BaseActivity.lodingDialog.dismiss();
						CommonBase common = JSON.parseObject(baos.toString(), CommonBase.class);
						if (200 == common.getMessage().getResultCode()) {
							if (isUpdatePic) {
								List<String> imgList = new ArrayList<String>();
								imgList.add(BitmapUtil.handlerCameraPhoto(mPhotoUploadPath));
								uploadActivityImage(imgList, linliId);
							} else {
								Toast.makeText(mActivity, "修改资料成功!", Toast.LENGTH_SHORT).show();
								getLinliDetail();
							}
						} else {
							Toast.makeText(mActivity, common.getMessage().getResultMessage(),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {
						BaseActivity.lodingDialog.dismiss();
					}
				});
	}

	/**
	 * what 0 means the last file finished: a success toast, and the pending path is cleared so the
	 * next submit sends no picture flag. what 1 gives a failure toast, and what 2 gives a toast
	 * and closes the screen.
	 */
	public Handler editHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(mActivity, "提交成功!", Toast.LENGTH_SHORT).show();
				mPhotoUploadPath = null;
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

	private QzoneUploadTask mUploadTask;

	/**
	 * Wraps the files in a LINLIDREDGENEW item for linliId and uploads them. Each server reply
	 * reaches onTempComplete, and only the value left in msg.what when onUploadFinish fires is
	 * reported. Starting at 1 means a finish without a final 200 is shown as failure.
	 */
	private void uploadActivityImage(List<String> imgList, long linliId) {
		msg = new Message();
		msg.what = 1;
		final int sum = imgList.size();
		QzoneUploadItem newItem = new QzoneUploadItem(linliId, imgList,
				UploadTaskType.LINLIDREDGENEW);
		mUploadTask = new QzoneUploadTask(newItem);
		// The dialog left from the update request is closed and the shared static cleared before
		// dialog 3 opens.
		Dialog dialog = BaseActivity.lodingDialog;
		if (dialog != null) {
			dialog.dismiss();
			BaseActivity.lodingDialog = null;
		}
		onCreateDialog(null, 3);
		mUploadTask.setIUploadTaskListener(new IUploadTaskListener() {
			@Override
			public void onTempComplete(ByteArrayOutputStream resultStr) {
				UploadQzonePhotoResult uploadSingleComplete = new UploadQzonePhotoResult(
						resultStr.toString());
				// 设置结果提示
				switch (uploadSingleComplete.mReturnCode) {
				// Codes 201 and 4011 pass the server-reported temporary size to the task and leave
				// the outcome at failure until a later 200.
				case 201:
					msg.what = 1;
					mUploadTask.setUploadAlreadySize(uploadSingleComplete.mPicInfo.mPicUploadTempSize);
					break;
				// A 200 ends one file. continueUploadFileList returning false sets success, stops
				// the task and drops the reference; true leaves the outcome at failure while files
				// remain.
				case 200:
					boolean last = mUploadTask.continueUploadFileList();
					if (!last) {
						msg.what = 0;
						mUploadTask.stop();
						mUploadTask = null;
					} else {
						msg.what = 1;
					}
					break;
				case 4011:
					msg.what = 1;
					mUploadTask.setUploadAlreadySize(uploadSingleComplete.mPicInfo.mPicUploadTempSize);
					break;
				// Any other reply code stops the task and leaves the failure outcome.
				default:
					msg.what = 1;
					mUploadTask.stop();
					break;
				}
			}

			@Override
			public void onStopUpload() {

			}

			@Override
			public void onUploadProgress(double index) {
				// Each finished file counts 100, plus the current file's value, all divided by the
				// file count. With 2 files, index 1 and value 50, that is (100+50)/2 = 75; with
				// one file it is the value itself.
				double progress = mUploadTask.getUploadFileListIndex() * 100 + index;
				LoadingDialog.setProgress((int) (progress / sum));
			}

			@Override
			public void onUploadFinish() {
				// Delivers the last outcome to editHandler. The error callback only closes the
				// dialog and shows no message.
				BaseActivity.lodingDialog.dismiss();
				editHandler.sendMessage(msg);
			}

			@Override
			public void onUploadError(String error) {
				BaseActivity.lodingDialog.dismiss();
			}
		});
		mUploadTask.upload();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case MYSKILL:
			if (resultCode == Activity.RESULT_OK) {
				// The returned skills replace the local list, become labels and parallel lists,
				// and are submitted at once, so a skill change is saved as soon as the picker
				// returns.
				mSkillLayout.setFocusable(true);
				mSkillLayout.removeAllViews();
				mMySkillDataList.clear();
				// clear() above empties the old list object; this line then replaces the field
				// with the list from the result.
				mMySkillDataList = (List<SkillData>) data.getSerializableExtra("tag_my_skill");
				ArrayList<SkillLabel> labels = new ArrayList<SkillLabel>();
				for (SkillData bean : mMySkillDataList) {
					SkillLabel label = new SkillLabel();
					label.setSkillName(bean.getmName());
					label.setSkillId(bean.getmId());
					labels.add(label);
				}
				addLabel(mSkillLayout, labels);
				// IDs and names are rebuilt together so they stay paired; the update request sends
				// skillIDList alone.
				setSkillLists(labels);
				submitLinLiEditDredge();
			}
			break;
		case REQID_CAMARA:
			if (resultCode == Activity.RESULT_OK) {
				// The shot is already at the path chosen in onCamaraClick, so the result intent is
				// not read.
				startCropPhoto(mPhotoSavaPath);
			}
			break;
		case REQID_ALBUM:
			if (resultCode == Activity.RESULT_OK) {
				if (data == null) {
					return;
				}
				Uri mImageUri = data.getData();
				// Turns the content Uri into a file path through the DATA column. If the provider
				// returns no cursor, the Uri's own path is used instead.
				String[] filePathColumn = { MediaStore.MediaColumns.DATA };
				Cursor cursor = getContentResolver().query(mImageUri, filePathColumn, null, null,
						null);
				if (cursor == null) {
					mPhotoSavaPath = mImageUri.getPath();
				} else {
					try {
						int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
						// If the query fails, nothing is cropped.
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
			// resultCode is not checked here; any result with data is taken as crop output, and
			// its "path" extra names the cropped file.
			if (data != null) {
				try {
					mPhotoUploadPath = data.getStringExtra("path");
					// The rounded image is shown before the submit, and that submit sees
					// mPhotoUploadPath set, so it requests a picture update.
					mPhotoBitmap = BitmapUtil.toRoundedBitmap(BitmapFactory
							.decodeFile(mPhotoUploadPath));
					mAvatar.setImageBitmap(mPhotoBitmap);
					submitLinLiEditDredge();
				} catch (Exception e) {
					ToastManger.showToastOfDefault(this, R.string.read_photo_failed);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Hands the source file path to ClipImageActivity; its answer comes back under
	 * REQID_CROPPHOTO.
	 */
	public void startCropPhoto(String path) {
		Intent intent = new Intent(this, ClipImageActivity.class);
		intent.putExtra("path", path);
		startActivityForResult(intent, REQID_CROPPHOTO);
	}

}
