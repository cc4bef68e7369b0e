/*
 * A "page" event.
 */
package com.zy.zxx.statistic.action;

public class ActionPage extends ActionMap<ActionPage> {
    /**
     * Fixes eventAction to "page"; ActionScan builds one to record page openings.
     */
    public ActionPage() {
        super("page");
    }
}
