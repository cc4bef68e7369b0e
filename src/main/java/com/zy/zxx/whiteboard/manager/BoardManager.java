/*
 * Drives whiteboard rooms through the SDK. joinRoom opens a read-only connection, and on success
 * the Room and its WhiteSdk are stored under the room uuid and the cached settings are replayed
 * onto it. Each setter sends a fresh MemberState or flag to every stored room, and most of them
 * also keep the value in a field, so a value set before a join is applied once the join completes.
 * As the RoomCallbacks target, the class passes phase and room-state changes to the
 * BoardEventListener through a main-looper Handler.
 */
package com.zy.zxx.whiteboard.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.herewhite.sdk.Room;
import com.herewhite.sdk.RoomCallbacks;
import com.herewhite.sdk.RoomParams;
import com.herewhite.sdk.WhiteSdk;
import com.herewhite.sdk.WhiteSdkConfiguration;
import com.herewhite.sdk.WhiteboardView;
import com.herewhite.sdk.domain.BroadcastState;
import com.herewhite.sdk.domain.CameraConfig;
import com.herewhite.sdk.domain.MemberState;
import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.RoomPhase;
import com.herewhite.sdk.domain.RoomState;
import com.herewhite.sdk.domain.SDKError;
import com.herewhite.sdk.domain.SceneState;
import com.herewhite.sdk.domain.ViewMode;
import com.zy.zxx.whiteboard.bean.RoomParamsBean;
import com.zy.zxx.whiteboard.listener.BoardEventListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BoardManager implements RoomCallbacks, IWhiteBoardOperation {
    /**
     * True after a successful join; cleared by a join error or a disconnect error, and returned by
     * isJoined.
     */
    private boolean joined;
    private BoardEventListener eventListener;
    /**
     * Bound to the main looper, so listener notifications posted through it run on the UI thread.
     */
    private Handler  handler = new Handler(Looper.getMainLooper());
    /**
     * Rooms and their SDK instances share one key, the uuid from RoomParams at join time; every
     * setter loops over all values in rooms.
     */
    private Map<String, Room> rooms = new HashMap();
    private Map<String, WhiteSdk> sdks = new HashMap();
    /**
     * Last color given to setPenColor; setWritable's callback sends it again when a room becomes
     * writable.
     */
    private int[] penColor;
    private double strokeWidth;
    /**
     * Uuid of the most recently joined room; getZoomScale asks only this room.
     */
    private String roomUuid;
    /**
     * Counts failed joins since the last success; one counter serves all joins and is reset to 0
     * in onJoinSuccess.
     */
    private int retryCount;

    @Override
    public void setEventListener(BoardEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void joinRoom(Context context, View boardView, final RoomParamsBean params) {
        // Each join creates its own WhiteSdk on the given view, which must be a WhiteboardView or
        // the cast throws ClassCastException.
        WhiteSdk sdk = new WhiteSdk((WhiteboardView) boardView, context, new WhiteSdkConfiguration(
          params
            .getAppId()));
        final RoomParams roomParams = new RoomParams(params.getRoomId(), params.getRoomToken());
        // The room is joined read-only; write access is requested later through setWritable, for
        // example from enableDrawing.
        roomParams.setWritable(false);
        roomParams.setTimeout(1, TimeUnit.HOURS);

        // Passing this as RoomCallbacks routes the room's phase, state and disconnect events into
        // the overrides below.
        sdk.joinRoom(roomParams, this, new Promise<Room>() {
            @Override
            public void catchEx(final SDKError t) {
                onJoinError(t);

                // Retry joining a limited number of times
                if (retryCount <= 3){
                    joinRoom(context, boardView, params);
                    retryCount ++;
                }
            }

            @Override
            public void then(Room room) {
                onJoinSuccess(room);
            }

            // Stores room and sdk under the same uuid so that releaseRoom finds both, and makes
            // this room the one getZoomScale asks, before onRoomJoined replays the cached
            // settings.
            public void onJoinSuccess(Room room) {
                retryCount = 0;
                roomUuid = roomParams.getUuid();
                rooms.put(roomParams.getUuid(), room);
                sdks.put(roomParams.getUuid(), sdk);
                onRoomJoined(room);
            }
        });
    }

    @Override
    public void setApplianceName(String name) {
        this.applianceName = name;
        // Each room gets a new MemberState that carries only the appliance name.
        Iterator iterator = this.rooms.values().iterator();

        while (iterator.hasNext()) {
            Room room = (Room) iterator.next();
            if (room != null) {
                com.herewhite.sdk.domain.MemberState memberState = new com.herewhite.sdk.domain.MemberState();
                memberState.setCurrentApplianceName(name);
                room.setMemberState(memberState);
            } else {
                this.applianceName = name;
                break;
            }
        }

    }
    /**
     * Sends the color to every room and caches it in strokeColor, which onRoomJoined replays for
     * rooms joined later.
     */
    public void setStrokeColor(int[] color) {
        Iterator iterator = this.rooms.values().iterator();

        while (iterator.hasNext()) {
            Room room = (Room) iterator.next();
            if (room != null) {
                com.herewhite.sdk.domain.MemberState memberState = new com.herewhite.sdk.domain.MemberState();
                memberState.setStrokeColor(color);
                room.setMemberState(memberState);
            }
        }

        this.strokeColor = color;
    }
    @Override
    public void setPenColor(int[] color) {
        this.penColor = color;
        // The pen color is applied as the stroke color, and setFillColor takes the same path, so
        // whichever of the two is called last sets the board's color.
        setStrokeColor(color);
    }

    private int[] strokeColor;
    private int[] fillColor;
    @Override
    public void setFillColor(int[] color) {
        this.fillColor = color;
        setStrokeColor(color);
    }
    private double textSize;

    @Override
    public void setStrokeWidth(double width) {
        // The width is cached after it is applied; setWritable's callback reads this field to send
        // the width again when a room turns writable.
        Iterator iterator = this.rooms.values().iterator();

        while (iterator.hasNext()) {
            Room room = (Room) iterator.next();
            if (room != null) {
                com.herewhite.sdk.domain.MemberState memberState = new com.herewhite.sdk.domain.MemberState();
                memberState.setStrokeWidth(width);
                room.setMemberState(memberState);
            }
        }

        this.strokeWidth = width;
    }

    @Override
    public void setTextSize(double textSize) {
        this.textSize = textSize;
        // Each room gets a MemberState that carries only textSize.
        Iterator iterator = this.rooms.values().iterator();

        while (iterator.hasNext()) {
            Room room = (Room) iterator.next();
            if (room != null) {
                com.herewhite.sdk.domain.MemberState memberState = new com.herewhite.sdk.domain.MemberState();
                memberState.setTextSize(textSize);
                room.setMemberState(memberState);
            } else {
                this.textSize = textSize;
                break;
            }
        }

    }

    /**
     * Boxed so that null means never set; onRoomJoined replays this and the other boxed flags only
     * when they are non-null.
     */
    private Boolean deviceInputsDisabled;
    public void setDeviceInputsDisabled(boolean disabled) {
        Iterator iterator = this.rooms.values().iterator();

        while (iterator.hasNext()) {
            Room room = (Room) iterator.next();
            if (room != null) {
                room.disableDeviceInputs(disabled);
            }
        }

        this.deviceInputsDisabled = disabled;
    }

    @Override
    public void enableDrawing() {
        this.writable = true;
        // Inputs are enabled before the asynchronous writable request, and its callback sets them
        // again from the confirmed result.
        setDeviceInputsDisabled(false);
        // The camera transform stays disabled in both drawing modes.
        setCameraTransformDisabled(true);
        setWritable(true);
    }

    @Override
    public void disableDrawing() {
        this.writable = false;
        setWritable(false);
        // Write access is dropped first and inputs are disabled afterwards; once the SDK confirms
        // false, the setWritable callback disables inputs again.
        setDeviceInputsDisabled(true);
        setCameraTransformDisabled(true);
    }

    private Boolean cameraTransformDisabled;
    public void setCameraTransformDisabled(boolean disabled) {
        Iterator iterator = this.rooms.values().iterator();

        while (iterator.hasNext()) {
            Room room = (Room) iterator.next();
            if (room != null) {
                room.disableCameraTransform(disabled);
            }
        }

        this.cameraTransformDisabled = disabled;
    }

    private Boolean writable;
    public void setWritable(boolean writable) {
        Iterator iterator = this.rooms.values().iterator();

        // The inner do-while skips null rooms. When the iterator runs out, the flag is cached and
        // the method returns, so the cache is written only after a request has gone to every room.
        while (true) {
            Room room;
            do {
                if (!iterator.hasNext()) {
                    this.writable = writable;
                    return;
                }

                room = (Room) iterator.next();
            } while (room == null);

            // The request is asynchronous, so the follow-up below runs separately for each room
            // when the SDK confirms it.
            room.setWritable(writable, new Promise<Boolean>() {
                public void onWritableSet(Boolean writable) {}

                @Override
                public void then(Boolean aBoolean) {
                    onWritableSet(aBoolean);
                    // Once writable, re-apply the pen settings
                    if (aBoolean){
                        // The cached pen color and width go to every room, not just the one that
                        // was confirmed.
                        if (penColor != null) {
                            setPenColor(penColor);
                        }
                        if (strokeWidth > 0) {
                            setStrokeWidth(strokeWidth);
                        }
                    }
                    // Inputs follow the confirmed flag: true enables them and false disables them.
                    setDeviceInputsDisabled(!aBoolean);
                }

                // On failure, inputs and pen settings are left as they were.
                @Override
                public void catchEx(SDKError t) {

                }
            });
        }
    }

    /**
     * A uuid with no stored room does nothing.
     */
    public void leaveRoom(String uuid) {
        Room room = this.rooms.get(uuid);
        if (room != null) {
            room.disconnect();
        }

    }

    private void disconnectAll() {
        Iterator iterator = this.rooms.values().iterator();

        while (iterator.hasNext()) {
            Room room = (Room) iterator.next();
            if (room != null) {
                room.disconnect();
            }
        }

    }

    @Override
    public void releaseAll() {
        // Rooms are disconnected before their SDKs release them.
        disconnectAll();
        for (WhiteSdk whiteSdk : sdks.values()) {
            whiteSdk.releaseRoom();
        }
        sdks.clear();
        rooms.clear();
        joined = false;
    }

    @Override
    public void releaseRoom(String uuid) {
        // The room is disconnected first, then its WhiteSdk is released and removed; an unknown
        // uuid does nothing.
        leaveRoom(uuid);
        rooms.remove(uuid);
        if (rooms.isEmpty()) {
            joined = false;
        }
        WhiteSdk sdk = sdks.get(uuid);
        if (sdk != null) {
            sdk.releaseRoom();
            sdks.remove(uuid);
        }
    }

    /**
     * onRoomJoined calls this with Follower right after each join.
     */
    public void setViewMode(ViewMode mode) {
        Iterator iterator = this.rooms.values().iterator();

        while (iterator.hasNext()) {
            Room room = (Room) iterator.next();
            if (room != null) {
                room.setViewMode(mode);
            }
        }

    }

    @Override
    public void setZoomScale(double scale) {
        // Each room's camera moves to a CameraConfig that sets only the scale.
        Iterator iterator = this.rooms.values().iterator();

        while (iterator.hasNext()) {
            Room room = (Room) iterator.next();
            CameraConfig config = new CameraConfig();
            config.setScale(scale);
            room.moveCamera(config);
        }

    }

    @Override
    public void onPhaseChanged(final RoomPhase phase) {
        // With no listener the phase change is dropped; otherwise it is delivered on the main
        // thread.
        if (this.eventListener != null) {
            this.handler.post(() -> {
                notifyPhase(phase);
            });
        }

    }

    private void notifyPhase(RoomPhase phase) {
        this.eventListener.onRoomPhaseChanged(phase);
    }

    @Override
    public void onBeingAbleToCommitChange(boolean isConnectionBeingAbleToCommit) {

    }

    @Override
    public void onKickedWithReason(String reason) {

    }

    @Override
    public void onDisconnectWithError(Exception e) {
        joined = false;
    }

    @Override
    public void onRoomStateChanged(RoomState modifyState) {
        // Each non-null part of the change becomes its own main-thread notification, posted in the
        // order member, scene, broadcast.
        if (this.eventListener != null) {
            final MemberState me = modifyState.getMemberState();
            if (me != null) {
                this.handler.post(() -> {
                    notifyMemberState(me);
                });
            }

            final SceneState sce = modifyState.getSceneState();
            if (sce != null) {
                this.handler.post(() -> {
                    notifySceneState(sce);
                });
            }

            final BroadcastState bct = modifyState.getBroadcastState();
            if (bct != null) {
                this.handler.post(() -> {
                    notifyBroadcastState(bct);
                });
            }
        }

    }

    private void notifyMemberState(final MemberState me) {
        this.eventListener.onMemberStateChanged(me);
    }

    private void notifySceneState(final SceneState sce) {
        this.eventListener.onSceneStateChanged(sce);
    }

    private void notifyBroadcastState(final BroadcastState bct) {
        this.eventListener.onBroadcastStateChanged(bct);
    }

    @Override
    public void onCatchErrorWhenAppendFrame(long userId, Exception error) {

    }

    private void onRoomJoined(Room room) {
        // Each setter loops over all rooms, so replaying the cached settings reaches rooms joined
        // earlier as well as the new one.
        joined = true;
        setViewMode(ViewMode.Follower);
        if (applianceName != null) {
            setApplianceName(applianceName);
        }
        if (strokeColor != null){
            setStrokeColor(strokeColor);
        }
        if (textSize > 0) {
            setTextSize(textSize);
        }

        if (deviceInputsDisabled != null){
            setDeviceInputsDisabled(deviceInputsDisabled);
        }
        if (cameraTransformDisabled != null){
            setCameraTransformDisabled(cameraTransformDisabled);
        }
        // Writable is replayed last, so that its callback sends the pen color and width after the
        // other settings are in place.
        if (writable != null){
            setWritable(writable);
        }
        if (eventListener != null) {
            // The scene state is passed to the listener directly, not posted to the handler.
            eventListener.onSceneStateChanged(room.getSceneState());
        }
        if (eventListener != null){
            eventListener.onDisconnected();
        }
    }

    private void onJoinError(SDKError e) {
        joined = false;
        Log.e("onFail %s", e.toString());
    }

    @Override
    public void getZoomScale(Promise<Number> promise) {
        // Only the most recently joined room is asked; if no room is stored under that uuid, the
        // promise is never completed.
        Room room = rooms.get(roomUuid);
        if (room != null){
            room.getZoomScale(promise);
        }
    }

    @Override
    public boolean isJoined(){
        return joined;
    }

    /**
     * Cached appliance name; onRoomJoined replays it when it is non-null.
     */
    private String applianceName;
}
