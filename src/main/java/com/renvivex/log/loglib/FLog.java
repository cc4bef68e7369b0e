/*
 * The log library's front: each call writes one line to android.util.Log under the given tag,
 * or under "FLog" when only a message or a throwable is given. a() logs at the assert level.
 */
package com.renvivex.log.loglib;

import android.util.Log;

public class FLog {

    private static final String TAG = "FLog";

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }

    public static void a(String msg) {
        Log.println(Log.ASSERT, TAG, msg);
    }
}
