/*
 * Bridge handler for getDeviceInfo: answers with the device's id, maker, model and Android
 * version.
 */
package com.alvivel.android.asc.web;

import android.os.Build;

import com.alvivel.android.asc.ASCSDK;
import com.alvivel.android.asc.util.SdkUtils;
import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.CallbackFunction;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfoHandler implements BridgeHandler {
    /**
     * The host is not kept; every value comes from SdkUtils or android.os.Build.
     */
    public DeviceInfoHandler(WebBridge host) {
    }

    @Override
    public void handle(String data, CallbackFunction callback) {
        // The page's data is ignored. The reply is one JSON object with the four keys deviceId,
        // manufacturer, model and osVersion, serialized by the SDK's Gson.
        Map<String, Object> map = new HashMap<>();
        map.put("deviceId", SdkUtils.getDeviceId());
        map.put("manufacturer", Build.MANUFACTURER);
        map.put("model", Build.MODEL);
        map.put("osVersion", Build.VERSION.RELEASE);
        callback.onCallback(ASCSDK.getGson().toJson(map));
    }
}
