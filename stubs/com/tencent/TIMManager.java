/*
 * Stand-in for Tencent IM SDK (com.tencent.TIM*, not served by any registry; the served
 * com.tencent.imsdk 5.x is another API around a native engine). It works in memory on this
 * machine: the SDK's server side is this process. Conversations and groups are held here,
 * a message sent is stored in its conversation, history is what was sent, and messages that other
 * users sent are handed to the registered message listeners when their receiver signs in.
 * Callbacks run on the main thread, after the call returns, as the SDK's do.
 */
package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    /** The messages of one conversation, shared by both sides of a private chat. */
    static class Chat {
        final TIMConversationType type;
        /** The group id, or for a private chat its two user ids joined by "|". */
        final String key;
        final List<TIMMessage> messages = new ArrayList<>();
        /** Per user: the last seq handed to the listeners, and the last seq read. */
        final Map<String, Long> delivered = new HashMap<>();
        final Map<String, Long> read = new HashMap<>();
        final Map<String, TIMMessageDraft> drafts = new HashMap<>();
        long seq;

        Chat(TIMConversationType type, String key) {
            this.type = type;
            this.key = key;
        }

        String peerOf(String user) {
            if (type != TIMConversationType.C2C) return key;
            String[] pair = key.split("\\|", 2);
            return pair[0].equals(user) ? pair[1] : pair[0];
        }

        boolean hasMember(String user) {
            if (type == TIMConversationType.Group) return TIMGroupManager.getInstance().member(key, user) != null;
            return type == TIMConversationType.C2C && (key.startsWith(user + "|") || key.endsWith("|" + user));
        }

        long unread(String user) {
            long mark = read.containsKey(user) ? read.get(user) : 0;
            long count = 0;
            for (TIMMessage m : visible(user)) if (m.seq > mark && !m.sender.equals(user)) count++;
            return count;
        }

        /** The messages the user has not deleted from their view. */
        List<TIMMessage> visible(String user) {
            List<TIMMessage> result = new ArrayList<>();
            for (TIMMessage m : messages) if (!m.removedBy.contains(user)) result.add(m);
            return result;
        }

        void store(TIMMessage message, String sender) {
            message.chat = this;
            message.sender = sender;
            message.seq = ++seq;
            message.uniqueId = ++instance.uniqueIds;
            message.timestamp = System.currentTimeMillis() / 1000;
            message.status = TIMMessageStatus.SendSucc;
            messages.add(message);
            delivered.put(sender, seq);
        }
    }

    private final Map<String, Chat> chats = new LinkedHashMap<>();
    private final Map<String, TIMConversation> conversations = new HashMap<>();
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean initialized;
    private String loginUser = "";
    private long uniqueIds;
    /** The account whose offline pushes this device shows, set by configOfflinePushSettings. */
    private String pushUser;
    private TIMOfflinePushListener offlinePushListener;
    private TIMUserStatusListener userStatusListener;
    private TIMRefreshListener refreshListener;
    TIMGroupEventListener groupEventListener;
    private TIMConnListener connListener;

    public static TIMManager getInstance() {
        return instance;
    }

    public boolean init(Context context, int sdkAppId) {
        initialized = context != null;
        return initialized;
    }

    public void disableCrashReport() {
    }

    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        offlinePushListener = listener;
    }

    public void configOfflinePushSettings(TIMOfflinePushSettings settings) {
        pushUser = settings.enabled && !loginUser.isEmpty() ? loginUser : null;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (!messageListeners.contains(listener)) messageListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
    }

    public void setRefreshListener(TIMRefreshListener listener) {
        refreshListener = listener;
    }

    public void setGroupEventListener(TIMGroupEventListener listener) {
        groupEventListener = listener;
    }

    public void setConnectionListener(TIMConnListener listener) {
        connListener = listener;
    }

    public TIMNetworkStatus getNetworkStatus() {
        return initialized ? TIMNetworkStatus.TIM_NETWORK_STATUS_CONNECTED : TIMNetworkStatus.TIM_NETWORK_STATUS_DISCONNECTED;
    }

    public String getLoginUser() {
        return loginUser;
    }

    /**
     * Signs the user in (the stand-in has no account server, so the signature is not checked) and
     * hands the messages that others sent to this user meanwhile to the message listeners.
     */
    public void login(String identifier, String userSig, TIMCallBack callBack) {
        if (!initialized) {
            post(() -> callBack.onError(6013, "sdk not initialized"));
            return;
        }
        if (identifier == null || identifier.isEmpty()) {
            post(() -> callBack.onError(6017, "invalid identifier"));
            return;
        }
        loginUser = identifier;
        List<TIMMessage> pending = new ArrayList<>();
        for (Chat chat : chats.values()) {
            if (!chat.hasMember(identifier)) continue;
            long mark = chat.delivered.containsKey(identifier) ? chat.delivered.get(identifier) : 0;
            for (TIMMessage m : chat.visible(identifier)) if (m.seq > mark && !m.sender.equals(identifier)) pending.add(m);
            chat.delivered.put(identifier, chat.seq);
        }
        post(() -> {
            callBack.onSuccess();
            if (connListener != null) connListener.onConnected();
            if (refreshListener != null) refreshListener.onRefresh();
            if (!pending.isEmpty()) for (TIMMessageListener l : messageListeners) l.onNewMessages(new ArrayList<>(pending));
        });
    }

    public void logout(TIMCallBack callBack) {
        loginUser = "";
        post(callBack::onSuccess);
    }

    /** The signed-in user's conversation with a peer; of type Invalid while nobody is signed in. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        TIMConversationType t = loginUser.isEmpty() ? TIMConversationType.Invalid : type;
        String key = loginUser + "/" + t + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            if (t == TIMConversationType.Group) TIMGroupManager.getInstance().group(peer);
            conversation = new TIMConversation(t, peer, loginUser);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    Chat chat(TIMConversationType type, String peer, String user) {
        String key = type == TIMConversationType.C2C
                ? (user.compareTo(peer) < 0 ? user + "|" + peer : peer + "|" + user) : peer;
        Chat chat = chats.get(type + "/" + key);
        if (chat == null) {
            if (type == TIMConversationType.Group) TIMGroupManager.getInstance().group(peer);
            chat = new Chat(type, key);
            chats.put(type + "/" + key, chat);
        }
        return chat;
    }

    /** Stores a sent message; the offline push goes to this device's pushing account if it is another member. */
    void send(Chat chat, TIMMessage message, TIMValueCallBack<TIMMessage> callBack) {
        chat.store(message, loginUser);
        boolean pushed = message.pushSettings == null || message.pushSettings.enabled;
        if (pushed && offlinePushListener != null && pushUser != null && !pushUser.equals(loginUser) && chat.hasMember(pushUser)) {
            TIMOfflinePushNotification notification = new TIMOfflinePushNotification(message);
            post(() -> offlinePushListener.handleNotification(notification));
        }
        post(() -> callBack.onSuccess(message));
    }

    void readFile(String path, TIMValueCallBack<byte[]> callBack) {
        try {
            byte[] data = Files.readAllBytes(new File(path).toPath());
            post(() -> callBack.onSuccess(data));
        } catch (Exception e) {
            post(() -> callBack.onError(6009, String.valueOf(e.getMessage())));
        }
    }

    void post(Runnable runnable) {
        handler.post(runnable);
    }
}
