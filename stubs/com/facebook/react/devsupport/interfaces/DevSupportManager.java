/* Stand-in for React Native (com.facebook.react), whose JavaScript engine does not run here: the members the app calls. */
package com.facebook.react.devsupport.interfaces;

/** The developer tools of a React instance; there are none without the engine. */
public class DevSupportManager {
    public void showDevOptionsDialog() {
    }
}
