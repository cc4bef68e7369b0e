/*
 * Holds two integer RTC measurements, packet loss and delay, with no units or ranges enforced;
 * both read 0 until set.
 */
package com.zy.zxx.module.smallclass.bean;

public class RtcStatistics {

    private int packetLoss;
    private int delay;

    public int getPacketLoss() {
        return packetLoss;
    }

    public void setPacketLoss(int packetLoss) {
        this.packetLoss = packetLoss;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }
}
