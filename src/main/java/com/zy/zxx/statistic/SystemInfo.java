/*
 * The device and app details sent with each classroom statistics event.
 */
package com.zy.zxx.statistic;

/**
 * Holds the values only through setters, none of which checks or converts its argument; a field
 * never set stays null, and memory and freeMemory stay 0.
 */
public class SystemInfo {
    private String os;
    private String platform;
    private String sysVersion;
    private String sysBrand;
    private String sysDevice;
    private String cpu;
    /** Total memory in MB. */
    private int memory;
    /**
     * A float, unlike memory, so a fractional amount is kept exactly as passed.
     */
    private float freeMemory;
    /**
     * Stored as given, with no format check, like ip on the next line.
     */
    private String mac;
    private String ip;
    private String networkType;
    private String resolution;
    private String version;

    public void setOs(String os) {
        this.os = os;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public void setSysBrand(String sysBrand) {
        this.sysBrand = sysBrand;
    }

    public void setSysDevice(String sysDevice) {
        this.sysDevice = sysDevice;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    /**
     * Whole megabytes only, so a caller holding bytes divides first: 4294967296 bytes gives 4096.
     */
    public void setMemory(int memory) {
        this.memory = memory;
    }

    public void setFreeMemory(float freeMemory) {
        this.freeMemory = freeMemory;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
