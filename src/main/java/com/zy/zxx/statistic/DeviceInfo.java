/*
 * Plain data holder that adds an action type, a list of device-state entries and a
 * device-detection value to the EventParam fields; every getter and setter reads or writes its
 * field directly, with no checks.
 */
package com.zy.zxx.statistic;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class DeviceInfo extends EventParam {

    public static ChangeQuickRedirect changeQuickRedirect;

   private  int actionType;
    private List<DevicesStateBean> devicesState;
    private int deviceDetection;

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public List<DevicesStateBean> getDevicesState() {
        return devicesState;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up
     * here.
     */
    public void setDevicesState(List<DevicesStateBean> devicesState) {
        this.devicesState = devicesState;
    }

    public int getDeviceDetection() {
        return deviceDetection;
    }

    public void setDeviceDetection(int deviceDetection) {
        this.deviceDetection = deviceDetection;
    }
}
