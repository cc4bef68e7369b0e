/* Stand-in for React Native (com.facebook.react), whose JavaScript engine does not run here: the members the app calls. */
package com.facebook.react.modules.core;

/** Handles the back button when JavaScript does not. */
public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
