/*
 * Represents one chat message row and converts it to and from a JSON string using org.json. toJson
 * writes thirteen keys named by the MSG_ constants, and analyseMsgBody reads the same thirteen
 * keys back, so a key added to one method must be added to the other. Fields that are not in the
 * JSON, namely mQzoneInfo, mProgress, mIsRecordPlaying and mSendFailed, do not survive a round
 * trip and come back at their defaults.
 */
package com.talberix.datastructure;

import com.talberix.xkfriendclient.qzone.model.PublishQzoneInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/* 用于保存聊天记录列表项的内容信息 */
public class ChatMainContentItem implements Serializable {
    public static final int LEFTUSER = 0;

    /**
     * Message type codes run from MESSAGE_TEXT at 0 to MESSAGE_NOTIC at 5. They are plain ints, so
     * nothing here rejects a code outside that range.
     */
    public static final int MESSAGE_CARD = 4; // 名片消息
    public static final int MESSAGE_NOTIC = 5;// 通知消息

    public static final int MESSAGE_PICTURE = 1;

    public static final int MESSAGE_RECORD = 2;

    public static final int MESSAGE_SHARE = 3;

    public static final int MESSAGE_TEXT = 0;

    public static final int MIDDLE = 1;

    public static final String MSG_CHATID = "chatid";
    /* 收到消息的内容 */
    public static final String MSG_CONTENT = "msg";
    /* 收到消息来自哪个用户 */
    final public static String MSG_FROM = "from";
    /* 消息状态 是否是来自本地的信息 */
    final public static String MSG_ISLOCAL = "islocal";
    // 消息状态 是否已经读过
    public static final String MSG_ISREAD = "isread";
    public static final String MSG_IS_SHOWTIME = "isshowtime";
    public static final String MSG_MESSAGEID = "messageid";
    public static final String MSG_NAME = "username";
    public static final String MSG_PICURL = "picurl";

    public static final String MSG_SEND_TIME = "sendtime";
    /*
     * 消息状态 如果该消息是录音则参数为录音时间 时间都为毫秒级别
     */
    public static final String MSG_TIME_LONG = "timelong";
    /* 收到消息记录类型 */
    public static final String MSG_TYPE = "type";
    public static final String MSG_USERID = "userid";
    public static final int RIGHTUSER = 2;

    /**
     * Every key is required. A missing key or a value of the wrong type throws JSONException,
     * which prints the stack trace and returns null, so callers must handle a null result.
     */
    public static ChatMainContentItem analyseMsgBody(String msg) {

        ChatMainContentItem item = null;

        try {
            item = new ChatMainContentItem();
            JSONObject json = new JSONObject(msg);
            item.mUserid = json.getLong(MSG_USERID);
            item.mContentInfo = json.getString(MSG_CONTENT);
            item.mMessgeFrom = json.getInt(MSG_FROM);
            item.mMessageType = json.getInt(MSG_TYPE);
            item.mUserUrl = json.getString(MSG_PICURL);
            item.mUserName = json.getString(MSG_NAME);
            item.mIsLocal = json.getBoolean(MSG_ISLOCAL);
            item.mIsRead = json.getBoolean(MSG_ISREAD);
            item.mTimeLong = json.getInt(MSG_TIME_LONG);
            item.mIsShowTime = json.getBoolean(MSG_IS_SHOWTIME);
            item.mSendTime = json.getString(MSG_SEND_TIME);
            // The messageid key fills mMessageTime, which mirrors toJson, where mMessageTime is
            // written under messageid.
            item.mMessageTime = json.getLong(MSG_MESSAGEID);
            item.mChatId = json.getLong(MSG_CHATID);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (Throwable t) {

        }
        // When some other Throwable is caught, the item is still returned, holding only the fields
        // set before the failure.
        return item;
    }

    /**
     * Returns an empty string, never null, on any failure. A null item fails at the first field
     * read and also yields an empty string.
     */
    public static String toJson(ChatMainContentItem item) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(MSG_USERID, item.mUserid);
            // org.json's put drops a key whose value is null, so a null string field leaves that
            // key out, and analyseMsgBody on such output returns null.
            jsonObject.put(MSG_CONTENT, item.mContentInfo);
            jsonObject.put(MSG_FROM, item.mMessgeFrom);
            jsonObject.put(MSG_TYPE, item.mMessageType);
            jsonObject.put(MSG_PICURL, item.mUserUrl);
            jsonObject.put(MSG_NAME, item.mUserName);
            jsonObject.put(MSG_ISLOCAL, item.mIsLocal);
            jsonObject.put(MSG_ISREAD, item.mIsRead);
            jsonObject.put(MSG_TIME_LONG, item.mTimeLong);
            jsonObject.put(MSG_IS_SHOWTIME, item.mIsShowTime);
            jsonObject.put(MSG_SEND_TIME, item.mSendTime);
            jsonObject.put(MSG_MESSAGEID, item.mMessageTime);
            jsonObject.put(MSG_CHATID, item.mChatId);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        } catch (Throwable thr) {
            return "";
        }
        return jsonObject.toString();

    }

    /**
     * Filled from, and written to, the chatid key.
     */
    public long mChatId; // 会话id
    /* 文本消息 */
    public String mContentInfo;
    // 最后消息时间
    public long mMessageTime;
    // 分享信息
    public PublishQzoneInfo mQzoneInfo;
    /* 用户头像地址 */
    public String mUserUrl;
    /* 用户名字 */
    public String mUserName;
    /* 用户id */
    public long mUserid;
    /* 消息来自哪个用户 */
    public int mMessgeFrom;
    /* 消息发送状态 */
    public int mProgress;
    /* 消息记录类型 */
    public int mMessageType;
    // 是否是来自本地的信息
    public boolean mIsLocal = false;
    // 是否已经读过
    public boolean mIsRead = false;
    // 是否在播放录音
    public boolean mIsRecordPlaying = false;
    // 消息是否发送失败
    public boolean mSendFailed = false;
    // 是否显示时间
    public boolean mIsShowTime = false;
    /*
     * 发送的时间
     */
    public String mSendTime;
    /*
     * 语音消息的时候为语音的时长 毫秒
     */
    public int mTimeLong = 0;

    /**
     * Leaves numbers at 0, strings null and flags false; analyseMsgBody starts from this state
     * before it fills the fields.
     */
    public ChatMainContentItem() {}

    /**
     * Sets the eight fields passed in; mChatId, mMessageTime, mTimeLong, mProgress and the
     * remaining flags keep their defaults.
     */
    public ChatMainContentItem(long userid, String text, String url, String name, int from,
            int messageType, boolean isShowTime, String sendTime) {
        mUserid = userid;
        mContentInfo = text;
        mUserUrl = url;
        mUserName = name;
        mMessgeFrom = from;
        mMessageType = messageType;
        mIsShowTime = isShowTime;
        mSendTime = sendTime;
    }

}
