/*
 * What a web page asks to share: the link, its title and a description.
 */
package com.zy.zxx.service.net.bean;

public class ShareInfo {
    private String url;
    private String title;
    private String detail;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }
}
