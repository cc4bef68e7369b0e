/*
 * Joins the class page to the native live player. It answers the page's media calls (source,
 * position, duration, seek, pause, mute, time), registered on the bridge at construction, and
 * tells the page of the player's events: prepared, seek complete, error, completion, SEI data and,
 * while the page drives the player, its position each second. Its VideoRecorder answers the
 * page's openCamera and closeCamera.
 */
package com.alvivel.android.asc.web;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alvivel.android.asc.ASCHostEvent;
import com.alvivel.android.asc.ASCLivePlayerController;
import com.alvivel.android.asc.ASCSDK;
import com.alvivel.android.asc.model.LiveSource;
import com.alvivel.android.asc.player.ASCLiveMediaPlayer;
import com.alvivel.android.asc.player.SeiDataListener;
import com.alvivel.android.frameworkbase.jsbridge.BridgeWebView;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MediaEventListener extends MediaPlugin implements SeiDataListener,
    ASCLiveMediaPlayer.MediaPreparedListener, ASCLiveMediaPlayer.MediaSeekCompleteListener,
    ASCLiveMediaPlayer.MediaErrorListener, ASCLiveMediaPlayer.MediaCompletedListener {
  /** The player that the page drives once its interactive layer is on. */
  public static final String JS_PLAYER = "js";
  public static final String NATIVE_PLAYER = "native";

  public final Handler handler = new Handler(Looper.getMainLooper());
  public final String jsPlayer = JS_PLAYER;
  public String currentPlayer = NATIVE_PLAYER;
  public boolean jsPlayerEnabled;
  public ASCLivePlayerController controller;
  public WebPlayerListener webPlayerListener;
  public String sessionId;
  /** The play_url extra, which wins over the URL of any source the page sets. */
  public String playUrl;
  /** The live line being played, reported with the play progress. */
  public LiveSource source;
  /** The source last set, until the player has prepared it. */
  public LiveSource liveSource;
  public boolean released;
  public boolean started;
  public Disposable progressDisposable;
  public Disposable positionDisposable;
  /** Answers the page's openCamera and closeCamera. */
  public VideoRecorder videoRecorder;

  public MediaEventListener(Activity activity, BridgeWebView webView) {
    super(webView);
    if (activity instanceof ASCLivePlayerController) {
      controller = (ASCLivePlayerController) activity;
      videoRecorder = new VideoRecorder(controller, webView);
      controller.observeHostEvents().subscribe(new Consumer<ASCHostEvent>() {
        @Override
        public void accept(ASCHostEvent event) {
          if (event == ASCHostEvent.DESTROY) {
            release();
          }
        }
      });
    }
    if (activity instanceof WebPlayerListener) {
      webPlayerListener = (WebPlayerListener) activity;
    }
    webView.registerHandler("setMediaSource", new SetMediaSourceHandler(this));
    webView.registerHandler("switchMediaSource", new SwitchMediaSourceHandler(this));
    webView.registerHandler("loadLiveSource", new SourceLoadHandler(this));
    webView.registerHandler("switchLiveSource", new SourceSwitchHandler(this));
    webView.registerHandler("getMediaDuration", new GetMediaDurationHandler(this));
    webView.registerHandler("getMediaCurrentPosition", new GetMediaPositionHandler(this));
    webView.registerHandler("seekMediaTo", new SeekMediaHandler(this));
    webView.registerHandler("pauseMedia", new PauseMediaHandler(this));
    webView.registerHandler("isMediaMute", new IsMediaMuteHandler(this));
    webView.registerHandler("setMediaMute", new SetMediaMuteHandler(this));
    webView.registerHandler("updateMediaTime", new TimeUpdateHandler(this));
    webView.registerHandler("exitClass", new ExitClassHandler(this));
  }

  /**
   * Plays the source in data, {"id", "name", "livePlayFlvUrl"}. initial marks the lesson's first
   * source (its preparation closes the page's front picture; a later one reports a line change),
   * live a live line, whose play progress is reported.
   */
  public void loadSource(String data, boolean initial, boolean live) {
    LiveSource newSource = null;
    try {
      newSource = ASCSDK.getGson().fromJson(data, LiveSource.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (newSource == null || player == null) {
      return;
    }
    newSource.initialSource = initial;
    String url = TextUtils.isEmpty(playUrl) ? newSource.livePlayFlvUrl : playUrl;
    if (TextUtils.isEmpty(url)) {
      return;
    }
    cancelTimers();
    liveSource = newSource;
    source = live ? newSource : null;
    player.setUp(url);
    player.attachPlayer();
  }

  /** Seeks the player to the number under key in data, in ms, when seek is set. */
  public void updateField(String data, String key, boolean seek) {
    Map<String, Object> map = null;
    try {
      map = ASCSDK.getGson().fromJson(data, new TypeToken<Map<String, Object>>() {}.getType());
    } catch (Exception e) {
      e.printStackTrace();
    }
    Object value = map == null ? null : map.get(key);
    if (seek && value instanceof Number && player != null) {
      player.seekTo(((Number) value).longValue());
    }
  }

  /** Tells the page where the current player stands. */
  public void syncPlayerState() {
    if (player != null) {
      handler.post(new PlaybackPositionNotifier(this, player.getCurrentPosition(),
          player.getBufferedPosition(), "onMediaTimeUpdate"));
    }
  }

  /** Starts telling the page the player's position each second. */
  public void notifyPlayerStart() {
    if (positionDisposable != null) {
      positionDisposable.dispose();
    }
    positionDisposable = Observable.interval(1L, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Long>() {
          @Override
          public void accept(Long tick) {
            syncPlayerState();
          }
        });
  }

  public void notifyPlayerStop() {
    cancelTimers();
  }

  /** Back to the native player alone. */
  public void resetPlayerState() {
    jsPlayerEnabled = false;
    currentPlayer = NATIVE_PLAYER;
    clearState();
  }

  public void cancelTimers() {
    if (progressDisposable != null) {
      progressDisposable.dispose();
      progressDisposable = null;
    }
    if (positionDisposable != null) {
      positionDisposable.dispose();
      positionDisposable = null;
    }
  }

  public void clearState() {
    source = null;
    liveSource = null;
  }

  /**
   * The player has prepared its source: the first time, the class has started; the class screen
   * stops loading.
   */
  public void onReady() {
    if (!started && controller != null) {
      started = true;
      controller.attachPlayer(player);
    }
    if (webPlayerListener != null) {
      webPlayerListener.onPlayerReady();
    }
  }

  public void afterPrepared() {
    if (jsPlayerEnabled) {
      notifyPlayerStart();
    }
  }

  /** The host is gone: no more page calls are served, and the timers and the microphone stop. */
  public void release() {
    released = true;
    cancelTimers();
    releaseAudio();
    handler.removeCallbacksAndMessages(null);
  }
}
