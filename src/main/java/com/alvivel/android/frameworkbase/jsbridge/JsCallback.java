package com.alvivel.android.frameworkbase.jsbridge;

/**
 * The reply, for the plugins that answer it as onCallback or onResult.
 */
public interface JsCallback extends CallbackFunction {
    default void onResult(String data) {
        onCallback(data);
    }
}
