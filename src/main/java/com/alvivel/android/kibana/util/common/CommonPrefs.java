/*
 * Static holder for the application context and for the SharedPreferences that DeviceIdProvider
 * creates lazily on first use.
 */
package com.alvivel.android.kibana.util.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvivel.android.asc.api.ASCHelper;

public final class CommonPrefs {

    public static Context context = ASCHelper.getApplication();
    public static SharedPreferences prefs;
}
