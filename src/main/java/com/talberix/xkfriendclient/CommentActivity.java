/*
 * Bottom-anchored input window for writing a new comment on a resource or replying to a named
 * user. Intent extras set the mode (PUBLISH_COMMENT or REPLAY_COMMENT), resource id, type and
 * target user, and the stored keyboard height sizes the emoji panel. The switch button and touches
 * on the text field swap between the soft keyboard and a lazily built EmotionLayout through
 * handleBottomExtendClicked, which flips isExtendState. Send rejects blank text, hides the
 * keyboard and posts a CreateBaseCommentRequestJson; a response code of 200 sets RESULT_OK, shows
 * a toast and finishes.
 */
package com.talberix.xkfriendclient;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.EmotionInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.CreateBaseCommentRequestJson;
import com.talberix.http.response.CreateBaseCommentResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.util.Util;
import com.talberix.widget.ChatEditText;
import com.talberix.widget.EmotionLayout;
import com.talberix.widget.InfoSharedPreferences;

import java.io.ByteArrayOutputStream;

/**
 * 发布评论对话框
 */
public class CommentActivity extends BaseTabItemActivity implements View.OnClickListener, View.OnTouchListener, EmotionLayout.OnEmotionClickListener{

	/**
	 * Values of the INTENT_FROM_WHERE extra; they select the hint text and the success toast.
	 */
	public static final int PUBLISH_COMMENT = 0;
	public static final int REPLAY_COMMENT = 1;
	
	public static final String INTENT_FROM_WHERE = "from_where";
	public static final String INTENT_RESOURCE_ID = "resource_id";
	public static final String INTENT_TYPE = "type";
	public static final String INTENT_USER_ID = "user_id";
	public static final String INTENT_USER_NAME = "user_name";
	
	private ChatEditText mEditText;
	private ImageView mSwitchBtn;
	//表情布局
	private EmotionLayout mEmotionView;
	//表情上方的容器
	private LinearLayout mEmotionLayout;
	private LinearLayout.LayoutParams mParms;
	private CommentActivity mActivity;
	
	/**
	 * True while the emoji panel is open at keyboard height; only handleBottomExtendClicked
	 * changes it.
	 */
	private boolean isExtendState = false;
	
	private int mFrom = PUBLISH_COMMENT;
	
	private long mResourceId;
	private int mType;
	private long mToUserId;
	private String mUserName;
	
	/**
	 * Read from InfoSharedPreferences in getIntentData and written back in onPause; nothing here
	 * changes it in between.
	 */
	private int mKeyboardHeight;
	
	private TextView sendComment;
	
	private String mCmtContent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉titlebar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mActivity = this;
		// requestWindowFeature above must run before setContentView, because Android rejects
		// feature requests once content is added.
		setContentView(R.layout.comment_activity);
		//加载之前让布局顶上去,布局顶上去
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE 
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		Window win = this.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		// Full width, content height and bottom gravity keep the window pinned to the bottom edge;
		// with ADJUST_RESIZE it rides just above the keyboard.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		//初始位置使其紧贴InputMethod
		lp.gravity = Gravity.BOTTOM;
		win.setAttributes(lp);
		
		// Must run before initView, which reads mFrom and mUserName to pick the hint.
		getIntentData();
		
		initView();
	}


	private void getIntentData() {
		Intent data = getIntent();
		mFrom = data.getIntExtra(INTENT_FROM_WHERE, PUBLISH_COMMENT);
		mResourceId = data.getLongExtra(INTENT_RESOURCE_ID, 0);
		// Defaults when extras are missing: type 1, target user -1, resource 0.
		mType = data.getIntExtra(INTENT_TYPE, 1);
		mToUserId = data.getLongExtra(INTENT_USER_ID, -1);
		mUserName = data.getStringExtra(INTENT_USER_NAME);
		mKeyboardHeight = InfoSharedPreferences.getSharedPreferences(this).getKeyboardHeight();
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Persists the height before hiding the keyboard so the next open sizes the panel the same
		// way.
		InfoSharedPreferences.getSharedPreferences(this).setKeyboardHeight(mKeyboardHeight);
		Util.collapseSoftInputMethod(this);
	}

	private void initView() {
		sendComment = (TextView)findViewById(R.id.sendComment);
		sendComment.setOnClickListener(mActivity);
		mEditText = (ChatEditText) findViewById(R.id.comment_content);
		if (mFrom == PUBLISH_COMMENT) {
			mEditText.setHint("写新评论...");
		}
		else if (REPLAY_COMMENT == mFrom) {
			// The user name is concatenated into text parsed by Html.fromHtml, so any markup in
			// the name is interpreted.
			mEditText.setHint(Html.fromHtml("回复:" + mUserName));
		}
		
		mEditText.addTextChangedListener(textWatch);
		// The touch listener returns false, so the EditText still handles focus and cursor
		// placement.
		mEditText.setOnTouchListener(mActivity);
		
		mSwitchBtn = (ImageView) findViewById(R.id.icon_text_switch);
		mSwitchBtn.setOnClickListener(mActivity);
		
		mEmotionLayout = (LinearLayout) findViewById(R.id.emotion_layout);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.sendComment:
			if (mFrom == PUBLISH_COMMENT) {
				mCmtContent = mEditText.getText().toString();
			}
			else if (REPLAY_COMMENT == mFrom) {
				mCmtContent = mEditText.getText().toString();
			}
			
			// Empty or whitespace-only text only shows a toast; no request is sent.
			if (StringUtil.isNullOrWhiteSpace(mCmtContent)) {
				ToastManger.showLongToastOfDefault(this, "对不起！评论内容不能为空");
				return;
			}
			
			Util.collapseSoftInputMethod(mActivity);
			
			// The comment type is not a parameter here; the request reads the mType field
			// directly.
			requestCreateComment (mResourceId, mCmtContent, mToUserId);
			
			break;
		case R.id.icon_text_switch:
			// Panel open, so switch to the keyboard: it is shown first, and 250 ms later the panel
			// is closed only if isExtendState is still true, in case a touch callback already
			// closed it.
			if (isExtendState) {
				 mSwitchBtn.setBackgroundResource(R.drawable.smile_selector);
				 Util.showSoftInputMethod(this, mEditText);
				 new Handler().postDelayed(new Runnable(){      
				      public void run() {
				          if(isExtendState) {
				        	  handleBottomExtendClicked();
				          }
				      }      
				 }, 250); 
			}
			else {
				 // Panel closed, so open it: handleBottomExtendClicked closes the input and sizes
				 // the panel, then the keyboard is collapsed again.
				 mSwitchBtn.setBackgroundResource(R.drawable.keyboard_selector);
				 handleBottomExtendClicked();
				 Util.collapseSoftInputMethod(this);
			}
			break;
		}
	}
	
	
	private void requestCreateComment(long mResourceId, String cmtContent, long mToUserId) {
		// Shows the loading dialog; each callback except startHttpRequest dismisses it.
		onCreateDialog();
		HttpRequestHelper.startRequest(
				new CreateBaseCommentRequestJson(mResourceId, mType, App.getUserLoginInfo().mUserID, mToUserId, cmtContent),
				URLManger.getCreateCommentUrl(), new IHttpInvokeListener() {

					@Override
					public void startHttpRequest(BaseHttpRequest request, String responseJson) {
					}

					@Override
					public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream os) {
						lodingDialog.dismiss();
						// Only return code 200 counts as success; any other code just dismisses
						// the dialog and keeps the window open with the typed text.
						CreateBaseCommentResponseJson returnJson = new CreateBaseCommentResponseJson(os.toString());
						if(returnJson.mReturnCode == 200){
							setResult(Activity.RESULT_OK);
							if (mFrom == PUBLISH_COMMENT) {
								Toast.makeText(mActivity, "评论成功！", Toast.LENGTH_SHORT).show();
							}
							else {
								Toast.makeText(mActivity, "回复成功！", Toast.LENGTH_SHORT).show();
							}
							closeSoftInput(mEditText);
							finish();
						}
					}

					@Override
					public void requestError(BaseHttpRequest request, String err) {
						lodingDialog.dismiss();
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {
						lodingDialog.dismiss();
					}
			});
	}


	/**
	 * 处理底部扩展栏点击
	 */
	private void handleBottomExtendClicked() {
		// Built on the first toggle only; the container's LayoutParams object is kept in mParms
		// and reused for every height change.
		if (mEmotionView == null) {
			mEmotionView = new EmotionLayout(this);
			mEmotionView.setEmotionListner(this);
			mEmotionLayout.addView(mEmotionView);
			
			mParms = (LinearLayout.LayoutParams) mEmotionLayout.getLayoutParams();
			
		}
		
		isExtendState = !isExtendState;
		if (isExtendState) {
			closeSoftInput(mEditText);
			// The panel takes the remembered keyboard height, so the input row stays where the
			// keyboard had pushed it.
			mParms.height =  mKeyboardHeight;
			mEmotionLayout.setLayoutParams(mParms);
		}
		else {
			// 收起表情面板
			mParms.height = 0;
			mEmotionLayout.setLayoutParams(mParms);
			openSoftInput(mEditText);
		}
	}

	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// onTouch fires for each motion event of a tap (down, move, up), so several runnables may
		// be posted; the isExtendState check inside lets only the first close the panel.
		mSwitchBtn.setBackgroundResource(R.drawable.smile_selector);
		new Handler().postDelayed(new Runnable(){      
		      public void run() {
		          if(isExtendState) {
		        	  handleBottomExtendClicked();
		          }
		      }      
		 }, 250);                               
		// Returning false leaves the event to the EditText's own handling.
		return false;
	}



	@Override
	public void onEmotionClick(EmotionInfo emotionInfo) {
		// 键盘表情
		mEditText.insertDrawable(emotionInfo.mText, emotionInfo.mResourceId);
	}
	
	
	private TextWatcher textWatch = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Any character turns Send green (66,189,65) and empty text turns it grey
			// (153,153,153); whitespace alone still turns it green, though Send rejects it.
			if (s.toString().length() > 0) {
				sendComment.setTextColor(Color.rgb(66,189,65));
			}
			else {
				sendComment.setTextColor(Color.rgb(153,153,153));
			}
		}

	};
}
