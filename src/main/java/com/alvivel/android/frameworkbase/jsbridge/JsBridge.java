package com.alvivel.android.frameworkbase.jsbridge;

import android.content.Context;

/**
 * Both ways between native code and the page's script: handlers that the page calls by name, and
 * calls to the page's handlers whose answers come back through a callback.
 */
public interface JsBridge {
    void registerHandler(String handlerName, JsHandler handler);

    void callHandler(String handlerName, String data, CallBackFunction callback);

    Context getContext();
}
