/*
 * Stand-in for Walle, which reads the distribution channel written into the APK's signing block.
 * No APK is installed here: the channel is the system property walle.channel, or null (no
 * channel written) when unset.
 */
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return System.getProperty("walle.channel");
    }
}
