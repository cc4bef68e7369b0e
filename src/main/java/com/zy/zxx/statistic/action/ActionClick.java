/*
 * A "click" event.
 */
package com.zy.zxx.statistic.action;

public class ActionClick extends ActionMap<ActionClick> {
    /**
     * Fixes eventAction to "click"; class, name and values come from setters.
     */
    public ActionClick() {
        super("click");
    }
}
