/*
 * Runnable posted by EngineListener.onPlayCompeleted. On the UI thread it logs in debug mode and
 * calls the JS handler singsoundPlaybackDidComplete with an empty payload, unless no bridge is
 * set.
 */
package com.alvivel.android.singsound;

import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.JsCallback;

// 回调回放结束的通知给JS
public class PlaybackCompleteNotifier implements  Runnable {
    public final SingSoundPlugin plugin;

    public PlaybackCompleteNotifier(SingSoundPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        if(plugin.debugEnabled)Log.e(plugin.tag, "singsoundPlaybackDidComplete");
        if(plugin.jsBridge == null) return;
        plugin.jsBridge.callHandler("singsoundPlaybackDidComplete", "", new JsCallback() {
            @Override
            public void onCallback(String s) {
            }
        });
    }
}
