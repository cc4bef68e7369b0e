/*
 * Runnable that calls the page's lineChangeSuccess handler with an empty payload and ignores the
 * reply. It does nothing when the player has no bridge.
 */
package com.alvivel.android.asc.web;

import com.alvivel.android.frameworkbase.jsbridge.CallbackFunction;

public class LineChangeNotifier implements Runnable {

    public final MediaEventListener player;

    public LineChangeNotifier(MediaEventListener player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.bridge == null) {
            return;
        }
        player.bridge.callHandler("lineChangeSuccess", "", new CallbackFunction() {
            @Override
            public void onCallback(String data) {
                // doNothing
            }
        });
    }
}
