/*
 * Stand-in for the vendor engine's stream player listener (com.baijiayun.livecore, not served).
 */
package com.baijiayun.livecore.wrapper.listener;

public interface LPRTMPPlayerListener {
    void onPlayComplete(String rtmpStreamUrl);

    void onReadyToPlay(String rtmpStreamUrl);

    void onBufferingUpdate(String rtmpStreamUrl, int percent);

    void onSeekComplete(String rtmpStreamUrl);
}
