/*
 * Stand-in for the vendor's network client states (com.baijiahulian.common, not served).
 */
package com.baijiahulian.common.networkv2_ws.common;

public enum BJNetworkClientState {Offline, Connecting, Connected}
