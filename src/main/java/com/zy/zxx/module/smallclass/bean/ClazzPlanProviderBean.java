/*
 * Holds a provider number together with a room id and a sign string for a class plan.
 */
package com.zy.zxx.module.smallclass.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class ClazzPlanProviderBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    private int provider;
    /**
     * room_id and sign stay null and provider stays 0 until their setters run, and none of the
     * setters check their input.
     */
    private String room_id;
    private String sign;

    public int getProvider() {
        return provider;
    }

    public void setProvider(int provider) {
        this.provider = provider;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
