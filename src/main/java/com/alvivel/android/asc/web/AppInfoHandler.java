/*
 * Bridge handler for getAppInfo: answers with the host app's package name and version name and
 * the SDK's version.
 */
package com.alvivel.android.asc.web;

import com.alvivel.android.asc.ASCSDK;
import com.alvivel.android.asc.util.SdkUtils;
import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.CallbackFunction;

import java.util.HashMap;
import java.util.Map;

public class AppInfoHandler implements BridgeHandler {
    /**
     * The WebBridge whose web view's context gives the package name and version name.
     */
    public final WebBridge host;

    public AppInfoHandler(WebBridge host) {
        this.host = host;
    }

    @Override
    public void handle(String data, CallbackFunction callback) {
        // The page's data is not read, so every call gets the same answer: one JSON object with
        // three keys, serialized by the SDK's shared Gson.
        Map<String, Object> map = new HashMap<>();
        map.put("packageName", host.webView.getContext().getPackageName());
        map.put("appVersion", SdkUtils.getAppVersionName(host.webView.getContext()));
        map.put("sdkVersion", ASCSDK.getVersion());
        callback.onCallback(ASCSDK.getGson().toJson(map));
    }
}
