/*
 * Carries a per-user mute notice in a chatroom, parsed from chatroom_id, is_shutup and user_id,
 * and tells through isSelf whether it targets the user id kept in StorageService's user
 * preferences.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;
import com.zy.zxx.service.storage.StorageService;

public class ShutupUserElem {
    /** 班级ID */
    @SerializedName("chatroom_id")
    private String chatroomId;
    /** 是否禁言 */
    @SerializedName("is_shutup")
    private int isShutup;
    /** 学生ID */
    @SerializedName("user_id")
    private int userId;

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

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Compares the decimal text of userId with the stored id string, so 1024 matches "1024" but
     * not "01024"; a missing user_id leaves 0, compared as "0".
     */
    public boolean isSelf() {
        return (String.valueOf(userId)).equals(StorageService.getInstance().getUserPreferences().getUserId());
    }
}
