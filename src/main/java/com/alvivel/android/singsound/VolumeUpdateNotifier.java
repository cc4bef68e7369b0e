/*
 * Runnable that hands one volume reading to JS through singsoundEvaluateUpdateVolume as its
 * decimal string, e.g. 42 becomes "42". EngineListener.onUpdateVolume creates it at most once
 * every 100 ms.
 */
package com.alvivel.android.singsound;

import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.JsCallback;

// 给JS回调音量更新的通知
public class VolumeUpdateNotifier implements Runnable  {
    public final SingSoundPlugin plugin;
    public final int volume;

    public VolumeUpdateNotifier(SingSoundPlugin plugin, int volume) {
        this.plugin = plugin;
        this.volume = volume;
    }

    @Override
    public void run() {
        if(plugin.debugEnabled)Log.e(plugin.tag, "singsoundEvaluateUpdateVolume: " + volume);
        // Checked after logging, so debug output still shows readings when no bridge is attached.
        if(plugin.jsBridge == null) return;
        plugin.jsBridge.callHandler("singsoundEvaluateUpdateVolume", String.valueOf(volume), new JsCallback() {
            @Override
            public void onCallback(String s) {
            }
        });
    }
}
