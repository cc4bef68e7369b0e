/*
 * Stand-in for the vendor engine's logger (com.baijiayun.livecore, not served): Android's log.
 */
package com.baijiayun.livecore.utils;

import android.util.Log;

public class LPLogger {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
