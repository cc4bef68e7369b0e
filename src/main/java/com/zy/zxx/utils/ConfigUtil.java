/*
 * Holds a single global boolean switch, enabled, which starts false until assigned.
 */
package com.zy.zxx.utils;

/**
 * 配置工具类
 */

public class ConfigUtil {

    public static boolean enabled;
}
