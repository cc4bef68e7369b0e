/*
 * Bridge handler that logs the data in debug mode, then calls loadSource with the first flag true
 * and the second false. Unlike SourceLoadHandler, it does not check whether the player is
 * released.
 */
package com.alvivel.android.asc.web;

import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.CallbackFunction;

public class SetMediaSourceHandler implements BridgeHandler {

    public final MediaEventListener player;

    public SetMediaSourceHandler(MediaEventListener player) {
        this.player = player;
    }

    @Override
    public void handle(String data, CallbackFunction callback) {
        if (player.debug) {
            Log.e(player.tag, "setMediaSource, param: " + data);
        }
        player.loadSource(data, true, false);
    }
}
