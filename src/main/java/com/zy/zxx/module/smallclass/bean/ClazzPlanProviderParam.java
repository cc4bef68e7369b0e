/*
 * Body of the clazz-plan provider request: who enters which plan, and in which role.
 */
package com.zy.zxx.module.smallclass.bean;

public class ClazzPlanProviderParam {
    private int user_id;
    private String user_name;
    private String avatar_url;
    private int role;
    private int clazz_plan_id;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setClazz_plan_id(int clazz_plan_id) {
        this.clazz_plan_id = clazz_plan_id;
    }
}
