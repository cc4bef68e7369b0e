/*
 * Stand-in for the LiteAV SDK's on-demand player. No video engine runs here: the player keeps
 * what it is told (address, position, rate, mute) and reports whether it is playing.
 */
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private String url;
    private boolean playing;
    private float position;
    private float rate = 1f;
    private boolean mute;

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setRenderMode(int mode) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public int startPlay(String url) {
        this.url = url;
        position = 0;
        playing = true;
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        return 0;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = url != null;
    }

    public void seek(float seconds) {
        position = seconds;
    }

    public boolean isPlaying() {
        return playing;
    }
}
