/* Stand-in for Tencent IM SDK (not served by any registry): in-memory, see TIMManager. */
package com.tencent;

/** What an offline push shows for one message (see TIMManager.setOfflinePushListener). */
public class TIMOfflinePushNotification {
    private final TIMMessage message;

    TIMOfflinePushNotification(TIMMessage message) {
        this.message = message;
    }

    public TIMConversationType getConversationType() {
        return message.getConversation().getType();
    }

    public String getConversationId() {
        return message.getConversation().getPeer();
    }

    public TIMGroupReceiveMessageOpt getGroupReceiveMsgOpt() {
        return message.getRecvFlag();
    }

    public String getGroupName() {
        TIMGroupBaseInfo group = TIMGroupManager.getInstance().groups.get(getConversationId());
        return group == null ? "" : group.getGroupName();
    }

    public String getTitle() {
        return getConversationType() == TIMConversationType.Group ? getGroupName() : message.getSender();
    }

    public String getContent() {
        TIMMessageOfflinePushSettings settings = message.pushSettings;
        if (settings != null && settings.descr != null) return settings.descr;
        for (int i = 0; i < message.getElementCount(); i++) {
            if (message.getElement(i) instanceof TIMTextElem) return ((TIMTextElem) message.getElement(i)).getText();
        }
        return "";
    }

    public byte[] getExt() {
        return message.pushSettings == null ? null : message.pushSettings.ext;
    }
}
