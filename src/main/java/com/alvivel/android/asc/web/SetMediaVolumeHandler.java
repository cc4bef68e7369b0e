/*
 * Bridge handler that sets the music stream volume from a JSON percentage sent by the page. It
 * does nothing unless the plugin has both a player and a host, and it never replies through the
 * callback.
 */
package com.alvivel.android.asc.web;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.alvivel.android.asc.ASCSDK;
import com.alvivel.android.frameworkbase.jsbridge.BridgeCallback;
import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.BridgeWebView;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class SetMediaVolumeHandler implements BridgeHandler {
  public final MediaPlugin plugin;

  public SetMediaVolumeHandler(MediaPlugin plugin) {
    this.plugin = plugin;
  }

  @Override
  public void handle(String param, BridgeCallback callback) {
    MediaPlugin plugin = this.plugin;
    if (null == plugin.player || null == plugin.view) {
      return;
    }
    if (plugin.debug) {
      Log.e(plugin.tag, "setMediaVolume, param: " + param);
    }
    Map<String, Object> params = null;
    try {
      // Gson reads JSON numbers into a Map<String, Object> as Double, which the cast below depends
      // on; malformed JSON is caught and ends the call with no change.
      params = ASCSDK.getGson().fromJson(param, new TypeToken<Map<String, Object>>() {
      }.getType());
    } catch (Exception ex) {
      ex.printStackTrace();
      params = null;
    }
    if (null == params) {
      return;
    }
    try {
      // A missing or non-numeric volume throws here and is swallowed by the outer catch, leaving
      // the device volume unchanged.
      int volume = ((Double) params.get("volume")).intValue();
      if (volume < 0) {
        volume = 0;
      }
      if (volume > 100) {
        volume = 100;
      }
      BridgeWebView bridge = plugin.bridge;
      if (null != bridge) {
        AudioManager audioManager = (AudioManager) bridge.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (null != audioManager) {
          int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
          // Maps the percentage onto the device's scale: with a maximum of 15 and volume 40, 15 *
          // 40 / 100F gives 6.0, so index 6 is set.
          int crtVolume = (int) (maxVolume * volume / 100F);
          audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, crtVolume,
                  AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
