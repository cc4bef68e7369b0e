/*
 * Handles the JS call singsoundInit by replacing any existing engine with a fresh one. The new
 * engine is built from the JSON config that JS sends, merged with the plugin's stored credentials.
 * Success is not reported here: the engine later calls EngineListener.onReady, which posts
 * InitSucceededNotifier. Any exception during setup posts InitFailedNotifier instead.
 */
package com.alvivel.android.singsound;

import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.JsCallback;
import com.alvivel.android.frameworkbase.jsbridge.JsHandler;
import com.xs.SingEngine;

import org.json.JSONObject;

// 初始化测评函数
public class InitHandler implements JsHandler {

    public final SingSoundPlugin plugin;

    public InitHandler(SingSoundPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void handle(String data, JsCallback callback) {
        if(plugin.debugEnabled)Log.e(plugin.tag, "singsoundInit : " + data);
        // Null or empty data does nothing at all, and JS gets neither a success nor a failure
        // notice.
        if (data != null && data.length() > 0) {
            if (plugin.engine != null) {
                // The plugin's listener and request-id callback are detached from the old engine
                // before it is deleted and dropped.
                plugin.engine.setListener(null);
                plugin.engine.setEvalReturnRequestIdCallback(null);
                plugin.engine.deleteSafe();
                plugin.engine = null;
            }

            try {
                plugin.engine = SingEngine.newInstance(plugin.jsBridge.getContext().getApplicationContext());
                JSONObject json = new JSONObject(data);
                // put replaces any appKey or secretKey that JS supplied, so the stored credentials
                // always win. Credentials changed through setCredentials take effect on the next
                // init.
                json.put("appKey", plugin.appKey);
                json.put("secretKey", plugin.secretKey);

                plugin.engine.setLogEnable(plugin.debugEnabled ? 1 : 0);
                plugin.engine.switchLog(plugin.debugEnabled, plugin.debugEnabled);

                // A non-Boolean isVad value throws ClassCastException, which lands in the catch
                // below and reports init failure.
                Boolean isVad = (Boolean) json.opt("isVad");
                if (isVad != null && isVad.booleanValue() == true) {
                    plugin.engine.setOpenVad(true, "vad.0.1.bin");
                } else {
                    plugin.engine.setOpenVad(false, null);
                }

                SingEngine engine = plugin.engine;
                // The listener is created once and reused by every later engine.
                if (plugin.engineListener == null) {
                    plugin.engineListener = new SingSoundPlugin.EngineListener(plugin);
                }
                engine.setListener(plugin.engineListener);
                engine.setEvalReturnRequestIdCallback(plugin.engineListener);
                engine.setNewCfg(json);
                engine.createEngine();

            } catch (Exception e) {
                // A partly set-up engine is detached, deleted and dropped when a step in the try failed.
                e.printStackTrace();
                if (plugin.engine != null) {
                    plugin.engine.setListener(null);
                    plugin.engine.setEvalReturnRequestIdCallback(null);
                    plugin.engine.deleteSafe();
                    plugin.engine = null;
                }
                // 回调初始化结果给用户失败
                if (plugin.activity != null)
                    plugin.activity.runOnUiThread(new InitFailedNotifier(plugin));
            }
        }
    }
}
