/*
 * Handles the JS call singsoundRequestPermission by handing the request to the activity's
 * JsPermissionRequester. The answer comes back through PermissionResultCallback as
 * {"granted":...}.
 */
package com.alvivel.android.singsound;

import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.JsCallback;
import com.alvivel.android.frameworkbase.jsbridge.JsHandler;
import com.alvivel.android.frameworkbase.jsbridge.JsPermissionRequester;

import org.json.JSONObject;

// 请求权限
public class RequestPermissionHandler implements JsHandler {
    public final SingSoundPlugin plugin;

    public RequestPermissionHandler(SingSoundPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void handle(String data, JsCallback callback) {
        if(plugin.debugEnabled)Log.e(plugin.tag, "singsoundRequestPermission : " + data);
        JsPermissionRequester requester = plugin.permissionRequester;
        // The requester is null when the activity does not implement JsPermissionRequester. JS
        // then gets granted false at once, or nothing if it passed no callback.
        if (requester == null) {
            if (callback != null) {
                JSONObject reply = new JSONObject();
                try {
                    reply.put("granted", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onCallback(reply.toString());
            }
        } else {
            requester.requestRecordAudioPermission(new PermissionResultCallback(plugin, callback));
        }
    }
}
