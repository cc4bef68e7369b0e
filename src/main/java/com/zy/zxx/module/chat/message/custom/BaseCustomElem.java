/*
 * The envelope of every custom message: the wire type, whether it is shown, and the payload
 * under "custom" (CustomMessage reads it back).
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

public class BaseCustomElem {

    @SerializedName("type")
    private String type;
    @SerializedName("display")
    private boolean display;
    @SerializedName("custom")
    private Object custom;

    public BaseCustomElem(String type, boolean display, Object custom) {
        this.type = type;
        this.display = display;
        this.custom = custom;
    }
}
