/*
 * Bridge handler for getNetworkStat: answers with the kind of connection, {"network": "WIFI"} or
 * a mobile generation as ASCHelper.getNetworkType names it.
 */
package com.alvivel.android.asc.web;

import com.alvivel.android.asc.ASCSDK;
import com.alvivel.android.asc.api.ASCHelper;
import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.CallbackFunction;

import java.util.HashMap;
import java.util.Map;

public class NetworkStatHandler implements BridgeHandler {
    public NetworkStatHandler(WebBridge host) {
    }

    @Override
    public void handle(String data, CallbackFunction callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("network", ASCHelper.getNetworkType());
        callback.onCallback(ASCSDK.getGson().toJson(map));
    }
}
