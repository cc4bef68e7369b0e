/*
 * Wraps one event in a Runnable so KibanaLogPersister.persist can run on an executor thread
 * instead of the caller's.
 */
package com.alvivel.android.kibana.util;

import com.alvivel.android.kibana.model.KibanaBaseEvent;

public final class LogWriteTask implements Runnable {

    public final KibanaBaseEvent entry;

    public LogWriteTask(KibanaBaseEvent entry) {
        this.entry = entry;
    }

    @Override
    public void run() {
        KibanaLogPersister.persist(entry);
    }
}
