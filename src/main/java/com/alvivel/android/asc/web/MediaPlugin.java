/*
 * The page's media controls that need no player events: stream volume and the microphone level
 * while the page records. It holds the bridge web view and the live player that
 * MediaEventListener, its subclass, also drives.
 */
package com.alvivel.android.asc.web;

import android.view.View;

import com.alvivel.android.asc.player.ASCLiveMediaPlayer;
import com.alvivel.android.asc.util.SdkUtils;
import com.alvivel.android.frameworkbase.jsbridge.BridgeWebView;

public class MediaPlugin {
  public final String tag = getClass().getSimpleName();
  public final boolean debug = SdkUtils.isDebugMode();
  public BridgeWebView bridge;
  /** The view of the page; null once released. */
  public View view;
  public ASCLiveMediaPlayer player;
  public AudioRecorder2 recorder;

  public MediaPlugin(BridgeWebView bridge) {
    this.bridge = bridge;
    this.view = bridge;
    bridge.registerHandler("getMediaVolume", new GetMediaVolumeHandler(this));
    bridge.registerHandler("setMediaVolume", new SetMediaVolumeHandler(this));
    bridge.registerHandler("startRecordVolume", new StartRecordVolumeHandler(this));
    bridge.registerHandler("getRecordVolume", new GetRecordVolumeHandler(this));
    bridge.registerHandler("stopRecordVolume", new ReleaseRecorderHandler(this));
  }

  /** Stops the microphone capture, if one runs. */
  public void releaseAudio() {
    AudioRecorder2 r = recorder;
    recorder = null;
    if (r != null) {
      r.stopRecording();
    }
  }
}
