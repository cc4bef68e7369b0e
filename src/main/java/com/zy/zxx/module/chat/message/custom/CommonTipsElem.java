/*
 * A tip dialog pushed by the live platform after praise: its kind, title, text and content.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

public class CommonTipsElem {

    @SerializedName("type")
    private int type;
    @SerializedName("title")
    private String title;
    @SerializedName("desc")
    private String desc;
    @SerializedName("content")
    private String content;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getContent() {
        return content;
    }
}
