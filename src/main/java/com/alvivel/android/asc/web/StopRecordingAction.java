/*
 * Releases the recorder and camera as a reactive action, flagged manual so the status passes
 * through 4096 and ends at 0.
 */
package com.alvivel.android.asc.web;

import io.reactivex.functions.Action;

public class StopRecordingAction implements Action {

  public final VideoRecorder recorder;

  public StopRecordingAction(VideoRecorder proxy) {
    this.recorder = proxy;
  }

  @Override
  public void run() throws Exception {
    VideoRecorder.releaseRecording(recorder, true, 0);
  }
}
