/*
 * An access code of the board service.
 */
package com.zy.zxx.whiteboard.bean;

public class RenvivexAccessCodeInfo {
    private String access_code;

    public String getAccess_code() {
        return access_code;
    }
}
