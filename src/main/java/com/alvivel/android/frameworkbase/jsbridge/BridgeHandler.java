package com.alvivel.android.frameworkbase.jsbridge;

/**
 * A JsHandler for the handlers that take the reply in one of its other forms: each form hands the
 * call on to the next, so a handler overrides just the one it uses.
 */
public interface BridgeHandler extends JsHandler {
    @Override
    default void handle(String data, JsCallback callback) {
        handle(data, callback instanceof BridgeCallback ? (BridgeCallback) callback : callback::onCallback);
    }

    default void handle(String data, BridgeCallback callback) {
        handler(data, callback);
    }

    default void handler(String data, CallBackFunction function) {
        handle(data, function instanceof CallbackFunction ? (CallbackFunction) function : function::onCallBack);
    }

    default void handle(String data, CallbackFunction callback) {
    }
}
