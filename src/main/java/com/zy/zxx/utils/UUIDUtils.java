/*
 * Produces random UUID strings with the hyphens removed.
 */
package com.zy.zxx.utils;

import java.util.UUID;

public class UUIDUtils {
    /**
     * 生成不带"-"的uuid
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }
}
