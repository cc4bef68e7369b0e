/*
 * Stand-in for the vendor's network client contract (com.baijiahulian.common, not served): a
 * named client for one address that connects, queues messages to send and reports to a listener.
 */
package com.baijiahulian.common.networkv2_ws.common;

import java.util.List;

public interface IBJNetworkClient {

    void setClientName(String clientName);

    String getClientName();

    void setListener(BJNetworkClientListener listener);

    void setAddress(String address);

    String getAddress();

    BJNetworkClientState getState();

    BJNetworkClientType getClientType();

    List<BJMessageBody> getRequestQueue();

    void connect();

    void disconnect();

    void sendMessage(String message);

    void sendMessage(String message, int retryCount);
}
