/*
 * Has no state or behavior beyond an empty package-private constructor.
 */
package com.zy.zxx.module.main.screen.downloadcenter;

public class DownloadUtil {
    DownloadUtil() {
    }
}
