/*
 * Carries only the live room id, read from the JSON key liveroom_id.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

/**
 * 开始直播
 */
public class LiveStartElem {

    @SerializedName("liveroom_id")
    private int liveRoomId;

    public int getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(int liveRoomId) {
        this.liveRoomId = liveRoomId;
    }
}
