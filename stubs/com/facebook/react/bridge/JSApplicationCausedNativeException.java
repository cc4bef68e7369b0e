/* Stand-in for React Native (com.facebook.react), whose JavaScript engine does not run here: the members the app calls. */
package com.facebook.react.bridge;

/** An error in native code caused by what the JavaScript application asked. */
public class JSApplicationCausedNativeException extends RuntimeException {
    public JSApplicationCausedNativeException(String message) {
        super(message);
    }
}
