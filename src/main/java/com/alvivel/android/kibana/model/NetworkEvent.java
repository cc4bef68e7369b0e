/*
 * Log event whose category and name are both network. Its event map carries a KibanaNetwork with
 * the API version, the current connection type and the base URL; a null API version is stored as
 * the string "null".
 */
package com.alvivel.android.kibana.model;

import androidx.annotation.RequiresPermission;

import com.alvivel.android.asc.api.ASCHelper;

public final class NetworkEvent extends KibanaBaseEvent {

    @RequiresPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)
    public NetworkEvent(
            String apiVersion /* can be null. */,
            String baseUrl) {
        super("network");
        withName("network");
        KibanaNetwork network = new KibanaNetwork();
        network.withApiVersion(apiVersion);
        network.withConnection(ASCHelper.getNetworkType());
        network.withBaseUrl(baseUrl);
        this.event.withNetwork(network);
    }
}
