/* Stand-in for Tencent IM SDK (not served by any registry): in-memory, see TIMManager. */
package com.tencent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** A message: its elements, and once sent, its place in a conversation of the in-memory server. */
public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private int customInt;
    TIMMessageOfflinePushSettings pushSettings;
    /** Set when sent: the shared message list it is stored in, and who sent it. */
    TIMManager.Chat chat;
    String sender = "";
    long seq;
    long uniqueId;
    long timestamp = System.currentTimeMillis() / 1000;
    TIMMessageStatus status = TIMMessageStatus.Sending;
    /** The conversation it was sent in, whatever the send's outcome. */
    TIMConversation conversation;
    /** Users who deleted the message from their own view; the others still have it. */
    final Set<String> removedBy = new HashSet<>();

    public int addElement(TIMElem elem) {
        if (elem == null) return 1;
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public int getElementCount() {
        return elements.size();
    }

    public int getCustomInt() {
        return customInt;
    }

    public void setCustomInt(int customInt) {
        this.customInt = customInt;
    }

    public void setOfflinePushSettings(TIMMessageOfflinePushSettings settings) {
        this.pushSettings = settings;
    }

    /** The conversation as the signed-in user sees it; for a message not stored, the one it was sent in (null if never sent). */
    public TIMConversation getConversation() {
        if (chat == null) return conversation;
        TIMManager manager = TIMManager.getInstance();
        return manager.getConversation(chat.type, chat.peerOf(manager.getLoginUser()));
    }

    public String getMsgId() {
        return chat == null ? "" : chat.key + "-" + seq;
    }

    public long getMsgUniqueId() {
        return uniqueId;
    }

    public long getSeq() {
        return seq;
    }

    public long timestamp() {
        return timestamp;
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return chat == null || sender.equals(TIMManager.getInstance().getLoginUser());
    }

    public TIMMessageStatus status() {
        return removedBy.contains(TIMManager.getInstance().getLoginUser()) ? TIMMessageStatus.HasDeleted : status;
    }

    /** Deletes the message from the signed-in user's view of its conversation; false when it was never stored. */
    public boolean remove() {
        if (chat == null) return false;
        removedBy.add(TIMManager.getInstance().getLoginUser());
        return true;
    }

    /** The signed-in user's receive option for the group this message is in. */
    public TIMGroupReceiveMessageOpt getRecvFlag() {
        if (chat == null || chat.type != TIMConversationType.Group) return TIMGroupReceiveMessageOpt.ReceiveAndNotify;
        TIMGroupMemberInfo self = TIMGroupManager.getInstance().member(chat.key, TIMManager.getInstance().getLoginUser());
        return self == null ? TIMGroupReceiveMessageOpt.ReceiveAndNotify : self.recvOpt;
    }

    public TIMUserProfile getSenderProfile() {
        return TIMFriendshipManager.getInstance().profile(sender);
    }

    public TIMGroupMemberInfo getSenderGroupMemberProfile() {
        return chat == null || chat.type != TIMConversationType.Group ? null : TIMGroupManager.getInstance().member(chat.key, sender);
    }
}
