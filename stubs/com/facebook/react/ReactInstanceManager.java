/* Stand-in for React Native (com.facebook.react), whose JavaScript engine does not run here: the members the app calls. */
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A React instance. Creating its context makes the React context and the native modules of its
 * packages, then tells the listeners on the main thread; no JavaScript runs.
 */
public class ReactInstanceManager {
    private final Application application;
    private final List<ReactPackage> packages;
    private final List<ReactInstanceEventListener> listeners = new ArrayList<>();
    private final DevSupportManager devSupportManager = new DevSupportManager();
    private volatile ReactContext currentReactContext;
    private boolean startedCreatingContext;
    private DefaultHardwareBackBtnHandler backBtnHandler;
    private final List<ReactRootView> attachedRootViews = new ArrayList<>();

    ReactInstanceManager(Application application, List<ReactPackage> packages) {
        this.application = application;
        this.packages = packages;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    /**
     * React Native throws if this is called a second time; this stub only sets the flag and
     * rebuilds the context.
     */
    public void createReactContextInBackground() {
        startedCreatingContext = true;
        recreateReactContextInBackground();
    }

    /**
     * Builds the context and modules on the calling thread, not in the background, and does not
     * require createReactContextInBackground to have run first, unlike React Native.
     */
    public void recreateReactContextInBackground() {
        final ReactApplicationContext context = new ReactApplicationContext(application);
        for (ReactPackage reactPackage : packages) {
            reactPackage.createNativeModules(context);
        }
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                currentReactContext = context;
                for (ReactInstanceEventListener listener : new ArrayList<>(listeners)) {
                    listener.onReactContextInitialized(context);
                }
            }
        });
    }

    public void attachRootView(ReactRootView rootView) {
        attachedRootViews.add(rootView);
    }

    public boolean hasStartedCreatingInitialContext() {
        return startedCreatingContext;
    }

    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.add(listener);
    }

    public void removeReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.remove(listener);
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler backBtnHandler) {
        this.backBtnHandler = backBtnHandler;
    }

    /**
     * Does nothing, unlike React Native, which passes the pause on to the current React context.
     */
    public void onHostPause(Activity activity) {
    }

    public void onHostDestroy(Activity activity) {
        backBtnHandler = null;
    }

    /** No JavaScript takes the back press, so it goes to the default handler. */
    public void onBackPressed() {
        if (backBtnHandler != null) {
            backBtnHandler.invokeDefaultOnBackPressed();
        }
    }

    public DevSupportManager getDevSupportManager() {
        return devSupportManager;
    }

    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }
}
