/*
 * Plain data holder for a note record tied to a class plan; its getters and setters store and
 * return values unchanged, with no validation.
 */
package com.zy.zxx.module.smallclass.bean.note;

public class ScNoteBean {
    /**
     * Numeric ids are primitives that read 0 until set, so 0 cannot be told apart from a missing
     * value.
     */
    private long id;
    private String oss_url;
    private long create_user;
    private long clazz_plan_id;
    private String uuid;
    private UserTypeBean type;
    /**
     * Kept as text, so no time format is parsed or checked here.
     */
    private String screenshot_time;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOss_url() {
        return oss_url;
    }

    public void setOss_url(String oss_url) {
        this.oss_url = oss_url;
    }

    public long getCreate_user() {
        return create_user;
    }

    public void setCreate_user(long create_user) {
        this.create_user = create_user;
    }

    public long getClazz_plan_id() {
        return clazz_plan_id;
    }

    public void setClazz_plan_id(long clazz_plan_id) {
        this.clazz_plan_id = clazz_plan_id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public UserTypeBean getType() {
        return type;
    }

    public void setType(UserTypeBean type) {
        this.type = type;
    }

    public String getScreenshot_time() {
        return screenshot_time;
    }

    public void setScreenshot_time(String screenshot_time) {
        this.screenshot_time = screenshot_time;
    }
}
