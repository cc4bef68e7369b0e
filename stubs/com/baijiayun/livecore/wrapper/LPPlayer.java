/*
 * Stand-in for the vendor engine's stream player (com.baijiayun.livecore, not served): no media
 * engine runs here, so it keeps which streams play and the media of each user it plays, and for a
 * courseware stream its speed and position, which runs on the clock while the stream plays.
 */
package com.baijiayun.livecore.wrapper;

import android.os.SystemClock;

import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.wrapper.impl.LPVideoView;
import com.baijiayun.livecore.wrapper.listener.LPRTMPPlayerListener;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class LPPlayer {
    private final Set<String> playingStreams = new LinkedHashSet<>();
    private final HashMap<String, IMediaModel> chmUserMediaModel = new HashMap<>();
    private final List<LPRTMPPlayerListener> listeners = new CopyOnWriteArrayList<>();
    /** Per stream: position in seconds when it last changed, the clock then, and its speed. */
    private final Map<String, double[]> streamClock = new HashMap<>();

    /** The media played of each user, by user id. */
    public Map<String, IMediaModel> getChmUserMediaModel() {
        return chmUserMediaModel;
    }

    public void addPlayerListener(LPRTMPPlayerListener listener) {
        listeners.add(listener);
    }

    public void removePlayerListener(LPRTMPPlayerListener listener) {
        listeners.remove(listener);
    }

    public void playVideoOfRtmpStream(String streamId, LPVideoView videoView) {
        playingStreams.add(streamId);
        streamClock.put(streamId, new double[]{0, now(), 1});
        for (LPRTMPPlayerListener listener : listeners) {
            listener.onReadyToPlay(streamId);
        }
    }

    public void pauseRtmpStream(String streamId) {
        mark(streamId);
        playingStreams.remove(streamId);
    }

    public void resumeRtmpStream(String streamId) {
        mark(streamId);
        playingStreams.add(streamId);
    }

    public void setRateOfRtmpStream(String streamId, float rate) {
        mark(streamId)[2] = rate;
    }

    public void seekRtmpStream(String streamId, int position) {
        mark(streamId)[0] = position;
        for (LPRTMPPlayerListener listener : listeners) {
            listener.onSeekComplete(streamId);
        }
    }

    public int getCurrentPositionOfRtmpStream(String streamId) {
        return (int) mark(streamId)[0];
    }

    /** No media is decoded here, so a stream's length is not known. */
    public int getDurationOfRtmpStream(String streamId) {
        return 0;
    }

    public void stopRtmpStream(String streamId) {
        playingStreams.remove(streamId);
        streamClock.remove(streamId);
    }

    /** Brings the stream's position up to now and returns its clock. */
    private double[] mark(String streamId) {
        double[] clock = streamClock.get(streamId);
        if (clock == null) {
            clock = new double[]{0, now(), 1};
            streamClock.put(streamId, clock);
        }
        double now = now();
        if (playingStreams.contains(streamId)) {
            clock[0] += (now - clock[1]) * clock[2];
        }
        clock[1] = now;
        return clock;
    }

    private static double now() {
        return SystemClock.uptimeMillis() / 1000.0;
    }
}
