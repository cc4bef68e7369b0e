/*
 * Typed access to one SharedPreferences file: each get returns its default when the key is
 * missing or holds another type, each put writes at once (apply).
 */
package com.zy.zxx.service.storage.perferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class FPHelperProxy {
    private final SharedPreferences preferences;

    public FPHelperProxy(Context context, String name) {
        // MODE_PRIVATE keeps the file readable only by this app; each name gets its own file.
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String get(String key, String defaultValue) {
        try {
            // SharedPreferences throws ClassCastException when the key holds another type, and
            // each getter turns that into its default value.
            return preferences.getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public boolean get(String key, boolean defaultValue) {
        try {
            return preferences.getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    /**
     * The overload follows the default's type: get(key, 0) reads an int, so a value stored with
     * put(key, 5L) throws, and the call returns 0 instead.
     */
    public int get(String key, int defaultValue) {
        try {
            return preferences.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public long get(String key, long defaultValue) {
        try {
            return preferences.getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public float get(String key, float defaultValue) {
        try {
            return preferences.getFloat(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public void put(String key, String value) {
        // Each put opens its own editor, so two puts are applied one after the other, never as one
        // unit; apply changes the in-memory values at once, writes the disk in the background and
        // reports no failure.
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void put(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public void remove(String key) {
        // Removal also goes through apply, so contains gives false right after this call.
        preferences.edit().remove(key).apply();
    }

    public Map<String, ?> getAll() {
        return preferences.getAll();
    }
}
