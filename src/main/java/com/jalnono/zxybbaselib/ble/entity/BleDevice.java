/*
 * A writing board found by a Bluetooth LE scan: its advertised name and its address.
 */
package com.jalnono.zxybbaselib.ble.entity;

public class BleDevice {
    private final String name;
    private final String address;

    public BleDevice(String name, String address) {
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
