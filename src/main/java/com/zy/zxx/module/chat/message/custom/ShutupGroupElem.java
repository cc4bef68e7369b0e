/*
 * Carries a chatroom-wide mute notice: Gson fills chatroomId from chatroom_id and the int flag
 * from is_shutup, leaving null and 0 when a key is absent.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

public class ShutupGroupElem {
    /** 班级ID */
    @SerializedName("chatroom_id")
    private String chatroomId;
    /** 是否禁言 */
    @SerializedName("is_shutup")
    private int isShutup;

    public String getChatroomId() {
        return chatroomId;
    }

    public void setChatroomId(String chatroomId) {
        this.chatroomId = chatroomId;
    }

    public int getIsShutup() {
        return isShutup;
    }

    public void setIsShutup(int isShutup) {
        this.isShutup = isShutup;
    }
}
