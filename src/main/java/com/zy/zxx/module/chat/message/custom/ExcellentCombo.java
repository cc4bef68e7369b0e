/*
 * A student excellent for several lessons in a row: avatar, name and the streak.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

/**
 * Gson sets the fields from avatar_url, username and combo_num, and the setters allow changes
 * after parsing.
 */
public class ExcellentCombo {

    @SerializedName("avatar_url")
    private String avatarUrl;
    @SerializedName("username")
    private String username;
    /**
     * A missing combo_num leaves 0, which cannot be told apart from a real value of zero.
     */
    @SerializedName("combo_num")
    private int comboNum;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getComboNum() {
        return comboNum;
    }

    public void setComboNum(int comboNum) {
        this.comboNum = comboNum;
    }
}
