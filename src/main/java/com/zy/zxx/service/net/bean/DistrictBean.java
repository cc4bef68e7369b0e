/*
 * A province or city of the district list: its id and name (value).
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

public class DistrictBean {
    @SerializedName("id")
    private String id;
    @SerializedName("value")
    private String value;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
