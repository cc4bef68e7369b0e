/*
 * Sets up the app process: the class load pulls in a native library, the base context is wrapped
 * and MultiDex installed, and onCreate then sets up SDKs and services in the main process only.
 * ProcessPhoenix restarter processes and all other processes stop after storing the static
 * application reference. In the main process, storage, resources and person data come first,
 * because the first-launch flag read next comes from StorageService preferences. On a first launch
 * only a Umeng pre-init runs. Otherwise initApp sets everything up in a fixed order, and most
 * steps are wrapped so that a failure only prints a stack trace.
 */
package com.zy.zxx.application;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.baijiayun.livecore.LiveSDK;
import com.facebook.soloader.SoLoader;
import com.iflytek.cloud.SpeechUtility;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.meituan.android.walle.WalleChannelReader;
import com.orhanobut.logger.Logger;
import com.galvevio.base.CustomContextWrapper;
import com.galvevio.base.constant.DebugConstant;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.camera.manager.CameraManager;
import com.galvevio.common.bugly.BuglyManager;
import com.galvevio.common.utils.AppUtil;
import com.galvevio.common.web.WebService;
import com.galvevio.pay.PayManager;
import com.galvevio.statistics.LogUtil;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.smtt.sdk.WebView;
import com.zy.zxx.application.crash.DefenseCrash;
import com.zy.zxx.application.crash.handler.ExceptionHandlerImpl;
import com.zy.zxx.constant.ConstDef;
import com.zy.zxx.customerservice.CustomerServiceManager;
import com.zy.zxx.manage.ASCManager;
import com.zy.zxx.manage.Foreground;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.manage.PushManager;
import com.zy.zxx.module.chat.controller.IMController;
import com.zy.zxx.rn.LiveRNManager;
import com.zy.zxx.service.image.SszImageService;
import com.zy.zxx.service.intent.InitializeService;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.sound.SoundService;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.share.UmengManager;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.ZxxStatisticsManager;
import com.zy.zxx.utils.ExceptionUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import org.scilab.forge.jlatexmath.core.AjLatexMath;

public class LiveApplicationLike extends Application {
    /**
     * Assigned at the start of onCreate, before any process check, so it is set in every process
     * once onCreate has begun and is null before that.
     */
    public static Application application;

    static {
        // Runs once when the class is loaded, before attachBaseContext; if the library cannot be
        // found, loadLibrary throws UnsatisfiedLinkError and the process does not start.
        System.loadLibrary("jnilib");
    }

    @Override
    public void attachBaseContext(Context base) {
        // The context returned by normalizeFontScale becomes the base context, so every later
        // resource lookup through this Application goes through that wrapper.
        super.attachBaseContext(CustomContextWrapper.normalizeFontScale(base));
        // 开启 multiDex 支持
        MultiDex.install(this);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // The restarter process needs none of the SDKs, so it returns here with only the static
        // field set.
        if (ProcessPhoenix.isPhoenixProcess(getApplicationContext())) {
            // This is the restarter process!
            return;
        }
        // Work below runs only in the process whose name equals the package name; any other
        // process of this app gets no SDK setup.
        if(this.isMainProcess()){
            // All three calls share one try, so an exception in StorageService.init also skips
            // ResourcesManager and PersonManager, and execution still reaches the first-launch
            // check.
            try {
                /***********  初始化store  ********/
                StorageService.init(this);
                ResourcesManager.getInstance().setContext(this);
                PersonManager.init(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // When isFirstLaunch is true, only the Umeng pre-init runs and initApp is not called
            // from here; initApp is public so it can be run later.
            if(!StorageService.getInstance().getAppPreferences().isFirstLaunch()){
                initApp();
            }else{
                initUmeng();
            }
        }
    }

    /**
     * A null or empty process name counts as not main, so startup work is skipped when the name
     * cannot be read.
     */
    private boolean isMainProcess(){
        String current = AppUtil.getProcessName();
        boolean isMain = !TextUtils.isEmpty(current) && current.equals(this.getPackageName());
        if (isMain){
            Logger.d((Object)("handleInit:"+current));
        }
        return isMain;
    }

    /**
     * initServices runs first, so ConstDef is configured from stored user preferences before
     * initBugly reads ConstDef.imAppId.
     */
    public void initApp(){
        //-- 初始化各种服务
        this.initServices();
        //-- 创建通知通道
        createNotificationChannels();
        //-- 初始化Bugly
        initBugly(this);
        //-- 防闪退
        initDefenseCrash();
        //-- 加载so库
        initSoLoader();
        //-- 数学公式库
        initLatexMath();
        //-- 语音库
        initSpeechUtility(this);

        /* 分享 */
        this.initUmengAccounts();
        /* 客服 */
        this.initCustomerService();
        /* 信鸽 */
        this.initXgPush();
        ASCManager.initSdk(this);

        // Set before the IM branch below, so both the inline and the service-based IM setup see
        // this prefix.
        LiveSDK.customEnvironmentPrefix= "YOUR_LIVE_ENV_PREFIX";
        /* 初始化IM SDK */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            IMController.initIM(this);
        } else {
            InitializeService.start(this);
        }
    }


    /**
     * 初始化通知通道
     */
    private void createNotificationChannels() {
        try {
            // 版本判断
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // Channels exist only from API 26, matching the version check above.
                NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
                NotificationChannelGroup commonGroup = new NotificationChannelGroup(
                        "notification_group_common", "常规通知");
                // The group must exist before the channel that names it through setGroup, and the
                // two ids must match exactly.
                notificationManager.createNotificationChannelGroup(commonGroup);
                NotificationChannel mainChannel = new NotificationChannel("notification_channel_live", "直播间通知"
                        , NotificationManager.IMPORTANCE_HIGH);
                mainChannel.enableLights(true);
                mainChannel.enableVibration(false);
                mainChannel.setGroup("notification_group_common");
                // Android keeps the settings of a channel id that already exists, so changing the
                // importance, lights or vibration here does not affect installs where the channel
                // was already created.
                notificationManager.createNotificationChannel(mainChannel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initBugly(Context context){
        BuglyStrategy strategy = new BuglyStrategy();

        strategy.setAppReportDelay(1);
        strategy.setAppChannel(WalleChannelReader.getChannel(context));
        // On each crash, the X5 WebView crash message is attached under the key "x5crashInfo" in a
        // LinkedHashMap, which keeps insertion order.
        strategy.setCrashHandleCallback(new BuglyStrategy.a() {
            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                Map<String, String> map = new LinkedHashMap<String, String>();
                String x5CrashInfo = WebView.getCrashExtraMessage(context);
                map.put("x5crashInfo", x5CrashInfo);
                return map;
            }
            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                try {
                    return "Extra data.".getBytes("UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }
        });
        // Builder calls configure the manager, and build comes last so it sees the strategy and app
        // id set above; debug reporting is off.
        BuglyManager.builder().setContext(context)
                .setAppId(ConstDef.imAppId)
                .setStrategy(strategy)
                .setDebug(false)
                .setVersionCode(com.galvevio.base.util.AppUtil.getVersionCode(context))
                .build();
    }

    /**
     * 闪退防护
     */
    private void initDefenseCrash() {
        try {
            // If installing the handler throws, the failure is only printed and startup goes on
            // without crash defence.
            DefenseCrash.installHandler(new ExceptionHandlerImpl());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initSoLoader() {
        try {
            // The false argument tells SoLoader the app does not use native exopackage.
            SoLoader.init(this, false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 各种服务的初始化
     */
    private void initServices() {
        /***********  初始化声音服务  ********/
        try {
            // Each service has its own try, so one failing service does not stop the ones after
            // it.
            SoundService.init(this);
        }catch (Exception e){
            e.printStackTrace();
        }

        /***********  初始化服务地址  ********/
        try {
            // setZxxUrl and setSellUrl run after configure, so the stored URLs win if configure
            // also assigns them.
            ConstDef.configure(
                    StorageService.getInstance().getUserPreferences().getNetEnvironment()
            );
            ConstDef.setZxxUrl(StorageService.getInstance().getUserPreferences().getZxxUrl());
            ConstDef.setSellUrl(StorageService.getInstance().getUserPreferences().getSellUrl());
        }catch (Exception e){
            e.printStackTrace();
        }

        /***********  初始化前后台服务  ********/
        try {
            Foreground.register(this);
        }catch (Exception e){
            e.printStackTrace();
        }

        /** *********  初始化用户 web 服务  ******** */
        WebService.setAppContext(this);

        /** **********  初始化网络服务  ********** */
        try {
            NetService.getInstance().setContext(this);
        }catch (Exception e){
            e.printStackTrace();
        }


        /** **********  初始化图片服务  ********** */
        try {
            SszImageService.getInstance().initialize(this);
        }catch (Exception e){
            e.printStackTrace();
        }

        /** **********  初始化推送服务  ********* */
        try {
            PushManager.init(this);
        }catch (Exception e){
            e.printStackTrace();
        }

        /** ************  初始化RN  ************ */
        try {
            LiveRNManager.init(this);
        }catch (Exception e){
            e.printStackTrace();
        }

        /** ************  相机服务  ************ */
        CameraManager.init(this);

        /** ************  支付服务  ************ */
        PayManager.getInstance().init(this, "YOUR_WECHAT_APP_ID");
        // 调试环境
        DebugConstant.setDebugMode(false, false);

        /** **********  初始化统计服务  ********** */
        try {
            // Each manager is initialised before its coldStart call; because they share one try, a
            // failure in the Ssz manager also skips the Zxx manager.
            SszStatisticsManager.init(this);
            SszStatisticsManager.Performance().coldStart();

            ZxxStatisticsManager.init(this);
            ZxxStatisticsManager.Performance().coldStart();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initLatexMath(){
        try {
            AjLatexMath.init(getApplicationContext());
        }catch (Exception e){
            // Failures here go to ExceptionUtil.handle rather than printStackTrace.
            ExceptionUtil.report(e);
        }
    }

    private void initSpeechUtility(Application application) {
        try {
            // The parameter string has the form "appid=<value>", built with String.format.
            SpeechUtility.createUtility(application, String.format("%s=%s", "appid", "YOUR_IFLYTEK_APP_ID"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initUmeng() {
        // preInit only; the full init with the same key and channel happens in initUmengAccounts
        // during initApp.
        UmengManager.getInstance().preInit(this, "YOUR_UMENG_APP_KEY", "zy");
    }

    /**
     * 初始化分享 账号信息
     */
    private void initUmengAccounts() {
        UmengManager.getInstance().init(this, "YOUR_UMENG_APP_KEY", "zy");
        // QQ and WeChat share accounts are configured after init on the same UmengManager
        // instance.
        UmengManager.getInstance().configQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        UmengManager.getInstance().configWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
    }

    private void initCustomerService(){
        CustomerServiceManager.getInstance().init(this,"YOUR_CUSTOMER_SERVICE_KEY");
    }

    private void initXgPush() {
        // 关闭logcat调试
        XGPushConfig.enableDebug(this, false);
        // 不拉起其他app
        XGPushConfig.enablePullUpOtherApp(this, false);

        // The callback only logs the device token or the error code and message; nothing is
        // stored, so a failed registration is not retried here.
        XGPushManager.registerPush(this, new com.tencent.android.tpush.XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                LogUtil.info( "TPush", "注册成功，设备token为：" + data);
            }
            @Override
            public void onFail(Object data, int errCode, String msg) {
                LogUtil.info( "TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });
    }
}
