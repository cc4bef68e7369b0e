package com.alvivel.android.asc.player;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.alvivel.android.asc.ASCLivePlayerController;
import com.alvivel.android.asc.model.LiveSource;
import com.alvivel.android.asc.util.SdkUtils;
import com.alvivel.android.asc.web.CloseFrontPicNotifier;
import com.alvivel.android.asc.web.LineChangeNotifier;
import com.alvivel.android.asc.web.MediaCompleteNotifier;
import com.alvivel.android.asc.web.MediaErrorNotifier;
import com.alvivel.android.asc.web.MediaEventListener;
import com.alvivel.android.asc.web.MediaPreparedNotifier;
import com.alvivel.android.asc.web.MediaSeekNotifier;
import com.alvivel.android.asc.web.PlayErrorNotifier;
import com.alvivel.android.asc.web.PlayProgressReporter;
import com.alvivel.android.asc.web.SeiReceivedNotifier;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public final class AliyunPlayerAdapter extends PlayerBase implements IPlayer.OnCompletionListener,
    IPlayer.OnErrorListener,
    IPlayer.OnInfoListener,
    IPlayer.OnPreparedListener,
    IPlayer.OnRenderingStartListener,
    IPlayer.OnSeekCompleteListener,
    IPlayer.OnSeiDataListener,
    IPlayer.OnStateChangedListener,
    IPlayer.OnVideoSizeChangedListener {
  public final String tag = AliyunPlayerAdapter.class.getSimpleName();

  public AliPlayer aliPlayer;
  public SeiDataListener seiListener;

  public long currentPosition = 0l;
  public long bufferedPosition = 0l;

  @Override
  public void onCompletion() {
    SdkUtils.isDebugMode();
    mainHandler.post(this::handleCompletion);
  }

  @Override
  public void onError(ErrorInfo errorInfo) {
    SdkUtils.isDebugMode();
    mainHandler.post(() -> handleError(errorInfo));
  }

  @Override
  public void onInfo(InfoBean info) {
    if (info.getCode() == InfoCode.AutoPlayStart) {

    } else if (info.getCode() == InfoCode.BufferedPosition) {
      bufferedPosition = info.getExtraValue();
    } else if (info.getCode() == InfoCode.CurrentPosition) {
      currentPosition = info.getExtraValue();
    }
  }

  @Override
  public void onPrepared() {
    SdkUtils.isDebugMode();
    mainHandler.post(this::handlePrepared);
  }

  @Override
  public void onRenderingStart() {
    SdkUtils.isDebugMode();
    mainHandler.post(this::handleRenderingStart);
  }

  @Override
  public void onSeekComplete() {
    SdkUtils.isDebugMode();
    mainHandler.post(this::handleSeekComplete);
  }

  @Override
  public void onSeiData(int type, byte[] bytes) {
    if (seiListener != null) {
      String data = new String(bytes);
      data = data.replace("\u0000", "");
      MediaEventListener listener = (MediaEventListener) seiListener;
      listener.handler.post(new SeiReceivedNotifier(listener, data));
    }
  }

  @Override
  public void onStateChanged(int newState) {
  }

  @Override
  public void onVideoSizeChanged(int width, int height) {
    mainHandler.post(() -> handleVideoSizeChanged(width, height));
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
    SdkUtils.isDebugMode();
    SurfaceTexture s = PlayerBase.surfaceTexture;
    if (s == null) {
      if (owner != null && (6 == owner.getState())) {
        return;
      }
      PlayerBase.surfaceTexture = surfaceTexture;

      createPlayer();
    } else {
      owner.textureView.setSurfaceTexture(s);

      AliPlayer aliPlayer = this.aliPlayer;
      if (aliPlayer != null) {
        aliPlayer.setSurface(new Surface(owner.textureView.getSurfaceTexture()));
        aliPlayer.redraw();
      }
    }
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
    return false;
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    AliPlayer aliPlayer = this.aliPlayer;
    if (aliPlayer != null) aliPlayer.redraw();
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) { }

  private void configurePlayer() {
    AliPlayer aliPlayer = this.aliPlayer;
    if (aliPlayer == null) return;

    aliPlayer.enableLog(false);

    PlayerConfig playerConfig = aliPlayer.getConfig();
    if (playerConfig != null) playerConfig.mEnableSEI = true;
    aliPlayer.setConfig(playerConfig);

    aliPlayer.setOnPreparedListener(this);
    aliPlayer.setOnVideoSizeChangedListener(this);
    aliPlayer.setOnCompletionListener(this);
    aliPlayer.setOnErrorListener(this);
    aliPlayer.setOnInfoListener(this);

    aliPlayer.setOnSeekCompleteListener(this);
    aliPlayer.setOnRenderingStartListener(this);
    aliPlayer.setOnStateChangedListener(this);
    aliPlayer.setOnSeiDataListener(this);

    try {
      UrlSource urlSource = new UrlSource();
      urlSource.setUri(owner.url);

      aliPlayer.setDataSource(urlSource);
      aliPlayer.prepare();
      aliPlayer.setSurface(new Surface(owner.textureView.getSurfaceTexture()));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void release() {
    SdkUtils.isDebugMode();

    AliPlayer aliPlayer = this.aliPlayer;
    if (aliPlayer == null) return;

    final Handler handler = this.handler;
    final HandlerThread thread = this.thread;
    if (handler != null && thread != null && aliPlayer != null) {
      PlayerBase.surfaceTexture = null;

      handler.post(() -> {
        aliPlayer.setSurface(null);
        aliPlayer.release();
        thread.quit();
      });

      this.aliPlayer = null;
    }
  }

  @Override
  public void start() {
    SdkUtils.isDebugMode();

    AliPlayer aliPlayer = this.aliPlayer;
    if (aliPlayer == null) return;

    try {
      aliPlayer.start();
    } catch (Exception ignored) {

    }
  }

  public void createPlayer() {
    SdkUtils.isDebugMode();

    release();

    thread = new HandlerThread("LivePlayer");
    thread.start();
    handler = new Handler(thread.getLooper());
    mainHandler = new Handler();

    aliPlayer = AliPlayerFactory.createAliPlayer(owner.getApplicationContext());
    handler.post(this::configurePlayer);
  }

  private void handleError(ErrorInfo errorInfo) {
    ASCLiveMediaPlayer owner = this.owner;
    int what = errorInfo.getCode().getValue();
    int extra = errorInfo.getCode().getValue();

    Log.e(owner.tag, "MediaPlayer onError what: " + what + " extra: " + extra);
    SdkUtils.isDebugMode();

    owner.state = 7;
    owner.player.release();

    if (owner.errorListener != null) {
      MediaEventListener listener = (MediaEventListener) owner.errorListener;
      if (listener.debug) {
        Log.e(listener.tag, "onMediaError: errorCode: " + what);
      }
      listener.cancelTimers();
      listener.clearState();
      listener.handler.post(new MediaErrorNotifier(listener, what));

      if (!listener.released && what == ErrorCode.ERROR_LOADING_TIMEOUT.getValue()) {
        listener.handler.post(new PlayErrorNotifier(listener, "NETWORK_TIMEOUT"));
      } else {
        if (listener.player != null) owner.stop();

        ASCLivePlayerController controller = listener.controller;
        if (controller != null) controller.onPlayerError(owner, what);
      }
    }
  }

  private void handlePrepared() {
    ASCLiveMediaPlayer owner = this.owner;
    owner.state = 3;

    if (owner.preparedListener != null) {
      MediaEventListener listener = (MediaEventListener) owner.preparedListener;
      if (listener.debug) {
        Log.e(listener.tag, "onMediaPrepared");
      }

      Disposable progressDisposable = listener.progressDisposable;
      if (progressDisposable != null) progressDisposable.dispose();
      listener.progressDisposable =
            Observable.interval(3L, 60L, TimeUnit.SECONDS).subscribe(new PlayProgressReporter(listener));

      listener.handler.post(new MediaPreparedNotifier(listener));

      ASCLivePlayerController controller = listener.controller;
      if (controller != null) controller.onPlayerPrepared(owner);

      if (!listener.released) {
        LiveSource liveSource = listener.liveSource;
        if (liveSource != null) {
          if (liveSource.initialSource) {
            listener.handler.post(new CloseFrontPicNotifier(listener));
          } else {
            listener.handler.post(new LineChangeNotifier(listener));
          }
        }
      }

      if (!listener.released) listener.onReady();
      listener.afterPrepared();
    }

    if (!owner.pendingPlay) {
      owner.player.start();
      owner.pendingPlay = false;
      owner.setPlaying();
    }

    if (owner.url.toLowerCase().contains("mp3") ||
          owner.url.toLowerCase().contains("wma") ||
          owner.url.toLowerCase().contains("aac") ||
          owner.url.toLowerCase().contains("m4a") ||
          owner.url.toLowerCase().contains("wav")) {
      if (owner.pendingPlay) return;

      owner.setPlaying();
    }
  }

  private void handleSeekComplete() {
    ASCLiveMediaPlayer owner = this.owner;
    if (owner.seekCompleteListener != null) {
      MediaEventListener listener = (MediaEventListener) owner.seekCompleteListener;
      if (listener.debug) {
        Log.e(listener.tag, "onMediaSeekComplete");
      }
      listener.handler.post(new MediaSeekNotifier(listener));
    }
  }

  private void handleVideoSizeChanged(int width, int height) {
    AspectTextureView textureView = this.owner.textureView;
    if (textureView != null) {
      if (textureView.videoWidth != width || textureView.videoHeight != height) {
        textureView.videoWidth = width;
        textureView.videoHeight = height;

        textureView.requestLayout();
      }
    }
  }

  private void handleRenderingStart() {
    SdkUtils.isDebugMode();
  }

  private void handleCompletion() {
    ASCLiveMediaPlayer owner = this.owner;

    SdkUtils.isDebugMode();
    Runtime.getRuntime().gc();

    SdkUtils.isDebugMode();
    owner.state = 6;
    owner.player.release();

    if (owner.completedListener != null) {
      MediaEventListener listener = (MediaEventListener) owner.completedListener;
      if (listener.debug) {
        Log.e(listener.tag, "onMediaCompleted");
      }
      listener.cancelTimers();
      listener.clearState();
      listener.handler.post(new MediaCompleteNotifier(listener));
    }
  }

  public AliyunPlayerAdapter(ASCLiveMediaPlayer owner) {
    super(owner);
  }
}
