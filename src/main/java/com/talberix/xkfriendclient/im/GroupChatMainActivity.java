/*
 * Shows one group chat. The group comes from the intent, and each resume fetches the member list
 * over HTTP. A 200 reply stores the members, updates the title, loads the stored group
 * conversation into the list and registers a chat event listener that reloads the list on new or
 * offline messages. Text and pictures go out as group messages tagged with user and group JSON
 * attributes; each is added to the local conversation before an asynchronous send whose outcome is
 * only logged. The soft keyboard and a bottom panel share one slot, tracked by mIsBoradExpand,
 * isExtendState, mExtendsType and a keyboard height saved across sessions.
 */
package com.talberix.xkfriendclient.im;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.talberix.datastructure.GroupUserData;
import com.talberix.datastructure.IMGroupInfo;
import com.talberix.datastructure.TitlePopupItem;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.response.GetGroupUserListRequestJson;
import com.talberix.http.response.GetGroupUserListResponseJson;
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
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.SelectSinglePicActivity;
import com.talberix.xkfriendclient.adapter.EmChatMainContentAdapter;
import com.talberix.xkfriendclient.callback.TitlePopupListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 群聊界面
 */
public class GroupChatMainActivity extends BaseActivity implements View.OnClickListener,
        TitlePopupListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        EmotionLayout.OnEmotionClickListener {

    /** 根节点 */
    private ViewGroup mRootView;
    private TextView mTitleTv;
    private ImageView mTitleLeftBtn;
    private ImageView mTitlePopupIv;
    private TextView mBottomMsgSendTv;
    private ImageView mBottomKeyboardIv;
    private ImageView mBottomVoiceIv;
    private TextView  mBottomTalkingTv;
    private ListView mContentLv;
    /**
     * Request code for the group information screen; when that screen returns result code 1, this
     * activity also finishes with RESULT_OK.
     */
    private final int REQUEST_CODE=1;
    private ChatEditText mBottomEt;
    private ImageView mBottomExtendIv;

    private LinearLayout mExtendBottomLayout;
    private View mExtendBottomView;
    private View mExtendLayout;
    private EmotionLayout mEmotionCover;

    private View mSelectPic;
    private View mSelectPhoto;
    private View mSelectCard;

    private ImageView mEmoImage;

    /**
     * Last measured soft keyboard height in pixels. It is loaded from preferences in onCreate,
     * updated by the layout listener and saved in onPause, and it sets the bottom panel's height
     * so the panel fills the keyboard's space.
     */
    private int mKeyboardHeight;
    /**
     * True while either the keyboard or the bottom panel is showing; closeMotion and the panel
     * buttons read it to decide whether to hide the keyboard.
     */
    private boolean mIsBoradExpand = false;
    /**
     * Which panel content is showing, OPEN_EXTENDS (0) or OPEN_EMOTION (1); it starts at 2, the
     * value of CLOSE_EXTENS.
     */
    private int mExtendsType = 2;
    /**
     * True while the bottom panel has nonzero height; while it is set, the layout listener does
     * not clear mIsBoradExpand.
     */
    private boolean isExtendState = false;

    /**
     * Backing list shared with the adapter; initImOlddata clears and rebuilds it as a whole on
     * every refresh.
     */
    private ArrayList<EmChatInfo> mContentList = new ArrayList<EmChatInfo>();

    private EmChatMainContentAdapter mContentAdapter;

    private Chatlist_EventLayout listviewParent;
    /**
     * Stays null until the first successful member request, so onClick's empty-list guard only
     * applies once a reply has arrived.
     */
    private List<GroupUserData> mFriendList = null;

    private String mPhotoName;
    /**
     * Holds the camera output path between onClick and onActivityResult, and the processed album
     * path after an album pick.
     */
    private String mPhotoSavaPath;
    private Uri mPhotoSaveUri;

    /**
     * Request codes that onActivityResult uses to tell camera and album results apart.
     */
    private final int REQID_CAMARA = 9527;
    private final int REQID_ALBUM = 9528;
    //弹出框
    View popView;
    private AudioChatMic menuWindow = null;


    /**
     * Commands for handleBottomExtendClicked: open the extension grid, open the emotion grid, or
     * close the panel.
     */
    private final int OPEN_EXTENDS = 0;
    private final int OPEN_EMOTION = 1;
    private final int CLOSE_EXTENS = 2;
    /**
     * Replaced in onCreate by the intent extra, so this default instance is only seen before that.
     */
    private IMGroupInfo GroupInfo = new IMGroupInfo();

    // 已注册的消息监听，退出时注销
    private EMEventListener mEventListener;

    /**
     * Reads the group from the intent before initView, because initView reads its name and type at
     * once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupchatmain_activity);
        mKeyboardHeight = InfoSharedPreferences.getSharedPreferences(GroupChatMainActivity.this).getKeyboardHeight();

        // If the extra is missing, GroupInfo becomes null and initView's first field access on it
        // throws. The same key is used when the group is passed on to the information screen.
        GroupInfo=(IMGroupInfo) this.getIntent().getSerializableExtra("tag_imgroupinfo");
        initView();
        getKeyboardHeight();
    }

    private void initView() {
        popView = LayoutInflater.from(this).inflate(R.layout.chat_audio_pop,null);
        // Converts 220 dp to pixels for the audio popup, e.g. 440 px at a density of 2.0.
        int height_dip=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, getResources().getDisplayMetrics());
        int width_dip=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, getResources().getDisplayMetrics());
        mRootView = (ViewGroup) findViewById(R.id.root);
        menuWindow =new AudioChatMic(popView,height_dip,width_dip,mRootView);
        mTitleTv = (TextView) findViewById(R.id.chatmain_title_tv);
        mTitleTv.setText(GroupInfo.mGroupName);
        mTitleLeftBtn = (ImageView) findViewById(R.id.chatmain_title_leftbtn);
        mTitleLeftBtn.setOnClickListener(this);
        mTitlePopupIv = (ImageView) findViewById(R.id.chatmain_title_btn);
        // Group type "1" hides the title button, so such groups have no way into the details
        // screen; mGroupType must be non-null here.
        if(GroupInfo.mGroupType.equals("1")){//该类型群聊不显示群详情
            mTitlePopupIv.setVisibility(View.GONE);
        }else{
            mTitlePopupIv.setOnClickListener(this);
        }
        mBottomMsgSendTv = (TextView) findViewById(R.id.chatmain_bottom_sendmsg_tv);
        mBottomMsgSendTv.setOnClickListener(this);
        mBottomKeyboardIv = (ImageView) findViewById(R.id.chatmain_bottom_keyboard_iv);
        mBottomKeyboardIv.setOnClickListener(this);
        mBottomVoiceIv = (ImageView) findViewById(R.id.chatmain_bottom_voice_iv);
        mBottomVoiceIv.setOnClickListener(this);
        mBottomTalkingTv=(TextView) findViewById(R.id.chatmain_bottom_talking_tv);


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
        mContentAdapter.showName();
        mContentLv.setAdapter(mContentAdapter);

        mBottomEt.addTextChangedListener(new TextWatcher(){

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is shown only while the input holds at least one character.
                if(s.length() != 0){
                    mBottomMsgSendTv.setVisibility(View.VISIBLE);
                }else {

                    mBottomMsgSendTv.setVisibility(View.GONE);
                }
            }});

        listviewParent = (Chatlist_EventLayout) findViewById(R.id.chat_message_list_parent);
    }
    /**
     * Watches every layout pass of the decor view. The gap between the root view height and the
     * bottom of the visible frame is taken as the keyboard height, e.g. 1920 - 1100 = 820 px.
     */
    private void getKeyboardHeight(){
        final View rootview = this.getWindow().getDecorView();
        rootview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootview.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootview.getRootView().getHeight();
                // A gap of 100 px or less is not counted as a keyboard. In that case the flag is
                // cleared only if no panel is open, because an open panel stands in for the
                // keyboard.
                if(screenHeight - r.bottom > 100){
                    mKeyboardHeight = screenHeight - r.bottom;
                    mIsBoradExpand = true;
                }else if(!isExtendState){
                    //隐藏键盘
                    mIsBoradExpand = false;
                }
            }
        });
    }

    /**
     * Posts the reload to the UI thread so it can be called from the chat event listener and the
     * HTTP completion callback; on the UI thread, runOnUiThread runs it at once.
     */
    private void refreshUI() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 刷新条目
                initImOlddata();
            }
        });
    }

    /**
     * Null until initImOlddata first runs; sendText and sendPicture add messages to it.
     */
    private EMConversation conversation;
    /**
     * Gets the group conversation by mImGroupId, clears its unread count, and turns every message
     * into an EmChatInfo for the adapter. It then scrolls to the last entry, so the newest message
     * stays in view after each refresh.
     */
    private void initImOlddata() {
        conversation = EMChatManager.getInstance().getConversationByType(
                GroupInfo.mImGroupId, EMConversation.EMConversationType.GroupChat);
        conversation.resetUnreadMsgCount();
        List<EMMessage> msgs = conversation.getAllMessages();
        // Clearing before the rebuild keeps repeated refreshes from duplicating entries.
        mContentList.clear();
        for(int i=0;i<msgs.size();i++){
            mContentList.add(EmParChatInfo.ParGroupChatInfo(msgs.get(i),GroupInfo,0));
        }
        mContentAdapter.notifyDataSetChanged();
        mContentLv.setSelection(mContentList.size()-1);

    }

    /**
     * Drops any earlier listener before registering a new one, so repeated successful member
     * fetches on each resume leave exactly one listener active.
     */
    private void registerEMEventListener(){
        if (mEventListener != null) {
            EMChatManager.getInstance().unregisterEventListener(mEventListener);
        }
        mEventListener = new EMEventListener() {
                    @Override
                    public void onEvent(EMNotifierEvent event) {
                        switch (event.getEvent()) {
                            // Both new and offline messages trigger a full reload of the
                            // conversation rather than an append.
                            case EventNewMessage:
                                // 获取到message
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
     * Every resume requests the member list again, and a successful reply reloads the messages and
     * re-registers the listener.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestGroupUsers();
    }

    /**
     * The listener is removed only here, so messages keep refreshing the list while the activity
     * is paused.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mEventListener != null) {
            EMChatManager.getInstance().unregisterEventListener(mEventListener);
            mEventListener = null;
        }
    }

    /**
     * Saves the keyboard height so the next onCreate can size the panel before the keyboard has
     * been measured again, then hides the keyboard.
     */
    @Override
    protected void onPause() {
        super.onPause();
        InfoSharedPreferences.getSharedPreferences(this).setKeyboardHeight(mKeyboardHeight);
        Util.collapseSoftInputMethod(GroupChatMainActivity.this);
    }

    /**
     * Empty content is ignored. The message is addressed to the group's chat id and carries the
     * sender's and the group's JSON as attributes. It depends on conversation having been set by
     * initImOlddata.
     */
    public void sendText(String content) {
        if (content.length() > 0) {
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            message.setChatType(EMMessage.ChatType.GroupChat);
            TextMessageBody txtBody = new TextMessageBody(content);
            // 设置消息body
            message.addBody(txtBody);
            // 设置要发给谁,用户username或者群聊groupid
            message.setReceipt(GroupInfo.mImGroupId);
            //添加用户信息 udid 名称 头像
            message.setAttribute("UserInfo", ChatJson.setChatJson(App.getUserLoginInfo()));
            //添加群id 群名称 头像类型
            message.setAttribute("GroupInfo", ChatJson.setGroupChatJson(GroupInfo));
            // Adding the message to the local conversation and refreshing first makes it appear
            // before sending completes; send errors are only logged.
            conversation.addMessage(message);
            mBottomEt.setText("");
            refreshUI();
            EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

                @Override
                public void onSuccess() {
                    MusicLog.printLog("im_send", "send text succ");
                }

                @Override
                public void onError(int i, String s) {
                    MusicLog.printLog("im_send", "send text fail");
                }

                @Override
                public void onProgress(int i, String s) {
                    MusicLog.printLog("im_send", "sending text");
                }
            });
        }

    }

    /**
     * Same flow as sendText for an image at filePath, sent as the original image, with no check on
     * the path.
     */
    private void sendPicture(String filePath){
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        message.setChatType(EMMessage.ChatType.GroupChat);
        ImageMessageBody body = new ImageMessageBody(new File(filePath));
        // 发送原图
        body.setSendOriginalImage(true);
        message.addBody(body);
        // 设置要发给谁,用户username或者群聊groupid
        message.setReceipt(GroupInfo.mImGroupId);
        //添加用户信息 udid 名称 头像
        message.setAttribute("UserInfo",ChatJson.setChatJson(App.getUserLoginInfo()));
        //添加群id 群名称 头像类型
        message.setAttribute("GroupInfo",ChatJson.setGroupChatJson(GroupInfo));
        // 把message加到conversation中
        conversation.addMessage(message);
        refreshUI();


        // send message
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

            @Override
            public void onSuccess() {
                MusicLog.printLog("im_send", "send Image succ");
            }

            @Override
            public void onError(int i, String s) {
                MusicLog.printLog("im_send", "send Image fail");
            }

            @Override
            public void onProgress(int i, String s) {
                MusicLog.printLog("im_send", "sending Image");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // 群成员列表已加载且为空时不响应
        if(v.getId()!=R.id.chatmain_title_leftbtn&&mFriendList!=null&&mFriendList.size()==0){
            return;
        }
        switch (v.getId()) {
            case R.id.chatmain_title_leftbtn:
                finish();
                break;
            case R.id.chatmain_title_btn:
                handleTitlePopupBtnClicked(v);
                break;
            case R.id.chatmain_bottom_sendmsg_tv://发送文本
                // Shows a toast for empty input instead of sending.
                if(mBottomEt.getText().toString().length()==0){
                    ToastManger.showToastInUiThread(GroupChatMainActivity.this, "消息不能为空");
                }else{
                    MusicLog.printLog("im_group", "send content :  " + mBottomEt.getText().toString());
                    sendText(mBottomEt.getText().toString());
                    mBottomEt.setText("");
                }
                break;
            case R.id.chatmain_bottom_voice_iv:
                handleBottomVoiceClicked();
                break;
            case R.id.chatmain_bottom_keyboard_iv:
                handleBottomKeyboardClicked();
                break;
            // Leaves voice mode, toggles the extension grid, and hides the keyboard.
            case R.id.chatmain_bottom_extend_iv:
                handleBottomKeyboardClicked();
                handleBottomExtendClicked(OPEN_EXTENDS);
                // handleBottomExtendClicked has just set the flag, so the keyboard is hidden when
                // the panel opens or switches but not when it closes.
                if(mIsBoradExpand){
                    Util.collapseSoftInputMethod(GroupChatMainActivity.this);
                }
                break;
            case R.id.chatmain_bottom_expression_iv:
                handleBottomKeyboardClicked();
                handleBottomExtendClicked(OPEN_EMOTION);
                if(mIsBoradExpand){
                    Util.collapseSoftInputMethod(GroupChatMainActivity.this);
                }
                break;
            // The picker returns a file path under REQID_ALBUM.
            case R.id.chatmain_album_iv:
                Intent intentPhoto = new Intent(GroupChatMainActivity.this,SelectSinglePicActivity.class);
                startActivityForResult(intentPhoto, REQID_ALBUM);
                break;
            case R.id.chatmain_photo_iv:
                // Builds a timestamped file in the upload folder and creates the folder if needed.
                // The file URI is passed as EXTRA_OUTPUT so the camera writes the full image to
                // mPhotoSavaPath.
                mPhotoName = StringUtil.getFileNameByTimestamp();
                mPhotoSavaPath = PathUtil.IMG_UPLOAD_SAVE_PATH + mPhotoName + ".jpg";
                File pathF = new File(PathUtil.IMG_UPLOAD_SAVE_PATH);
                if(!pathF.exists()) {
                    pathF.mkdirs();
                }
                mPhotoSaveUri = Uri.fromFile(new File(mPhotoSavaPath));
                Intent intentCamera = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                intentCamera.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, mPhotoSaveUri);
                startActivityForResult(intentCamera, REQID_CAMARA);
                break;
            case R.id.chatmain_card_iv:
                Intent inten = new Intent(GroupChatMainActivity.this, FriendHomePageActivity.class).putExtra("from_where",0);
                break;

            default:
                break;
        }

    }

    /**
     * Inserts the emotion's text together with its drawable into the input.
     */
    private void handleBottomEmoClicked(EmotionInfo emotion){
        mBottomEt.insertDrawable(emotion.mText, emotion.mResourceId);
    }

    /**
     * Album results carry "pic_path", which is processed by BitmapUtil before sending. Camera
     * results reuse mPhotoSavaPath from onClick. Result code 1 from the information screen closes
     * this chat as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQID_ALBUM) {
            if (resultCode == RESULT_OK) {
                mPhotoSavaPath = data.getStringExtra("pic_path");
                // An empty or missing path sends nothing and leaves the panel as it was.
                if(!TextUtils.isEmpty(mPhotoSavaPath)){
                    mPhotoSavaPath = BitmapUtil.handlerAlbumPhoto(mPhotoSavaPath, StringUtil.getAlbumFileName(mPhotoSavaPath));
                    // The extension grid is normally open here with type 0, so this call takes the
                    // close branch. For example, with mExtendsType 0, OPEN_EXTENDS equals it and
                    // the panel collapses before the picture is sent.
                    handleBottomExtendClicked(OPEN_EXTENDS);
                    sendPicture(mPhotoSavaPath);
                }
            }
        } else if (requestCode == REQID_CAMARA) {
            // The panel is toggled even when the camera was cancelled; only a RESULT_OK result is
            // sent.
            handleBottomExtendClicked(OPEN_EXTENDS);
            if (resultCode == RESULT_OK) {
                sendPicture(BitmapUtil.handlerCameraPhoto(mPhotoSavaPath));
            }
        }else if (requestCode == REQUEST_CODE && resultCode == 1) {
            Log.v("im_result", "setResult");
            this.setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Uses startActivityForResult so the information screen can close this chat through
     * onActivityResult.
     */
    private void handleTitlePopupBtnClicked(View v){

        Intent i = new Intent(GroupChatMainActivity.this, GroupInformationActivity.class);
        i.putExtra("tag_imgroupinfo", GroupInfo);
        startActivityForResult(i, REQUEST_CODE);
    }

    /**
     * Inflates the panel on the first call and hides its card entry. From closed, it opens with
     * the given type at keyboard height. From open, a different open type switches the content,
     * while the same type or CLOSE_EXTENS collapses the panel.
     */
    private void handleBottomExtendClicked(int type){
        if (mExtendBottomView == null) {
            mExtendBottomView = View.inflate(GroupChatMainActivity.this, R.layout.chatmain_extend_bottom_layout, null);

            mExtendLayout = mExtendBottomView.findViewById(R.id.extend_layout);

            mEmotionCover = (EmotionLayout) mExtendBottomView.findViewById(R.id.emotion_cover);
            mEmotionCover.setEmotionListner(this);

            mSelectPic = mExtendBottomView.findViewById(R.id.chatmain_album_iv);
            mSelectPic.setOnClickListener(this);

            mSelectPhoto = mExtendBottomView.findViewById(R.id.chatmain_photo_iv);
            mSelectPhoto.setOnClickListener(this);

            mSelectCard = mExtendBottomView.findViewById(R.id.chatmain_card_iv);
            mSelectCard.setVisibility(View.INVISIBLE);
            mExtendBottomView.findViewById(R.id.chatmain_card_tv).setVisibility(View.INVISIBLE);

            mExtendBottomLayout.addView(mExtendBottomView);
        }
        // The cast requires mExtendBottomLayout's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) mExtendBottomLayout.getLayoutParams();
        if (isExtendState) {
            // Example: with emotion (1) open, pressing extension (0) switches content; pressing
            // emotion again while 1 is showing collapses the panel.
            if(type!=mExtendsType&&type!=CLOSE_EXTENS){
                mExtendsType= type;
                if(type==OPEN_EXTENDS){
                    mExtendLayout.setVisibility(View.VISIBLE);
                    mEmotionCover.setVisibility(View.GONE);
                }else if(type==OPEN_EMOTION){
                    mExtendLayout.setVisibility(View.GONE);
                    mEmotionCover.setVisibility(View.VISIBLE);
                }
                mIsBoradExpand = true;
            }else{
                //收起底部菜单

                mIsBoradExpand = false;
                isExtendState = false;
                // Height 0 hides the panel but keeps its view attached for reuse.
                parms.height = 0;
                // Closed again, the window goes back to resizing for the keyboard.
                GroupChatMainActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                mExtendBottomLayout.setLayoutParams(parms);
            }
        } else {
            isExtendState = true;
            mExtendsType = type;
            //显示表情或扩展
            if(type== OPEN_EXTENDS){
                mExtendLayout.setVisibility(View.VISIBLE);
                mEmotionCover.setVisibility(View.GONE);
            }else if(type== OPEN_EMOTION){
                mExtendLayout.setVisibility(View.GONE);
                mEmotionCover.setVisibility(View.VISIBLE);
            }
            mIsBoradExpand = true;
            // The panel takes the keyboard's last measured height, and ADJUST_PAN keeps the window
            // from resizing, so the input bar stays where the keyboard had put it.
            parms.height = mKeyboardHeight;
            GroupChatMainActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            mExtendBottomLayout.setLayoutParams(parms);
        }
    }

    /**
     * Switches to voice mode: hides the text input, shows the keyboard icon and the talk prompt,
     * and closes the keyboard and panel.
     */
    private void handleBottomVoiceClicked() {
        mBottomEt.setVisibility(View.GONE);
        mBottomKeyboardIv.setVisibility(View.VISIBLE);
        mBottomTalkingTv.setVisibility(View.VISIBLE);
        closeMotion();
    }
    /**
     * Restores text mode. onClick calls it before any panel action, so opening a panel always
     * leaves voice mode.
     */
    private void handleBottomKeyboardClicked(){
        mBottomTalkingTv.setVisibility(View.GONE);
        mBottomKeyboardIv.setVisibility(View.GONE);
        mBottomEt.setVisibility(View.VISIBLE);
    }
    @Override
    public void onTitlePopupItemClickListener(TitlePopupItem item, int position) {
        if (item != null) {
            Intent i = new Intent();
            switch (item.mType) {
                case MEMBERLOOKUP:
                    i.setClass(GroupChatMainActivity.this, GroupUserListActivity.class);
                    break;
                default:
                    break;
            }
            startActivity(i);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    }

    /**
     * Returns true when the keyboard or panel was showing; it hides the keyboard and, if the panel
     * is open, collapses it with CLOSE_EXTENS.
     */
    private boolean closeMotion(){//关闭底部菜单与键盘
        if(mIsBoradExpand){
            //隐藏键盘
            Util.collapseSoftInputMethod(GroupChatMainActivity.this);
            if(isExtendState)handleBottomExtendClicked(CLOSE_EXTENS);
            return true;
        }else
            return false;
    }

    /**
     * Returning true consumes the long press, so no click follows it.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
                                   long arg3) {
        return true;
    }

    /**
     * Called by the emotion grid, whose listener is set when the panel is first inflated.
     */
    @Override
    public void onEmotionClick(EmotionInfo emotion) {
        handleBottomEmoClicked(emotion);
    }

    /**
     * Asks for the member list of mGroupId on behalf of the logged-in user. Only return code 200
     * is handled, so on an error or another code, mFriendList, the title and the message list stay
     * as they were.
     */
    private void requestGroupUsers() {
        GetGroupUserListRequestJson request = new GetGroupUserListRequestJson(GroupInfo.mGroupId,
                App.getUserLoginInfo().mUserID, 2000);
        String url = URLManger.getGroupMemberListUrl();
        HttpRequestHelper.startRequest(request, url,
                new IHttpInvokeListener() {

                    @Override
                    public void startHttpRequest(BaseHttpRequest baseHttpRequest, String method) {
                    }

                    @Override
                    public void requestError(BaseHttpRequest baseHttpRequest, String errCode) {
                    }

                    @Override
                    public void completeRequest(BaseHttpRequest baseHttpRequest, ByteArrayOutputStream baos) {
                        MusicLog.printLog("im_group", baos.toString());
                        GetGroupUserListResponseJson result = new GetGroupUserListResponseJson(baos.toString());
                        switch (result.mReturnCode) {
                            case 200:
                                // The server's group name replaces the one from the intent, and
                                // the title shows it with the member count, e.g. "Dev(5人)".
                                mFriendList = result.mFriendList;
                                GroupInfo.mGroupName=result.mGroupInfo.mGroupName;
                                refreshUI();
                                // The listener is registered only after the history load has been
                                // posted, so event refreshes start from a filled list.
                                registerEMEventListener();
                                mTitleTv.setText(String.format("%s(%s人)", GroupInfo.mGroupName,result.mFriendList.size()));
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest baseHttpRequest) {
                    }

                });
    }


}
