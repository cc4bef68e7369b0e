package com.alvivel.android.frameworkbase.jsbridge;

/**
 * The activity that hosts a bridge web view and asks for permissions on its behalf.
 */
public interface BridgeHost extends PermissionRequester, JsPermissionRequester {
}
