/*
 * Sends info, warning and error messages to android.util.Log only while the static
 * StatisticsLogManager.basicParamsLogEnabled flag is true; otherwise every call returns without
 * output.
 */
package com.galvevio.statistics;

import android.util.Log;

import com.galvevio.statistics.manager.StatisticsLogManager;

/**
 * 日志工具类
 */
public class LogUtil {

    /**
     * 输出普通日志
     * @param tag
     * @param msg
     */
    public static void info(String tag, String msg) {
        // The flag is read on each call, so changing it affects the very next message.
        if (StatisticsLogManager.basicParamsLogEnabled) {
          Log.i(tag, msg);
        }
    }

    /**
     * 输出警告日志
     * @param tag
     * @param msg
     * @param throwable
     */
    public static void warn(String tag, String msg, Throwable throwable) {
        if (StatisticsLogManager.basicParamsLogEnabled) {
          Log.w(tag, msg, throwable);
        }
    }

    /**
     * 输出错误日志
     * @param tag
     * @param msg
     * @param throwable
     */
    public static void error(String tag, String msg, Throwable throwable) {
        if (StatisticsLogManager.basicParamsLogEnabled) {
          Log.e(tag, msg, throwable);
        }
    }

}
