/*
 * Bridge handler that calls onPlayerReady on the WebBridge's h5Action listener when one is set.
 * The page's parameter is ignored and no reply is sent.
 */
package com.alvivel.android.asc.web;

import com.alvivel.android.frameworkbase.jsbridge.BridgeCallback;
import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;

public class LoadingFinishedHandler implements BridgeHandler {
  public final WebBridge recorder;

  public LoadingFinishedHandler(WebBridge recorder) {
    this.recorder = recorder;
  }

  @Override
  public void handle(String param, BridgeCallback callback) {
    WebPlayerListener listener = this.recorder.h5Action;
    if (null == listener) {
      return;
    }
    listener.onPlayerReady();
  }
}
