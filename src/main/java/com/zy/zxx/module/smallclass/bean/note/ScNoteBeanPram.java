/*
 * Body of a note (screenshot) save or delete request.
 */
package com.zy.zxx.module.smallclass.bean.note;

/**
 * The class has setters only and no getters; it is a write-only body that outside code reads
 * through its fields.
 */
public class ScNoteBeanPram {
    /**
     * The plan, user, screenshot and time ids are longs, while event_id alone is a string.
     */
    private long clazz_plan_id;
    private long create_user;
    private String event_id;
    private long event_time;
    /**
     * event_type and type are separate ints, and neither is checked here.
     */
    private int event_type;
    private long screenshot_id;
    private long screenshot_time;
    private int type;
    /**
     * The stored url and uuid are strings taken as given, and an unset one stays null.
     */
    private String oss_url;
    private String uuid;

    public void setClazz_plan_id(long clazz_plan_id) {
        this.clazz_plan_id = clazz_plan_id;
    }

    public void setCreate_user(long create_user) {
        this.create_user = create_user;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setEvent_time(long event_time) {
        this.event_time = event_time;
    }

    public void setEvent_type(int event_type) {
        this.event_type = event_type;
    }

    public void setScreenshot_id(long screenshot_id) {
        this.screenshot_id = screenshot_id;
    }

    public void setScreenshot_time(long screenshot_time) {
        this.screenshot_time = screenshot_time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOss_url(String oss_url) {
        this.oss_url = oss_url;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
