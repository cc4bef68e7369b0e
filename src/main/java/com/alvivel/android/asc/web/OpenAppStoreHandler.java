/*
 * Forwards the page's openAppStore request by passing the "appId" value from the JSON argument to
 * h5Action.onSourceChanged. The callback is never answered, and a missing listener drops the
 * request.
 */
package com.alvivel.android.asc.web;

import com.alvivel.android.asc.ASCSDK;
import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.CallBackFunction;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class OpenAppStoreHandler implements BridgeHandler {

  public final WebBridge bridge;

  public OpenAppStoreHandler(WebBridge bridge) {
    this.bridge = bridge;
  }

  @Override
  public void handler(String data, CallBackFunction callback) {
    if (bridge.h5Action == null) {
      return;
    }

    Map<String, String> parameter = null;

    try {
      parameter = ASCSDK.getGson().fromJson(data,
          new TypeToken<Map<String, String>>() {}.getType());
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Malformed or empty JSON leaves parameter null, so the listener is still called, with a null
    // id.
    String appId = parameter != null
        ? parameter.get("appId")
        : null;

    bridge.h5Action.onSourceChanged(appId);
  }
}
