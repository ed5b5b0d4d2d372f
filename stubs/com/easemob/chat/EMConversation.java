/* Stand-in for the Easemob 2 chat SDK, not served on Maven Central: the messages with one user or group,
   kept in memory for the running app. */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation() {
    }

    /** Adds the message unless it is there already. */
    public synchronized void addMessage(EMMessage message) {
        for (EMMessage m : messages) {
            if (m.getMsgId().equals(message.getMsgId())) {
                return;
            }
        }
        messages.add(message);
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    /** Only the user's own sent messages are kept, and those are read. */
    public void resetUnreadMsgCount() {
    }
}
