/*
 * Stand-in for the Herewhite whiteboard SDK (com.herewhite.sdk), which no registry serves here and whose board runs on the maker's servers. Joining makes a local Room (see Room) and answers on the main thread: the phase becomes
 * connecting, then connected, and the promise gets the room.
 */
package com.herewhite.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.RoomPhase;

public class WhiteSdk {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final WhiteboardView view;
    private Room room;

    public WhiteSdk(WhiteboardView view, Context context, WhiteSdkConfiguration configuration) {
        this.view = view;
    }

    public void joinRoom(RoomParams params, final RoomCallbacks callbacks, final Promise<Room> promise) {
        final Room joined = new Room(callbacks, params.isWritable());
        room = joined;
        main.post(() -> {
            callbacks.onPhaseChanged(RoomPhase.connecting);
            callbacks.onPhaseChanged(RoomPhase.connected);
            promise.then(joined);
        });
    }

    public void releaseRoom() {
        room = null;
    }
}
