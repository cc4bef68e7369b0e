/*
 * Owns the camera recording state shared by the openCamera and closeCamera bridge handlers, and
 * registers both on the web view. It keeps the camera, media recorder, pending callbacks and a
 * status code. Camera work runs on one lazily created scheduler, with results delivered back on
 * the main thread. Host lifecycle events also drive teardown, and upload results reach the page
 * through the onVideoUploadResult handler.
 */
package com.alvivel.android.asc.web;

import android.annotation.SuppressLint;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvivel.android.asc.ASCHostEvent;
import com.alvivel.android.asc.ASCLivePlayerController;
import com.alvivel.android.asc.ASCSDK;
import com.alvivel.android.asc.R;
import com.alvivel.android.frameworkbase.jsbridge.BridgeWebView;
import com.alvivel.android.frameworkbase.jsbridge.CallBackFunction;
import com.alvivel.android.jsvideorecording.CameraHelper;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public final class VideoRecorder {

  public CallBackFunction openCallback;
  public CallBackFunction stopCallback;
  /**
   * Set only when the web view's parent is a ConstraintLayout; null makes openCamera fail with
   * "view not supported".
   */
  public ConstraintLayout container;

  /**
   * Volatile because it is written during teardown off the main thread and read by the bridge
   * handlers. The values 16 and 256 make openCamera refuse, and 0 and 4096 make closeCamera
   * refuse.
   */
  public volatile int status = 0;

  public ASCLivePlayerController hostEvents;
  public Disposable disposable;
  /**
   * Volatile so the double-checked creation in getScheduler sees a fully published value.
   */
  public volatile Scheduler scheduler;
  public Handler mainHandler;

  public BridgeWebView webView;

  public Camera camera;
  public int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
  public MediaRecorder mediaRecorder;

  public String outputPath;

  public VideoRecorder(ASCLivePlayerController host, BridgeWebView webView) {
    this.hostEvents = host;
    this.webView = webView;

    if (webView.getParent() instanceof ConstraintLayout) {
      this.container = (ConstraintLayout) this.webView.getParent();
    } else {
      Log.e(VideoRecorder.class.getSimpleName(),
          "WebView parent must be ConstraintLayout to enable this feature!");
    }
    mainHandler = new Handler(Looper.getMainLooper());
    // Handlers are registered and host events subscribed at construction, so the recorder is live
    // as soon as it exists.
    registerHandlers();
    subscribeHostEvents();
  }

  public void registerHandlers() {
    webView.registerHandler("openCamera", new StartRecordingHandler(this));
    webView.registerHandler("closeCamera", new StopRecordingHandler(this));
  }

  /**
   * Creates the scheduler at most once, even under concurrent calls. The volatile read skips
   * locking once the field is set, and the second null check inside the lock stops two threads
   * that both saw null from each building one.
   */
  public final Scheduler getScheduler() {
    if (scheduler == null) {
      synchronized (this) {
        if (scheduler == null) {
          scheduler = RxJavaPlugins.onSingleScheduler(
              RxJavaPlugins.initSingleScheduler(new Callable<Scheduler>() {
                @Override
                public Scheduler call() throws Exception {
                  return new SingleScheduler();
                }
              }));
        }
      }
    }

    return scheduler;
  }

  public void sendUploadResult(final int errorCode, final String errorMessage, final String url) {
    // Posted to the main thread so callers on the camera scheduler can report results. The web
    // view is checked when the task runs, not when it is posted.
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        if (webView == null) { return; }

        Map<String, Object> map = new HashMap<>();
        map.put("errorCode", errorCode);
        map.put("errorMessage", errorMessage);
        map.put("uploadUrl", url);
        webView.callHandler("onVideoUploadResult", ASCSDK.getGson().toJson(map),
            new CallBackFunction() {
              @Override
              public void onCallBack(String s) {
                // NOOP
              }
            });
      }
    });
  }

  @SuppressLint("CheckResult")
  public void subscribeHostEvents() {
    hostEvents.observeHostEvents().subscribe(new Consumer<ASCHostEvent>() {
      @Override
      public void accept(ASCHostEvent hostEvent) throws Exception {
        // Dispatches on the event's ordinal, and only ordinals 3 and 5 act.
        switch (hostEvent.ordinal()) {
          case 2:
            // NOOP
            break;
          case 3:
            // The preview is removed at once on the calling thread. The recorder and camera are
            // then released on the recording scheduler, with CameraReleasedCallback on the main
            // thread.
            removePreview();
            Completable.fromAction(new StopRecordingAction(VideoRecorder.this))
                .subscribeOn(getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CameraReleasedCallback(VideoRecorder.this));
            break;
          case 4:
            // NOOP
            break;
          case 5:
            // Acts only on a scheduler that already exists; this path never creates one.
            if (scheduler != null) {
              scheduler.shutdown();
            }
            break;
          default:
            break;
        }
      }
    });
  }

  @UiThread
  public final void removePreview() {
    // No container means no preview could have been added, so there is nothing to remove.
    if (container == null) { return; }

    View view = container.findViewById(R.id.legacy_preview_container);
    if (view != null) { container.removeView(view); }
  }

  /**
   * With manual set, status holds 4096 for the whole teardown, so a closeCamera arriving meanwhile
   * is rejected as already stopping; it then becomes newStatus. Without manual, status is left
   * unchanged. Each field is nulled after its release so later code sees no live recorder or
   * camera.
   */
  public static void releaseRecording(VideoRecorder recorder, boolean manual, int newStatus) {
    if (manual) {
      recorder.status = 4096;
    }

    if (recorder.disposable != null) {
      recorder.disposable.dispose();
    }

    // 停止录制
    CameraHelper.stopRecording(recorder.mediaRecorder);
    recorder.mediaRecorder = null;

    // 释放Camera
    CameraHelper.releaseCamera(recorder.camera);
    recorder.camera = null;

    if (manual) {
      recorder.status = newStatus;
    }
  }
}
