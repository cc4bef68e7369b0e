/*
 * The id and creation time that every signalling message carries, read to drop repeats.
 */
package com.zy.zxx.module.smallclass.signal.bean;

public class DedupMessage {
    private String messageId;
    private long createTime;

    public String getMessageId() {
        return messageId;
    }

    public long getCreateTime() {
        return createTime;
    }
}
