/*
 * Bridge handler that starts microphone capture. It releases any previous recorder, stores a fresh
 * AudioRecorder2 on the plugin, creates that recorder's AudioRecord, and runs a RecordRunnable on
 * a new thread. No reply is sent to the page.
 */
package com.alvivel.android.asc.web;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.BridgeCallback;
import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;

public class StartRecordVolumeHandler implements BridgeHandler {
  public final MediaPlugin plugin;

  public StartRecordVolumeHandler(MediaPlugin plugin) {
    this.plugin = plugin;
  }

  @Override
  public void handle(String param, BridgeCallback callback) {
    MediaPlugin p = plugin;
    // 如果原来有录音就先释放
    p.releaseAudio();
    AudioRecorder2 recorder = new AudioRecorder2();
    p.recorder = recorder;
    if (!recorder.recording) {
      // The assignment sits inside the condition, so a new AudioRecord is built only when none
      // exists; if the new one does not reach STATE_INITIALIZED, it is dropped and no thread
      // starts.
      if (null == recorder.audioRecord
              && AudioRecord.STATE_INITIALIZED != (recorder.audioRecord = new AudioRecord(
              MediaRecorder.AudioSource.MIC, recorder.sampleRate, recorder.channelConfig,
              recorder.audioFormat, recorder.bufferSize)).getState()) {
        Log.e(recorder.tag, "AudioRecord initialize failed, maybe sampleRate " + recorder.sampleRate
                + " is not supported on this device?");
        recorder.audioRecord.release();
        recorder.audioRecord = null;
      } else {
        Thread thread = recorder.recordingThread;
        // A thread is started only if none exists or the previous one has terminated, so a running
        // capture thread is not duplicated.
        if (null == thread || thread.getState() == Thread.State.TERMINATED) {
          (recorder.recordingThread = new Thread(new AudioReadTask(recorder))).start();
        }
      }
    }
  }
}
