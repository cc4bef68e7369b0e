/*
 * Runnable that tells the page a media error occurred. It sends errorCode as JSON such as
 * {"errorCode":3} to the onMediaError JS handler on the player's bridge, logging first in debug
 * mode, and ignores the reply.
 */
package com.alvivel.android.asc.web;

import android.util.Log;

import com.alvivel.android.asc.ASCSDK;
import com.alvivel.android.frameworkbase.jsbridge.CallbackFunction;

import java.util.HashMap;

public class MediaErrorNotifier implements Runnable {

    public final MediaEventListener player;
    public final int errorCode;

    public MediaErrorNotifier(MediaEventListener player, int errorCode) {
        this.player = player;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        // With no bridge there is no page to tell, so the event is dropped.
        if (player.bridge == null) {
            return;
        }
        if (player.debug) {
            Log.e(player.tag, "onMediaError, errorCode: " + errorCode);
        }
        HashMap<Object, Object> map = new HashMap<>();
        map.put("errorCode", errorCode);
        player.bridge.callHandler("onMediaError", ASCSDK.getGson().toJson(map), new CallbackFunction() {
            @Override
            public void onCallback(String data) {
                // doNothing
            }
        });
    }
}
