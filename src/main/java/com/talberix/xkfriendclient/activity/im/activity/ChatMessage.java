/*
 * Offers a test chat screen where the text in one field is sent as a single-chat message to the
 * user named in another field. In onCreate it registers a chat-manager message listener and
 * removes it in onDestroy. That listener logs incoming messages and toasts the first message of
 * each received batch. Leaving the screen also logs the chat client out.
 */
package com.talberix.xkfriendclient.activity.im.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.talberix.R;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.activity.im.ImSendMessage;

import java.util.List;

public class ChatMessage extends BaseActivity  {
    private EditText edit;
    private EditText username;
    private static final String TAG = "ChatMessage"  ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_message);
        initView();
        initListen();
    }

//    添加一个消息监听
//    通过EMClient.getInstance().chatManager().addMessageListener(EMMessageListener listener)来添加消息监听器，添加监听器后就能随时接受到收到的消息。

    private EMMessageListener msgListener;
    /**
     * 初始化监听器
     */
    private void initListen() {
        // 监听
            msgListener = new EMMessageListener() {

                // Only messages.get(0) is logged and toasted, so any further messages in the same
                // batch are not shown. An empty list would throw IndexOutOfBoundsException.
                @Override
                public void onMessageReceived(List<EMMessage> messages) {
                    //收到消息
                    Log.d(TAG, "onMessageReceived: "+messages.get(0));
                    ToastManger.showToastInUiThread(ChatMessage.this,messages.get(0).toString());
                }

                @Override
                public void onCmdMessageReceived(List<EMMessage> messages) {
                    //收到透传消息
                    Log.d(TAG, "onCmdMessageReceived: "+messages.get(0));
                    // Command messages are shown the same way as normal ones, first entry only.
                    ToastManger.showToastInUiThread(ChatMessage.this,messages.get(0).toString());
                }

                @Override
                public void onMessageRead(List<EMMessage> messages) {
                    //收到已读回执
                    Log.d(TAG, "onMessageRead: "+messages.get(0));
                }

                @Override
                public void onMessageDelivered(List<EMMessage> message) {
                    //收到已送达回执
                    Log.d(TAG, "onMessageDelivered: "+message.get(0));
                }
                @Override
                public void onMessageRecalled(List<EMMessage> messages) {
                    //消息被撤回
                }

                @Override
                public void onMessageChanged(EMMessage message, Object change) {
                    //消息状态变动
                    Log.d(TAG, "onMessageChanged: "+message.toString());
                }
            };


        // The same msgListener instance is removed in onDestroy, which is why it is kept in a
        // field rather than passed inline.
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }


    private void initView() {
        edit=(EditText)findViewById(R.id.edit_input);
        username=(EditText)findViewById(R.id.edit_username);
        findViewById(R.id.send_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new sender. The two-argument sendText sends a single chat,
                // and both fields are trimmed, so a leading or trailing space in the target name
                // is dropped.
                ImSendMessage sendText = new ImSendMessage();
                // 发送文本消息
                Log.d(TAG, "onClick: "+edit.getText().toString().trim());
                sendText.sendText(edit.getText().toString().trim(), username.getText().toString().trim());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before logout so no callbacks reach this activity after it is
        // gone.
        EMClient.getInstance().chatManager().removeMessageListener(this.msgListener);
        // All three callbacks are empty, so the logout result is neither logged nor shown.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
        // super.onDestroy runs after the chat cleanup.
        super.onDestroy();
    }
}
