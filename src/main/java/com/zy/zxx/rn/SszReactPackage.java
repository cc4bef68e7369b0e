/*
 * Registers the app's React Native native module: it supplies no view managers and one
 * AppBridgeModule built around the AppBridgeInterface given to the constructor, so JavaScript
 * calls reach that bridge.
 */
package com.zy.zxx.rn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.galvevio.common.rn.AppBridgeInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SszReactPackage implements ReactPackage {
    private AppBridgeInterface bridge;

    public SszReactPackage(AppBridgeInterface bridge) {
        this.bridge = bridge;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<NativeModule> createNativeModules(
                                ReactApplicationContext reactContext) {
        // A new list and module are built on every call, so each React context gets its own
        // AppBridgeModule, all sharing the same bridge instance.
        List<NativeModule> modules = new ArrayList<>();

        modules.add(new AppBridgeModule(reactContext, bridge));

        return modules;
    }

}
