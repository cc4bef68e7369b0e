/*
 * Bridge handler that reports the music stream volume to the page as a 0..100 percentage in JSON.
 * Nothing at all is sent when the plugin lacks a player or a host.
 */
package com.alvivel.android.asc.web;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.alvivel.android.asc.ASCSDK;
import com.alvivel.android.frameworkbase.jsbridge.BridgeCallback;
import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.BridgeWebView;

import java.util.HashMap;
import java.util.Map;

public class GetMediaVolumeHandler implements BridgeHandler {
  public final MediaPlugin plugin;

  public GetMediaVolumeHandler(MediaPlugin plugin) {
    this.plugin = plugin;
  }

  @Override
  public void handle(String param, BridgeCallback callback) {
    MediaPlugin plugin = this.plugin;
    if (null == plugin.player || null == plugin.view) {
      return;
    }
    if (plugin.debug) {
      Log.e(plugin.tag, "getMediaVolume");
    }
    Map<String, Object> params = new HashMap<>();
    BridgeWebView bridge = this.plugin.bridge;
    // 50 is reported when there is no bridge or no AudioManager.
    int volume = 50;
    if (null != bridge) {
      AudioManager audioManager = (AudioManager) bridge.getContext().getSystemService(Context.AUDIO_SERVICE);
      if (null != audioManager) {
        // With volume 6 of a maximum of 15, 100F * 6 / 15 gives 40.0, which is truncated to 40.
        volume = (int) (100F * audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC));
      }
    }
    params.put("volume", volume);
    callback.onCallback(ASCSDK.getGson().toJson(params));
  }
}
