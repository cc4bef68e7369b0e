package com.galvevio.common.permission.listener;

/**
 * A permission callback whose methods marked with PermissionGranted or PermissionDenied receive
 * the result of the request with the same code.
 */
public interface PermissionRequestTarget extends BasePermissionRequestCallback {
}
