/*
 * Adapts a permission result for JS. It collapses the array of grant results into one boolean and
 * replies {"granted":true} or {"granted":false} through the JS callback given to
 * RequestPermissionHandler.
 */
package com.alvivel.android.singsound;

import android.content.pm.PackageManager;

import com.alvivel.android.frameworkbase.jsbridge.JsCallback;
import com.alvivel.android.frameworkbase.jsbridge.PermissionResultListener;

import org.json.JSONObject;

// 请求权限的回调
public class PermissionResultCallback implements PermissionResultListener {
    public final JsCallback callback;

    public PermissionResultCallback(SingSoundPlugin outer, JsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(int[] i) {
        // Without a JS callback there is no one to answer, so the result is discarded.
        if (callback == null) return;
        boolean granted = false;
        // Granted only when the array is non-empty and holds no PERMISSION_DENIED entry. Null or
        // empty means not granted; e.g. {0, -1} gives false and {0} gives true.
        if (i != null && i.length > 0) {
            granted = true;
            for (int n : i) {
                if (PackageManager.PERMISSION_DENIED == n) {
                    granted = false;
                    break;
                }
            }
        }
        JSONObject reply = new JSONObject();
        try {
            reply.put("granted", granted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.onCallback(reply.toString());
    }
}
