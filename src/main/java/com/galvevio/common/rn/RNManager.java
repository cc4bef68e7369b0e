/*
 * Chooses, prepares and runs the JavaScript bundle for a single shared React Native instance, then
 * starts individual modules inside ReactRootViews. Two sources exist: the bundle shipped in
 * assets, and a copy under baseDir that is either downloaded or built by merging a stored patch
 * over the asset files. initAsync drives startup in order: it applies a newer stored patch, builds
 * the ReactInstanceManager, hands it to listeners queued by registerBridge, and then checks the
 * server for a newer archive on an io thread. startReactApp registers a view under a random key
 * and waits for the instance and its React context. It then loads that module's script and asks
 * JavaScript to render it through a device event. The path helpers, the parsed bundleConfig and
 * the per-view maps are state on the singleton, so init and setBaseDir have to run before anything
 * that reads assets or files.
 */
package com.galvevio.common.rn;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.shell.MainReactPackage;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.gson.CustomGson;
import com.galvevio.common.net.NetManager;
import com.galvevio.common.utils.DownloadUtil;
import com.galvevio.common.utils.FileUtils;
import com.galvevio.common.utils.SecureUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * All state lives on the one object returned by getInstance. Callers configure it with init,
 * setBaseDir, setAppVersion, setChannelId and setRequestMode before calling initAsync.
 */
public class RNManager {
    /**
     * When non-null, a method that begins with the quickRedirect check first calls
     * PatchProxy.proxy. If the result isSupported, the method returns that result (or just
     * returns) and skips its own body; while this is null, the bodies run as written.
     */
    public static ChangeQuickRedirect quickRedirect;
    private static final String TAG = "RNManager";

    /**
     * Created lazily by getInstance and cleared by destroy, so the next getInstance after destroy
     * builds a fresh manager with default field values.
     */
    private static RNManager instance;
    /**
     * Application context stored by init. getAssetManager and readAssetConfig dereference it, so
     * init must come before any asset or config read.
     */
    private Context context;
    // 1: 按版本号和补丁版本号请求配置，2: 只按版本号请求配置
    private int requestMode = 1;
    /**
     * When true, startReactApp starts the requested component directly, and
     * createReactInstanceManager enables developer support on the builder. When false, each
     * module's script is loaded separately by loadAndStart.
     */
    private boolean devSupport = false;
    /**
     * Each started root view maps to the UUID string generated for it in startReactApp.
     * unregisterView removes the entry and uses the key to drop the matching adapter and listener.
     */
    private Map<ReactRootView, String> rootViewKeys = new HashMap<>();
    /**
     * Listener per root view key, stored by registerBridge and removed by unregisterView.
     */
    private Map<String, OnRNOperaListenerAdapter> operaListeners = new HashMap<>();
    /**
     * Bridge adapter per root view key; getBridgeAdapter returns null for a key that was never
     * registered or has been unregistered.
     */
    private Map<String, AppBridgeAdapter> bridgeAdapters = new HashMap<>();
    /**
     * Cached result of the last checkLocalBundle call. loadAndStart reads module scripts from the
     * bundle directory when it is true, and from assets when it is false.
     */
    private boolean localBundleValid = false;
    /**
     * Listeners registered before the instance exists. initAsync calls onInstanceReady on each one
     * right after building the instance, then clears the list.
     */
    private List<OnRNOperaListenerAdapter> pendingListeners = new ArrayList<>();
    /**
     * Written by the download listener callbacks and read by the waiting loop in downloadFile. It
     * is volatile so the loop sees writes made on another thread.
     */
    volatile boolean downloadDone = false;
    /**
     * Becomes true on either download outcome. downloadFile spins until it flips, then returns
     * downloadDone.
     */
    private volatile boolean downloadFinished = false;

    // request params
    private int appVersion;
    /**
     * Sent together with appVersion in the config request made by downloadUpdate.
     */
    private String channelId;

    // state
    private ReactInstanceManager reactInstanceManager;
    /**
     * Stored, like the two fields below, so destroy can detach listeners that are still waiting on
     * the instance. Each one-shot listener also removes itself when it fires.
     */
    private ReactInstanceManager.ReactInstanceEventListener startListener;
    private ReactInstanceManager.ReactInstanceEventListener emitListener;
    private ReactInstanceManager.ReactInstanceEventListener contextListener;
    /**
     * Config chosen in createReactInstanceManager: the local one when the local bundle is valid,
     * otherwise the asset one. getModuleId and getModuleFile look modules up in it and return
     * empty strings while it is null.
     */
    private RNBundleConfigBean bundleConfig;

    // path
    private String baseDir;

    /**
     * Returns the shared manager, creating it on the first call or after destroy has cleared it.
     */
    public static RNManager getInstance(){
        if (quickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 1767, new Class[0], RNManager.class);
            if (result.isSupported) {
                return (RNManager) result.result;
            }
        }
        if (instance == null) {
            instance = new RNManager();
        }
        return instance;
    }

    /**
     * Removes the stored start, emit and context listeners from the instance, if one exists, and
     * drops the singleton reference. The ReactInstanceManager field itself is left as it is.
     */
    public void destroy() {
        if (quickRedirect != null) {
            PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 1768, new Class[0], Void.TYPE);
            if (patch.isSupported) {
                return;
            }
        }
        if (reactInstanceManager != null) {
            reactInstanceManager.removeReactInstanceEventListener(startListener);
            reactInstanceManager.removeReactInstanceEventListener(emitListener);
            reactInstanceManager.removeReactInstanceEventListener(contextListener);
        }
        startListener = null;
        emitListener = null;
        contextListener = null;
        instance = null;
    }

    /**
     * Keeps the application context rather than the one passed in, so passing an Activity does not
     * tie the singleton to it.
     */
    public void init(Context context) {
        if (quickRedirect != null) {
            PatchProxyResult patch = PatchProxy.proxy(new Object[]{context}, this, quickRedirect, false, 1769, new Class[]{Context.class}, Void.TYPE);
            if (patch.isSupported) {
                return;
            }
        }
        this.context = context.getApplicationContext();
    }

    /**
     * downloadUpdate handles only 1 and 2. With any other value the request step produces null,
     * and that is reported as no update, ending in onUpdateFinished(false).
     */
    public void setRequestMode(int mode) {
        this.requestMode = mode;
    }

    /**
     * Sent as the app version parameter of both config request variants in downloadUpdate.
     */
    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDevSupport(boolean enable) {
        this.devSupport = enable;
    }

    public boolean isDevSupport() {
        return devSupport;
    }

    /**
     * Depends on the context set by init; it is used for every asset read and copy in this class.
     */
    private AssetManager getAssetManager() {
        if (quickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 1771, new Class[0], AssetManager.class);
            if (result.isSupported) {
                return (AssetManager) result.result;
            }
        }
        return context.getAssets();
    }

    /**
     * The value is joined to "rn" without adding a separator, so it must end with one: a baseDir
     * of "base/" gives "base/rn/".
     */
    public void setBaseDir(String baseDir) {
        this.baseDir = baseDir;
    }

    /**
     * Root of the on-disk layout: rn/patch/<version>/ for stored patches, rn/bundle/ for the
     * active bundle, rn/merge/ for staging, and rn/zip/ for downloads.
     */
    public String getRnDir() {
        if (quickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 1772, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.baseDir + "rn" + File.separator;
    }

    public String getPatchDir() {
        if (quickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 1773, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return getRnDir() + "patch" + File.separator;
    }

    /**
     * Patch folders are named by formatVersion of the asset config. For example, asset version 3
     * with patch 1 resolves to rn/patch/3.1/.
     */
    public String getPatchModuleDir(String patchVersion) {
        if (quickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{patchVersion}, this, quickRedirect, false, 1774, new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return getPatchDir() + patchVersion + File.separator;
    }

    /**
     * Holds the active local bundle: base.js, the module scripts and config.json. checkLocalBundle
     * validates this directory, and both applyUpdate and a successful download write into it.
     */
    public String getBundleDir() {
        if (quickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 1775, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return getRnDir() + "bundle" + File.separator;
    }

    /**
     * Staging area for applyUpdate. It is recreated at the start of each merge and deleted once
     * the merge loop completes.
     */
    public String getMergeDir() {
        if (quickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 1776, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return getRnDir() + "merge" + File.separator;
    }

    /**
     * Target directory for downloaded archives. downloadUpdate recreates it before the download
     * and again after verification, so archives do not accumulate.
     */
    public String getZipDir() {
        if (quickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 1777, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return getRnDir() + "zip" + File.separator;
    }

    /**
     * Passed to the builder as the JS bundle file when the local bundle is valid.
     */
    public String getBundleFilePath() {
        if (quickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 1778, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return getBundleDir() + getBundleAssetName();
    }

    /**
     * Path of config.json inside the bundle directory, which is read by readLocalConfig.
     */
    public String getBundleConfigPath() {
        if (quickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 1779, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return getBundleDir() + getConfigFileName();
    }

    private String getBundlePath(String moduleFile) {
        if (quickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{moduleFile}, this, quickRedirect, false, 1780, new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return getBundleDir() + moduleFile;
    }

    /**
     * Config of the stored patch for one asset version, for example rn/patch/3.1/config.json.
     */
    public String getPatchConfigPath(String patchVersion) {
        if (quickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{patchVersion}, this, quickRedirect, false, 1781, new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return getPatchModuleDir(patchVersion) + getConfigFileName();
    }

    /**
     * Produces the folder name of a patch, for example (3, 1) becomes "3.1".
     */
    private String formatVersion(int version, int patchVersion) {
        if (quickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(version), new Integer(patchVersion)}, this, quickRedirect, false, 1783, new Class[]{Integer.TYPE, Integer.TYPE}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return String.format("%d.%d", new Object[]{Integer.valueOf(version), Integer.valueOf(patchVersion)});
    }

    private String getMergePath(String moduleFile) {
        if (quickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{moduleFile}, this, quickRedirect, false, 1784, new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return getMergeDir() + moduleFile;
    }

    private String getAssetConfigPath() {
        if (quickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 1786, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return getAssetRoot() + getConfigFileName();
    }

    private String getAssetPath(String moduleFile) {
        if (quickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{moduleFile}, this, quickRedirect, false, 1787, new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return getAssetRoot() + moduleFile;
    }

    /**
     * Returns null for a view that was never started or has already been unregistered.
     */
    public String getRootViewKey(ReactRootView rootView) {
        if (quickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, this, quickRedirect, false, 1788, new Class[]{ReactRootView.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return rootViewKeys.get(rootView);
    }

    private boolean isLocalBundleValid() {
        return localBundleValid;
    }

    /**
     * The downloaded bundle counts as usable only if all of these hold: its config parses; it is
     * not older than the asset config (version first, then patch version, with a tie accepted); it
     * lists at least one module; and every listed module file exists in the bundle directory. For
     * example, local 3.1 against asset 3.1 passes the version test, while local 3.0 against asset
     * 3.1 fails it. The result is cached in localBundleValid.
     */
    private boolean checkLocalBundle() {
        if (quickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 1789, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        boolean valid = false;
        RNBundleConfigBean local = getLocalConfigBean();
        if (local != null) {
            RNBundleConfigBean asset = getAssetConfigBean();
            if (local.getVersion() > asset.getVersion() ||
                    (local.getVersion() == asset.getVersion() && local.getPatchVersion() >= asset.getPatchVersion())) {
                List<RNBundleModuleBean> localModules = local.getModules();
                if (localModules != null && !localModules.isEmpty()) {
                    valid = true;
                    Iterator<RNBundleModuleBean> iterator = localModules.iterator();
                    // Stops at the first module file that is missing, leaving valid false.
                    while (true) {
                        if (iterator.hasNext()) {
                            if (!FileUtils.fileExists(getBundlePath(iterator.next().getFile()))) {
                                valid = false;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
        }
        this.localBundleValid = valid;
        return this.localBundleValid;
    }

    /**
     * Looks up the adapter that startReactApp registered under this view's key.
     */
    public AppBridgeAdapter getBridgeAdapter(String rootViewKey) {
        if (quickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{rootViewKey}, this, quickRedirect, false, 1790, new Class[]{String.class}, AppBridgeAdapter.class);
            if (result.isSupported) {
                return (AppBridgeAdapter) result.result;
            }
        }
        return bridgeAdapters.get(rootViewKey);
    }

    /**
     * Registers rootView under a fresh UUID and defers the actual start until the instance exists.
     * registerBridge runs the listener at once if the instance is built; otherwise initAsync runs
     * it later. The key is passed into RNUtil.buildPageBundle along with the caller's properties
     * and entry data.
     */
    public void startReactApp(final ReactRootView rootView, @Nullable final Bundle initialProperties, @Nullable final Bundle extraProps, @Nullable final ReadableMap router, @Nullable final String mainComponentName, final String entryId, final String entryType, AppBridgeAdapter bridgeAdapter, final OnStartReactAppListener listener) {
        if (quickRedirect != null) {
            if (PatchProxy.proxy(new Object[]{rootView, initialProperties, extraProps, router, mainComponentName, entryId, entryType, bridgeAdapter, listener}, this, quickRedirect, false, 1792, new Class[]{ReactRootView.class, Bundle.class, Bundle.class, ReadableMap.class, String.class, String.class, String.class, AppBridgeAdapter.class, OnStartReactAppListener.class}, Void.TYPE).isSupported) {
                return;
            }
        }
        final String rootViewKey = UUID.randomUUID().toString();
        rootViewKeys.put(rootView, rootViewKey);
        registerBridge(rootViewKey, bridgeAdapter, new OnRNOperaListenerAdapter() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onInstanceReady(ReactInstanceManager inst) {
                if (quickRedirect != null) {
                    PatchProxyResult patch = PatchProxy.proxy(new Object[]{inst}, this, quickRedirect, false, 1820, new Class[]{ReactInstanceManager.class}, Void.TYPE);
                    if (patch.isSupported) {
                        return;
                    }
                }
                final Bundle bundle = RNUtil.buildPageBundle(initialProperties, extraProps, router, rootViewKey, entryId, entryType);
                String temp = null;
                try {
                    // A non-empty "module" string in router overrides mainComponentName. For
                    // example, router module "Order" wins over main component "Home". getString
                    // exceptions are caught and leave the main name in use.
                    if (router != null) {
                        temp = router.getString("module");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String componentName = TextUtils.isEmpty(temp) ? mainComponentName : temp;
                // In developer mode the component starts through the normal ReactRootView path,
                // and success is reported immediately, without waiting for a context.
                if (RNManager.this.isDevSupport()) {
                    rootView.startReactApplication(inst, componentName, bundle);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    return;
                }
                // attach a placeholder app first; the real module is rendered once the script is loaded
                RNUtil.setJsModuleName(rootView, "FakeApp");
                // The view receives the instance and properties through RNUtil rather than
                // startReactApplication; loadAndStart supplies the real module's script
                // afterwards.
                RNUtil.setReactInstanceManager(rootView, inst);
                RNUtil.setAppProperties(rootView, bundle);
                // If context creation has already begun, for example for an earlier view, this
                // skips straight to waiting for the context. Only the first view triggers creation
                // below.
                if (inst.hasStartedCreatingInitialContext()) {
                    RNManager.this.startWhenContextReady(rootView, componentName, bundle, listener);
                    return;
                }
                inst.createReactContextInBackground();
                // This listener is kept in contextListener so destroy can detach it. It removes
                // itself after its first call, so a later context recreation does not start this
                // view again.
                RNManager.this.contextListener = new ReactInstanceManager.ReactInstanceEventListener() {
                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public void onReactContextInitialized(ReactContext reactContext) {
                        if (quickRedirect != null) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{reactContext}, this, quickRedirect, false, 1821, new Class[]{ReactContext.class}, Void.TYPE);
                            if (result.isSupported) {
                                return;
                            }
                        }
                        // By the time this fires, the current context is normally set, so
                        // startWhenContextReady proceeds directly to loadAndStart.
                        RNManager.this.startWhenContextReady(rootView, componentName, bundle, listener);
                        RNManager.this.reactInstanceManager.removeReactInstanceEventListener(RNManager.this.contextListener);
                        RNManager.this.contextListener = null;
                    }
                };
                inst.addReactInstanceEventListener(RNManager.this.contextListener);
            }
        });
    }

    /**
     * Calls loadAndStart immediately when the shared instance already has a current context;
     * otherwise it registers a one-shot listener for the next initialized context. If
     * reactInstanceManager is still null, nothing happens and the listener is never notified.
     */
    private void startWhenContextReady(final ReactRootView rootView, final String mainComponentName, final Bundle initialProperties, final OnStartReactAppListener listener) {
        if (quickRedirect != null) {
            if (PatchProxy.proxy(new Object[]{rootView, mainComponentName, initialProperties, listener}, this, quickRedirect, false, 1793, new Class[]{ReactRootView.class, String.class, Bundle.class, OnStartReactAppListener.class}, Void.TYPE).isSupported) {
                return;
            }
        }
        if (this.reactInstanceManager != null) {
            if (this.reactInstanceManager.getCurrentReactContext() != null) {
                loadAndStart(rootView, mainComponentName, initialProperties, listener);
            } else {
                this.startListener = new ReactInstanceManager.ReactInstanceEventListener() {
                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public void onReactContextInitialized(ReactContext reactContext) {
                        if (quickRedirect != null) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{reactContext}, this, quickRedirect, false, 1833, new Class[]{ReactContext.class}, Void.TYPE);
                            if (result.isSupported) {
                                return;
                            }
                        }
                        // Removes itself before loading, so the module is started once even if the
                        // context is created again.
                        RNManager.this.reactInstanceManager.removeReactInstanceEventListener(this);
                        RNManager.this.loadAndStart(rootView, mainComponentName, initialProperties, listener);
                    }
                };
                this.reactInstanceManager.addReactInstanceEventListener(this.startListener);
            }
        }
    }

    /**
     * Loads the module's own script on an io thread, then switches to the main thread to attach
     * the view and send the render event. This order ensures the script has been loaded before
     * RenderModuleEventListener is emitted. The script comes from the bundle directory when
     * localBundleValid is true, and from assets otherwise.
     */
    private void loadAndStart(final ReactRootView rootView, final String mainComponentName, final Bundle initialProperties, final OnStartReactAppListener listener) {
        if (quickRedirect != null) {
            if (PatchProxy.proxy(new Object[]{rootView, mainComponentName, initialProperties, listener}, this, quickRedirect, false, 1794, new Class[]{ReactRootView.class, String.class, Bundle.class, OnStartReactAppListener.class}, Void.TYPE).isSupported) {
                return;
            }
        }
        Observable.just(mainComponentName).subscribeOn(Schedulers.io()).map(new Func1<String, String>() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public String call(String moduleId) {
                if (quickRedirect != null) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{moduleId}, this, quickRedirect, false, 1837, new Class[]{String.class}, String.class);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                }
                // A module name missing from bundleConfig yields an empty file name, so the path
                // resolves to the bundle directory or the asset root itself.
                String file = RNManager.this.getModuleFile(moduleId);
                if (RNManager.this.isLocalBundleValid()) {
                    String bundlePath = RNManager.this.getBundlePath(file);
                    RNUtil.loadScriptFromFile(RNManager.this.reactInstanceManager, bundlePath, bundlePath);
                } else {
                    RNUtil.loadScriptFromAssets(RNManager.this.reactInstanceManager, RNManager.this.getAssetManager(), RNManager.this.getAssetPath(file));
                }
                return moduleId;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onCompleted() {
                if (quickRedirect != null) {
                    PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 1834, new Class[0], Void.TYPE);
                    if (patch.isSupported) {
                        return;
                    }
                }
                // Called after onNext has attached the view and emitted the render event; an
                // exception thrown while loading the script goes to onError instead.
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (quickRedirect != null) {
                    PatchProxyResult patch = PatchProxy.proxy(new Object[]{e}, this, quickRedirect, false, 1835, new Class[]{Throwable.class}, Void.TYPE);
                    if (patch.isSupported) {
                        return;
                    }
                }
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onNext(String moduleId) {
                if (quickRedirect != null) {
                    PatchProxyResult patch = PatchProxy.proxy(new Object[]{moduleId}, this, quickRedirect, false, 1836, new Class[]{String.class}, Void.TYPE);
                    if (patch.isSupported) {
                        return;
                    }
                }
                // Attaching comes before renderModule so the view is mounted when JavaScript
                // receives the event.
                RNUtil.attachRootView(rootView);
                RNManager.this.renderModule(moduleId, initialProperties);
            }
        });
    }

    /**
     * Does nothing before initAsync has built the instance. The one-shot listeners used by
     * startReactApp have already removed themselves, so recreation does not restart views.
     */
    public void recreateReactContext() {
        if (quickRedirect != null) {
            PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 1795, new Class[0], Void.TYPE);
            if (patch.isSupported) {
                return;
            }
        }
        if (this.reactInstanceManager != null) {
            this.reactInstanceManager.recreateReactContextInBackground();
        }
    }

    /**
     * The event carries moduleId, the config id for the module name (empty if the name is
     * unknown), and moduleParam, the page bundle converted to a map. It does nothing while the
     * instance is null.
     */
    private void renderModule(String moduleId, Bundle properties) {
        if (quickRedirect != null) {
            PatchProxyResult patch = PatchProxy.proxy(new Object[]{moduleId, properties}, this, quickRedirect, false, 1796, new Class[]{String.class, Bundle.class}, Void.TYPE);
            if (patch.isSupported) {
                return;
            }
        }
        if (this.reactInstanceManager != null) {
            WritableMap event = Arguments.createMap();
            event.putString("moduleId", getModuleId(moduleId));
            event.putMap("moduleParam", Arguments.fromBundle(properties));
            emitEvent(this.reactInstanceManager.getCurrentReactContext(), "RenderModuleEventListener", event);
        }
    }

    /**
     * Emits immediately when a context exists. Otherwise the event waits in a one-shot listener
     * that fires on the next initialized context. Nothing is sent if the instance has not been
     * built yet. emitListener keeps a reference to the most recently created waiting listener.
     */
    public void sendEvent(final String eventName, @Nullable final WritableMap params) {
        if (quickRedirect != null) {
            PatchProxyResult patch = PatchProxy.proxy(new Object[]{eventName, params}, this, quickRedirect, false, 1797, new Class[]{String.class, WritableMap.class}, Void.TYPE);
            if (patch.isSupported) {
                return;
            }
        }
        if (this.reactInstanceManager != null) {
            ReactContext reactContext = this.reactInstanceManager.getCurrentReactContext();
            if (reactContext != null) {
                emitEvent(reactContext, eventName, params);
                return;
            }
            this.emitListener = new ReactInstanceManager.ReactInstanceEventListener() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void onReactContextInitialized(ReactContext initializedContext) {
                    if (quickRedirect != null) {
                        PatchProxyResult patch = PatchProxy.proxy(new Object[]{initializedContext}, this, quickRedirect, false, 1838, new Class[]{ReactContext.class}, Void.TYPE);
                        if (patch.isSupported) {
                            return;
                        }
                    }
                    RNManager.this.reactInstanceManager.removeReactInstanceEventListener(this);
                    RNManager.this.emitEvent(initializedContext, eventName, params);
                }
            };
            this.reactInstanceManager.addReactInstanceEventListener(this.emitListener);
        }
    }

    /**
     * Delivers through the RCTDeviceEventEmitter JavaScript module, where subscribers listen by
     * eventName; params may be null.
     */
    private void emitEvent(ReactContext context, String eventName, @Nullable WritableMap params) {
        if (quickRedirect != null) {
            PatchProxyResult patch = PatchProxy.proxy(new Object[]{context, eventName, params}, this, quickRedirect, false, 1798, new Class[]{ReactContext.class, String.class, WritableMap.class}, Void.TYPE);
            if (patch.isSupported) {
                return;
            }
        }
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    /**
     * Returns the text of config.json in the bundle directory, which checkLocalBundle,
     * getLatestConfig and createReactInstanceManager parse.
     */
    @Nullable
    private String readLocalConfig() {
        if (quickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 1799, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return FileUtils.readFileToString(getBundleConfigPath());
    }

    @Nullable
    private String readPatchConfig(String patchVersion) {
        if (quickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{patchVersion}, this, quickRedirect, false, 1800, new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return FileUtils.readFileToString(getPatchConfigPath(patchVersion));
    }

    /**
     * Reads the asset-root config through the context set by init.
     */
    @Nullable
    private String readAssetConfig() {
        if (quickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 1801, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return AssetsUtil.readString(this.context.getAssets(), getAssetConfigPath());
    }

    /**
     * Re-reads and re-parses the asset config on every call, and several steps call it repeatedly.
     */
    private RNBundleConfigBean getAssetConfigBean() {
        if (quickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 1802, new Class[0], RNBundleConfigBean.class);
            if (result.isSupported) {
                return (RNBundleConfigBean) result.result;
            }
        }
        return CustomGson.getInstance().fromJson(readAssetConfig(), RNBundleConfigBean.class);
    }

    private RNBundleConfigBean getLocalConfigBean() {
        if (quickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 1803, new Class[0], RNBundleConfigBean.class);
            if (result.isSupported) {
                return (RNBundleConfigBean) result.result;
            }
        }
        return CustomGson.getInstance().fromJson(readLocalConfig(), RNBundleConfigBean.class);
    }

    private RNBundleConfigBean getPatchConfigBean(String patchVersion) {
        if (quickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{patchVersion}, this, quickRedirect, false, 1804, new Class[]{String.class}, RNBundleConfigBean.class);
            if (result.isSupported) {
                return (RNBundleConfigBean) result.result;
            }
        }
        return CustomGson.getInstance().fromJson(readPatchConfig(patchVersion), RNBundleConfigBean.class);
    }

    /**
     * Handles null: if one side is null the other is returned. Otherwise version is compared
     * first, then patch version, and a full tie returns first. For example, first 3.2 against
     * second 3.5 returns second; first 4.0 against second 3.9 returns first; first 3.2 against
     * second 3.2 returns first.
     */
    public RNBundleConfigBean pickNewerConfig(RNBundleConfigBean first, RNBundleConfigBean second) {
        if (quickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{first, second}, this, quickRedirect, false, 1805, new Class[]{RNBundleConfigBean.class, RNBundleConfigBean.class}, RNBundleConfigBean.class);
            if (result.isSupported) {
                return (RNBundleConfigBean) result.result;
            }
        }
        if (second == null) {
            return first;
        }
        if (first == null) {
            return second;
        }
        if (second.getVersion() > first.getVersion()) {
            return second;
        }
        if (second.getVersion() != first.getVersion()) {
            return first;
        }
        if (second.getPatchVersion() > first.getPatchVersion()) {
            return second;
        }
        return first;
    }

    /**
     * The asset config is passed first, so on an exact version tie the asset config is returned.
     */
    public RNBundleConfigBean getLatestConfig() {
        if (quickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 1806, new Class[0], RNBundleConfigBean.class);
            if (result.isSupported) {
                return (RNBundleConfigBean) result.result;
            }
        }
        return pickNewerConfig(getAssetConfigBean(), getLocalConfigBean());
    }

    /**
     * A null config, for example from an unreadable file, keeps the previously set bundleConfig.
     */
    private void setBundleConfig(@Nullable RNBundleConfigBean config) {
        if (config != null) {
            this.bundleConfig = config;
        }
    }

    /**
     * Looks the name up in the config's lazily built name map; returns an empty string when the
     * config, the map or the entry is missing.
     */
    public String getModuleId(String moduleName) {
        if (quickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{moduleName}, this, quickRedirect, false, 1807, new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        RNBundleModuleBean moduleBean = null;
        if (this.bundleConfig != null) {
            Map<String, RNBundleModuleBean> moduleMap = this.bundleConfig.getModuleMap();
            if (moduleMap != null) {
                moduleBean = moduleMap.get(moduleName);
            }
        }
        return moduleBean == null ? "" : moduleBean.getId();
    }

    /**
     * Same lookup as getModuleId, but returns the module's file path relative to the bundle
     * directory or the asset root.
     */
    public String getModuleFile(String moduleName) {
        if (quickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{moduleName}, this, quickRedirect, false, 1808, new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        RNBundleModuleBean moduleBean = null;
        if (this.bundleConfig != null) {
            Map<String, RNBundleModuleBean> moduleMap = this.bundleConfig.getModuleMap();
            if (moduleMap != null) {
                moduleBean = moduleMap.get(moduleName);
            }
        }
        return moduleBean == null ? "" : moduleBean.getFile();
    }

    /**
     * Stores the adapter and listener under the key, replacing any existing entries for that key.
     * A non-null listener then gets onInstanceReady immediately if the instance exists, or is
     * queued until initAsync builds it.
     */
    public void registerBridge(String rootViewKey, AppBridgeAdapter adapter, OnRNOperaListenerAdapter listener) {
        if (quickRedirect != null) {
            PatchProxyResult patch = PatchProxy.proxy(new Object[]{rootViewKey, adapter, listener}, this, quickRedirect, false, 1809, new Class[]{String.class, AppBridgeAdapter.class, OnRNOperaListenerAdapter.class}, Void.TYPE);
            if (patch.isSupported) {
                return;
            }
        }
        bridgeAdapters.put(rootViewKey, adapter);
        operaListeners.put(rootViewKey, listener);
        if (this.reactInstanceManager == null) {
            if (listener != null) {
                this.pendingListeners.add(listener);
            }
        } else if (listener != null) {
            listener.onInstanceReady(this.reactInstanceManager);
        }
    }

    /**
     * Runs in this order: apply a newer stored patch, build the instance on the main thread,
     * notify listeners, then download a newer archive on an io thread and report the result.
     * checkUpdateNeeded has no subscribeOn, so the patch check and file merge run on the thread
     * that calls initAsync. The merge happens before createReactInstanceManager validates the
     * local bundle.
     */
    public void initAsync(final List<ReactPackage> packages, final OnRNOperaListenerAdapter listener) {
        if (quickRedirect != null) {
            PatchProxyResult patch = PatchProxy.proxy(new Object[]{packages, listener}, this, quickRedirect, false, 1810, new Class[]{List.class, OnRNOperaListenerAdapter.class}, Void.TYPE);
            if (patch.isSupported) {
                return;
            }
        }
        checkUpdateNeeded().observeOn(AndroidSchedulers.mainThread()).map(new Func1<Boolean, ReactInstanceManager>() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public ReactInstanceManager call(Boolean hasNewPatch) {
                if (quickRedirect != null) {
                    PatchProxyResult patch = PatchProxy.proxy(new Object[]{hasNewPatch}, this, quickRedirect, false, 1842, new Class[]{Boolean.class}, ReactInstanceManager.class);
                    if (patch.isSupported) {
                        return (ReactInstanceManager) patch.result;
                    }
                }
                // Assigned before the pending listeners run, because their startReactApp callbacks
                // read reactInstanceManager through startWhenContextReady.
                RNManager.this.reactInstanceManager = RNManager.this.createReactInstanceManager(packages, listener);
                if (listener != null) {
                    listener.onInstanceCreated(RNManager.this.reactInstanceManager);
                }
                for (OnRNOperaListenerAdapter pendingListener : RNManager.this.pendingListeners) {
                    if (pendingListener != null) {
                        pendingListener.onInstanceReady(RNManager.this.reactInstanceManager);
                    }
                }
                RNManager.this.pendingListeners.clear();
                return RNManager.this.reactInstanceManager;
            }
        }).observeOn(Schedulers.io()).flatMap(new Func1<ReactInstanceManager, Observable<Boolean>>() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public Observable<Boolean> call(ReactInstanceManager rnInstanceMgr) {
                if (quickRedirect != null) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{rnInstanceMgr}, this, quickRedirect, false, 1841, new Class[]{ReactInstanceManager.class}, Observable.class);
                    if (result.isSupported) {
                        return (Observable) result.result;
                    }
                }
                // Runs on the io thread selected just above, because downloadUpdate blocks while
                // downloading.
                return RNManager.this.downloadUpdate(listener);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onCompleted() {
            }

            // Any exception in the chain ends here, including one from the patch merge or from
            // instance creation. In those cases the instance is never built and the pending
            // listeners are never called.
            @Override
            public void onError(Throwable e) {
                if (quickRedirect != null) {
                    PatchProxyResult patch = PatchProxy.proxy(new Object[]{e}, this, quickRedirect, false, 1839, new Class[]{Throwable.class}, Void.TYPE);
                    if (patch.isSupported) {
                        return;
                    }
                }
                if (listener != null) {
                    listener.onUpdateFinished(false);
                }
            }

            // The value is true only when a newer archive was downloaded, verified and unzipped.
            // "No update" also arrives here as false, right after onNoUpdate.
            @Override
            public void onNext(Boolean success) {
                if (quickRedirect != null) {
                    PatchProxyResult patch = PatchProxy.proxy(new Object[]{success}, this, quickRedirect, false, 1840, new Class[]{Boolean.class}, Void.TYPE);
                    if (patch.isSupported) {
                        return;
                    }
                }
                if (listener != null) {
                    listener.onUpdateFinished(success.booleanValue());
                }
            }
        });
    }

    /**
     * Emits true when no stored patch is newer than the installed config or when the newer patch
     * merged successfully. It emits false when applying the patch failed.
     */
    private Observable<Boolean> checkUpdateNeeded() {
        if (quickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 1811, new Class[0], Observable.class);
            if (result.isSupported) {
                return (Observable) result.result;
            }
        }
        return Observable.just((Object) null).map(new Func1<Object, Boolean>() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public Boolean call(Object ignore) {
                if (quickRedirect != null) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{ignore}, this, quickRedirect, false, 1822, new Class[]{Object.class}, Boolean.class);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                }
                boolean canUsePatch = false;
                RNBundleConfigBean asset = RNManager.this.getAssetConfigBean();
                if (asset != null) {
                    // Looks for the patch stored for the asset's own version. For example, asset
                    // 3.1 reads rn/patch/3.1/config.json.
                    RNBundleConfigBean patchConfig = RNManager.this.getPatchConfigBean(RNManager.this.formatVersion(asset.getVersion(), asset.getPatchVersion()));
                    if (patchConfig != null) {
                        RNBundleConfigBean current = RNManager.this.getLocalConfigBean();
                        RNBundleConfigBean last = RNManager.this.pickNewerConfig(asset, current);
                        // The patch must be strictly newer than the newer of the asset and local
                        // configs. For example, with asset 3.1 and local 3.2, a patch at 3.2 is
                        // skipped and one at 3.3 is applied.
                        canUsePatch = patchConfig.getVersion() > last.getVersion() || (patchConfig.getVersion() == last.getVersion() && patchConfig.getPatchVersion() > last.getPatchVersion());
                    }
                }
                return Boolean.valueOf(canUsePatch);
            }
        }).map(new Func1<Boolean, Boolean>() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public Boolean call(Boolean canUsePatch) {
                if (quickRedirect != null) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{canUsePatch}, this, quickRedirect, false, 1843, new Class[]{Boolean.class}, Boolean.class);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                }
                if (canUsePatch.booleanValue()) {
                    return Boolean.valueOf(RNManager.this.applyUpdate());
                }
                return true;
            }
        });
    }

    /**
     * Copies every asset-root entry whose name contains "drawable-" and is a directory into the
     * merge directory, and stops at the first copy that fails. If listing throws IOException, the
     * exception is printed and the current result is returned.
     */
    private boolean checkDrawableAssets() {
        if (quickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 1812, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        AssetManager assetMgr = getAssetManager();
        boolean res = true;
        try {
            String[] names = assetMgr.list(getAssetRoot());
            int count = names.length;
            int index = 0;
            while (true) {
                if (index >= count) {
                    break;
                }
                String name = names[index];
                if (name.contains("drawable-")) {
                    String assetSource = getAssetPath(name);
                    if (AssetsUtil.isDirectory(assetMgr, assetSource)) {
                        res = AssetsUtil.copyDirectory(assetMgr, assetSource, getMergePath(name));
                    }
                    if (!res) {
                        break;
                    }
                }
                index++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Copies each module file listed in the asset config into the merge directory, then
     * config.json, stopping at the first failure. When the asset config is null it copies nothing
     * and returns true.
     */
    private boolean checkAssetBundles() {
        if (quickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 1813, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        boolean res = true;
        AssetManager assetMgr = getAssetManager();
        RNBundleConfigBean asset = getAssetConfigBean();
        if (asset != null) {
            Iterator<RNBundleModuleBean> iterator = asset.getModules().iterator();
            while (true) {
                if (iterator.hasNext()) {
                    String moduleFile = iterator.next().getFile();
                    res = AssetsUtil.copyFile(assetMgr, getAssetPath(moduleFile), getMergePath(moduleFile));
                    if (!res) {
                        break;
                    }
                } else {
                    break;
                }
            }
            if (res) {
                String configFile = getConfigFileName();
                res = AssetsUtil.copyFile(assetMgr, getAssetPath(configFile), getMergePath(configFile));
            }
        }
        return res;
    }

    /**
     * Drawables are copied first; module files are copied only when every drawable copy succeeded.
     */
    private boolean checkAssets() {
        if (quickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 1814, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        boolean res = checkDrawableAssets();
        if (res) {
            return checkAssetBundles();
        }
        return res;
    }

    /**
     * Builds a complete bundle in the merge directory. It starts with a fresh copy of the asset
     * drawables, module scripts and config, then overlays the patch folder: drawable directories
     * are copied on top, .patch files are applied as text patches, and every other entry,
     * including config.json, replaces the merged file. On success the merge directory is copied
     * into the bundle directory and the patch folder is deleted.
     */
    private boolean applyUpdate() {
        if (quickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 1815, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        RNBundleConfigBean assetConfig = getAssetConfigBean();
        String patchDir = getPatchModuleDir(formatVersion(assetConfig.getVersion(), assetConfig.getPatchVersion()));
        File dir = new File(patchDir);
        // If no folder exists for the current asset version, the result is false, and nothing in
        // the merge or bundle directories is touched.
        if (!dir.exists()) {
            return false;
        }
        AssetManager assetMgr = getAssetManager();
        FileUtils.recreateDirectory(getMergeDir());
        boolean res = checkAssets();
        if (!res) {
            return false;
        }
        // Entries whose names contain ".zip" are skipped.
        for (String edge : dir.list(new FilenameFilter() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public boolean accept(File dir, String name) {
                if (quickRedirect != null) {
                    PatchProxyResult patch = PatchProxy.proxy(new Object[]{dir, name}, this, quickRedirect, false, 1823, new Class[]{File.class, String.class}, Boolean.TYPE);
                    if (patch.isSupported) {
                        return ((Boolean) patch.result).booleanValue();
                    }
                }
                return !name.contains(".zip");
            }
        })) {
            if (edge.contains("drawable")) {
                String src = patchDir + edge;
                if (new File(src).isDirectory()) {
                    res = FileUtils.copyDirectory(src, getMergePath(edge));
                }
            } else if (edge.endsWith(".patch")) {
                // apply the text patch to the bundled asset of the same name
                String moduleFile = edge.substring(0, edge.indexOf(".patch"));
                // For an entry main.js.patch the target is main.js. Its asset text is the base,
                // and the patched text overwrites the copy that checkAssetBundles already placed
                // in the merge directory.
                String patchBase = AssetsUtil.readString(assetMgr, getAssetPath(moduleFile));
                String patchEdge = FileUtils.readFileToString(patchDir + edge);
                diff_match_patch dmp = new diff_match_patch();
                // Uses diff_match_patch: patch_fromText parses the patch text, and element 0 of
                // the patch_apply result holds the patched string.
                Object[] arr = dmp.patch_apply((LinkedList) dmp.patch_fromText(patchEdge), patchBase);
                if (arr.length > 0) {
                    res = FileUtils.writeString(getMergePath(moduleFile), (String) arr[0], false);
                }
            } else {
                String src = patchDir + edge;
                String dst = getMergePath(edge);
                // The existing merged file is removed so the copy from the patch folder fully
                // replaces it.
                FileUtils.deleteFile(dst);
                res = FileUtils.copyFile(src, dst);
            }
            // The first failed entry returns false before the cleanup below, so the merge
            // directory and the patch folder are left on disk.
            if (!res) {
                return false;
            }
        }
        if (res) {
            res = FileUtils.copyDirectory(getMergeDir(), getBundleDir());
        }
        if (res) {
            // The patch folder is removed only after a successful copy, so after a failed merge it
            // is still there for checkUpdateNeeded on the next initAsync.
            FileUtils.deleteDirectory(patchDir);
        }
        FileUtils.deleteDirectory(getMergeDir());
        return res;
    }

    /**
     * Four steps: request the remote config for the asset version; decide whether it is newer than
     * the latest installed config; download the archive; then verify it and unzip it into the
     * bundle directory. A step passes null or false forward to stop the later ones. holder carries
     * the remote config from the decision step to the download and verification steps.
     */
    private Observable<Boolean> downloadUpdate(final OnRNOperaListenerAdapter listener) {
        if (quickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, this, quickRedirect, false, 1816, new Class[]{OnRNOperaListenerAdapter.class}, Observable.class);
            if (result.isSupported) {
                return (Observable) result.result;
            }
        }
        // carries the remote config between the steps of the chain
        class ConfigHolder {
            NetRNBundleConfigBean config;
        }
        final ConfigHolder holder = new ConfigHolder();
        return Observable.just(getAssetConfigBean()).map(new Func1<RNBundleConfigBean, NetRNBundleConfigBean>() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public NetRNBundleConfigBean call(RNBundleConfigBean config) {
                if (quickRedirect != null) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{config}, this, quickRedirect, false, 1827, new Class[]{RNBundleConfigBean.class}, NetRNBundleConfigBean.class);
                    if (result.isSupported) {
                        return (NetRNBundleConfigBean) result.result;
                    }
                }
                NetRNBundleConfigBean bean = null;
                try {
                    NetRNBundleConfigResultBean resultBean = null;
                    // Mode 1 sends both asset version numbers, and mode 2 sends only the main
                    // version.
                    if (RNManager.this.requestMode == 1) {
                        resultBean = NetManager.getInstance().fetchRnBundleConfig(RNManager.this.appVersion, RNManager.this.channelId, config.getVersion(), config.getPatchVersion());
                    } else if (RNManager.this.requestMode == 2) {
                        resultBean = NetManager.getInstance().fetchRnBundleConfigByOrigin(RNManager.this.appVersion, RNManager.this.channelId, config.getVersion());
                    }
                    // A failed response or a thrown exception both yield null, which the next step
                    // treats as no update.
                    if (resultBean != null && resultBean.isSuccess()) {
                        bean = resultBean.getData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bean;
            }
        }).map(new Func1<NetRNBundleConfigBean, Boolean>() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public Boolean call(NetRNBundleConfigBean remote) {
                if (quickRedirect != null) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{remote}, this, quickRedirect, false, 1826, new Class[]{NetRNBundleConfigBean.class}, Boolean.class);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                }
                boolean updateNeeded = false;
                if (remote == null) {
                    return false;
                }
                RNBundleConfigBean current = RNManager.this.getLatestConfig();
                if (current == null) {
                    return false;
                }
                // The remote target version is compared first, then patch version. For example,
                // with current 3.2, remote 3.3 or 4.0 triggers an update and remote 3.2 does not.
                if (remote.getTargetVersion() > current.getVersion() || (remote.getTargetVersion() == current.getVersion() && remote.getPatchVersion() > current.getPatchVersion())) {
                    updateNeeded = true;
                }
                if (updateNeeded) {
                    // holder.config is set only on the update path, which is the only path where
                    // the next two steps read it.
                    holder.config = remote;
                }
                return Boolean.valueOf(updateNeeded);
            }
        }).map(new Func1<Boolean, String>() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public String call(Boolean updateNeeded) {
                if (quickRedirect != null) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{updateNeeded}, this, quickRedirect, false, 1825, new Class[]{Boolean.class}, String.class);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                }
                String zipFilePath = null;
                if (updateNeeded.booleanValue()) {
                    if (listener != null) {
                        listener.onDownloadStart();
                    }
                    String dirPath = RNManager.this.getZipDir();
                    FileUtils.recreateDirectory(dirPath);
                    String zipUrl = holder.config.getPatchUrl();
                    if (!TextUtils.isEmpty(zipUrl)) {
                        // The last path segment becomes the local file name. For example, a URL
                        // ending in pkg/b.zip is saved as rn/zip/b.zip. URLs without a "/" are not
                        // downloaded.
                        String[] arr = zipUrl.split("/");
                        if (arr.length > 1) {
                            String fileName = arr[arr.length - 1];
                            String uri = arr[arr.length - 2] + "/" + fileName;
                            String filePath = dirPath + fileName;
                            // downloadFile blocks until the download finishes. A failure leaves
                            // zipFilePath null, which the last step turns into false.
                            if (RNManager.this.downloadFile(zipUrl, dirPath)) {
                                zipFilePath = filePath;
                            }
                        }
                    }
                } else {
                    // Returning null with no download makes the final step emit false.
                    if (listener != null) {
                        listener.onNoUpdate();
                    }
                }
                return zipFilePath;
            }
        }).map(new Func1<String, Boolean>() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public Boolean call(String filePath) {
                if (quickRedirect != null) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath}, this, quickRedirect, false, 1824, new Class[]{String.class}, Boolean.class);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                }
                if (TextUtils.isEmpty(filePath)) {
                    return false;
                }
                boolean res = true;
                byte[] bytes = FileUtils.readFileToBytes(filePath);
                String digest = null;
                if (bytes != null) {
                    digest = SecureUtil.md5Hex(bytes);
                }
                // The MD5 hex digest of the downloaded bytes must equal the checksum field of the
                // remote config. On a mismatch, or if the file cannot be read, the bundle
                // directory is left untouched.
                if (TextUtils.isEmpty(digest) || !digest.equals(holder.config.getSha1())) {
                    res = false;
                }
                if (res) {
                    // The old bundle is cleared before unzipping. If unzipping fails, the partial
                    // result is also removed, so the next checkLocalBundle finds no config and
                    // falls back to assets.
                    FileUtils.deleteDirectory(RNManager.this.getBundleDir());
                    res = FileUtils.unzipFile(filePath, RNManager.this.getBundleDir());
                    if (!res) {
                        FileUtils.deleteDirectory(RNManager.this.getBundleDir());
                    }
                }
                // Runs on both outcomes, so the archive is not kept.
                FileUtils.recreateDirectory(RNManager.this.getZipDir());
                return Boolean.valueOf(res);
            }
        });
    }

    /**
     * Resets both flags, starts DownloadUtil, and then busy-waits on downloadFinished, so the
     * calling thread is occupied until a listener callback sets it. In this class it is called
     * from the io thread inside downloadUpdate.
     */
    private boolean downloadFile(String pathFrom, String pathTo) {
        if (quickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{pathFrom, pathTo}, this, quickRedirect, false, 1817, new Class[]{String.class, String.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        this.downloadDone = false;
        this.downloadFinished = false;
        DownloadUtil downloadUtil = new DownloadUtil(pathFrom, pathTo, "") {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onPrepare() {
                if (quickRedirect != null) {
                    PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 1828, new Class[0], Void.TYPE);
                    if (patch.isSupported) {
                        return;
                    }
                }
                super.onPrepare();
            }
        };
        downloadUtil.setListener(new DownloadUtil.Listener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onComplete() {
                if (quickRedirect != null) {
                    PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 1829, new Class[0], Void.TYPE);
                    if (patch.isSupported) {
                        return;
                    }
                }
                super.onComplete();
                // Sets downloadDone before downloadFinished, so the loop sees the final result as
                // soon as it exits.
                RNManager.this.downloadDone = true;
                RNManager.this.downloadFinished = true;
            }

            @Override
            public void onError(Throwable throwable) {
                if (quickRedirect != null) {
                    PatchProxyResult patch = PatchProxy.proxy(new Object[]{throwable}, this, quickRedirect, false, 1830, new Class[]{Throwable.class}, Void.TYPE);
                    if (patch.isSupported) {
                        return;
                    }
                }
                super.onError(throwable);
                // A failure still sets downloadFinished, so the waiting loop ends and returns
                // false.
                RNManager.this.downloadDone = false;
                RNManager.this.downloadFinished = true;
            }
        });
        downloadUtil.startDownload();
        // block until the download listener reports success or failure
        while (!this.downloadFinished) {
        }
        return this.downloadDone;
    }

    /**
     * True once initAsync has built the instance; destroy does not reset it.
     */
    public boolean isReactReady() {
        return this.reactInstanceManager != null;
    }

    /**
     * checkLocalBundle runs here, and bundleConfig is parsed from the matching config. The
     * downloaded base.js is set as the JS bundle file only when the local bundle is valid;
     * otherwise the builder keeps base.js from assets through setBundleAssetName. Caller packages
     * are added after MainReactPackage.
     */
    public ReactInstanceManager createReactInstanceManager(List<ReactPackage> reactPackages, final OnRNOperaListenerAdapter listener) {
        if (quickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{reactPackages, listener}, this, quickRedirect, false, 1818, new Class[]{List.class, OnRNOperaListenerAdapter.class}, ReactInstanceManager.class);
            if (result.isSupported) {
                return (ReactInstanceManager) result.result;
            }
        }
        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder().setApplication((Application) ResourcesManager.getInstance().getContext()).setBundleAssetName(getBundleAssetName()).setJSMainModuleName("index.android").addPackage(new MainReactPackage()).setUseDeveloperSupport(isDevSupport()).setInitialLifecycleState(LifecycleState.RESUMED);
        if (reactPackages != null) {
            for (ReactPackage reactPackage : reactPackages) {
                builder.addPackage(reactPackage);
            }
        }
        // Native module exceptions are reported through CrashReport, after which shouldDownload is
        // called on the UI thread; its boolean return is not used here.
        builder.setNativeModuleCallExceptionHandler(new NativeModuleCallExceptionHandler() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void handleException(Exception e) {
                if (quickRedirect != null) {
                    PatchProxyResult patch = PatchProxy.proxy(new Object[]{e}, this, quickRedirect, false, 1831, new Class[]{Exception.class}, Void.TYPE);
                    if (patch.isSupported) {
                        return;
                    }
                }
                CrashReport.postCatchedException(e);
                UiThreadUtil.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public void run() {
                        if (quickRedirect != null) {
                            PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 1832, new Class[0], Void.TYPE);
                            if (patch.isSupported) {
                                return;
                            }
                        }
                        if (listener != null) {
                            listener.shouldDownload();
                        }
                    }
                });
            }
        });
        String configStr = null;
        // Must run before the isLocalBundleValid reads below, which would otherwise use a stale
        // result.
        checkLocalBundle();
        if (isLocalBundleValid()) {
            configStr = readLocalConfig();
        } else {
            configStr = readAssetConfig();
        }
        // A config that fails to parse leaves the previous bundleConfig in place, because
        // setBundleConfig ignores null.
        setBundleConfig(CustomGson.getInstance().fromJson(configStr, RNBundleConfigBean.class));
        if (isLocalBundleValid()) {
            builder.setJSBundleFile(getBundleFilePath());
        }
        return builder.build();
    }

    /**
     * Removes the view's key and uses it to drop its adapter and listener, then unmounts the view.
     * A view that was never started has no key, so only the unmount runs; a null view is accepted
     * and skipped.
     */
    public void unregisterView(ReactRootView rootView) {
        if (quickRedirect != null) {
            PatchProxyResult patch = PatchProxy.proxy(new Object[]{rootView}, this, quickRedirect, false, 1819, new Class[]{ReactRootView.class}, Void.TYPE);
            if (patch.isSupported) {
                return;
            }
        }
        String rootViewKey = rootViewKeys.remove(rootView);
        if (!TextUtils.isEmpty(rootViewKey)) {
            operaListeners.remove(rootViewKey);
            bridgeAdapters.remove(rootViewKey);
        }
        if (rootView != null) {
            rootView.unmountReactApplication();
        }
    }

    private String getAssetRoot() {
        return "";
    }

    /**
     * File name of the main bundle, shared by the assets and the bundle directory.
     */
    public String getBundleAssetName() {
        return "base.js";
    }

    /**
     * Config file name used in the asset root, the bundle, patch and merge directories.
     */
    public String getConfigFileName() {
        return "config.json";
    }

    public interface OnRNOperaListener {
    }

    /**
     * Parsed from config.json; its version and patch version order bundles, and modules lists
     * every module's name, id and file.
     */
    public static class RNBundleConfigBean {
        public static ChangeQuickRedirect quickRedirect;
        @SerializedName("version")
        private int version;
        @SerializedName("patch_version")
        private int patchVersion;
        @SerializedName("modules")
        private List<RNBundleModuleBean> modules;
        /**
         * Not read from JSON. It is built on first use from modules keyed by name, where a later
         * duplicate name overwrites an earlier one. It is built once, so later changes to modules
         * are not reflected.
         */
        private Map<String, RNBundleModuleBean> moduleMap;

        public int getVersion() {
            return this.version;
        }

        public int getPatchVersion() {
            return this.patchVersion;
        }

        public List<RNBundleModuleBean> getModules() {
            return this.modules;
        }

        public Map<String, RNBundleModuleBean> getModuleMap() {
            if (quickRedirect != null) {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 1844, new Class[0], Map.class);
                if (result.isSupported) {
                    return (Map) result.result;
                }
            }
            // Remains null when modules is null, which makes the module lookups return empty
            // strings.
            if (this.moduleMap == null && this.modules != null) {
                this.moduleMap = new HashMap<>();
                for (RNBundleModuleBean item : this.modules) {
                    this.moduleMap.put(item.getName(), item);
                }
            }
            return this.moduleMap;
        }
    }

    /**
     * name is the key used by startReactApp and the router, file is the script path relative to
     * the bundle directory or asset root, and id is sent as moduleId in the render event.
     */
    public static class RNBundleModuleBean {
        @SerializedName("file")
        private String file;
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;

        public String getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        public String getFile() {
            return this.file;
        }
    }

    /**
     * Default no-op callbacks, so callers override only the ones they need.
     */
    public static abstract class OnRNOperaListenerAdapter implements OnRNOperaListener {
        public void onDownloadStart() {
        }

        public void onUpdateFinished(boolean success) {
        }

        /**
         * Called on the UI thread after a native module exception; its return value is not used in
         * this class.
         */
        public boolean shouldDownload() {
            return false;
        }

        public void onNoUpdate() {
        }

        /**
         * Called by initAsync right after the instance is built, before queued listeners receive
         * onInstanceReady.
         */
        public void onInstanceCreated(ReactInstanceManager inst) {
        }

        public void onInstanceReady(ReactInstanceManager inst) {
        }
    }

    /**
     * onSuccess runs on the main thread after the render event, or synchronously in developer
     * mode; onFailure runs when loading the module script throws.
     */
    public interface OnStartReactAppListener {
        void onFailure();

        void onSuccess();
    }
}
