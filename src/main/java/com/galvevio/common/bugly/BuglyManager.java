/*
 * Initialises the Bugly SDK only once, from settings gathered in a Builder. builder() returns a
 * fresh Builder, and build() creates the single BuglyManager. The constructor validates the
 * context and app id, logs the settings in debug mode and then calls Bugly.init, with or without a
 * strategy. Later build calls return the first instance and ignore their own settings.
 */
package com.galvevio.common.bugly;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;

public class BuglyManager {

    /**
     * Consulted by the PatchProxy guard in builder(). A supported result replaces the new Builder.
     */
    public static ChangeQuickRedirect changeRedirect;


    private static final String TAG;

    static {
        TAG = "BuglyManager";
    }

    /**
     * Holds the first manager built and is never reset, so no later Builder can change the
     * settings passed to Bugly.init.
     */
    private static BuglyManager instance;

    private int versionCode;
    private boolean debug;

    /**
     * Throws IllegalArgumentException when the context is null or the app id is null or empty. The
     * check happens before any field is stored or Bugly is called, so a failed build leaves
     * instance null and can be retried.
     */
    private BuglyManager(Builder builder) {
        if (builder.context == null) {
            throw new IllegalArgumentException("context未被初始化");
        }
        if (TextUtils.isEmpty(builder.appId)) {
            throw new IllegalArgumentException("appId未被初始化");
        }

        this.debug = builder.debug;
        this.versionCode = builder.versionCode;

        // In debug mode every builder setting is logged, including the app id.
        if (debug) {
            Log.d(TAG, "appId:" + builder.appId);
            Log.d(TAG, "versionCode:" + builder.versionCode);
            Log.d(TAG, "autoInit:" + builder.autoInit);
            Log.d(TAG, "autoCheckUpgrade:" + builder.autoCheckUpgrade);
            Log.d(TAG, "initDelay:" + builder.initDelay);
            Log.d(TAG, "enableNotification:" + builder.enableNotification);
            Log.d(TAG, "autoDownloadOnWifi:" + builder.autoDownloadOnWifi);
            Log.d(TAG, "canShowApkInfo:" + builder.canShowApkInfo);
            Log.d(TAG, "enableHotfix:" + builder.enableHotfix);
        }

        // A supplied strategy goes to the four-argument Bugly.init. Otherwise the three-argument
        // overload runs without one.
        if (builder.strategy != null) {
            Bugly.init(builder.context, builder.appId, debug, builder.strategy);
        } else {
            Bugly.init(builder.context, builder.appId, debug);
        }
    }

    /**
     * Each setter returns the builder for chaining. Fields that have no setter keep their declared
     * defaults, for example an initDelay of 3000.
     */
    public static final class Builder {
        public static ChangeQuickRedirect changeRedirect;

        //context
        private Context context;

        //appId
        private String appId;

        //debug模式，release时请设置为false
        private boolean debug;

        //当前版本号
        private int versionCode;

        //是否自动初始化
        private boolean autoInit = true;

        //是否自动检查更新
        private boolean autoCheckUpgrade = true;

        //初始化延时（毫秒）
        private long initDelay = 3000;

        //是否显示通知
        private boolean enableNotification = true;

        //WiFi环境下是否自动下载
        private boolean autoDownloadOnWifi = true;

        //是否显示升级信息的安装包信息
        private boolean canShowApkInfo = false;

        //是否启用补丁功能
        private boolean enableHotfix = true;

        //异常上报策略
        private BuglyStrategy strategy;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setStrategy(BuglyStrategy strategy) {
            this.strategy = strategy;
            return this;
        }

        /**
         * The second null check inside the lock on Builder.class means two threads racing on the
         * first call construct only one manager. After that, the stored instance is returned,
         * whatever this builder holds.
         */
        public BuglyManager build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 1263, new Class[0], BuglyManager.class);
            if (proxyResult.isSupported) {
                return (BuglyManager) proxyResult.result;
            }
            if (instance == null) {
                synchronized (Builder.class) {
                    if (instance == null) {
                        instance = new BuglyManager(this);
                    }
                }
            }
            return instance;
        }

    }

    public interface OnUpgradeStatusListener {

    }

    /**
     * Each call returns a new Builder, but building it still yields the existing instance if one
     * was created earlier.
     */
    public static Builder builder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeRedirect, true, 1261, new Class[0], Builder.class);
        if (proxyResult.isSupported) {
            return (Builder) proxyResult.result;
        }
        return new Builder();
    }
}
