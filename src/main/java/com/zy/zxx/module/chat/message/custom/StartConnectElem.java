/*
 * Holds a start-connect payload: Gson reads the int connectId from connect_id and the long
 * timestamp from timestamp, both left 0 when their key is absent.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

public class StartConnectElem {
    /** 连麦学生ID */
    @SerializedName("connect_id")
    private int connectId;
    /** 时间戳 */
    @SerializedName("timestamp")
    private long timestamp;
    public int getConnectId() {
        return connectId;
    }

    public void setConnectId(int connectId) {
        this.connectId = connectId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
