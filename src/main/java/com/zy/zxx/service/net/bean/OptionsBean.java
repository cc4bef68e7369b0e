/*
 * One option of a vote and how many chose it.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

public class OptionsBean {
    @SerializedName("key")
    private String key;
    @SerializedName("num")
    private int num;

    public String getKey() {
        return key;
    }

    public int getNum() {
        return num;
    }
}
