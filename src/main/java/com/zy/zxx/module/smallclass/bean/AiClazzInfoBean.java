/*
 * Holds a token, a lesson id and a web URL alongside the fields of ResultBean, with a plain getter
 * and setter for each; lesson_id is 0 until set.
 */
package com.zy.zxx.module.smallclass.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.zy.zxx.service.net.bean.ResultBean;

public class AiClazzInfoBean extends ResultBean {

    /**
     * Static hook of the kind PatchProxy reads elsewhere; no method in this class consults it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String token;
    private int lesson_id;
    private String web_url;


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(int lesson_id) {
        this.lesson_id = lesson_id;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }
}
