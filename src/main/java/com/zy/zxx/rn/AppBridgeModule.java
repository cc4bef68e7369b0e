/*
 * The app's React Native module: each call that JavaScript makes on "AppBridge" goes to the
 * AppBridgeInterface that SszReactPackage hands in, which finds the page's adapter by its id.
 */
package com.zy.zxx.rn;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.galvevio.common.rn.AppBridgeInterface;
import com.galvevio.common.rn.BaseBridgeModule;

public class AppBridgeModule extends BaseBridgeModule {

    public AppBridgeModule(ReactApplicationContext reactContext, AppBridgeInterface appBridgeInterface) {
        super(reactContext, appBridgeInterface);
    }

    @Override
    public String getName() {
        // React Native shows the module to JavaScript under this returned name, so renaming it
        // breaks every JavaScript call on the module.
        return "AppBridge";
    }

    @ReactMethod
    public void onPageEvent(String pageId) {
        getAppBridgeInterface().onPageEvent(pageId);
    }

    @ReactMethod
    public void sendRequest(String url, ReadableMap param, Boolean response, String pageId) {
        getAppBridgeInterface().sendRequest(url, param, response, pageId);
    }

    @ReactMethod
    public void request(String url, ReadableMap param, String pageId, Callback callback) {
        getAppBridgeInterface().request(url, param, pageId, callback);
    }

    @ReactMethod
    public void openUrl(String url, ReadableMap param, String pageId) {
        getAppBridgeInterface().openUrl(url, param, pageId);
    }

    @ReactMethod
    public void closePage(Boolean response, String pageId) {
        getAppBridgeInterface().closePage(response, pageId);
    }

    @ReactMethod
    public void closePageWithType(int reqType, Boolean response, String pageId) {
        // reqType is passed on unread, so its meaning is set entirely by the interface.
        getAppBridgeInterface().closePageWithType(reqType, response, pageId);
    }
}
