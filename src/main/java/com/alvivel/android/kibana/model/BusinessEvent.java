/*
 * Log event whose category is fixed to business; otherwise it behaves as the base event.
 */
package com.alvivel.android.kibana.model;

public final class BusinessEvent extends KibanaBaseEvent {
    public BusinessEvent() {
        super("business");
    }
}
