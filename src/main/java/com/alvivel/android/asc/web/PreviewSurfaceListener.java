/*
 * Starts the openCamera recording once the preview's surface is there: the camera opens on it and
 * a MediaRecorder records it, with the microphone, into an mp4 of the web video directory, at the
 * profile that the page asked for. The page's openCamera call is then answered, with errorCode 0
 * or, through ErrorCallback, the failure.
 */
package com.alvivel.android.asc.web;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.TextureView;

import com.alvivel.android.asc.ASCSDK;
import com.alvivel.android.asc.model.VideoUploadConfig;
import com.alvivel.android.asc.util.SdkUtils;
import com.alvivel.android.jsvideorecording.CameraHelper;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PreviewSurfaceListener implements TextureView.SurfaceTextureListener {
  /**
   * Receives the opened camera, the MediaRecorder, the output path and the status, and holds the
   * openCallback that is answered.
   */
  public final VideoRecorder holder;
  public final TextureView videoView;
  /**
   * Only videoProfile is read, and profileQuality maps it to a CamcorderProfile quality.
   */
  public final VideoUploadConfig videoConfig;

  public PreviewSurfaceListener(VideoRecorder holder, TextureView videoView, VideoUploadConfig videoConfig) {
    this.holder = holder;
    this.videoView = videoView;
    this.videoConfig = videoConfig;
  }

  @Override
  public void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, final int height) {
    // Shared by the success action and ErrorCallback, so both answer the page with the same map.
    final Map<String, Object> result = new HashMap<>();
    // The camera and recorder setup runs on holder's scheduler, off the main thread, and only the
    // reply is observed on the main thread. Any exception thrown here, including the null-camera
    // case, reaches ErrorCallback.
    Completable.fromAction(new Action() {
      @Override
      public void run() throws Exception {
        Camera camera = CameraHelper.openCamera(videoView.getContext(), holder.cameraFacing, surface, width, height);
        if (camera == null) {
          throw new IllegalStateException("camera not available");
        }
        holder.camera = camera;
        camera.startPreview();
        File dir = SdkUtils.getDir(videoView.getContext(), false, "/video", "web");
        holder.outputPath = new File(dir, UUID.randomUUID() + ".mp4").getAbsolutePath();
        // Unlocking must come before setCamera so the MediaRecorder can take over the previewing
        // camera.
        camera.unlock();
        MediaRecorder mediaRecorder = new MediaRecorder();
        mediaRecorder.setCamera(camera);
        // Android requires the audio and video sources to be set before setProfile, and
        // setOutputFile after it, since the profile sets the output format.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setProfile(CamcorderProfile.get(profileQuality(videoConfig.videoProfile)));
        mediaRecorder.setOutputFile(holder.outputPath);
        // Stored before prepare and start, so the holder has the recorder even when either of
        // those throws.
        holder.mediaRecorder = mediaRecorder;
        mediaRecorder.prepare();
        mediaRecorder.start();
        holder.status = 256;
      }
    }).subscribeOn(holder.getScheduler())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action() {
          @Override
          public void run() {
            // The callback is null when CameraReleasedCallback ran first; then no reply is sent.
            // It is cleared after answering, so the page is answered once.
            if (holder.openCallback != null) {
              result.put("errorCode", 0);
              result.put("errorMessage", "");
              holder.openCallback.onCallBack(ASCSDK.getGson().toJson(result));
              holder.openCallback = null;
            }
          }
        }, new ErrorCallback(holder, result));
  }

  /**
   * For example, VIDEO_PROFILE_640x480 gives QUALITY_480P, and any value other than the two named
   * constants gives QUALITY_HIGH.
   */
  public static int profileQuality(int videoProfile) {
    switch (videoProfile) {
      case VideoUploadConfig.VIDEO_PROFILE_320x240:
        return CamcorderProfile.QUALITY_QVGA;
      case VideoUploadConfig.VIDEO_PROFILE_640x480:
        return CamcorderProfile.QUALITY_480P;
      default:
        return CamcorderProfile.QUALITY_HIGH;
    }
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    // Returning true lets the TextureView release the SurfaceTexture; this listener does no
    // cleanup of its own.
    return true;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {
  }
}
