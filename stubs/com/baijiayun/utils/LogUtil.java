/*
 * Stand-in for the log helper of the vendor's RTC SDK (com.baijiayun, not served): writes to
 * android.util.Log.
 */
package com.baijiayun.utils;

import android.util.Log;

public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
