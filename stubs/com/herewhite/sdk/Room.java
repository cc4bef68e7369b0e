/*
 * Stand-in for the Herewhite whiteboard SDK (com.herewhite.sdk), which no registry serves here and whose board runs on the maker's servers. A room here is local: it keeps the member state, the writable flag and the zoom scale it is
 * given, and reports each change through the room's callbacks on the main thread.
 */
package com.herewhite.sdk;

import android.os.Handler;
import android.os.Looper;

import com.herewhite.sdk.domain.CameraConfig;
import com.herewhite.sdk.domain.MemberState;
import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.RoomPhase;
import com.herewhite.sdk.domain.RoomState;
import com.herewhite.sdk.domain.SceneState;
import com.herewhite.sdk.domain.ViewMode;

public class Room {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final RoomCallbacks callbacks;
    private final MemberState memberState = new MemberState();
    private final SceneState sceneState = new SceneState();
    private boolean writable;
    private boolean deviceInputsDisabled;
    private boolean cameraTransformDisabled;
    private ViewMode viewMode = ViewMode.Freedom;
    private double zoomScale = 1.0;

    Room(RoomCallbacks callbacks, boolean writable) {
        this.callbacks = callbacks;
        this.writable = writable;
    }

    public void setMemberState(MemberState state) {
        memberState.merge(state);
        main.post(() -> callbacks.onRoomStateChanged(new RoomState(memberState, null, null)));
    }

    public void setWritable(final boolean writable, final Promise<Boolean> promise) {
        this.writable = writable;
        main.post(() -> promise.then(writable));
    }

    public void disableDeviceInputs(boolean disabled) {
        deviceInputsDisabled = disabled;
    }

    public void disableCameraTransform(boolean disabled) {
        cameraTransformDisabled = disabled;
    }

    public void setViewMode(ViewMode viewMode) {
        this.viewMode = viewMode;
    }

    public void moveCamera(CameraConfig config) {
        if (config.getScale() != null) {
            zoomScale = config.getScale();
        }
    }

    public void getZoomScale(final Promise<Number> promise) {
        final double scale = zoomScale;
        main.post(() -> promise.then(scale));
    }

    public SceneState getSceneState() {
        return sceneState;
    }

    public void disconnect() {
        main.post(() -> callbacks.onPhaseChanged(RoomPhase.disconnected));
    }
}
