/*
 * A preference store named by its subclass. putValue keeps a value by its own type (Boolean,
 * Integer, Long, Float; anything else as its text).
 */
package com.zy.zxx.service.storage.perferences;

import android.content.Context;

import java.util.Map;

public abstract class BaseSharedPreferences {
    protected Context context;
    protected FPHelperProxy proxy;

    public BaseSharedPreferences(Context context) {
        this.context = context;
        // The proxy is built inside the constructor, so the subclass's getPreferenceName runs then
        // and fixes the file for this object's lifetime; a PersonSharedPreferences made for one
        // user keeps that user's file after the user id changes.
        this.proxy = new FPHelperProxy(context, getPreferenceName());
    }

    public abstract String getPreferenceName();

    public void putValue(String key, Object value) {
        if (value instanceof Boolean) {
            // The cast unboxes the value so that the primitive overload of put is chosen.
            proxy.put(key, (boolean) (Boolean) value);
        } else if (value instanceof Integer) {
            proxy.put(key, (int) (Integer) value);
        } else if (value instanceof Long) {
            proxy.put(key, (long) (Long) value);
        } else if (value instanceof Float) {
            proxy.put(key, (float) (Float) value);
        } else {
            // Any other type is stored as its text, so a Double 1.5 becomes "1.5"; null goes to
            // putString, which on Android removes the key.
            proxy.put(key, value == null ? null : String.valueOf(value));
        }
    }

    public boolean contains(String key) {
        return proxy.contains(key);
    }

    public void remove(String key) {
        proxy.remove(key);
    }

    public Map<String, ?> getAll() {
        return proxy.getAll();
    }
}
