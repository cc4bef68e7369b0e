/*
 * Stand-in for Umeng share: the app ids of the platforms shared to, kept as given.
 */
package com.umeng.socialize;

public class PlatformConfig {
    static String weixinId;
    static String qqZoneId;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
    }

    public static void setQQZone(String id, String secret) {
        qqZoneId = id;
    }
}
