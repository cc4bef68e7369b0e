/*
 * Network section of an event log, built by chained setters for API version, base URL and
 * connection type; null arguments are stored as the string "null".
 */
package com.alvivel.android.kibana.model;

public final class KibanaNetwork extends KibanaLogMap {
    public KibanaNetwork withApiVersion(String api_version) {
        putEntry("api_version", api_version);
        return this;
    }

    public KibanaNetwork withBaseUrl(String base_url) {
        putEntry("base_url", base_url);
        return this;
    }

    public KibanaNetwork withConnection(String networkType) {
        putEntry("connection", networkType);
        return this;
    }
}
