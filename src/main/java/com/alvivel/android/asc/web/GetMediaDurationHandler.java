/*
 * Answers the page with the shared player's duration as {"duration": ...}. The value comes
 * straight from the player with no state check, so before preparation it is whatever the player
 * reports.
 */
package com.alvivel.android.asc.web;

import android.util.Log;

import com.alvivel.android.asc.ASCSDK;
import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

public class GetMediaDurationHandler implements BridgeHandler {

  public final MediaEventListener host;

  public GetMediaDurationHandler(MediaEventListener listener) {
    this.host = listener;
  }

  @Override
  public void handler(String data, CallBackFunction f) {
    // A missing view or player ends the request with no reply.
    if (host.view == null || host.player == null) {
      return;
    }

    if (host.debug) {
      Log.e(host.tag, "getMediaDuration");
    }
    Map<String, Object> response = new HashMap<>();
    response.put("duration", host.player.getDuration());
    f.onCallBack(ASCSDK.getGson().toJson(response));
  }
}
