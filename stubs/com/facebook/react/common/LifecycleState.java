/* Stand-in for React Native (com.facebook.react), whose JavaScript engine does not run here: the members the app calls. */
package com.facebook.react.common;

/** Where the React instance stands in its host's lifecycle. */
public enum LifecycleState {
    BEFORE_CREATE, BEFORE_RESUME, RESUMED
}
