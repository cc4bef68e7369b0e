/*
 * Runs a live streaming class: a WebView shows the lesson's interactive page over a native live
 * player, and a VideoRecordingController answers the page's recording calls. onCreate sets up the
 * web view, wires the player's events into a MediaEventListener through initServices, rejects a
 * session without a lessonId, starts the loading animation and asks for microphone and camera
 * access. Once access is granted, loadLessonInfo fetches the lesson for the session mode and hands
 * it to LessonInfoCallback. onPlayerReady ends the loading state and cancels the load timeout.
 * sessionActive is shared by every exit path and decides whether onDestroy reports ascSessionExit.
 */
package com.alvivel.android.asc.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alvivel.android.asc.ASCError;
import com.alvivel.android.asc.ASCLivePlayerController;
import com.alvivel.android.asc.ASCSDK;
import com.alvivel.android.asc.R;
import com.alvivel.android.asc.api.ASCHelper;
import com.alvivel.android.asc.dialog.AscDialog;
import com.alvivel.android.asc.dialog.NegativeButtonListener;
import com.alvivel.android.asc.dialog.PositiveButtonListener;
import com.alvivel.android.asc.kibana.KibanaReporter;
import com.alvivel.android.asc.model.ASCLesson;
import com.alvivel.android.asc.model.ASCResponse;
import com.alvivel.android.asc.player.ASCLiveMediaPlayer;
import com.alvivel.android.asc.util.SdkUtils;
import com.alvivel.android.asc.web.BridgeWebViewClient;
import com.alvivel.android.asc.web.CustomWebChromeClient;
import com.alvivel.android.asc.web.MediaEventListener;
import com.alvivel.android.frameworkbase.jsbridge.BridgeWebView;
import com.alvivel.android.frameworkbase.jsbridge.WebViewWrapper;
import com.alvivel.android.jsvideorecording.PlaybackStopNotifier;
import com.alvivel.android.jsvideorecording.RecordingBridge;
import com.alvivel.android.jsvideorecording.RecordingErrorConsumer;
import com.alvivel.android.jsvideorecording.RecordingStopAction;
import com.alvivel.android.jsvideorecording.StartPreviewAction;
import com.alvivel.android.jsvideorecording.VideoRecordingController;
import com.alvivel.android.rxpermissions.RxPermissions;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

@SuppressWarnings("WeakerAccess")
public final class StreamingClassActivity extends BaseWebActivity<WebViewWrapper> implements ASCLivePlayerController,
    View.OnClickListener, RecordingBridge {
  /**
   * A fresh random id for each activity instance; every Kibana report and the player listener
   * carry it, so one class visit can be traced.
   */
  public String sessionId = UUID.randomUUID().toString();
  public ASCLiveMediaPlayer livePlayer;
  public ASCLesson lesson;
  public VideoRecordingController recorder;

  public View exitButton;
  /**
   * Cleared on every path that already reported an error to the service listener, so onDestroy
   * then skips ascSessionExit.
   */
  public boolean sessionActive = true;
  public Disposable lessonDisposable;
  public RxPermissions permissionHelper;
  public Dialog permissionDialog;
  public View loadingContainer;
  public ImageView loadingImage;
  public AnimationDrawable loadingAnimation;
  public MediaEventListener playerListener;

  @Override
  public void initServices(WebViewWrapper webView) {
    super.initServices(webView);
    livePlayer = findViewById(R.id.live_player);
    // One MediaEventListener gets the player, the session id and the "play_url" intent extra, and
    // is then registered as the SEI, prepared, seek-complete and error listener on that same
    // player.
    playerListener = new MediaEventListener(this, this.webView);
    playerListener.player = livePlayer;
    playerListener.sessionId = sessionId;
    playerListener.playUrl = getIntent().getStringExtra("play_url");
    livePlayer.setSeiDataListener(playerListener);
    playerListener.player.setMediaPreparedListener(playerListener);
    playerListener.player.setMediaSeekCompleteListener(playerListener);
    playerListener.player.setMediaErrorListener(playerListener);
    // The recorder writes into a directory taken from SdkUtils.getDir and shares the same bridge
    // web view and Gson instance.
    recorder = new VideoRecordingController(this, this.webView, ASCSDK.getGson(),
        SdkUtils.getDir(this.webView.getContext(), false, "/video", "web").getAbsolutePath());
  }

  @Override
  public String getPageUrl() {
    // Null until the lesson has been fetched, so callers must handle a missing URL.
    return lesson == null ? null : lesson.interactiveH5Url;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_streaming_class);

    webView = (WebViewWrapper) findViewById(R.id.web_view);
    webView.getActualView().setBackgroundColor(Color.TRANSPARENT);
    ConstraintLayout rootLayout = findViewById(R.id.asc_class_root_view);
    exitButton = findViewById(R.id.exit_classroom);
    exitButton.setOnClickListener(this);

    permissionHelper = new RxPermissions(this);

    // The URL is read before the lesson is fetched, so while lesson is still null it is null and
    // loadUrl returns at once without arming the timeout.
    String pageUrl = getPageUrl();
    if (webView != null) {
      webView.setVerticalScrollBarEnabled(false);
      webView.setHorizontalScrollBarEnabled(false);
      // The static WebView debugging switch below is called only after the main-thread check.
      SdkUtils.checkMainThread();
      WebView.setWebContentsDebuggingEnabled(false);
      // The settings are set only when the wrapper exposes platform WebSettings; the casts below
      // also assume the actual view is a BridgeWebView.
      if (webView.getSettings() instanceof WebSettings) {
        CustomWebChromeClient chromeClient = new CustomWebChromeClient((WebView) webView.getActualView());
        chromeClient.fileChooser = this;
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new BridgeWebViewClient((BridgeWebView) webView.getActualView(), this));
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setTextZoom(100);
        settings.setJavaScriptEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setUseWideViewPort(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(false);
        settings.setSavePassword(false);
        // Mixed content mode exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= 21) {
          settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Keeps the default user agent and appends the SDK's agent after one space.
        settings.setUserAgentString(TextUtils.concat(settings.getUserAgentString(), " ",
            SdkUtils.getUserAgent()).toString());
      }
      // Created before initServices and any loadUrl call, because loadUrl posts this task to the
      // handler.
      timeoutTask = new BaseWebActivity.LoadTimeoutTask(this);
      initServices(webView);
    }
    loadUrl(webView, pageUrl);

    // An empty or null lessonId ends the class at once: a toast, a Kibana error, error 10002 to
    // the listener, then finish. The early return skips the loading view and the permission
    // request, and clearing sessionActive keeps onDestroy from also reporting ascSessionExit.
    if (TextUtils.isEmpty(ASCSDK.getSession().lessonId)) {
      Toast.makeText(this, R.string.asc_room_id_not_exist, Toast.LENGTH_SHORT).show();
      KibanaReporter.reportErrorEvent("asc_lesson_exception", sessionId, "0", getString(R.string.asc_room_id_not_exist));
      sessionActive = false;
      if (ASCSDK.getServiceListener() != null) {
        ASCSDK.getServiceListener().onError(ASCError
            .of(ASCError.INVALID_SESSION_PARAMETER, "Parameter lessonId can not be null"));
      }
      finish();
      return;
    }
    KibanaReporter.reportLessonEvent("asc_start_lesson", sessionId, ASCSDK.getSession().lessonId);
    // A session timeout of zero or less falls back to 15000 ms; for example, a timeout of 20000 is
    // used as is, while 0 gives 15000.
    loadTimeoutMillis = ASCSDK.getSession().timeout > 0 ? ASCSDK.getSession().timeout : 15000;

    showLoading();

    requestPermissions();
  }

  @SuppressLint("CheckResult")
  public final void requestPermissions() {

    // Does nothing while the denial dialog is up, so the onRestart call after the user returns
    // from settings does not stack requests.
    if (permissionDialog != null && permissionDialog.isShowing()) {
      return;
    }

    permissionHelper.request(Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA).subscribe(
        new Consumer<Boolean>() {
          @Override
          public void accept(Boolean permit) throws Exception {
            if (permit) {
              // Fetches only while no lesson is held, so a later grant (for example after
              // onRestart) does not fetch the lesson again.
              if (lesson == null) {
                loadLessonInfo(StreamingClassActivity.this);
              }
            } else {
              if (permissionDialog == null) {
                PermissionDeniedListener listener = new PermissionDeniedListener(StreamingClassActivity.this);
                AlertDialog.Builder builder = new AlertDialog.Builder(StreamingClassActivity.this,
                    android.R.style.Theme_Material_Light_Dialog_Alert);
                builder.setCancelable(false);
                builder.setMessage(getString(R.string.asc_permission_dialog_content));
                builder.setTitle(getString(R.string.asc_permission_dialog_title));
                builder.setPositiveButton(getString(R.string.asc_cancel), listener);
                builder.setNegativeButton(getString(R.string.asc_goto_setting),
                    new CloseDialogListener(StreamingClassActivity.this));
                // builder.show() both builds and shows the dialog; when the activity is finishing,
                // nothing is shown and the field stays null.
                permissionDialog = !isFinishing() ? builder.show() : null;
              }
              // A dialog that already exists but was dismissed is shown again instead of being
              // rebuilt.
              if (permissionDialog != null && !permissionDialog.isShowing()) {
                permissionDialog.show();
              }
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable e) throws Exception {
            e.printStackTrace();
            KibanaReporter.reportInterrupt(e.getMessage());
          }
        });
  }

  @Override
  public void onRestart() {
    super.onRestart();

    requestPermissions();
  }

  @Override
  public void onDestroy() {
    // Ends a pending lesson request so its callback does not reach a destroyed activity.
    if (lessonDisposable != null && !lessonDisposable.isDisposed()) {
      lessonDisposable.dispose();
    }
    if (livePlayer != null) {
      SdkUtils.checkMainThread();
      livePlayer.stop();
    }
    if (recorder != null && recorder.scheduler != null) {
      recorder.scheduler.shutdown();
    }

    // The stop event is always sent, even when onCreate finished early because the lessonId was
    // missing.
    KibanaReporter.reportLessonEvent("asc_stop_lesson", sessionId, ASCSDK.getSession().lessonId);
    if (sessionActive && ASCSDK.getServiceListener() != null) {
      ASCSDK.getServiceListener().ascSessionExit(ASCSDK.getSession());
    }
    // Runs after the exit callback, because that callback is looked up through the listener this
    // call releases.
    ASCSDK.releaseServiceListener();

    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    if (recorder != null) {
      VideoRecordingController.releaseResources(recorder);
      MediaPlayer mediaPlayer = recorder.mediaPlayer;
      if (mediaPlayer != null) {
        try {
          // reset can throw IllegalStateException in some player states; it is caught so release
          // and the null-out below still run, and the null-out makes the next pause skip this
          // block.
          mediaPlayer.reset();
        } catch (IllegalStateException e) {
          e.printStackTrace();
        }
        recorder.mediaPlayer.release();
        recorder.mediaPlayer = null;
      }
      // The current source is read here, before the stop notifier is posted to the web view's
      // thread.
      String source = recorder.playbackParam == null ? null : recorder.playbackParam.uuid;
      recorder.webView.post(new PlaybackStopNotifier(recorder, source));
      // Hands RecordingStopAction, the recorder's scheduler, the main-thread scheduler
      // and the StartPreviewAction / RecordingErrorConsumer pair to a Completable chain, so
      // stopping the recording runs alongside the pause.
      Completable.fromAction(new RecordingStopAction(recorder))
          .subscribeOn(recorder.getScheduler())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StartPreviewAction(recorder), new RecordingErrorConsumer(recorder));
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    // Leaves sessionActive true, so onDestroy still reports ascSessionExit for a normal user exit.
    if (R.id.exit_classroom == id) {
      finish();
    }
  }

  @Override
  public void attachPlayerAt(ASCLiveMediaPlayer player, int gravity) {
  }

  @Override
  public void attachPlayer(ASCLiveMediaPlayer player) {
    // Reports the session start to the host app when the player is attached.
    if (ASCSDK.getServiceListener() != null) {
      ASCSDK.getServiceListener().ascSessionStart(ASCSDK.getSession());
    }
  }

  @Override
  public void setActive(boolean active) {
  }

  @Override
  public void onPlayerReady() {
    // Cancels the timeout first, so TimeoutTask cannot fire after the page has loaded.
    cancelTimeout();

    exitButton.setVisibility(View.GONE);
    KibanaReporter.reportInteractiveH5Event("asc_interactive_loaded", sessionId, getPageUrl());

    if (loadingContainer != null) {
      loadingContainer.setVisibility(View.GONE);
    }
    if (loadingAnimation != null) {
      loadingAnimation.stop();
    }
    // The loading references are dropped after stopping, so a later showLoading looks the views up
    // again and sets the drawable again.
    loadingContainer = null;
    if (loadingImage != null) {
      // Clearing the image drops the animation drawable from the view.
      loadingImage.setImageResource(0);
      loadingImage = null;
    }
    loadingAnimation = null;
  }

  public final void showLoading() {
    // The views are looked up only when there is no cached container, which is the case on the
    // first call and after onPlayerReady.
    if (loadingContainer == null) {
      loadingContainer = findViewById(R.id.loading_container);
      loadingImage = findViewById(R.id.loading_image);
      loadingImage.setImageResource(R.drawable.asc_loading_animation);
      loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
    }

    loadingContainer.setVisibility(View.VISIBLE);
    if (loadingAnimation != null) {
      // Returns to the first frame so a restarted animation does not resume partway through.
      loadingAnimation.selectDrawable(0);
      loadingAnimation.start();
    }
  }

  public final void showLoadFailedDialog(@NonNull final Runnable runnable, final ASCError error) {
    // Returns without showing anything when the activity is finishing or destroyed, since its
    // window can no longer host a dialog.
    if (isFinishing() || isDestroyed()) {
      return;
    }
    final AscDialog dialog = new AscDialog(this, R.style.AscDialogStyle);
    String contentText = getString(R.string.asc_loading_failed_text);
    int contentTextColor = ContextCompat.getColor(this, R.color.asc_dialog_content_text_color);
    int contentTextSize = getResources().getDimensionPixelSize(R.dimen.asc_dialog_content_text_size);
    dialog.contentLayout.setVisibility(View.VISIBLE);
    dialog.contentText.setVisibility(View.VISIBLE);
    dialog.contentText.setText(contentText);
    dialog.contentText.setTextColor(contentTextColor);
    dialog.contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);

    String leftText = getString(R.string.asc_btn_exit_classroom_text);
    DialogInterface.OnClickListener leftClick = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
        // Exiting from this dialog forwards the given error and clears sessionActive, so onDestroy
        // does not also report ascSessionExit.
        sessionActive = false;
        if (ASCSDK.getServiceListener() != null) {
          ASCSDK.getServiceListener().onError(error);
        }
        finish();
      }
    };
    dialog.contentLayout.setVisibility(View.VISIBLE);
    dialog.leftButton.setText(leftText);
    dialog.leftButton.setOnClickListener(new NegativeButtonListener(dialog, leftClick));

    String rightText = getString(R.string.asc_btn_reload_interactive_layer_text);
    DialogInterface.OnClickListener rightClick = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
        // The reload button runs the caller's retry action only after the dialog is dismissed.
        runnable.run();
      }
    };
    dialog.contentLayout.setVisibility(View.VISIBLE);
    dialog.verticalLine.setVisibility(View.VISIBLE);
    dialog.rightButton.setText(rightText);
    dialog.rightButton.setOnClickListener(new PositiveButtonListener(dialog, rightClick));
    int drawableId = R.drawable.asc_popup_unlink;
    dialog.topContainerGroup.setVisibility(View.VISIBLE);
    dialog.topImage.setVisibility(View.VISIBLE);
    if (drawableId != 0) {
      // leave room above the content for the top image
      ViewGroup container = dialog.contentLayout;
      // Only the top padding is replaced; start, end and bottom keep their current values.
      container.setPadding(container.getPaddingStart(),
          dialog.getContext().getResources().getDimensionPixelSize(R.dimen.dialog_content_top_margin),
          dialog.contentLayout.getPaddingEnd(), dialog.contentLayout.getPaddingBottom());
    }
    dialog.topImage.setImageResource(drawableId);
    try {
      dialog.show();
    } catch (Exception e) {
    }
  }

  @Override
  public void loadUrl(WebViewWrapper webView, String url) {
    // Empty or null URLs are ignored, which covers the lesson-not-yet-loaded case from onCreate.
    if (TextUtils.isEmpty(url)) {
      return;
    }
    super.loadUrl(webView, url);

    if (handler != null) {
      // Removing the task before posting again keeps at most one timeout pending; a reload 10 s
      // into a 15 s wait starts a fresh 15 s wait.
      handler.removeCallbacks(timeoutTask);
      handler.postDelayed(timeoutTask, loadTimeoutMillis);
    }

    KibanaReporter.reportInteractiveH5Event("asc_load_interactive", sessionId, url);
  }

  @SuppressLint("CheckResult")
  public static void loadLessonInfo(final StreamingClassActivity activity) {
    Observable<ASCResponse<ASCLesson>> ascLessonObservable;
    // The session mode picks the endpoint: VOD and REPLAY have their own calls, and NORMAL or any
    // other mode uses getLessonInfo. All three take the same lessonId and userId.
    switch (ASCSDK.getSession().mode) {
      case VOD:
        ascLessonObservable = ASCHelper.createApiService().getVodLessonInfo(ASCSDK.getSession().lessonId, ASCSDK.getSession().userId);
        break;
      case REPLAY:
        ascLessonObservable = ASCHelper.createApiService().getReplayLessonInfo(ASCSDK.getSession().lessonId, ASCSDK.getSession().userId);
        break;
      case NORMAL:
      default:
        ascLessonObservable = ASCHelper.createApiService().getLessonInfo(ASCSDK.getSession().lessonId, ASCSDK.getSession().userId);
        break;
    }

    // retry(1) subscribes once more after an error, so the request is tried twice at most. Results
    // reach the main thread, where LessonInfoLogger runs before LessonInfoCallback.
    ascLessonObservable
        .retry(1)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(new LessonInfoLogger(activity))
        .subscribe(new LessonInfoCallback(activity));
  }

  @Override
  public void release() {
    // Releasing the controller closes the whole class screen.
    finish();
  }

  @Override
  public void onBridgeError(Object sender, int code, String method, String message) {
  }

  @Override
  public void onBridgeMessage(Object sender, String message) {
  }
}
