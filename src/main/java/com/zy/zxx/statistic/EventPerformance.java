/*
 * Measures how long an app launch takes. coldStart or warmStart records the current wall-clock
 * time, and launchEnd turns each pending time into a spend value on a cold_start or warm_start
 * event, which it builds through SszStatisticsManager.Event() and records. The times are kept in
 * static fields, so start and end may be called on different instances, such as separate ones
 * returned by SszStatisticsManager.Performance(). Every method first asks the Robust PatchProxy
 * whether a patch replaces it, and returns early if one does.
 */
package com.zy.zxx.statistic;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.statistic.event.Builder;
import com.zy.zxx.statistic.event.EventObject;

public class EventPerformance {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * -1 means no cold launch is being timed; any other value is the System.currentTimeMillis()
     * stamp taken by coldStart.
     */
    private static long coldStartTime = -1;
    private static long warmStartTime = -1;

    public void coldStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10165, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A second call before launchEnd overwrites the stamp, so the measured span starts from
        // the most recent call.
        coldStartTime = System.currentTimeMillis();
    }

    public void warmStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        warmStartTime = System.currentTimeMillis();
    }

    public void launchEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10167, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cold and warm are checked independently: if both stamps are set, two events are
        // recorded, and if neither is set nothing is recorded.
        if (coldStartTime != -1) {
            SszStatisticsManager.Event()
                    .build(new Builder<EventObject.performance.launch.cold_start>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public EventObject.performance.launch.cold_start build(EventObject.performance.launch.cold_start cold_start) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{cold_start}, this, changeQuickRedirect, false, 10168, new Class[]{EventObject.performance.launch.cold_start.class}, EventObject.performance.launch.cold_start.class);
                            if (result.isSupported) {
                                return (EventObject.performance.launch.cold_start) result.result;
                            }
                            // Elapsed milliseconds, as a string, read when build is invoked. For
                            // example, a stamp of 1000 and a current time of 3500 give "2500". The
                            // reset below runs only after record() returns.
                            cold_start.spend = String.valueOf(System.currentTimeMillis() - coldStartTime);
                            return cold_start;
                        }
                    })
                    .record();
            // Reset so that a second launchEnd without a new coldStart records no further
            // cold_start event.
            coldStartTime = -1;
        }
        if (warmStartTime != -1) {
            SszStatisticsManager.Event()
                    .build(new Builder<EventObject.performance.launch.warm_start>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public EventObject.performance.launch.warm_start build(EventObject.performance.launch.warm_start warm_start) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{warm_start}, this, changeQuickRedirect, false, 10169, new Class[]{EventObject.performance.launch.warm_start.class}, EventObject.performance.launch.warm_start.class);
                            if (result.isSupported) {
                                return (EventObject.performance.launch.warm_start) result.result;
                            }
                            warm_start.spend = String.valueOf(System.currentTimeMillis() - warmStartTime);
                            return warm_start;
                        }
                    })
                    .record();
            // Same reset for the warm path, so each warmStart produces at most one warm_start
            // event.
            warmStartTime = -1;
        }
    }
}
