/*
 * Callbacks for whiteboard replay: end, playback time, player phase, and handoff of the ready
 * ReplayManager.
 */
package com.zy.zxx.whiteboard.listener;

import com.herewhite.sdk.domain.PlayerPhase;
import com.zy.zxx.whiteboard.manager.ReplayManager;

public interface ReplayEventListener {

    void onReplayEnded();

    void onTimeChanged(long time);

    void onPlayerPhaseChanged(PlayerPhase phase);

    /**
     * @param replayManager 回放管理器
     */
    void onManagerReady(ReplayManager replayManager);

}
