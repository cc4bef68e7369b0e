/*
 * Runnable that passes seiData unchanged as the payload of the page's onSeiReceived handler and
 * ignores any reply. When the player has no bridge, the data is dropped and nothing is queued or
 * retried.
 */
package com.alvivel.android.asc.web;

import com.alvivel.android.frameworkbase.jsbridge.CallbackFunction;

public class SeiReceivedNotifier implements Runnable{

    public final MediaEventListener player;
    public final String seiData;

    public SeiReceivedNotifier(MediaEventListener player, String seiData) {
        this.player = player;
        this.seiData = seiData;
    }

    @Override
    public void run() {
        if(player.bridge == null) {
            return;
        }
        player.bridge.callHandler("onSeiReceived", seiData, new CallbackFunction() {
            @Override
            public void onCallback(String data) {
                // doNothing
            }
        });
    }
}
