/*
 * Each of the six methods has an empty body, so by default nothing is sent, opened or closed, and
 * the Callback passed to request is never called; a subclass supplies behaviour only for the calls
 * it overrides.
 */
package com.galvevio.common.rn;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

/**
 * An AppBridgeInterface that ignores every call; a page's adapter overrides the calls it handles.
 */
public class AppBridgeAdapter implements AppBridgeInterface {
    @Override
    public void onPageEvent(String pageId) {
    }

    @Override
    public void sendRequest(String url, ReadableMap param, Boolean response, String pageId) {
    }

    @Override
    public void request(String url, ReadableMap param, String pageId, Callback callback) {
    }

    @Override
    public void openUrl(String url, ReadableMap param, String pageId) {
    }

    @Override
    public void closePage(Boolean response, String pageId) {
    }

    @Override
    public void closePageWithType(int reqType, Boolean response, String pageId) {
    }
}
