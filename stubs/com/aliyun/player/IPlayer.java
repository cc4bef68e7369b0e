/*
 * Stand-in for the Aliyun player SDK (com.aliyun.player), which no registry serves: the members
 * that the app calls. It decodes and draws nothing; see AliPlayer.
 */
package com.aliyun.player;

import android.view.Surface;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

/**
 * Fixes only signatures; what happens rests on AliPlayer, which answers just the prepared, error,
 * seek, rendering-start and state-change callbacks declared here and never the others.
 */
public interface IPlayer {
    enum SeekMode { Accurate, Inaccurate }

    interface OnCompletionListener { void onCompletion(); }

    interface OnErrorListener { void onError(ErrorInfo errorInfo); }

    interface OnInfoListener { void onInfo(InfoBean infoBean); }

    interface OnPreparedListener { void onPrepared(); }

    interface OnRenderingStartListener { void onRenderingStart(); }

    interface OnSeekCompleteListener { void onSeekComplete(); }

    interface OnSeiDataListener { void onSeiData(int type, byte[] data); }

    interface OnStateChangedListener { void onStateChanged(int newState); }

    interface OnVideoSizeChangedListener { void onVideoSizeChanged(int width, int height); }

    void enableLog(boolean enable);

    PlayerConfig getConfig();

    void setConfig(PlayerConfig config);

    void setDataSource(UrlSource source);

    void prepare();

    void start();

    void pause();

    void stop();

    void release();

    void redraw();

    void setSurface(Surface surface);

    void seekTo(long position, SeekMode mode);

    long getDuration();

    boolean isMute();

    void setMute(boolean mute);

    float getVolume();

    void setVolume(float volume);

    void setOnPreparedListener(OnPreparedListener l);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l);

    void setOnCompletionListener(OnCompletionListener l);

    void setOnErrorListener(OnErrorListener l);

    void setOnInfoListener(OnInfoListener l);

    void setOnSeekCompleteListener(OnSeekCompleteListener l);

    void setOnRenderingStartListener(OnRenderingStartListener l);

    void setOnStateChangedListener(OnStateChangedListener l);

    void setOnSeiDataListener(OnSeiDataListener l);
}
