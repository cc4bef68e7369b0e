/*
 * Stand-in for the Aliyun player (com.aliyun.player), which no registry serves. A renderer is not
 * rebuilt here: it keeps the player's state and answers its calls as a stream with no picture
 * would, so that the app's player code runs. prepare() of a source with a URI reports prepared,
 * one without reports an error; seekTo reports the seek done.
 */
package com.aliyun.player;

import android.view.Surface;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

/**
 * Keeps only the play state, mute and volume; unlike the Aliyun player, which decodes the stream,
 * it never draws to a surface, getDuration always gives 0, and the completion, info, video size
 * and SEI listeners are dropped, so those callbacks never come, while a state change or seek calls
 * its listener at once, within the same call.
 */
public class AliPlayer implements IPlayer {
    public static final int IDLE = 0, PREPARED = 2, STARTED = 3, PAUSED = 4, STOPPED = 5, ERROR = 7;

    private PlayerConfig config = new PlayerConfig();
    private UrlSource source;
    private int state = IDLE;
    private boolean mute;
    private float volume = 1f;
    private OnPreparedListener preparedListener;
    private OnErrorListener errorListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnRenderingStartListener renderingStartListener;
    private OnStateChangedListener stateChangedListener;

    @Override public void enableLog(boolean enable) { }

    @Override public PlayerConfig getConfig() { return config; }

    @Override public void setConfig(PlayerConfig config) { this.config = config; }

    @Override public void setDataSource(UrlSource source) { this.source = source; }

    @Override
    public void prepare() {
        if (source == null || source.getUri() == null || source.getUri().isEmpty()) {
            setState(ERROR);
            if (errorListener != null) {
                errorListener.onError(new ErrorInfo(ErrorCode.ERROR_GENERAL_EIO, "no source"));
            }
            return;
        }
        setState(PREPARED);
        if (preparedListener != null) preparedListener.onPrepared();
    }

    @Override
    public void start() {
        if (state != PREPARED && state != PAUSED) return;
        boolean first = state == PREPARED;
        setState(STARTED);
        if (first && renderingStartListener != null) renderingStartListener.onRenderingStart();
    }

    @Override public void pause() { if (state == STARTED) setState(PAUSED); }

    @Override public void stop() { setState(STOPPED); }

    @Override public void release() { setState(IDLE); source = null; }

    @Override public void redraw() { }

    @Override public void setSurface(Surface surface) { }

    @Override
    public void seekTo(long position, SeekMode mode) {
        if (seekCompleteListener != null) seekCompleteListener.onSeekComplete();
    }

    @Override public long getDuration() { return 0; }

    @Override public boolean isMute() { return mute; }

    @Override public void setMute(boolean mute) { this.mute = mute; }

    @Override public float getVolume() { return volume; }

    @Override public void setVolume(float volume) { this.volume = volume; }

    private void setState(int newState) {
        state = newState;
        if (stateChangedListener != null) stateChangedListener.onStateChanged(newState);
    }

    @Override public void setOnPreparedListener(OnPreparedListener l) { preparedListener = l; }

    @Override public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { }

    @Override public void setOnCompletionListener(OnCompletionListener l) { }

    @Override public void setOnErrorListener(OnErrorListener l) { errorListener = l; }

    @Override public void setOnInfoListener(OnInfoListener l) { }

    @Override public void setOnSeekCompleteListener(OnSeekCompleteListener l) { seekCompleteListener = l; }

    @Override public void setOnRenderingStartListener(OnRenderingStartListener l) { renderingStartListener = l; }

    @Override public void setOnStateChangedListener(OnStateChangedListener l) { stateChangedListener = l; }

    @Override public void setOnSeiDataListener(OnSeiDataListener l) { }
}
