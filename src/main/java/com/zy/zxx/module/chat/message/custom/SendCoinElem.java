/*
 * Coins a master gives a student, with the master's name and a remark.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

public class SendCoinElem {

    @SerializedName("coin")
    private int coin;
    @SerializedName("master_name")
    private String master_name;
    @SerializedName("remark")
    private String remark;

    public int getCoin() {
        return coin;
    }

    public String getMaster_name() {
        return master_name;
    }

    public String getRemark() {
        return remark;
    }
}
