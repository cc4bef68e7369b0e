/*
 * Bridge handler for closePage: the page closes the class screen.
 */
package com.alvivel.android.asc.web;

import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.CallbackFunction;

public class ClosePageHandler implements BridgeHandler {
    public final WebBridge host;

    public ClosePageHandler(WebBridge host) {
        this.host = host;
    }

    @Override
    public void handle(String data, CallbackFunction callback) {
        // With no activity the call does nothing. The callback is never answered in either case,
        // so the page gets no reply to wait for.
        if (host.activity != null) {
            host.activity.finish();
        }
    }
}
