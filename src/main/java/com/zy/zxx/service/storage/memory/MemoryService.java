/*
 * Values kept in memory for the session of the person logged in; StorageService clears them on
 * logout.
 */
package com.zy.zxx.service.storage.memory;

import java.util.concurrent.ConcurrentHashMap;

public class MemoryService {
    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    public void clear() {
        values.clear();
    }
}
