/*
 * Bridge handler that hands the page's data to the player's updateField under the name time, with
 * true as the third argument. It skips calls after the player is released.
 */
package com.alvivel.android.asc.web;

import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.CallbackFunction;

public class TimeUpdateHandler implements BridgeHandler {

    public final MediaEventListener player;

    public TimeUpdateHandler(MediaEventListener player) {
        this.player = player;
    }

    @Override
    public void handle(String data, final CallbackFunction callback) {
        if(player.released){
            return;
        }
        player.updateField(data, "time", true);
    }
}
