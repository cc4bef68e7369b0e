/* Stand-in for React Native (com.facebook.react), whose JavaScript engine does not run here: the members the app calls. */
package com.facebook.react.bridge;

import android.content.res.AssetManager;

/**
 * The bridge to the JavaScript engine. Without the engine a loaded script is only remembered as
 * the instance's source.
 */
public class CatalystInstance {
    private String sourceURL;

    public void loadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously) {
        this.sourceURL = sourceURL;
    }

    public void loadScriptFromAssets(AssetManager assetManager, String assetURL, boolean loadSynchronously) {
        this.sourceURL = assetURL;
    }

    public String getSourceURL() {
        return sourceURL;
    }
}
