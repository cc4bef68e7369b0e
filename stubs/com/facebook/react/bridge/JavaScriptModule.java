/* Stand-in for React Native (com.facebook.react), whose JavaScript engine does not run here: the members the app calls. */
package com.facebook.react.bridge;

/** A JavaScript module that Java calls. */
public interface JavaScriptModule {
}
