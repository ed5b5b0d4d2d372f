package com.talberix.xkfriendclient.activity.im;

import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

/**
 * Sends text, video and voice through the Hyphenate chat client. Nothing is returned, so callers
 * get no result.
 */
public class ImSendMessage  {

    /**
     * 文本消息，默认单聊
     * @param Message 消息
     * @param username 消息目标
     */
    public void sendText(String Message, String username){
        // The short overloads always send as single chat.
        sendText(Message, username, CHATTYPE_SINGLE);
    }

    /**
     * 视频消息，默认单聊
     * @param filePath 文件路径
     * @param username 消息目标
     * @param length 长度
     * @param thumbPath 缩略图路径
     */
    public void sendVideo(String filePath, String username, int length, String thumbPath){
        sendVideo(filePath, username, length, CHATTYPE_SINGLE, thumbPath);
    }

    /**
     * 语音消息，默认单聊
     * @param filePath 文件路径
     * @param length 长度
     * @param username 消息目标
     */
    public void sendVoice(String filePath, int length, String username){
        sendVoice(filePath, length, username, CHATTYPE_SINGLE);
    }

    /**
     * 文本消息类
     * @param Message 消息
     * @param username 消息目标
     * @param chatType 消息会话
     */
    public void sendText(String Message, String username, int chatType){
        EMMessage message = EMMessage.createTxtSendMessage(Message, username);
        // Any chatType other than CHATTYPE_GROUP stays single chat, so unknown values go
        // one-to-one.
        if(chatType == CHATTYPE_GROUP){
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        Log.d("ChatMessage", "onClick1: "+Message);
        //发送消息
        EMClient.getInstance().chatManager().sendMessage(message);
        // The outcome is only logged; nothing reports success or failure back to the caller.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
              Log.d("ChatMessage", "onSuccess: ");
            }

            @Override
            public void onError(int i, String s) {
                Log.d("ChatMessage", "onError: "+s);
            }

            @Override
            public void onProgress(int i, String s) {
                Log.d("ChatMessage", "onProgress: "+i+s);
            }
        });
    }

    /**
     * 视频消息
     * @param filePath 文件路径
     * @param username 消息目标
     * @param length 长度
     * @param chatType 消息会话 单聊还是群聊
     * @param thumbPath 缩略图路径
     */
    public void sendVideo(String filePath, String username, int length, int chatType, String thumbPath){
        // Video and voice sends attach no status callback at all.
        EMMessage message = EMMessage.createVideoSendMessage(filePath, username, length, thumbPath);
        if(chatType == CHATTYPE_GROUP){
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        //发送消息
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * 语音消息类
     * @param filePath  文件路径
     * @param length  语音长度
     * @param username 消息目标
     * @param chatType 消息会话
     */
    public void sendVoice(String filePath, int length, String username, int chatType){
        EMMessage message = EMMessage.createVoiceSendMessage(filePath, length, username);
        if(chatType == CHATTYPE_GROUP){
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        //发送消息
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * 单聊
     */
    private static final int CHATTYPE_SINGLE = 0;// 单聊
    /**
     * 群聊
     */
    private static final int CHATTYPE_GROUP = 1;// 群聊
}
