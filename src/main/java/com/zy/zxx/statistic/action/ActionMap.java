/*
 * An event whose values are a flat map of names; the extended events (live, network, NATS ...)
 * build on it.
 */
package com.zy.zxx.statistic.action;

public class ActionMap<T extends ActionMap> extends BaseAction<T> {
    public ActionMap() {
    }

    protected ActionMap(String eventAction) {
        super(eventAction);
    }
}
