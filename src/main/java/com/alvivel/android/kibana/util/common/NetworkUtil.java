/*
 * Enumerates the kinds of network connection the code can tell apart, from Wi-Fi through the
 * mobile generations to unknown and no connection at all.
 */
package com.alvivel.android.kibana.util.common;

public class NetworkUtil {
    public enum NetworkType {
        /**
         * wifi 网络
         */

        NETWORK_WIFI,
        /**
         * 4G 网络
         */

        NETWORK_4G,
        /**
         * 3G 网络
         */

        NETWORK_3G,
        /**
         * 2G 网络
         */

        NETWORK_2G,
        /**
         * 未知网络
         */

        NETWORK_UNKNOWN,
        /**
         * 无网络
         */

        NETWORK_NO
    }
}
