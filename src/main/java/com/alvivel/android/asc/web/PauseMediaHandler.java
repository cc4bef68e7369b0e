/*
 * Pauses the shared media player on the page's request. It answers with errorCode 0, or with
 * -100005 when the player state is outside the allowed range.
 */
package com.alvivel.android.asc.web;

import android.util.Log;

import com.alvivel.android.asc.ASCSDK;
import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

public class PauseMediaHandler implements BridgeHandler {

  public final MediaEventListener host;

  public PauseMediaHandler(MediaEventListener listener) {
    this.host = listener;
  }

  @Override
  public void handler(String data, CallBackFunction f) {
    // No reply at all is sent when the view or player is missing.
    if (host.view == null || host.player == null) {
      return;
    }

    if (host.debug) {
      Log.e(host.tag, "pauseMedia");
    }
    Map<String, Object> response = new HashMap<>();
    // Inclusive range 3 to 5, the states the message calls prepared/playing/paused; state 6, for
    // instance, is rejected without touching the player.
    if (!(host.player.getState() >= 3 && host.player.getState()
        <= 5)) {
      response.put("errorCode", -100005);
      response.put("errorMessage",
          "invalid player state: player can only be paused when state is prepared/playing/paused");
    } else {
      host.player.pause();
      response.put("errorCode", 0);
      response.put("errorMessage", "");
    }

    f.onCallBack(ASCSDK.getGson().toJson(response));
  }
}
