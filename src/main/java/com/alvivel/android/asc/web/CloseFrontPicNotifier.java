/*
 * Runnable that calls the page's closeFrontPic handler with an empty payload and ignores the
 * reply. It does nothing when the player's bridge is null.
 */
package com.alvivel.android.asc.web;

import com.alvivel.android.frameworkbase.jsbridge.CallbackFunction;

public class CloseFrontPicNotifier implements Runnable {

    public final MediaEventListener player;

    public CloseFrontPicNotifier(MediaEventListener player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.bridge == null) {
            return;
        }
        player.bridge.callHandler("closeFrontPic", "", new CallbackFunction() {
            @Override
            public void onCallback(String data) {
                // doNothing
            }
        });
    }
}
