/*
 * Bridge handler that releases the player's controller each time the page calls it, whatever the
 * data. Nothing happens when no controller is set, and the callback is never called.
 */
package com.alvivel.android.asc.web;

import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.CallbackFunction;

public class ExitClassHandler implements BridgeHandler {

    public final MediaEventListener player;

    public ExitClassHandler(MediaEventListener player) {
        this.player = player;
    }

    @Override
    public void handle(String data, final CallbackFunction callback) {
        if(player.controller == null){
            return;
        }
        player.controller.release();
    }
}
