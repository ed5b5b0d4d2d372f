/*
 * Shows a full-width strip pinned to the bottom of the screen where the user writes a new comment
 * or a reply on a news item, with an optional panel of emotion icons, and posts it to the server.
 * Intent extras set the mode and the ids. Send reads the text, skips blank input and posts it with
 * the logged-in user's id; a 200 reply sets RESULT_OK and finishes. isExtendState is shared by
 * onClick, onTouch, their delayed runnables and handleBottomExtendClicked, which alone flips it.
 */
package com.talberix.xkfriendclient.linlinews.activity;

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
import com.talberix.http.response.BaseJsonResult;
import com.talberix.http.response.CreateBaseCommentResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.StringUtil;
import com.talberix.util.Util;
import com.talberix.widget.ChatEditText;
import com.talberix.widget.EmotionLayout;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.linlinews.httpjson.LinliNewsCommenJson;

import java.io.ByteArrayOutputStream;

public class LinliNewsCommentActivity extends BaseTabItemActivity implements View.OnClickListener, View.OnTouchListener, EmotionLayout.OnEmotionClickListener {
    /**
     * Intent extra keys read by getIntentData; a missing long extra becomes 0 and a missing user
     * name becomes null.
     */
    public static final String INTENT_FROM_WHERE = "from_where";
    public static final String INTENT_RESOURCE_ID = "resource_id";
    public static final String INTENT_NEWS_ID = "news_id";
    public static final String INTENT_USER_ID = "user_id";
    public static final String INTENT_USER_NAME = "user_name";
    /**
     * Values for INTENT_FROM_WHERE; with any other value no hint is set and send never assigns
     * mCmtContent.
     */
    public static final int PUBLISH_COMMENT = 0; // 发表评论
    public static final int REPLAY_COMMENT = 1; // 回复评论

    private LinliNewsCommentActivity mActivity;
    private LinearLayout mEmotionLayout;
    private EmotionLayout mEmotionView;
    private ChatEditText mEditText;
    private ImageView mSwitchBtn;
    private TextView sendComment;
    private LinearLayout.LayoutParams mParms;
    /**
     * True while the emotion panel is open at mKeyboardHeight, false while it is collapsed to
     * height 0.
     */
    private boolean isExtendState = false;
    private int mFrom = 0;
    /**
     * Panel height in pixels, loaded from preferences in getIntentData and written back in
     * onPause.
     */
    private int mKeyboardHeight;
    
    private long mNewsId;
    private long mResourceId;
    private long mToUserId;
    private String mCmtContent;
    private String mUserName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView, so this call must stay
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mActivity = this;
        setContentView(R.layout.comment_activity);
        // Shows the keyboard on entry and resizes the window above it instead of covering the
        // input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Full width, content height and bottom gravity make the activity sit as a bar along the
        // bottom edge.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 使dialog宽度填满屏幕
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度根据内容
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        getIntentData();
        initView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mFrom = intent.getIntExtra(INTENT_FROM_WHERE, 0);
        mResourceId = intent.getLongExtra(INTENT_RESOURCE_ID, 0);
        mNewsId = intent.getLongExtra(INTENT_NEWS_ID, 0);
        mToUserId = intent.getLongExtra(INTENT_USER_ID, 0);
        mUserName = intent.getStringExtra(INTENT_USER_NAME);
        mKeyboardHeight = InfoSharedPreferences.getSharedPreferences(
                this).getKeyboardHeight();
    }

    private void initView() {
        sendComment = (TextView) findViewById(R.id.sendComment);
        sendComment.setOnClickListener(mActivity);

        mEditText = (ChatEditText) findViewById(R.id.comment_content);
        if (mFrom == PUBLISH_COMMENT) {
            mEditText.setHint("写新评论...");
        } else if (REPLAY_COMMENT == mFrom) {
            // Html.fromHtml renders any markup in the name; a null name yields the hint "回复:null"
            // through string concatenation.
            mEditText.setHint(Html.fromHtml("回复:" + mUserName));
        }
        mEditText.addTextChangedListener(textWatch);
        // onTouch returns false, so the text field still handles the tap and gets focus.
        mEditText.setOnTouchListener(mActivity);

        mSwitchBtn = (ImageView) findViewById(R.id.icon_text_switch);
        mSwitchBtn.setOnClickListener(mActivity);

        mEmotionLayout = (LinearLayout) findViewById(R.id.emotion_layout);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.icon_text_switch:
                // Panel open: the icon goes back to the smiley and the keyboard is shown, and
                // after 250 ms the panel is closed, but only if nothing else closed it in the
                // meantime.
                if (isExtendState) {
                    mSwitchBtn.setBackgroundResource(R.drawable.smile_selector);
                    Util.showSoftInputMethod(this, mEditText);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (isExtendState) {
                                handleBottomExtendClicked();
                            }
                        }
                    }, 250);
                } else {
                    // Panel closed: the icon switches to the keyboard, the panel opens at keyboard
                    // height, and the keyboard is collapsed.
                    mSwitchBtn.setBackgroundResource(R.drawable.keyboard_selector);
                    handleBottomExtendClicked();
                    Util.collapseSoftInputMethod(this);
                }
                break;
            case R.id.sendComment:
                // Both modes read the same text; the branch only decides whether mCmtContent is
                // assigned at all.
                if (mFrom == PUBLISH_COMMENT) {
                    mCmtContent = mEditText.getText().toString();
                } else if (REPLAY_COMMENT == mFrom) {
                    mCmtContent = mEditText.getText().toString();
                }
                // Whitespace-only or empty text sends nothing and leaves the keyboard as it is.
                if (!StringUtil.isNullOrWhiteSpace(mCmtContent)) {
                    Util.collapseSoftInputMethod(mActivity);
                    requestCreateComment(mCmtContent);
                }
        }
    }

    /**
     * Builds the EmotionLayout and caches the container's layout params once, then reuses them on
     * every toggle. Opening sets the height to mKeyboardHeight (for example 0 leaves the panel
     * invisible); closing sets 0 and reopens the keyboard.
     */
    private void handleBottomExtendClicked() {
        if (mEmotionView == null) {
            mEmotionView = new EmotionLayout(this);
            mEmotionView.setEmotionListner(this);
            mEmotionLayout.addView(mEmotionView);
            mParms = (LinearLayout.LayoutParams) mEmotionLayout
                    .getLayoutParams();
        }
        isExtendState = !isExtendState;
        if (isExtendState) {
            closeSoftInput(mEditText);
            mParms.height = mKeyboardHeight;
            mEmotionLayout.setLayoutParams(mParms);
        } else {
            mParms.height = 0;
            mEmotionLayout.setLayoutParams(mParms);
            openSoftInput(mEditText);
        }
    }

    @Override
    public void onEmotionClick(EmotionInfo emotion) {
        // Passes the emotion's text and resource id to ChatEditText.insertDrawable.
        mEditText.insertDrawable(emotion.mText, emotion.mResourceId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Writes back the height read at start-up; nothing in this class changes it in between.
        InfoSharedPreferences.getSharedPreferences(this).setKeyboardHeight(
                mKeyboardHeight);
        Util.collapseSoftInputMethod(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A tap on the text field resets the icon and, after 250 ms, closes the panel if it is
        // still open, so the keyboard takes its place.
        mSwitchBtn.setBackgroundResource(R.drawable.smile_selector);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (isExtendState) {
                    handleBottomExtendClicked();
                }
            }
        }, 250);
        return false;
    }

    private TextWatcher textWatch = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only changes the send button's colour: green when any character is present, grey
            // when empty. Whitespace still turns it green, but the blank check in onClick stops
            // the send.
            if (s.toString().length() > 0) {
                // 变成可点击状态
            	sendComment.setTextColor(Color.rgb(66, 189, 65));
            } else {
                sendComment.setTextColor(Color.rgb(153, 153, 153));
            }

        }
    };
    private void requestCreateComment(String message) {
        // Each of the three finishing callbacks dismisses BaseActivity.lodingDialog.
        onCreateDialog();
        // Sends resource id, news id, the logged-in user's id, target user id and text; when an
        // extra is missing its id goes as 0.
        LinliNewsCommenJson httpRequest = new LinliNewsCommenJson(mResourceId, mNewsId, 
        		App.getUserLoginInfo().mUserID, mToUserId, message);

        HttpRequestHelper.startRequest(httpRequest, URLManger.commentNews(), new IHttpInvokeListener() {

            @Override
            public void startHttpRequest(BaseHttpRequest request, String hostIpAddress) {

            }
            
            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream arrayOutputStream) {
            	BaseActivity.lodingDialog.dismiss();
                // ByteArrayOutputStream.toString decodes the reply with the platform default
                // charset before it is parsed.
                BaseJsonResult baseJsonResult = new CreateBaseCommentResponseJson(arrayOutputStream.toString());

                // Only return code 200 counts as success. RESULT_OK is set before finish so the
                // calling screen receives it, and the toast wording follows the mode.
                if (baseJsonResult.mReturnCode == 200) {
                	setResult(RESULT_OK);
                	if(mFrom == PUBLISH_COMMENT) {
                        Toast.makeText(mActivity, "评论成功！", Toast.LENGTH_SHORT).show();
                	}else {
                        Toast.makeText(mActivity, "回复成功！", Toast.LENGTH_SHORT).show();
                	}
                	closeSoftInput(mEditText);
                    finish();
                } else {
                    // On failure the server's mDesc is shown and the activity stays open, so the
                    // text is kept for another try.
                    Toast.makeText(mActivity, baseJsonResult.mDesc, Toast.LENGTH_SHORT).show();
                }
            }
            
            @Override
            public void requestError(BaseHttpRequest request, String message) {
            	BaseActivity.lodingDialog.dismiss();
                // Transport errors show the listener's message and also keep the activity open.
                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {
            	// A cancelled request only closes the dialog, with no toast and no result.
            	BaseActivity.lodingDialog.dismiss();
            }
        });
    }

}
