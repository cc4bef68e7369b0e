/*
 * Stand-in for the Herewhite whiteboard SDK (com.herewhite.sdk), which no registry serves here and whose board runs on the maker's servers: which room to join, with its token, and how.
 */
package com.herewhite.sdk;

import java.util.concurrent.TimeUnit;

public class RoomParams {
    private final String uuid;
    private final String roomToken;
    private long timeoutMillis;
    private boolean writable = true;

    public RoomParams(String uuid, String roomToken) {
        this.uuid = uuid;
        this.roomToken = roomToken;
    }

    public String getUuid() {
        return uuid;
    }

    public void setTimeout(long duration, TimeUnit unit) {
        timeoutMillis = unit.toMillis(duration);
    }

    public void setWritable(boolean writable) {
        this.writable = writable;
    }

    boolean isWritable() {
        return writable;
    }
}
