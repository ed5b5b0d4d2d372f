/*
 * Static helpers for chat code: they map a numeric chat type to a Hyphenate conversation type and
 * turn a message into the short text shown in lists.
 */
package com.talberix.xkfriendclient.activity.im.utils;

import android.content.Context;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

/**
 * 聊天的公共方法
 */
public class EaseCommonUtils {

	/** 聊天类型(1单聊，2群聊，3聊天室)对应的会话类型 */
	public static EMConversation.EMConversationType getConversationType(int chatType) {
		if (chatType == 1) {
			return EMConversation.EMConversationType.Chat;
		} else if (chatType == 2) {
			return EMConversation.EMConversationType.GroupChat;
		} else {
			// Any value other than 1 or 2 lands here, not just 3; for example, 0 also gives
			// ChatRoom.
			return EMConversation.EMConversationType.ChatRoom;
		}
	}

	/** 会话列表里显示的消息摘要 */
	public static String getMessageDigest(EMMessage message, Context context) {
		switch (message.getType()) {
			case TXT:
				return ((EMTextMessageBody) message.getBody()).getMessage();
			case IMAGE:
				return "[图片]";
			case VOICE:
				return "[语音]";
			case VIDEO:
				return "[视频]";
			case LOCATION:
				return "[位置]";
			case FILE:
				return "[文件]";
			// Types without a label, such as command messages, give an empty digest.
			default:
				return "";
		}
	}
}
