/*
 * Stand-in for the Herewhite whiteboard SDK (com.herewhite.sdk), which no registry serves here and whose board runs on the maker's servers: what a joined room reports.
 */
package com.herewhite.sdk;

import com.herewhite.sdk.domain.RoomPhase;
import com.herewhite.sdk.domain.RoomState;

public interface RoomCallbacks {
    void onPhaseChanged(RoomPhase phase);

    void onBeingAbleToCommitChange(boolean isConnectionBeingAbleToCommit);

    void onKickedWithReason(String reason);

    void onDisconnectWithError(Exception e);

    void onRoomStateChanged(RoomState modifyState);

    void onCatchErrorWhenAppendFrame(long userId, Exception error);
}
