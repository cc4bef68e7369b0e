/*
 * Pairs the text shown for an @-mention with the mentioned user's id, serialized as at_desc and
 * user_id.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

public class GroupChatAtElem {

    public static final String AT_FORMAT = "@%s ";

    @SerializedName("at_desc")
    private String atDesc;

    @SerializedName("user_id")
    private int userId;

    public GroupChatAtElem(String atDesc, int userId) {
        this.atDesc = atDesc;
        this.userId = userId;
    }

    public String getAtDesc() {
        return atDesc;
    }

    public void setAtDesc(String atDesc) {
        this.atDesc = atDesc;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
