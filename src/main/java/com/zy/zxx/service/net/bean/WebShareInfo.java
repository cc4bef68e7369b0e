/*
 * What the wrong-answer book page asks to share: the link, its title and a description.
 */
package com.zy.zxx.service.net.bean;

public class WebShareInfo {
    private String url;
    private String title;
    private String desc;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
