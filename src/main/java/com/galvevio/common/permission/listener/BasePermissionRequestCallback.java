package com.galvevio.common.permission.listener;

/**
 * What a permission request reports its result to: a PermissionListener, or a
 * PermissionRequestTarget with annotated result methods.
 */
public interface BasePermissionRequestCallback {
}
