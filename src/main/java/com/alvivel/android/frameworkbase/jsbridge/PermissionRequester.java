package com.alvivel.android.frameworkbase.jsbridge;

/**
 * Asks the user for the runtime permissions that a page needs.
 */
public interface PermissionRequester {
    void requestWebPermissions(String[] permissions, PermissionCallback callback);
}
