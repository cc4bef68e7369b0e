/*
 * Request body with one int under the key clazz_plan_id. An id that is never set stays 0.
 */
package com.zy.zxx.service.net.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class AttendanceSignRequestBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    private int clazz_plan_id;

    public int getClazz_plan_id() {
        return clazz_plan_id;
    }

    public void setClazz_plan_id(int clazz_plan_id) {
        this.clazz_plan_id = clazz_plan_id;
    }
}
