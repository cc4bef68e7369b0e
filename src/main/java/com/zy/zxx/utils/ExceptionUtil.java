/*
 * Sends a non-null throwable both to the local log under the tag exception and to Bugly as a
 * caught exception; null is ignored.
 */
package com.zy.zxx.utils;

import com.galvevio.statistics.LogUtil;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 描述: 异常工具类
 */

public class ExceptionUtil {
    public static void report(Throwable throwable) {
        if (throwable != null) {
            LogUtil.error("exception", "", throwable);
            CrashReport.postCatchedException(throwable);
        }
    }
}
