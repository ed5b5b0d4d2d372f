/*
 * Screen for writing a text-only post. The user types into a ChatEditText, may insert emotions
 * from a panel that takes the soft keyboard's place, toggles the display scope, and sends. Sending
 * puts the post at the front of the user's cached post list in pageStorage, starts
 * UploadQzonePicsService with it and closes the screen. A layout listener measures the keyboard
 * height so the emotion panel can open at the same height; isExtendState, keyboardHeight and
 * mParms are shared by that listener, the click and touch handlers and handleBottomExtendClicked.
 * Back, from the key or the title button, asks for confirmation first.
 */
package com.talberix.xkfriendclient.qzone.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.datastructure.EmotionInfo;
import com.talberix.util.MusicLog;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.util.Util;
import com.talberix.widget.ChatEditText;
import com.talberix.widget.EmotionLayout;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.qzone.model.PublishQzoneInfo;
import com.talberix.xkfriendclient.qzone.services.UploadQzonePicsService;
import com.talberix.xkfrienddiag.MyDialog;

import java.util.ArrayList;
import java.util.List;

public class QzoneReleaseContentActivity extends BaseActivity implements View.OnTouchListener, EmotionLayout.OnEmotionClickListener {

	private QzoneReleaseContentActivity mActivity;

	private ImageView leftBack;
	private TextView sendQzone;

	private EmotionLayout mEmotionCover;

	private ChatEditText qzoneContent;
	private LinearLayout scopeLayout;
	private ImageView scopeIv;

	private LinearLayout emotionLayout;
	private LinearLayout bottomLayout;
	private LinearLayout.LayoutParams        mParms;
	/**
	 * Last measured keyboard height in pixels; stays 0 until the keyboard has been seen open.
	 */
	private int keyboardHeight;

	/**
	 * True while the emotion panel is open; it is flipped only in handleBottomExtendClicked.
	 */
	private boolean isExtendState = false;

	private ImageView iconTextSwitch;
	private View switchView;
	
	/**
	 * Toggled between 1 and 2 by the scope row and sent as mDisplayScope.
	 */
	private int displayScope = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		setContentView(R.layout.qzone_release_layout);
		
		// Registering the listener before initView works because it only fires on layout passes
		// after onCreate, by which time bottomLayout has been found.
		getKeyboardHeight();
		
		initView();
	}

	private void getKeyboardHeight() {
		final View rootview = getWindow().getDecorView();
		rootview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				rootview.getWindowVisibleDisplayFrame(r);
				int screenHeight = rootview.getRootView().getHeight();
				// Distance from the visible frame's bottom to the root's bottom. For example, a
				// 1920 px root with the visible frame ending at 1100 gives 820, which is above
				// 100, so the keyboard is taken as open and 820 is kept as its height.
				int status_bar_height = screenHeight - r.bottom;

				if (status_bar_height > 100) {
					keyboardHeight = screenHeight - r.bottom;
					bottomLayout.setVisibility(View.VISIBLE);
				} else {
					// With the keyboard closed, the bottom bar stays visible only while the
					// emotion panel holds its place.
					if (!isExtendState) {
						bottomLayout.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	private void initView() {

		setHeaderTitle("发表文字");

		leftBack = (ImageView) findViewById(R.id.leftback_title_btn);
		leftBack.setOnClickListener(mActivity);

		sendQzone = (TextView) findViewById(R.id.leftback_rightbtn_tv);
		sendQzone.setText("发送");
		sendQzone.setVisibility(View.VISIBLE);
		sendQzone.setOnClickListener(mActivity);
		

		qzoneContent = (ChatEditText) findViewById(R.id.qzoneContent);
		qzoneContent.setOnTouchListener(mActivity);

		scopeLayout = (LinearLayout) findViewById(R.id.scopeLayout);
		iconTextSwitch = (ImageView) findViewById(R.id.iconTextSwitch);
		switchView = findViewById(R.id.icon_text_switch_cover);

		switchView.setOnClickListener(mActivity);
		scopeLayout.setOnClickListener(mActivity);
		scopeIv = (ImageView) findViewById(R.id.scopeIv);

		emotionLayout = (LinearLayout) findViewById(R.id.emotion_layout);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		
		qzoneContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only warns at 1000 characters or more; the text itself is not trimmed.
				if (qzoneContent.getText().toString().length() >= 1000) {
					ToastManger.showToastOfDefault(QzoneReleaseContentActivity.this, "发表内容不能超过1000个哦");
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (qzoneContent.getText().toString().length() >= 1000) {
					ToastManger.showToastOfDefault(QzoneReleaseContentActivity.this, "发表内容不能超过1000个哦");
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftback_title_btn:
			showBackDialog();
			break;

		case R.id.leftback_rightbtn_tv:
			checkData();
			break;
			
		case R.id.icon_text_switch_cover:
			// Panel open: bring the keyboard back and close the panel 250 ms later, re-checking
			// isExtendState in case a touch has already closed it.
			if (isExtendState) {
				iconTextSwitch.setBackgroundResource(R.drawable.icon_smiles_pressed);
				Util.showSoftInputMethod(mActivity, qzoneContent);
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						if (isExtendState) {
							handleBottomExtendClicked();
						}
					}
				}, 250);
			} else {
				// Panel closed: open it at keyboardHeight and hide the keyboard.
				iconTextSwitch.setBackgroundResource(R.drawable.icon_keys_pressed);
				handleBottomExtendClicked();
				Util.collapseSoftInputMethod(this);
			}
			break;
			
		case R.id.scopeLayout:
			if (displayScope == 1) {
				displayScope = 2;
				scopeIv.setBackgroundResource(R.drawable.icon_check);
			} else {
				displayScope = 1;
				scopeIv.setBackgroundResource(R.drawable.icon_checked);
			}
			break;
			
		default:
			break;
		}

	}

	/**
	 * 检查数据并发表新鲜事
	 */
	private void checkData() {

		// Blank content, as judged by StringUtil.isNullOrWhiteSpace, is rejected with a toast and
		// the screen stays open.
		if (StringUtil.isNullOrWhiteSpace(qzoneContent.getText().toString())) {
			ToastManger.showLongToastOfDefault(mActivity, "亲,这条友邻圈还没有任何内容哦!");
		} else {
			closeSoftInput(qzoneContent);
			PublishQzoneInfo uploadData = new PublishQzoneInfo();
			uploadData.mImageOriginalUrlList = new ArrayList<String>();
			uploadData.mUserId = App.mUsrInfo.mUserID; // 用户ID
			uploadData.mAreaName = App.mUsrInfo.mAreaName;
			uploadData.mSendPicStatus = 1;
			uploadData.mImageCount = 0; // 0张图片
			uploadData.mIsPraise = 1;
			uploadData.mQzoneContent = qzoneContent.getText().toString(); //内容
			uploadData.mTime = System.currentTimeMillis(); // 设置这个qzone的时间戳
			uploadData.mUserIcon = App.mUsrInfo.mPicPath;// 设置用户头像
			uploadData.mUserName = App.mUsrInfo.mUserName;// 设置用户名
			uploadData.mVagName = App.mUsrInfo.mVagName;
			uploadData.mAreaName = App.mUsrInfo.mAreaName;// 用户区名
			uploadData.mImageUrlList = null;
			uploadData.mIsLocal = true;
			uploadData.mDisplayScope = (short)displayScope;

			List<PublishQzoneInfo> list = new ArrayList<PublishQzoneInfo>();
			try {
				// The cache key is "Qzone" plus the user id. A read or parse failure is logged and
				// treated as an empty list, so the save below then holds only the new post.
				String qzoneList = FriendApplication.pageStorage.getFile("Qzone" + App.mUsrInfo.mUserID); // 获取该用户缓存的qzone列表
				List<PublishQzoneInfo> tempList = JSON.parseArray(qzoneList, PublishQzoneInfo.class);
				if (tempList != null && tempList.size() > 0) {
					list.addAll(tempList);
				}
			} catch (Exception e) {
				MusicLog.printLog("QzoneReleasePicActivity", "获取发布友邻圈缓存异常");
			}

			// The new post goes first, and the older cached posts follow in their stored order.
			List<PublishQzoneInfo> jsonList = new ArrayList<PublishQzoneInfo>();
			jsonList.add(uploadData);
			jsonList.addAll(list);

			FriendApplication.pageStorage.saveFile("Qzone" + App.mUsrInfo.mUserID, JSON.toJSONString(jsonList)); // 将新的友邻圈放在列表最前面保存到该用户下

			// 开始上传
			Intent intent = new Intent(mActivity, UploadQzonePicsService.class);
			// The service receives the same object that was cached; putExtra requires
			// PublishQzoneInfo to be Serializable or Parcelable.
			intent.putExtra("UPLOAD_DATA", uploadData);
			startService(intent);

			// Tells the list screen to reload. Success is reported as soon as the service is
			// started, before its upload finishes.
			QzoneListActivity.mIsNeedRefresh = true;
			ToastManger.showLongToastOfDefault(this, "友邻圈发布成功");
			finish();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// Touching the text resets the switch icon and, 250 ms later, closes the panel if it is
		// still open, leaving room for the keyboard.
		iconTextSwitch.setBackgroundResource(R.drawable.icon_smiles_pressed);
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (isExtendState) {
					handleBottomExtendClicked();
				}
			}
		}, 250);
		// Returning false lets the edit text still handle the touch, so the cursor moves and the
		// keyboard opens.
		return false;
	}
	
	/***
	 * 键盘拓展栏状态
	 */
	private void handleBottomExtendClicked() {
		// The panel is created and added only on first use; mParms then refers to emotionLayout's
		// own LayoutParams and is changed in place.
		if (mEmotionCover == null) {
			mEmotionCover = new EmotionLayout(this);
			mEmotionCover.setEmotionListner(this);
			emotionLayout.addView(mEmotionCover);
			
			mParms = (LinearLayout.LayoutParams) this.emotionLayout.getLayoutParams();
		}

		isExtendState = !isExtendState;
		if (isExtendState) {
			// Open: the panel takes keyboardHeight and the window pans instead of resizing.
			// Closed: the height drops to 0 and the window resizes for the keyboard again.
			mParms.height = keyboardHeight;
			this.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
							| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			emotionLayout.setLayoutParams(mParms);
		} else {
			mParms.height = 0;
			this.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
							| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			emotionLayout.setLayoutParams(mParms);
		}
	}

	@Override
	public void onEmotionClick(EmotionInfo mInfo) {
		// Inserts the emotion's text together with its drawable into the edit text.
		qzoneContent.insertDrawable(mInfo.mText, mInfo.mResourceId);
		
	}

	/**
	 * 捕获返回键事件，弹出对话框提示是否放弃编辑
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showBackDialog();
			// Consuming back stops the default finish, so the dialog decides whether the screen
			// closes.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void showBackDialog() {
		// 隐藏输入法
		closeSoftInput(qzoneContent);
		myDialog.dialogshow(this, "", "确定放弃编辑吗？", true, false, new MyDialog.DialogOnClick() {

			@Override
			public void onClick(View view, int position) {
				if (position == 1) { // 点击确定，放弃编辑并返回
					Bundle bundle = new Bundle();
					setResult(RESULT_OK, bundle);
					finish();
				} else {
					// Any other button only hides the dialog, and editing continues.
					myDialog.hideDialog();
				}
			};
		});

	}

}
