/*
 * Handles the JS call singsoundDelete. It detaches the listener and request-id callback from the
 * current engine, deletes the engine and clears plugin.engine, so the other handlers return early
 * until singsoundInit runs again.
 */
package com.alvivel.android.singsound;

import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.JsCallback;
import com.alvivel.android.frameworkbase.jsbridge.JsHandler;

// 删除测评函数
public class DeleteHandler implements JsHandler {
    public final SingSoundPlugin plugin;

    public DeleteHandler(SingSoundPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void handle(String data, JsCallback callback) {
        if(plugin.debugEnabled)Log.e(plugin.tag, "singsoundDelete");
        // With no engine there is nothing to do, and JS gets no callback either way.
        if (plugin.engine == null) return;
        plugin.engine.setListener(null);
        plugin.engine.setEvalReturnRequestIdCallback(null);
        plugin.engine.deleteSafe();
        plugin.engine = null;
    }
}
