/*
 * Answers the page with the shared player's position as {"currentPosition": ...}, read at the
 * moment of the call with no player-state check.
 */
package com.alvivel.android.asc.web;

import android.util.Log;

import com.alvivel.android.asc.ASCSDK;
import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

public class GetMediaPositionHandler implements BridgeHandler {

  public final MediaEventListener host;

  public GetMediaPositionHandler(MediaEventListener listener) {
    this.host = listener;
  }

  @Override
  public void handler(String data, CallBackFunction f) {
    // Returns without a callback, so the request gets no answer when the view or player is absent.
    if (host.view == null || host.player == null) {
      return;
    }

    if (host.debug) {
      Log.e(host.tag, "getMediaCurrentPosition");
    }
    Map<String, Object> response = new HashMap<>();
    response.put("currentPosition", host.player.getCurrentPosition());
    f.onCallBack(ASCSDK.getGson().toJson(response));
  }
}
