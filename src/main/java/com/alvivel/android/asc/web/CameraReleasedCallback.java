/*
 * After the host stopped and the camera was released: a page call still waiting for the camera
 * gets no answer any more.
 */
package com.alvivel.android.asc.web;

import io.reactivex.functions.Action;

public class CameraReleasedCallback implements Action {
  public final VideoRecorder recorder;

  public CameraReleasedCallback(VideoRecorder recorder) {
    this.recorder = recorder;
  }

  @Override
  public void run() {
    recorder.openCallback = null;
    recorder.stopCallback = null;
  }
}
