/*
 * Runnable that calls the page's onMediaPrepared handler with an empty payload and ignores the
 * reply. Nothing is sent if the player has no bridge.
 */
package com.alvivel.android.asc.web;

import com.alvivel.android.frameworkbase.jsbridge.CallbackFunction;

public class MediaPreparedNotifier implements Runnable {

    public final MediaEventListener player;

    public MediaPreparedNotifier(MediaEventListener player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.bridge == null) {
            return;
        }
        player.bridge.callHandler("onMediaPrepared", "", new CallbackFunction() {
            @Override
            public void onCallback(String data) {
                // doNothing
            }
        });
    }
}
