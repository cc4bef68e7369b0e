/*
 * Single shared log map for OS fields, created on first use with double-checked locking; buildLog
 * rewrites its name and version on every call.
 */
package com.alvivel.android.kibana.model;

public final class KibanaOS extends KibanaLogMap {

    public static volatile KibanaOS instance;

    public static KibanaOS getInstance() {
        if (instance == null) {
            synchronized (KibanaOS.class) {
                if (instance == null) {
                    instance = new KibanaOS();
                }
            }
        }
        return instance;
    }
}
