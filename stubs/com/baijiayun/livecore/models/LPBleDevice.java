/*
 * Stand-in for the vendor engine's remembered writing-board device (com.baijiayun.livecore, not served).
 */
package com.baijiayun.livecore.models;

public class LPBleDevice {
    public String name;
    public String address;

    public LPBleDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
