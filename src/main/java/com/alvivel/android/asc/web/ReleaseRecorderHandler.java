/*
 * Bridge handler that releases the plugin's audio recorder through releaseAudio and sends no reply
 * to the page.
 */
package com.alvivel.android.asc.web;

import com.alvivel.android.frameworkbase.jsbridge.BridgeCallback;
import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;

public class ReleaseRecorderHandler implements BridgeHandler {
  public final MediaPlugin plugin;

  public ReleaseRecorderHandler(MediaPlugin plugin) {
    this.plugin = plugin;
  }

  @Override
  public void handle(String param, BridgeCallback callback) {
    this.plugin.releaseAudio();
  }
}
