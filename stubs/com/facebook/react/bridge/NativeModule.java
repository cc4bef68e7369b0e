/* Stand-in for React Native (com.facebook.react), whose JavaScript engine does not run here: the members the app calls. */
package com.facebook.react.bridge;

/** A Java module that JavaScript can call, known by its name. */
public interface NativeModule {
    String getName();
}
