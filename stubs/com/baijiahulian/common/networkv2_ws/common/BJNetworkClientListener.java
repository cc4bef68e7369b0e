/*
 * Stand-in for the vendor's network client listener (com.baijiahulian.common, not served).
 */
package com.baijiahulian.common.networkv2_ws.common;

public interface BJNetworkClientListener {

    void onStateChanged(IBJNetworkClient client, BJNetworkClientState state);

    void onFailure(IBJNetworkClient client, Throwable throwable);

    void onSentMessageFailure(IBJNetworkClient client, BJMessageBody messageBody);
}
