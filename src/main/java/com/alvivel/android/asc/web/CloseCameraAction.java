/*
 * Ends the openCamera recording for closeCamera: recorder and camera are released, and the video
 * is uploaded to uploadUrl when the page asked for it; the upload's result reaches the page
 * through onVideoUploadResult.
 */
package com.alvivel.android.asc.web;

import com.alvivel.android.asc.api.ASCHelper;

import io.reactivex.functions.Action;

public class CloseCameraAction implements Action {
  public final VideoRecorder recorder;
  public final boolean uploadVideo;
  public final String uploadUrl;

  public CloseCameraAction(VideoRecorder recorder, boolean uploadVideo, String uploadUrl) {
    this.recorder = recorder;
    this.uploadVideo = uploadVideo;
    this.uploadUrl = uploadUrl;
  }

  @Override
  public void run() {
    VideoRecorder.releaseRecording(recorder, true, 0);
    if (uploadVideo) {
      ASCHelper.uploadVideo(uploadUrl, recorder.outputPath, recorder);
    }
  }
}
