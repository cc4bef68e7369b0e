/*
 * The icon picture shown beside a student's chat line in the live room.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

public class LiveChatIconElem {

    @SerializedName("url")
    private String url;

    public LiveChatIconElem(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
