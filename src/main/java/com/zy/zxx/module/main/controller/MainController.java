/*
 * Coordinates the app's main activity by forwarding lifecycle, key and activity-result events to
 * React Native, to IMController and to the state stack, and by reacting to pay, login, network and
 * volume broadcasts. Two dispatchers carry integer codes with Cargo payloads. handleMessage tries
 * handleCommand, whose default case is IMController.handleMessage, and then the current state's
 * onMessage. receiveCommand tries handleReceivedCommand, whose default case is
 * IMController.receiveCommand, and then UiManager. The login paths all end in onLoginResult or
 * onLoginSucceeded and then initUserSession, and the logout paths undo that session. onCreate must
 * run first, because it registers the receivers that onDestroy unregisters and it installs the
 * login interceptor that every later state opening passes through.
 */
package com.zy.zxx.module.main.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.galvevio.base.controler.BaseState;
import com.galvevio.base.controler.BaseUiManager;
import com.galvevio.base.controler.Controller;
import com.galvevio.base.controler.InterceptorResult;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateInterceptorAdapter;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.controler.UiManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.TextUtil;
import com.galvevio.common.permission.SPDialogHelper;
import com.galvevio.common.permission.SPermission;
import com.galvevio.common.permission.annotations.PermissionDenied;
import com.galvevio.common.permission.annotations.PermissionGranted;
import com.galvevio.common.permission.listener.PermissionRequestTarget;
import com.galvevio.common.rn.RNManager;
import com.galvevio.common.rn.RNUtil;
import com.galvevio.common.utils.FileUtils;
import com.galvevio.common.utils.RestartUtil;
import com.galvevio.common.web.WebService;
import com.galvevio.download.db.entity.TaskEntity;
import com.galvevio.download.main.NetworkChangedReceiver;
import com.galvevio.download.main.TaskStatus;
import com.galvevio.download.main.listener.DownloadListener;
import com.galvevio.download.main.listener.NetworkChangeListener;
import com.galvevio.download.main.tasks.BaseTask;
import com.galvevio.download.main.tasks.DownloadTask;
import com.galvevio.pay.PayManager;
import com.galvevio.statistics.LogUtil;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.UMShareAPI;
import com.yanzhenjie.permission.runtime.Permission;
import com.zy.mvvm.function.jump.JumpManager;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.mvvm.function.permission.PermissionManager;
import com.zy.zxx.R;
import com.zy.zxx.application.LiveApplicationLike;
import com.zy.zxx.constant.ConstDef;
import com.zy.zxx.contract.SszTIMCallBack;
import com.zy.zxx.download.CourseDownloader;
import com.zy.zxx.download.task.LessonReplayDownloadTask;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.chat.controller.IMController;
import com.zy.zxx.module.chat.message.TextMessage;
import com.zy.zxx.module.main.activity.MainActivity;
import com.zy.zxx.module.main.dialog.ContentWithTitleConfirmDialog;
import com.zy.zxx.module.main.dialog.InputJoinClazzPasswordDialog;
import com.zy.zxx.module.main.dialog.LoginReActivstionAccountDialog;
import com.zy.zxx.module.main.dialog.NewbieReceivedGiftDialog;
import com.zy.zxx.module.main.dialog.PasswordJoinClazzDialog;
import com.zy.zxx.module.main.dialog.SingleContentTipDialog;
import com.zy.zxx.module.main.screen.net.StateNetCheck;
import com.zy.zxx.module.main.screen.rn.StateRN;
import com.zy.zxx.module.main.state.StateCommonWeb;
import com.zy.zxx.module.main.state.StateLiveExperience;
import com.zy.zxx.module.main.state.StateLivePlayback;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.module.main.state.StateMain;
import com.zy.zxx.module.smallclass.StateSmallClassLiveRoom;
import com.zy.zxx.module.smallclass.bean.FullTimeStudentBusinessModule;
import com.zy.zxx.rn.LiveRNManager;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.DeviceTestRequestBean;
import com.zy.zxx.service.net.bean.DeviceTestResponseBean;
import com.zy.zxx.service.net.bean.LoginResultBean;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.service.storage.file.FileUtil;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.ZxxStatisticsManager;
import com.zy.zxx.utils.AppUtil;
import com.zy.zxx.utils.PasswordJoinClazzUtil;
import com.zy.zxx.utils.RoomEnterUtil;
import com.zy.zxx.utils.ShotHelper;
import com.zy.zxx.utils.TimeUtil;

import java.io.File;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Acts as the React Native back-button handler, the permission request target, the course-download
 * listener and the connectivity listener, so several libraries call back into this one object.
 */
public class MainController extends Controller implements DefaultHardwareBackBtnHandler, PermissionRequestTarget, DownloadListener,
        NetworkChangeListener {

    /**
     * Tag for the download-callback log lines near the end of the class.
     */
    private static final String LOG_TAG = "MainController";
    /**
     * Created and registered in registerReceivers and unregistered in onDestroy; it turns pay and
     * login response broadcasts into messages.
     */
    public ReceiverMessageBroadcastReceiver receiverMessageReceiver;
    /**
     * Field initializers run after super(activity) returns, so this helper receives whatever
     * activity, uiManager and stateManager hold once the Controller constructor has finished.
     */
    private RouteController routeController = new RouteController(this, activity, (UiManager) uiManager, (StateManager) stateManager);
    /**
     * Both dispatchers fall through to this helper in their default branches, so any code not
     * listed in the switch statements is handled here.
     */
    private IMController imController = new IMController(this, activity, (UiManager) uiManager, (StateManager) stateManager);
    /**
     * Delivers connectivity changes to onNetworkNone, onNetworkWifi and onNetworkMobile, because
     * registerReceivers sets this controller as its listener.
     */
    private NetworkChangedReceiver networkChangedReceiver;
    /**
     * Set from key 136 of a login command and consumed once by showNewbieGiftDialog after a
     * successful login; both logout paths reset it to false.
     */
    private boolean newbieGiftPending;
    /**
     * Built on first use by showLogoutFailedDialog and reused, so its confirm listener is attached
     * only once.
     */
    private ContentWithTitleConfirmDialog confirmDialog;
    /**
     * Created lazily and reused; showPasswordJoinDialog dismisses it before loading a new code
     * into it.
     */
    private PasswordJoinClazzDialog passwordJoinDialog;
    /**
     * Created the first time message 1714 arrives while a user is logged in, and shown again on
     * later requests.
     */
    private InputJoinClazzPasswordDialog inputPasswordDialog;
    /**
     * Kept in a field so the anonymous observer added to NetService stays referenced from this
     * controller.
     */
    private NetService.NetworkQualityObserver networkQualityObserver;

    /**
     * Decides whether onResume sends message 1325; onStop sets it and onResume toggles it.
     */
    private boolean wasPaused;

    /**
     * Null until the asynchronous preload calls onInstanceCreated, which is why every lifecycle
     * forwarder checks it before use.
     */
    public ReactInstanceManager reactInstanceManager;
    /**
     * Records whether the host is resumed, so that an instance which arrives late can be resumed
     * at once in onInstanceCreated.
     */
    private LifecycleState lifecycleState;

    /**
     * Set in onCreate and cleared by the first onStart, so the permission prompt there runs once
     * per controller.
     */
    private boolean needPermissionCheck;
    public VolumeBroadcastReceiver volumeReceiver;

    /**
     * Setup is deferred to onCreate; only the field initializers run at construction.
     */
    public MainController(Activity activity) {
        super(activity);
    }

    @NonNull
    public BaseUiManager onCreateUiManager() {
        // The base class asks for its UI manager here; createUiManager supplies a MainUiManager
        // bound to this controller.
        return createUiManager();
    }

    @Override
    public void onCreate() {
        // The steps below run in a fixed order: RN managers first, then config fetches, the RN
        // preload, the root state, receivers, observers, the downloader and finally the login
        // interceptor.
        super.onCreate();
        // Initialized before getLatestConfig below reads from it.
        RNManager.getInstance().init(activity.getApplicationContext());

        SPermission.init(activity);

        // A failure here is only printed, so the rest of onCreate still runs even when
        // LiveRNManager cannot start.
        try {
            LiveRNManager.init(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PersonManager.getInstance().fetchClientConfig();
        PersonManager.getInstance().fetchAppNetConfig();
        // When a bundle config exists, its two parts are joined with a dot; a version of 3 and a
        // patch of 7 give "3.7". With no config, the RN version is left unset.
        RNManager.RNBundleConfigBean config = RNManager.getInstance().getLatestConfig();
        if (config != null) {
            SszStatisticsManager.getsInstance().setRNV(config.getVersion() + "." + config.getPatchVersion());
        }

        // Set before the preload starts, so an instance created immediately sees BEFORE_RESUME and
        // is not resumed before the activity is.
        lifecycleState = LifecycleState.BEFORE_RESUME;

        preloadReactNative();

        // Starts the user session when someone is already logged in and makes a new StateMain the
        // root of the state stack.
        enterMainState();

        registerReceivers();

        registerNetworkObserver();

        initCourseDownloader();

        // From here on, every state opening passes through interceptLoginRequired.
        addLoginInterceptor();

        FileUtil.ensureDirectory(FileUtil.Path.noMediaPath);
        // 存储权限在 onStart 中申请
        needPermissionCheck = true;

        // Runs after all setup; its body is empty.
        onInitComplete();
    }

    /**
     * Records launch end on every focus gain, not only the first.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            SszStatisticsManager.Performance().launchEnd();
        }
    }

    /**
     * Runs only while the stored flag is 0. A successful call sets the flag, so later calls return
     * at once, while a failed call leaves it unchanged and the next initUserSession tries again.
     */
    private void checkDeviceTest() {
        if (StorageService.getInstance().getUserPreferences().getAutoCheckDeviceLog() != 0) {
            return;
        }
        DeviceTestRequestBean testRequestBean = DeviceTestRequestBean.getAutoTestBean(activity.getApplicationContext());
        testRequestBean.setDnsLiveStatus(1);
        NetService.getInstance().getBusinessService().deviceTest(testRequestBean)
                .subscribeOn(Schedulers.io())
                .subscribe(new NetworkSubscriber() {
                    @Override
                    public void onFail(int code, String message) {

                    }

                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        onDeviceTestSuccess((DeviceTestResponseBean)resultBean);
                    }
                    // Called from onSuccess after the cast; it marks the device as tested.
                    public void onDeviceTestSuccess(@NonNull DeviceTestResponseBean responseBean) {
                        StorageService.getInstance().getUserPreferences().enableAutoCheckDeviceLog();
                    }
                });
    }

    /**
     * Sends message 28 on every start. The permission request runs only on the first start after
     * onCreate, because needPermissionCheck is cleared before the request.
     */
    @Override
    public void onStart() {
        SszStatisticsManager.getsInstance().onStart(activity);
        handleMessage(28, null, null);

        if (needPermissionCheck) {
            needPermissionCheck = false;
            // WebService X5 initialization happens only in onGranted; the three Model strings are
            // the texts handed to PermissionManager for this request.
            requestStoragePermission(new PermissionManager.OnSimplePermissionListener() {
                @Override
                public void onGranted() {
                    WebService.getInstance().initX5();
                }
            }, new PermissionManager.Model("", "上课", "无法上课"));
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * Setting wasPaused here makes the next onResume send message 1325, so returning from the
     * background shows the clipboard class-code dialog again.
     */
    @Override
    public void onStop() {
        SszStatisticsManager.getsInstance().onStop();
        handleMessage(29, null, null);
        wasPaused = true;
    }

    /**
     * Only intents that carry a ROUTE_JSON extra are routed, and its string is passed as-is to
     * routeController.routeByJson; other new intents are ignored here.
     */
    @Override
    public void onNewIntent(@Nullable Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.hasExtra("ROUTE_JSON")) {
            routeController.routeByJson(intent.getStringExtra("ROUTE_JSON"));
        }
    }

    public void onPostCreate() {
        // Message 15 goes through handleMessage, so IMController or the current state can react
        // once the activity's post-create step is done.
        handleMessage(15, null, null);
    }

    private void preloadReactNative() {
        // Startup preload shows no tip dialogs; only command 2604 preloads with showTip set to
        // true.
        preloadReactInstance(false);
    }

    private void preloadReactInstance(boolean showTip) {
        // The listener drives four outcomes: a bundle error restarts the app, a new instance is
        // stored, a finished update restarts the app, and no update or download start shows a tip
        // when showTip is set.
        LiveRNManager.getsInstance().preloadReactInstanceManager(new RNManager.OnRNOperaListenerAdapter() {

            @Override
            public boolean shouldDownload() {
                sendCommand("程序错误，正在重启");
                if (isRecentlyRestarted()) {
                    LogUtil.info("dev", "RN错误导致连续重启两次");
                    FileUtils.recreateDirectory(RNManager.getInstance().getBundleDir());
                    SszStatisticsManager.ErrorReport().ReactNative().setEventName("error_rn_restart").record();
                }
                // The restart is posted with a 500 ms delay, so recordLaunchTime below still runs
                // first and stores the time for the next isRecentlyRestarted check.
                restartAppDelayed();
                recordLaunchTime();
                return true;
            }

            @Override
            public void onInstanceCreated(ReactInstanceManager managerInstance) {
                super.onInstanceCreated(managerInstance);
                reactInstanceManager = managerInstance;
                if (lifecycleState == LifecycleState.RESUMED) {
                    reactInstanceManager.onHostResume(activity, MainController.this);
                }
            }

            @Override
            public void onUpdateFinished(boolean success) {
                super.onUpdateFinished(success);
                if (success) {
                    sendCommand("资料包下载完成，2秒后将重启APP");
                    restartAppDelayed();
                }
            }

            @Override
            public void onNoUpdate() {
                super.onNoUpdate();
                if (showTip) {
                    Observable.empty().observeOn(AndroidSchedulers.mainThread()).doOnCompleted(new Action0() {
                        @Override
                        public void call() {
                            Cargo cargo = Cargo.create();
                            cargo.put(-4, "当前资料包已是最新版本");
                            cargo.put(-5, "确定");
                            openStateByClass(SingleContentTipDialog.class, cargo);
                            cargo.clear();
                        }
                    }).subscribe();
                }
            }

            @Override
            public void onDownloadStart() {
                super.onDownloadStart();
                if (showTip) {
                    Observable.empty().observeOn(AndroidSchedulers.mainThread()).doOnCompleted(new Action0() {
                        @Override
                        public void call() {
                            Cargo cargo = Cargo.create();
                            cargo.put(-4, "正在下载资料包，下载成功后会自动重启App");
                            cargo.put(-5, "确定");
                            openStateByClass(SingleContentTipDialog.class, cargo);
                            cargo.clear();
                        }
                    }).subscribe();
                }
            }
        });
    }

    private void recordLaunchTime() {
        // Stores the current time for isRecentlyRestarted; storage errors are swallowed so the
        // restart still proceeds.
        try {
            StorageService.getInstance().getUserPreferences().setLastRNError(System.currentTimeMillis());
        } catch (Exception e) {
        }
    }

    private boolean isRecentlyRestarted() {
        // The window is 5*60*1000 = 300000 ms. Any storage exception returns false, so an error
        // here never triggers the bundle wipe.
        try {
            long lastTime = StorageService.getInstance().getUserPreferences().getLastRNError();
            return System.currentTimeMillis() - lastTime < 5 * 60 * 1000;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Puts the state class under key -14 and sends UI command -7. The container is cleared once
     * the command returns, including a container owned by the caller, so a receiver must take what
     * it needs during that call.
     */
    private void openStateByClass(final Class state, IContainer ct0) {
        if (ct0 == null) {
            ct0 = Cargo.create();
        }
        ct0.put(-14, state);
        ((UiManager) uiManager).receiveCommand(-7, ct0, null);
        ct0.clear();
    }

    private void restartAppDelayed() {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one. The restart runs after 500 ms, and 500 is also passed on to
        // RestartUtil.restartApp.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RestartUtil.restartApp(activity.getApplicationContext(), 500);
            }
        }, 500);
    }

    private void enterMainState() {
        // An already logged-in user gets their session, with IM, push and statistics, before the
        // main state becomes the root.
        if (PersonManager.getInstance().isLoggedIn()) {
            initUserSession();
        }
        ((StateManager) stateManager).reset(StateMain.getInstance(), null, null);
    }

    private void registerReceivers() {
        // Only the pay and login response receiver is registered as not exported; the network and
        // volume receivers use the plain registerReceiver overload.
        receiverMessageReceiver = new ReceiverMessageBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zy.zxx.pay.response");
        filter.addAction("com.zy.zxx.login.response");
        this.activity.registerReceiver(this.receiverMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);

        // 注册 网络 监听器
        this.networkChangedReceiver = new NetworkChangedReceiver();
        this.networkChangedReceiver.setListener(this);
        this.activity.registerReceiver(this.networkChangedReceiver, new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE"));

        this.volumeReceiver = new VolumeBroadcastReceiver();
        this.activity.registerReceiver(this.volumeReceiver, new IntentFilter(
                "android.media.VOLUME_CHANGED_ACTION"));
    }

    private void unregisterReceivers() {
        // Must be called only after registerReceivers, because unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        this.activity.unregisterReceiver(this.receiverMessageReceiver);
        this.activity.unregisterReceiver(this.networkChangedReceiver);
        this.activity.unregisterReceiver(this.volumeReceiver);
        this.imController.removeMessageListener();
    }

    /**
     * Returns null to let the state open unchanged. It returns a redirect to the login web page
     * only when no user is logged in and the target is not on the no-login whitelist.
     */
    private InterceptorResult interceptLoginRequired(BaseState state, IContainer stateParam, IContainer targetParam) {

        boolean needLogin = false;

        // 未登录且不在无需登录白名单内，则需先登录
        if (!PersonManager.getInstance().isLoggedIn()) {

            // RN pages are checked by module name, taken from key 25 when present and otherwise
            // from the "module" field of the ReadableMap at key 21, so stateParam must be non-null
            // here. Other states are checked by their class name.
            boolean isRN = state instanceof StateRN;
            if (isRN) {
                String module = stateParam.containsKey(25) ? (String)
                        stateParam.get(25) :
                        RNUtil.getStringValue(((ReadableMap) (stateParam.get(21))), "module");

                needLogin = !ConstDef.NO_NEED_LOGIN_WHITE_LIST
                        .isLiveWhitelisted(module);
            } else {
                needLogin = !ConstDef.NO_NEED_LOGIN_WHITE_LIST
                        .isPageWhitelisted(state.getClass().getName());
            }
        }

        // The redirect reuses the caller's container, cast to Cargo, and adds the login URL, false
        // under key 106 and the blocked state under key 72. Cookies are cleared first so the web
        // login starts fresh.
        if (needLogin) {
            InterceptorResult result = new InterceptorResult<>();
            result.setTargetState(StateCommonWeb.getInstance());

            Cargo cargo = (Cargo) stateParam;
            if (cargo == null) {
                cargo = Cargo.create();
            }
            cargo.put(28, ConstDef.LOGIN_WEB.studentLoginUrl);
            cargo.put(106, false);
            WebService.getInstance().clearCookies();
            cargo.put(72, state);

            result.setParam(cargo);
            return result;
        }
        return null;
    }

    private void initCourseDownloader() {
        // Registering this controller as observer routes the downloader's events to the onQueue
        // through onError callbacks below.
        CourseDownloader.getInstance().init(activity, 1);
        CourseDownloader.getInstance().setObserver(this);
    }

    private void addLoginInterceptor() {
        setStateInterceptor(new StateInterceptorAdapter() {
            @Override
            public InterceptorResult intercept(BaseState state, IContainer stateIn, IContainer targetOut) {
                return interceptLoginRequired(state, stateIn, targetOut);
            }
        });
    }

    private void registerNetworkObserver() {
        // A poor network sends UI command -9 and records type 1; no usable network sends -10 and
        // records type 2.
        networkQualityObserver = new NetService.NetworkQualityObserver() {
            @Override
            public void onNetworkPoor() {
                ((UiManager) uiManager).receiveCommand(-9, null, null);
                SszStatisticsManager.Network().Type().setType(1).record();
            }

            @Override
            public void onNetworkUnavailable() {
                ((UiManager) uiManager).receiveCommand(-10, null, null);
                SszStatisticsManager.Network().Type().setType(2).record();
            }
        };
        NetService.getInstance().addNetworkObserver(networkQualityObserver);
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////// activity 生命周期方法 //////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onResume() {
        // Each resume forwards to RN, statistics, message 8 and an "active" app event, in that
        // order.
        super.onResume();

        // Set before the null check, so an instance created after this point is resumed in
        // onInstanceCreated.
        lifecycleState = LifecycleState.RESUMED;
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostResume(activity, this);
        }
        SszStatisticsManager.getsInstance().onResume();
        handleMessage(8, null, null);
        LiveRNManager.getsInstance().sendAppChangeEvent("active");
        // On the first resume the flag is false, so it is only set to true and 1325 is not sent. A
        // later resume that finds it true clears it and sends 1325, which re-checks the clipboard
        // for a class code.
        if (wasPaused) {
            wasPaused = false;
            handleMessage(1325, null, null);
        } else {
            wasPaused = true;
        }
    }

    @Override
    public void onPause() {
        // The state returns to BEFORE_RESUME, so an instance that arrives while paused is not
        // resumed, and RN receives a "background" event.
        super.onPause();

        lifecycleState = LifecycleState.BEFORE_RESUME;
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause(activity);
        }

        LiveRNManager.getsInstance().sendAppChangeEvent("background");
    }

    /**
     * Receivers are released before the RN host is destroyed; message 44 and the share SDK release
     * follow.
     */
    @Override
    public void onDestroy() {
        // 释放 broadcast receiver
        unregisterReceivers();

        // 释放 react native
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(activity);
        }

        handleMessage(44, null, null);
        UMShareAPI.get(activity).release();
    }

    /**
     * Only on an RN page does the back key go to React Native, and only on ACTION_UP. ACTION_DOWN
     * and pages without a ready instance fall through to the base dispatcher. If JS does not
     * consume the press, React Native calls invokeDefaultOnBackPressed.
     */
    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        State state = ((StateManager) stateManager).currentState();
        // RN界面，则交给 RN 处理返回
        if (state != null && state instanceof StateRN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                if (reactInstanceManager != null) {
                    reactInstanceManager.onBackPressed();
                    return true;
                }
            }
        }

        return super.handleKeyEvent(event);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React Native's fallback for an unhandled back press becomes message -2 for the normal
        // back handling.
        handleMessage(-2, null, null);
    }

    /**
     * Requests the permission group passed to PermissionManager; both callers do their real work
     * inside the listener's onGranted.
     */
    private void requestStoragePermission(PermissionManager.OnPermissionListener listener, PermissionManager.Model model) {
        PermissionManager.requestPermissions(activity, listener, model, Permission.Group.STORAGE);
    }

    /**
     * SPermission matches these annotated methods by request code 1; a grant initializes X5 in the
     * same way as onStart does.
     */
    @PermissionGranted(requestCode = 1)
    public void storagePermissionGrantedCheck(int requestCode, List<String> data) {
        WebService.getInstance().initX5();
    }

    @PermissionDenied(requestCode = 1)
    public void storagePermissionDeniedCheck(int requestCode, List<String> data) {
        // The denied permissions are passed to the dialog helper as an array, so data must be
        // non-null.
        SPDialogHelper.getInstance().showUserDeniedDialog(requestCode, data.toArray(new String[0]));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SPermission and the share SDK see every result first; the switch below then handles only
        // the codes this class starts activities with.
        super.onActivityResult(requestCode, resultCode, data);

        SPermission.requestPermissions(requestCode);

        UMShareAPI.get(this.activity).onActivityResult(requestCode, resultCode, data);

        // Code 1004 comes from the chooser opened by command 2108 and is handled in the else
        // branch; every other code goes through the switch.
        if (requestCode != 1004) {
            switch (requestCode) {
                // Camera result from openCamera. On success the photo written to cameraTempPath is
                // sent as message 0 with key 145 set to 147, the File at key 5 and the Uri at key
                // 42. A cancelled capture sends message 48.
                case 1: {
                    if (resultCode == activity.RESULT_OK) {
                        Uri uri = Uri.fromFile(new File(FileUtil.Path.cameraTempPath));
                        Cargo cargo = Cargo.create();
                        cargo.put(145, 147);
                        cargo.put(5, new File(FileUtil.getFilePathFromUri(activity, uri)));
                        cargo.put(42, uri);
                        this.handleMessage(0, cargo, null);
                        cargo.clear();
                        break;
                    }
                    handleMessage(48, null, null);
                    break;
                }
                // Gallery result from openImagePicker; it sends message 0 with key 145 set to 146.
                // Any failure while resolving the path is printed and dropped.
                case 2: {
                    if (resultCode == activity.RESULT_OK && null != data) {
                        try {
                            Uri originalUri = data.getData();
                            Cargo cargo = Cargo.create();
                            cargo.put(145, 146);
                            cargo.put(5, new File(FileUtil.getFilePathFromUri(activity, originalUri)));
                            this.handleMessage(0, cargo, null);
                            cargo.clear();
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    }
                    break;
                }
                // Result of openAnyFile, sent as message 1. The overlay-permission screen in
                // command 1201 also uses code 3, and the data null check drops a result that
                // carries no data.
                case 3: {
                    if (resultCode == activity.RESULT_OK && null != data) {
                        Uri originalUri = data.getData();
                        Cargo cargo = Cargo.create();
                        cargo.put(5, new File(FileUtil.getFilePathFromUri(activity, originalUri)));
                        this.handleMessage(1, cargo, null);
                        cargo.clear();
                    }
                    break;
                }
                // Code 4 comes from openFilePicker; the chosen image goes straight to cropImage,
                // whose result returns as code 5.
                case 4: {
                    if (resultCode == activity.RESULT_OK && null != data) {
                        cropImage(data.getData());
                    }
                    break;
                }
                // Crop result: the file at zoomTempPath is sent as message 0 without key 145.
                case 5: {
                    if (resultCode == activity.RESULT_OK) {
                        Cargo cargo = Cargo.create();
                        cargo.put(5, new File(FileUtil.Path.zoomTempPath));
                        this.handleMessage(0, cargo, null);
                        cargo.clear();
                    }
                    break;
                }
                // The returned extra is cast to SpannableString, so the caller must return that
                // type. Empty text is not sent; otherwise the TextMessage content goes out as
                // message 4201 under key 8.
                case 6: {
                    if (resultCode == activity.RESULT_OK) {
                        SpannableString span = (SpannableString) data.getCharSequenceExtra("data");
                        TextMessage textMessage = new TextMessage(span);
                        if (!TextUtils.isEmpty(span)) {
                            Cargo cargo = Cargo.create();
                            cargo.put(8, textMessage.getMessage());
                            this.handleMessage(4201, cargo, null);
                            cargo.clear();
                        }
                    }
                    break;
                }
                // Text is sent as a plain String under key 4213 with message 4213.
                case 7: {
                    if (resultCode == activity.RESULT_OK) {
                        SpannableString span = (SpannableString) data.getCharSequenceExtra("data");
                        if (!TextUtils.isEmpty(span)) {
                            Cargo cargo = Cargo.create();
                            cargo.put(4213, span.toString());
                            this.handleMessage(4213, cargo, null);
                            cargo.clear();
                        }
                    }
                    break;
                }
                // A non-empty draft string is sent under key 4221 with message 4221.
                case 8: {
                    if (resultCode == activity.RESULT_OK) {
                        String draft = data.getStringExtra("data");
                        if (!TextUtils.isEmpty(draft)) {
                            Cargo cargo = Cargo.create();
                            cargo.put(4221, draft);
                            this.handleMessage(4221, cargo, null);
                            cargo.clear();
                        }
                    }
                    break;
                }
                // Screen-capture consent from startScreenshot. The session duration is measured
                // when the result arrives and is captured by the listener. A saved shot sends
                // message 4227 with the duration at key 4231 and the path at key 4227, and a
                // failed shot goes through notifyIntPair.
                case 9: {
                    if (resultCode == activity.RESULT_OK && data != null) {

                        long sessionTimeMillis = (System.currentTimeMillis() - StorageService
                                .getInstance().getUserPreferences().getStartTime());

                        new ShotHelper(activity, resultCode, data).captureToPath(createScreenshotPath(), new ShotHelper.OnShotListener() {
                            @Override
                            public void onShotSaved(final String path) {
                                final Cargo shotCargo = Cargo.create();
                                shotCargo.put(4231, sessionTimeMillis);
                                shotCargo.put(4227, path);
                                MainController.this.handleMessage(4227, shotCargo, null);
                                shotCargo.clear();
                            }

                            @Override
                            public void onShotFailed() {
                                notifyIntPair(R.drawable.cut_field, R.string.note_cut_field);
                            }
                        });
                    }
                    break;
                }
                // Unlike the other cases, this ignores resultCode and dispatches through
                // receiveCommand, not handleMessage, sending the text under key 4 as command 4234.
                case 10: {
                    if (data != null) {
                        SpannableString span = (SpannableString) data.getCharSequenceExtra("data");
                        if (!TextUtils.isEmpty(span)) {
                            Cargo cargo = Cargo.create();
                            cargo.put(4, span.toString());
                            receiveCommand(4234, cargo, null);
                            cargo.clear();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        } else {
            // The Uri comes from getData and falls back to parsing getDataString. If no path can
            // be resolved, cameraHeaderPath is used instead, and the chosen path is sent as
            // message 2511 under key 9.
            if (resultCode == activity.RESULT_OK) {
                Uri originalUri = null;
                if (data != null) {
                    originalUri = data.getData();
                    if (originalUri == null) {
                        String uri = data.getDataString();
                        if (!TextUtils.isEmpty(uri)) {
                            originalUri = Uri.parse(uri);
                        }
                    }
                }
                String path = FileUtil.getFilePathFromUri(activity, originalUri);
                if (TextUtils.isEmpty(path)) {
                    path = FileUtil.Path.cameraHeaderPath;
                }
                Cargo pathResult = Cargo.create();
                pathResult.put(9, path);
                handleMessage(2511, pathResult, null);
                pathResult.clear();
            }
        }
    }

    /**
     * Sends two ints, under keys -22 and -1, as message 4228; the screenshot failure path passes a
     * drawable id and a string id.
     */
    void notifyIntPair(int value0, int value1) {
        Cargo cargo = Cargo.create();
        cargo.put(-22, value0);
        cargo.put(-1, value1);
        handleMessage(4228, cargo, null);
        cargo.clear();
    }


    /**
     * Turns response broadcasts into messages. Pay results are tagged "wxpay_app" so their
     * handlers can tell them apart from the "alipay_app" results sent by command 10.
     */
    private class ReceiverMessageBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.zy.zxx.pay.response".equals(intent.getAction())) {
                // A missing errCode reads as -1 and is treated as an error. Codes 0, -1 and -2 map
                // to 1707, 1708 and 1709, and any other code sends no message.
                int errCode = intent.getIntExtra("errCode", -1);
                String errStr = intent.getStringExtra("errStr");
                String extData = intent.getStringExtra("extData");
                Cargo cargo = Cargo.create();
                cargo.put(58, "wxpay_app");
                cargo.put(60, errCode + "");
                cargo.put(61, errStr);
                cargo.put(59, extData);
                if (errCode == 0) {
                    MainController.this.handleMessage(1707, cargo, null);
                } else if (errCode == -1) {
                    MainController.this.handleMessage(1708, cargo, null);
                } else if (errCode == -2) {
                    MainController.this.handleMessage(1709, cargo, null);
                }
                cargo.clear();
            } else if ("com.zy.zxx.login.response".equals(intent.getAction())) {
                // On success with a stored session id, the id and code are joined; "s1" and "c9"
                // give "s1&code=c9". The id is then reset to "", so a repeated broadcast sends
                // 2519 instead. -2 sends 25, and every other code sends 24.
                int errCode = intent.getIntExtra("errCode", -1);
                String code = intent.getStringExtra("code");
                Cargo cargo = Cargo.create();
                if (errCode == 0) {
                    String sessionId = PersonManager.getInstance().getSessionId();
                    if (!TextUtils.isEmpty(sessionId)) {
                        cargo.put(28, sessionId.concat("&code=" + code));
                        MainController.this.handleMessage(2518, cargo, null);
                        PersonManager.getInstance().setSessionId("");
                    } else {
                        MainController.this.handleMessage(2519, null, null);
                    }
                } else if (errCode == -2) {
                    MainController.this.handleMessage(25, cargo, null);
                } else {
                    MainController.this.handleMessage(24, cargo, null);
                }
                cargo.clear();
            }
        }
    }

    // 截屏
    public void startScreenshot() {
        // Request code 9 brings the consent result back to case 9 of onActivityResult; below API
        // 21 only a message is shown.
        if (Build.VERSION.SDK_INT >= 21) {
            // 开始截屏
            activity.startActivityForResult(createScreenCaptureIntent(), 9);
        } else {
            sendCommand("Android 系统版本太低不支持截屏");
        }
    }

    private String createScreenshotPath() {
        // SystemClock.currentThreadTimeMillis is the CPU time of the calling thread, not
        // wall-clock time, so names look like ".../screenshot/1234.png" and are not timestamps.
        File file = activity.getExternalFilesDir("screenshot");
        return file.getAbsoluteFile() + "/" + SystemClock.currentThreadTimeMillis() + ".png";
    }

    /**
     * MediaProjectionManager exists only from API 21, which startScreenshot checks before calling
     * this.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private Intent createScreenCaptureIntent() {
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) activity.getApplication().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        return mediaProjectionManager.createScreenCaptureIntent();
    }

    @Override
    public boolean handleMessage(int type, IContainer stateParam, IContainer targetParam) {
        // 处理controller 自带信息
        boolean handleResult = handleCommand(type, stateParam, targetParam);

        // 未处理，则传递给当前状态处理
        if (!handleResult && ((StateManager) stateManager).currentState() != null) {
            handleResult = ((StateManager) stateManager).currentState().handleCommand(this, (StateManager) stateManager, type, stateParam, targetParam);
        }
        return handleResult;
    }

    /**
     * 内部命令处理
     */
    private boolean handleCommand(int type, IContainer stateParam, IContainer targetParam) {

        // Used only by case 1700, to decide whether the opening RN page replaces the current one.
        boolean removeWebView = false;
        switch (type) {

            // Returning true from these cases stops handleMessage from passing the code on to the
            // current state.
            case -5:
                ((StateManager) stateManager).switchTo(StateNetCheck.getInstance(), null, null);
                return true;
            case 4:
                openAnyFile();
                return true;
            case 2:
                openCamera();
                return true;
            case 3:
                openImagePicker();
                return true;
            case 10:
                openFilePicker();
                return true;
            // Pushes unread counts to RN and then breaks with false, so the current state gets
            // message 6 as well.
            case 6:
                if (stateParam != null && stateParam.containsKey(37)) {
                    sendUnreadCounts((List<TIMConversation>) stateParam.get(37));
                }
                break;
            case 21:
                downloadReplay(stateParam);
                return true;
            case 1325:
                // The dialog is posted to the UI thread because this message can arrive from any
                // thread.
                UiThreadUtil.runOnUiThread(new Runnable() {  // 主线程中弹出口令
                    @Override
                    public void run() {
                        showPasswordJoinDialog();
                    }
                });
                break;
            // This code space is separate from receiveCommand: here 1700 opens an RN page, while
            // receiveCommand(1700) in showLoginProgress goes to IMController or UiManager.
            // can_swipe_back is copied into the same container under key 71, and is_pop_self makes
            // switchTo replace the current page.
            case 1700:
                // 捕获拦截打开 RN 模块消息，改由主 Controller 处理
                if (stateParam != null && stateParam.containsKey(21)) {
                    ReadableMap params = (ReadableMap) stateParam.get(21);
                    if (params.hasKey("is_pop_self")) {
                        removeWebView = params.getBoolean("is_pop_self");
                    }
                    if (params.hasKey("can_swipe_back")) {
                        stateParam.put(71, params.getBoolean("can_swipe_back"));
                    }
                }

                ((StateManager) stateManager).switchTo(StateRN.newInstance(), stateParam, targetParam, removeWebView);
                return true;
            case 1701:

                // Returns openWebPage's own result, so a false here lets handleMessage offer the
                // code to the current state.
                return routeController.openWebPage(stateParam);
            case 1702:
                handleRoute(stateParam);
                return true;

            case 14:
                ((UiManager) uiManager).receiveCommand(-9, null, null);
                return true;

            // 加入到班级, 需要判断用户是否已经登录
            case 1714:
                // Joining a class needs a login; otherwise only a prompt is shown. The code is
                // still treated as handled.
                if (PersonManager.getInstance().isLoggedIn()) {
                    if (inputPasswordDialog == null) {
                        inputPasswordDialog = new InputJoinClazzPasswordDialog(activity, this);
                    }
                    inputPasswordDialog.show();
                } else {
                    sendCommand("请先登录");
                }
                return true;
            case 3200:
                //申请权限回调
                if (stateParam != null && stateParam.containsKey(67)) {
                    SPermission.ActivityPermissionResultEntry entry = (SPermission.ActivityPermissionResultEntry) stateParam.get(67);
                    if (entry != null) {
                        SPermission.requestPermissions(entry.getRequestCode());
                    }
                }
                return true;
            // 处理 controller 的截屏请求
            case 4226:
                startScreenshot();
                return true;
            default:
                // 处理 IM 相关的请求或者消息
                return imController.handleMessage(type, stateParam, targetParam);
        }

        // Reached only by cases that break, which are 6 and 1325.
        return false;
    }

    // 收到要求被上层打开的路由
    private void handleRoute(IContainer param) {
        // Branches on the route name at key 24, so param must be non-null. "live" enters a room
        // and "open_learning_material" reads the ints clazzId, clazzPlan and type plus the url
        // from the map at key 21 under a fixed title. Anything else goes to routeController.handleAction.
        String data = (String) param.get(24);
        if ("live".equals(data)) {
            RoomEnterUtil.enterRoomFromContainer(activity, (StateManager) stateManager, param);
        } else if ("open_learning_material".equals(data)) {
            ReadableMap readableMap = (ReadableMap) param.get(21);
            int clazzId = readableMap.getInt("clazzId");
            int clazzPlan = readableMap.getInt("clazzPlan");
            int type = readableMap.getInt("type");
            String title = "学习资料";
            String url = RNUtil.getStringValue(readableMap, "url");
            JumpManager.getInstance().openLearningMaterial(activity, title, url, clazzId, clazzPlan, type);
        } else {
            routeController.handleAction(param);
        }
    }

    private void downloadReplay(final IContainer stateContainer) {
        // 处理业务
        final Cargo containerCopy = Cargo.create();
        containerCopy.putAll(((Cargo) stateContainer).getMap());

        // 下载前权限检查
        requestStoragePermission(new PermissionManager.OnSimplePermissionListener() {
            @Override
            public void onGranted() {
                try {
                    // The id comes from key 89 through String.valueOf, so a numeric 42 becomes
                    // "42".
                    String taskId = String.valueOf(containerCopy.get(89));
                    BaseTask task = CourseDownloader.getInstance().getTask(taskId);
                    if (task == null) {
                        startDownloadTask(task, containerCopy);
                    } else {
                        // An existing task toggles: downloading pauses it, paused re-adds it and
                        // refreshes the UI, and finished opens playback with the id at key 13. Any
                        // other status does nothing.
                        int status = task.getTaskEntity().getTaskStatus();
                        if (TaskStatus.isDownloading(status)) {
                            CourseDownloader.getInstance().stopTask(task);
                        } else if (TaskStatus.isPaused(status)) {
                            // 恢复下载任务
                            CourseDownloader.getInstance().startTask(task);
                            // 通知界面
                            sendTaskUpdate(task);
                        } else if (TaskStatus.isCompleted(status)) {
                            // 已经下载完成, 则允许进入回放界面
                            Cargo cargo = Cargo.create();
                            cargo.put(13, taskId);
                            ((StateManager) stateManager).switchTo(StateLivePlayback.getInstance(), cargo, null);
                            cargo.clear();
                        }
                    }
                    // Any exception in onGranted is only printed.
                    containerCopy.clear();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new PermissionManager.Model("", "下载", "无法下载回放视频"));
    }

    private void sendUnreadCounts(List<TIMConversation> conversations) {
        // Each conversation becomes one RN event. Group conversations send chatroom_id and single
        // chats send user_id, while other conversation types are skipped.
        for (TIMConversation conversation : conversations) {
            // 未读数为负时按 0 处理
            int unreadCount = (int) conversation.getUnreadMessageNum();
            // The long count is cast to int, and a negative value is reported as 0.
            if (unreadCount < 0) {
                unreadCount = 0;
            }
            TIMConversationType type = conversation.getType();
            if (type == TIMConversationType.Group) {
                WritableMap map = Arguments.createMap();
                map.putString("chatroom_id", conversation.getPeer());
                map.putInt("unread_count", unreadCount);
                LiveRNManager.getsInstance().sendEventToRN("im_group_chat_info_change", map);
            } else if (type == TIMConversationType.C2C) {
                WritableMap map = Arguments.createMap();
                map.putString("user_id", conversation.getPeer());
                map.putInt("unread_count", unreadCount);
                LiveRNManager.getsInstance().sendEventToRN("im_single_chat_info_change", map);
            }
        }
    }

    private void sendTaskUpdate(BaseTask task) {
        // Message 22 carries the task at key 90 so the current state can refresh its download UI.
        Cargo cargo = Cargo.create();
        cargo.put(90, task);
        handleMessage(22, cargo, null);
        cargo.clear();
    }

    private void startDownloadTask(BaseTask task, IContainer stateParam) {

        // fileType and url must be non-null, because equals and hashCode are called on them. The
        // new entity's id is the decimal form of url.hashCode(), which can be negative, for
        // example "-123".
        final String fileType = (String) stateParam.get(58);
        final String url = (String) stateParam.get(81);
        String moduleType = (String) stateParam.get(84);
        String title = (String) stateParam.get(88);
        String courseId;
        String lessonId;
        String userId;

        // 生成下载实体
        TaskEntity taskEntity = new TaskEntity.Builder().withUrl(url)
                .withTaskId(String.valueOf(url.hashCode())).build();

        // 生成下载任务
        if (fileType.equals("m3u8")) {
            // An m3u8 file with module type "replay" becomes a LessonReplayDownloadTask with the
            // course id from key 85, the lesson id from key 86 and the current user id; a non-m3u8
            // file becomes a plain DownloadTask.
            if ("replay".equals(moduleType)) {
                courseId = String.valueOf(stateParam.get(85));
                lessonId = String.valueOf(stateParam.get(86));
                userId = PersonManager.getInstance().getUserIdString();
                task = new LessonReplayDownloadTask(title, userId, taskEntity, courseId, lessonId);
            }
        } else {
            task = new DownloadTask(taskEntity);
        }
        if (task == null) {
            return;
        }
        // 加上队列
        CourseDownloader.getInstance().startTask(task);
        // 通知界面
        sendTaskUpdate(task);
    }

    /**
     * 外部通过水管路由
     */
    @Override
    public boolean receiveCommand(int type, IContainer stateParam, IContainer targetParam) {
        // 先由 controller 本身处理，未处理再交给 ui manager
        boolean result = handleReceivedCommand(type, stateParam, targetParam);

        // Only commands that neither handleReceivedCommand nor IMController accept reach
        // UiManager; command 20 is forced through by its false result.
        if (!result && uiManager != null) {
            result = ((UiManager) uiManager).receiveCommand(type, stateParam, targetParam);
        }
        return result;
    }

    /**
     * Starts at true, so every listed case counts as handled unless it clears the flag; the
     * default case takes IMController's answer.
     */
    private boolean handleReceivedCommand(int type, IContainer container, IContainer ct1) {
        boolean result = true;
        switch (type) {
            case 2803:
                // The LoginResultBean at key 4 is stored and then processed with fromCommand set
                // to true.
                handleLogin((LoginResultBean) container.get(4));
                break;
            // 登录
            case 0:
                // Needs an account at key 1. The credential kind follows the else-if order 2, 73,
                // 123, 151, so only one is read. Key 2 is encrypted first and key 73 is used as
                // given. With {1:"acct", 123:"x"} only loginWithAccount runs.
                if (container != null && container.containsKey(1)) {
                    if (container.containsKey(136)) {
                        newbieGiftPending = (Boolean) container.get(136);
                    }
                    String account = (String) container.get(1);
                    String pwd = "";
                    String code = "";
                    String countryCode = "";
                    String ppId = "";

                    if (container.containsKey(2)) {
                        pwd = (String) container.get(2);
                        pwd = PersonManager.getInstance().encryptWithKey(pwd);
                    } else if (container.containsKey(73)) {
                        pwd = (String) container.get(73);
                    } else if (container.containsKey(123)) {
                        code = (String) container.get(123);
                    } else if (container.containsKey(151)) {
                        ppId = (String) container.get(151);
                    }

                    if (container.containsKey(144)) {
                        countryCode = (String) container.get(144);
                    }

                    // At most one of the three calls fires, because only one credential variable
                    // can be non-empty; an empty credential starts no login.
                    if (!TextUtils.isEmpty(pwd)) {
                        loginWithPassword(account, pwd, countryCode);
                    }

                    if (!TextUtils.isEmpty(code)) {
                        loginWithAccount(account, code);
                    }

                    if (!TextUtils.isEmpty(ppId)) {
                        loginWithStudentId(account, ppId, countryCode);
                    }
                }
                break;
            case 2:
                // Logs out with no follow-up callback.
                logout(null);
                break;
            case 4: {
                moveToBackground();
                break;
            }
            case 9:
                // Answers by writing the activity into ct1 under key 56, so ct1 must be non-null.
                ct1.put(56, activity);
                break;
            case 13:
                openSettings();
                break;
            case 14:
                // The Uri is read from key 42 and opened with ACTION_VIEW; failures are ignored.
                openUri((Uri) container.get(42));
                break;

            // Full clear: IM, storage, profile, crash id, return to StateMain and restart
            // downloads. Command 35 below clears only the IM login, storage, profile and crash id.
            case 36:
                clearUserData();
                break;
            case 35:
                clearUserInfo(container);
                break;
            case 17:
                // The path is read from key 9 and opened through a chooser.
                openFile((String) container.get(9));
                break;
            case 18:
                if (container != null && container.containsKey(79)) {
                    playVideo((String) container.get(79));
                }
                break;
            case 19:
                loginWithToken((String) container.get(60));
                break;
            case 20:
                if (container != null && container.containsKey(37)) {
                    sendUnreadCounts((List<TIMConversation>) container.get(37));
                }
                // Sends the counts to RN and then returns false, so UiManager also receives
                // command 20.
                result = false;
                break;
            case 24:
                if (container != null && container.containsKey(4)) {
                    // The JSON string at key 4 goes to the route controller; without that key
                    // nothing happens.
                    routeController.routeByJson((String) container.get(4));
                }
                break;
            case 2108: { // 查看本地文件
                try {
                    // The caller supplies the Intent at key 103. Request code 1004 sends the
                    // result to the else branch of onActivityResult, and start failures are
                    // ignored.
                    Intent intent = (Intent) container.get(103);
                    activity.startActivityForResult(Intent.createChooser(intent, "文件选择"), 1004);
                } catch (Exception e) {
                }
                break;
            }
            case 1201: {
                // From API 23, a missing overlay permission opens its settings screen with code 3,
                // and otherwise the RN developer menu opens on the UI thread. reactInstanceManager
                // must be set by then, and on older versions nothing happens.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!Settings.canDrawOverlays(activity.getApplicationContext())) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:"
                                + activity.getPackageName()));
                        activity.startActivityForResult(intent, 3);
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                reactInstanceManager.getDevSupportManager()
                                        .showDevOptionsDialog();
                            }
                        });
                    }
                }
                break;
            }
            case 1203: {
                // Tries the do-not-disturb settings, then general settings, and finally only shows
                // a message; each attempt shows a notice first.
                try {
                    sendCommand("跳转至免打扰设置界面");
                    Intent intent = new Intent("android.settings.ZEN_MODE_SETTINGS");
                    activity.startActivity(intent);
                } catch (Exception e) {
                    try {
                        sendCommand("跳转至设置界面");
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        activity.startActivity(intent);
                    } catch (Exception e1) {
                        sendCommand("无法跳转至设置界面，请到手动至设置界面");
                    }
                }
                break;
            }
            case 39: { // 单点登录
                if (container != null) {
                    ReadableMap params = (ReadableMap) container.get(21);
                    if (params != null) {
                        // ppId is read as an int and passed as a string, and the token comes from
                        // the selectMemberId field.
                        int ppId = params.getInt("ppId");
                        String ssoToken = params.getString("selectMemberId");
                        loginWithSso(String.valueOf(ppId), ssoToken);
                    }
                }
                break;
            }
            case 10: // 支付
                // The order id comes from key 62 and the pay type from key 59. The callbacks map
                // success, error and cancel to 1707, 1708 and 1709 tagged "alipay_app", following
                // the same scheme as the WeChat broadcast.
                String orderId = (String) container.get(62);
                String payType = (String) container.get(59);
                PayManager.getInstance().pay(orderId, activity, payType, new PayManager.AliPayCallBack() {
                    @Override
                    public void onPaySuccess(String oId) {
                        Cargo cargo = Cargo.create();
                        cargo.put(58, "alipay_app");
                        cargo.put(59, oId);
                        MainController.this.handleMessage(1707, cargo, null);
                        cargo.clear();
                    }

                    @Override
                    public void onPayError(String oId, String resultStatus, String resultMsg) {
                        Cargo cargo = Cargo.create();
                        cargo.put(58, "alipay_app");
                        cargo.put(60, resultStatus);
                        cargo.put(61, resultMsg);
                        cargo.put(59, oId);
                        MainController.this.handleMessage(1708, cargo, null);
                        cargo.clear();
                    }

                    @Override
                    public void onPayCancel(String oId, String resultStatus, String resultMsg) {
                        // cancel
                        Cargo cargo = Cargo.create();
                        cargo.put(58, "alipay_app");
                        cargo.put(60, resultStatus);
                        cargo.put(61, resultMsg);
                        cargo.put(59, oId);
                        MainController.this.handleMessage(1709, cargo, null);
                        cargo.clear();
                    }
                });
                break;
            case 34:
                // 退出后打开登录页
                logout(new SszTIMCallBack() {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        MainController.this.openLoginWeb();
                    }
                });
                break;

            case 8:
                sendCommand("正在重启应用");
                // Restarts without the 500 ms post used by restartAppDelayed; 500 is passed to
                // RestartUtil.
                RestartUtil.restartApp(activity, 500);
                break;

            case 2604:
                // 重新下载资料包
                FileUtils.deleteDirectory(RNManager.getInstance().getBundleDir());
                preloadReactInstance(true);
                break;
            default:
                result = imController.receiveCommand(type, container, ct1);
                break;
        }
        return result;
    }

    private void handleLogin(LoginResultBean loginResult) {
        // 存储 用户数据
        PersonManager.getInstance().saveLoginResult(loginResult, null, null);
        // 处理后续逻辑
        onLoginResult(loginResult, true);
    }


    private void playVideo(String path) {
        try {
            // The MIME type is always video/mp4; if no player can be started, a retry message is
            // shown.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(path);
            intent.setDataAndType(uri, "video/mp4");
            activity.startActivity(intent);
        } catch (Exception e) {
            sendCommand("打开视频失败，请重试");
        }
    }

    @Override
    public void onError(BaseTask task) {
        // These download callbacks only log the task entity at error level and do not send the UI
        // any messages.
        Log.e(LOG_TAG, "queue===" + task.getTaskEntity().toString());
    }

    @Override
    public void onStart(BaseTask task) {
        Log.e(LOG_TAG, "start===" + task.getTaskEntity().toString());
    }

    @Override
    public void onPause(BaseTask task) {
        Log.e(LOG_TAG, "pause===" + task.getTaskEntity().toString());
    }

    @Override
    public void onCancel(BaseTask task) {
        Log.e(LOG_TAG, "cancel===" + task.getTaskEntity().toString());
    }

    @Override
    public void onFinish(BaseTask task) {
        Log.e(LOG_TAG, "finish===" + task.getTaskEntity().toString());
    }

    @Override
    public void onProgress(BaseTask task, int progress) {
        Log.e(LOG_TAG, "error===" + task.getTaskEntity().toString());
    }

    @NonNull
    public UiManager createUiManager() {
        // Called from onCreateUiManager; MainUiManager receives this controller so it can reach
        // both dispatchers.
        return new MainUiManager(activity, this);
    }

    /**
     * All login methods share this subscriber shape. onStart shows progress through
     * receiveCommand(1700), success hides it and calls onLoginResult with fromCommand false, and
     * failure hides it and shows a message.
     */
    private void loginWithPassword(final String account, String pwd, String countryCode) {
        PersonManager.getInstance().loginByPassword(account, pwd, countryCode)
                .subscribe(new NetworkSubscriber() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoginProgress();
                    }

                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        onLoginSuccess((LoginResultBean) resultBean);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        hideLoginProgress();
                        // The fixed service-error text is passed along with the server message to
                        // build what the user sees.
                        showLoginError(code, TextUtil.firstNonEmpty(message, "访问服务异常"));
                    }

                    // Records "password" as the login type only after onLoginResult has run.
                    public void onLoginSuccess(@NonNull LoginResultBean loginResult) {
                        hideLoginProgress();
                        onLoginResult(loginResult, false);
                        // 保存本次登录方式
                        StorageService.getInstance().getUserPreferences().setLoginType("password");
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        hideLoginProgress();
                        showLoginError(-1, "访问服务异常");
                    }
                });
    }

    private void loginWithSso(String ppId, String ssoToken) {
        PersonManager.getInstance().loginByAccount(ppId, ssoToken)
                .subscribe(new NetworkSubscriber() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoginProgress();
                    }

                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        onLoginSuccess((LoginResultBean) resultBean);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        hideLoginProgress();
                        showLoginError(code, TextUtil.firstNonEmpty(message, "访问服务异常"));
                    }

                    public void onLoginSuccess(@NonNull LoginResultBean loginResult) {
                        hideLoginProgress();
                        // SSO also sends a login status of 0 to RN before the common login
                        // handling, and records "sso".
                        LiveRNManager.getsInstance().sendDidLoinStatus(0);
                        onLoginResult(loginResult, false);
                        // 保存本次登录方式
                        StorageService.getInstance().getUserPreferences().setLoginType("sso");
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        hideLoginProgress();
                        showLoginError(-1, "访问服务异常");
                    }
                });
    }

    private void loginWithStudentId(final String name, final String id, String countryCode) {
        // The name is saved before the request, so it stays stored even if the login fails.
        StorageService.getInstance().getUserPreferences().setLastLoginFulltimeUserName(name);

        PersonManager.getInstance().loginFullTimeStudent(name, id, countryCode)
                .subscribe(new NetworkSubscriber() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoginProgress();
                    }

                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        onLoginSuccess((LoginResultBean) resultBean);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        hideLoginProgress();
                        showLoginError(code, TextUtil.firstNonEmpty(message, "访问服务异常"));
                    }

                    // On success it records "student_id" and saves the name and number as a
                    // FullTimeStudentBusinessModule.
                    public void onLoginSuccess(@NonNull LoginResultBean loginResult) {
                        hideLoginProgress();
                        onLoginResult(loginResult, false);
                        // 保存本次登录方式
                        StorageService.getInstance().getUserPreferences().setLoginType("student_id");
                        // 保存班号
                        FullTimeStudentBusinessModule businessModule = new FullTimeStudentBusinessModule();
                        businessModule.setStudentName(name);
                        businessModule.setStudentNo(id);
                        StorageService.getInstance().getUserPreferences().saveFullTimeStudentBusinessModule(businessModule);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        hideLoginProgress();
                        showLoginError(-1, "访问服务异常");
                    }
                });
    }

    /**
     * Confirms a login with the code from key 123; unlike the other paths, it saves no login type.
     */
    private void loginWithAccount(String account, String psd) {
        PersonManager.getInstance().confirmQrLogin(account, psd)
                .subscribe(new NetworkSubscriber() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoginProgress();
                    }

                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        onLoginSuccess((LoginResultBean) resultBean);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        hideLoginProgress();
                        showLoginError(code, TextUtil.firstNonEmpty(message, "访问服务异常"));
                    }

                    public void onLoginSuccess(@NonNull LoginResultBean loginResult) {
                        hideLoginProgress();
                        onLoginResult(loginResult, false);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        hideLoginProgress();
                        showLoginError(-1, "访问服务异常");
                    }
                });
    }

    private void onLoginResult(LoginResultBean loginResult, boolean fromCommand) {
        // Nothing happens unless isOk() is true. The super-user flag is true only when the
        // profile, the user and isSuper are all present and true, so a null profile stores false.
        // The session then starts before the success steps.
        if (loginResult.isOk()) {
            if (loginResult.getProfileBean() != null &&
                    loginResult.getProfileBean().getUser() != null &&
                    loginResult.getProfileBean().getUser().isSuper()
                    ) {
                StorageService.getInstance().getUserPreferences().setSuper(true);
            } else {
                StorageService.getInstance().getUserPreferences().setSuper(false);
            }

            initUserSession();
            onLoginSucceeded(loginResult, fromCommand);
        }
    }

    private void loginWithToken(String oauth_token) {
        // Uses isLogin() rather than isOk() and passes fromCommand true. A logged-out result with
        // a profile sends message 1004 with the bind id at key 59.
        PersonManager.getInstance().wxLogin(oauth_token)
                .subscribe(new NetworkSubscriber() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoginProgress();
                    }

                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        onLoginSuccess((LoginResultBean) resultBean);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        hideLoginProgress();
                        showLoginError(code, TextUtil.firstNonEmpty(message, "访问服务异常"));
                    }

                    public void onLoginSuccess(@NonNull final LoginResultBean loginResult) {
                        hideLoginProgress();
                        // When the account is marked destroyed (value 1), the rest of the login
                        // waits until the reactivation dialog is dismissed; otherwise the same
                        // steps run at once.
                        if (loginResult.getIs_destroy_account() == 1) {
                            LoginReActivstionAccountDialog dialog = new LoginReActivstionAccountDialog(LiveApplicationLike.application);
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    if (loginResult.isLogin()) {
                                        // 判断是否为超级用户
                                        if (loginResult.getProfileBean() != null
                                                && loginResult.getProfileBean().getUser() != null
                                                && loginResult.getProfileBean().getUser().isSuper()) {
                                            StorageService.getInstance().getUserPreferences().setSuper(true);
                                        } else {
                                            StorageService.getInstance().getUserPreferences().setSuper(false);
                                        }

                                        initUserSession();
                                        onLoginSucceeded(loginResult, true);
                                    } else {
                                        if (loginResult.getProfileBean() != null) {
                                            Cargo pathResult = Cargo.create();
                                            pathResult.put(59, loginResult.getProfileBean().getBindId());
                                            MainController.this.handleMessage(1004, pathResult, null);
                                            pathResult.clear();
                                        }
                                    }
                                }
                            });
                            dialog.show();
                        } else {
                            if (loginResult.isLogin()) {

                                // 判断是否为超级用户
                                if (loginResult.getProfileBean() != null
                                        && loginResult.getProfileBean().getUser() != null
                                        && loginResult.getProfileBean().getUser().isSuper()) {
                                    StorageService.getInstance().getUserPreferences().setSuper(true);
                                } else {
                                    StorageService.getInstance().getUserPreferences().setSuper(false);
                                }

                                initUserSession();
                                onLoginSucceeded(loginResult, true);
                            } else {
                                if (loginResult.getProfileBean() != null) {
                                    Cargo pathResult = Cargo.create();
                                    pathResult.put(59, loginResult.getProfileBean().getBindId());
                                    MainController.this.handleMessage(1004, pathResult, null);
                                    pathResult.clear();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        hideLoginProgress();
                        showLoginError(-1, "访问服务异常");
                    }
                });
    }

    private void showLoginProgress() {
        // Goes through receiveCommand, so code 1700 here is not the RN-page opening of
        // handleCommand.
        Cargo cargo = Cargo.create();
        cargo.put(-4, "登录中...");
        receiveCommand(1700, cargo, null);
        cargo.clear();
    }

    private void hideLoginProgress() {
        receiveCommand(1701, null, null);
    }

    private void showLoginError(int code, String errMsg) {
        // The code is ignored; only the text reaches the user.
        sendCommand(errMsg);
    }

    private void onLoginSucceeded(LoginResultBean loginResult, boolean fromCommand) {

        // Order matters: the flag and RN event come first, then message 11 with fromCommand at key
        // 51, the gift dialog and the statistics. Message 1329 follows 100 ms later on the calling
        // thread's Looper.
        StorageService.getInstance().getAppPreferences().setHasLoggedIn(true);
        LiveRNManager.getsInstance().sendDidLoginEvent(loginResult);
        Cargo cargo = Cargo.create();
        cargo.put(51, fromCommand);

        handleMessage(11, cargo, null);
        cargo.clear();

        // 弹出礼物窗口
        showNewbieGiftDialog();

        // 登录后上报网络检测
        ZxxStatisticsManager.EventNetlog().getDeviceCheck().record(activity, 0);

        new Handler().postDelayed(this::sendDelayedLoginMessage, 100);

    }

    private void sendDelayedLoginMessage() {
        handleMessage(1329, null, null);
    }

    private void showNewbieGiftDialog() {
        // One-shot: the flag is cleared after the dialog opens, so later logins do not show it
        // again.
        if (newbieGiftPending) {
            // 弹出礼物窗口
            openStateByClass(NewbieReceivedGiftDialog.class, null);
            newbieGiftPending = false;
        }
    }

    private void initUserSession() {
        // Runs at startup for a logged-in user and after each login. It sets crash, statistics and
        // IM identities, logs into IM and runs the device test.
        CrashReport.setUserId(PersonManager.getInstance().getPhone());
        SszStatisticsManager.getsInstance().setUserId(PersonManager.getInstance().getUserIdString());
        ConstDef.imPrefix = PersonManager.getInstance().getImAccount();

        imController.registerListeners();
        imController.login();

        checkDeviceTest();

        //绑定推送账号
        if (PersonManager.getInstance().isLoggedIn()) {
            // Binds push to "<env>_<id>"; an environment "prod" and user id 1024 give "prod_1024".
            XGPushManager.bindAccount(activity.getApplicationContext(), String.format(Locale.CHINA,
                    "%s_%d",
                    ConstDef.getEnvName(),
                    Integer.valueOf(PersonManager.getInstance().getUserId())));
        }
        //显示带口令上课的对话框
        showPasswordJoinDialog();
        // 今天首次进入首页时上报
        if (!TimeUtil.isToday(StorageService.getInstance().getUserPreferences().getOpenHomepageTime())) {
            StorageService.getInstance().getUserPreferences().setOpenHomepageTime(System.currentTimeMillis());
            //统计服务上报数据
            ZxxStatisticsManager.EventNetlog().getBaseAction().recordCommonEvent("IndexLanding", "首页着陆");
        }
    }

    private void logout(final SszTIMCallBack callback) {
        // Local data is cleared only after IM confirms the logout; an error keeps the session and
        // shows the retry dialog.
        imController.logoutWithCallback(new SszTIMCallBack() {
            @Override
            public void onError(int i, String s) {
                super.onError(i, s);
                showLogoutFailedDialog();
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                imController.dispatchConnectionState();
                // 通知当前界面，如果当前还在上课
                if (((StateManager) stateManager).currentState() instanceof StateSmallClassLiveRoom) {
                    MainController.this.handleMessage(12, null, null);
                }
                // 清除本地缓存数据
                StorageService.getInstance().clear();
                // 更新本地用户数据
                PersonManager.getInstance().clearProfile();
                // 更新bugly
                CrashReport.setUserId("");
                // 清空登录数据，回到主页
                resetToLoggedOut();
                CourseDownloader.getInstance().restartAllTasks();

                newbieGiftPending = false;

                // 回调成功结果
                if (callback != null) {
                    // The caller's callback runs last, after the app is back in the logged-out
                    // main state.
                    callback.onSuccess();
                }
            }
        });
    }

    private void clearUserData() {
        // 退出 IM
        imController.logout();
        imController.dispatchConnectionState();

        // 清除本地缓存数据
        StorageService.getInstance().clear();
        // 更新本地用户数据
        PersonManager.getInstance().clearProfile();
        // 更新bugly
        CrashReport.setUserId("");
        // 清空登录数据，回到主页
        resetToLoggedOut();
        CourseDownloader.getInstance().restartAllTasks();

        newbieGiftPending = false;
    }

    private void showLogoutFailedDialog() {
        if (confirmDialog == null) {
            // Built once with MainActivity.instance. A retry calls logout(null), so the login page
            // that command 34 opens after success is not opened by a retried logout.
            confirmDialog = new ContentWithTitleConfirmDialog(MainActivity.instance);
            confirmDialog.setTitle("退出账号失败");
            confirmDialog.setContent((CharSequence) "请检查网络情况后重新退出");
            confirmDialog.setCancelText("取消");
            confirmDialog.setConfirmText("再次退出");
            confirmDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logout(null);
                    confirmDialog.dismiss();
                }
            });
        }
        confirmDialog.show();
    }

    /**
     * Clears the session data only; the state stack, RN logout event and downloads are left as
     * they are.
     */
    private void clearUserInfo(IContainer container0) {
        // 退出 IM
        imController.logout();

        // 清除本地缓存数据
        StorageService.getInstance().clear();
        // 更新本地用户数据
        PersonManager.getInstance().clearProfile();
        // 更新bugly
        CrashReport.setUserId("");
    }

    // 回到主页并通知退出登录
    public void resetToLoggedOut() {
        ((StateManager) stateManager).navigateTo(StateMain.getInstance(), null, null);
        // Sent after the stack has been told to return to StateMain, so RN and the states learn of
        // the logout in that order.
        LiveRNManager.getsInstance().sendDidLogoutEvent();
        handleMessage(12, null, null);

    }

    private void openLoginWeb() {
        // Uses the same URL and key 106 as the interceptor redirect, but stores no blocked state
        // under key 72.
        Cargo state = Cargo.create();
        state.put(28, ConstDef.LOGIN_WEB.studentLoginUrl);
        state.put(106, false);
        WebService.getInstance().clearCookies();
        ((StateManager) stateManager).switchTo(StateCommonWeb.getInstance(), state, null);
        state.clear();
    }

    private void moveToBackground() {
        // With false, Android moves the task back only when this activity is the root of its task.
        this.activity.moveTaskToBack(false);
    }

    private void openCamera() {
        // Storage must be mounted, because the photo is written to cameraTempPath and read back in
        // case 1 of onActivityResult.
        if (!FileUtil.isExternalStorageMounted()) {
            sendCommand("请检查是否授予该应用存储权限或SD卡是否可用！");
            return;
        }
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // The FileProvider Uri and the read and write grants let the camera app write into
            // this app's file; any exception's message is shown to the user.
            Uri uri = FileProvider.getUriForFile(
                    activity.getApplicationContext(),
                    "com.zy.zxx.fileProvider",
                    FileUtil.ensureParentDirectory(FileUtil.Path.cameraTempPath)
            );

            // 指定存储路径，这样就可以保存原图了
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

            // 指定视频质量
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            activity.startActivityForResult(intent, 1);
        } catch (Exception e) {
            sendCommand(e.getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Wraps the result and routes it through message 3200, which handleCommand consumes, so
        // the current state never sees it.
        Cargo cargo = Cargo.create();
        //publish result data.
        cargo.put(67, new SPermission.ActivityPermissionResultEntry(requestCode, permissions, grantResults));
        handleMessage(3200, cargo, null);
        cargo.clear();
    }

    private void openImagePicker() {
        // Code 2 returns to case 2, which sends the image as message 0.
        pickImage(2);
    }

    private void openFilePicker() {
        // Code 4 returns to case 4, which crops the image first.
        pickImage(4);
    }

    private void pickImage(int code) {
        if (!FileUtil.isExternalStorageMounted()) {
            sendCommand("请检查是否授予该应用存储权限或SD卡是否可用！");
            return;
        }
        try {
            // Opens a picker for images with the given request code; failures to start are
            // ignored.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            //设置你要选择的文件类型
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, code);
        } catch (Exception e) {

        }
    }

    private void openAnyFile() {
        if (!FileUtil.isExternalStorageMounted()) {
            sendCommand("请检查是否授予该应用存储权限或SD卡是否可用！");
            return;
        }
        try {
            // setType clears the data set just before, so the intent asks for any openable type
            // with no data Uri; code 3 returns as message 1.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "*/*");
            intent.setType("*/*");
            activity.startActivityForResult(intent, 3);
        } catch (Exception e) {
        }
    }

    public void cropImage(Uri srcUri) {
        // A null Uri returns at once. On KitKat and later, the Uri is first turned into a file
        // path, and an unresolved path returns silently.
        if (srcUri == null) {
            return;
        }
        try {
            int size = ResourcesManager.getInstance().dpToPx(200);
            Intent zoom = new Intent("com.android.camera.action.CROP");
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                String path = FileUtil.getFilePathFromUri(activity, srcUri);
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                zoom.setDataAndType(Uri.fromFile(new File(path)), "image/*");
            } else {
                zoom.setDataAndType(srcUri, "image/*");
            }
            // Requests a square PNG crop of 200 dp a side, written to zoomTempPath, which case 5
            // of onActivityResult reads back.
            zoom.putExtra("crop", "true");
            zoom.putExtra("aspectX", 1);
            zoom.putExtra("aspectY", 1);
            zoom.putExtra("outputX", size);
            zoom.putExtra("outputY", size);
            zoom.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file://" + FileUtil.Path.zoomTempPath));
            zoom.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
            activity.startActivityForResult(zoom, 5);
        } catch (Exception e) {
        }
    }

    private void openSettings() {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
            // A missing settings activity is ignored.
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    private void openUri(Uri uri) {
        try {
            // Any failure to start the viewer is ignored.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    private void openFile(String path) {
        // An empty path returns without opening anything.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        File filePath = new File(path);

        Uri uri = null;
        // Any path containing "pdf", even in a folder name, uses a FileProvider content Uri with
        // grants; other paths use a file Uri. The type is "application/" plus the extension, so a
        // "pdf" extension gives "application/pdf".
        if (path.contains("pdf")) {
            uri = FileProvider.getUriForFile(
                    activity.getApplicationContext(),
                    "com.zy.zxx.fileProvider",
                    filePath
            );
        }

        Uri fileUri = Uri.fromFile(filePath);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        if (null != uri) {
            intent.setDataAndType(uri, String.format("application/%s", FileUtils.getFileExtension(path)));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.setDataAndType(fileUri, String.format("application/%s", FileUtils.getFileExtension(path)));
        }

        // NO_HISTORY keeps the viewer off the back stack; when no app can open the file, the
        // exception is ignored.
        Intent wrap = Intent.createChooser(intent, "打开文件");
        try {
            activity.startActivity(wrap);
        } catch (ActivityNotFoundException e) {

        }
    }

    private void showPasswordJoinDialog() {

        // The dialog is never shown inside a live room, a playback or an experience class.
        State state = ((StateManager) stateManager).currentState();
        if (state instanceof StateLiveRoom
                || state instanceof StateLivePlayback
                || state instanceof StateLiveExperience) {
            return;
        }

        // Requires a logged-in user and a code found in the clipboard. A visible dialog is
        // dismissed and refilled, and the clipboard is emptied so the same code is not offered
        // twice.
        String text = AppUtil.getClipboardText(LiveApplicationLike.application);
        String password = PasswordJoinClazzUtil.extractCode(text);
        boolean canJoin = PersonManager.getInstance().isLoggedIn() && !TextUtils.isEmpty(password);
        if (canJoin) {
            if (passwordJoinDialog == null) {
                passwordJoinDialog = new PasswordJoinClazzDialog(activity, this);
            } else {
                if (passwordJoinDialog.isShowing()) {
                    passwordJoinDialog.dismiss();
                }
            }
            passwordJoinDialog.setJoinInfo(password, PasswordJoinClazzUtil.extractTitle(text));
            passwordJoinDialog.show();

            // 清除剪贴板中的口令
            AppUtil.copyToClipboard(LiveApplicationLike.application, "", "");
        }
    }

    @Override
    public void onDisconnected() {
        // A live room gets UI command 41 and a small-class room gets message 45; other states
        // ignore the loss.
        if (((StateManager) stateManager).currentState() instanceof StateLiveRoom) {
            ((UiManager) uiManager).receiveCommand(41, null, null);
        } else if (((StateManager) stateManager).currentState() instanceof StateSmallClassLiveRoom) {
            handleMessage(45, null, null);
        }
    }

    @Override
    public void onWifiConnected() {
        // Live rooms get 40 and small classes get 46; in any other state, paused downloads are
        // resumed on Wi-Fi.
        if (((StateManager) stateManager).currentState() instanceof StateLiveRoom) {
            ((UiManager) uiManager).receiveCommand(40, null, null);
        } else if (((StateManager) stateManager).currentState() instanceof StateSmallClassLiveRoom) {
            handleMessage(46, null, null);
        } else {
            CourseDownloader.getInstance().resumeAllTasks();
        }
    }

    @Override
    public void onMobileConnected() {
        // Live rooms get 42 and small classes get 47; downloads are not resumed on mobile data.
        if (((StateManager) stateManager).currentState() instanceof StateLiveRoom) {
            ((UiManager) uiManager).receiveCommand(42, null, null);
        } else if (((StateManager) stateManager).currentState() instanceof StateSmallClassLiveRoom) {
            handleMessage(47, null, null);
        }
    }

    private void onInitComplete() {
    }

    /**
     * Reacts only to changes of the music stream. The missing-extra default of -1 never equals
     * STREAM_MUSIC, and a matching change sends command 37.
     */
    private class VolumeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if ("android.media.VOLUME_CHANGED_ACTION".equals(action)
                    && (intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == AudioManager.STREAM_MUSIC)) {
                MainController.this.receiveCommand(37, null, null);
            }
        }
    }

    public interface REQUEST_CODE {
    }
}
