/*
 * One speaker's volume (0-100) as the RTC engines report it.
 */
package com.zy.zxx.module.smallclass.bean;

public class VolumeInfo {
    private String uid;
    private int volume;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
