/*
 * Bridge handler that asks Android for the runtime permissions a page names, then reports the
 * result through the host's checkPermissions. Input is JSON such as
 * {"permission":["camera","microphone"]}. Input that can't be parsed, a missing list, or a list
 * with no known names gets {"permission":[false]}. The request only happens when the WebView's
 * context implements PermissionRequester; otherwise the current state is checked directly.
 */
package com.alvivel.android.asc.web;

import com.alvivel.android.asc.ASCSDK;
import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.CallbackFunction;
import com.alvivel.android.frameworkbase.jsbridge.PermissionCallback;
import com.alvivel.android.frameworkbase.jsbridge.PermissionRequester;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionRequestHandler implements BridgeHandler {

    public final WebBridge host;

    public PermissionRequestHandler(WebBridge host) {
        this.host = host;
    }

    @Override
    public void handle(String data, final CallbackFunction callback) {
        Map<String, List<String>> map;
        try {
            // A parse error is logged and handled like absent input.
            map = ASCSDK.getGson().fromJson(data, new PermissionTypeToken(host).getType());
        } catch (Exception e) {
            e.printStackTrace();
            map = null;
        }
        if (map != null && map.containsKey("permission") && map.get("permission") != null) {
            final List<String> permissions = map.get("permission");
            // map web permission names to Android permissions
            List<String> androidPermissions = new ArrayList<>();
            if (permissions != null) {
                // Names are matched ignoring case. Unknown names are skipped here but still reach
                // checkPermissions in the original list.
                for (String permission : permissions) {
                    if ("camera".equalsIgnoreCase(permission)) {
                        androidPermissions.add("android.permission.CAMERA");
                    } else if ("microphone".equalsIgnoreCase(permission)) {
                        androidPermissions.add("android.permission.RECORD_AUDIO");
                    }
                }
            }

            // If no name maps, for example ["location"], nothing is requested and a single false
            // is returned.
            if(androidPermissions.size() == 0){
                HashMap<String, List<Boolean>> resultMap = new HashMap<>();
                resultMap.put("permission", Collections.singletonList(false));
                callback.onCallback(ASCSDK.getGson().toJson(resultMap));
                return;
            }

            if(host.webView.getContext() instanceof PermissionRequester){
                ((PermissionRequester) host.webView.getContext()).requestWebPermissions(androidPermissions.toArray(new String[0]), new PermissionCallback() {
                    @Override
                    public void onResult(boolean granted) {
                        // The granted flag is not used; checkPermissions checks the original web
                        // names again once the requester reports back.
                        host.checkPermissions(permissions, callback);
                    }
                });
            }else {
                host.checkPermissions(permissions, callback);
            }

        } else {
            HashMap<String, List<Boolean>> resultMap = new HashMap<>();
            resultMap.put("permission", Collections.singletonList(false));
            callback.onCallback(ASCSDK.getGson().toJson(resultMap));
        }
    }
}
