/*
 * Remembers recent request hashes with the time each was last allowed, and answers whether a hash
 * repeats within 500 ms so callers can drop rapid resends.
 */
package com.zy.zxx.service.net.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Request hashes with the time they were last let through, holding at most 50 entries
    private static volatile LinkedHashMap<Integer, Long> requestTimes = new LinkedHashMap<Integer, Long>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // LinkedHashMap calls this after each put; once a 51st entry is added, the eldest by
        // insertion is evicted. Re-putting an existing key does not move it, so a busy hash can
        // still be evicted.
        public boolean removeEldestEntry(Map.Entry<Integer, Long> entry) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{entry}, this, changeQuickRedirect, false, 9811, new Class[]{Map.Entry.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            } else if (size() > 50) {
                return true;
            } else {
                return false;
            }
        }
    };

    // A request whose hash was let through less than 500 ms ago counts as a duplicate
    public static synchronized boolean isDuplicateRequest(int requestHash) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(requestHash)}, null, changeQuickRedirect, true, 9810, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        long currentTimeMillis = System.currentTimeMillis();
        // The method is synchronized because the shared LinkedHashMap is not thread-safe and
        // OkHttp interceptors can run on several threads.
        boolean containsKey = requestTimes.containsKey(Integer.valueOf(requestHash));
        if (!containsKey) {
            requestTimes.put(Integer.valueOf(requestHash), Long.valueOf(currentTimeMillis));
            return false;
        } else if (currentTimeMillis - requestTimes.get(Integer.valueOf(requestHash)).longValue() > 500) {
            requestTimes.put(Integer.valueOf(requestHash), Long.valueOf(currentTimeMillis));
            return false;
        } else {
            return true;
        }
    }
}
