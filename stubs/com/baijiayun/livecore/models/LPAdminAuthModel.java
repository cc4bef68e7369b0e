/*
 * Stand-in for the vendor engine's assistant permissions (com.baijiayun.livecore, not served).
 */
package com.baijiayun.livecore.models;

public class LPAdminAuthModel {
    public boolean painter = true;
}
