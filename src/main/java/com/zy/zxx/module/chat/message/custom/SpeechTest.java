/*
 * A speaking or conversation test running, as the heartbeat reports it: id and seconds left.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

public class SpeechTest {

    @SerializedName("id")
    private int id;
    @SerializedName("remain")
    private int remain;

    public int getId() {
        return id;
    }

    public int getRemain() {
        return remain;
    }
}
