/*
 * Holder for one signalling message that can carry a NATS Message, a TIM custom element, or both.
 * Each getter returns the stored field, or null when it was never set.
 */
package com.zy.zxx.module.smallclass.signal.bean;

import com.tencent.TIMCustomElem;

import io.nats.client.Message;

/**
 * 信令消息
 */
public class SignalMessage {
    public Message getNatsMessage() {
        if (natsMessage != null) {
            return natsMessage;
        }
        return null;
    }

    public void setNatsMessage(Message natsMessage) {
        this.natsMessage = natsMessage;
    }

    /**
     * Set only through setNatsMessage; the class itself never fills it.
     */
    private Message natsMessage;


    public TIMCustomElem getTimMessage() {
        if (timMessage != null) {
            return timMessage;
        }
        return null;
    }

    public void setTimMessage(TIMCustomElem timMessage) {
        this.timMessage = timMessage;
    }

    /**
     * Independent of natsMessage; setting one leaves the other unchanged.
     */
    private TIMCustomElem timMessage;
}
