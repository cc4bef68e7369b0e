package com.alvivel.android.frameworkbase.jsbridge;

/**
 * The same answer, for the callers that take it as onPermissionResult.
 */
public interface PermissionResultCallback extends PermissionCallback {
    void onPermissionResult(boolean granted);

    @Override
    default void onResult(boolean granted) {
        onPermissionResult(granted);
    }
}
