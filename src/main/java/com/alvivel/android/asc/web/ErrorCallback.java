/*
 * Rx error consumer for a recording: it sets the holder's status to 65536 and, if openCallback is
 * still set, writes code -100099 and the throwable's message into the shared params map, sends
 * that map as JSON once, and clears the callback.
 */
package com.alvivel.android.asc.web;

import com.alvivel.android.asc.ASCSDK;

import io.reactivex.functions.Consumer;

import java.util.Map;

public class ErrorCallback implements Consumer<Throwable> {
  public final VideoRecorder webHolder;
  public final Map params;

  public ErrorCallback(VideoRecorder webHolder, Map params) {
    this.webHolder = webHolder;
    this.params = params;
  }

  @Override
  public void accept(Throwable throwable) throws Exception {
    webHolder.status = 65536;
    if (null != webHolder.openCallback) {
      params.put("errorCode", -100099);
      params.put("errorMessage", throwable.getMessage());
      webHolder.openCallback.onCallBack(ASCSDK.getGson().toJson(params));
      webHolder.openCallback = null;
    }
  }
}
