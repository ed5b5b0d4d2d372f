/*
 * Shows one existing comment (author, avatar, time, text and its pictures) and lets the user write
 * a reply with optional pictures. Pictures are chosen in MultiImageActivity. The returned list
 * fills mImageUrlList, which gets a trailing "add_img" placeholder, and mUpLoadImageUrlList, which
 * holds only the real paths. Each entry gets a PicSelectView recorded in mPicHashMap, so a delete
 * can remove it from the layout, the map and both lists. After the text is posted, a
 * QzoneUploadTask carries the pictures, and its onTempComplete callback steers it file by file.
 * onCreate reads mCommentData and mChannelId from the intent before initView uses them.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.CommentInfo;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.CreateChannelCommentRequestJson;
import com.talberix.http.response.CreateBaseCommentResponseJson;
import com.talberix.http.response.UploadQzonePhotoResult;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.upload.QzoneUploadTask;
import com.talberix.upload.UploadTaskType;
import com.talberix.util.MusicLog;
import com.talberix.util.ToastManger;
import com.talberix.util.Util;
import com.talberix.widget.GridViewEx;
import com.talberix.widget.PicSelectView;
import com.talberix.xkfriendclient.adapter.QzonePicAdapter;
import com.talberix.xkfriendclient.callback.IUploadTaskListener;
import com.talberix.xkfriendclient.qzone.model.QzoneUploadItem;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for replying to one channel comment. The reply text is posted first, and any pictures are
 * then uploaded against the comment id the server returns. The activity finishes with RESULT_OK
 * once the pictures are uploaded, or with a message once their upload has failed.
 */
public class PictureCommentDetailActivity extends BaseTabItemActivity implements View.OnClickListener, PicSelectView.OnViewClickListenner{
	/**
	 * Intent extra key for the CommentInfo being replied to, read with getSerializableExtra in
	 * onCreate.
	 */
	public static final String COMMENT_DATA = "comment_data";
	/**
	 * Intent extra key for the channel id; a missing extra reads as 0.
	 */
	public static final String CHANNEL_ID = "channel_id";
	private TextView mContent;
	private TextView mUserName;
	private ImageView mHeadImg;
	private TextView mTime;
	private EditText mComment_Et;
	private Button mComment_Btn;
	private String mPicHead;
	private CommentInfo mCommentData;
	private GridViewEx mPicGridView;
	/**
	 * Starts empty. After a selection returns it holds the chosen paths followed by the "add_img"
	 * placeholder entry.
	 */
	private ArrayList<String> mImageUrlList = new ArrayList<String>();
	/**
	 * Maps each path, including "add_img", to its thumbnail view so removePath can find the view
	 * to drop.
	 */
	private HashMap<String, PicSelectView> mPicHashMap = new HashMap<String, PicSelectView>();
	private LinearLayout mPhotoesLayout;
	private ImageView mPicBtn;
	private long mChannelId;
	/**
	 * True while the bottom picture panel is shown. The pic_icon button toggles it, and a touch
	 * that opens the keyboard clears it.
	 */
	private boolean isExtendState = false;
	private RelativeLayout mExtendBottomLayout;
	/**
	 * Stays null until the first selection returns; onClick treats null as zero pictures.
	 */
	private ArrayList<String> mUpLoadImageUrlList;
	/**
	 * Kept in a field so the onTempComplete callback can steer the running task; set to null once
	 * no file is left to send.
	 */
	private QzoneUploadTask mUploadTask;
	private DisplayImageOptions options;
	
	/**
	 * 获取原始list
	 */
	private ArrayList<String> getIntentArrayList(ArrayList<String> list) {
		// Drops every entry containing "add_img" so the picker receives only real paths, e.g.
		// ["a.jpg", "add_img"] becomes ["a.jpg"].
		ArrayList<String> nList = new ArrayList<String>();
		for (String url : list) {
			if (url.contains("add_img") == false) {
				nList.add(url);
			}
		}
		return nList;
	}

	@Override
	public void onPicClick(String path) {
		// Only an empty path opens the picker; any other path is ignored here. Request code 0 is
		// the one onActivityResult checks for.
		if(TextUtils.isEmpty(path)){
			Intent intent = new Intent(this, MultiImageActivity.class);
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("image_list", getIntentArrayList(mImageUrlList));
			intent.putExtras(bundle);
			startActivityForResult(intent, 0);
		}
	}
	
	private void initImageOptions(){
		// The default_head drawable stands in while the avatar loads, when its URI is empty and
		// when loading fails. Loaded images are cached both in memory and on disk.
		options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_head)
			.showImageForEmptyUri(R.drawable.default_head)
			.showImageOnFail(R.drawable.default_head).cacheInMemory(true)
			.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
			.considerExifParams(true).build();
	}
	private void initView(){
		setTitleLabel("回复评论");
		mComment_Et = (EditText)findViewById(R.id.comment_et);
		mComment_Et.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// When showSoftInputMethod reports true, the picture panel is closed so the
				// keyboard and the panel are not open together.
				if (Util.showSoftInputMethod(PictureCommentDetailActivity.this, (EditText) v)) {
					if(isExtendState){
						isExtendState = false;
						mExtendBottomLayout.setVisibility(View.GONE);
					}
		        }
				// Returning false leaves the touch unconsumed, so the EditText still handles it as
				// usual.
				return false;
			}
		});
		mComment_Btn = (Button)findViewById(R.id.comment_send);
		mContent = (TextView)findViewById(R.id.content);
		mUserName = (TextView)findViewById(R.id.user_name);
		mHeadImg = (ImageView)findViewById(R.id.user_icon);
		mTime = (TextView)findViewById(R.id.publish_time);
		mPicGridView = (GridViewEx)findViewById(R.id.pic_gridview);
		mPicBtn = (ImageView)findViewById(R.id.pic_icon);
		mPicBtn.setOnClickListener(this);
		mComment_Btn.setOnClickListener(this);
		// When no comment was passed, the header views stay empty. Otherwise mFromUserInfo and
		// mCommentInfo are dereferenced without checks.
		if(mCommentData != null){
			mUserName.setText(mCommentData.mFromUserInfo.mUserName);
			if(mCommentData.mToUserInfo != null && !TextUtils.isEmpty(mCommentData.mToUserInfo.mUserName)){
				// The "回复：" prefix and the recipient name are added only when a recipient with a
				// non-empty name exists.
				mContent.setText("回复："+mCommentData.mToUserInfo.mUserName+" "+mCommentData.mCommentInfo.mCmtContent);
			}else{
				mContent.setText(mCommentData.mCommentInfo.mCmtContent);
			}
			// The avatar URL is the App.getImageUrl() prefix followed by the author's mQpicUrl.
			ImageLoader.getInstance().displayImage(mPicHead
					+ mCommentData.mFromUserInfo.mQpicUrl, mHeadImg, options);
			mTime.setText(Util.timeFormat(this, mCommentData.mCommentInfo.mCreateTime));
			List<PicUrlInfo> list = mCommentData.mCommentInfo.mPicList;
			if(list != null && list.size() > 0){
				mPicGridView.setVisibility(View.VISIBLE);
				QzonePicAdapter picAdapter = new QzonePicAdapter(this,mCommentData.mCommentInfo.mPicList,false);
				mPicGridView.setAdapter(picAdapter);
				// ColorDrawable(0) is fully transparent, so tapping a grid cell shows no selector
				// highlight.
				mPicGridView.setSelector(new ColorDrawable(0));
			}else{
				mPicGridView.setVisibility(View.GONE);
			}
		}
		mExtendBottomLayout = (RelativeLayout)findViewById(R.id.comment_extend_bottom_layout);
		mPhotoesLayout = (LinearLayout)findViewById(R.id.selected_image_layout);
		// This first placeholder tile is never put in mPicHashMap, so removePath cannot remove it;
		// onActivityResult replaces it.
		PicSelectView mSPicSelectView = new PicSelectView(this);
		mSPicSelectView.setDefaultBg();
		mSPicSelectView.setViewClickListener(this);
		mPhotoesLayout.addView(mSPicSelectView);
	}
	/**
	 * 删除图片
	 * @param path
	 */
	private void removePath(String path) {
		// A path is only in the map after a selection has returned, so mUpLoadImageUrlList is
		// non-null whenever this branch runs.
		if (mPicHashMap.containsKey(path)) {
			PicSelectView mSPicSelectView = mPicHashMap.get(path);
			mPhotoesLayout.removeView(mSPicSelectView);
			mPicHashMap.remove(path);
			mUpLoadImageUrlList.remove(path);
			mImageUrlList.remove(path);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 0 && resultCode == RESULT_OK){
			mImageUrlList = (ArrayList<String>) data.getExtras().getSerializable("image_list");
			 
			// The copy is taken before "add_img" is appended, so the upload list holds only real
			// paths.
			mUpLoadImageUrlList = new ArrayList<String>(mImageUrlList);
			if(mImageUrlList != null){
				// The row is rebuilt from scratch with the placeholder last. Two returned paths
				// give three tiles: two images, then the default background.
				mPhotoesLayout.removeAllViews();
				mImageUrlList.add("add_img");
				for(String url: mImageUrlList){
					PicSelectView mSPicSelectView = new PicSelectView(this);
					mPicHashMap.put(url, mSPicSelectView);
					mSPicSelectView.setViewClickListener(this);
					mPhotoesLayout.addView(mSPicSelectView);
					if (url.contains("add_img")) {
						mSPicSelectView.setDefaultBg();
					} else {
						mSPicSelectView.setImage(url);
					}
				}
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.comment_send:
			if(TextUtils.isEmpty(mComment_Et.getText().toString())){
				Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
			}else{
				String content = mComment_Et.getText().toString();
				// The picture count, 0 when nothing was selected, is sent as the request's last
				// field.
				int imageCount = 0;
				if(mUpLoadImageUrlList != null){
					imageCount = mUpLoadImageUrlList.size();
				}
				requestCreateChannelComment(content, imageCount);
			}
			break;
		case R.id.pic_icon:
			// The keyboard is hidden first so it does not overlap the panel being toggled.
			Util.collapseSoftInputMethod(this);
			isExtendState = !isExtendState;
			if(isExtendState){
				mExtendBottomLayout.setVisibility(View.VISIBLE);
			}else{
				mExtendBottomLayout.setVisibility(View.GONE);
			}
			break;
		}
	}
	private void requestCreateChannelComment(String content,int mCmdType){
		onCreateDialog();
		// The reply is addressed to the author of the shown comment, so mCommentData must be
		// non-null by the time Send is pressed.
		CreateChannelCommentRequestJson json = new CreateChannelCommentRequestJson(mChannelId, 2, App.mUsrInfo.mUserID, mCommentData.mFromUserInfo.mUserId, content, mCmdType);
		HttpRequestHelper.startRequest(json,URLManger.getCreateChannelCommentUrl(), new IHttpInvokeListener() {
			
			@Override
			public void startHttpRequest(BaseHttpRequest request, String msgId) {}
			
			@Override
			public void requestError(BaseHttpRequest request, String error) {
				// Error and cancel only dismiss the loading dialog; the activity stays open so the
				// user can send again.
				BaseActivity.lodingDialog.dismiss();
			}
			
			@Override
			public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream baos) {
				MusicLog.printLog("zzwang", baos.toString());
				CreateBaseCommentResponseJson mlResp = new CreateBaseCommentResponseJson(baos.toString());
				// Only code 200 moves on. The server's new comment id becomes the key the pictures
				// are uploaded under.
				if(mlResp.mReturnCode == 200){
					if(mUpLoadImageUrlList !=null && mUpLoadImageUrlList.size() > 0){
						uploadActivityImage(mUpLoadImageUrlList, mlResp.mCommentInfo.mCommentInfo.mCmtId);
					}else{
						setResult(RESULT_OK);
						finish();
					}
				}
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest request) {
				BaseActivity.lodingDialog.dismiss();
			}
		});
	}
	/**
	 * RESULT_OK is still returned here because the text reply was already created before the
	 * picture upload started.
	 */
	private void onUploadFailed() {
		BaseActivity.lodingDialog.dismiss();
		ToastManger.showToastInUiThread(this, "图片上传失败");
		setResult(RESULT_OK);
		finish();
	}
	private void uploadActivityImage(List<String> imageList,long tempId){
		// The upload item ties the image list to the new comment id under the CHANNELCOMMENT task
		// type.
		QzoneUploadItem item = new QzoneUploadItem(tempId, imageList, UploadTaskType.CHANNELCOMMENT);
		mUploadTask = new QzoneUploadTask(item);
		mUploadTask.setIUploadTaskListener(new IUploadTaskListener() {
			
			@Override
			public void onUploadProgress(double progress) {
				MusicLog.printLog("zzwang", "progress: "+progress);
			}
			
			@Override
			public void onUploadFinish() {
				setResult(RESULT_OK);
				finish();
			}
			
			@Override
			public void onUploadError(String error) {
				onUploadFailed();
			}
			
			@Override
			public void onTempComplete(ByteArrayOutputStream baos) {
				MusicLog.printLog("onTempComplete", baos.toString());
				UploadQzonePhotoResult result = new UploadQzonePhotoResult(baos.toString());
				// Codes 201 and 4011 hand the server's mPicUploadTempSize to the task. Code 200
				// moves to the next file, and the task is stopped and dropped once none are left.
				// Every other code stops the task and fails the upload.
				switch(result.mReturnCode){
				case 201:
				case 4011:
					mUploadTask.setUploadAlreadySize(result.mPicInfo.mPicUploadTempSize);
					break;
				case 200:
					boolean hasSend = mUploadTask.continueUploadFileList();
					if(!hasSend){
						mUploadTask.stop();
						mUploadTask = null;
					}
					break;
				default:
					mUploadTask.stop();
					onUploadFailed();
					break;
				}
			}
			
			@Override
			public void onStopUpload() {}
		});
		// The listener is registered before upload() is called so that no callback is missed.
		mUploadTask.upload();
	}
	@Override
	public void onDeleteClick(String path) {
		removePath(path);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic_comment_detail_activity);
		// mPicHead and the image options must be set before initView, which uses both to load the
		// avatar.
		mPicHead = App.getImageUrl();
		initImageOptions();
		// mCommentData and mChannelId are read before initView, which fills the header from
		// mCommentData.
		mCommentData = (CommentInfo)getIntent().getSerializableExtra(COMMENT_DATA);
		mChannelId = getIntent().getLongExtra(CHANNEL_ID, 0);
		initView();
	}
}
