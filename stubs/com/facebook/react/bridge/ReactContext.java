/* Stand-in for React Native (com.facebook.react), whose JavaScript engine does not run here: the members the app calls. */
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The context of a React instance. With no JavaScript engine here, the JavaScript modules it
 * hands out take every call and keep it, in order, as JavaScript would receive it.
 */
public class ReactContext extends ContextWrapper {
    private final CatalystInstance catalystInstance = new CatalystInstance();
    private final List<Object[]> jsCalls = new CopyOnWriteArrayList<>();

    public ReactContext(Context base) {
        super(base);
    }

    public CatalystInstance getCatalystInstance() {
        return catalystInstance;
    }

    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJSModule(Class<T> moduleInterface) {
        return (T) Proxy.newProxyInstance(moduleInterface.getClassLoader(), new Class[]{moduleInterface},
                (proxy, method, args) -> {
                    jsCalls.add(new Object[]{method.getName(), args});
                    return null;
                });
    }

    /** The calls that JavaScript has been sent: each its method's name and its arguments. */
    public List<Object[]> getJsCalls() {
        return new ArrayList<>(jsCalls);
    }
}
