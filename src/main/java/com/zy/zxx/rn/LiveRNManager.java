/*
 * Runs React Native pages inside the app and connects them to native screens. A single instance,
 * created by init, sets up the shared RN runtime and the network and storage services. It then
 * starts root views one at a time through a queue kept in mRACMap and the
 * mStartingReactApplication flag. Each started page gets an AppBridgeAdapter that turns requests
 * and URL opens from JavaScript into Cargo messages for the caller's IObserver. Lifecycle, login
 * and app-state events travel the other way through sendEventToRN.
 */
package com.zy.zxx.rn;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.BV.LinearGradient.LinearGradientPackage;
import com.RNFetchBlob.RNFetchBlobPackage;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.horcrux.svg.SvgPackage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.rnfs.RNFSPackage;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.common.gson.CustomGson;
import com.galvevio.common.net.NetManager;
import com.galvevio.common.oss.OSSManager;
import com.galvevio.common.rn.AppBridgeAdapter;
import com.galvevio.common.rn.AppBridgeInterface;
import com.galvevio.common.rn.JenkinsBundleService;
import com.galvevio.common.rn.RNManager;
import com.galvevio.common.rn.RNUtil;
import com.galvevio.react_native_pdf.RCTPdfView;
import com.zy.mvvm.function.jump.JumpManager;
import com.zy.zxx.constant.ConstDef;
import com.zy.zxx.download.CourseDownloader;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.service.net.bean.LoginResultBean;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.service.storage.file.FileUtil;
import com.zy.zxx.statistic.SszStatisticsManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every non-trivial method first asks PatchProxy whether a replacement is registered through
 * changeQuickRedirect for its numeric id; if isSupported is true, it returns that result and skips
 * its own body.
 */
public class LiveRNManager {

    /**
     * Stays null unless something else assigns it; while null, the PatchProxy checks below fall
     * through to the normal method bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until init runs, so getsInstance returns null before then.
     */
    private static LiveRNManager sInstance;
    /**
     * Only its initializer assigns it, so isUseRN always returns true in this class.
     */
    private boolean mUseRN = true;
    /**
     * True while a start passed to RNManager has not yet reported success or failure; while it is
     * set, inStartReactApplication refuses new starts and leaves them queued.
     */
    private boolean mStartingReactApplication = false;
    /**
     * Pending starts in insertion order. A LinkedHashMap keeps the order, so the oldest entry runs
     * next; putting an already queued view again replaces its arguments but keeps its place in the
     * queue.
     */
    private Map<ReactRootView, ReactApplicationContext> mRACMap = new LinkedHashMap<>();
    /**
     * Built once in the constructor and handed out unchanged by getJenkinsBundleService.
     */
    private JenkinsBundleService mJenkinsBundleService;

    public interface RN_PAGE {
    }

    public interface NativePage {
    }

    public interface AppChangeState {
    }

    public interface Param {
    }

    /**
     * In openUrl, this value sends the params and page id to the observer as message 1700; every
     * other value except "web" goes to message 1702.
     */
    public static final String URL_RN_PAGE = "rn_page";

    /**
     * RNManager is initialised with the context before its mode, version, dev support, channel and
     * base directory are set, so those setters act on an initialised manager.
     */
    private LiveRNManager(Context context) {
        RNManager.getInstance().init(context);
        RNManager.getInstance().setRequestMode(2);
        RNManager.getInstance().setAppVersion(3);
        RNManager.getInstance().setDevSupport(false);
        RNManager.getInstance().setChannelId(StorageService.getInstance().getUserPreferences().getChannelId());
        RNManager.getInstance().setBaseDir(FileUtil.Path.appRootDir);

        // The token is read here only once, when the instance is created.
        NetManager.getInstance().setToken(PersonManager.getInstance().getStoredToken());
        NetManager.getInstance().setBaseUrl(ConstDef.baseUrl);
        NetManager.getInstance().setTokenPath("/api/1/auth/get_upload_token");
        OSSManager.init(context, ConstDef.ossUrl, ConstDef.ossBucket);

        // The bundle service uses the same local base directory, FileUtil.Path.appRootDir, as
        // RNManager.
        // the build server's FTP address (host:port) comes from the setting zxx.rnBundleFtp, its
        // account from zxx.rnBundleFtpUser and zxx.rnBundleFtpPassword
        String[] bundleFtp = System.getProperty("zxx.rnBundleFtp", "ftp.internal.example:21").split(":");
        mJenkinsBundleService = new JenkinsBundleService.Builder()
                .setHost(bundleFtp[0])
                .setPort(Integer.parseInt(bundleFtp[1]))
                .setUsername(System.getProperty("zxx.rnBundleFtpUser", "<FTP_USERNAME>"))
                .setPassword(System.getProperty("zxx.rnBundleFtpPassword", "<FTP_PASSWORD>"))
                .setBaseDir(FileUtil.Path.appRootDir)
                .setRemoteDir("example_rn_package/live/android")
                .build();
    }

    /**
     * Creates the singleton only on the first call; later calls ignore their context, so settings
     * applied in the constructor cannot be changed by calling init again.
     */
    public static void init(Context context) {
        if(PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 9621, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (sInstance == null) {
            sInstance = new LiveRNManager(context);
        }
    }

    /**
     * Returns the instance created by init, or null if init has not run yet.
     */
    public static LiveRNManager getsInstance() {
        return sInstance;
    }

    /**
     * Empties the start queue only. mStartingReactApplication keeps its value, so a start still in
     * progress still reports back through nextReactApplication.
     */
    public void release() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9622, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mRACMap != null) {
            mRACMap.clear();
        }
    }

    public boolean isUseRN() {
        return mUseRN;
    }

    /**
     * Looks up the adapter by page id in RNManager; callers check for null and drop the call when
     * no adapter is found.
     */
    private AppBridgeAdapter getAppBridgeAdapterByPageId(String pageId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pageId}, this, changeQuickRedirect, false, 9623, new Class[]{String.class}, AppBridgeAdapter.class);
        if(proxyResult.isSupported) {
            return (AppBridgeAdapter) proxyResult.result;
        }
        return RNManager.getInstance().getBridgeAdapter(pageId);
    }

    /**
     * Builds the package list, with the bridge package placed first, and passes it and the
     * caller's listener to RNManager.initAsync.
     */
    public void preloadReactInstanceManager(RNManager.OnRNOperaListenerAdapter onRNOperaListenerAdapter) {
        if(PatchProxy.proxy(new Object[]{onRNOperaListenerAdapter}, this, changeQuickRedirect, false, 9624, new Class[]{RNManager.OnRNOperaListenerAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each bridge method looks up the adapter again for every call using the page id sent from
        // JavaScript, so each page is handled by its own adapter. A page with no adapter has its
        // calls dropped without an error.
        SszReactPackage sszReactPackage = new SszReactPackage(new AppBridgeInterface() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageEvent(String pageId) {
                if(PatchProxy.proxy(new Object[]{pageId}, this, changeQuickRedirect, false, 9643, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                AppBridgeAdapter appBridgeAdapter = LiveRNManager.this.getAppBridgeAdapterByPageId(pageId);
                if(appBridgeAdapter != null) {
                    appBridgeAdapter.onPageEvent(pageId);
                }
            }

            @Override
            public void sendRequest(String url, ReadableMap param, Boolean response, String pageId) {
                if(PatchProxy.proxy(new Object[]{url, param, response, pageId}, this, changeQuickRedirect, false, 9638, new Class[]{String.class, ReadableMap.class, Boolean.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                AppBridgeAdapter appBridgeAdapter = LiveRNManager.this.getAppBridgeAdapterByPageId(pageId);
                if(appBridgeAdapter != null) {
                    appBridgeAdapter.sendRequest(url, param, response, pageId);
                }
            }

            @Override
            public void request(String url, ReadableMap param, String pageId, Callback callback) {
                if(PatchProxy.proxy(new Object[]{url, param, pageId, callback}, this, changeQuickRedirect, false, 9639, new Class[]{String.class, ReadableMap.class, String.class, Callback.class}, Void.TYPE).isSupported) {
                    return;
                }
                AppBridgeAdapter appBridgeAdapter = LiveRNManager.this.getAppBridgeAdapterByPageId(pageId);
                if(appBridgeAdapter != null) {
                    appBridgeAdapter.request(url, param, pageId, callback);
                }
            }

            @Override
            public void openUrl(String url, ReadableMap param, String pageId) {
                if(PatchProxy.proxy(new Object[]{url, param, pageId}, this, changeQuickRedirect, false, 9640, new Class[]{String.class, ReadableMap.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                AppBridgeAdapter appBridgeAdapter = LiveRNManager.this.getAppBridgeAdapterByPageId(pageId);
                if(appBridgeAdapter != null) {
                    appBridgeAdapter.openUrl(url, param, pageId);
                }
            }

            @Override
            public void closePage(Boolean response, String pageId) {
                if(PatchProxy.proxy(new Object[]{response, pageId}, this, changeQuickRedirect, false, 9641, new Class[]{Boolean.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                AppBridgeAdapter appBridgeAdapter = LiveRNManager.this.getAppBridgeAdapterByPageId(pageId);
                if(appBridgeAdapter != null) {
                    appBridgeAdapter.closePage(response, pageId);
                }
            }

            @Override
            public void closePageWithType(int reqType, Boolean response, String pageId) {
                if(PatchProxy.proxy(new Object[]{reqType, response, pageId}, this, changeQuickRedirect, false, 9642, new Class[]{Integer.TYPE, Boolean.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                AppBridgeAdapter appBridgeAdapter = LiveRNManager.this.getAppBridgeAdapterByPageId(pageId);
                if(appBridgeAdapter != null) {
                    appBridgeAdapter.closePageWithType(reqType, response, pageId);
                }
            }
        });

        // A new list is built on each call, so every preload registers fresh package instances,
        // including a new bridge package.
        List<ReactPackage> packages = new ArrayList<ReactPackage>();
        packages.add(sszReactPackage);
        packages.add(new SvgPackage());
        packages.add(new RNFSPackage());
        packages.add(new RNFetchBlobPackage());
        packages.add(new RCTPdfView());
        packages.add(new LinearGradientPackage());
        RNManager.getInstance().initAsync(packages, onRNOperaListenerAdapter);
    }

    /**
     * Queues the view first and then tries to start it. When another start is still running, the
     * entry waits in mRACMap until nextReactApplication starts it.
     */
    public void startReactApplication(final ReactRootView mReactRootView, @Nullable final Bundle bundle, @Nullable final Bundle extraBundle, @Nullable final ReadableMap props, @Nullable final String overrideUri, final IObserver observer) {
        if(PatchProxy.proxy(new Object[]{mReactRootView, bundle, extraBundle, props, overrideUri, observer}, this, changeQuickRedirect, false, 9625, new Class[]{ReactRootView.class, Bundle.class, Bundle.class, ReadableMap.class, String.class, IObserver.class}, Void.TYPE).isSupported) {
            return;
        }
        // The entry must be in the map before the start, because nextReactApplication removes it
        // by view once RNManager reports back.
        mRACMap.put(mReactRootView, new ReactApplicationContext(mReactRootView, bundle, extraBundle, props, overrideUri, observer));
        inStartReactApplication(mReactRootView, bundle, extraBundle, props, overrideUri, observer);
    }

    /**
     * Runs when a start finishes. It removes the finished view, clears the busy flag and starts
     * the oldest remaining entry. For example, with views A, B and C queued back to back, A starts
     * while B and C wait; A's callback starts B, and B's callback starts C.
     */
    private void nextReactApplication(ReactRootView mReactRootView) {
        if(PatchProxy.proxy(new Object[]{mReactRootView}, this, changeQuickRedirect, false, 9626, new Class[]{ReactRootView.class}, Void.TYPE).isSupported) {
            return;
        }
        mRACMap.remove(mReactRootView);
        mStartingReactApplication = false;
        // Only the first entry is started here; the others wait for the next callback.
        Iterator<Map.Entry<ReactRootView, ReactApplicationContext>> iterator = mRACMap.entrySet().iterator();
        if(iterator.hasNext()) {
            Map.Entry<ReactRootView, ReactApplicationContext> entry = iterator.next();
            ReactApplicationContext context = entry.getValue();
            inStartReactApplication(context.view, context.bundle, context.extraBundle,
                    context.props, context.moduleName, context.observer);
        }
    }

    /**
     * Holds the arguments of a queued start. moduleName receives the overrideUri argument of
     * startReactApplication, because that is the value passed in that position.
     */
    class ReactApplicationContext {
        ReactRootView view;
        Bundle bundle;
        Bundle extraBundle;
        ReadableMap props;
        String moduleName;
        IObserver observer;

        public ReactApplicationContext(ReactRootView view, Bundle bundle, Bundle extraBundle, ReadableMap props, String moduleName, IObserver observer) {
            this.view = view;
            this.bundle = bundle;
            this.extraBundle = extraBundle;
            this.props = props;
            this.moduleName = moduleName;
            this.observer = observer;
        }
    }

    /**
     * Reads the stored token and serialises the profile to JSON at the moment the start really
     * begins, not when it was queued. Both success and failure lead to nextReactApplication.
     */
    private void inStartReactApplication(final ReactRootView mReactRootView, @Nullable final Bundle bundle, @Nullable final Bundle extraBundle, @Nullable final ReadableMap props, @Nullable final String moduleName, final IObserver observer) {
        if(PatchProxy.proxy(new Object[]{mReactRootView, bundle, extraBundle, props, moduleName, observer}, this, changeQuickRedirect, false, 9627, new Class[]{ReactRootView.class, Bundle.class, Bundle.class, ReadableMap.class, String.class, IObserver.class}, Void.TYPE).isSupported) {
            return;
        }
        // A refused start is not lost: its entry is already in mRACMap, and nextReactApplication
        // starts it later.
        if(mStartingReactApplication) {
            return;
        }
        mStartingReactApplication = true;
        // The adapter created here handles the bridge calls of this page, and the listener moves
        // the queue forward.
        RNManager.getInstance().startReactApp(mReactRootView, bundle, extraBundle, props, moduleName,
                PersonManager.getInstance().getStoredToken(),
                CustomGson.getInstance().toJson(PersonManager.getInstance().getProfile()),
                new AppBridgeAdapter() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    // Runs the base behaviour first. With an observer, it sends message 1705 with
                    // key -11 set to 1; with no observer, it finishes the last activity through
                    // JumpManager.
                    @Override
                    public void closePage(Boolean isShow, String mPageId) {
                        if(PatchProxy.proxy(new Object[]{isShow, mPageId}, this, changeQuickRedirect, false, 9644, new Class[]{Boolean.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.closePage(isShow, mPageId);
                        if(observer != null) {
                            Cargo cargo = Cargo.create();
                            cargo.put(-11, 1);
                            observer.handleMessage(1705, cargo, null);
                            // The cargo is cleared right after handleMessage returns, so handlers
                            // must read its values during the call and must not keep a reference
                            // to it.
                            cargo.clear();
                        } else {
                            JumpManager.getInstance().finishLastActivity();
                        }
                    }

                    // Runs the base request first and then picks a branch by exact url match, in
                    // order. The "download/" prefix test comes before the fallback, and an empty
                    // url matches nothing, so it leads to no message.
                    @Override
                    public void request(String url, ReadableMap param, String mPageId, Callback callback) {
                        if (PatchProxy.proxy(new Object[]{url, param, mPageId, callback}, this, changeQuickRedirect, false, 9645, new Class[]{String.class, ReadableMap.class, String.class, Callback.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.request(url, param, mPageId, callback);
                        if(observer == null && !url.startsWith(CMD_DOWNLOAD)) {
                            return;
                        }
                        if("logout".equals(url)) {
                            observer.handleMessage(1300, null, null);
                        } else if(CMD_UPLOAD_SOLUTION.equals(url)) {            // 上传答案
                            Cargo cargo = Cargo.create();
                            cargo.put(21, param);
                            observer.handleMessage(1303, cargo, null);
                            cargo.clear();
                        } else if (CMD_SHOW_NET_ERR_BAR.equals(url)) {
                            observer.handleMessage(14, null, null);
                        } else if (CMD_CHANGE_STATUS_BAR_COLOR.equals(url)) {
                            // 修改顶部状态栏颜色
                            if(param != null) {
                                // A color or is_show request without its key, or with a null
                                // param, is ignored without any message.
                                if(param.hasKey("color")) {
                                    String color = param.getString("color");
                                    Cargo cargo = Cargo.create();
                                    cargo.put(77, color);
                                    observer.handleMessage(16, cargo, null);
                                    cargo.clear();
                                }
                            }
                        } else if (CMD_SET_STATUS_BAR_VISIBILITY.equals(url)) {
                            // 设置顶部状态栏显示/隐藏
                            if(param != null) {
                                if(param.hasKey("is_show")) {
                                    boolean isShow = param.getBoolean("is_show");
                                    Cargo cargo = Cargo.create();
                                    cargo.put(78, isShow);
                                    observer.handleMessage(17, cargo, null);
                                    cargo.clear();
                                }
                            }
                        } else if (CMD_KEFU.equals(url)) {
                            // 联系客服
                            SszStatisticsManager.Click().setEventClass("my_course").setEventName("consult").record();
                            observer.handleMessage(26, null, null);

                        } else if (CMD_PhoneCall.equals(url)) {

                            if(param != null) {
                                if(param.hasKey("phone_num")) {
                                    String num = param.getString("phone_num");
                                    Cargo cargo = Cargo.create();
                                    cargo.put(122, num);
                                    observer.handleMessage(38, cargo, null);
                                    cargo.clear();
                                }
                            }
                        } else if ("forward_play_back".equals(url)) {
                            // Both start_time and clazz_plan_id must be present. The plan id is
                            // read as an int and sent as a string, for example 42 becomes "42". An
                            // empty start_time stops the request, and clazz_type is added only
                            // when present.
                            if(param != null && param.hasKey("start_time") && param.hasKey("clazz_plan_id")) {
                                String startTime = param.getString("start_time");
                                String planId = String.valueOf(param.getInt("clazz_plan_id"));
                                if(TextUtils.isEmpty(startTime)) {
                                    return;
                                }
                                Cargo cargo = Cargo.create();
                                cargo.put(140, startTime);
                                cargo.put(13, planId);
                                if(param.hasKey("clazz_type")) {
                                    int clazz_type = param.getInt("clazz_type");
                                    cargo.put(148, clazz_type);
                                }
                                observer.handleMessage(39, cargo, null);
                                cargo.clear();
                            }
                        } else if ("see_big_pic".equals(url)) {
                            // Sends nothing when oss_url is missing or empty.
                            if(param != null && param.hasKey("oss_url")) {
                                String oss_url = param.getString("oss_url");
                                if(TextUtils.isEmpty(oss_url)) {
                                    return;
                                }
                                Cargo cargo = Cargo.create();
                                cargo.put(52, oss_url);
                                observer.handleMessage(40, cargo, null);
                                cargo.clear();
                            }
                        } else if (CmdRobotStory.equals(url)) {
                            // 查看故事
                            observer.handleMessage(31, null, null);
                        } else if (CmdRobotProgress.equals(url)) {
                            observer.handleMessage(32, null, null);
                        } else if (url.startsWith(CMD_DOWNLOAD)) {
                            // When CourseDownloader has no save path, an error is reported through
                            // onError and nothing is queued. This is checked before param, so it
                            // is reported even when param is null.
                            if(!CourseDownloader.getInstance().hasSavePath()) {
                                callback.invoke("手机空间不足，无法进行任务下载", String.valueOf(80), String.valueOf(0));
                                return;
                            }
                            if(param == null || observer == null) {
                                return;
                            }
                            Cargo cargo = Cargo.create();
                            // url and file_size are always read, while duration, task_id and
                            // clazz_id are added only when their keys exist.
                            cargo.put(81, param.getString("url"));
                            if(param.hasKey("duration"))
                                cargo.put(82, param.getInt("duration"));
                            if(param.hasKey("task_id")) {
                                cargo.put(89, param.getInt("task_id"));
                            }
                            if(param.hasKey("clazz_id")) {
                                cargo.put(88, param.getString("clazz_id"));
                            }
                            cargo.put(83, param.getString("file_size"));
                            // indexOf finds the first slash, so "download/a/b" gives the type
                            // "a/b".
                            int index = url.indexOf('/');
                            String downloadType = url.substring(index + 1, url.length());
                            String type;
                            // 判断是否为m3u8任务
                            if("replay".equals(downloadType)) {
                                type = "m3u8";
                                if(param.hasKey("clazz_info")) {
                                    cargo.put(85, param.getString("clazz_info"));
                                }
                                if(param.hasKey("clazz_plan_info")) {
                                    String clazzPlanJson = param.getString("clazz_plan_info");

                                    // The plan id and the statistics record depend on the JSON
                                    // parsing. If parsing fails, the trace is printed, key 13
                                    // stays unset and no statistics event is recorded, but the raw
                                    // JSON is still stored under key 86.
                                    try {
                                        int clazzPlanId = new JSONObject(clazzPlanJson).getInt("id");
                                        cargo.put(13, String.valueOf(clazzPlanId));
                                        SszStatisticsManager.Map().put("clazz_plan_id", String.valueOf(clazzPlanId))
                                                .setEventClass("lesson")
                                                .setEventAction("click")
                                                .setEventName("download_video")
                                                .record();
                                    } catch(JSONException e) {
                                        e.printStackTrace();
                                    }
                                    cargo.put(86, clazzPlanJson);
                                }
                            } else {
                                type = "normal";
                            }
                            cargo.put(58, type);
                            cargo.put(84, downloadType);
                            observer.handleMessage(21, cargo, null);
                            cargo.clear();
                        } else if (!"".equals(url)) {
                            if(CmdWechatAuth.equals(url)) {
                                observer.handleMessage(34, null, null);
                            } else if (CmdWechatApp.equals(url)) {
                                observer.handleMessage(35, null, null);
                            } else if (CMD_SELECT_CHILD_FINISHED.equals(url)) {
                                // 选择孩子页面完成
                                Cargo cargo = Cargo.create();
                                cargo.put(21, param);
                                observer.handleMessage(1712, cargo, null);
                                cargo.clear();
                            } else if (CMD_PASSWORD_JOIN_CLAZZ.equals(url)) {
                                // 进入密码加入班课
                                observer.handleMessage(1714, null, null);
                            } else {
                                Cargo cargo = Cargo.create();
                                cargo.put(57, url);
                                cargo.put(21, param);
                                observer.handleMessage(1706, cargo, null);
                                cargo.clear();
                            }
                        }
                    }

                    // Runs the base openUrl, resets the main-tab timing, logs the url and then
                    // routes on it: rn_page, web, or any other page.
                    @Override
                    public void openUrl(String url, ReadableMap param, String mPageId) {
                        if(PatchProxy.proxy(new Object[]{url, param, mPageId}, this, changeQuickRedirect, false, 9647, new Class[]{String.class, ReadableMap.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.openUrl(url, param, mPageId);

                        // Any start time other than -1 is set back to -1 by every openUrl call.
                        if (SszStatisticsManager.EventStorage().getMainTabStartTime() != -1) {
                            switch (SszStatisticsManager.EventStorage().getMainTabPosition()) {
                            }
                            SszStatisticsManager.EventStorage().setMainTabStartTime(-1);
                        }

                        Log.d("Open_Url", url);
                        if(observer == null) {
                            return;
                        }
                        // rn_page needs a non-null param; when param is null, nothing is sent.
                        if (URL_RN_PAGE.equals(url)) {
                            if (param != null) {
                                Cargo cargo = Cargo.create();
                                cargo.put(21, param);
                                cargo.put(27, mPageId);
                                observer.handleMessage(1700, cargo, null);
                                cargo.clear();
                            }
                        } else if ("web".equals(url)) {
                            if (param != null) {
                                Cargo cargo = Cargo.create();
                                if (param.hasKey("url")) {
                                    String rUrl = RNUtil.getStringValue(param, "url");
                                    // Online report links get a suffix, and key 150 is set to
                                    // true. For example, "x/report/online/7" becomes
                                    // "x/report/online/7/0" when hasMemberIdChanged returns true,
                                    // and "x/report/online/7/1" when it returns false.
                                    if (rUrl.contains("report/online")){
                                        if(PersonManager.getInstance().hasMemberIdChanged()){
                                            rUrl = String.format("%s/0",rUrl);
                                        }else {
                                            rUrl = String.format("%s/1",rUrl);
                                        }

                                        cargo.put(150, true);

                                    }

                                    cargo.put(28, rUrl);
                                }
                                // The optional keys are all read as strings and copied only when
                                // present; missing keys stay out of the cargo.
                                if (param.hasKey("type")) {
                                    cargo.put(55, RNUtil.getStringValue(param, "type"));
                                }
                                if(param.hasKey("title")) {
                                    cargo.put(16, RNUtil.getStringValue(param, "title"));
                                }
                                if(param.hasKey("showShare")) {
                                    cargo.put(107, RNUtil.getStringValue(param, "showShare"));
                                }
                                if(param.hasKey("showNav")) {
                                    cargo.put(106, RNUtil.getStringValue(param, "showNav"));
                                }
                                if(param.hasKey("canSwipeBack")) {
                                    cargo.put(124, RNUtil.getStringValue(param, "canSwipeBack"));
                                }
                                observer.handleMessage(1701, cargo, null);
                                cargo.clear();
                            }
                        } else {
                            // Any other url is forwarded with its param and the moduleName this
                            // page was started with, that is, the overrideUri given to
                            // startReactApplication.
                            Cargo cargo = Cargo.create();
                            cargo.put(21, param);
                            cargo.put(24, url);
                            cargo.put(25, moduleName);
                            observer.handleMessage(1702, cargo, null);
                            cargo.clear();
                        }
                    }

                    // Like closePage, this sends message 1705 through the observer when there is
                    // one, but it puts the given type, not 1, under key -11.
                    @Override
                    public void closePageWithType(int type, Boolean isShow, String mPageId) {
                        if(PatchProxy.proxy(new Object[]{type, isShow, mPageId}, this, changeQuickRedirect, false, 9648, new Class[]{Integer.TYPE, Boolean.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.closePageWithType(type, isShow, mPageId);
                        if(observer == null) {
                            JumpManager.getInstance().finishLastActivity();
                            return;
                        }

                        Cargo cargo = Cargo.create();
                        cargo.put(-11, type);
                        observer.handleMessage(1705, cargo, null);
                        cargo.clear();
                    }
                }, new RNManager.OnStartReactAppListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onSuccess() {
                        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9649, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        nextReactApplication(mReactRootView);
                    }

                    @Override
                    public void onFailure() {
                        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9650, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        nextReactApplication(mReactRootView);
                    }
                });
    }

    /**
     * Removes the view from the start queue and unregisters it. If the view is being started at
     * that moment, the busy flag stays set until RNManager reports back, and the remove in
     * nextReactApplication then finds nothing to remove.
     */
    public void unmountReactApplication(ReactRootView rootView) {
        if(PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 9628, new Class[]{ReactRootView.class}, Void.TYPE).isSupported) {
            return;
        }
        mRACMap.remove(rootView);
        RNManager.getInstance().unregisterView(rootView);
    }

    public void recreateReactContextInBackground() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9629, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RNManager.getInstance().recreateReactContext();
    }

    /**
     * Unlike the other senders in this class, this does not check isReactReady before calling
     * RNManager.
     */
    public void sendEventToRN(String eventName, @Nullable WritableMap params) {
        if(PatchProxy.proxy(new Object[]{eventName, params}, this, changeQuickRedirect, false, 9630, new Class[]{String.class, WritableMap.class}, Void.TYPE).isSupported) {
            return;
        }
        RNManager.getInstance().sendEvent(eventName, params);
    }

    /**
     * Sends will_appear and then did_appear for the view's page id, but only when React is ready.
     * Each event gets its own map because a React Native native map is used up once it is sent.
     */
    public void sendAppearEventToRN(ReactRootView mReactRootView) {
        if(PatchProxy.proxy(new Object[]{mReactRootView}, this, changeQuickRedirect, false, 9631, new Class[]{ReactRootView.class}, Void.TYPE).isSupported) {
            return;
        }
        if(mReactRootView != null) {
            if(RNManager.getInstance().isReactReady()) {
                try {
                    String pagKey = getPageId(mReactRootView);
                    WritableMap params1 = Arguments.createMap();
                    params1.putString("page_id", pagKey);
                    getsInstance().sendEventToRN("will_appear", params1);

                    WritableMap params = Arguments.createMap();
                    params.putString("page_id", pagKey);
                    getsInstance().sendEventToRN("did_appear", params);
                } catch(Exception e) {}
            }
        }
    }

    /**
     * Works like sendAppearEventToRN but sends will_disappear and then did_disappear, each with a
     * fresh map.
     */
    public void sendDisAppearEventToRN(ReactRootView mReactRootView) {
        if(PatchProxy.proxy(new Object[]{mReactRootView}, this, changeQuickRedirect, false, 9632, new Class[]{ReactRootView.class}, Void.TYPE).isSupported) {
            return;
        }
        if(mReactRootView != null) {
            if(RNManager.getInstance().isReactReady()) {
                try {
                    String pagKey = getPageId(mReactRootView);
                    WritableMap params1 = Arguments.createMap();
                    params1.putString("page_id", pagKey);
                    getsInstance().sendEventToRN("will_disappear", params1);
                    WritableMap params = Arguments.createMap();
                    params.putString("page_id", pagKey);
                    getsInstance().sendEventToRN("did_disappear", params);
                } catch(Exception e) {}
            }
        }
    }

    /**
     * Serialises the profile to JSON, converts it to a map and sends it. The event is dropped when
     * React is not ready.
     */
    public void sendDidLoginEvent(LoginResultBean resultBean) {
        if(PatchProxy.proxy(new Object[]{resultBean}, this, changeQuickRedirect, false, 9633, new Class[]{LoginResultBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if(RNManager.getInstance().isReactReady()) {
            String json = CustomGson.getInstance().toJson(resultBean.getProfileBean());
            WritableMap params = RNUtil.jsonStringToWritableMap(json);
            sendEventToRN("did_login", params);
        }
    }

    /**
     * Sends did_logout with no payload and without checking isReactReady.
     */
    public void sendDidLogoutEvent() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9634, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        sendEventToRN("did_logout", null);
    }

    /**
     * 发送登录状态。
     * @param nowStatus 登录状态
     */
    public void sendDidLoinStatus(int nowStatus) {
        if(PatchProxy.proxy(new Object[]{nowStatus}, this, changeQuickRedirect, false, 9635, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // When React is not ready, the status event is dropped rather than queued.
        if(RNManager.getInstance().isReactReady()) {
            WritableMap params = Arguments.createMap();
            params.putInt("status", nowStatus);
            sendEventToRN("did_login_status", params);
        }
    }

    public void sendAppChangeEvent(String state) {
        if(PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 9636, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The state string is sent as is, with no check of its value.
        if (RNManager.getInstance().isReactReady()) {
            WritableMap params = Arguments.createMap();
            params.putString("state", state);
            sendEventToRN("app_change", params);
        }
    }

    /**
     * The root view key from RNManager is the page_id sent in the appear and disappear events.
     */
    public String getPageId(ReactRootView view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9637, new Class[]{ReactRootView.class}, String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return RNManager.getInstance().getRootViewKey(view);
    }


    /**
     * The trailing slash is part of the prefix. request matches it with startsWith and takes the
     * download type from the text after the first slash.
     */
    public static final String CMD_DOWNLOAD = "download/";

    public static final String CmdWechatAuth = "wechat_auth";
    public static final String CmdWechatApp = "go_wechat_app";

    public static final String CMD_UPLOAD_SOLUTION = "upload_solution";

    public static final String CMD_CHANGE_STATUS_BAR_COLOR = "change_status_bar_color";
    /**
     * The value says color visibility, but request uses it for the branch that reads is_show and
     * sends message 17.
     */
    public static final String CMD_SET_STATUS_BAR_VISIBILITY = "set_status_bar_color_visibility";
    public static final String CMD_SHOW_NET_ERR_BAR = "show_net_err_bar";

    public static final String CmdShareImage = "share_image";

    public static final String CMD_KEFU = "kefu";
    public static final String CMD_SELECT_CHILD_FINISHED = "selected_child";
    public static final String CMD_PASSWORD_JOIN_CLAZZ = "password_join_clazz";

    /**
     * request compares with this value and sends message 31 with no cargo.
     */
    public static final String CmdRobotStory = "role_story";// 故事
    public static final String CmdRobotProgress = "role_progress";// 进度
    public static final String CMD_PhoneCall = "phone_call";
    public static final String CMD_PAY_PAYMENT = "pay_payment";

    public static final String GET_SINGLE_UNREAD_INFO = "get/im_single_unread_info";// 获取单聊未读消息
    public static final String CMD_GET_LOGIN_STATE = "get/login_state"; //获取用户当前状态
    public static final String CMD_GET_PROFILE_INFO = "get/profile_info";//获取用户信息

    public static final String CMD_GET_DOWNLOAD_TASK_LIST= "get/download_task_list";// 获取下载任务列表
    public static final String CMD_GET_DOWNLOAD_TASK_INFO= "get/download_task_info";// 获取下载任务信息
    public static final String CMD_GET_REPLAY_PROGRESS = "get/replay_progress";// 获取回放播放进度

    public static final String CMD_GET_IM_GROUP_UNREAD_INFO = "get/im_group_unread_info";// 获取群聊未读消息
    public static final String CMD_GET_IM_GROUP_CHAT_INFO = "get/im_group_chat_info"; //获取群聊信息

    /**
     * Returns the service built in the constructor; it is non-null whenever this instance exists.
     */
    public JenkinsBundleService getJenkinsBundleService() {
        return mJenkinsBundleService;
    }
}
