/*
 * Stand-in for the vendor engine's stream player (com.baijiayun.livecore, not served): no media
 * engine runs here, so it keeps which streams play and the media of each user it plays.
 */
package com.baijiayun.livecore.wrapper;

import com.baijiayun.livecore.models.imodels.IMediaModel;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class LPPlayer {
    private final Set<String> playingStreams = new LinkedHashSet<>();
    private final HashMap<String, IMediaModel> chmUserMediaModel = new HashMap<>();

    /** The media played of each user, by user id. */
    public Map<String, IMediaModel> getChmUserMediaModel() {
        return chmUserMediaModel;
    }

    public void stopRtmpStream(String streamId) {
        playingStreams.remove(streamId);
    }
}
