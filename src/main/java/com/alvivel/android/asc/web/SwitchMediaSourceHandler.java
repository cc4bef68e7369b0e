/*
 * Bridge handler that logs the data in debug mode, then calls loadSource with both flags false. It
 * runs even after the player is released and never calls the callback.
 */
package com.alvivel.android.asc.web;

import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.CallbackFunction;

public class SwitchMediaSourceHandler implements BridgeHandler {

    public final MediaEventListener player;

    public SwitchMediaSourceHandler(MediaEventListener player) {
        this.player = player;
    }

    @Override
    public void handle(String data, CallbackFunction callback) {
        if (player.debug) {
            Log.e(player.tag, "switchMediaSource, param: " + data);
        }
        player.loadSource(data, false, false);
    }
}
