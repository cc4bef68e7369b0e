/*
 * Runnable that sends a position snapshot to the page. The handler name is the eventName the
 * caller gives, and the payload is JSON such as {"currentPosition":1200,"bufferedPosition":5000}.
 * The values are taken when the runnable is built, so the page sees the state from that moment,
 * not from when it runs. Nothing is sent without a bridge.
 */
package com.alvivel.android.asc.web;

import com.alvivel.android.asc.ASCSDK;
import com.alvivel.android.frameworkbase.jsbridge.CallbackFunction;

import java.util.HashMap;

public class PlaybackPositionNotifier implements Runnable {

    public final MediaEventListener player;
    public final long currentPosition;
    public final long bufferedPosition;
    public final String eventName;

    public PlaybackPositionNotifier(MediaEventListener player, long currentPosition, long bufferedPosition, String eventName) {
        this.player = player;
        this.currentPosition = currentPosition;
        this.bufferedPosition = bufferedPosition;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        if (player.bridge == null) {
            return;
        }
        HashMap<Object, Object> map = new HashMap<>();
        map.put("currentPosition", currentPosition);
        map.put("bufferedPosition", bufferedPosition);
        player.bridge.callHandler(eventName, ASCSDK.getGson().toJson(map), new CallbackFunction() {
            @Override
            public void onCallback(String data) {
                // doNothing
            }
        });
    }
}
