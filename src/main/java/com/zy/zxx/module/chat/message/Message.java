/*
 * Base of the chat message wrappers. It holds the underlying TIMMessage plus per-row display
 * state: whether to show a timestamp, a sender name that overrides the message's own, and a
 * self-flag override. Subclasses supply getDisplayText. When given null, they build their own
 * message.
 */
package com.zy.zxx.module.chat.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.TIMMessage;

public abstract class Message {
    // Robust hot-fix redirect hook
    public static ChangeQuickRedirect changeQuickRedirect;
    protected String customName, summary;
    protected TIMMessage message;
    private boolean showTime;
    private int flags;
    /**
     * -1 defers to message.isSelf(); 1 forces true and 0 forces false, and any other value also
     * defers.
     */
    protected int selfOverride = -1;

    public Message(TIMMessage message) {
        this.message = message;
    }

    public TIMMessage getMessage() {
        return message;
    }

    public abstract String getDisplayText();

    public boolean isSelf() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3469, new Class[0], boolean.class);
        if (result.isSupported)
            return (Boolean) result.result;
        if (selfOverride == 1)
            return true;
        if (selfOverride == 0)
            return false;

        return message.isSelf();
    }

    public void setSelfOverride(int selfOverride) {
        this.selfOverride = selfOverride;
    }

    /**
     * Pass the message shown just before this one; with no previous message the time is always
     * shown.
     */
    public void updateShowTime(TIMMessage prev) {
        if (PatchProxy.proxy(new Object[]{prev}, this, changeQuickRedirect, false, 3470, new Class[]{TIMMessage.class}, void.class).isSupported)
            return;
        if (prev == null) {
            showTime = true;
            return;
        }

        long interval = (message.timestamp() - prev.timestamp());

        // show the time only when more than five minutes passed since the previous message
        showTime = (interval > 5 * 60);
    }

    public void setShowTime(boolean yes) {
        showTime = yes;
    }

    public String getSenderName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3471, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;
        // A custom name wins. Otherwise the group name card is used, then the profile nickname,
        // then the raw sender id, each only when the one before is empty.
        if (customName != null)
            return customName;

        String name = "";
        if (message.getSenderGroupMemberProfile() != null)
            name = message.getSenderGroupMemberProfile().getNameCard();
        if (name.equals("") && message.getSenderProfile() != null)
            name = message.getSenderProfile().getNickName();
        if (name.equals(""))
            name = message.getSender();

        return name;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public boolean isShowTime() {
        return showTime;
    }
    public String getSummary() {
        return summary;
    }
    public int getFlags() {
        return flags;
    }
    public void setFlags(int flags) {
        this.flags = flags;
    }
}
