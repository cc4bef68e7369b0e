/*
 * Stand-in for the Aliyun player SDK (com.aliyun.player), which no registry serves.
 */
package com.aliyun.player.bean;

public class InfoBean {
    private InfoCode code;
    private long extraValue;

    public InfoCode getCode() { return code; }

    public long getExtraValue() { return extraValue; }
}
