/*
 * The last request for a verification code: to which phone, when, and how the server answered,
 * so a screen opened again can wait out the interval or show the same error.
 */
package com.zy.zxx.service.net.bean;

public class LastVerifyRequestBean {
    private String phone;
    private long timestamp;
    private int errorCode;
    private String errorMsg;

    public LastVerifyRequestBean(String phone, long timestamp, int errorCode, String errorMsg) {
        this.phone = phone;
        this.timestamp = timestamp;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getPhone() {
        return phone;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
