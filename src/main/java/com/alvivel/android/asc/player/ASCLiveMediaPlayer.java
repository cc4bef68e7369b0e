/*
 * A FrameLayout that plays one URL through an AliyunPlayerAdapter and shows the picture in an
 * AspectTextureView inside an inflated container. setUp stores the URL and releases any running
 * player, and attachPlayer then builds a fresh adapter and texture view and requests audio focus
 * and keep-screen-on. The native player is only created once the texture's surface becomes
 * available, and its callbacks, posted back to the main thread, write `state` and call the
 * listeners held here. Position getters read values the adapter caches, while stop undoes what
 * attachPlayer set up.
 */
package com.alvivel.android.asc.player;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.IPlayer;
import com.alvivel.android.asc.R;
import com.alvivel.android.asc.util.SdkUtils;

public final class ASCLiveMediaPlayer extends FrameLayout {
  public final String tag = ASCLiveMediaPlayer.class.getSimpleName();

  // -1 idle, 0 normal, 1 preparing, 3 prepared, 4 playing, 5 paused, 6 completed, 7 error
  public int state = -1;
  public String url;
  // When set, playback is not started automatically once prepared.
  public boolean pendingPlay = false;

  /**
   * With no native player this reports unmuted, so "absent" and "not muted" look the same to
   * callers.
   */
  public boolean isMuted() {
    if (this.player == null) {
      return false;
    } else if (!(this.player instanceof AliyunPlayerAdapter)) {
      return false;
    } else {
      AliPlayer aliPlayerTmp = ((AliyunPlayerAdapter) this.player).aliPlayer;
      return aliPlayerTmp != null ? aliPlayerTmp.isMute() : false;
    }
  }

  public void pause() {
    if (this.player == null) return;
    try {
      // Only a playing or already paused player is paused. The state flips to 5 before the native
      // call, so it reads paused even if that call throws.
      if ((state == 4) || (state == 5)) {
        SdkUtils.isDebugMode();
        state = 5;
        AliyunPlayerAdapter adapter = (AliyunPlayerAdapter) this.player;
        SdkUtils.isDebugMode();
        AliPlayer aliPlayer = adapter.aliPlayer;
        if (aliPlayer != null) {
          try {
            aliPlayer.pause();
          } catch (Exception ignored) {

          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Undoes attachPlayer: the texture view leaves the container, audio focus is handed back and the
   * keep-screen-on flag is cleared.
   */
  public void stop() {
    SdkUtils.isDebugMode();
    this.state = 0;

    if (this.player != null) {
      this.player.release();
    }

    this.container.removeAllViews();

    ((AudioManager) this.getContext().getSystemService(Context.AUDIO_SERVICE))
        .abandonAudioFocus(audioFocusListener);
    // Only an Activity context has a window whose flags can be changed.
    if (this.getContext() instanceof android.app.Activity) {
      ((Activity) this.getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    if (this.player != null) this.player.release();
  }

  public PlayerBase player;
  public ViewGroup container;
  public AspectTextureView textureView;
  /**
   * Needs `container` from the constructor and should follow setUp, since the adapter reads `url`
   * when it configures the player. No native player exists on return; it is made in
   * onSurfaceTextureAvailable.
   */
  public void attachPlayer() {
    this.player = new AliyunPlayerAdapter(this);

    // Drops the previous texture view so the container never holds two surfaces.
    if (this.textureView != null) this.container.removeView(this.textureView);
    this.textureView = new AspectTextureView(this.getContext().getApplicationContext());
    // The adapter is the surface listener, which is what triggers creation of the native player.
    this.textureView.setSurfaceTextureListener(this.player);

    FrameLayout.LayoutParams aspectRatio =
          new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
    SdkUtils.isDebugMode();
    this.container.addView(this.textureView, aspectRatio);

    ((AudioManager) this.getContext().getSystemService(Context.AUDIO_SERVICE))
        .requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    if (this.getContext() instanceof Activity) {
      ((Activity) this.getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // Marks preparing until the adapter's prepared callback sets 3.
    this.state = 1;
    // Each attach makes a new adapter, so the stored SEI listener must be handed on again here.
    if (this.player instanceof AliyunPlayerAdapter) ((AliyunPlayerAdapter) this.player).seiListener = this.seiListener;
  }

  /**
   * Returns the value last cached from a BufferedPosition info event, not a fresh query.
   */
  public long getBufferedPosition() {
    if (this.player == null) return 0;
    else if (!(this.player instanceof AliyunPlayerAdapter)) return 0;
    else {
      AliPlayer aliPlayer = ((AliyunPlayerAdapter) this.player).aliPlayer;
      if (aliPlayer != null)
        return ((AliyunPlayerAdapter) this.player).bufferedPosition;
      else return 0;
    }
  }

  public long getCurrentPosition() {
    if (this.player == null) return 0;

    return getCurrentPositionWhenPlaying();
  }

  /**
   * Gives 0 unless playing or paused; otherwise returns the position cached from CurrentPosition
   * info events.
   */
  public long getCurrentPositionWhenPlaying() {
    if (this.player == null) return 0;

    try {
      if ((state != 4) && (state != 5)) return 0;
      else if (((AliyunPlayerAdapter) this.player).aliPlayer != null)
        return ((AliyunPlayerAdapter) this.player).currentPosition;
      else return 0;

    } catch (IllegalStateException e) {
      e.printStackTrace();
      return 0;
    }
  }

  /**
   * Unlike the position getters this asks the native player directly.
   */
  public long getDuration() {
    if (this.player == null) return 0;

    try {
      AliPlayer aliPlayer = ((AliyunPlayerAdapter) this.player).aliPlayer;
      return aliPlayer != null ? aliPlayer.getDuration() : 0;
    } catch (IllegalStateException e) {
      e.printStackTrace();
      return 0;
    }
  }

  public int getState() {
    return this.state;
  }

  public float getVolume() {
    if (this.player == null) return 0;
    else if (!(this.player instanceof AliyunPlayerAdapter)) return 0;
    else {
      AliPlayer aliPlayer = ((AliyunPlayerAdapter) this.player).aliPlayer;
      return aliPlayer != null ? aliPlayer.getVolume() : 0;
    }
  }

  public void setMediaCompletedListener(MediaCompletedListener mediaCompletedListener) {
    this.completedListener = mediaCompletedListener;
  }

  public void setMediaErrorListener(MediaErrorListener mediaErrorListener) {
    this.errorListener = mediaErrorListener;
  }

  public void setMediaPreparedListener(MediaPreparedListener mediaPreparedListener) {
    this.preparedListener = mediaPreparedListener;
  }

  public void setMediaSeekCompleteListener(MediaSeekCompleteListener mediaSeekCompleteListener) {
    this.seekCompleteListener = mediaSeekCompleteListener;
  }

  public void setMute(boolean mute) {
    if (this.player == null) return;
    else if (!(this.player instanceof AliyunPlayerAdapter)) return;
    else {
      AliPlayer aliPlayer = ((AliyunPlayerAdapter) this.player).aliPlayer;
      if (aliPlayer != null) aliPlayer.setMute(mute);
    }
  }

  public MediaPreparedListener preparedListener;
  public MediaCompletedListener completedListener;
  public MediaErrorListener errorListener;
  public MediaSeekCompleteListener seekCompleteListener;
  public SeiDataListener seiListener;

  /**
   * Kept here as well so a later attachPlayer can pass it to the next adapter.
   */
  public void setSeiDataListener(SeiDataListener listener) {
    this.seiListener = listener;

    if (this.player instanceof AliyunPlayerAdapter) ((AliyunPlayerAdapter)this.player).seiListener = listener;
  }

  /**
   * Resets to state 0 and frees the native player, so attachPlayer must run again before anything
   * plays.
   */
  public void setUp(String url) {
    this.url = url;
    SdkUtils.isDebugMode();
    this.state = 0;

    if (this.player != null) this.player.release();

    if (this.player != null) this.player.release();
  }

  public void setVolume(float volume) {
    if (this.player == null) return;
    else {
      AliPlayer aliPlayer = ((AliyunPlayerAdapter) this.player).aliPlayer;
      if (aliPlayer != null) aliPlayer.setVolume(volume);
    }
  }

  /**
   * Called by the adapter after it starts playback on prepared.
   */
  public void setPlaying() {
    SdkUtils.isDebugMode();
    this.state = 4;
  }

  /**
   * Accurate mode. Failures are swallowed, and completion is reported through the seek-complete
   * listener.
   */
  public void seekTo(long time) {
    if (this.player == null) return;

    AliyunPlayerAdapter adapter = (AliyunPlayerAdapter) this.player;
    SdkUtils.isDebugMode();
    AliPlayer aliPlayer = adapter.aliPlayer;
    if (aliPlayer != null) {
      try {
        aliPlayer.seekTo(time, IPlayer.SeekMode.Accurate);
      } catch (Exception ignored) {

      }
    }
  }

  /**
   * Ignores every focus change. One static instance exists so abandonAudioFocus receives the same
   * listener that requestAudioFocus registered.
   */
  public static class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    @Override
    public void onAudioFocusChange(int focusChange) {
    }
  }

  public static AudioFocusListener audioFocusListener = new AudioFocusListener();

  public ASCLiveMediaPlayer(Context context) {
    this(context, null);
  }

  /**
   * Inflates the layout into this view and looks up the container in it. State starts at -1
   * (idle).
   */
  public ASCLiveMediaPlayer(Context context, AttributeSet attrs) {
    super(context, attrs);
    View.inflate(context, getLayoutId(), this);

    this.container = findViewById(R.id.player_texture_container);

    this.state = -1;
  }

  public int getLayoutId() {
    return R.layout.live_media_player_layout;
  }

  /**
   * Falls back to the view's own context when no application context is available. The adapter
   * uses this to create the native player.
   */
  public Context getApplicationContext() {
    Context context = this.getContext();
    if (context != null) {
      Context applicationContext = context.getApplicationContext();
      if (applicationContext != null) context = applicationContext;
    }

    return context;
  }

  /**
   * These carry no methods; the adapter casts whatever is set to MediaEventListener before using
   * it.
   */
  public interface MediaErrorListener {}

  public interface MediaCompletedListener {}

  public interface MediaPreparedListener {}

  public interface MediaSeekCompleteListener {}
}
