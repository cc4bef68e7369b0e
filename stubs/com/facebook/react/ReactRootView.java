/* Stand-in for React Native (com.facebook.react), whose JavaScript engine does not run here: the members the app calls. */
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/** The view a JavaScript application draws into; it stays empty without the engine. */
public class ReactRootView extends FrameLayout {
    private ReactInstanceManager mReactInstanceManager;
    private String mJSModuleName;
    private Bundle mAppProperties;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        mReactInstanceManager = reactInstanceManager;
        mJSModuleName = moduleName;
        mAppProperties = initialProperties;
    }

    public void unmountReactApplication() {
        mReactInstanceManager = null;
    }

    public void setAppProperties(Bundle appProperties) {
        mAppProperties = appProperties;
    }

    public Bundle getAppProperties() {
        return mAppProperties;
    }

    public String getJSModuleName() {
        return mJSModuleName;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }
}
