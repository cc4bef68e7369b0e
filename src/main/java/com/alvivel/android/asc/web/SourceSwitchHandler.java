/*
 * Bridge handler that passes the page's data to loadSource with the first flag false and the
 * second true. It ignores calls once the player is released.
 */
package com.alvivel.android.asc.web;

import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.CallbackFunction;

public class SourceSwitchHandler implements BridgeHandler {

    public final MediaEventListener player;

    public SourceSwitchHandler(MediaEventListener player) {
        this.player = player;
    }

    @Override
    public void handle(String data, final CallbackFunction callback) {
        if(player.released){
            return;
        }
        player.loadSource(data, false, true);
    }
}
