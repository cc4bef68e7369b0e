/*
 * ConcurrentHashMap for log fields that never holds a null. Every put path goes through putEntry,
 * which replaces a null key or value with the string "null", because ConcurrentHashMap itself
 * rejects nulls.
 */
package com.alvivel.android.kibana.model;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class KibanaLogMap extends ConcurrentHashMap {
        /**
         * without null value
         */
        @Nullable
        public Object putEntry(@Nullable String key, @Nullable Object value) {
            if (key == null) {
                key = "null";
            }

            if (value == null) {
                value = "null";
            }
            return super.put(key, value);
        }

        @Nullable
    @Override
    public Object put(@Nullable Object key, @Nullable Object value) {
        // Keys must be Strings; any other key type fails this cast with a ClassCastException.
        return putEntry((String) key, value);
    }

    @Override
    public void putAll(@Nullable Map map) {
        // A null map is ignored instead of throwing, and each entry then passes through putEntry's
        // null handling.
        if (map == null) {
            return;
        }
        Set<? extends Entry<?, ?>> entrySet = map.entrySet();
        for (Entry<?, ?> entry : entrySet) {
            putEntry((String) entry.getKey(), entry.getValue());
        }
    }
}
