/*
 * Fetches a hot-fix patch description from the server's public config endpoint and turns it into a
 * Robust Patch stored at a fixed local file. It also starts a PatchExecutor whose callbacks log
 * progress and report the apply result. fetchPatch returns the patch built from the config's data.
 * If the request fails, gets a non-success status or parses to no data, it returns a fallback
 * patch named "patch" with no URL or MD5, unless a redirect supplies the result. needsDownload,
 * isRevoke and deleteFiles are helpers that work only on a Patch's name, paths and MD5. The nested
 * Statistic class turns config, download and apply outcomes into analytics events. Each static
 * method first hands its call to PatchProxy, so a loaded patch can replace its body.
 */
package com.zy.zxx.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchExecutor;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.RobustCallBack;
import com.robust.PatchManipulateImp;
import com.galvevio.common.gson.CustomGson;
import com.galvevio.common.net.NetManager;
import com.galvevio.common.utils.FileUtils;
import com.galvevio.statistics.LogUtil;
import com.zy.zxx.application.LiveApplicationLike;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.net.bean.PatchConfig;
import com.zy.zxx.service.storage.file.FileUtil;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.event.Builder;
import com.zy.zxx.statistic.event.EventObject.common.hotfix.hotfix_patch;
import com.zy.zxx.statistic.event.EventObject.download.h5.hot_config;
import com.zy.zxx.statistic.event.EventObject.download.h5.hot_download;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PatchUtil {

    /**
     * Redirect slot for this class's static methods; while no patch fills it, PatchProxy.proxy
     * reports the call as unsupported and the method bodies below run as written.
     */
    public static ChangeQuickRedirect redirect;

    /**
     * Prefix for the patch file; createPatch appends "patch" directly to it, so without a trailing
     * separator the name would be glued onto the last directory name.
     */
    public static final String basePath = FileUtil.Path.appRootDir;

    /**
     * execute() below is a blocking call, so this must run off the Android main thread, where
     * network access throws NetworkOnMainThreadException.
     */
    public static Patch fetchPatch() {
        // When a loaded patch supports this method its result is returned at once and none of the
        // fetch logic runs; the same check opens every method below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, redirect, true, 10458, new Class[0],
                Patch.class);
        if (proxyResult.isSupported) {
            return (Patch) proxyResult.result;
        }
        PatchConfig patchConfig = null;
        try {
            OkHttpClient client = NetManager.getInstance().createClientBuilder().build();
            // HttpUrl.parse returns null for a malformed base URL; newBuilder then throws, and the
            // catch below treats that like any failed fetch, leaving patchConfig null.
            HttpUrl httpUrl = HttpUrl.parse(NetManager.getInstance().getBaseUrl()
                    + "/api/1/config/get_public_config?key=android_patch").newBuilder().build();
            Request request = new Request.Builder()
                    .url(httpUrl)
                    .get()
                    .build();
            Response response = client.newCall(request).execute();
            try {
                // A non-2xx status skips parsing, so patchConfig stays null and the default patch
                // is returned.
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    response.body().close();
                    patchConfig = CustomGson.getInstance().fromJson(result, PatchConfig.class);
                }
            } finally {
                // Closing in finally releases the connection even when reading the body or parsing
                // the JSON throws.
                response.close();
            }
        } catch (Exception e) {
            // Network, URL and parse failures are all reported and swallowed here rather than
            // propagated to the caller.
            ExceptionUtil.report(e);
        }
        // Success only means a config object was parsed; its data field may still be null.
        Statistic.recordPatchResult(patchConfig != null);
        // Example: data holding name "p1", a URL and an MD5 yields a Patch with those three
        // values; a parsed config with null data passes through resolvePatch to defaultPatch, the
        // same result as a failed request.
        return patchConfig != null ? resolvePatch(patchConfig.getData()) : defaultPatch();
    }

    private static Patch defaultPatch() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, redirect, true, 10459, new Class[0],
                Patch.class);
        if (proxyResult.isSupported) {
            return (Patch) proxyResult.result;
        }
        // The fallback has name "patch" and null URL and MD5, so it carries nothing to download or
        // verify against.
        return createPatch("patch", null, null);
    }

    private static Patch resolvePatch(Patch patch) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{patch}, null, redirect, true, 10460,
                new Class[]{Patch.class}, Patch.class);
        if (proxyResult.isSupported) {
            return (Patch) proxyResult.result;
        }
        return patch != null ? createPatch(patch.getName(), patch.getUrl(), patch.getMd5()) : defaultPatch();
    }

    /**
     * Only name, URL and MD5 come from the caller; the file location and the PatchesInfo
     * implementation class name are fixed, and Robust loads that class from the patch to find
     * which methods it replaces.
     */
    private static Patch createPatch(String name, String url, String md5) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name, url, md5}, null, redirect, true, 10461,
                new Class[]{String.class, String.class, String.class}, Patch.class);
        if (proxyResult.isSupported) {
            return (Patch) proxyResult.result;
        }
        Patch patch = new Patch();
        patch.setName(name);
        patch.setUrl(url);
        patch.setMd5(md5);
        String path = basePath + "patch";
        patch.setLocalPath(path);
        // Local and temp paths are the same file, so needsDownload tests that one file twice and
        // deleteFiles deletes it twice.
        patch.setTempPath(path);
        patch.setPatchesInfoImplClassFullName("com.galvevio.patch.PatchesInfoImpl");
        return patch;
    }

    /**
     * PatchExecutor is a Thread, so start() returns at once and the callbacks below arrive on that
     * worker thread.
     */
    public static void startPatching() {
        if (PatchProxy.proxy(new Object[0], null, redirect, true, 10462, new Class[0], void.class).isSupported) {
            return;
        }
        new PatchExecutor(LiveApplicationLike.application, new PatchManipulateImp(), new RobustCallBack() {
            // The anonymous callback has its own redirect slot; its methods are instance methods,
            // so they pass this, not null, as the proxy target.
            public static ChangeQuickRedirect redirect;

            @Override
            public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {
                // Each boolean travels to the redirect as a Byte, 1 for true and 0 for false,
                // matching the boolean.class entries in the type array.
                if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0),
                        new Byte(isNet ? (byte) 1 : (byte) 0), patches}, this, redirect, false, 10466,
                        new Class[]{boolean.class, boolean.class, List.class}, void.class).isSupported) {
                    return;
                }
                //all patches
                LogUtil.info("lyg", "onPatchListFetched "+result);
            }

            @Override
            public void onPatchFetched(boolean result, boolean isNet, Patch patch) {
                if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0),
                        new Byte(isNet ? (byte) 1 : (byte) 0), patch}, this, redirect, false, 10467,
                        new Class[]{boolean.class, boolean.class, Patch.class}, void.class).isSupported) {
                    return;
                }
                LogUtil.info("lyg", "onPatchFetched "+result);
                // single patch
            }

            @Override
            public void onPatchApplied(boolean result, Patch patch) {
                if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), patch}, this, redirect,
                        false, 10468, new Class[]{boolean.class, Patch.class}, void.class).isSupported) {
                    return;
                }
                LogUtil.info("lyg", "onPatchApplied "+result);
                // The apply outcome is the only callback result sent to analytics; the fetch
                // callbacks are only logged.
                Statistic.recordHotfix(result);
            }

            @Override
            public void logNotify(String log, String where) {
                if (PatchProxy.proxy(new Object[]{log, where}, this, redirect, false, 10469,
                        new Class[]{String.class, String.class}, void.class).isSupported) {
                    return;
                }
                LogUtil.info("lyg", "logNotify "+log);
            }

            @Override
            public void exceptionNotify(Throwable throwable, String where) {
                if (PatchProxy.proxy(new Object[]{throwable, where}, this, redirect, false, 10470,
                        new Class[]{Throwable.class, String.class}, void.class).isSupported) {
                    return;
                }
                // String concatenation turns a throwable without a message into the text "null" in
                // the log.
                LogUtil.info("lyg", "exceptionNotify "+throwable.getMessage());
            }
        }).start();
    }

    /**
     * A revoke patch never needs downloading. Otherwise the || chain stops at the first failing
     * test: a missing file means download without any MD5 check, and MD5 is checked only when both
     * paths exist. Example: both files present but the local one failing the MD5 check returns
     * true.
     */
    public static boolean needsDownload(Patch patch) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{patch}, null, redirect, true, 10463,
                new Class[]{Patch.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        String localPath = patch.getLocalPath();
        String tempPath = patch.getTempPath();
        String md5 = patch.getMd5();
        if (isRevoke(patch)) {
            return false;
        }
        return !FileUtils.fileExists(localPath) || !FileUtils.fileExists(tempPath) ||
                !FileUtils.verifyMd5(localPath, md5) || !FileUtils.verifyMd5(tempPath, md5);
    }

    /**
     * Comparison is exact and case-sensitive; a null name gives false because equals is called on
     * the literal.
     */
    public static boolean isRevoke(Patch patch) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{patch}, null, redirect, true, 10464,
                new Class[]{Patch.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if ("revoke".equals(patch.getName())) {
            return true;
        }
        return false;
    }

    public static void deleteFiles(Patch patch) {
        if (PatchProxy.proxy(new Object[]{patch}, null, redirect, true, 10465, new Class[]{Patch.class},
                void.class).isSupported) {
            return;
        }
        FileUtils.deleteFile(patch.getLocalPath());
        FileUtils.deleteFile(patch.getTempPath());
    }

    /**
     * Each record method builds one analytics event through SszStatisticsManager and records it in
     * the same call.
     */
    public static class Statistic {

        public static ChangeQuickRedirect redirect;

        /**
         * Type tag written into config and download events; the hotfix event leaves its type
         * untouched.
         */
        private static String type = "app_patch";

        public static void recordPatchResult(boolean success) {
            if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, null, redirect, true, 10471,
                    new Class[]{boolean.class}, void.class).isSupported) {
                return;
            }
            // The anonymous builder captures success, so the event holds the value passed to this
            // call.
            SszStatisticsManager.Event().build(new Builder<hot_config>() {
                public static ChangeQuickRedirect redirect;

                @Override
                public hot_config build(hot_config eventCode) {
                    // build only delegates; the redirect check for filling the event lives in
                    // applyHotConfig.
                    return applyHotConfig(eventCode);
                }

                public hot_config applyHotConfig(hot_config event) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, redirect, false, 10474,
                            new Class[]{hot_config.class}, hot_config.class);
                    if (proxyResult.isSupported) {
                        return (hot_config) proxyResult.result;
                    }
                    event.type = Statistic.type;
                    event.is_success = String.valueOf(success);
                    return event;
                }
            }).record();
        }

        public static void recordDownload(boolean download, boolean checkMd5, long startTimeMillis) {
            if (PatchProxy.proxy(new Object[]{new Byte(download ? (byte) 1 : (byte) 0),
                    new Byte(checkMd5 ? (byte) 1 : (byte) 0), new Long(startTimeMillis)}, null, redirect, true, 10472,
                    new Class[]{boolean.class, boolean.class, long.class}, void.class).isSupported) {
                return;
            }
            // Elapsed time is fixed here, when this method is called, not when the event is built;
            // a start of 0 or less records 0. Example: a start 1000 ms before this call gives
            // spend "1000".
            long timeSpend = startTimeMillis > 0 ? System.currentTimeMillis() - startTimeMillis : 0;
            SszStatisticsManager.Event().build(new Builder<hot_download>() {
                public static ChangeQuickRedirect redirect;

                @Override
                public hot_download build(hot_download eventCode) {
                    return applyHotDownload(eventCode);
                }

                public hot_download applyHotDownload(hot_download event) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, redirect, false, 10475,
                            new Class[]{hot_download.class}, hot_download.class);
                    if (proxyResult.isSupported) {
                        return (hot_download) proxyResult.result;
                    }
                    // Tags the download with the live room's clazzPlanId as it stands when the
                    // builder runs.
                    event.clazz_plan_id = StateLiveRoom.clazzPlanId;
                    event.type = Statistic.type;
                    event.spend = String.valueOf(timeSpend);
                    event.is_success = String.valueOf(download);
                    event.is_check_success = String.valueOf(checkMd5);
                    return event;
                }
            }).record();
        }

        public static void recordHotfix(boolean success) {
            if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, null, redirect, true, 10473,
                    new Class[]{boolean.class}, void.class).isSupported) {
                return;
            }
            SszStatisticsManager.Event().build(new Builder<hotfix_patch>() {
                public static ChangeQuickRedirect redirect;

                @Override
                public hotfix_patch build(hotfix_patch eventCode) {
                    return applyHotfix(eventCode);
                }

                public hotfix_patch applyHotfix(hotfix_patch event) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, redirect, false, 10476,
                            new Class[]{hotfix_patch.class}, hotfix_patch.class);
                    if (proxyResult.isSupported) {
                        return (hotfix_patch) proxyResult.result;
                    }
                    // Only is_success is filled; the type tag used by the other events is not
                    // applied here.
                    event.is_success = String.valueOf(success);
                    return event;
                }
            }).record();
        }
    }
}
