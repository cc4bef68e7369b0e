/* Stand-in for React Native (com.facebook.react), whose JavaScript engine does not run here: the members the app calls. */
package com.facebook.react.bridge;

/** Told of an exception thrown by a native module call. */
public interface NativeModuleCallExceptionHandler {
    void handleException(Exception e);
}
