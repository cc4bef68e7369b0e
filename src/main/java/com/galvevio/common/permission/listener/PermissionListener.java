/*
 * Callback with separate granted and denied outcomes for a permission request.
 */
package com.galvevio.common.permission.listener;

public interface PermissionListener extends BasePermissionRequestCallback {

    void onGranted();

    void onDenied();
}
