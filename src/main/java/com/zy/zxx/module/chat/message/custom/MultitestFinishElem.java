/*
 * Signals that one multitest has finished. It carries the multitest id and a long timestamp under
 * the keys multitest_id and timestamp.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

/**
 * 随堂测、线上作业完成信号（不带队伍信息，所有队伍都按同一个时间停止做题）
 */

public class MultitestFinishElem {

    @SerializedName("multitest_id")
    private int multitestId;

    @SerializedName("timestamp")
    private long timestamp;

    public int getMultitestId() {
        return multitestId;
    }

    public void setMultitestId(int multitestId) {
        this.multitestId = multitestId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
