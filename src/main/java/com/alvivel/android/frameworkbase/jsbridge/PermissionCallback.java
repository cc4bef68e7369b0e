package com.alvivel.android.frameworkbase.jsbridge;

/**
 * Whether every permission asked for was granted.
 */
public interface PermissionCallback {
    void onResult(boolean granted);
}
