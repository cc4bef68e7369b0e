/*
 * Supplies one lazily created Gson for turning objects into JSON strings. getInstance builds the
 * singleton on first use with double-checked locking, and the constructor creates the Gson through
 * initGson. toJson rebuilds the Gson if the field is ever null, then serializes.
 */
package com.galvevio.statistics.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StatisticsGson {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built by initGson; toJson re-runs initGson whenever this is null.
     */
    private Gson gson;
    private static StatisticsGson instance;

    private StatisticsGson() {
        initGson();
    }

    private void initGson() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2436, new Class[0], void.class).isSupported) {
            return;
        }
        // this builder is discarded; the Gson below is built from a fresh builder
        new GsonBuilder()
                .serializeNulls();

        // A default GsonBuilder, so Gson's default of omitting null fields applies.
        gson = new GsonBuilder().create();
    }

    public static StatisticsGson getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2437, new Class[0],
                StatisticsGson.class);
        if (result.isSupported) {
            return (StatisticsGson) result.result;
        }
        // The outer check skips the lock once the instance exists; the inner check stops a second
        // waiting thread from creating another.
        if (instance == null) {
            synchronized (StatisticsGson.class) {
                if (instance == null) {
                    instance = new StatisticsGson();
                }
            }
        }
        return instance;
    }

    public String toJson(Object src) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src}, this, changeQuickRedirect, false, 2438, new Class[]{Object.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (gson == null) {
            initGson();
        }
        return gson.toJson(src);
    }
}
