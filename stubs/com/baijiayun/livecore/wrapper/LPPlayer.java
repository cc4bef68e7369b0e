/*
 * Stand-in for the vendor engine's stream player (com.baijiayun.livecore, not served): no media
 * engine runs here, so it only keeps which streams are playing.
 */
package com.baijiayun.livecore.wrapper;

import java.util.LinkedHashSet;
import java.util.Set;

public class LPPlayer {
    private final Set<String> playingStreams = new LinkedHashSet<>();

    public void stopRtmpStream(String streamId) {
        playingStreams.remove(streamId);
    }
}
