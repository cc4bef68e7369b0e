/*
 * The values every classroom statistics event carries: when it happened on the device, who
 * (user and role, 3 for a student), in which class, and the device's system details that
 * ZxxStatistics adds on recording.
 */
package com.zy.zxx.statistic;

public class EventParam {
    private String localCreateTime;
    private int role;
    private String userId;
    private String clazzPlanId;
    private SystemInfo systemInfo;

    public void setLocalCreateTime(String localCreateTime) {
        this.localCreateTime = localCreateTime;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getClazzPlanId() {
        return clazzPlanId;
    }

    public void setClazzPlanId(String clazzPlanId) {
        this.clazzPlanId = clazzPlanId;
    }

    public SystemInfo getSystemInfo() {
        return systemInfo;
    }

    public void setSystemInfo(SystemInfo systemInfo) {
        this.systemInfo = systemInfo;
    }
}
