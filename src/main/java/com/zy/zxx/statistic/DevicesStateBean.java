/*
 * The state of one device of the phone (camera, microphone, earphone ...) in a device check:
 * whether it is allowed and in use, its volume and a description.
 */
package com.zy.zxx.statistic;

public class DevicesStateBean {
    private final String name;
    private int state;
    private int inUse;
    private int volume;
    private String description;

    public DevicesStateBean(String name) {
        this.name = name;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setInUse(int inUse) {
        this.inUse = inUse;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
