/*
 * A diagnosis test opened in class: its id and how long it runs.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

public class MultitestCreateElem {

    @SerializedName("multitest_id")
    private int multitestId;
    @SerializedName("duration")
    private int duration;

    public int getMultitestId() {
        return multitestId;
    }

    public int getDuration() {
        return duration;
    }
}
