/* Stand-in for Tencent IM SDK (not served by any registry): in-memory, see TIMManager. */
package com.tencent;

import java.util.ArrayList;
import java.util.List;

/** One user's view of a conversation held by TIMManager. */
public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final String user;

    TIMConversation(TIMConversationType type, String peer, String user) {
        this.type = type;
        this.peer = peer;
        this.user = user;
    }

    private TIMManager.Chat chat() {
        return TIMManager.getInstance().chat(type, peer, user);
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public String getIdentifer() {
        return peer;
    }

    /**
     * Nothing goes over a network here: the message is stored in the shared in-memory conversation
     * and reaches another user only when that user signs in within this same process, whereas the
     * SDK delivers it through its server.
     */
    public void sendMessage(TIMMessage message, TIMValueCallBack<TIMMessage> callBack) {
        TIMManager manager = TIMManager.getInstance();
        message.conversation = this;
        if (type == TIMConversationType.Invalid) {
            manager.post(() -> callBack.onError(6004, "invalid conversation"));
        } else if (!user.equals(manager.getLoginUser())) {
            manager.post(() -> callBack.onError(6014, "not logged in"));
        } else if (type == TIMConversationType.Group && TIMGroupManager.getInstance().member(peer, user) == null) {
            manager.post(() -> callBack.onError(10007, "not a member of the group"));
        } else {
            manager.send(chat(), message, callBack);
        }
    }

    /** Up to count messages sent before last (or the latest ones when last is null), newest first. */
    public void getMessage(int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> callBack) {
        List<TIMMessage> page = new ArrayList<>();
        if (type != TIMConversationType.Invalid) {
            List<TIMMessage> messages = chat().visible(user);
            int end = last == null ? messages.size() : messages.indexOf(last);
            for (int i = end - 1; i >= 0 && page.size() < count; i--) page.add(messages.get(i));
        }
        TIMManager.getInstance().post(() -> callBack.onSuccess(page));
    }

    public void setReadMessage() {
        if (type == TIMConversationType.Invalid) return;
        TIMManager.Chat chat = chat();
        chat.read.put(user, chat.seq);
    }

    public long getUnreadMessageNum() {
        return type == TIMConversationType.Invalid ? 0 : chat().unread(user);
    }

    public boolean hasDraft() {
        return getDraft() != null;
    }

    public TIMMessageDraft getDraft() {
        return type == TIMConversationType.Invalid ? null : chat().drafts.get(user);
    }

    public void setDraft(TIMMessageDraft draft) {
        if (type != TIMConversationType.Invalid) chat().drafts.put(user, draft);
    }
}
