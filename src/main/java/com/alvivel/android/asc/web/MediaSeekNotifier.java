/*
 * Runnable that tells the page a media seek finished by calling the JavaScript handler
 * onMediaSeekComplete with empty data and ignoring its reply. It does nothing when the plugin has
 * no bridge.
 */
package com.alvivel.android.asc.web;

import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.BridgeCallback;

public class MediaSeekNotifier implements Runnable {
  public final MediaPlugin plugin;

  public MediaSeekNotifier(MediaPlugin plugin) {
    this.plugin = plugin;
  }

  @Override
  public void run() {
    MediaPlugin plugin = this.plugin;
    if (null == plugin.bridge) {
      return;
    }
    if (plugin.debug) {
      Log.e(plugin.tag, "onMediaSeekComplete");
    }
    plugin.bridge.callHandler("onMediaSeekComplete", "", new BridgeCallback() {
      @Override
      public void onCallBack(String s) {
        // nothing to do
      }
    });
  }
}
