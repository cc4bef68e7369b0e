/*
 * Handles the lesson-info API result for a StreamingClassActivity. On success it stores the lesson
 * and picks one of two modes: load the interactive H5 page with the JS player active, or hide the
 * WebView and play the live stream natively. The intent extras interactive_layer_url and play_url
 * override the URLs from the response. On failure it reports the error and shows a load-failed
 * dialog whose retry requests lesson info again.
 */
package com.alvivel.android.asc.activity;

import android.text.TextUtils;
import android.view.View;

import com.alvivel.android.asc.ASCError;
import com.alvivel.android.asc.error.ASCErrorWrapper;
import com.alvivel.android.asc.kibana.KibanaReporter;
import com.alvivel.android.asc.model.ASCLesson;
import com.alvivel.android.asc.model.ASCResponse;
import com.alvivel.android.asc.network.ApiObserver;
import com.alvivel.android.asc.util.SdkUtils;
import com.alvivel.android.asc.web.MediaEventListener;

public class LessonInfoCallback extends ApiObserver {
  public final StreamingClassActivity activity;

  public LessonInfoCallback(StreamingClassActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(Object data) {
    ASCResponse response = (ASCResponse) data;
    activity.lesson = (ASCLesson) response.result;
    // A null lesson leaves the activity as it is, so neither mode starts.
    if (activity.lesson != null) {
      // if developer sent a non-null url in startActivity, it have a higher priority
      String customUrl = activity.getIntent().getStringExtra("interactive_layer_url");
      if (!TextUtils.isEmpty(customUrl)) {
        activity.lesson.interactiveH5Url = customUrl;
      }

      if (activity.lesson.loadInteractiveH5Url) {
        MediaEventListener playerListener = activity.playerListener;
        playerListener.jsPlayerEnabled = true;
        // Switches playback to the JS player and pushes the synced state and a start notice to it
        // before the page loads.
        playerListener.currentPlayer = playerListener.jsPlayer;
        playerListener.syncPlayerState();
        playerListener.notifyPlayerStart();
        activity.webView.setVisibility(View.VISIBLE);
        activity.loadUrl(activity.webView, activity.getPageUrl());
      } else {
        MediaEventListener playerListener = activity.playerListener;
        // Native mode resets the player state and sends a stop, so the hidden page does not keep
        // driving playback.
        playerListener.resetPlayerState();
        playerListener.notifyPlayerStop();
        activity.webView.setVisibility(View.GONE);
        String livePlayUrl = activity.lesson.livePlayUrl;
        String customPlayUrl = activity.getIntent().getStringExtra("play_url");
        if (!TextUtils.isEmpty(customPlayUrl)) {
          livePlayUrl = customPlayUrl;
        }
        activity.livePlayer.setUp(livePlayUrl);
        activity.livePlayer.attachPlayer();
      }
    }
  }

  @Override
  public void onFailure(ASCErrorWrapper errorWrapper) {
    SdkUtils.isDebugMode();
    // The error code is null when the failure came with no server response.
    KibanaReporter.reportErrorEvent("asc_lesson_exception", activity.sessionId,
            errorWrapper.response == null ? null : String.valueOf(errorWrapper.response.errorCode),
            errorWrapper.errorContent);

    Runnable r = new Runnable() {
      @Override
      public void run() {
        StreamingClassActivity.loadLessonInfo(activity);
      }
    };
    activity.showLoadFailedDialog(r, ASCError.of(ASCError.LOADING_LESSON_INFO_FAILED, "Loading lessonInfo failed"));
  }
}
