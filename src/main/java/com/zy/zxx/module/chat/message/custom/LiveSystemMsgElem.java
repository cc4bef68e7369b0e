/*
 * A system line for the live room chat.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

public class LiveSystemMsgElem {

    @SerializedName("msg")
    private String msg;

    public String getMsg() {
        return msg;
    }
}
