/*
 * Stand-in for Walle, which reads the distribution channel written into the APK's signing block.
 * No signed APK is installed here: the channel is the system property walle.channel, or when
 * unset the one this build's package carries, its version name (as the app reads its channel).
 */
package com.meituan.android.walle;

import android.content.Context;
import android.content.pm.PackageManager;

public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        try {
            return System.getProperty("walle.channel", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
