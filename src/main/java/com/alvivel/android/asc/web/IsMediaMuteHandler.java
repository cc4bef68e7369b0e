/*
 * Answers the page with {"mute": true|false} from the shared player's current mute flag; the
 * request takes no parameters and is not checked against player state.
 */
package com.alvivel.android.asc.web;

import android.util.Log;

import com.alvivel.android.asc.ASCSDK;
import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

public class IsMediaMuteHandler implements BridgeHandler {

  public final MediaEventListener host;

  public IsMediaMuteHandler(MediaEventListener listener) {
    this.host = listener;
  }

  @Override
  public void handler(String data, CallBackFunction f) {
    // With no view or player, the page receives no reply.
    if (host.view == null || host.player == null) {
      return;
    }

    if (host.debug) {
      Log.e(host.tag, "isMediaMute");
    }
    Map<String, Object> response = new HashMap<>();
    response.put("mute", host.player.isMuted());
    f.onCallBack(ASCSDK.getGson().toJson(response));
  }
}
