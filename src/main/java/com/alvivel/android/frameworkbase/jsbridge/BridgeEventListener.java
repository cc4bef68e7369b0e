package com.alvivel.android.frameworkbase.jsbridge;

/**
 * Told by a BridgeWebView whose context it is about what passes over the bridge.
 */
public interface BridgeEventListener {
    /** Each message that the page sends, as sent. */
    void onBridgeMessage(Object source, String data);

    /** A call of the page to a handler, by name, before it runs. */
    void onBridgeEvent(Object source, String handlerName);

    /** A message that could not be read or whose handler is not registered. */
    void onBridgeError(Object source, int code, String message, String data);
}
