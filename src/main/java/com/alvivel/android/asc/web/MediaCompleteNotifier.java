/*
 * Runnable that calls the page's onMediaComplete handler with an empty payload, logging first in
 * debug mode. It ignores the reply and does nothing when the player has no bridge.
 */
package com.alvivel.android.asc.web;

import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.CallbackFunction;

public class MediaCompleteNotifier implements Runnable {

    public final MediaEventListener player;

    public MediaCompleteNotifier(MediaEventListener player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.bridge == null) {
            return;
        }
        if (player.debug) {
            Log.e(player.tag, "onMediaComplete");
        }
        player.bridge.callHandler("onMediaComplete", "", new CallbackFunction() {
            @Override
            public void onCallback(String data) {
                // doNothing
            }
        });
    }
}
