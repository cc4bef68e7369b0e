/*
 * A "scroll" event.
 */
package com.zy.zxx.statistic.action;

public class ActionScroll extends ActionMap<ActionScroll> {
    /**
     * Fixes eventAction to "scroll"; chained setters return ActionScroll through the type
     * parameter.
     */
    public ActionScroll() {
        super("scroll");
    }
}
