package com.alvivel.android.frameworkbase.jsbridge;

/**
 * The reply, for the callers that write it as onCallBack and answer it as onCallback.
 */
public interface BridgeCallback extends CallBackFunction {
    default void onCallback(String data) {
        onCallBack(data);
    }
}
