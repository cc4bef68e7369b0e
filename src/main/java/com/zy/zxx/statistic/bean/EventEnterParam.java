/*
 * A mutable holder that adds device and environment readings to the inherited enter/exit event
 * fields: graphics, screen, memory, CPU, the audio/video supplier and a network quality code.
 * Callers fill it through setters and read it back through getters. No setter validates or
 * converts its input, so every value is stored exactly as passed.
 */
package com.zy.zxx.statistic.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class EventEnterParam extends EventEnterExitParam {
    /**
     * This field is static, so every instance shares it, and none of the accessors here touch it;
     * it is not part of the event data.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String gpu; //显卡
    private String resolution; //分辨率
    /**
     * The memory and CPU readings are floats with no unit fixed in this class, and all four
     * default to 0 until set, so a zero may mean the value was never filled.
     */
    private float physicsMemory; //物理内存
    private float freeMemory; //物理空余内存
    private float cpuCalculate; //CPU计算频率
    private float freeCpuCalculate; //空余CPU计算频率
    private String avSupplier; //音视频资源提供商
    /**
     * A plain int with no range check, and 0 when it is unset.
     */
    private int networkStatus; //网络质量

    public String getGpu() {
        return gpu;
    }

    public void setGpu(String gpu) {
        this.gpu = gpu;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public float getPhysicsMemory() {
        return physicsMemory;
    }

    public void setPhysicsMemory(float physicsMemory) {
        this.physicsMemory = physicsMemory;
    }

    public float getFreeMemory() {
        return freeMemory;
    }

    public void setFreeMemory(float freeMemory) {
        this.freeMemory = freeMemory;
    }

    public float getCpuCalculate() {
        return cpuCalculate;
    }

    public void setCpuCalculate(float cpuCalculate) {
        this.cpuCalculate = cpuCalculate;
    }

    public float getFreeCpuCalculate() {
        return freeCpuCalculate;
    }

    public void setFreeCpuCalculate(float freeCpuCalculate) {
        this.freeCpuCalculate = freeCpuCalculate;
    }

    public String getAvSupplier() {
        return avSupplier;
    }

    public void setAvSupplier(String avSupplier) {
        this.avSupplier = avSupplier;
    }

    public int getNetworkStatus() {
        return networkStatus;
    }

    public void setNetworkStatus(int networkStatus) {
        this.networkStatus = networkStatus;
    }
}
