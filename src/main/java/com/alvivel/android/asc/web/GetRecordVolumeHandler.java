/*
 * Bridge handler that replies with the current recording level as a 0..100 integer in JSON. It
 * always replies, sending 0 when there is no recorder or no buffer.
 */
package com.alvivel.android.asc.web;

import com.alvivel.android.asc.ASCSDK;
import com.alvivel.android.frameworkbase.jsbridge.BridgeCallback;
import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;

import java.util.HashMap;
import java.util.Map;

public class GetRecordVolumeHandler implements BridgeHandler {
  public final MediaPlugin plugin;

  public GetRecordVolumeHandler(MediaPlugin plugin) {
    this.plugin = plugin;
  }

  @Override
  public void handle(final String param, final BridgeCallback callback) {
    Map<String, Object> params = new HashMap<>();
    int mod = 100;
    // The do-while(false) is a block that break can leave early, skipping the calculation and
    // keeping the level at 0.
    do {
      AudioRecorder2 recorder = this.plugin.recorder;
      if (null == recorder) {
        mod = 0;
        break;
      }
      if (null == recorder.buffer) {
        mod = 0;
        break;
      }
      float crtVolume = 0F;
      try {
        crtVolume = AudioRecorder2.calculateVolume(recorder.buffer);
      } catch (Exception ignore) {
      }
      // The result of calculateVolume is scaled by 100 and clamped: 0.42 becomes 42 and 1.3
      // becomes 100; an exception from it leaves the level at 0.
      crtVolume = crtVolume * 100F;
      mod = (int) crtVolume;
      if (mod > 100) {
        mod = 100;
      } else if (mod < 0) {
        mod = 0;
      }
    } while (false);
    params.put("volume", mod);
    callback.onCallback(ASCSDK.getGson().toJson(params));
  }
}
