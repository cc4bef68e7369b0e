/*
 * Gson type token for Map<String, List<String>>; the WebBridge argument is ignored.
 */
package com.alvivel.android.asc.web;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class PermissionTypeToken extends TypeToken<Map<String, List<String>>> {
    public PermissionTypeToken(WebBridge webBridge) {

    }
}
