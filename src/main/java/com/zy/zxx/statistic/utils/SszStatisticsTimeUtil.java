/*
 * Supplies time values for statistics reporting: whole seconds spent on a page and a formatted
 * current timestamp.
 */
package com.zy.zxx.statistic.utils;

import com.zy.zxx.utils.TimeUtil;

public class SszStatisticsTimeUtil {

    /**
     * 页面停留时长,单位秒
     * @param pageTime 该页面生命周期开始时间（单位毫秒）
     * @return 该页面生命周期内，该用户的页面停留总时长（单位 秒）
     */
    public static String getTimeOnPage(long pageTime) {
        // Integer division truncates, so 2,900 ms elapsed gives "2".
        return String.valueOf((int) ((System.currentTimeMillis() - pageTime) / 1000));
    }

    public static String getScreenshotTime() {
        return TimeUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd_HH:mm:ss");
    }
}
