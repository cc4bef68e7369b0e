package com.alvivel.android.frameworkbase.jsbridge;

/**
 * The host of a bridge plugin.
 */
public interface JsBridgeObject extends PermissionRequester {
}
