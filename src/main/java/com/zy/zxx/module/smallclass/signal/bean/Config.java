/*
 * Signalling settings: the application id and the subject to subscribe to.
 */
package com.zy.zxx.module.smallclass.signal.bean;

public class Config {
    private int appId;
    private String subject;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
