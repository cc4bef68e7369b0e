/*
 * Bridge handler that replies at once with the current session's userId as uuid and a fixed role
 * of user, serialised with the SDK's Gson. The incoming data is ignored.
 */
package com.alvivel.android.asc.web;

import com.alvivel.android.asc.ASCSDK;
import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.CallbackFunction;

import java.util.HashMap;

public class UserInfoHandler implements BridgeHandler {

    public UserInfoHandler(WebBridge host) {
    }

    @Override
    public void handle(String data, CallbackFunction callback) {
        HashMap<Object, Object> map = new HashMap<>();
        map.put("uuid", ASCSDK.getSession().userId);
        map.put("role", "user");
        callback.onCallback(ASCSDK.getGson().toJson(map));
    }
}
