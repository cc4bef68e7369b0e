/*
 * Produces one device identifier per installation and keeps it in SharedPreferences under
 * dev.uuid. The first call loads the stored value. Failing that, it takes ANDROID_ID, swaps it for
 * a random UUID when it equals the fixed constant, and stores whichever it chose.
 */
package com.alvivel.android.kibana.util.system;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.alvivel.android.asc.api.ASCHelper;
import com.alvivel.android.kibana.util.common.CommonPrefs;

import java.util.UUID;

public final class DeviceIdProvider {
    private static final String androidId = "9774d56d682e549c";
    /**
     * Read once when the class loads and used to query ANDROID_ID.
     */
    public static Context context = ASCHelper.getApplication();
    public static final Object lock = new Object();

    public static String getDeviceId() {
        if (deviceId == null) {
            // Only one thread at a time runs the lookup, and the recheck stops a second waiting
            // thread from repeating it.
            synchronized (lock) {
                if (deviceId == null) {
                    if (CommonPrefs.prefs == null) {
                        CommonPrefs.prefs = CommonPrefs.context.getSharedPreferences("config_file",
                                Context.MODE_PRIVATE);
                    }
                    String uuid = CommonPrefs.prefs.getString("dev.uuid", null);
                    // A stored value always wins, so once saved the identifier stays stable across
                    // launches.
                    if (ASCHelper.hasText(uuid)) {
                        deviceId = uuid;
                    } else {
                        String androidId =
                                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        // Replace this fixed ANDROID_ID value with a random UUID
                        deviceId =
                                DeviceIdProvider.androidId.equals(androidId)
                                        ? UUID.randomUUID().toString()
                                        : androidId;
                        uuid = deviceId;
                        if (CommonPrefs.prefs == null) {
                            CommonPrefs.prefs = CommonPrefs.context.getSharedPreferences("config_file",
                                    Context.MODE_PRIVATE);
                        }
                        SharedPreferences.Editor editor = CommonPrefs.prefs.edit();
                        editor.putString("dev.uuid", uuid);
                        // apply writes asynchronously; the in-memory deviceId is already set for
                        // this process.
                        editor.apply();
                    }
                }
            }
        }
        return deviceId;
    }

    public static String deviceId;
}
