/*
 * Reads the device manufacturer from Build and tests whether it is Samsung.
 */
package com.zy.mvvm.utils;

import android.os.Build;

public class SystemUtil {

    public static boolean isSamsung() {
        // Case-insensitive substring test; a null manufacturer becomes an empty string, which
        // yields false.
        return getManufacturer().toLowerCase().contains("samsung");
    }

    /**
     * 获取手机厂商
     */
    public static String getManufacturer() {
        //MANUFACTURER获取当前终端的制造商
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.trim();
    }

}
