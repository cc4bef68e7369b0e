/*
 * Holds the two integers clazz_genre and clazz_plan_id for a class-info request; both stay 0 until
 * set, and the setters do not check them.
 */
package com.zy.zxx.module.smallclass.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class AiClazzInfoRequestParam {

    public static ChangeQuickRedirect changeQuickRedirect;

    private int clazz_genre;
    private int clazz_plan_id;

    public int getClazz_genre() {
        return clazz_genre;
    }

    public void setClazz_genre(int clazz_genre) {
        this.clazz_genre = clazz_genre;
    }

    public int getClazz_plan_id() {
        return clazz_plan_id;
    }

    public void setClazz_plan_id(int clazz_plan_id) {
        this.clazz_plan_id = clazz_plan_id;
    }
}
