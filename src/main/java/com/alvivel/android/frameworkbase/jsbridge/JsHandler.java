package com.alvivel.android.frameworkbase.jsbridge;

/**
 * Answers the calls that the page's script makes under one name.
 */
public interface JsHandler {
    void handle(String data, JsCallback callback);
}
