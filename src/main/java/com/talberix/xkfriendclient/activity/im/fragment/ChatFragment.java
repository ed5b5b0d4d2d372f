/*
 * Shows a chat with the user or group named in the fragment arguments, sending and receiving its
 * messages through the Hyphenate chat client. onStart reads the arguments, binds the views and
 * opens the local conversation, then wires pull-to-refresh, the input menu and bubble clicks.
 * onResume sets the title from a stored contact or an HTTP lookup and registers the
 * incoming-message listener, which onDestroy removes. Text and voice input both go through
 * sendMessage, which sets the chat type and refreshes the list. Because onResume follows onStart,
 * toChatUsername and title are set before the nick lookup uses them.
 */
package com.talberix.xkfriendclient.activity.im.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.NetUtils;
import com.talberix.R;
import com.talberix.bean.BaseRequest;
import com.talberix.bean.ResponseResult;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.BaseRequestJson;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.activity.im.bean.ConversationBean;
import com.talberix.xkfriendclient.activity.im.bean.UnReadBackNotice;
import com.talberix.xkfriendclient.activity.im.dao.DbManageHelper;
import com.talberix.xkfriendclient.activity.im.json.ContactListJson;
import com.talberix.xkfriendclient.activity.im.utils.EaseCommonUtils;
import com.talberix.xkfriendclient.activity.im.view.ChatInputMenu;
import com.talberix.xkfriendclient.activity.im.view.ChatMessageList;
import com.talberix.xkfriendclient.activity.im.view.VoiceRecorderView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 显示信息展示的页面
 */

public class ChatFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "ChatFragment";
    /**
     * Page size for history: onConversationInit tops the in-memory messages up to this count, and
     * each pull-to-refresh asks for this many older ones.
     */
    protected int pagesize = 20;     //一次加载数据20条记录
    protected boolean isloading;
    /**
     * Cleared once a refresh returns fewer than pagesize messages; after that, pulling only stops
     * the spinner.
     */
    protected boolean haveMoreData = true;
    private ChatMessageList messageList;     //展示信息的列表
    private SwipeRefreshLayout swipetRefresh;  //刷新加载区域
    private ListView listView;
    private ImageView backBtn;  //返回键
    private ChatInputMenu inputMenu;   //可以输入的地方
    private VoiceRecorderView voiceRecorderView;    //录音框
    private TextView title;   //标题
    private MessageReceiveListener messageReceiveListener;     //消息监听
    /**
     * Set in onResume; sendMessage redraws the list only while this is true.
     */
    private boolean isMessageListInited;    //消息已经监听
    private EMConversation conversation;   //聊天会话
    /**
     * Holds the "fromNotice" argument; the value "notice" makes onDestroy post UnReadBackNotice.
     */
    private String fromNotice;
    private String toChatUsername;   //和谁聊天
    private String nick;
    /**
     * Defaults to 1; sendMessage treats 2 as group chat and 3 as chat room.
     */
    private int chatType;
    private Bundle fragmentArgs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_fragment,null);
    }

    @Override
    public void onResume() {
        super.onResume();
        requestNike();
        //消息监听
        if (messageReceiveListener == null) {
            // Created only once, so repeated resumes do not register a second listener; it stays
            // registered while paused, until onDestroy.
            messageReceiveListener = new MessageReceiveListener();
            EMClient.getInstance().chatManager().addMessageListener(messageReceiveListener);
        }
        isMessageListInited=true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(TextUtils.equals(fromNotice,"notice")){
            Log.d(TAG, "onDestroy: notice");
            // Posted on EventBus so subscribers learn that a chat opened from a notice has closed.
            EventBus.getDefault().post(new UnReadBackNotice());
        }
        // Pairs with the single registration in onResume.
        EMClient.getInstance().chatManager().removeMessageListener(messageReceiveListener);
    }

    /**
     * 对方的昵称
     */
    private void requestNike() {
        // The local contact table is checked first; only when it has no row for toChatUsername is
        // the nick fetched over HTTP.
        List<ConversationBean> contacts =
                DbManageHelper.getInstance().selectContactLogin(toChatUsername);
        if(contacts == null||contacts.size()<=0){
            String url = URLManger.getContactNick();
            BaseRequestJson baseRequestJson=new BaseRequest();
            baseRequestJson.putParams("login_name",toChatUsername);
            Log.d(TAG, "requestNike: "+toChatUsername);
            OkHttpUtils.requestCache(baseRequestJson, url, new OkHttpListener() {
                @Override
                public void completeRequest(ResponseResult responseResult) {
                    // Only a completed request with code 200 is parsed; any other response leaves
                    // the title unchanged.
                    if(responseResult.isComplete()){
                        if(responseResult.getCode()== 200){
                            Gson gson=new Gson();
                            ContactListJson contactList = gson.fromJson(responseResult.getResult(), ContactListJson.class);
                            if(contactList!=null&&contactList.message!=null
                                    &&contactList.message.data!=null){
                                ContactListJson.MessageIndexEntity.DataIndexEntity data = contactList.message.data;
                                ContactListJson.MessageIndexEntity.DataIndexEntity.UserInfoIndexEntity userInfo = data.UserInfo;
                                if(userInfo==null){
                                    Log.d(TAG, "completeRequest: "+responseResult.getResult());
                                    return;
                                }
                                // A nick passed in the arguments wins, so the fetched name only
                                // fills an empty title.
                                if(TextUtils.isEmpty(nick)){
                                    title.setText(userInfo.user_name);
                                }
                                ConversationBean conversationBean=new ConversationBean(userInfo.pic_path,userInfo.user_id,userInfo.user_name);
                                // Storing the contact under toChatUsername lets the next resume
                                // take the database branch instead of calling the server.
                                DbManageHelper.getInstance().insertContact(conversationBean,toChatUsername);
                            }

                        }
                    }
                }
            });
        }else{
            if(TextUtils.isEmpty(nick)){
                // Same rule as the network branch: the first stored row's name is shown only when
                // no nick was passed in.
                title.setText(contacts.get(0).user_name);
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Views and arguments are read here, not in onCreateView, so the helpers below and
        // requestNike in onResume depend on onStart having run.
        initView();     //初始化控件
        initSwipetRefresh();   //初始化刷新
        initMenu();  //初始化菜单
        initAdapter(); //初始化适配器
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        messageList.setItemClickListener(new ChatMessageList.MessageListItemClickListener() {
            @Override
            public void onUserAvatarClick(String userId) {

            }

            @Override
            public void onUserAvatarLongClick(String userId) {

            }

            @Override
            public void onResendClick(EMMessage message) {

            }

            @Override
            public void onBubbleLongClick(EMMessage message) {

            }

            @Override
            public boolean onBubbleClick(EMMessage message) {
                // Only logs the message direction, and returns false for every bubble.
                Log.d("VoicePlayClickListener", "onBubbleClick: "+ message.direct());
                return false;
            }
        });
    }

    /**
     * 初始化输入菜单
     */
    private void initMenu() {
        inputMenu.setChatInputMenuListener(new ChatInputMenu.ChatInputMenuListener() {

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                Log.d(TAG, "onPressToSpeakBtnTouch: "+event.toString());
                // Touches go to the recorder view, which returns whether it consumed them and
                // calls back with the file path and length once a recording finishes.
                return voiceRecorderView.onPressToSpeakBtnTouch(v, event, new VoiceRecorderView.EaseVoiceRecorderCallback() {

                    @Override
                    public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                        Log.d(TAG, "onVoiceRecordComplete: "+voiceFilePath);
                        sendVoiceMessage(voiceFilePath, voiceTimeLength);
                    }

                });
            }

            @Override
            public void onSendMessage(String content) {
                // Text typed into the menu is sent straight to toChatUsername.
                sendTextMessage(content);
            }
        });


    }

    /**
     * 初始化刷新界面
     */
    private void initSwipetRefresh() {
        if (swipetRefresh != null) {
            swipetRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    // Older history loads only when the list is scrolled to the top, no load is
                    // flagged and the last page was full.
                    if (listView.getFirstVisiblePosition() == 0 && !isloading && haveMoreData) {
                        List<EMMessage> messages;
                        try {
                            if (chatType == 1) {
                                // Loads up to pagesize messages older than the first one shown,
                                // using its id as the starting point.
                                messages = conversation.loadMoreMsgFromDB(messageList.getItem(0).getMsgId(), pagesize);
                            } else {
                                messages = conversation.loadMoreMsgFromDB(messageList.getItem(0).getMsgId(), pagesize);
                            }
                        } catch (Exception e1) {
                            // On any failure, the spinner stops and haveMoreData is unchanged, so
                            // the next pull tries again.
                            swipetRefresh.setRefreshing(false);
                            return;
                        }
                        if (messages.size() > 0) {
                            // Refreshes and seeks to index messages.size() - 1; with 20 loaded,
                            // that is position 19.
                            messageList.refreshSeekTo(messages.size() - 1);
                            // A short page means the stored history is used up: a return of 20
                            // keeps paging on, while 7 ends it.
                            if (messages.size() != pagesize) {
                                haveMoreData = false;
                            }
                        } else {
                            haveMoreData = false;
                        }

                        isloading = false;

                    }
                    // Reached on every pull, including when the guard skipped loading, so the
                    // spinner never stays on.
                    swipetRefresh.setRefreshing(false);
                }
            });
        }


    }


    /**
     * 初始化控件
     */
    private void initView() {
        backBtn = (ImageView) getView().findViewById(R.id.leftback_title_btn);
        backBtn.setOnClickListener(this);

        messageList=getView().findViewById(R.id.chat_message_list_chatfragment);
        inputMenu = (ChatInputMenu) getView().findViewById(R.id.input_menu);
        voiceRecorderView = getView().findViewById(R.id.voice_recorder);
        fragmentArgs = getArguments();

        // Falls back to 1 when the argument is missing, which sendMessage leaves as the message's
        // own chat type.
        chatType = fragmentArgs.getInt("chatType", 1);
        // userId you are chat with or group id
        toChatUsername = fragmentArgs.getString("userId");
        nick = fragmentArgs.getString("nick");
        fromNotice = fragmentArgs.getString("fromNotice");
        title=getView().findViewById(R.id.tv_title_chat_fragment);
        if(!TextUtils.isEmpty(nick)){
            title.setText(nick);
        }
        Log.d(TAG, "initView: "+toChatUsername);
        // Without a network, the method stops here, so the list, swipetRefresh, listView and
        // conversation stay unset; initSwipetRefresh then adds no listener, and incoming messages
        // are ignored.
        if(!NetUtils.hasNetwork(getActivity())){
            ToastManger.showToastInUiThread(getActivity(),"没有网络");
            return;
        }
        //展示消息
        messageList.init(toChatUsername, chatType, null);

        // Both come from the message list, so they exist only after init has run.
        swipetRefresh = messageList.getSwipetRefresh();
        listView = messageList.getListView();

        onConversationInit();

        
    }


    /**
     * 返回
     * @param view
     */
    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.leftback_title_btn){
            getActivity().finish();
        }
    }

    /**
     * 初始化会话
     */
    protected void onConversationInit(){
        // Passing true asks the client to create the conversation when none exists yet.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, EaseCommonUtils.getConversationType(chatType), true);
        // Set as all messages are read state in and in conversation
        conversation.markAllMessagesAsRead();
        final List<EMMessage> msgs = conversation.getAllMessages();
        int msgCount = msgs != null ? msgs.size() : 0;
        // Tops memory up to one page. With 5 loaded out of 50 stored, 15 older ones are read; with
        // 20 or more loaded, or everything already loaded, nothing is read.
        if (msgCount < conversation.getAllMsgCount() && msgCount < pagesize) {
            String msgId = null;
            // With nothing in memory, msgId stays null and the load has no start message.
            if (msgs != null && msgs.size() > 0) {
                msgId = msgs.get(0).getMsgId();
            }
            conversation.loadMoreMsgFromDB(msgId, pagesize-msgCount);
        }
    }

    public class MessageReceiveListener implements EMMessageListener{

        @Override
        public void onMessageReceived(List<EMMessage> list) {
            for(EMMessage emMessage:list){
                Log.d(TAG, "onMessageReceived: "+emMessage);
                String username = null;
                // 如果是群聊消息, 获取到group id

                    if (emMessage.getChatType() == EMMessage.ChatType.GroupChat ||
                            emMessage.getChatType() == EMMessage.ChatType.ChatRoom) {
                        // In group and chat room messages the recipient is the group id, which is
                        // what toChatUsername holds in those chats.
                        username = emMessage.getTo();
                    } else {
                        // 如果是单聊消息，获取到的是对方username
                        username = emMessage.getFrom();
                    }

                    //如果是当前会话的消息，刷新聊天页面
                    if (conversation != null && (username.equals(toChatUsername)||emMessage.getTo().equals(toChatUsername))) {
                        Log.d(TAG, "onMessageReceived: "+emMessage.getMsgId()+"//"+
                                emMessage.getFrom()+emMessage.getMsgTime());
                        // Reached when the sender or group, or the recipient, equals
                        // toChatUsername; the list jumps to the newest message and that message is
                        // marked read.
                        messageList.refreshSelectLast();
                        // 标记该消息为已读
                        conversation.markMessageAsRead(emMessage.getMsgId());
                    }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {

        }

        @Override
        public void onMessageRead(List<EMMessage> list) {

        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {

        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {

        }

        @Override
        public void onMessageChanged(EMMessage emMessage, Object o) {

        }
    }

    /**
     * 发送消息方法
     * @param message
     */
    protected void sendMessage(EMMessage message){
        Log.d(TAG, "sendMessage: "+message);
        // A null message is dropped before any chat type or refresh work.
        if (message == null) {
            return;
        }
        Log.d(TAG, "sendMessage: "+message.direct());
        // Maps chatType to the Hyphenate type; any other value keeps the type the message was
        // created with.
        if (chatType == 2){
            message.setChatType(EMMessage.ChatType.GroupChat);
        }else if(chatType == 3){
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }

        // The list is refreshed right after handing the message to the chat manager.
        EMClient.getInstance().chatManager().sendMessage(message);

        if (isMessageListInited) {
            Log.d(TAG, "sendMessage: "+isMessageListInited);
            messageList.refreshSelectLast();
        }
    }

    /**
     * 发送文本信息
     * @param content
     */
    protected void sendTextMessage(String content){
        Log.d(TAG, "sendTextMessage: "+content);
        // Addressed to toChatUsername, a user id in single chats and a group id otherwise;
        // sendMessage sets the matching type.
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        sendMessage(message);
    }

    /**
     * 发送语音信息
     * @param filePath
     * @param length
     */
    protected void sendVoiceMessage(String filePath,int length){
        // The path and length come from the recorder callback wired in initMenu.
        EMMessage message = EMMessage.createVoiceSendMessage(filePath, length, toChatUsername);
        sendMessage(message);
    }



}
