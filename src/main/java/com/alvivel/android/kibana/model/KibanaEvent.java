/*
 * Map for the event section of a log record. It is filled through chainable with-methods that each
 * store one key and return this.
 */
package com.alvivel.android.kibana.model;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class KibanaEvent extends KibanaLogMap {

    /**
     * 日志埋点时的时区
     */
    public KibanaEvent withTimestamp() {
        // The time is taken when this method is called and formatted in the device's default zone
        // to milliseconds.
        TimeZone tz = TimeZone.getDefault();
        final DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
        df.setTimeZone(tz);
        final String formatDate = df.format(new Date());
        putEntry("ctimestamp", formatDate);
        return this;
    }

    public KibanaEvent withNetwork(KibanaNetwork network) {
        putEntry("network", network);
        return this;
    }

    public KibanaEvent withPage(KibanaPage page) {
        putEntry("page", page);
        return this;
    }

    public KibanaEvent withCategory(String category) {
        putEntry("category", category);
        return this;
    }

    /** The details of the event, one map under "extra". */
    public KibanaLogMap getExtra() {
        KibanaLogMap extra = (KibanaLogMap) get("extra");
        if (extra == null) {
            extra = new KibanaLogMap();
            putEntry("extra", extra);
        }
        return extra;
    }

    public KibanaNetwork getNetwork() {
        // Returns null when no network was set; a value stored under "network" by another route
        // than withNetwork would fail this cast.
        return (KibanaNetwork) get("network");
    }
}
