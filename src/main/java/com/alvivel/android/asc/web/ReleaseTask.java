/*
 * Rx Action that, when run, calls VideoRecorder.releaseRecording for its holder with false and 16.
 */
package com.alvivel.android.asc.web;

import io.reactivex.functions.Action;

public class ReleaseTask implements Action {
  public final VideoRecorder webHolder;

  public ReleaseTask(VideoRecorder webHolder) {
    this.webHolder = webHolder;
  }

  @Override
  public void run() throws Exception {
    VideoRecorder.releaseRecording(webHolder, false, 16);
  }
}
