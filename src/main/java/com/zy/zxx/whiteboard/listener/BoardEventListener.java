/*
 * Callback contract for whiteboard room events: an implementer receives room phase, broadcast,
 * scene and member state objects from the herewhite SDK, plus a separate notice when the
 * connection drops.
 */
package com.zy.zxx.whiteboard.listener;

import com.herewhite.sdk.domain.BroadcastState;
import com.herewhite.sdk.domain.MemberState;
import com.herewhite.sdk.domain.RoomPhase;
import com.herewhite.sdk.domain.SceneState;

public interface BoardEventListener {
    /**
     * 房间状态改变
     * @param state 状态
     */
    void onRoomPhaseChanged(RoomPhase state);

    /**
     * 广播状态改变
     * @param state 状态
     */
    void onBroadcastStateChanged(BroadcastState state);

    /**
     * 场景改变
     * @param state 当前场景
     */
    void onSceneStateChanged(SceneState state);

    /**
     * 成员改变
     * @param state 当前成员状态
     */
    void onMemberStateChanged(MemberState state);

    /**
     * Takes no argument, unlike the state callbacks above.
     */
    void onDisconnected();
}
