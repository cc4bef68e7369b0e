/*
 * Stand-in for the vendor's network client kinds (com.baijiahulian.common, not served).
 */
package com.baijiahulian.common.networkv2_ws.common;

public enum BJNetworkClientType {WS, KCP}
