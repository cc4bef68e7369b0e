/*
 * A "error" event.
 */
package com.zy.zxx.statistic.action;

public class ActionError extends ActionMap<ActionError> {
    /**
     * Fixes eventAction to "error"; the type parameter makes setters return ActionError.
     */
    public ActionError() {
        super("error");
    }
}
