/*
 * Reads memory figures for the app process and the device from ActivityManager, and turns byte
 * counts into readable text. All device figures come from getMemoryInfo, which fills a fresh
 * ActivityManager.MemoryInfo on each call. The MB variants and getUsedMemory build on the byte
 * getters. Sizes are in bytes unless the name says MB, and the ONE_* fields hold the binary unit
 * sizes used here and by H5LoadUtil.
 */
package com.zy.zxx.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DecimalFormat;

/**
 * 工具类-内存
 */
public class MemoryUtil {
    public static ChangeQuickRedirect patchRedirect;
    public static int ONE_GB = 1073741824;
    public static int ONE_MB = 1048576;
    public static int ONE_KB = 1024;

    public MemoryUtil() {
    }

    /**
     * 获取app的PSS内存
     */
    public static long getAppPss(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object) null, patchRedirect, true, 10444, new Class[]{Context.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        } else {
            try {
                ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
                int pid = android.os.Process.myPid();
                // Asks only about this process, so at most one entry comes back. getTotalPss is in
                // kilobytes, hence the multiply by 1024 to get bytes.
                Debug.MemoryInfo[] pssArray = activityManager.getProcessMemoryInfo(new int[]{pid});
                if (pssArray.length > 0) {
                    return pssArray[0].getTotalPss() * 1024;
                }
            } catch (Exception e) {
            }

            // Reached when the array is empty or an exception was swallowed above, so 0 means the
            // figure is unknown, not that the app uses no memory.
            return 0L;
        }
    }

    /**
     * 获取手机总内存
     */
    public static long getTotalMemory(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object) null, patchRedirect, true, 10445, new Class[]{Context.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        } else {
            ActivityManager.MemoryInfo memoryInfo = getMemoryInfo(context);
            return memoryInfo.totalMem;
        }
    }

    /**
     * 获取手机总内存（MB）
     */
    public static long getTotalMemoryMb(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object) null, patchRedirect, true, 10446, new Class[]{Context.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        } else {
            long totalMemory = getTotalMemory(context);
            // Integer division truncates: 3,000,000,000 bytes gives 2861 MB.
            return totalMemory / 1024L / 1024L;
        }
    }

    /**
     * 获取内存信息
     */
    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object) null, patchRedirect, true, 10447, new Class[]{Context.class}, ActivityManager.MemoryInfo.class);
        if (result.isSupported) {
            return (ActivityManager.MemoryInfo) result.result;
        } else {
            // Each call queries the system again, so repeated getters return independent
            // snapshots.
            ActivityManager am = (ActivityManager) context.getSystemService("activity");
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            return memoryInfo;
        }
    }

    /**
     * 获取可用内存
     */
    public static long getAvailMemory(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object) null, patchRedirect, true, 10448, new Class[]{Context.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        } else {
            ActivityManager.MemoryInfo memoryInfo = getMemoryInfo(context);
            return memoryInfo.availMem;
        }
    }

    /**
     * 获取可用内存（MB）
     */
    public static long getAvailMemoryMb(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object) null, patchRedirect, true, 10449, new Class[]{Context.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        } else {
            long availMemory = getAvailMemory(context);
            // Truncates like getTotalMemoryMb, so 1,048,575 free bytes report as 0 MB.
            return availMemory / 1024L / 1024L;
        }
    }

    /**
     * 获取已用内存
     */
    public static long getUsedMemory(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object) null, patchRedirect, true, 10450, new Class[]{Context.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        } else {
            // Total and available come from two separate queries, so the difference is off if
            // memory changes between them.
            return getTotalMemory(context) - getAvailMemory(context);
        }
    }

    /**
     * 格式化内存
     */
    public static String formatSize(long bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(bytes)}, (Object) null, patchRedirect, true, 10451, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            DecimalFormat format = new DecimalFormat("0.00");
            // Picks the largest unit whose whole quotient is at least 1 and prints two decimals.
            // 1,572,864 bytes gives "1.50MB", 1,536 gives "1.50KB", and anything under 1024,
            // including negatives, prints as plain bytes such as "1023B". The division is done in
            // float, so very large sizes lose precision in the last digits.
            return bytes / (long) ONE_GB >= 1L ? format.format((float) bytes / (float) ONE_GB) + "GB" : (bytes / (long) ONE_MB >= 1L ? format.format((float) bytes / (float) ONE_MB) + "MB" : (bytes / (long) ONE_KB >= 1L ? format.format((float) bytes / (float) ONE_KB) + "KB" : bytes + "B"));
        }
    }

    /**
     * 格式化内存（MB）
     */
    public static String formatMb(long bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(bytes)}, (Object) null, patchRedirect, true, 10452, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            DecimalFormat format = new DecimalFormat("0.00");
            // Always uses MB whatever the size: 524,288 bytes gives "0.50MB".
            return format.format((float) bytes / ONE_MB) + "MB";
        }
    }
}
