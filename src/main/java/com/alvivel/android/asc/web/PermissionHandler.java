/*
 * Bridge handler that only checks permission state and requests nothing. It parses the same
 * {"permission":[...]} JSON as PermissionRequestHandler and hands the list straight to the host's
 * checkPermissions.
 */
package com.alvivel.android.asc.web;

import com.alvivel.android.asc.ASCSDK;
import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.CallbackFunction;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionHandler implements BridgeHandler {

    public final WebBridge host;

    public PermissionHandler(WebBridge host) {
        this.host = host;
    }

    @Override
    public void handle(String data, final CallbackFunction callback) {
        Map<String, List<String>> map;
        try {
            // Bad JSON is logged and ends in the reply {"permission":[false]}, as does a missing
            // or null permission entry.
            map = ASCSDK.getGson().fromJson(data, new PermissionTypeToken(host).getType());
        } catch (Exception e) {
            e.printStackTrace();
            map = null;
        }
        if (map != null && map.containsKey("permission") && map.get("permission") != null) {
            final List<String> permissions = map.get("permission");
            host.checkPermissions(permissions, callback);
        } else {
            HashMap<String, List<Boolean>> resultMap = new HashMap<>();
            resultMap.put("permission", Collections.singletonList(false));
            callback.onCallback(ASCSDK.getGson().toJson(resultMap));
        }
    }
}
