/* Stand-in for Tencent IM SDK (not served by any registry): in-memory, see TIMManager. */
package com.tencent;

public enum TIMNetworkStatus {
    TIM_NETWORK_STATUS_CONNECTED, TIM_NETWORK_STATUS_DISCONNECTED
}
