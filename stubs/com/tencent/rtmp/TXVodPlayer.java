/*
 * Stand-in for the LiteAV SDK's on-demand player. No video engine runs here: the player reads the
 * length of the HLS playlist it is given (the sum of its #EXTINF durations) and, while playing,
 * tells its listener on the main looper what a player tells: the start (2004), the position each
 * second at the set rate (2005, with EVT_PLAY_PROGRESS, EVT_PLAY_DURATION in seconds and
 * EVT_PLAYABLE_DURATION_MS), the end (2006), or a playlist it cannot read (-2301). It keeps what it
 * is told (address, position, rate, mute).
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public class TXVodPlayer {
    private String url;
    private boolean playing;
    private float position;
    private float rate = 1f;
    private boolean mute;
    private ITXVodPlayListener listener;
    /** The playlist's length in seconds, -1 until it is read. */
    private int duration = -1;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setRenderMode(int mode) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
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
        duration = -1;
        handler.removeCallbacks(tick);
        Thread reader = new Thread(() -> {
            int length = playlistLength(url);
            handler.post(() -> {
                if (java.util.Objects.equals(url, this.url)) {
                    duration = length;
                    report(length < 0 ? -2301 : 2004, new Bundle());
                    if (length >= 0 && playing) {
                        handler.postDelayed(tick, 1000);
                    }
                }
            });
        });
        reader.setDaemon(true);
        reader.start();
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        handler.removeCallbacks(tick);
        return 0;
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        playing = url != null;
        handler.removeCallbacks(tick);
        if (playing && duration >= 0) {
            handler.postDelayed(tick, 1000);
        }
    }

    public void seek(float seconds) {
        position = seconds;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** One second of playing: the new position, and the end once the playlist's length is reached. */
    private void tick() {
        position = Math.min(duration, position + rate);
        Bundle progress = new Bundle();
        progress.putInt("EVT_PLAY_PROGRESS", (int) position);
        progress.putInt("EVT_PLAY_DURATION", duration);
        progress.putInt("EVT_PLAYABLE_DURATION_MS", duration * 1000);
        report(2005, progress);
        if (position >= duration) {
            playing = false;
            report(2006, new Bundle());
        } else if (playing) {
            handler.postDelayed(tick, 1000);
        }
    }

    private void report(int event, Bundle param) {
        if (listener != null) {
            listener.onPlayEvent(this, event, param);
        }
    }

    /** The sum of the playlist's #EXTINF durations in whole seconds, or -1 when it cannot be read. */
    private static int playlistLength(String address) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(address).openStream(), "UTF-8"))) {
            double seconds = 0;
            for (String line; (line = in.readLine()) != null; ) {
                if (line.startsWith("#EXTINF:")) {
                    seconds += Double.parseDouble(line.substring(8, line.indexOf(',') < 0 ? line.length() : line.indexOf(',')));
                }
            }
            return (int) seconds;
        } catch (Exception e) {
            return -1;
        }
    }
}
