/*
 * Stand-in for the vendor engine's chat emoji (com.baijiayun.livecore, not served).
 */
package com.baijiayun.livecore.models;

public class LPExpressionModel {
    public String name;
    public String key;
    public String url;

    public LPExpressionModel(String name, String key, String url) {
        this.name = name;
        this.key = key;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }
}
