/*
 * Lets the user write a new topic or edit an existing one, with a title, body, emoticons and up to
 * nine pictures, then sends it to the server and queues any new local pictures for background
 * upload. The intent's from_where extra picks the mode: 0 publishes, 1 edits the ChannelInfo
 * passed in. New picture paths live in mImageUrlList, which always ends with the "add_img"
 * placeholder for the add tile, while pictures already on the server stay in mEditPicList.
 * mPicHashMap ties each path or small URL to its thumbnail view, so removing a picture updates the
 * lists, the view strip and the counter together. A bottom panel that shows either the photo strip
 * or the emoticon grid takes the soft keyboard's height and swaps with the keyboard through
 * handleBottomExtendClicked.
 */
package com.talberix.xkfriendclient;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.configinfo.PathUtil;
import com.talberix.datastructure.ChannelInfo;
import com.talberix.datastructure.EmotionInfo;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.datastructure.SimpleUserInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.CreateChannelRequestJson;
import com.talberix.http.request.json.EditChannelRequestJson;
import com.talberix.http.response.CreateChannelResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.upload.QzoneUploadMgr;
import com.talberix.upload.UploadTaskType;
import com.talberix.util.MusicLog;
import com.talberix.util.ToastIntegralUtil;
import com.talberix.util.ToastManger;
import com.talberix.util.Util;
import com.talberix.widget.ChatEditText;
import com.talberix.widget.EmotionLayout;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.widget.PicSelectView;
import com.talberix.widget.SelectPhotoPopWindow;
import com.talberix.xkfriendclient.qzone.model.QzoneUploadItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 主题发表/编辑界面
 */
public class PublishChannelActivity extends BaseTabItemActivity implements View.OnClickListener, PicSelectView.OnViewClickListenner,
		View.OnTouchListener,SelectPhotoPopWindow.SelectPhotoBtnClickListener,EmotionLayout.OnEmotionClickListener,TextWatcher
{
	/**
	 * Result extra set on success: 1 when new local pictures were queued for upload, 0 when none
	 * were.
	 */
	public final static String INTENT_HAVE_PIC = "have_pic";
	/**
	 * Intent extra choosing the mode: 0 publishes a new topic, 1 edits the passed channel; other
	 * values leave the title and picture setup undone.
	 */
	public final static String FROM_WHERE = "from_where";
	private LinearLayout mExtendBottomLayout;// 底部控件

	private LinearLayout mPhotoesLayout;// 照片列表

	private HorizontalScrollView mHorizontalScrollView;

	private View mExtendLayout;// 照片扩展层

	private View mExtendBottomView;

	private EmotionLayout mEmotionCover;
	
	private TextView mTitleRightTv;

	private TextView mPicNumTv;

	/**
	 * True while the bottom panel is open at keyboard height; set and cleared only by
	 * handleBottomExtendClicked.
	 */
	private boolean isExtendState = false;// 扩展状态

	private PicSelectView mAddView;

	/**
	 * Height of the bottom panel in pixels, measured from the last keyboard opening and saved in
	 * preferences across sessions.
	 */
	private int mKeyboardHeight;

	/**
	 * Treated as "keyboard or panel is covering the bottom"; the layout listener keeps it true
	 * while the panel is open even after the keyboard hides.
	 */
	private boolean mIsBoradExpand = false;

	private String mPhotoName;

	private String mPhotoSavePath;

	private Handler mHandler = new Handler();

	private Uri mPhotoSaveUri;
	
	private int mFromWhere = 0;
	
	private String mTitle;
	
	private String mContent;
	
	private ChannelInfo mChannelInfo;
	
	/**
	 * New local picture paths in display order, always followed by the "add_img" placeholder, so
	 * the count of new pictures is size() - 1.
	 */
	private ArrayList<String> mImageUrlList = new ArrayList<String>();
	
	
	
	private ChatEditText mTitleEt;
	
	private ChatEditText mContentEt;
	
	/**
	 * Pictures already on the server in edit mode; removing one here records its id in
	 * mDetelePicId.
	 */
	private List<PicUrlInfo> mEditPicList;
	
	/**
	 * Scratch list rebuilt on each preview tap, holding mImageUrlList without its placeholder.
	 */
	private ArrayList<String> mImageEditUrlList = new ArrayList<String>();
	
	/**
	 * Maps a local path, a server small URL or "add_img" to its thumbnail view, so removePath can
	 * find the view to drop.
	 */
	private HashMap<String, PicSelectView> mPicHashMap = new HashMap<String, PicSelectView>();
	
	private SelectPhotoPopWindow mPopWindow;
	
	/**
	 * Ids of server pictures the user removed while editing, sent with the edit request.
	 */
	private List<Long> mDetelePicId = new ArrayList<Long>();

	private int mChannelType;
	
	// 扩展类型，0：照片，1：表情，2：收起扩展
	private int mExtendsType = 2;

	private View mEmotionBtn; // 发送表情按钮

	private View mPicBtn;// 发送图片

	private View mBackView;

	/**
	 * Values for handleBottomExtendClicked and mExtendsType: photo strip, emoticon grid, or close
	 * the panel.
	 */
	private final int OPEN_EXTENDS = 0;
	private final int OPEN_EMOTION = 1;
	private final int CLOSE_EXTENS = 2;

	// requestCode:
	private final int REQID_CAMARA = 9527;
	/**
	 * Request codes that let onActivityResult tell a camera capture from an album pick.
	 */
	private final int REQID_ALBUM = 9528;
	
	@Override
	protected void onCreate(Bundle arg0) {

		super.onCreate(arg0);
		// The layout must be set before initView looks up any view.
		setContentView(R.layout.publish_channel_activity);

		Intent intent = getIntent();

		// Only the create request uses this type; editing keeps the channel's own type.
		mChannelType = intent.getIntExtra("intent_channel_type", 0);
		mFromWhere = intent.getIntExtra(FROM_WHERE, 0);
		
		// Needed only in edit mode, for the prefilled text, existing pictures and the channel id.
		mChannelInfo = (ChannelInfo) intent.getSerializableExtra("intent_channel_data");
		
		// Starts from the last saved height so the panel has a size before the keyboard is seen in
		// this session.
		mKeyboardHeight = InfoSharedPreferences.getSharedPreferences(this).getKeyboardHeight();

		initView();
		// Registered after initView so the listener runs against the finished layout.
		getKeyboardHeight();
	}

	/**
	 * Watches every layout pass and infers the soft keyboard from how much of the screen the
	 * visible frame leaves out.
	 */
	private void getKeyboardHeight()
	{

		final View rootview = this.getWindow().getDecorView();
		ViewTreeObserver vto = rootview.getViewTreeObserver();

		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{

			@Override
			public void onGlobalLayout()
			{

				Rect r = new Rect();
				rootview.getWindowVisibleDisplayFrame(r);
				int screenHeight = rootview.getRootView().getHeight();

				// Root view height minus the visible frame's bottom; e.g. 1920 - 1100 = 820 means
				// a keyboard about 820 px tall.
				int heightDifference = screenHeight - r.bottom;

				// Gaps of 100 px or less are treated as system bars rather than a keyboard.
				if (heightDifference > 100)
				{
					mKeyboardHeight = heightDifference;
					mIsBoradExpand = true;
				}
				else
				{
					// While the panel is open it replaces the keyboard, so the flag must stay set
					// even with no keyboard gap.
					if(!isExtendState)
					{
						mIsBoradExpand = false;
					}
				}
			}
		});

	}

	private void initView()
	{

		mTitleRightTv = (TextView) findViewById(R.id.leftback_rightbtn_tv);
		// Label and colour of the send button in the title bar.
		mTitleRightTv.setText("发送");
		mTitleRightTv.setTextColor(getResources().getColor(R.color.wight_grey));
		mTitleRightTv.setVisibility(View.VISIBLE);
		mTitleRightTv.setOnClickListener(this);
		
		mTitleEt = (ChatEditText) findViewById(R.id.channel_title);
		mTitleEt.setOnTouchListener(this);
		
		mContentEt = (ChatEditText) findViewById(R.id.channel_content);
		mContentEt.setOnTouchListener(this);

		mEmotionBtn = findViewById(R.id.icon_text_switch);
		mEmotionBtn.setOnClickListener(this);

		mPicBtn = findViewById(R.id.pic_text_switch);
		mPicBtn.setOnClickListener(this);

		// 扩展条
		mExtendBottomLayout = (LinearLayout) findViewById(R.id.extends_layout);
		
		// Publish mode: the add tile is created now but only placed into the strip when the panel
		// is first inflated.
		if(mFromWhere == 0)
		{
			
			setTitleLabel("发表主题");
			
			mAddView = new PicSelectView(this);
			mAddView.setDefaultBg();
			mAddView.setViewClickListener(this);
			mImageUrlList.add("add_img");
			mPicHashMap.put("add_img", mAddView);
		}
		else if (mFromWhere == 1)
		{
			// 来自修改界面，初始化编辑数据
			setTitleLabel("编辑主题");
			
			// Edit mode with no channel passed skips all prefilling and leaves no add tile.
			if(mChannelInfo != null) {
				mTitleEt.setText(mChannelInfo.mChannelInfo.mChannelTitle);
				mContentEt.setText(mChannelInfo.mChannelInfo.mChannelContent);
				List<PicUrlInfo> picUrlInfos = mChannelInfo.mChannelInfo.mPicUrlList;
				if(picUrlInfos != null && picUrlInfos.size() != 0) {
					// Inflated here rather than lazily because the existing pictures must be
					// placed in the strip before the panel is opened.
					if (mExtendBottomView == null)
					{
						
						mExtendBottomView = View.inflate(this, R.layout.pic_comment_bottom, null);
						mExtendLayout = mExtendBottomView.findViewById(R.id.comment_extend_bottom_layout);
						
						mHorizontalScrollView = (HorizontalScrollView) mExtendBottomView
								.findViewById(R.id.scrollview);
						mPhotoesLayout = (LinearLayout) mExtendBottomView.findViewById(R.id.selected_image_layout);
						mPicNumTv = (TextView) mExtendBottomView.findViewById(R.id.pic_num);

						mEmotionCover = (EmotionLayout) mExtendBottomView.findViewById(R.id.emotion_cover);
						mEmotionCover.setEmotionListner(this);

						mExtendBottomLayout.addView(mExtendBottomView, ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT);
					}
					
					// Existing pictures are tracked in mEditPicList, so the new-picture list
					// starts with only the placeholder.
					mImageUrlList.add("add_img");
					
					mEditPicList = mChannelInfo.mChannelInfo.mPicUrlList;
					
					Iterator<PicUrlInfo> it = mEditPicList.iterator();
					
					// Marks every existing picture as a server picture.
					while(it.hasNext()) {
						final PicUrlInfo pui = it.next();
						pui.misEditPic = true;
					}
					
					mPicNumTv.setText(mEditPicList.size() + "");
					
					// Server pictures come first in the strip, keyed by small URL so removePath
					// can find them.
					for(PicUrlInfo picurl:mEditPicList) {
						final PicSelectView picSelectView = new PicSelectView(this);
						mPicHashMap.put(picurl.mSmallPicUrl, picSelectView);
						picSelectView.setViewClickListener(this);
						mPhotoesLayout.addView(picSelectView);
						picSelectView.setUrlImage(picurl.mSmallPicUrl);
					}
					// The add tile goes after the existing pictures; mAddView stays null on this
					// path.
					PicSelectView picSelectView = new PicSelectView(this);
					mPicHashMap.put("add_img", picSelectView);
					picSelectView.setViewClickListener(this);
					mPhotoesLayout.addView(picSelectView);
					picSelectView.setDefaultBg();
				}else {
					// Edit mode with no existing pictures behaves like publish mode.
					mAddView = new PicSelectView(this);
					mAddView.setDefaultBg();
					mAddView.setViewClickListener(this);
					mImageUrlList.add("add_img");
					mPicHashMap.put("add_img", mAddView);
				}
			}
			
		}
		
		mBackView = findViewById(R.id.leftback_title_btn);
		mBackView.setOnClickListener(this);
	}
	
	/**
	 * Removes a picture by path or small URL and recomputes the counter as new pictures plus
	 * remaining server pictures.
	 */
	private void removePath(String path) {
		
		int num = 0;
		
		if (mPicHashMap.containsKey(path))
		{
			mPhotoesLayout.removeView(mPicHashMap.get(path));
			mPicHashMap.remove(path);
			mImageUrlList.remove(path);
			// size() - 1 leaves out the placeholder.
			num = mImageUrlList.size() - 1;
		}
		
		// For a server picture, its id is queued for deletion; the break right after the removal
		// ends the loop before the iterator moves on.
		if(mEditPicList != null) {
			for(PicUrlInfo info:mEditPicList) {
				if(path.equals(info.mSmallPicUrl)) {
					mEditPicList.remove(info);
					mDetelePicId.add(info.mPicId);
					break;
				}
			}
			// e.g. two server pictures and one new picture, removing one server URL: num = 1 new +
			// 1 remaining = 2.
			num += mEditPicList.size();
		}
		
		mPicNumTv.setText(num + "");
	}

	/**
	 * 请求创建主题
	 */
	private void requestCreateChannel(String title,String content,int picNum) {
		
		// Shows the shared loading dialog that each callback later dismisses.
		onCreateDialog();
		HttpRequestHelper.startRequest(new CreateChannelRequestJson(App.mUsrInfo.mUserID, title, content, mChannelType, picNum)
				, URLManger.getCreateChannelUrl(), new IHttpInvokeListener()
				{

					@Override
					public void startHttpRequest(BaseHttpRequest request, String url)
					{
						
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest request)
					{
						BaseActivity.lodingDialog.dismiss();
					}

					@Override
					public void requestError(BaseHttpRequest request, String errMsg)
					{
						loadingDismiss();
					}


					@Override
					public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream output)
					{
						BaseActivity.lodingDialog.dismiss();
						
						MusicLog.printLog("jdoe", output.toString());
						
						final CreateChannelResponseJson response = new CreateChannelResponseJson(output.toString());
						
						// Anything other than 200 leaves the screen open with no message.
						if (response.mReturnCode == 200)
						{
							
							// Copied so dropping the placeholder does not change the screen's
							// list.
							final ArrayList<String> urlList = new ArrayList<String>(mImageUrlList);
							
							urlList.remove(urlList.size()-1);
							if(urlList.size() > 0) {
								
								// The upload is keyed to the channel id returned by the server.
								final QzoneUploadItem uploadItem = new QzoneUploadItem(response.mChannelInfo.mChannelId, urlList, UploadTaskType.CHANNEL);
								
								ChannelInfo channelInfo = new ChannelInfo();
								SimpleUserInfo userInfo = new SimpleUserInfo();
								userInfo.mUserId = App.mUsrInfo.mUserID;
								userInfo.mUserName = App.mUsrInfo.mUserName;
								userInfo.mUserPic = App.mUsrInfo.mPicPath;
								channelInfo.mUserInfo = userInfo;

								// Builds a local preview of the channel from the file paths so it
								// can be shown before the upload finishes.
								response.mChannelInfo.mPicUrlList = getPicUrlList(urlList);
								
								response.mChannelInfo.isPrasice = 1;
								// Marks the preview as a local item.
								response.mChannelInfo.mIsLocal = true;
								channelInfo.mChannelInfo = response.mChannelInfo;
								uploadItem.setChannelInfo(channelInfo);
								QzoneUploadMgr mgr = QzoneUploadMgr.getInstance(getApplicationContext());
								mgr.addChannelUploadItem(uploadItem);
								mgr.startUpload();
								final Intent intent = new Intent();
								intent.putExtra(INTENT_HAVE_PIC, 1);
								setResult(RESULT_OK, intent);
								finish();
								
							}else {
								final Intent intent = new Intent();
								intent.putExtra(INTENT_HAVE_PIC, 0);
								setResult(RESULT_OK, intent);
								finish();
							}
							
							// The score toast is shown after finish() has been called, through the
							// toast helper.
							if(!TextUtils.isEmpty(response.mChannelInfo.mScore)) {
								ToastIntegralUtil.showShortToast(PublishChannelActivity.this, "发布成功", response.mChannelInfo.mScore);
							}
						}
						
					}
		});
		
	}
	
	/**
	 * Sends the edited text, total picture count and ids of removed server pictures; new local
	 * pictures are uploaded afterwards like in create.
	 */
	private void requestEditChannel(long channelId, String title, String content, int picNum, List<Long> imageIds)
	{

		onCreateDialog();
		HttpRequestHelper.startRequest(
				new EditChannelRequestJson(App.mUsrInfo.mUserID, channelId, title, content, picNum, imageIds),
				URLManger.getEditChannelUrl(), new IHttpInvokeListener()
				{

					@Override
					public void startHttpRequest(BaseHttpRequest request, String url)
					{

					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest request)
					{
						BaseActivity.lodingDialog.dismiss();
					}

					@Override
					public void requestError(BaseHttpRequest request, String errMsg)
					{
						BaseActivity.lodingDialog.dismiss();
					}

					@Override
					public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream output)
					{
						BaseActivity.lodingDialog.dismiss();

						MusicLog.printLog("jdoe", output.toString());

						final CreateChannelResponseJson response = new CreateChannelResponseJson(output.toString());

						if (response.mReturnCode == 200)
						{

							final ArrayList<String> urlList = new ArrayList<String>(mImageUrlList);
							
							// Guards the placeholder removal against an empty list.
							if (urlList.size() > 0) {
								urlList.remove(urlList.size() - 1);
							}
							
							if (urlList.size() > 0)
							{

								final QzoneUploadItem uploadItem = new QzoneUploadItem(response.mChannelInfo.mChannelId,
										urlList, UploadTaskType.CHANNEL);
								
								// Tells the upload item it adds to an existing channel.
								uploadItem.mIsEdit = 1;
								
								ChannelInfo channelInfo = new ChannelInfo();
								SimpleUserInfo userInfo = new SimpleUserInfo();
								userInfo.mUserId = App.mUsrInfo.mUserID;
								userInfo.mUserName = App.mUsrInfo.mUserName;
								userInfo.mUserPic = App.mUsrInfo.mPicPath;
								channelInfo.mUserInfo = userInfo;

								response.mChannelInfo.mPicUrlList = getPicUrlList(urlList);

								response.mChannelInfo.isPrasice = 1;
								response.mChannelInfo.mIsLocal = true;
								channelInfo.mChannelInfo = response.mChannelInfo;
								uploadItem.setChannelInfo(channelInfo);
								QzoneUploadMgr mgr = QzoneUploadMgr.getInstance(getApplicationContext());
								mgr.addChannelUploadItem(uploadItem);
								mgr.startUpload();
								final Intent intent = new Intent();
								intent.putExtra(INTENT_HAVE_PIC, 1);
								setResult(RESULT_OK, intent);
								finish();

							}
							else
							{
								final Intent intent = new Intent();
								intent.putExtra(INTENT_HAVE_PIC, 0);
								setResult(RESULT_OK, intent);
								finish();
							}
						}

					}
				});

	}
	
	/**
	 * Builds the preview list: server pictures first, then each given local path as both the large
	 * and small URL; returns null for a null input.
	 */
	private List<PicUrlInfo> getPicUrlList(ArrayList<String> dataList) {
		
		if(dataList != null) {
			List<PicUrlInfo> imageUrlBeans = new ArrayList<PicUrlInfo>();
			if(mEditPicList != null && mEditPicList.size() > 0) {
				imageUrlBeans.addAll(mEditPicList);
			}
			PicUrlInfo imageUrlBean;
			for(String picUrl : dataList) {
				imageUrlBean = new PicUrlInfo();
				imageUrlBean.mPicUrl = picUrl;
				imageUrlBean.mSmallPicUrl = picUrl;
				imageUrlBeans.add(imageUrlBean);
			}
			
			return imageUrlBeans;
		}
		
		return null;
	}

	/**
	 * 点击图片扩展后，收起键盘，处理扩展界面
	 * 
	 * @param type
	 *            扩展类型
	 */
	private void handleBottomExtendClicked(int type)
	{

		// The panel is inflated on first use; in publish mode this is where the add tile enters
		// the strip.
		if (mExtendBottomView == null)
		{
			mExtendBottomView = View.inflate(this, R.layout.pic_comment_bottom, null);
			mExtendLayout = mExtendBottomView.findViewById(R.id.comment_extend_bottom_layout);
			
			mHorizontalScrollView = (HorizontalScrollView) mExtendBottomView
					.findViewById(R.id.scrollview);

			mPhotoesLayout = (LinearLayout) mExtendBottomView.findViewById(R.id.selected_image_layout);
			mPhotoesLayout.addView(mAddView);
			
			mPicNumTv = (TextView) mExtendBottomView.findViewById(R.id.pic_num);
			
			mEmotionCover = (EmotionLayout) mExtendBottomView.findViewById(R.id.emotion_cover);
			mEmotionCover.setEmotionListner(this);
			
			mExtendBottomLayout.addView(mExtendBottomView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		}

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mExtendBottomLayout
				.getLayoutParams();

		// Three cases while open: same type again goes back to the keyboard, CLOSE_EXTENS hides
		// the panel, another type swaps contents.
		if (isExtendState)
		{
			// 如果此时是扩展状态
			if(type == mExtendsType){
				// 1. 如果是第二次点击当前类型的扩展，则显示软键盘
				{
					// The keyboard is shown first and the panel closed 250 ms later, giving the
					// keyboard time to take the freed space.
					Util.showSoftInputMethod(this, mContentEt);
					
					mHandler.postDelayed(new Runnable()
					{
						
						@Override
						public void run()
						{
							if(isExtendState) {
								handleBottomExtendClicked(CLOSE_EXTENS);
								mIsBoradExpand = true;
							}
						}
					}, 250);
				}
			
			}else{
				// 如果不是当前类型
				if(type == CLOSE_EXTENS)
				{
					// a. 如果点击了收起
					isExtendState = false;
					mIsBoradExpand = false;
					// 隐藏切换界面
					layoutParams.height = 0;
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
							| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
					mExtendBottomLayout.setLayoutParams(layoutParams);
				}else{
					// b. 如果没有收起
					mExtendsType = type;

					if (type == OPEN_EXTENDS)
					{
						mExtendLayout.setVisibility(View.VISIBLE);
						mEmotionCover.setVisibility(View.GONE);
					}
					else if (type == OPEN_EMOTION)
					{
						mExtendLayout.setVisibility(View.GONE);
						mEmotionCover.setVisibility(View.VISIBLE);
					}

					// Switching between photos and emoticons keeps the panel open at its height.
					mIsBoradExpand = true;
				}
			}

		}
		else
		{
			// 当前非扩展状态
			isExtendState = true;
			mExtendsType = type;
			if (type == OPEN_EXTENDS)
			{
				mExtendLayout.setVisibility(View.VISIBLE);
				mEmotionCover.setVisibility(View.GONE);
			}
			else if (type == OPEN_EMOTION)
			{
				mExtendLayout.setVisibility(View.GONE);
				mEmotionCover.setVisibility(View.VISIBLE);
			}
			mIsBoradExpand = true;
			// Sizing the panel like the keyboard keeps the input fields where they were when the
			// keyboard goes away.
			layoutParams.height = mKeyboardHeight;
			// Adjust-pan stops the window from resizing as the keyboard collapses under the panel.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
					| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			mExtendBottomLayout.setLayoutParams(layoutParams);
			
			// mIsBoradExpand was set true just above, so the keyboard is always collapsed here.
			if (mIsBoradExpand)
			{
				Util.collapseSoftInputMethod(this);
			}
		}
	}

	@Override
	public void onPicClick(String path)
	{
		
		if(TextUtils.isEmpty(path)) {		
			if (mPopWindow == null)
			{
				mPopWindow = new SelectPhotoPopWindow(this, this);
			}

			mPopWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
		}else {
			//点看大图
			if(mImageEditUrlList.size() > 0) {
				mImageEditUrlList.clear();
			}
			// Stops one short to leave out the placeholder.
			for(int i = 0; i < mImageUrlList.size() - 1; i++) {
				mImageEditUrlList.add(mImageUrlList.get(i));
			}
			List<PicUrlInfo> picList = getPicUrlList(mImageEditUrlList);
			int index = 0;
			// Index in the combined list; e.g. two server pictures and a tap on the first new one
			// gives 2. A path not found falls back to 0.
			for(int i = 0; i < picList.size(); i++) {
				if(path.equals(picList.get(i).mSmallPicUrl)) {
					index = i;
					break;
				}
			}
			Intent intent = new Intent(this,BigPictureActivity.class);
			intent.putExtra("image_urls",(Serializable)picList);
			intent.putExtra("is_local", true);
			intent.putExtra("image_index", index);
			intent.putExtra("intent_need_pichead", true);
			startActivity(intent);
		}
	}

	@Override
	public void onDeleteClick(String path)
	{
		
		removePath(path);
	}

	@Override
	public void onCamaraClick()
	{
		
		// Edit mode counts server pictures plus new ones plus the placeholder; e.g. 3 + 6 + 1 = 10
		// refuses a tenth picture.
		if(mEditPicList != null && mImageUrlList != null && mImageUrlList.size() + mEditPicList.size() >= 10) {
			ToastManger.showToastInUiThread(this, "最多添加9张图片");
			return;
		}
		
		// Publish mode: nine pictures plus the placeholder is 10.
		if(mImageUrlList != null && mImageUrlList.size() >= 10) {
			ToastManger.showToastInUiThread(this, "最多添加9张图片");
			return;
		}

		try
		{
			// 启动相机，图片保存的地址SD卡图片地址
			mPhotoName = getFileName();
			// The camera writes to this file, and onActivityResult reads the same path back.
			mPhotoSavePath = PathUtil.IMG_UPLOAD_SAVE_PATH + mPhotoName + ".jpg";
			File cameraPath = new File(PathUtil.IMG_UPLOAD_SAVE_PATH);
			if (!cameraPath.exists())
			{
				cameraPath.mkdirs();
			}

			mPhotoSaveUri = Uri.fromFile(new File(mPhotoSavePath));
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoSaveUri);
			startActivityForResult(intent, REQID_CAMARA);
		}
		catch (Exception e)
		{
			ToastManger.showToastOfDefault(this, "打开相机失败");
			return;
		}
	}

	@Override
	public void onAlbumClick()
	{
		
		// The album screen gets the current new pictures and, in edit mode, the count of server
		// pictures so it can apply the limit.
		Intent intent = new Intent(this, MultiImageActivity.class);
		Bundle bundle = new Bundle();
		if(mEditPicList != null) {
			bundle.putInt("num", mEditPicList.size());
			Log.d("TAGssss", "onAlbumClick: "+""+mEditPicList.size());
		}

		// The placeholder is removed before passing the list on.
		bundle.putStringArrayList("image_list", getIntentArrayList(mImageUrlList));
		Log.d("TAGssss", "onAlbumClick: "+mImageUrlList.size());
		intent.putExtras(bundle);
		startActivityForResult(intent, REQID_ALBUM);
	}
	
	@Override
	public void onCancelClick() {
	}


	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.leftback_rightbtn_tv:
			
			// The send button checks that title and content are both non-empty before any request.
			mTitle = mTitleEt.getText().toString();
			mContent = mContentEt.getText().toString();
			
			if(TextUtils.isEmpty(mTitle)){
				Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
				break;
			}else if(TextUtils.isEmpty(mContent)){
				Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			
			if(mFromWhere == 0)
			{
				// Picture count excludes the placeholder.
				requestCreateChannel(mTitle, mContent, (mImageUrlList != null) ? mImageUrlList.size() - 1 : 0);
			}
			else if (mFromWhere == 1)
			{
				int picNum = mEditPicList != null ? mEditPicList.size() : 0;
				// Edit count = remaining server pictures + new pictures; e.g. 2 + (4 - 1) = 5.
				picNum = picNum + ((mImageUrlList != null && mImageUrlList.size() > 0) ?(mImageUrlList.size()-1) : 0);
				
				requestEditChannel(mChannelInfo.mChannelInfo.mChannelId, mTitle, mContent, picNum, mDetelePicId);
			}
			break;
		case R.id.leftback_title_btn:
			// Back asks for confirmation instead of closing.
			showBackDialog();
			break;
		case R.id.pic_text_switch:
			handleBottomExtendClicked(OPEN_EXTENDS);
			break;

		case R.id.icon_text_switch:
			handleBottomExtendClicked(OPEN_EMOTION);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Touching a text field closes the panel after 250 ms, the same delay as in
	 * handleBottomExtendClicked.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// 触摸输入框时延迟收起扩展层
		mHandler.postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				if(isExtendState) {
					handleBottomExtendClicked(CLOSE_EXTENS);
					mIsBoradExpand = true;
				}
			}
		}, 250);

		// Returning false lets the field still take focus and open the keyboard.
		return false;
	}

	/**
	 * Names the photo after the current time, to the second.
	 */
	private String getFileName()
	{

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		Date date = new Date();

		return "image" + dateFormat.format(date);
	}

	/**
	 * Copies the list without any entry containing "add_img".
	 */
	private ArrayList<String> getIntentArrayList(ArrayList<String> oriList) {
		ArrayList<String> targetList = new ArrayList<String>();
		for (String path : oriList) {
			if (!path.contains("add_img")) {
				targetList.add(path);
			}
		}
		return targetList;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		// The album result replaces the list of new pictures; its entries carry no placeholder, so
		// one is added before the strip is rebuilt.
		if (requestCode == REQID_ALBUM)
		{
			Log.v("msmith", "requestCode == REQID_ALBUM");
			if (resultCode == RESULT_OK)
			{
				mImageUrlList = (ArrayList<String>) data.getExtras().getSerializable("image_list");
					if(mImageUrlList != null){
						// 发表时清除所有图片，编辑时只清除新添加的图片
						if(mFromWhere == 0) {
							// Publish mode clears the whole strip, add tile included.
							mPhotoesLayout.removeAllViews();
						}else if(mFromWhere == 1) {
							if(mEditPicList != null && mEditPicList.size()!=0){
								// Edit mode keeps the leading server-picture views and removes
								// only the new pictures and the add tile after them.
								mPhotoesLayout.removeViews(mEditPicList.size(), (mPhotoesLayout.getChildCount() - mEditPicList.size()));
							}else {
								mPhotoesLayout.removeAllViews();
							}
						}
						if(mEditPicList != null && mEditPicList.size() !=0){
							mPicNumTv.setText((mImageUrlList.size() + mEditPicList.size()) + "");
						}else {
							mPicNumTv.setText(mImageUrlList.size() + "");
						}
						

						mImageUrlList.add("add_img");
						
						for (String path : mImageUrlList)
						{
							final PicSelectView picSelectView = new PicSelectView(this);
							// Rebuilds one thumbnail per entry, the placeholder becoming the add
							// tile at the end.
							mPicHashMap.put(path, picSelectView);
							picSelectView.setViewClickListener(this);
							mPhotoesLayout.addView(picSelectView);
							
							if(path.contains("add_img")){
								picSelectView.setDefaultBg();
							}else {
							picSelectView.setImage(path);
							}
						}
						
						// Posted so the scroll runs after the new views are laid out, showing the
						// end of the strip.
						mHorizontalScrollView.post(new Runnable() {
							@Override
							public void run() {
								mHorizontalScrollView.smoothScrollTo(
										FriendApplication.mScreenWidth, 0);
							}
						});
					}
			}
		}
		else if (requestCode == REQID_CAMARA)
		{
			if (resultCode == RESULT_OK)
			{
				// A camera capture is inserted just before the placeholder, both in the list and
				// in the strip.
				final PicSelectView picSelectView = new PicSelectView(this);
				picSelectView.setViewClickListener(this);
				picSelectView.setImage(mPhotoSavePath);
				int count = 0;
				App.scanImg(mPhotoSavePath);

                if (mFromWhere == 0) {
                    // e.g. publish list ["a", "add_img"]: count = 1, the photo goes to index 1 and
                    // the counter shows 2.
                    count = mImageUrlList.size() - 1;
                    mImageUrlList.add(count, mPhotoSavePath);
                } else if (mFromWhere == 1) {
                    // The view index skips the server pictures at the front; e.g. 2 server
                    // pictures and only the placeholder give count 2 and a counter of 3.
                    count = (mEditPicList != null ? mEditPicList.size() : 0) + mImageUrlList.size() - 1;
                    mImageUrlList.add(mImageUrlList.size() - 1, mPhotoSavePath);
                }
                mPhotoesLayout.addView(picSelectView, count);
                mPicHashMap.put(mPhotoSavePath, picSelectView);

                mPicNumTv.setText(count + 1 + "");

                mHorizontalScrollView.post(new Runnable() {

                    @Override
                    public void run() {

                        mHorizontalScrollView.smoothScrollTo(
                                FriendApplication.mScreenWidth, 0);

                    }
                });

			}
		}
	}
	@Override
	public void onEmotionClick(EmotionInfo info)
	{
		
		// Emoticons go into the title when it has focus, otherwise into the content.
		if (mTitleEt.hasFocus())
		{
			mTitleEt.insertDrawable(info.mText, info.mResourceId);
		}
		else
		{
			mContentEt.insertDrawable(info.mText, info.mResourceId);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the back key is handled here; other keys go to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			showBackDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void showBackDialog() {


		AlertDialog.Builder builder = new AlertDialog.Builder(PublishChannelActivity.this);
		
		builder.setMessage("确定放弃编辑吗？");
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.create().show();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Saves the measured keyboard height for the next time this screen opens.
		InfoSharedPreferences.getSharedPreferences(this).setKeyboardHeight(mKeyboardHeight);
		Util.collapseSoftInputMethod(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
		// Runs after each text change and resets the send button's colour.
		if(!TextUtils.isEmpty(mTitleEt.getText()) && !TextUtils.isEmpty(mContentEt.getText())){
			mTitleRightTv.setTextColor(getResources().getColor(R.color.wight_grey));
		}else{
			mTitleRightTv.setTextColor(getResources().getColor(R.color.wight_grey));

		}
		
	}
	
}
