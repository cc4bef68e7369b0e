/*
 * Stand-in for the Herewhite whiteboard SDK (com.herewhite.sdk), which no registry serves here and whose board runs on the maker's servers: the parts of a room's state that changed; the others are null.
 */
package com.herewhite.sdk.domain;

public class RoomState {
    private final MemberState memberState;
    private final SceneState sceneState;
    private final BroadcastState broadcastState;

    public RoomState(MemberState memberState, SceneState sceneState, BroadcastState broadcastState) {
        this.memberState = memberState;
        this.sceneState = sceneState;
        this.broadcastState = broadcastState;
    }

    public MemberState getMemberState() {
        return memberState;
    }

    public SceneState getSceneState() {
        return sceneState;
    }

    public BroadcastState getBroadcastState() {
        return broadcastState;
    }
}
