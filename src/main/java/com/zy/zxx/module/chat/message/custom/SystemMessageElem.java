/*
 * A system line for the chat.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

public class SystemMessageElem {

    @SerializedName("msg")
    private String msg;

    public String getMsg() {
        return msg;
    }
}
