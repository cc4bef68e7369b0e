/*
 * Handles the JS call singsoundSDKVersion by returning the engine's version name as the plain
 * string reply. With no engine the call returns without invoking the callback, so JS gets no
 * answer.
 */
package com.alvivel.android.singsound;

import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.JsCallback;
import com.alvivel.android.frameworkbase.jsbridge.JsHandler;

// SDK版本号函数
public class SdkVersionHandler implements JsHandler {
    public final SingSoundPlugin plugin;

    public SdkVersionHandler(SingSoundPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void handle(String data, JsCallback callback) {
        if(plugin.debugEnabled)Log.e(plugin.tag, "singsoundSDKVersion : " + data);
        if (plugin.engine == null) return;
        try {
            callback.onCallback(plugin.engine.getVersionName()); // return version string
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
