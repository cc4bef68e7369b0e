/*
 * Bridge handler that opens this app's system settings page with the WebView's context. It ignores
 * the data and never answers the callback.
 */
package com.alvivel.android.asc.web;

import com.alvivel.android.asc.util.SdkUtils;
import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.CallbackFunction;

public class OpenSettingsHandler implements BridgeHandler {

    public final WebBridge host;

    public OpenSettingsHandler(WebBridge host) {
        this.host = host;
    }

    @Override
    public void handle(String data, final CallbackFunction callback) {
        SdkUtils.openAppSettings(host.webView.getContext());
    }
}
