/*
 * Runs a one-to-one chat screen with a single peer: it shows the stored message history of a
 * conversation, sends text and pictures, and manages a bottom area that swaps between the soft
 * keyboard, an emoji grid and an attachment menu. Each resume asks the server for the friend
 * relation; on a 200 reply it replaces the peer's profile, reloads the conversation through
 * refreshUI and registers one message-event listener, so new or offline messages reload the whole
 * list. initEmOlddata sets the conversation field that sendText and sendPicture append to, so
 * sending relies on that load having run first. A layout listener measures the keyboard height,
 * which is saved on pause and reused as the panel height so the panel takes the keyboard's place.
 * Panel state lives in mIsBoradExpand, isExtendState and mExtendsType, which the click handlers,
 * closeMotion and the layout listener share.
 */
package com.talberix.xkfriendclient.im;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.configinfo.PathUtil;
import com.talberix.datastructure.EmotionInfo;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.GetFriendRelationRequestJson;
import com.talberix.im.ChatJson;
import com.talberix.im.EmChatInfo;
import com.talberix.im.EmParChatInfo;
import com.talberix.util.BitmapUtil;
import com.talberix.util.MusicLog;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.util.Util;
import com.talberix.widget.AudioChatMic;
import com.talberix.widget.ChatEditText;
import com.talberix.widget.Chatlist_EventLayout;
import com.talberix.widget.EmotionLayout;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.widget.TitlePopup;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.SelectSinglePicActivity;
import com.talberix.xkfriendclient.adapter.EmChatMainContentAdapter;
import com.talberix.xkfriendclient.usermanager.httpjson.LoginResponseJson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, list-item and emoji listener, so onClick dispatches by view id for both
 * the main layout and the lazily inflated extension panel.
 */
public class ChatMainActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        EmotionLayout.OnEmotionClickListener {

    /**
     * Set by initEmOlddata from the peer's IM user name; the send methods add outgoing messages to
     * it before sending.
     */
    private EMConversation conversation;

    private ImageView mTitleLeftBtn;
    private TextView mTitleTv;
    private ListView mContentLv;
    /**
     * Holds mContentList by reference, so the list is changed in place and then
     * notifyDataSetChanged is called.
     */
    private EmChatMainContentAdapter mContentAdapter;

    private TextView mBottomMsgSendTv;
    private ChatEditText mBottomEt;
    private ImageView mBottomKeyboardIv;
    private ImageView mBottomVoiceIv;
    private ImageView mBottomExtendIv;
    private ImageView mEmoImage;
    private TextView mBottomTalkingTv;
    private LinearLayout mExtendBottomLayout;
    private EmotionLayout mEmotionCover;
    private View mExtendLayout;
    private View mExtendBottomView;

    private View mSelectPic;
    private View mSelectPhoto;
    private View mSelectCard;

    /**
     * True while the keyboard or the extension panel fills the bottom of the screen; written by
     * the layout listener and handleBottomExtendClicked, read by onClick and closeMotion.
     */
    private boolean mIsBoradExpand = false;

    /**
     * Last known keyboard height in pixels, read from preferences at creation and saved on pause;
     * it also sets the extension panel's height.
     */
    private int mKeyboardHeight;

    /**
     * Current panel content: OPEN_EXTENDS (0), OPEN_EMOTION (1) or CLOSE_EXTENS (2); starts at the
     * closed value.
     */
    private int mExtendsType = 2;
    /**
     * True while the extension panel has non-zero height; it stops the layout listener from
     * clearing mIsBoradExpand when the keyboard hides because the panel replaced it.
     */
    private boolean isExtendState = false;

    private AudioChatMic menuWindow = null;

    /**
     * Type codes passed to handleBottomExtendClicked.
     */
    private final int OPEN_EXTENDS = 0;
    private final int OPEN_EMOTION = 1;
    private final int CLOSE_EXTENS = 2;

    private Chatlist_EventLayout listviewParent;

    // popup menu
    private TitlePopup mTitlePopup;

    View popView;

    // photo
    private String mPhotoSavaPath;
    private String mPhotoName;
    private Uri mPhotoSaveUri;

    /**
     * Request codes for startActivityForResult, matched against requestCode in onActivityResult.
     */
    private static final int REQID_CAMARA = 9527;
    private static final int REQID_ALBUM = 9528;
    private static final int REQID_CARD = 9529;

    private ViewGroup mRootView;

    /**
     * Peer profile: first taken from the intent extra, then replaced by the server reply in
     * requestFriendRelation; its mImUserName names the conversation and every receipt.
     */
    private UserLoginInfo OtherUserInfo = new UserLoginInfo();
    private ArrayList<EmChatInfo> mContentList = new ArrayList<EmChatInfo>();

    // 当前注册的消息事件监听
    private EMEventListener mEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatmain_activity);
        // Restores the saved height so the panel can open at the right size before the keyboard
        // has been shown on this visit.
        mKeyboardHeight = InfoSharedPreferences.getSharedPreferences(this).getKeyboardHeight();
        // The peer profile must arrive under this extra, because initView reads its mUserName
        // straight away.
        OtherUserInfo = (UserLoginInfo)getIntent().getSerializableExtra("tag_imgroupinfo");
        initView();
        // Registered after initView so the listener can read the views' state on its first layout
        // pass.
        getKeyboardHeight();
    }

    /**
     * Guarded so repeated 200 replies on every onResume add only one listener; onDestroy
     * unregisters it and sets it back to null.
     */
    private void registerEMEventListener(){
        /**注册消息事件监听**/
        if (mEventListener != null) {
            return;
        }
        mEventListener = new EMEventListener() {
                    @Override
                    public void onEvent(EMNotifierEvent event) {
                        // Both new and offline messages trigger a full reload of the conversation
                        // rather than appending the single message.
                        switch (event.getEvent()) {
                            case EventNewMessage:
                                refreshUI();
                                break;
                            case EventOfflineMessage:
                                refreshUI();
                                break;
                            default:
                                break;
                        }
                    }
                };
        EMChatManager.getInstance().registerEventListener(mEventListener);
    }
    /**
     * 刷新页面
     */
    private void refreshUI(){
        // Posts the reload to the UI thread because it touches the adapter and ListView, so
        // callers on any thread can use it.
        runOnUiThread(new Runnable() {
            public void run() {
                initEmOlddata();
            }
        });
    }

    /**
     * Rebuilds mContentList from every message held for the peer, converts each one with
     * EmParChatInfo.ParChatInfo, then scrolls to the last row; with zero messages the selection
     * index passed is -1.
     */
    private void initEmOlddata(){
        conversation = EMChatManager.getInstance().getConversationByType(OtherUserInfo.mImUserName, EMConversation.EMConversationType.Chat);

        //设置该会话下所有未读消息为已读
        conversation.resetUnreadMsgCount();
        List<EMMessage> msgs = conversation.getAllMessages();
        // Clearing before re-adding keeps the list an exact mirror of the conversation, including
        // messages the send methods just appended locally.
        mContentList.clear();
        for(int i = 0;i < msgs.size();i++){
            mContentList.add(EmParChatInfo.ParChatInfo(msgs.get(i),OtherUserInfo,0));
        }
        mContentAdapter.notifyDataSetChanged();
        mContentLv.setSelection(mContentList.size()-1);
    }

    private void initView() {

        // chat menu
        popView = LayoutInflater.from(this).inflate(R.layout.chat_audio_pop, null);

        // Converts 220 dp to pixels for the audio popup; at a density of 2.0 this gives 440 px.
        int height_dip = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, getResources().getDisplayMetrics());
        int width_dip = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, getResources().getDisplayMetrics());
        mRootView = (ViewGroup) findViewById(R.id.root);
        menuWindow = new AudioChatMic(popView, height_dip, width_dip, mRootView);

        mTitleTv = (TextView) findViewById(R.id.chatmain_title_tv);
        mTitleTv.setText(OtherUserInfo.mUserName);
        mTitleLeftBtn = (ImageView) findViewById(R.id.chatmain_title_leftbtn);
        mTitleLeftBtn.setOnClickListener(this);

        mBottomMsgSendTv = (TextView) findViewById(R.id.chatmain_bottom_sendmsg_tv);
        mBottomMsgSendTv.setOnClickListener(this);

        mBottomKeyboardIv = (ImageView) findViewById(R.id.chatmain_bottom_keyboard_iv);
        mBottomKeyboardIv.setOnClickListener(this);

        mBottomVoiceIv = (ImageView) findViewById(R.id.chatmain_bottom_voice_iv);
        mBottomVoiceIv.setVisibility(View.GONE); //去掉声音键

        mBottomTalkingTv = (TextView) findViewById(R.id.chatmain_bottom_talking_tv);

        mBottomEt = (ChatEditText) findViewById(R.id.chatmain_bottom_et);

        mExtendBottomLayout = (LinearLayout) findViewById(R.id.chatmain_extend_bottom_layout);

        mBottomExtendIv = (ImageView) findViewById(R.id.chatmain_bottom_extend_iv);
        mBottomExtendIv.setOnClickListener(this);

        mEmoImage = (ImageView) findViewById(R.id.chatmain_bottom_expression_iv);
        mEmoImage.setOnClickListener(this);

        mContentLv = (ListView) findViewById(R.id.chatmain_lv);
        mContentLv.setOnItemClickListener(this);
        mContentLv.setOnItemLongClickListener(this);
        mContentAdapter = new EmChatMainContentAdapter(this, mContentList);
        mContentLv.setAdapter(mContentAdapter);

        mBottomEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is visible only while the field holds at least one character.
                if (s.length() != 0) {
                    mBottomMsgSendTv.setVisibility(View.VISIBLE);
                } else {
                    mBottomMsgSendTv.setVisibility(View.GONE);
                }
            }
        });

        listviewParent = (Chatlist_EventLayout) findViewById(R.id.chat_message_list_parent);

    }

    /**
     * 获取键盘高度
     */
    private void getKeyboardHeight() {
        // Infers the keyboard height on every layout pass by comparing the decor view's full
        // height with the bottom of the visible window frame.
        final View rootview = getWindow().getDecorView();
        rootview.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        rootview.getWindowVisibleDisplayFrame(r);
                        int screenHeight = rootview.getRootView().getHeight();
                        // A gap over 100 px counts as an open keyboard; for example, a root height
                        // of 1920 and a visible bottom of 1100 give mKeyboardHeight 820.
                        if (screenHeight - r.bottom > 100) {//当键盘弹出的时候
                            mKeyboardHeight = screenHeight - r.bottom;
                            mIsBoradExpand = true;
                        } else { //当键盘收起的时候
                            // While the panel is open the keyboard is expected to be hidden, so
                            // the bottom area still counts as occupied.
                            if (!isExtendState) {
                                mIsBoradExpand = false;
                            }
                        }
                    }
                });
    }

    /**
     * Appends the message to the local conversation and reloads the list before the network send,
     * so it shows at once; the callbacks only log. Empty content does nothing, and conversation
     * must already be loaded.
     */
    public void sendText(String content) {
      if(content.length()>0){
          EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
          TextMessageBody txtBody = new TextMessageBody(content);
          message.addBody(txtBody);
          message.setReceipt(OtherUserInfo.mImUserName);
          // Every outgoing message carries the sender's own profile as JSON under the UserInfo
          // attribute.
          message.setAttribute("UserInfo", ChatJson.setChatJson(App.getUserLoginInfo()));
          conversation.addMessage(message);
          // Clearing the field also hides the send button through the TextWatcher.
          mBottomEt.setText("");
          refreshUI();
          EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

              @Override
              public void onSuccess() {
                  MusicLog.printLog("imsend", "send text succ");
              }

              @Override
              public void onError(int arg0, String arg1) {
                  MusicLog.printLog("imsend", "send text fail");
              }

              @Override
              public void onProgress(int pro, String desc) {
                  MusicLog.printLog("imsend", "sending text");
              }
          });
      }
    }


    /**
     * Follows the same local-add, reload, then send order as sendText for an image file, with no
     * empty-path check of its own.
     */
    private void sendPicture(String filePath) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        ImageMessageBody body = new ImageMessageBody(new File(filePath));
        // 发送原图
        body.setSendOriginalImage(true);
        message.addBody(body);
        message.setReceipt(OtherUserInfo.mImUserName);
        message.setAttribute("UserInfo", ChatJson.setChatJson(App.getUserLoginInfo()));
        conversation.addMessage(message);
        refreshUI();
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

            @Override
            public void onSuccess() {
                MusicLog.printLog("imsend", "send Image succ");
            }

            @Override
            public void onError(int arg0, String arg1) {

                MusicLog.printLog("imsend", "send Image fail");
            }

            @Override
            public void onProgress(int pro, String desc) {
                MusicLog.printLog("imsend", "sending Image");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the peer profile and message list refresh
        // after coming back from the picker or the camera.
        requestFriendRelation(App.getUserLoginInfo().mUserID, OtherUserInfo.mUserID);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and nulling pairs with the guard in registerEMEventListener, so the SDK
        // keeps no listener after this screen is destroyed.
        if (mEventListener != null) {
            EMChatManager.getInstance().unregisterEventListener(mEventListener);
            mEventListener = null;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // 记录表情区高度
        InfoSharedPreferences.getSharedPreferences(this).setKeyboardHeight(mKeyboardHeight);
        Util.collapseSoftInputMethod(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chatmain_title_leftbtn:
                finish();
                break;
            case R.id.chatmain_bottom_extend_iv:
                // Restores the text field first, leaving voice mode, then toggles the attachment
                // menu and hides the keyboard if it is showing. A second tap with the menu open
                // hits the same-type branch and closes it.
                handleBottomKeyboardClicked();
                handleBottomExtendClicked(OPEN_EXTENDS);
                if (mIsBoradExpand) {
                    Util.collapseSoftInputMethod(this);
                }
                break;
            case R.id.chatmain_bottom_expression_iv:
                // Same flow with the emoji grid; tapping it while the menu is open switches the
                // content instead of closing the panel.
                handleBottomKeyboardClicked();
                handleBottomExtendClicked(OPEN_EMOTION);
                if (mIsBoradExpand) {
                    Util.collapseSoftInputMethod(this);
                }
                break;
            case R.id.chatmain_bottom_voice_iv:
                handleBottomVoiceClicked();
                break;
            case R.id.chatmain_bottom_sendmsg_tv:
                if(mBottomEt.getText().toString().length()==0)
                    ToastManger.showToastInUiThread(this,"消息不能为空");
                else{
                    MusicLog.printLog("imdebug", "send content :  "+mBottomEt.getText().toString());
                    // Reads the text again at send time; after sending, the keyboard is collapsed.
                    sendText(mBottomEt.getText().toString());
                    Util.collapseSoftInputMethod(this);
                }

                break;
            case R.id.chatmain_bottom_keyboard_iv:
                handleBottomKeyboardClicked();
                break;
            case R.id.chatmain_album_iv:// 选择相册
                Intent intent = new Intent(this, SelectSinglePicActivity.class);
                startActivityForResult(intent, REQID_ALBUM);
                break;
            case R.id.chatmain_photo_iv:// 拍照
                // Builds a timestamp-named .jpg path under the upload directory, creating the
                // directory if missing, and has the camera write to that file URI; the path stays
                // in mPhotoSavaPath for onActivityResult.
                mPhotoName = StringUtil.getFileNameByTimestamp();
                mPhotoSavaPath = PathUtil.IMG_UPLOAD_SAVE_PATH + mPhotoName + ".jpg";
                File pathF = new File(PathUtil.IMG_UPLOAD_SAVE_PATH);
                if (!pathF.exists()) {
                    pathF.mkdirs();
                }
                mPhotoSaveUri = Uri.fromFile(new File(mPhotoSavaPath));
                Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoSaveUri);
                startActivityForResult(intentCamera, REQID_CAMARA);
                break;
            case R.id.chatmain_card_iv:// 名片
                Intent cardIntent=new Intent(this,FriendHomePageActivity.class);
                // Opens the friend page with from_where set to 0, using the card request code.
                cardIntent.putExtra("from_where", 0);
                startActivityForResult(cardIntent, REQID_CARD);
                break;
            case R.id.chatmain_title_btn:
                handleTitlePopupBtnClicked(v);
                break;
            default:
                break;
        }
    }

    private void handleBottomEmoClicked(EmotionInfo emotion) {
        // emo click
        mBottomEt.insertDrawable(emotion.mText, emotion.mResourceId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQID_ALBUM) {
            if (resultCode == RESULT_OK) {
                // The picker returns the chosen file path in the pic_path extra; a null or empty
                // path sends nothing.
                mPhotoSavaPath = data.getStringExtra("pic_path");
                if (!TextUtils.isEmpty(mPhotoSavaPath)) {
                    // 处理并保存到指定位置
                    mPhotoSavaPath = BitmapUtil.handlerAlbumPhoto(mPhotoSavaPath, StringUtil.getAlbumFileName(mPhotoSavaPath));
                    // 关掉更多视图
                    handleBottomExtendClicked(OPEN_EXTENDS);
                    sendPicture(mPhotoSavaPath);
                }
            }
        } else if (requestCode == REQID_CAMARA) {
            // 先关掉更多视图
            handleBottomExtendClicked(OPEN_EXTENDS);
            if (resultCode == RESULT_OK) {
                sendPicture(BitmapUtil.handlerCameraPhoto(mPhotoSavaPath));
            }
        }
    }

    private void handleTitlePopupBtnClicked(View v) {
        mTitlePopup.show(v);
    }

    /**
     * 输入法扩展区显示隐藏处理
     *
     * @param type 0 更多菜单， 1表情， 2关闭
     */
    private void handleBottomExtendClicked(int type) {
        if (mExtendBottomView == null) {
            // Inflated and added only on the first call; every later call reuses the same views
            // and listeners.
            mExtendBottomView = View.inflate(this, R.layout.chatmain_extend_bottom_layout, null);
            mExtendLayout = mExtendBottomView.findViewById(R.id.extend_layout);
            mEmotionCover = (EmotionLayout) mExtendBottomView.findViewById(R.id.emotion_cover);
            mEmotionCover.setEmotionListner(this);
            mSelectPic = mExtendBottomView.findViewById(R.id.chatmain_album_iv);
            mSelectPic.setOnClickListener(this);
            mSelectPhoto = mExtendBottomView.findViewById(R.id.chatmain_photo_iv);
            mSelectPhoto.setOnClickListener(this);
            mSelectCard = mExtendBottomView.findViewById(R.id.chatmain_card_iv);
            mExtendBottomLayout.addView(mExtendBottomView);
        }
        // The cast requires mExtendBottomLayout's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) mExtendBottomLayout.getLayoutParams();
        if (isExtendState) {
            if (type != mExtendsType && (type != CLOSE_EXTENS)) {
                mExtendsType = type;
                if (type == OPEN_EXTENDS) {
                    mExtendLayout.setVisibility(View.VISIBLE);
                    mEmotionCover.setVisibility(View.GONE);
                } else if (type == OPEN_EMOTION) {
                    mExtendLayout.setVisibility(View.GONE);
                    mEmotionCover.setVisibility(View.VISIBLE);
                }
                mIsBoradExpand = true;
            } else {
                mIsBoradExpand = false;
                isExtendState = false;
                parms.height = 0;
                // Resize mode lets the window shrink for the keyboard again once the panel is
                // gone, while ALWAYS_HIDDEN keeps the keyboard from popping up on its own.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                mExtendBottomLayout.setLayoutParams(parms);
            }
        } else {
            isExtendState = true;
            mExtendsType = type;
            if (type == OPEN_EXTENDS) {
                mExtendLayout.setVisibility(View.VISIBLE);
                mEmotionCover.setVisibility(View.GONE);
            } else if (type == OPEN_EMOTION) {
                mExtendLayout.setVisibility(View.GONE);
                mEmotionCover.setVisibility(View.VISIBLE);
            }
            mIsBoradExpand = true;
            // The panel takes whatever height mKeyboardHeight last held; for example, 820 px makes
            // it exactly as tall as the measured keyboard.
            parms.height = mKeyboardHeight;
            // Pan mode stops the window from being resized while the panel fills the keyboard's
            // space.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            mExtendBottomLayout.setLayoutParams(parms);
        }
    }

    /**
     * Switches to voice mode: hides the text field, shows the keyboard toggle and the talk label,
     * then closes any open keyboard or panel.
     */
    private void handleBottomVoiceClicked() {
        mBottomEt.setVisibility(View.GONE);
        mBottomKeyboardIv.setVisibility(View.VISIBLE);
        mBottomTalkingTv.setVisibility(View.VISIBLE);
        closeMotion();
    }

    private void handleBottomKeyboardClicked() {
        mBottomTalkingTv.setVisibility(View.GONE);
        mBottomKeyboardIv.setVisibility(View.GONE);
        mBottomEt.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEmotionClick(EmotionInfo emotion) {
        handleBottomEmoClicked(emotion);
    }

    /**
     * Returns false when nothing is open at the bottom; otherwise hides the keyboard, collapses
     * the panel if it is open, and returns true.
     */
    private boolean closeMotion() {
        if (!mIsBoradExpand) {
            return false;
        } else {
            //隐藏输入法
            Util.collapseSoftInputMethod(this);

            if (isExtendState) {
                handleBottomExtendClicked(CLOSE_EXTENS);
            }
            return true;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }
    /**
     * Returning true consumes the long press, so no further click handling follows.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
                                   long arg3) {
        return true;
    }

    /**
     * 查询好友关系
     */
    private void requestFriendRelation(long myuserid,long targetuserid) {
        GetFriendRelationRequestJson request = new GetFriendRelationRequestJson(myuserid,targetuserid);
        String url = URLManger.getFriendRelationUrl();
        HttpRequestHelper.startRequest(request, url, new IHttpInvokeListener() {

            @Override
            public void startHttpRequest(BaseHttpRequest httpRequest,String url) {
            }

            @Override
            public void requestError(BaseHttpRequest httpRequest, String message) {
            }

            @Override
            public void completeRequest(BaseHttpRequest httpRequest,ByteArrayOutputStream baos) {
                MusicLog.printLog("imdebug", baos.toString());
                // The relation reply is parsed with the login response format, and its mUserInfo
                // becomes the peer profile.
                LoginResponseJson result = new LoginResponseJson(baos.toString());
                switch (result.mReturnCode) {
                    case 200:
                        OtherUserInfo = result.mUserInfo;
                        refreshUI();
                        registerEMEventListener();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest httpRequest) {

            }
        });
    }
}
