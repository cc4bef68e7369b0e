/*
 * A mutable sample of client health that holds resource usage, network latency and loss,
 * per-channel status codes, supplier names, a network quality code and the time the sample
 * started. It extends EventParam, and its setters and getters store and return values with no
 * checks or conversion, so callers alone decide what the units and codes mean. Every int field
 * defaults to 0 and every String field to null until it is set.
 */
package com.zy.zxx.statistic.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.zy.zxx.statistic.EventParam;

public class EventNetworkInfoParam extends EventParam {
    /**
     * This field is static and shared by all instances, and no accessor reads it, so it carries no
     * sample data.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Usage, latency and loss are stored as whole ints, so any fractional reading must be rounded
     * by the caller before it is set.
     */
    private int cpuUsage;
    private int memoryUsage;
    private int networkLatency;
    private int packageLossRate;
    /**
     * The av, wb, im and nas status codes are raw ints, and no mapping or range for them is
     * enforced here.
     */
    private int avStatus;
    private int wbStatus;
    private int imStatus;
    private int nasStatus;
    /**
     * The supplier names may stay null when the caller never sets them.
     */
    private String avSupplier;
    private String wbSupplier;
    private int networkStatus;
    /**
     * The start time is held as a String and is never parsed, so its format is whatever the caller
     * writes.
     */
    private String sampleStartTime;

    public String getSampleStartTime() {
        return sampleStartTime;
    }

    public void setSampleStartTime(String sampleStartTime) {
        this.sampleStartTime = sampleStartTime;
    }

    public int getCpuUsage() {
        return cpuUsage;
    }

    public void setCpuUsage(int cpuUsage) {
        this.cpuUsage = cpuUsage;
    }

    public int getMemoryUsage() {
        return memoryUsage;
    }

    public void setMemoryUsage(int memoryUsage) {
        this.memoryUsage = memoryUsage;
    }

    public int getNetworkLatency() {
        return networkLatency;
    }

    public void setNetworkLatency(int networkLatency) {
        this.networkLatency = networkLatency;
    }

    public int getPackageLossRate() {
        return packageLossRate;
    }

    public void setPackageLossRate(int packageLossRate) {
        this.packageLossRate = packageLossRate;
    }

    public int getAvStatus() {
        return avStatus;
    }

    public void setAvStatus(int avStatus) {
        this.avStatus = avStatus;
    }

    public int getWbStatus() {
        return wbStatus;
    }

    public void setWbStatus(int wbStatus) {
        this.wbStatus = wbStatus;
    }

    public int getImStatus() {
        return imStatus;
    }

    public void setImStatus(int imStatus) {
        this.imStatus = imStatus;
    }

    public int getNasStatus() {
        return nasStatus;
    }

    public void setNasStatus(int nasStatus) {
        this.nasStatus = nasStatus;
    }

    public String getAvSupplier() {
        return avSupplier;
    }

    public void setAvSupplier(String avSupplier) {
        this.avSupplier = avSupplier;
    }

    public String getWbSupplier() {
        return wbSupplier;
    }

    public void setWbSupplier(String wbSupplier) {
        this.wbSupplier = wbSupplier;
    }

    public int getNetworkStatus() {
        return networkStatus;
    }

    public void setNetworkStatus(int networkStatus) {
        this.networkStatus = networkStatus;
    }
}
