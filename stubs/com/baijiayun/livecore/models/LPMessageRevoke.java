/*
 * Stand-in for the vendor engine's message revoke event (com.baijiayun.livecore, not served).
 */
package com.baijiayun.livecore.models;

public class LPMessageRevoke {
    public final String messageId;

    public LPMessageRevoke(String messageId) {
        this.messageId = messageId;
    }
}
