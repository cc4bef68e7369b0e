/*
 * Log map for user fields; buildLog creates a fresh one for each record.
 */
package com.alvivel.android.kibana.model;

@SuppressWarnings("UnusedReturnValue")
public final class KibanaUser extends KibanaLogMap {
    public KibanaUser() {
    }
}
