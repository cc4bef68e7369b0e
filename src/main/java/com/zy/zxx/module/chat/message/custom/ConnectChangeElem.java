/*
 * Reports a change in who is linked on the mic: connect id, timestamp, the new speaker, the
 * replaced student, queue lengths and a top-three list. Queue length arrives under two keys, and
 * getQueueLength merges them.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;
import com.zy.zxx.service.net.bean.Speaker;

import java.util.List;

public class ConnectChangeElem {

    @SerializedName("connect_id")
    private int connectId;
    @SerializedName("timestamp")
    private long timestamp;
    //最新的连麦者
    @SerializedName("speaker")
    private Speaker speaker;
    //被替换的连麦者
    @SerializedName("change_student")
    private Speaker changeStudent;
    @SerializedName("queue_length")
    private int queueLength;

    @SerializedName("queue_length_v2")
    private int queueLengthV2;

    @SerializedName("top_three")
    private List<Speaker> topThree;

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

    public Speaker getSpeaker() {
        return speaker;
    }

    public void setSpeaker(Speaker speaker) {
        this.speaker = speaker;
    }

    public Speaker getChangeStudent() {
        return changeStudent;
    }

    public void setChangeStudent(Speaker changeStudent) {
        this.changeStudent = changeStudent;
    }

    /**
     * Returns the larger of queue_length_v2 and queue_length, so either key alone works. For
     * example, 3 and 5 give 5, and a payload with only queue_length 3 leaves v2 at 0 and gives 3.
     * After setQueueLength(2) with v2 at 5, this still returns 5.
     */
    public int getQueueLength() {
        return Math.max(queueLengthV2, queueLength);
    }

    public void setQueueLength(int queueLength) {
        this.queueLength = queueLength;
    }

    /**
     * Returns the raw v2 value without the merge; it is 0 when the key is absent.
     */
    public int getQueueLengthV2() {
        return queueLengthV2;
    }

    public void setQueueLengthV2(int queueLengthV2) {
        this.queueLengthV2 = queueLengthV2;
    }

    public List<Speaker> getTopThree() {
        return topThree;
    }

    public void setTopThree(List<Speaker> topThree) {
        this.topThree = topThree;
    }

}
