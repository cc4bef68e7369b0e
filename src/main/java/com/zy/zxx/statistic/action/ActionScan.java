/*
 * How long something was looked at. onScanStart starts the clock (and, unless the type is SCAN,
 * records the page event named by setPageEventName first); onScanStop records the event with the
 * seconds spent under "duration". A stop without a start records nothing.
 */
package com.zy.zxx.statistic.action;

import android.os.SystemClock;

public class ActionScan extends ActionMap<ActionScan> {
    public enum ScanType {
        /** Opening the page: records the page event, then times. */
        PAGE,
        /** Timing only. */
        SCAN
    }

    private String pageEventName;
    private long startTime = -1;

    public ActionScan() {
        super("scan");
    }

    public ActionScan setPageEventName(String pageEventName) {
        this.pageEventName = pageEventName;
        return this;
    }

    public void onScanStart() {
        onScanStart(ScanType.PAGE);
    }

    public void onScanStart(ScanType type) {
        if (type == ScanType.PAGE && pageEventName != null) {
            new ActionPage().setEventClass(eventClass).setEventName(pageEventName).putAll(this).record();
        }
        startTime = SystemClock.elapsedRealtime();
    }

    public void onScanStop() {
        if (startTime < 0) {
            return;
        }
        put("duration", String.valueOf((SystemClock.elapsedRealtime() - startTime) / 1000));
        startTime = -1;
        record();
    }
}
