/*
 * App and user strings copied into logs; valueOrEmpty turns blank ones into an empty string.
 */
package com.alvivel.android.kibana.model;

import com.alvivel.android.asc.api.ASCHelper;

@SuppressWarnings("UnusedReturnValue")
public final class AppInfo {
    public String name, version, environment, uid, userId, mobile, type;

    public final String valueOrEmpty(String s) {
        return ASCHelper.isBlank(s) ? "" : s;
    }
}
