/*
 * Abstract base for React Native native modules. It can optionally hold an AppBridgeInterface
 * supplied at construction, and subclasses reach it through getAppBridgeInterface.
 */
package com.galvevio.common.rn;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.meituan.robust.ChangeQuickRedirect;

public abstract class BaseBridgeModule extends ReactContextBaseJavaModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null when the single-argument constructor was used, so subclasses must handle a missing
     * interface.
     */
    private AppBridgeInterface mAppBridgeInterface;

    public BaseBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    public BaseBridgeModule(ReactApplicationContext reactContext, AppBridgeInterface appBridgeInterface) {
        super(reactContext);
        mAppBridgeInterface = appBridgeInterface;
    }

    public AppBridgeInterface getAppBridgeInterface() {
        return mAppBridgeInterface;
    }
}
