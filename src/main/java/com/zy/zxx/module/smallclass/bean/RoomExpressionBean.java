/*
 * Holds a cartoon_type string and the class-plan id it belongs to, with a getter and setter for
 * each.
 */
package com.zy.zxx.module.smallclass.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class RoomExpressionBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String cartoon_type;
    /**
     * Declared long, unlike the int clazz_plan_id fields elsewhere in this package, so converting
     * between them needs a cast.
     */
    private long clazz_plan_id;

    public String getCartoon_type() {
        return cartoon_type;
    }

    public void setCartoon_type(String cartoon_type) {
        this.cartoon_type = cartoon_type;
    }

    public long getClazz_plan_id() {
        return clazz_plan_id;
    }

    public void setClazz_plan_id(long clazz_plan_id) {
        this.clazz_plan_id = clazz_plan_id;
    }
}
