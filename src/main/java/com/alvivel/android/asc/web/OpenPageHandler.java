/*
 * Forwards the page's openPage request to the activity by passing the "path" value of the JSON
 * argument to h5Action.onPlayerError. When the argument is missing or unparseable, null is passed
 * instead. The bridge callback is never answered.
 */
package com.alvivel.android.asc.web;

import com.alvivel.android.asc.ASCSDK;
import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.CallBackFunction;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * openPage API
 */
public class OpenPageHandler implements BridgeHandler {

  public final WebBridge bridge;

  public OpenPageHandler(WebBridge bridge) {
    this.bridge = bridge;
  }

  @Override
  public void handler(String data, CallBackFunction callback) {
    // Without a listening activity the request is dropped silently.
    if (bridge.h5Action == null) { return; }

    Map<String, String> map = null;
    try {
      map = ASCSDK.getGson().fromJson(data,
          new TypeToken<Map<String, String>>() {}.getType());
    } catch (Exception e) {
      e.printStackTrace();
    }

    String jumpUrl = null;
    if (map != null) {
      jumpUrl = map.get("path");
    }

    bridge.h5Action.onPlayerError(jumpUrl);
  }
}
