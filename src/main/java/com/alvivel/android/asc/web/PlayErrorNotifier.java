/*
 * Runnable that reports a playback error to the page's playError handler as JSON
 * {"errorType":...}, built from the stored errorType, and ignores the reply.
 */
package com.alvivel.android.asc.web;

import com.alvivel.android.asc.ASCSDK;
import com.alvivel.android.frameworkbase.jsbridge.CallbackFunction;

import java.util.HashMap;

public class PlayErrorNotifier implements Runnable {

    public final MediaEventListener player;
    public final String errorType;

    public PlayErrorNotifier(MediaEventListener player, String errorType) {
        this.player = player;
        this.errorType = errorType;
    }

    @Override
    public void run() {
        // With no bridge there is no page to tell, so the error is dropped without notice.
        if (player.bridge == null) {
            return;
        }
        HashMap<Object, Object> map = new HashMap<>();
        map.put("errorType", errorType);
        player.bridge.callHandler("playError", ASCSDK.getGson().toJson(map), new CallbackFunction() {
            @Override
            public void onCallback(String data) {
                // doNothing
            }
        });
    }
}
