/*
 * Log event of category page with an empty page map attached.
 */
package com.alvivel.android.kibana.model;

public final class PageEvent extends KibanaBaseEvent {
    public PageEvent() {
        super("page");
        KibanaPage page = new KibanaPage();
        event.withPage(page);
    }
}
