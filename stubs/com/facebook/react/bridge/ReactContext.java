/* Stand-in for React Native (com.facebook.react), whose JavaScript engine does not run here: the members the app calls. */
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;

/**
 * The context of a React instance. With no JavaScript engine here, the JavaScript modules it
 * hands out take every call and drop it.
 */
public class ReactContext extends ContextWrapper {
    private final CatalystInstance catalystInstance = new CatalystInstance();

    public ReactContext(Context base) {
        super(base);
    }

    public CatalystInstance getCatalystInstance() {
        return catalystInstance;
    }

    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJSModule(Class<T> moduleInterface) {
        return (T) Proxy.newProxyInstance(moduleInterface.getClassLoader(), new Class[]{moduleInterface},
                (proxy, method, args) -> null);
    }
}
