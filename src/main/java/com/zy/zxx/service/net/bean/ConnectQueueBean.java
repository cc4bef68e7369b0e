/*
 * Gson fills this class with a snapshot of a connection queue: its length, a timestamp, the list
 * of queued Speaker entries, the current speaker and a connect id. hasMe checks whether a given id
 * is among the queued entries.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConnectQueueBean {
    @SerializedName("queue_length")
    private int queueLength;
    @SerializedName("timestamp")
    private long timestamp;
    @SerializedName("queue")
    private List<Speaker> queue;
    @SerializedName("speaker")
    private Speaker speaker;
    /**
     * Has no SerializedName, so the JSON key must be exactly "connect_id".
     */
    private int connect_id;
    public int getConnect_id() {
        return connect_id;
    }

    public void setConnect_id(int connect_id) {
        this.connect_id = connect_id;
    }

    public int getQueueLength() {
        return queueLength;
    }

    public void setQueueLength(int queueLength) {
        this.queueLength = queueLength;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<Speaker> getQueue() {
        return queue;
    }

    public void setQueue(List<Speaker> queue) {
        this.queue = queue;
    }

    public Speaker getSpeaker() {
        return speaker;
    }

    public void setSpeaker(Speaker speaker) {
        this.speaker = speaker;
    }



    /**
     * Scans queue linearly and returns on the first Speaker whose id matches. A null or empty list
     * gives false. The separate speaker field is never consulted, so an id held only there is not
     * found.
     */
    public boolean hasMe(int id) {
        if (queue == null) {
            return false;
        }
        for (Speaker speaker : queue) {
            if (id == speaker.getId()) {
                return true;
            }
        }
        return false;
    }
}
