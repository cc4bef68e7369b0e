package com.alvivel.android.frameworkbase.jsbridge;

/**
 * Asks the user for the microphone, for the plugins that record.
 */
public interface JsPermissionRequester {
    void requestRecordAudioPermission(PermissionResultListener listener);
}
