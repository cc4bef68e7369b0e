package com.alvivel.android.frameworkbase.jsbridge;

/**
 * The same reply, for the callers that answer it as onCallback.
 */
public interface CallbackFunction extends CallBackFunction {
    void onCallback(String data);

    @Override
    default void onCallBack(String data) {
        onCallback(data);
    }
}
