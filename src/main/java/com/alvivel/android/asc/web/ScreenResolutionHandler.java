/*
 * Bridge handler for getScreenResolution: answers with the screen's physical size in pixels,
 * {"width", "height"}.
 */
package com.alvivel.android.asc.web;

import android.graphics.Point;

import com.alvivel.android.asc.ASCSDK;
import com.alvivel.android.asc.util.SdkUtils;
import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.CallbackFunction;

import java.util.HashMap;
import java.util.Map;

public class ScreenResolutionHandler implements BridgeHandler {
    /**
     * The host is not kept, and the page's data is ignored.
     */
    public ScreenResolutionHandler(WebBridge host) {
    }

    @Override
    public void handle(String data, CallbackFunction callback) {
        // The Point's x is the width and y the height. For example, a 1080 by 2340 screen answers
        // {"width":1080,"height":2340}.
        Point size = SdkUtils.getScreenSize();
        Map<String, Object> map = new HashMap<>();
        map.put("width", size.x);
        map.put("height", size.y);
        callback.onCallback(ASCSDK.getGson().toJson(map));
    }
}
