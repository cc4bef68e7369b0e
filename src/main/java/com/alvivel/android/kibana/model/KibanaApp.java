/*
 * Lazily created, process-wide log map for app fields; double-checked locking on the volatile
 * field gives all threads one shared instance.
 */
package com.alvivel.android.kibana.model;

public final class KibanaApp extends KibanaLogMap {

    public static volatile KibanaApp instance;

    public static KibanaApp getInstance() {
        if (instance == null) {
            synchronized (KibanaApp.class) {
                if (instance == null) {
                    instance = new KibanaApp();
                }
            }
        }
        return instance;
    }

}
