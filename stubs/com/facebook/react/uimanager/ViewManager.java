/* Stand-in for React Native (com.facebook.react), whose JavaScript engine does not run here: the members the app calls. */
package com.facebook.react.uimanager;

/** Makes the native views of one JavaScript component type. */
public abstract class ViewManager {
    public abstract String getName();
}
