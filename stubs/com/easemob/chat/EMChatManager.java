/* Stand-in for the Easemob 2 chat SDK, not served on Maven Central. There is no chat server: a sent
   message is kept in memory in the conversation with its recipient, the callback reports success, and
   the registered listeners get an EventNewMessage, so an open chat screen shows it. Both happen on the
   main thread after sendMessage returns, as the SDK sends asynchronously. */
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();

    private final Map<String, EMConversation> conversations = new HashMap<>();
    private final List<EMEventListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public void registerEventListener(EMEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterEventListener(EMEventListener listener) {
        listeners.remove(listener);
    }

    /** The conversation with this user or group; one is made when there is none yet. */
    public synchronized EMConversation getConversationByType(String username, EMConversation.EMConversationType type) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(username, conversation);
        }
        return conversation;
    }

    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (message.getTo() == null) {
                    if (callback != null) {
                        callback.onError(500, "message has no receipt");
                    }
                    return;
                }
                EMConversation.EMConversationType type = message.getChatType() == EMMessage.ChatType.GroupChat
                        ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
                getConversationByType(message.getTo(), type).addMessage(message);
                if (callback != null) {
                    callback.onSuccess();
                }
                for (EMEventListener listener : listeners) {
                    listener.onEvent(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage));
                }
            }
        });
    }
}
