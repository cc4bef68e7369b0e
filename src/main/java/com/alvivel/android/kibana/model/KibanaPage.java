/*
 * Empty log map that PageEvent places under the event's page key.
 */
package com.alvivel.android.kibana.model;

public final class KibanaPage extends KibanaLogMap {

    public KibanaPage() {
    }
}
