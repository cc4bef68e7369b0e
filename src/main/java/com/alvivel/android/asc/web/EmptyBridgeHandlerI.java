/*
 * Bridge handler that ignores its host and the data and never calls the callback, so the page gets
 * no reply.
 */
package com.alvivel.android.asc.web;

import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.CallbackFunction;

public class EmptyBridgeHandlerI implements BridgeHandler {

    public EmptyBridgeHandlerI(WebBridge host) {
    }

    @Override
    public void handle(String data, CallbackFunction callback) {
        // nothing
    }
}
