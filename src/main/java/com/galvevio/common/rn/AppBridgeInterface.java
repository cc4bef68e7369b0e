package com.galvevio.common.rn;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

/**
 * What a React Native page asks of the app, each call naming the page by its id.
 */
public interface AppBridgeInterface {
    void onPageEvent(String pageId);

    void sendRequest(String url, ReadableMap param, Boolean response, String pageId);

    void request(String url, ReadableMap param, String pageId, Callback callback);

    void openUrl(String url, ReadableMap param, String pageId);

    void closePage(Boolean response, String pageId);

    void closePageWithType(int reqType, Boolean response, String pageId);
}
