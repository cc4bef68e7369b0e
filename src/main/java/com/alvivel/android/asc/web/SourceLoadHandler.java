/*
 * Bridge handler that passes the page's data to loadSource with both flags true, unless the player
 * is already released. The callback is never called.
 */
package com.alvivel.android.asc.web;

import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.CallbackFunction;

public class SourceLoadHandler implements BridgeHandler {

    public final MediaEventListener player;

    public SourceLoadHandler(MediaEventListener player) {
        this.player = player;
    }

    @Override
    public void handle(String data, final CallbackFunction callback) {
        if(player.released){
            return;
        }
        player.loadSource(data, true, true);
    }
}
