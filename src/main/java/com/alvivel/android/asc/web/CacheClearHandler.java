/*
 * Bridge handler that clears the host WebView's cache, disk files included since true is passed.
 * It ignores the data and never answers the callback.
 */
package com.alvivel.android.asc.web;

import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.CallbackFunction;

public class CacheClearHandler implements BridgeHandler {

    public final WebBridge host;

    public CacheClearHandler(WebBridge host) {
        this.host = host;
    }

    @Override
    public void handle(String data, final CallbackFunction callback) {
        host.webView.clearCache(true);
    }
}
