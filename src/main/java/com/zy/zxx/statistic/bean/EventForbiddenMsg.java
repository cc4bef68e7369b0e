/*
 * A chat of a class being muted or unmuted: on which channel, which way and what kind.
 */
package com.zy.zxx.statistic.bean;

import com.zy.zxx.statistic.EventParam;

public class EventForbiddenMsg extends EventParam {
    private String msgChannel;
    private String status;
    private String type;

    public void setMsgChannel(String msgChannel) {
        this.msgChannel = msgChannel;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }
}
