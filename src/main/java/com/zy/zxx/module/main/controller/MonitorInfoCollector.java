/*
 * Maps each incoming value to a two-element String array. The first element is the CPU usage from
 * CPUUtil, and the second is the app's PSS from MemoryUtil, passed through formatSize.
 */
package com.zy.zxx.module.main.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.utils.CPUUtil;
import com.zy.zxx.utils.MemoryUtil;

import rx.functions.Func1;

public class MonitorInfoCollector implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be set before call runs, since its context is used to read the app's PSS.
     */
    MainController mainController;
    @Override
    public Object call(Object time) {


        // The input is cast to Long and not otherwise read; a non-Long value throws
        // ClassCastException.
        return collectSystemInfo((Long) time);
    }
    public String[] collectSystemInfo(Long time) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 3701, new Class[]{Long.class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        return new String[]{
                String.valueOf(CPUUtil.getInstance().getUsage()),
                String.valueOf(MemoryUtil.formatSize(MemoryUtil.getAppPss(mainController.context)))};
    }

}
