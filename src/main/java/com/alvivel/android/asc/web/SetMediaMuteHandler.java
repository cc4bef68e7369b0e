/*
 * Sets the shared player's mute flag from the page's {"mute": ...} argument; no reply is ever
 * sent, on success or failure.
 */
package com.alvivel.android.asc.web;

import android.util.Log;

import com.alvivel.android.asc.ASCSDK;
import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.CallBackFunction;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class SetMediaMuteHandler implements BridgeHandler {

  public final MediaEventListener host;

  public SetMediaMuteHandler(MediaEventListener listener) {
    this.host = listener;
  }

  @Override
  public void handler(String data, CallBackFunction f) {
    if (host.view == null || host.player == null) {
      return;
    }

    if (host.debug) {
      Log.e(host.tag, "setMediaMute, param: " + data);
    }
    Map<String, Object> pojo = null;

    try {
      pojo = ASCSDK.getGson().fromJson(data, new TypeToken<Map<String, Object>>() { }.getType());
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (pojo == null) { return; }

    try {
      // The value is converted through toString, so JSON true or the string "TRUE" mutes. A number
      // such as 1, which Gson parses as 1.0, or any other text unmutes. A missing key throws and
      // is caught, leaving the player unchanged.
      boolean mute = Boolean.parseBoolean(pojo.get("mute").toString());
      host.player.setMute(mute);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
