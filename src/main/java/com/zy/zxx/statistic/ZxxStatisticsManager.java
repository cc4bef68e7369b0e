/*
 * Sets up the classroom statistics (ZxxStatistics, the "netlog" events) once per process and hands
 * out their builders. The events go to the log path of the API server that ConstDef names.
 */
package com.zy.zxx.statistic;

import android.content.Context;

import com.zy.zxx.constant.ConstDef;
import com.zy.zxx.manage.PersonManager;

public class ZxxStatisticsManager {
    private static final String PRODUCT_ID = "zywx_app";
    private static final EventNetlog sEventNetlog = new EventNetlog();

    public static void init(Context context) {
        ZxxStatistics.instance().init(context, ConstDef.baseUrl + "/log/netlog", PRODUCT_ID)
                .setUserId(PersonManager.getInstance().getUserIdString());
    }

    public static EventPerformance Performance() {
        return new EventPerformance();
    }

    /** The one EventNetlog, whose event holder every record call reuses. */
    public static EventNetlog EventNetlog() {
        return sEventNetlog;
    }
}
