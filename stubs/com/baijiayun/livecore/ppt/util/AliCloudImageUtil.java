/*
 * Stand-in for the vendor engine's image-URL helper (com.baijiayun.livecore, not served): asks the
 * image host for a scaled copy through its resize parameters.
 */
package com.baijiayun.livecore.ppt.util;

public class AliCloudImageUtil {
    public static String getScaledUrl(String url, String mode, int width, int height) {
        if (url == null || url.contains("?")) {
            return url;
        }
        return url + "?x-oss-process=image/resize," + mode + ",w_" + width + ",h_" + height;
    }
}
