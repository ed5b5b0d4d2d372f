/* Stand-in for the Hyphenate 3 chat SDK, not served on Maven Central. There is no chat server: a sent
   message is kept in memory in the conversation with its recipient (user or group), its status callback
   reports success, and the registered listeners get it through onMessageReceived, so open chat and
   conversation screens show it. Both happen on the main thread after sendMessage returns, as the SDK
   sends asynchronously. */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = Collections.synchronizedMap(new HashMap<String, EMConversation>());
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        synchronized (conversations) {
            EMConversation conversation = conversations.get(id);
            if (conversation == null && createIfNotExists && id != null) {
                conversation = new EMConversation(id);
                conversations.put(id, conversation);
            }
            return conversation;
        }
    }

    /** There is no message database, so the conversation's messages go with it either way. */
    public boolean deleteConversation(String username, boolean deleteMessages) {
        return conversations.remove(username) != null;
    }

    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    /** Conversations live only in memory, so they are all loaded already. */
    public void loadAllConversations() {
    }

    public void sendMessage(final EMMessage message) {
        EMConversation.EMConversationType type = message.getChatType() == EMMessage.ChatType.Chat
                ? EMConversation.EMConversationType.Chat
                : message.getChatType() == EMMessage.ChatType.GroupChat
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.ChatRoom;
        final EMConversation conversation = getConversation(message.getTo(), type, true);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (conversation == null) {
                    EMCallBack callback = message.getMessageStatusCallback();
                    if (callback != null) {
                        callback.onError(500, "message has no recipient");
                    }
                    return;
                }
                conversation.appendMessage(message);
                EMCallBack callback = message.getMessageStatusCallback();
                if (callback != null) {
                    callback.onSuccess();
                }
                List<EMMessage> sent = new ArrayList<>(Collections.singletonList(message));
                for (EMMessageListener listener : listeners) {
                    listener.onMessageReceived(sent);
                }
            }
        });
    }
}
