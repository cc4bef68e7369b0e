/*
 * The servers' addresses and the app's ids. configure takes the environment setting (the API
 * address that the debug screen saves as the net environment) and derives every URL from it; an
 * empty setting falls back to the system property "zxx.environment". No address is fixed here.
 * The vendor ids come from system properties of the same prefix ("zxx.imAppId", ...).
 */
package com.zy.zxx.constant;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ConstDef {
    public static final String ENVIRONMENT_PROPERTY = "zxx.environment";

    public static final int appType = 1;
    public static final String platform = "android";

    public static String imPrefix = "im_";
    public static final String imtPrefix = "imt_";
    public static final String IM_ACCOUNT_PREFIX = imPrefix;

    public static String imAppId = System.getProperty("zxx.imAppId", "0");
    public static String liveAppId = System.getProperty("zxx.liveAppId", "0");
    public static String trtcAppId = System.getProperty("zxx.trtcAppId", "0");
    public static String agoraAppId = System.getProperty("zxx.agoraAppId", "0");
    public static String liveKey = System.getProperty("zxx.liveKey", "");
    public static String appSecret = System.getProperty("zxx.appSecret", "");

    private static String environment = "";
    public static String baseUrl = "";
    public static String zyzxServerUrl = "";
    public static String fileUrl = "";
    public static String ossUrl = "";
    public static String ossBucket = "";
    public static String fullActivityUrl = "";
    public static String MEMBER_PAGE_URL_FORMAT = "%s";

    public static final WhiteList NO_NEED_LOGIN_WHITE_LIST = new WhiteList(
            new String[]{"com.zy.zxx.module.main.state.StateMain", "com.zy.zxx.module.main.state.StateLogin",
                    "com.zy.zxx.module.main.state.StatePassWordLogin", "com.zy.zxx.module.main.state.StateRegister",
                    "com.zy.zxx.module.main.screen.register.StateVerifyPhone",
                    "com.zy.zxx.module.main.screen.password.StateRetrievePassword",
                    "com.zy.zxx.module.main.state.StateCommonWeb", "com.zy.zxx.module.main.state.StateDebug",
                    "com.zy.zxx.module.main.state.StateAbout", "com.zy.zxx.module.main.screen.net.StateNetCheck"},
            new String[0]);

    static {
        configure("");
    }

    /** Derives every server address from the environment (an API address). */
    public static void configure(String env) {
        String address = TextUtils.isEmpty(env) ? System.getProperty(ENVIRONMENT_PROPERTY, "") : env;
        while (address.endsWith("/")) {
            address = address.substring(0, address.length() - 1);
        }
        environment = address;
        setApiUrl(address);
        setBusinessUrl(address);
        setZxxUrl(address);
        setSellUrl(address);
        fileUrl = address + "/file";
        // the object store's endpoint (the setting zxx.ossUrl) and bucket until an upload token names them
        ossUrl = System.getProperty("zxx.ossUrl", address);
        ossBucket = "file";
    }

    public static void setApiUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            baseUrl = url;
        }
    }

    public static void setBusinessUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            zyzxServerUrl = url;
        }
    }

    /** The web pages' address. */
    public static void setZxxUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WEB.configure(url);
        WEB_VOTE.configure(url);
        LOGIN_WEB.configure(url);
        fullActivityUrl = url + "/activity/full";
    }

    public static void setSellUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            MEMBER_PAGE_URL_FORMAT = url + "/member/%s";
        }
    }

    /** The environment's name: the first label of its host ("prod" for https://prod.example). */
    public static String getEnvName() {
        String host = Uri.parse(environment).getHost();
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        int dot = host.indexOf('.');
        return dot > 0 ? host.substring(0, dot) : host;
    }

    public static class WEB {
        public static String policyUrl = "";
        public static String privacyUrl = "";
        public static String publicityUrl = "";
        public static String refundUrl = "";
        public static String TASK_URL = "";
        public static String aiptPreviewUrl = "";

        static void configure(String url) {
            policyUrl = url + "/policy";
            privacyUrl = url + "/privacy";
            publicityUrl = url + "/publicity";
            refundUrl = url + "/refund";
            TASK_URL = url + "/task";
            aiptPreviewUrl = url + "/task/preview";
        }
    }

    public static class WEB_VOTE {
        public static String questionPanelUrl = "";
        public static String answerResultsUrl = "";

        static void configure(String url) {
            questionPanelUrl = url + "/vote/question";
            answerResultsUrl = url + "/vote/results";
        }
    }

    public static class LOGIN_WEB {
        public static String url = "";
        public static String studentLoginUrl = "";

        static void configure(String address) {
            url = address + "/login";
            studentLoginUrl = address + "/login/student";
        }
    }

    public static class IM {
        public static final String contentLimit50Message = "最多输入50个字";
    }

    /** The kinds of an interaction pushed in a class. */
    public enum ActionType {
        VOTE(1), ANSWER(2);

        private final int type;

        ActionType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public int getValue() {
            return type;
        }
    }

    /** Pages (by state class) and React Native modules that open without a login. */
    public static class WhiteList {
        private final Set<String> pages;
        private final Set<String> liveModules;

        WhiteList(String[] pages, String[] liveModules) {
            this.pages = new HashSet<>(Arrays.asList(pages));
            this.liveModules = new HashSet<>(Arrays.asList(liveModules));
        }

        public boolean isPageWhitelisted(String className) {
            return pages.contains(className);
        }

        public boolean isLiveWhitelisted(String module) {
            return liveModules.contains(module);
        }
    }
}
