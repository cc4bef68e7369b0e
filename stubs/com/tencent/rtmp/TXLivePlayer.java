/*
 * Stand-in for the LiteAV SDK's live player. No stream engine runs here: the player keeps what
 * it is told (address, view, mute, paused) and start reports success (0) without events.
 */
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    public interface ITXAudioRawDataListener {
        void onPcmDataAvailable(byte[] data, long timestamp);

        void onAudioInfoChanged(int sampleRate, int channels, int bits);
    }

    private String url;
    private boolean playing;
    private boolean mute;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setRenderMode(int mode) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
    }

    public void setAudioRawDataListener(ITXAudioRawDataListener listener) {
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public int startPlay(String url, int type) {
        this.url = url;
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
}
