/*
 * Stand-in for the Aliyun player SDK (com.aliyun.player), which no registry serves.
 */
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_GENERAL_EIO(1),
    ERROR_LOADING_TIMEOUT(2);

    private final int value;

    ErrorCode(int value) { this.value = value; }

    public int getValue() { return value; }
}
