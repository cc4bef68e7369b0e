/*
 * Gson maps a client-configuration response onto these nested classes. The envelope's "data"
 * object becomes DataBean, which holds a few URLs, a user-center banner, payment options, three
 * H5UpdateUtil.Config entries and a FunctionSwitch group of feature flags and thresholds. Almost
 * every member is a plain field accessor. The only logic is BannerBean.isShow, which combines the
 * open flag, an app-version check and a time window parsed through TimeUtil.parseIsoDate. Keys
 * missing from the JSON leave Java defaults: null for objects, 0 for numbers and false for
 * booleans.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;
import com.zy.zxx.utils.AppUpdateUtil;
import com.zy.zxx.utils.H5UpdateUtil;
import com.zy.zxx.utils.TimeUtil;

/**
 * Adds the "data" payload to whatever ResultBean carries. getData returns null when the response
 * has no data object, so callers must check it before reaching into DataBean.
 */
public class ClientConfigResultBean extends ResultBean {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each field's SerializedName must match the server key exactly, even where the Java name
     * differs (helper_url maps to helperCenterUrl). Renaming a Java field is harmless, but
     * changing the annotation string stops that value from being filled.
     */
    public static class DataBean {

        @SerializedName("helper_url")
        private String helperCenterUrl;
        @SerializedName("user_center_banner")
        private BannerBean banner;
        /**
         * The value = form used here is equivalent to the plain string form on the other fields.
         */
        @SerializedName(value = "official_website")
        private String officialWebsite;
        @SerializedName(value = "pay_way")
        private PayWayBean payWay;
        @SerializedName(value = "coin_shop_url")
        private String coinShopUrl;
        /**
         * The three H5UpdateUtil.Config entries are filled using whatever structure that class
         * declares. Each is null independently when its key is absent.
         */
        @SerializedName("fruit_war_config")
        private H5UpdateUtil.Config fruitwarConfig;
        @SerializedName("keyboard_config")
        private H5UpdateUtil.Config keyboardConfig;
        @SerializedName("game_run_config")
        private H5UpdateUtil.Config gameRunConfig;
        /**
         * Null when the response omits function_switch, so every getFunctionSwitch() caller needs
         * a null check before reading a flag.
         */
        @SerializedName("function_switch") private FunctionSwitch functionSwitch;

        public FunctionSwitch getFunctionSwitch() {
            return functionSwitch;
        }

        public void setFunctionSwitch(FunctionSwitch functionSwitch) {
            this.functionSwitch = functionSwitch;
        }

        public PayWayBean getPayWay() {
            return payWay;
        }

        public void setPayWay(PayWayBean payWay) {
            this.payWay = payWay;
        }

        /**
         * Mixes int flags, int and long thresholds, and nested objects. Only rnOptimize has a
         * boolean helper; the other flags are returned as raw ints for callers to interpret.
         */
        public static class FunctionSwitch {
            @SerializedName("playerSumLog") private PlayerSumLogBean playerSumLog;
            /**
             * This field has no SerializedName, so Gson matches the JSON key by the field name
             * itself. Renaming the field would silently leave it at 0.
             */
            private int live_measure_refresh;
            @SerializedName("deviceRequire") //是否允许使用同声传译
            private DeviceRequire deviceRequire;
            @SerializedName("refreshResultInterval") //结果页是否从新拉接口,单位s
            private int refreshResultInterval;
            @SerializedName("rn_optimize") //持续输出的优化rn是否开启。
            private int rnOptimize;
            /**
             * A Function pairs an int isOpen with a miniVersion string; null when the key is
             * absent.
             */
            @SerializedName("speakingTest") //同声传译是否开启。
            private Function speakingTest;
            @SerializedName("conversationTest")
            private Function conversationTest;

            public Function getSpeakingTest() {
                return speakingTest;
            }

            public void setSpeakingTest(Function speakingTest) {
                this.speakingTest = speakingTest;
            }

            public Function getConversationTest() {
                return conversationTest;
            }

            public void setConversationTest(Function conversationTest) {
                this.conversationTest = conversationTest;
            }

            public int getRnOptimize() {
                return rnOptimize;
            }

            public void setRnOptimize(int rnOptimize) {
                this.rnOptimize = rnOptimize;
            }

            /**
             * True only when the raw value is exactly 1. A missing key (0), or values such as 2 or
             * -1, all give false.
             */
            public boolean isRnOptimize(){
                return getRnOptimize() == 1;
            }

            public int getRefreshResultInterval() {
                return refreshResultInterval;
            }

            public void setRefreshResultInterval(int refreshResultInterval) {
                this.refreshResultInterval = refreshResultInterval;
            }

            public DeviceRequire getDeviceRequire() {
                return deviceRequire;
            }

            public void setDeviceRequire(DeviceRequire deviceRequire) {
                this.deviceRequire = deviceRequire;
            }

            public int getLive_measure_refresh() {
                return live_measure_refresh;
            }

            public void setLive_measure_refresh(int live_measure_refresh) {
                this.live_measure_refresh = live_measure_refresh;
            }

            public PlayerSumLogBean getPlayerSumLog() {
                return playerSumLog;
            }

            public void setPlayerSumLog(PlayerSumLogBean playerSumLog) {
                this.playerSumLog = playerSumLog;
            }

            /**
             * Nothing here compares miniVersion to the app version or interprets isOpen, so
             * callers decide how the two values gate the feature.
             */
            public static class Function {

                @SerializedName("isOpen")
                private int isOpen;
                @SerializedName("miniVersion")
                private String miniVersion;

                public int getIsOpen() {
                    return isOpen;
                }

                public void setIsOpen(int isOpen) {
                    this.isOpen = isOpen;
                }

                public String getMiniVersion() {
                    return miniVersion;
                }

                public void setMiniVersion(String miniVersion) {
                    this.miniVersion = miniVersion;
                }

            }

            /**
             * Both thresholds default to 0 when missing. Under the greater-or-equal rule in the
             * field comments, every device would then qualify.
             */
            public static class DeviceRequire {
                @SerializedName("cpuCore") //CPU核心数大于等于此值才允许使用同声传译
                private int cpuCore;

                @SerializedName("memory") //内存大于等于此值才允许使用同声传译
                private int memory;

                public int getCpuCore() {
                    return cpuCore;
                }

                public void setCpuCore(int cpuCore) {
                    this.cpuCore = cpuCore;
                }

                public int getMemory() {
                    return memory;
                }

                public void setMemory(int memory) {
                    this.memory = memory;
                }
            }


            /**
             * isOpen is an int flag while the interval and lag threshold are longs, so large
             * millisecond values fit without overflow.
             */
            public static class PlayerSumLogBean {
                @SerializedName("isOpen") private int isOpen; //是否打开上报
                @SerializedName("logPerSec") private long logPerSec; //多少秒上报一次
                @SerializedName("ignoreLagMSec") private long ignoreLagMSec; //卡顿时间低于阈值就忽略

                public int getIsOpen() {
                    return isOpen;
                }

                public void setIsOpen(int isOpen) {
                    this.isOpen = isOpen;
                }

                public long getLogPerSec() {
                    return logPerSec;
                }

                public void setLogPerSec(long logPerSec) {
                    this.logPerSec = logPerSec;
                }

                public long getIgnoreLagMSec() {
                    return ignoreLagMSec;
                }

                public void setIgnoreLagMSec(long ignoreLagMSec) {
                    this.ignoreLagMSec = ignoreLagMSec;
                }
            }
        }

        /**
         * Holds one entry per payment channel plus default_pay_platform. What each int value of
         * default_pay_platform selects is decided by callers, not here.
         */
        public static class PayWayBean {
            @SerializedName(value = "default_pay_platform")
            private int defaultPayPlatform;
            @SerializedName("weixin_pay")
            private WeixinPayBean weixinPay;
            @SerializedName("ali_pay")
            private AliPayBean aliPay;

            public WeixinPayBean getWeixinPay() {
                return weixinPay;
            }

            public void setWeixinPay(WeixinPayBean weixinPay) {
                this.weixinPay = weixinPay;
            }

            public AliPayBean getAliPay() {
                return aliPay;
            }

            public void setAliPay(AliPayBean aliPay) {
                this.aliPay = aliPay;
            }

            public int getDefaultPayPlatform() {
                return defaultPayPlatform;
            }

            public void setDefaultPayPlatform(int defaultPayPlatform) {
                this.defaultPayPlatform = defaultPayPlatform;
            }


            /**
             * AliPayBean and WeixinPayBean use identical JSON keys and field types. A change to
             * one payment entry's shape likely needs the same change in the other.
             */
            public static class AliPayBean {
                @SerializedName("is_open")
                private int isOpen;
                /**
                 * min_version and max_version stay as raw strings; no range check is done in these
                 * classes.
                 */
                @SerializedName("min_version")
                private String minVersion;
                @SerializedName("max_version")
                private String maxVersion;
                @SerializedName("title")
                private String title;
                @SerializedName("key")
                private String key;
                /**
                 * "default" is a Java keyword, so the field is named defaultX and SerializedName
                 * maps it back to the server key.
                 */
                @SerializedName("default")
                private int defaultX;

                public int getIsOpen() {
                    return isOpen;
                }

                public void setIsOpen(int isOpen) {
                    this.isOpen = isOpen;
                }

                public String getMinVersion() {
                    return minVersion;
                }

                public void setMinVersion(String minVersion) {
                    this.minVersion = minVersion;
                }

                public String getMaxVersion() {
                    return maxVersion;
                }

                public void setMaxVersion(String maxVersion) {
                    this.maxVersion = maxVersion;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public int getDefaultX() {
                    return defaultX;
                }

                public void setDefaultX(int defaultX) {
                    this.defaultX = defaultX;
                }
            }

            public static class WeixinPayBean {

                @SerializedName("is_open")
                private int isOpen;
                @SerializedName("min_version")
                private String minVersion;
                @SerializedName("max_version")
                private String maxVersion;
                @SerializedName("title")
                private String title;
                @SerializedName("key")
                private String key;
                @SerializedName("default")
                private int defaultX;

                public int getIsOpen() {
                    return isOpen;
                }

                public void setIsOpen(int isOpen) {
                    this.isOpen = isOpen;
                }

                public String getMinVersion() {
                    return minVersion;
                }

                public void setMinVersion(String minVersion) {
                    this.minVersion = minVersion;
                }

                public String getMaxVersion() {
                    return maxVersion;
                }

                public void setMaxVersion(String maxVersion) {
                    this.maxVersion = maxVersion;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public int getDefaultX() {
                    return defaultX;
                }

                public void setDefaultX(int defaultX) {
                    this.defaultX = defaultX;
                }
            }

        }

        public String getOfficialWebsite() {
            return officialWebsite;
        }

        public void setOfficialWebsite(String officialWebsite) {
            this.officialWebsite = officialWebsite;
        }

        public String getCoinShopUrl() {
            return coinShopUrl;
        }

        public void setCoinShopUrl(String coinShopUrl) {
            this.coinShopUrl = coinShopUrl;
        }

        public void setHelperCenterUrl(String helperCenterUrl) {
            this.helperCenterUrl = helperCenterUrl;
        }

        public String getHelperCenterUrl() {
            return helperCenterUrl;
        }

        public H5UpdateUtil.Config getFruitwarConfig() {
            return fruitwarConfig;
        }

        public void setFruitwarConfig(H5UpdateUtil.Config fruitwarConfig) {
            this.fruitwarConfig = fruitwarConfig;
        }

        public H5UpdateUtil.Config getKeyboardConfig() {
            return keyboardConfig;
        }

        public void setKeyboardConfig(H5UpdateUtil.Config keyboardConfig) {
            this.keyboardConfig = keyboardConfig;
        }

        public H5UpdateUtil.Config getGameRunConfig() {
            return gameRunConfig;
        }

        public void setGameRunConfig(H5UpdateUtil.Config gameRunConfig) {
            this.gameRunConfig = gameRunConfig;
        }

        public BannerBean getBanner() {
            return banner;
        }

        public void setBanner(BannerBean banner) {
            this.banner = banner;
        }

        /**
         * Unlike the int flags elsewhere, is_open and need_login are declared boolean here. The
         * server therefore has to send them as JSON booleans for these fields.
         */
        public static class BannerBean {

            @SerializedName("is_open")
            private boolean isOpen;
            @SerializedName("ios_version")
            private String iosVersion;
            @SerializedName("android_version")
            private String androidVersion;
            @SerializedName("start_time")
            private String startTime;
            @SerializedName("end_time")
            private String endTime;
            @SerializedName("img_url")
            private String imgUrl;
            /**
             * A double, so fractional values from the server are kept as-is; 0.0 when absent.
             */
            @SerializedName("img_rate")
            private double imgRate;
            @SerializedName("router")
            private RouteJsonBean router;
            @SerializedName("need_login")
            private boolean needLogin;
            @SerializedName("k1")
            private String k1;

            public String getK1() {
                return k1;
            }

            public void setK1(String k1) {
                this.k1 = k1;
            }

            public boolean isNeedLogin() {
                return needLogin;
            }

            public void setNeedLogin(boolean needLogin) {
                this.needLogin = needLogin;
            }

            public boolean isOpen() {
                return isOpen;
            }

            /**
             * Named setOpen/isOpen rather than after the field. Gson fills fields directly by
             * reflection, so accessor names do not affect parsing.
             */
            public void setOpen(boolean open) {
                isOpen = open;
            }

            public String getIosVersion() {
                return iosVersion;
            }

            public void setIosVersion(String iosVersion) {
                this.iosVersion = iosVersion;
            }

            public String getAndroidVersion() {
                return androidVersion;
            }

            public void setAndroidVersion(String androidVersion) {
                this.androidVersion = androidVersion;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public double getImgRate() {
                return imgRate;
            }

            public void setImgRate(double imgRate) {
                this.imgRate = imgRate;
            }

            public RouteJsonBean getRouter() {
                return router;
            }

            public void setRouter(RouteJsonBean router) {
                this.router = router;
            }


            /**
             * Returns true only when the banner is open, the given version is not below
             * android_version, and the current time lies within [start_time, end_time], both ends
             * inclusive. The version test is AppUpdateUtil.isNewerVersion, which compares
             * dot-separated parts numerically. For example, android_version "2.3.0" is not newer
             * than "2.5.0", so the banner shows.
             */
            public boolean isShow(String version) {
                try {
                    // Read once so both the start and end bounds are checked against the same
                    // instant.
                    long currentM = System.currentTimeMillis();
                    // && short-circuits, so a closed banner never reaches the version or date
                    // parsing. For example, with start 10:00, end 12:00 and current time 11:00,
                    // both comparisons pass and the result is true. At 12:00:00.001 the end test
                    // fails and the banner is hidden.
                    return isOpen() && !AppUpdateUtil.isNewerVersion(version, getAndroidVersion()) &&
                            TimeUtil.parseIsoDate(getStartTime()).getTime() <= currentM && TimeUtil
                            .parseIsoDate(getEndTime()).getTime() >= currentM;
                } catch (Exception e) {
                    // Any exception here gives false rather than propagating: a null version, a
                    // null android_version or a version part that is not a number, or a failure
                    // from TimeUtil.parseIsoDate. A malformed config therefore hides the banner instead
                    // of crashing the caller.
                    return false;
                }
            }
        }
    }
}
